/*
 * Checks the apps screen. Two apps are added to the receiver before the session starts; the grid
 * must show both with names and icons, and a tap must start that app on the receiver and open the
 * remote screen. A second test writes the receiver's app list to the cache file, cut short, and
 * loads it through the AppManager singleton. Only the complete first entry may survive, and a
 * missing file must report failure with a null list. tearDown deletes the cache file, so each test
 * starts without it.
 */
package com.belnenex.sender.remote;

import static com.belnenex.sender.share.ConnectedControl.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.sender.R;
import com.belnenex.sender.share.ConnectedControl;
import com.belnenex.sender.ui.activity.apps.AppItem;
import com.belnenex.sender.ui.activity.apps.AppManager;
import com.belnenex.sender.ui.activity.apps.AppsListActivity;
import com.belnenex.sender.ui.activity.remote.DeviceRemoteActiviy;
import com.belnenex.sender.utils.Constants;
import com.belnenex.standin.ReceiverStandIn;
import com.belnenex.standin.ScreenSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** J12: the receiver's apps listed in a grid; a tap starts one there and opens the remote. */
@RunWith(RobolectricTestRunner.class)
public class AppsListTest {
    private final ConnectedControl mSession = new ConnectedControl();
    private ReceiverStandIn mReceiver;

    @Before
    public void setUp() throws Exception {
        mReceiver = mSession.receiver;
        // Each app gets a name, a package, a version, a number and a 48-pixel QR PNG as its icon.
        // The test only checks that an icon drawable is set.
        mReceiver.addApp("Video", "com.example.video", "1.0", 3, ScreenSource.qrPng("video", 48));
        mReceiver.addApp("Music", "com.example.music", "2.1", 7, ScreenSource.qrPng("music", 48));
        mSession.start();
    }

    @After
    public void tearDown() {
        mSession.stop();
        new File(Constants.APP_CACHE_PATH).delete();
    }

    @Test
    public void appsAreListedAndATapStartsOneAndOpensTheRemote() throws Exception {
        mSession.openControl(1, 1);
        mSession.tapMenu("apps");
        AppsListActivity list = mSession.opened(AppsListActivity.class);
        RecyclerView grid = list.findViewById(R.id.recycler_func);
        // The adapter is set once the list arrives, so the wait needs both a non-null adapter and
        // two items.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // Position 1 is Music and position 0 is Video, the order in which the apps were added.
        RecyclerView.ViewHolder second = ConnectedControl.row(grid, 1);
        assertEquals("Music", ((TextView) second.itemView.findViewById(R.id.tv_item_program)).getText().toString());
        assertNotNull(((ImageView) second.itemView.findViewById(R.id.iv_item_program)).getDrawable());
        assertEquals("Video", ((TextView) ConnectedControl.row(grid, 0).itemView
                .findViewById(R.id.tv_item_program)).getText().toString());

        // performClick returns true only when a click listener ran.
        assertTrue(second.itemView.performClick());
        // Waits for the receiver to record the start and for the app to start an activity. That
        // activity must be the remote screen, and the start must have happened exactly once.
        idleUntil(() -> mReceiver.startedApps.contains("com.example.music"));
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        mSession.opened(DeviceRemoteActiviy.class);
        assertEquals(Arrays.asList("com.example.music"), mReceiver.startedApps);
    }

    /** A list cut short keeps the apps read in full; no list at all reports failure. */
    @Test
    public void parseKeepsWholeAppsOfATruncatedListAndFailsOnNone() throws Exception {
        // The full list bytes come from the receiver through the API. Dropping the last 10 bytes
        // leaves the second app's entry incomplete.
        byte[] full = BelneNexAPI.init(RuntimeEnvironment.getApplication()).device().getAppList();
        File cache = new File(Constants.APP_CACHE_PATH);
        cache.getParentFile().mkdirs();
        Files.write(cache.toPath(), Arrays.copyOf(full, full.length - 10));
        AtomicReference<Object[]> result = new AtomicReference<>();
        AppManager apps = AppManager.getSingleton();
        // The callback stores the ok flag and a copy of the list, or null when the list is null.
        apps.setAppCallback((ok, list) -> result.set(new Object[]{ok, list == null ? null : new ArrayList<>(list)}));

        apps.loadFromFile();
        idleUntil(() -> result.get() != null);
        assertTrue((Boolean) result.get()[0]);
        List<?> items = (List<?>) result.get()[1];
        assertEquals(1, items.size());
        assertEquals("Video", ((AppItem) items.get(0)).getAppName());
        assertEquals("com.example.video", ((AppItem) items.get(0)).getPackageName());

        // The result is cleared and the cache deleted, so the second load runs with no file at
        // all.
        result.set(null);
        cache.delete();
        apps.loadFromFile();
        idleUntil(() -> result.get() != null);
        assertFalse((Boolean) result.get()[0]);
        assertNull(result.get()[1]);
    }
}
