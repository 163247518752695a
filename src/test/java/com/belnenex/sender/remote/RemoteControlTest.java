/*
 * Checks the remote control screen, which setUp opens from the control menu's "remote" item. The
 * five pad buttons must each send one key and show a pressed picture on the pad while held. The
 * bottom keys send back and home and mark their tab, and the apps key opens the apps list without
 * sending a key. The touch pad sends mouse events as scaled shares of its size, and the volume bar
 * sends every value and picks an icon by level. picture reads which resource a background came
 * from, and numbers parses an event's fields.
 */
package com.belnenex.sender.remote;

import static com.belnenex.sender.share.ConnectedControl.idle;
import static com.belnenex.sender.share.ConnectedControl.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnenex.sender.R;
import com.belnenex.sender.share.ConnectedControl;
import com.belnenex.sender.ui.activity.apps.AppsListActivity;
import com.belnenex.sender.ui.activity.remote.DeviceRemoteActiviy;
import com.belnenex.standin.ReceiverStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** J11: the remote control screen, opened by its route from the control menu. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {
    private final ConnectedControl mSession = new ConnectedControl();
    private ReceiverStandIn mReceiver;
    private DeviceRemoteActiviy mRemote;

    @Before
    public void setUp() throws Exception {
        mSession.start();
        mReceiver = mSession.receiver;
        mSession.openControl(1, 1);
        mSession.tapMenu("remote");
        mRemote = mSession.opened(DeviceRemoteActiviy.class);
    }

    @After
    public void tearDown() {
        mSession.stop();
    }

    @Test
    public void padsSendTheirKeyOnceAndShowThePressedPicture() throws Exception {
        View pad = mRemote.findViewById(R.id.cl_play);
        // Each row holds a button id, the key code it must send and the pad picture shown while it
        // is held.
        int[][] cases = {
                {R.id.bt_top, KeyEvent.KEYCODE_DPAD_UP, R.mipmap.button_up_press},
                {R.id.bt_bottom, KeyEvent.KEYCODE_DPAD_DOWN, R.mipmap.button_down_press},
                {R.id.bt_left, KeyEvent.KEYCODE_DPAD_LEFT, R.mipmap.button_left_press},
                {R.id.bt_right, KeyEvent.KEYCODE_DPAD_RIGHT, R.mipmap.button_oright_press},
                {R.id.bt_center, KeyEvent.KEYCODE_ENTER, R.mipmap.button_ok_press}};
        for (int i = 0; i < cases.length; i++) {
            View button = mRemote.findViewById(cases[i][0]);
            // While the button is down the pad shows that button's pressed picture. After the
            // release it goes back to button_ok_nor for every button.
            touch(button, MotionEvent.ACTION_DOWN, 5, 5);
            assertEquals(cases[i][2], picture(pad));
            touch(button, MotionEvent.ACTION_UP, 5, 5);
            assertEquals(R.mipmap.button_ok_nor, picture(pad));
            // count is final so the lambda can use it. The wait needs i + 1 keys, and then the key
            // at index i must match the row.
            final int count = i + 1;
            assertTrue(mReceiver.await(() -> mReceiver.keys.size() >= count, 5000));
            assertEquals(cases[i][1], (int) mReceiver.keys.get(i));
        }
        // 200 ms after the last release the key count must still be five, so a press and release
        // sends its key only once.
        Thread.sleep(200);
        assertEquals(cases.length, mReceiver.keys.size());
    }

    @Test
    public void bottomKeysSendBackAndHomeAndOpenTheApps() throws Exception {
        // Back selects iv_reback. Home then clears that selection, selects iv_home and colours its
        // label belnenex_1890FF.
        mRemote.findViewById(R.id.bottom_back_key).performClick();
        assertTrue(mReceiver.await(() -> mReceiver.keys.size() == 1, 5000));
        assertTrue(mRemote.findViewById(R.id.iv_reback).isSelected());
        mRemote.findViewById(R.id.bottom_home_key).performClick();
        assertTrue(mReceiver.await(() -> mReceiver.keys.size() == 2, 5000));
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME), mReceiver.keys);
        assertFalse(mRemote.findViewById(R.id.iv_reback).isSelected());
        assertTrue(mRemote.findViewById(R.id.iv_home).isSelected());
        assertEquals(mRemote.getResources().getColor(R.color.belnenex_1890FF),
                ((TextView) mRemote.findViewById(R.id.tv_home)).getCurrentTextColor());

        // The apps key opens the apps list, and the key count stays at two.
        mRemote.findViewById(R.id.bottom_apps_key).performClick();
        idle();
        mSession.opened(AppsListActivity.class);
        assertEquals(2, mReceiver.keys.size());
    }

    @Test
    public void touchPadSendsMovesAsShareOfItsSize() throws Exception {
        View touchPad = mRemote.findViewById(R.id.frame_test);
        // Both sizes must be positive, as the move is checked as a share of them.
        int w = touchPad.getMeasuredWidth(), h = touchPad.getMeasuredHeight();
        assertTrue(w > 0 && h > 0);
        touch(touchPad, MotionEvent.ACTION_DOWN, 10, 10);
        // Moving by w/10 and h/5 gives shares of 0.1 and 0.2. The receiver gets them times 1.5, as
        // 0.15 and 0.3. Down and up carry 0.0 0.0, with action codes 0 and 1.
        touch(touchPad, MotionEvent.ACTION_MOVE, 10 + w / 10f, 10 + h / 5f);
        touch(touchPad, MotionEvent.ACTION_UP, 10 + w / 10f, 10 + h / 5f);
        assertTrue(mReceiver.await(() -> mReceiver.events.size() == 3, 5000));
        float[] move = numbers(mReceiver.events.get(1));
        assertEquals(MotionEvent.ACTION_MOVE, (int) move[0]);
        assertEquals(0.1f * 1.5f, move[1], 1e-3);
        assertEquals(0.2f * 1.5f, move[2], 1e-3);
        assertEquals("mouseEvent 0 0.0 0.0", mReceiver.events.get(0));
        assertEquals("mouseEvent 1 0.0 0.0", mReceiver.events.get(2));
    }

    @Test
    public void volumeBarSendsEachValueAndPicksTheSoundIcon() throws Exception {
        SeekBar bar = mRemote.findViewById(R.id.sound_seekbar);
        View icon = mRemote.findViewById(R.id.iv_sound_tag);
        // Level and icon pairs: 5 small, 11 and 20 middle, 30 loud, 0 mute. The values rise and
        // then fall, so the icon is checked both ways.
        int[][] cases = {{5, R.mipmap.icon_sound_small}, {11, R.mipmap.icon_sound_middle},
                {30, R.mipmap.icon_sound_loud}, {20, R.mipmap.icon_sound_middle}, {0, R.mipmap.icon_sound_mute}};
        for (int[] c : cases) {
            bar.setProgress(c[0]);
            assertEquals("volume " + c[0], c[1], picture(icon));
        }
        // All five values must reach the receiver, in the order they were set.
        assertTrue(mReceiver.await(() -> mReceiver.volumes.size() == cases.length, 5000));
        assertEquals(Arrays.asList(5, 11, 30, 20, 0), mReceiver.volumes);
    }

    /**
     * The background's shadow gives the resource id the drawable was created from. This works only
     * for drawables loaded from resources.
     */
    private static int picture(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Splits on spaces, drops the first word and parses the rest as floats. For example,
     * "mouseEvent 2 0.15 0.3" gives [2, 0.15, 0.3].
     */
    private static float[] numbers(String event) {
        String[] parts = event.split(" ");
        float[] out = new float[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            out[i - 1] = Float.parseFloat(parts[i]);
        }
        return out;
    }
}
