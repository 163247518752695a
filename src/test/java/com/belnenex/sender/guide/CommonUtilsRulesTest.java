package com.belnenex.sender.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.belnenex.sender.utils.CommonUtils;
import com.belnenex.sender.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The rules behind typed input and scanned QR codes on the guide screen. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsRulesTest {
    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void typedIpv4IsUsedAsIs() {
        Map<String, Object> map = CommonUtils.getIpFromUserInput(mContext, "192.168.1.5");
        assertEquals("192.168.1.5", map.get(Constants.KEY_DECODE_IP));
        assertEquals(false, map.get(Constants.KEY_DECODE_IS_PIN));
    }

    @Test
    public void typedPinIsDecodedToTheReceiverAddress() {
        Map<String, Object> map = CommonUtils.getIpFromUserInput(mContext, "010002003004");
        // The PIN is read as four three-digit groups, each one octet with leading zeros dropped:
        // 010 002 003 004 gives 10.2.3.4.
        assertEquals("10.2.3.4", map.get(Constants.KEY_DECODE_IP));
        assertEquals(true, map.get(Constants.KEY_DECODE_IS_PIN));
    }

    @Test
    public void inputThatIsNeitherGivesNoAddress() {
        // Each case fails a different rule: empty text, an octet over 255, only three octets,
        // digits of the wrong length, twelve digits whose first group is 300, and letters.
        for (String input : new String[]{"", "256.1.1.1", "1.2.3", "12345", "300000000001", "tv"}) {
            Map<String, Object> map = CommonUtils.getIpFromUserInput(mContext, input);
            // A failure gives an empty string, not null, under the address key. The input is the
            // assertion message, so a failing case names itself.
            assertEquals(input, "", map.get(Constants.KEY_DECODE_IP));
            assertEquals(false, map.get(Constants.KEY_DECODE_IS_PIN));
        }
    }

    @Test
    public void qrWithOnlyAnAddressIsPureIp() {
        Map<String, Object> map = CommonUtils.resolveQRInfo("receiver://connect?ip=10.0.0.7", mContext);
        assertEquals(Constants.TYPE_QR_PURE_IP, map.get(Constants.KEY_QR_TYPE));
        assertEquals("10.0.0.7", map.get(Constants.KEY_QR_IP));
        assertFalse(map.containsKey(Constants.KEY_QR_PIN));
    }

    @Test
    public void qrWithPinCarriesThePin() {
        Map<String, Object> map = CommonUtils.resolveQRInfo("receiver://connect?ip=10.0.0.7&pin=010000000007", mContext);
        assertEquals(Constants.TYPE_QR_WITH_PIN, map.get(Constants.KEY_QR_TYPE));
        assertEquals("10.0.0.7", map.get(Constants.KEY_QR_IP));
        assertEquals("010000000007", map.get(Constants.KEY_QR_PIN));
    }

    @Test
    public void qrWithWifiCarriesDecodedNetworkAndPassword() {
        Map<String, Object> map = CommonUtils.resolveQRInfo(
                "receiver://connect?ip=10.0.0.7&pin=010000000007&ssid=Meeting%20Room&psw=a%26b%3Dc", mContext);
        assertEquals(Constants.TYPE_QR_WITH_WIFI, map.get(Constants.KEY_QR_TYPE));
        assertEquals("10.0.0.7", map.get(Constants.KEY_QR_IP));
        assertEquals("Meeting Room", map.get(Constants.KEY_QR_SSID));
        assertEquals("a&b=c", map.get(Constants.KEY_QR_WIFI_PSW));
    }

    @Test
    public void junkQrIsUnrecognised() {
        // null and empty text must not throw. The other cases have no link at all, a bare address,
        // the wrong scheme, the wrong host, no // after the scheme, an octet of 700, or no ip
        // parameter.
        for (String text : new String[]{null, "", "hello", "10.0.0.7", "http://connect?ip=10.0.0.7",
                "receiver://other?ip=10.0.0.7", "receiver:connect?ip=10.0.0.7",
                "receiver://connect?ip=10.0.0.700", "receiver://connect?pin=010000000007"}) {
            Map<String, Object> map = CommonUtils.resolveQRInfo(text, mContext);
            assertEquals(text, Constants.TYPE_QR_UNRECOGNIZE, map.get(Constants.KEY_QR_TYPE));
            assertNull(text, map.get(Constants.KEY_QR_IP));
        }
    }
}
