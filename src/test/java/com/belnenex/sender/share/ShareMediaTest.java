/*
 * Follows sharing from the control screen's share item, through the bottom share sheet, to the
 * files the receiver records. Each test lists files in MediaProviderStandIn, opens either the
 * album grid or the file list, chooses items, and checks names, bytes, order and on-screen
 * counters. The photo and video tests also drive the viewer screens started after sending. setUp
 * grants storage permissions, adds an external dir and registers the media provider before
 * connecting, so the screens find rows on their first query.
 */
package com.belnenex.sender.share;

import static com.belnenex.sender.share.ConnectedControl.idleUntil;
import static com.belnenex.sender.share.ConnectedControl.tapItem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnenex.sender.ImageSearchCode.PhotoItem;
import com.belnenex.sender.R;
import com.belnenex.sender.adapter.AlbumListAdapter;
import com.belnenex.sender.adapter.FileListAdapter;
import com.belnenex.sender.bean.PhotoItemBean;
import com.belnenex.sender.event.PhoneSendStickyMessage;
import com.belnenex.sender.ui.activity.share.AlbumListActivity;
import com.belnenex.sender.ui.activity.share.FileListActivity;
import com.belnenex.sender.ui.activity.share.ImageShareListActivity;
import com.belnenex.sender.ui.activity.share.VideoShareListActivity;
import com.belnenex.standin.ReceiverStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** J13, J14, J15: from the control screen's share item to the file the receiver got. */
@RunWith(RobolectricTestRunner.class)
public class ShareMediaTest {
    /**
     * One day in milliseconds, used to age files into the date groups.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private final ConnectedControl mSession = new ConnectedControl();
    /**
     * The folder under the app's files dir where the tests write photos and videos.
     */
    private File mCamera;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // All-files access is not a runtime grant: as on a phone, only its app-op on the shared
        // storage allows it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("emulated");
        // Registered before the connection and the screens, so their queries reach it; registering
        // also drops the rows of the previous test.
        MediaProviderStandIn.register();
        mCamera = new File(app.getFilesDir(), "DCIM/Camera");
        mSession.start();
        mSession.openControl(1, 0);
    }

    @After
    public void tearDown() {
        mSession.stop();
    }

    /** Taps the share item, then the sheet's row with this id. */
    private void shareFrom(int row) {
        // The menu tap shows the sheet under the tag "BottomShareDialog"; its dialog is read at
        // once, without waiting.
        mSession.tapMenu("share_item");
        DialogFragment sheet = (DialogFragment) mSession.control.getSupportFragmentManager()
                .findFragmentByTag("BottomShareDialog");
        sheet.getDialog().findViewById(row).performClick();
        ConnectedControl.idle();
    }

    /**
     * Finds a tile by its title, since the grid's order is set by the app and not by the order
     * files were added; a missing title fails the test.
     */
    private static int position(RecyclerView list, String title) {
        AlbumListAdapter adapter = (AlbumListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getBean().getTitle().equals(title)) {
                return i;
            }
        }
        throw new AssertionError(title);
    }

    private AlbumListActivity openAlbums() throws InterruptedException {
        shareFrom(R.id.rl_select_media);
        AlbumListActivity albums = mSession.opened(AlbumListActivity.class);
        RecyclerView grid = albums.findViewById(R.id.recycler_list);
        // The grid fills only after the media query, so the wait is for at least one tile.
        idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        return albums;
    }

    private void awaitFiles(int count) throws InterruptedException {
        ReceiverStandIn receiver = mSession.receiver;
        // The receiver's own thread fills files; waiting for at least count leaves earlier entries
        // in place for indexed checks.
        idleUntil(() -> receiver.files.size() >= count);
    }

    @Test
    public void chosenPhotosOpenOnTheReceiverInTheirOrder() throws Exception {
        File a = MediaProviderStandIn.add(mCamera, "a.jpg", 1, 0, 0);
        MediaProviderStandIn.add(mCamera, "b.jpg", 1, 0, 0);
        AlbumListActivity albums = openAlbums();
        RecyclerView grid = albums.findViewById(R.id.recycler_list);
        // b is tapped before a, the tap order is the choice order, and the receiver must get b.jpg
        // first.
        tapItem(grid, position(grid, "b.jpg"), R.id.rl_item);
        tapItem(grid, position(grid, "a.jpg"), R.id.rl_item);
        albums.findViewById(R.id.tv_send).performClick();

        ImageShareListActivity photos = mSession.opened(ImageShareListActivity.class);
        // Before the chosen list arrives, the arrows have nothing to move through.
        photos.findViewById(R.id.is_next).performClick();
        // The arrow pressed before this still has no list to move through, since the first file
        // must still be b.jpg; the looper then runs 200 ms ahead in virtual time for the viewer's
        // delayed work.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        awaitFiles(1);
        assertEquals("b.jpg", mSession.receiver.files.get(0).name);
        photos.findViewById(R.id.is_next).performClick();
        awaitFiles(2);
        assertEquals("a.jpg", mSession.receiver.files.get(1).name);
        assertArrayEquals(Files.readAllBytes(a.toPath()), mSession.receiver.files.get(1).bytes);
        // The step counter reads position / count, here the second of two.
        assertEquals("2 / 2", ((TextView) photos.findViewById(R.id.tv_step)).getText().toString());

        // A new, shorter choice starts again at its first photo.
        EventBus.getDefault().postSticky(new PhoneSendStickyMessage(2, new ArrayList<>(Arrays.asList(new PhotoItem(a)))));
        // The message is sticky and the viewer is already subscribed; a third file arriving shows
        // the new list's photo was sent.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        awaitFiles(3);
        assertEquals("1 / 1", ((TextView) photos.findViewById(R.id.tv_step)).getText().toString());

        // Closed, the album screen stops watching the media store.
        mSession.close(albums);
        // After destroy, no observer may remain on the images URI.
        assertTrue(shadowOf(albums.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
    }

    @Test
    public void chosenVideoOpensOnTheReceiver() throws Exception {
        MediaProviderStandIn.add(mCamera, "a.jpg", 1, 0, 0);
        // 1 and 3 are MediaStore's MEDIA_TYPE_IMAGE and MEDIA_TYPE_VIDEO values; the clip is given
        // a 125000 ms duration.
        MediaProviderStandIn.add(mCamera, "clip.mp4", 3, 125000, 0);
        AlbumListActivity albums = openAlbums();
        RecyclerView grid = albums.findViewById(R.id.recycler_list);
        tapItem(grid, position(grid, "clip.mp4"), R.id.rl_item);
        albums.findViewById(R.id.tv_send).performClick();

        VideoShareListActivity video = mSession.opened(VideoShareListActivity.class);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        awaitFiles(1);
        assertEquals("clip.mp4", mSession.receiver.files.get(0).name);

        // The bar follows the view model's progress; the buttons send the media keys.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        // The bar is read after a further 1300 ms of virtual time on the main looper.
        assertEquals(2, ((SeekBar) video.findViewById(R.id.progress_bar)).getProgress());
        video.findViewById(R.id.bt_forward).performClick();
        video.findViewById(R.id.bt_backforward).performClick();
        // The receiver is polled for up to 5000 ms until both keys have arrived, and they must be
        // in tap order: fast forward, then rewind.
        assertTrue(mSession.receiver.await(() -> mSession.receiver.keys.size() == 2, 5000));
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_MEDIA_REWIND), mSession.receiver.keys);
    }

    @Test
    public void tappedFileOpensOnTheReceiverUnderItsAgeHeader() throws Exception {
        File music = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Music");
        File docs = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Documents");
        // The song is 0 days old, the report 3 days and old.doc 400 days; the photo is type 1, so
        // it is not listed.
        MediaProviderStandIn.add(music, "song.mp3", MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO, 1000, 0);
        MediaProviderStandIn.add(docs, "report.pdf", MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT, 0, 3 * DAY);
        MediaProviderStandIn.add(docs, "old.doc", MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT, 0, 400 * DAY);
        MediaProviderStandIn.add(mCamera, "a.jpg", 1, 0, 0);
        shareFrom(R.id.rl_select_file);
        FileListActivity files = mSession.opened(FileListActivity.class);
        RecyclerView list = files.findViewById(R.id.recycler_list);
        FileListAdapter adapter = (FileListAdapter) list.getAdapter();
        idleUntil(() -> adapter.getItemCount() > 0);

        // Today, song; Week, report; Year, old. The photo is not a file.
        int[] types = new int[adapter.getItemCount()];
        // Header rows of types 1, 2 and 4 each precede one file row of type 0, which puts
        // report.pdf at position 3.
        for (int i = 0; i < types.length; i++) {
            types[i] = adapter.getItem(i).getItemType();
        }
        assertArrayEquals(new int[]{1, 0, 2, 0, 4, 0}, types);
        PhotoItemBean report = adapter.getItem(3);
        assertEquals("report.pdf", report.getBean().getTitle());
        tapItem(list, 3, R.id.rl_item);
        awaitFiles(1);
        assertEquals("report.pdf", mSession.receiver.files.get(0).name);
        // Once sent, the report's bean carries index 1.
        assertEquals(1, report.getBean().getIndex());

        // Closed, the file screen stops watching the media store.
        mSession.close(files);
        // The same check as for the album screen, on the images URI.
        assertTrue(shadowOf(files.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
    }
}
