/*
 * Opens the admin list (HostActivity) from the control screen with moderator rights and taps
 * buttons in its rows. Each tap is checked by the JSON message the receiver records and by how the
 * list, the client count and the screens respond. openList waits until the control screen counts
 * the expected clients before it clicks the admin icon. The second test sets the phone's Wi-Fi
 * address to one client's address, so that row is handled as the phone's own.
 */
package com.belnenex.sender.control;

import static com.belnenex.sender.share.ConnectedControl.idleUntil;
import static com.belnenex.sender.share.ConnectedControl.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnenex.mirror.MirrorConstants;
import com.belnenex.mirror.MirrorScreenCaptureService;
import com.belnenex.sender.R;
import com.belnenex.sender.ui.activity.DeviceControlActivity;
import com.belnenex.sender.ui.activity.HostActivity;
import com.belnenex.standin.ReceiverStandIn;
import com.belnenex.standin.ReceiverStandIn.Client;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Arrays;

/** J8: the admin list shows the receiver's clients and its buttons act on them. */
@RunWith(RobolectricTestRunner.class)
public class HostListTest {
    private final ControlSession mSession = new ControlSession();
    private ReceiverStandIn mReceiver;
    private DeviceControlActivity mControl;

    @Before
    public void setUp() throws Exception {
        mSession.connect();
        mReceiver = mSession.receiver;
        mControl = mSession.control;
        // The admin icon is only usable with moderator 1, so it is set before any test opens the
        // list.
        mSession.modes(1, 1, 1, 1);
    }

    @After
    public void tearDown() throws Exception {
        mSession.close();
    }

    /** Opens the admin list once the control screen counts this many clients. */
    private RecyclerView openList(int clients) throws Exception {
        TextView count = mControl.findViewById(R.id.tv_listnumber);
        // Waiting for the count first makes sure the list opens with every client already
        // received.
        idleUntil(() -> String.valueOf(clients).equals(count.getText().toString()));
        mControl.findViewById(R.id.iv_admin_list).performClick();
        return mSession.open(HostActivity.class).findViewById(R.id.rl_device_list);
    }

    private void tap(RecyclerView list, int position, int id, String sent) throws Exception {
        row(list, position, id).performClick();
        // The tap only counts once its message reaches the receiver, so the next step sees the
        // result.
        idleUntil(() -> mReceiver.hostMessages.contains(sent));
    }

    @Test
    public void listsClientsAndItsButtonsActOnThem() throws Exception {
        mReceiver.setClients(Arrays.asList(new Client(1, "Tablet", "10.0.0.7", 0, 1, 0),
                new Client(2, "Laptop", "10.0.0.8", 0, 0, 0), new Client(1, "Me", "127.0.0.1", 1, 0, 0)));
        RecyclerView list = openList(3);
        assertEquals("Laptop", ((TextView) row(list, 1, R.id.tv_client_name)).getText().toString());
        assertTrue(row(list, 0, R.id.ib_client_casting).isSelected());
        // Tablet's row starts with casting selected; tapping it sends stopCast with its address,
        // and the selection clears.
        tap(list, 0, R.id.ib_client_casting, "{\"stopCast\":\"10.0.0.7\"}");
        idleUntil(() -> !row(list, 0, R.id.ib_client_casting).isSelected());
        tap(list, 1, R.id.ib_client_casting, "{\"assignClientCast\":\"10.0.0.8\"}");
        // Disconnecting Laptop drops it from the list, leaving two rows and a count of "2".
        tap(list, 1, R.id.ib_client_disconnect, "{\"disconnectWithServer\":\"10.0.0.8\"}");
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2", ((TextView) mControl.findViewById(R.id.tv_listnumber)).getText().toString());
        // Handing the host to another client takes this phone's rights: the list closes.
        HostActivity host = HostActivity.getInstance();
        tap(list, 0, R.id.ib_client_moderator, "{\"assignHost\":\"10.0.0.7\"}");
        idleUntil(host::isFinishing);
    }

    @Test
    public void ownRowStartsOrStopsThisPhonesMirroring() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        wifi.setInetAddress(InetAddress.getByName(ReceiverStandIn.HOST));
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(wifi);
        Client me = new Client(1, "Me", ReceiverStandIn.HOST, 1, 1, 1);
        Client tablet = new Client(1, "Tablet", "10.0.0.7", 0, 0, 0);
        mReceiver.setClients(Arrays.asList(me, tablet));
        RecyclerView list = openList(2);
        // Tapping the own row while casting stops MirrorScreenCaptureService.
        row(list, 0, R.id.ib_client_casting).performClick();
        assertEquals(MirrorScreenCaptureService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // The entry is sent again with castState 0; after the button clears, the same tap asks for
        // media projection and closes the admin list.
        me.castState = 0;
        mReceiver.setClients(Arrays.asList(me, tablet));
        idleUntil(() -> !row(list, 0, R.id.ib_client_casting).isSelected());
        row(list, 0, R.id.ib_client_casting).performClick();
        assertEquals(MirrorConstants.REQUEST_MEDIA_PROJECTION, shadowOf(mControl).getNextStartedActivityForResult().requestCode);
        assertTrue(HostActivity.getInstance().isFinishing());
    }
}
