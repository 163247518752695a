/*
 * Drives the settings screens reached from the control screen's settings icon while the app is
 * connected to a ReceiverStandIn. ConnectedControl starts the connection, builds each screen from
 * the intent the previous one started, and runs the main looper. Each test begins with the stored
 * device name "Old phone" and a control screen opened with cast mode 1 and moderator 0. The rename
 * tests check both the stored name and what the receiver recorded. The admin-list test seeds the
 * Room table off the main thread through io, then reads the sheet's rows.
 */
package com.belnenex.sender.settings;

import static com.belnenex.sender.share.ConnectedControl.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.sender.BuildConfig;
import com.belnenex.sender.R;
import com.belnenex.sender.database.dao.ListAdminDao;
import com.belnenex.sender.database.dbnamager.BelnenexDataBase;
import com.belnenex.sender.database.entity.ListAdmin;
import com.belnenex.sender.share.ConnectedControl;
import com.belnenex.sender.ui.activity.GuideActivity;
import com.belnenex.sender.ui.activity.setting.SettingAboutActivity;
import com.belnenex.sender.ui.activity.setting.SettingActivity;
import com.belnenex.sender.ui.activity.setting.SettingRenameActivity;
import com.belnenex.sender.utils.ConfigUtils;
import com.belnenex.standin.ReceiverStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** J20: settings from the control screen's icon: the phone's name, about and the admin list. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own receiver, control screen
     * and list of tracked activities.
     */
    private final ConnectedControl mSession = new ConnectedControl();

    @Before
    public void setUp() throws Exception {
        // Set before start, so the name the receiver first learns and the one the settings screen
        // shows are both "Old phone", which the assertions compare against.
        ConfigUtils.setDeviceName(RuntimeEnvironment.getApplication(), "Old phone");
        mSession.start();
        // The control screen must exist before any test, since openSettings clicks its iv_setting
        // icon.
        mSession.openControl(1, 0);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Stopped before the session: the guide's connect in the first test starts a heartbeat
        // thread that would keep running after the receiver is closed.
        ConnectedControl.stopHeartbeat();
        mSession.stop();
    }

    /**
     * Under Robolectric a click only records the started intent, so idle lets the click handling
     * finish, and opened then builds the activity from that intent, failing if it is not a
     * SettingActivity.
     */
    private SettingActivity openSettings() {
        mSession.control.findViewById(R.id.iv_setting).performClick();
        ConnectedControl.idle();
        return mSession.opened(SettingActivity.class);
    }

    /**
     * Two hops, each consuming one started intent through opened in turn, so the second lookup
     * sees the rename screen rather than the settings screen.
     */
    private SettingRenameActivity openRename() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rl_setting_device).performClick();
        ConnectedControl.idle();
        return mSession.opened(SettingRenameActivity.class);
    }

    @Test
    public void renamedPhoneIsSavedAndToldToTheReceiver() throws Exception {
        SettingActivity settings = openSettings();
        // tv_device_t shows the stored name that setUp wrote.
        assertEquals("Old phone", ((TextView) settings.findViewById(R.id.tv_device_t)).getText().toString());
        settings.findViewById(R.id.rl_setting_device).performClick();
        ConnectedControl.idle();
        SettingRenameActivity rename = mSession.opened(SettingRenameActivity.class);
        EditText name = rename.findViewById(R.id.device_name);
        assertEquals("Old phone", name.getText().toString());
        name.setText("Living room");
        rename.findViewById(R.id.is_save).performClick();

        // The stored name changes before this returns, but the receiver learns it over a socket,
        // so that last check needs idleUntil.
        assertTrue(rename.isFinishing());
        assertEquals("Living room", ConfigUtils.getDeviceName(rename));
        idleUntil(() -> mSession.receiver.clientNames.contains("Living room"));

        // Renamed while not connected, the phone registers under that name on the next connection.
        BelneNexAPI.init(rename).device().disconnectDevice(ReceiverStandIn.HOST);
        // A fresh settings screen is opened here; the first one stays alive and is used again
        // below for the about row.
        SettingRenameActivity again = openRename();
        ((EditText) again.findViewById(R.id.device_name)).setText("Kitchen Tablet");
        again.findViewById(R.id.is_save).performClick();
        // The guide screen is built directly, not from a started intent, and tracked so stop
        // destroys it; its connect is what starts the heartbeat thread that tearDown stops.
        GuideActivity guide = mSession.track(Robolectric.buildActivity(GuideActivity.class)).get();
        ((EditText) guide.findViewById(R.id.et_input_ip)).setText(ReceiverStandIn.HOST);
        guide.findViewById(R.id.bt_connect).performClick();
        // Matched as raw JSON text in the host messages, so the key name and quoting must match
        // exactly.
        idleUntil(() -> mSession.receiver.hostMessages.stream().anyMatch(m -> m.contains("\"clientName\":\"Kitchen Tablet\"")));

        // The about screen's version text must equal the build's VERSION_NAME.
        settings.findViewById(R.id.rl_setting_about).performClick();
        ConnectedControl.idle();
        SettingAboutActivity about = mSession.opened(SettingAboutActivity.class);
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
    }

    @Test
    public void nameIsCutToTheLengthLimit() throws Exception {
        SettingRenameActivity rename = openRename();
        EditText name = rename.findViewById(R.id.device_name);
        // The typed text is 29 characters, and the field keeps only MAX_LENGTH_DEVICE_NAME of
        // them; the asserts fix that limit at 16, so "A very long phon" is what is saved and
        // tv_tip reads count/limit as "16/16".
        name.setText("A very long phone name indeed");
        assertEquals(ConfigUtils.MAX_LENGTH_DEVICE_NAME, name.getText().length());
        assertEquals("16/16", ((TextView) rename.findViewById(R.id.tv_tip)).getText().toString());
        rename.findViewById(R.id.is_save).performClick();
        assertEquals("A very long phon", ConfigUtils.getDeviceName(rename));
        idleUntil(() -> mSession.receiver.clientNames.contains("A very long phon"));
    }

    @Test
    public void emptyNameIsNotSaved() {
        SettingRenameActivity rename = openRename();
        // iv_clear empties the field, and saving an empty name is refused, so the screen stays
        // open and the stored name is unchanged.
        rename.findViewById(R.id.iv_clear).performClick();
        rename.findViewById(R.id.is_save).performClick();
        assertFalse(rename.isFinishing());
        assertEquals("Old phone", ConfigUtils.getDeviceName(rename));
    }

    @Test
    public void adminListShowsTheStoredRows() throws Exception {
        // The same database the app opens, on the test application.
        ListAdminDao dao = BelnenexDataBase.getDatabase(RuntimeEnvironment.getApplication()).listAdminDao();
        // Every stored row is deleted first, so the two seeded rows take list positions 0 and 1;
        // Room would refuse these calls on the main thread, hence io.
        io(() -> {
            for (ListAdmin admin : dao.getListAdmin()) {
                dao.delete(admin);
            }
            // The two rows differ only in name and third value; the loop below expects the
            // moderator icon selected for the first row only.
            dao.insert(new ListAdmin(0, "TAHIphone 6s1", 2, 0));
            dao.insert(new ListAdmin(0, "TAHIphone 6s2", 0, 0));
            return null;
        });
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rl_setting_addlist).performClick();
        ConnectedControl.idle();
        // The sheet is found by its fragment tag, and its dialog and adapter are built later, so
        // idleUntil waits for both before any row is read.
        DialogFragment sheet = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("ShortMessageDialog");
        idleUntil(() -> sheet.getDialog() != null
                && ((RecyclerView) sheet.getDialog().findViewById(R.id.recycler_func)).getAdapter() != null);
        RecyclerView list = sheet.getDialog().findViewById(R.id.recycler_func);
        // The check is at least two rather than exactly two, because the settings screen adds a
        // row of its own, which is checked below.
        assertTrue(list.getAdapter().getItemCount() >= 2);
        String[] names = {"TAHIphone 6s1", "TAHIphone 6s2"};
        for (int i = 0; i < 2; i++) {
            // row lays the list out at 1080 by 4000 so that both rows are bound before their views
            // are read.
            RecyclerView.ViewHolder row = ConnectedControl.row(list, i);
            assertEquals(names[i], ((TextView) row.itemView.findViewById(R.id.tv_client_name)).getText().toString());
            assertEquals(i == 0, row.itemView.findViewById(R.id.ib_client_moderator).isSelected());
        }
        // The settings screen added a row that continues the numbering.
        idleUntil(() -> "TAHIphone 6s3".equals(lastName(dao)));

        // Turned while it shows, the screen brings the sheet back with its rows.
        ActivityController<SettingActivity> turned = mSession.track(Robolectric.buildActivity(SettingActivity.class));
        // A second settings screen opens the sheet; recreate then destroys and rebuilds the
        // activity as on a configuration change, and the new activity's fragment manager must hold
        // the sheet under the same tag with its adapter set again.
        turned.get().findViewById(R.id.rl_setting_addlist).performClick();
        ConnectedControl.idle();
        turned.recreate();
        DialogFragment again = (DialogFragment) turned.get().getSupportFragmentManager().findFragmentByTag("ShortMessageDialog");
        idleUntil(() -> ((RecyclerView) again.getDialog().findViewById(R.id.recycler_func)).getAdapter() != null);
    }

    /**
     * Reads every row on a worker thread and gives the name of the last one in the order
     * getListAdmin returns; it needs at least one row.
     */
    private static String lastName(ListAdminDao dao) {
        List<ListAdmin> rows = io(dao::getListAdmin);
        return rows.get(rows.size() - 1).getDeviceName();
    }

    /** Room refuses queries on the main thread: runs one on a thread of its own. */
    private static <T> T io(Callable<T> work) {
        // A new single-thread executor is made for each call, and get blocks the test thread until
        // the work ends; any failure, including an ExecutionException wrapping the work's own
        // exception, becomes an AssertionError, and finally shuts the executor down so its thread
        // does not linger.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            executor.shutdown();
        }
    }
}
