/*
 * Drives the control screen's function menu through ControlSession. Each test sets the receiver's
 * modes with modes(castMode, mirrorMode, moderator, radioMode), which waits two heartbeats so the
 * screens have them. It then taps a menu item by its value and checks what follows: a started
 * activity, a toast, a dialog, or a JSON message that the receiver records in hostMessages. Dialog
 * flows are followed with awaitDialog, showing and press. Outcomes that depend on time are reached
 * by idling the main looper in virtual time. setUp and tearDown give every test a freshly
 * connected control screen and free the receiver afterwards.
 */
package com.belnenex.sender.control;

import static com.belnenex.sender.control.ControlSession.awaitDialog;
import static com.belnenex.sender.control.ControlSession.count;
import static com.belnenex.sender.control.ControlSession.press;
import static com.belnenex.sender.control.ControlSession.showing;
import static com.belnenex.sender.share.ConnectedControl.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.belnenex.mirror.MirrorConstants;
import com.belnenex.sender.R;
import com.belnenex.sender.ui.activity.DeviceControlActivity;
import com.belnenex.sender.ui.activity.MirrorViewActivity;
import com.belnenex.sender.ui.activity.remote.DeviceRemoteActiviy;
import com.belnenex.standin.ReceiverStandIn;
import com.belnenex.standin.ReceiverStandIn.Reply;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** J7: the control menu, gated by the heartbeat's modes, with its host and cast request flows. */
@RunWith(RobolectricTestRunner.class)
public class ControlMenuTest {
    private final ControlSession mSession = new ControlSession();
    private ReceiverStandIn mReceiver;
    private DeviceControlActivity mControl;

    @Before
    public void setUp() throws Exception {
        // Both grants are made before connecting, so every screen the session creates already sees
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        // connect types the receiver's address on the guide screen, taps connect and creates the
        // DeviceControlActivity that the guide starts; the two fields below are only set after it
        // returns.
        mSession.connect();
        mReceiver = mSession.receiver;
        mControl = mSession.control;
    }

    @After
    public void tearDown() throws Exception {
        // close stops the heartbeat, closes the tracked activities newest first, releases the
        // device and stops the receiver; being in @After, it also runs when an assertion fails.
        mSession.close();
    }

    /**
     * Expected dialog and toast texts are resolved from the same resources the screen uses, so the
     * checks follow any change to the strings.
     */
    private String text(int id) {
        return mControl.getString(id);
    }

    @Test
    public void moderatorItemsOpenAtOnceOrAfterAGrantedHostRequest() throws Exception {
        // With moderator 1, the remote item opens DeviceRemoteActiviy at once, without a dialog or
        // a host request.
        mSession.modes(1, 1, 1, 1);
        mSession.tapMenu("remote");
        ControlSession.started(DeviceRemoteActiviy.class);
        // With moderator 0, the same tap first asks through the control dialog; OK sends
        // {"requestHost":1} and shows the waiting dialog until the grant toast appears.
        mSession.modes(1, 1, 0, 1);
        mSession.tapMenu("remote");
        press(awaitDialog(text(R.string.mirror_control_dialog_content)), true);
        assertNotNull(showing(text(R.string.share_dialog_content)));
        idleUntil(() -> "You're an administrator now.".equals(ShadowToast.getTextOfLatestToast()));
        // The screen follows the toast a second later, the main thread free meanwhile.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // One virtual second lets the delayed start run; after it, the waiting dialog is gone.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ControlSession.started(DeviceRemoteActiviy.class);
        assertTrue(mReceiver.hostMessages.contains("{\"requestHost\":1}"));
        assertNull(showing(text(R.string.share_dialog_content)));
    }

    @Test
    public void refusedAndTimedOutHostRequestsShowTheRefusedDialogWithRetry() throws Exception {
        // REFUSE answers the first host request with a refusal, so the refused dialog appears;
        // NONE leaves the retried request unanswered.
        mReceiver.setHostReply(Reply.REFUSE);
        mSession.tapMenu("apps");
        press(awaitDialog(text(R.string.mirror_control_dialog_content)), true);
        Dialog refused = awaitDialog(text(R.string.mirror_control_dialog_refused_content));
        mReceiver.setHostReply(Reply.NONE);
        press(refused, true);
        // A count of 2 shows that pressing retry on the refused dialog sends the same request
        // again.
        idleUntil(() -> count(mReceiver.hostMessages, "{\"requestHost\":1}") == 2);
        Dialog waiting = showing(text(R.string.share_dialog_content));
        // Ten virtual seconds without an answer close the waiting dialog and bring the refused
        // dialog back.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(waiting.isShowing());
        assertNotNull(showing(text(R.string.mirror_control_dialog_refused_content)));
    }

    @Test
    public void castMode1GoesOnAndCastMode0RefusesWithAToast() throws Exception {
        // castMode 1: share opens the BottomShareDialog fragment, and mirror asks for media
        // projection directly.
        mSession.modes(1, 1, 0, 1);
        mSession.tapMenu("share_item");
        assertNotNull(mControl.getSupportFragmentManager().findFragmentByTag("BottomShareDialog"));
        mSession.tapMenu("mirror");
        assertEquals(MirrorConstants.REQUEST_MEDIA_PROJECTION, shadowOf(mControl).getNextStartedActivityForResult().requestCode);
        // castMode 0: both items only toast, and neither sends any requestCast message.
        mSession.modes(0, 1, 0, 1);
        mSession.tapMenu("share_item");
        assertEquals("Share items disable", ShadowToast.getTextOfLatestToast());
        mSession.tapMenu("mirror");
        assertEquals("Mirror disable", ShadowToast.getTextOfLatestToast());
        assertFalse(mReceiver.hostMessages.stream().anyMatch(m -> m.contains("requestCast")));
    }

    @Test
    public void castMode2WaitsForTheReceiversReplyOrTimesOut() throws Exception {
        // castMode 2: share shows the waiting dialog and sends {"requestCast":1}; the bottom sheet
        // appears only after the receiver's answer.
        mSession.modes(2, 1, 0, 1);
        mSession.tapMenu("share_item");
        assertNotNull(showing(text(R.string.share_dialog_content)));
        idleUntil(() -> mControl.getSupportFragmentManager().findFragmentByTag("BottomShareDialog") != null);
        assertTrue(mReceiver.hostMessages.contains("{\"requestCast\":1}"));
        mReceiver.setCastReply(Reply.REFUSE);
        // The mirror item's request carries 7, and a refusal followed by an unanswered retry ends
        // like the host flow: the waiting dialog closes and the refused dialog shows.
        mSession.tapMenu("mirror");
        Dialog refused = awaitDialog(text(R.string.mirror_control_dialog_refused_content));
        mReceiver.setCastReply(Reply.NONE);
        press(refused, true);
        idleUntil(() -> count(mReceiver.hostMessages, "{\"requestCast\":7}") == 2);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(showing(text(R.string.share_dialog_content)));
        assertNotNull(showing(text(R.string.mirror_control_dialog_refused_content)));
    }

    /**
     * No screen asks with types 4 and 9; the guide screen keeps the heartbeat's mirrorMode in
     * BaseActivity, so the rule is checked there.
     */
    @Test
    public void startRequestForTypes4And9FollowsMirrorMode() throws Exception {
        // For mirrorMode 0 to 3, each callback records whether its type was granted at once,
        // giving none, both, only 9, and none.
        List<List<Integer>> granted = new ArrayList<>();
        for (int mirrorMode = 0; mirrorMode <= 3; mirrorMode++) {
            mSession.modes(1, mirrorMode, 0, 1);
            List<Integer> types = new ArrayList<>();
            mSession.guide.startRequest(4, () -> types.add(4));
            mSession.guide.startRequest(9, () -> types.add(9));
            granted.add(types);
        }
        assertEquals(Arrays.asList(Arrays.asList(), Arrays.asList(4, 9), Arrays.asList(9), Arrays.asList()), granted);
        // Any other mirrorMode asks the receiver without a dialog.
        idleUntil(() -> mReceiver.hostMessages.contains("{\"requestCast\":4}")
                && mReceiver.hostMessages.contains("{\"requestCast\":9}"));
        assertNull(showing(text(R.string.share_dialog_content)));
    }

    @Test
    public void viewNeedsRadioMode1() throws Exception {
        // radioMode 0 makes the view item show only view_control_toast; radioMode 1 starts
        // MirrorViewActivity.
        mSession.modes(1, 1, 0, 0);
        mSession.tapMenu("view");
        assertEquals(text(R.string.view_control_toast), ShadowToast.getTextOfLatestToast());
        mSession.modes(1, 1, 0, 1);
        mSession.tapMenu("view");
        MirrorViewActivity view = mSession.open(MirrorViewActivity.class);
        // The view screen closes when the receiver stops allowing it.
        mSession.modes(1, 1, 0, 0);
        assertTrue(view.isFinishing());
    }
}
