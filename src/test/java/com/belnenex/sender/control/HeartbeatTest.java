/*
 * Checks what the app makes of heartbeat replies. The receiver queues news, such as modes, client
 * lists, cast invitations or a disconnect, which the app picks up on its next heartbeat and turns
 * into screen changes, EventBus posts and JSON answers recorded in hostMessages. Posts collects
 * what the heartbeat thread posts, so tests can count duplicates. holdNews mutes the heartbeat
 * answers while it queues the same news twice, so that both copies arrive in one reply. The last
 * test mutes the answers entirely to drive the reconnect path, then stops the receiver so that the
 * next reconnect fails.
 */
package com.belnenex.sender.control;

import static com.belnenex.sender.control.ControlSession.awaitDialog;
import static com.belnenex.sender.control.ControlSession.count;
import static com.belnenex.sender.control.ControlSession.press;
import static com.belnenex.sender.share.ConnectedControl.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.belnenex.mirror.MirrorConstants;
import com.belnenex.sender.R;
import com.belnenex.sender.tool.Event;
import com.belnenex.sender.tool.EventCollections;
import com.belnenex.sender.ui.activity.DeviceControlActivity;
import com.belnenex.sender.ui.activity.HostActivity;
import com.belnenex.standin.ReceiverStandIn;
import com.belnenex.standin.ReceiverStandIn.Client;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** J6: the host heartbeat's lines reach the screens; offline, the app reconnects. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
    private final ControlSession mSession = new ControlSession();
    private ReceiverStandIn mReceiver;
    private DeviceControlActivity mControl;
    private String mInvitation;

    /** Records what the heartbeat thread posts. */
    public static class Posts {
        /**
         * Copy-on-write lists, because the heartbeat thread appends while the test thread reads.
         */
        final List<Integer> finishes = new CopyOnWriteArrayList<>();
        final List<Integer> invites = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onFinish(EventCollections.FinishActivityEvent event) {
            // Only the finish type is kept, which is enough to tell FINISH_MIRROR from
            // FINISH_DEFAULT.
            finishes.add(event.getType());
        }

        @Subscribe
        public void onEvent(Event event) {
            invites.add(event.getMessage());
        }
    }

    @Before
    public void setUp() throws Exception {
        mSession.connect();
        mReceiver = mSession.receiver;
        mControl = mSession.control;
        // awaitDialog matches a showing dialog whose content contains this text.
        mInvitation = mControl.getString(R.string.mirror_control_dialog_invitation_content);
    }

    @After
    public void tearDown() throws Exception {
        mSession.close();
    }

    @Test
    public void modesAndModeratorListReachTheControlScreen() throws Exception {
        // moderator 1 shows the admin icon; once the two clients arrive, the count reads "2" and
        // the app answers {"replyModeratorList":1}.
        mSession.modes(1, 1, 1, 1);
        View admin = mControl.findViewById(R.id.iv_admin_list);
        assertEquals(View.VISIBLE, admin.getVisibility());
        mReceiver.setClients(Arrays.asList(new Client(1, "Tablet", "10.0.0.7", 0, 0, 0),
                new Client(2, "Laptop", "10.0.0.8", 0, 1, 0)));
        TextView count = mControl.findViewById(R.id.tv_listnumber);
        idleUntil(() -> "2".equals(count.getText().toString()));
        assertTrue(mReceiver.hostMessages.contains("{\"replyModeratorList\":1}"));
        admin.performClick();
        HostActivity host = mSession.open(HostActivity.class);
        // Losing the moderator right hides the admin icon and closes the admin list.
        mSession.modes(1, 1, 0, 1);
        assertEquals(View.GONE, admin.getVisibility());
        assertTrue(host.isFinishing());
        // An entry without a name ends the handling of its reply, not the heartbeat.
        mReceiver.setClients(Arrays.asList(new Client(1, null, "10.0.0.9", 0, 0, 0)));
        // The icon showing again proves that heartbeats were still handled after the reply with
        // the nameless entry.
        mSession.modes(1, 1, 1, 1);
        assertEquals(View.VISIBLE, admin.getVisibility());
    }

    @Test
    public void invitationAcceptedStartsMirroringAndRefusedAnswersZero() throws Exception {
        // Granted up front, so accepting the invitation reaches the media projection request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        mReceiver.inviteCast();
        // OK answers {"replyCastInvite":1} and asks for media projection; cancel on the second
        // invitation answers {"replyCastInvite":0}.
        press(awaitDialog(mInvitation), true);
        idleUntil(() -> mReceiver.hostMessages.contains("{\"replyCastInvite\":1}"));
        assertEquals(MirrorConstants.REQUEST_MEDIA_PROJECTION, shadowOf(mControl).getNextStartedActivityForResult().requestCode);
        mReceiver.inviteCast();
        press(awaitDialog(mInvitation), false);
        idleUntil(() -> mReceiver.hostMessages.contains("{\"replyCastInvite\":0}"));
    }

    @Test
    public void invitationClosesAfterTenSecondsOrWhenCancelled() throws Exception {
        mReceiver.inviteCast();
        Dialog invite = awaitDialog(mInvitation);
        assertEquals("\u201cTest Receiver\u201d invites you to cast your screen.",
                ((TextView) invite.findViewById(com.belnenex.base.R.id.dialog_content)).getText().toString());
        // The timeout is exactly ten virtual seconds: still showing after nine, closed after one
        // more.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertTrue(invite.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(invite.isShowing());
        mReceiver.inviteCast();
        Dialog again = awaitDialog(mInvitation);
        // A cancel from the receiver closes the showing invitation without any press.
        mReceiver.cancelCastInvite();
        idleUntil(() -> !again.isShowing());
        // Neither closing answers the receiver.
        assertFalse(mReceiver.hostMessages.stream().anyMatch(m -> m.contains("replyCastInvite")));
    }

    @Test
    public void repeatedInviteLinesInOneReplyShowOneInvitation() throws Exception {
        Posts posts = new Posts();
        // Registered before the news is queued, so no post is missed; unregistered in finally
        // because the default EventBus is shared by the whole process.
        EventBus.getDefault().register(posts);
        try {
            holdNews(mReceiver::inviteCast);
            idleUntil(() -> posts.invites.size() == 1);
            awaitDialog(mInvitation);
            // One more beat gives a second copy of the invitation time to be posted, if it ever
            // is; the lists must still hold exactly one invite with message 1000 and one
            // FINISH_MIRROR.
            mSession.beats(1);
            assertEquals(Arrays.asList(1000), posts.invites);
            assertEquals(Arrays.asList(EventCollections.FinishActivityEvent.FINISH_MIRROR), posts.finishes);
        } finally {
            EventBus.getDefault().unregister(posts);
        }
    }

    @Test
    public void disconnectClientClosesTheControlScreenOnce() throws Exception {
        Posts posts = new Posts();
        EventBus.getDefault().register(posts);
        try {
            holdNews(mReceiver::disconnectClient);
            idleUntil(mControl::isFinishing);
            // A short pause after the screen starts finishing lets any second FINISH_DEFAULT
            // arrive before the count is checked.
            Thread.sleep(300);
            assertEquals(Arrays.asList(EventCollections.FinishActivityEvent.FINISH_DEFAULT), posts.finishes);
            assertTrue(mReceiver.commands.contains("disconnect"));
        } finally {
            EventBus.getDefault().unregister(posts);
        }
    }

    @Test
    public void tenEmptyRepliesReconnectAndAFailedReconnectClosesTheScreen() throws Exception {
        // Heartbeat and getDeviceInfo counts are taken before muting, so only what the muted
        // stretch causes is measured.
        int beats = mReceiver.heartbeats;
        mReceiver.setMuteHeartbeat(true);
        long infos = count(mReceiver.commands, "getDeviceInfo");
        // Waits until the app starts the control screen again, its sign of a reconnect.
        Intent again = ControlSession.started(DeviceControlActivity.class);
        // The one control screen comes back rather than a second one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, mControl.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode);
        // By then at least ten heartbeats went unanswered, and exactly one getDeviceInfo was sent
        // to reconnect.
        assertTrue(mReceiver.heartbeats >= beats + 10);
        assertEquals(infos + 1, count(mReceiver.commands, "getDeviceInfo"));
        assertFalse(mControl.isFinishing());
        // Now the receiver is gone: ten more misses, the reconnect fails and the screen closes.
        mReceiver.stop();
        idleUntil(mControl::isFinishing);
    }

    /** Queues the same news twice while heartbeats are answered empty, so both come in one reply. */
    private void holdNews(Runnable news) throws InterruptedException {
        // One beat is waited for after muting, so the app has already polled when the news is
        // queued and the next unmuted answer carries both copies.
        mReceiver.setMuteHeartbeat(true);
        mSession.beats(1);
        news.run();
        news.run();
        mReceiver.setMuteHeartbeat(false);
    }
}
