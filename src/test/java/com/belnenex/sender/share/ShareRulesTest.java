/*
 * Checks two share screens against a ConnectedControl session that is started before each test and
 * stopped after it. The first test adds three pictures and one video through MediaProviderStandIn,
 * opens AlbumListActivity and taps grid rows. It checks that selection numbers follow tap order
 * and that the video is never numbered together with pictures. The second test posts a sticky
 * PhoneSendStickyMessage with three photos before ImageShareListActivity is built. It then clicks
 * the previous and next controls and checks the step label, the selected state of the controls and
 * the files the session's receiver got.
 */
package com.belnenex.sender.share;

import static com.belnenex.sender.share.ConnectedControl.idleUntil;
import static com.belnenex.sender.share.ConnectedControl.tapItem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnenex.sender.ImageSearchCode.PhotoItem;
import com.belnenex.sender.R;
import com.belnenex.sender.adapter.AlbumListAdapter;
import com.belnenex.sender.event.PhoneSendStickyMessage;
import com.belnenex.sender.ui.activity.share.AlbumListActivity;
import com.belnenex.sender.ui.activity.share.ImageShareListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The album screen's selection order and the image screen's step limits. */
@RunWith(RobolectricTestRunner.class)
public class ShareRulesTest {
    private final ConnectedControl mSession = new ConnectedControl();
    private File mCamera;

    @Before
    public void setUp() throws Exception {
        MediaProviderStandIn.register();
        // Each test adds its media under DCIM/Camera in the app's files directory.
        mCamera = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/Camera");
        mSession.start();
    }

    @After
    public void tearDown() {
        mSession.stop();
    }

    @Test
    public void selectionIsNumberedInTapOrderAndAVideoGoesAlone() throws Exception {
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            MediaProviderStandIn.add(mCamera, name, 1, 0, 0);
        }
        MediaProviderStandIn.add(mCamera, "clip.mp4", 3, 5000, 0);
        AlbumListActivity albums = mSession.track(Robolectric.buildActivity(AlbumListActivity.class)).get();
        RecyclerView grid = albums.findViewById(R.id.recycler_list);
        AlbumListAdapter adapter = (AlbumListAdapter) grid.getAdapter();
        // The adapter fills after the activity is built, so the test waits for all four rows
        // before reading them.
        idleUntil(() -> adapter.getItemCount() == 4);
        PhotoItem[] items = new PhotoItem[4];
        for (int i = 0; i < 4; i++) {
            items[i] = adapter.getItem(i).getBean();
        }
        // Sorting by title gives a fixed a, b, c, clip order, so the test does not depend on the
        // adapter's row order.
        Arrays.sort(items, (l, r) -> l.getTitle().compareTo(r.getTitle()));
        PhotoItem a = items[0], b = items[1], c = items[2], clip = items[3];

        tap(grid, adapter, a, b, c);
        assertArrayEquals(new int[]{1, 2, 3, 0}, indexes(items));
        assertEquals(1, clip.getStatus());
        // Unselecting b moves c from 3 down to 2, so the numbers stay counted from 1 with no gap.
        tap(grid, adapter, b);
        assertArrayEquals(new int[]{1, 0, 2, 0}, indexes(items));
        // While pictures are selected, tapping the video leaves it unnumbered.
        tap(grid, adapter, clip);
        assertEquals(0, clip.getIndex());

        // Once no picture is selected, the video's status drops back to 0.
        tap(grid, adapter, a, c);
        assertEquals(0, clip.getStatus());
        // After the video is chosen, tapping a picture leaves the picture unnumbered and sets its
        // status to 1.
        tap(grid, adapter, clip, a);
        assertArrayEquals(new int[]{0, 0, 0, 1}, indexes(items));
        assertEquals(1, a.getStatus());
    }

    /**
     * Finds each photo's adapter position by identity and taps its rl_item view; a photo that is
     * not in the adapter is passed over without a tap.
     */
    private static void tap(RecyclerView grid, AlbumListAdapter adapter, PhotoItem... photos) {
        for (PhotoItem photo : photos) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).getBean() == photo) {
                    tapItem(grid, i, R.id.rl_item);
                }
            }
        }
    }

    /**
     * Reads the selection numbers in sorted a, b, c, clip order; an unselected item reads 0.
     */
    private static int[] indexes(PhotoItem[] items) {
        int[] result = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            result[i] = items[i].getIndex();
        }
        return result;
    }

    @Test
    public void imageScreenStepsStopAtTheFirstAndLastPhoto() throws Exception {
        PhotoItem[] photos = new PhotoItem[3];
        for (int i = 0; i < 3; i++) {
            photos[i] = new PhotoItem(MediaProviderStandIn.add(mCamera, "p" + i + ".jpg", 1, 0, 0));
        }
        // The message is posted before the activity exists; because it is sticky, it stays
        // available to a subscriber that registers later.
        EventBus.getDefault().postSticky(new PhoneSendStickyMessage(2, Arrays.asList(photos)));
        ImageShareListActivity screen = mSession.track(Robolectric.buildActivity(ImageShareListActivity.class)).get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Opening the screen sends one file, and waiting for it keeps the later counts from racing
        // that first send.
        idleUntil(() -> mSession.receiver.files.size() == 1);
        TextView step = screen.findViewById(R.id.tv_step);

        screen.findViewById(R.id.is_previous).performClick();
        assertEquals("1 / 3", step.getText().toString());
        assertFalse(screen.findViewById(R.id.is_previous).isSelected());
        // Three clicks are one more than the two needed to go from 1 / 3 to 3 / 3, so the last
        // click checks that next stops at the last photo.
        for (int i = 0; i < 3; i++) {
            screen.findViewById(R.id.is_next).performClick();
        }
        assertEquals("3 / 3", step.getText().toString());
        assertFalse(screen.findViewById(R.id.is_next).isSelected());
        assertTrue(screen.findViewById(R.id.is_previous).isSelected());
        idleUntil(() -> mSession.receiver.files.size() >= 3);
        // The pause gives any extra send time to arrive, so the exact count of 3 also shows that
        // no surplus file was sent.
        Thread.sleep(300);
        assertEquals(3, mSession.receiver.files.size());
        assertEquals("p2.jpg", mSession.receiver.files.get(2).name);
    }
}
