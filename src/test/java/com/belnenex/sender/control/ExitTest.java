/*
 * Connects through ControlSession, taps the control screen's exit icon, and checks three effects
 * together: the receiver recorded a disconnect command, the screen is finishing, and the device
 * API no longer reports a connection.
 */
package com.belnenex.sender.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.sender.R;
import com.belnenex.sender.ui.activity.DeviceControlActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J9: the control screen's exit icon disconnects and closes it. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    private final ControlSession mSession = new ControlSession();

    @After
    public void tearDown() throws Exception {
        mSession.close();
    }

    @Test
    public void exitDisconnectsAndCloses() throws Exception {
        // Here connect runs inside the test, yet tearDown still closes the session, stopping the
        // heartbeat and the receiver afterwards.
        mSession.connect();
        DeviceControlActivity control = mSession.control;
        control.findViewById(R.id.is_exit).performClick();
        assertTrue(mSession.receiver.commands.contains("disconnect"));
        assertTrue(control.isFinishing());
        // The state is read through BelneNexAPI.init on the application, the same entry that close
        // uses to release the device.
        assertFalse(BelneNexAPI.init(RuntimeEnvironment.getApplication()).device().isDeviceConnect());
    }
}
