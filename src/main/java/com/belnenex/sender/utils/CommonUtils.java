/*
 * Helpers for finding the receiver and for handling dates. Typed input and QR text are checked
 * against one strict IPv4 pattern and returned as maps keyed by Constants. The remaining helpers
 * read the running services, the Wi-Fi address and calendar days.
 */
package com.belnenex.sender.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.belnenex.api.utils.PinCode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class CommonUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    private static boolean isIpAddress(String text) {
        return text != null && IPV4.matcher(text).matches();
    }

    /**
     * Typed input is either an IPv4 address or the receiver's PIN code. Gives KEY_DECODE_IP (empty
     * when the input is neither) and KEY_DECODE_IS_PIN.
     */
    public static Map<String, Object> getIpFromUserInput(Context context, String input) {
        Map<String, Object> map = new HashMap<>();
        // Both keys are always put, so null, empty or undecodable input yields an empty ip and
        // isPin false.
        String ip = "";
        boolean isPin = false;
        // A literal address takes priority, so input that is already a valid IP never goes through
        // PinCode.decode.
        if (isIpAddress(input)) {
            ip = input;
        } else if (!TextUtils.isEmpty(input)) {
            String decoded = PinCode.decode(input);
            if (isIpAddress(decoded)) {
                ip = decoded;
                isPin = true;
            }
        }
        map.put(Constants.KEY_DECODE_IP, ip);
        map.put(Constants.KEY_DECODE_IS_PIN, isPin);
        return map;
    }

    /**
     * A receiver's QR code carries "receiver://connect?ip=IP[&pin=PIN][&ssid=SSID&psw=PASSWORD]",
     * values URL-encoded: with an ssid it is a Wi-Fi code, else with a pin a PIN code, else a plain
     * IP code. Any other text is TYPE_QR_UNRECOGNIZE.
     */
    public static Map<String, Object> resolveQRInfo(String text, Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put(Constants.KEY_QR_TYPE, Constants.TYPE_QR_UNRECOGNIZE);
        if (TextUtils.isEmpty(text)) {
            return map;
        }
        // Trimmed first so leading or trailing whitespace does not break the scheme and host
        // match.
        Uri uri = Uri.parse(text.trim());
        if (!"receiver".equals(uri.getScheme()) || !"connect".equals(uri.getHost())) {
            return map;
        }
        // getQueryParameter decodes the URL encoding; a missing or malformed ip leaves only
        // TYPE_QR_UNRECOGNIZE in the map.
        String ip = uri.getQueryParameter("ip");
        if (!isIpAddress(ip)) {
            return map;
        }
        String pin = uri.getQueryParameter("pin");
        String ssid = uri.getQueryParameter("ssid");
        map.put(Constants.KEY_QR_IP, ip);
        if (!TextUtils.isEmpty(pin)) {
            map.put(Constants.KEY_QR_PIN, pin);
        }
        if (!TextUtils.isEmpty(ssid)) {
            String psw = uri.getQueryParameter("psw");
            map.put(Constants.KEY_QR_SSID, ssid);
            map.put(Constants.KEY_QR_WIFI_PSW, psw == null ? "" : psw);
            map.put(Constants.KEY_QR_TYPE, Constants.TYPE_QR_WITH_WIFI);
        } else if (!TextUtils.isEmpty(pin)) {
            map.put(Constants.KEY_QR_TYPE, Constants.TYPE_QR_WITH_PIN);
        } else {
            map.put(Constants.KEY_QR_TYPE, Constants.TYPE_QR_PURE_IP);
        }
        return map;
    }

    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // ComponentName.getClassName returns the fully qualified name, so serviceName must
                // be fully qualified too.
                if (info.service != null && serviceName.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This phone's IPv4 address on Wi-Fi, "0.0.0.0" when it has none.
     */
    public static String getIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        int ip = info == null ? 0 : info.getIpAddress();
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    public static boolean isToday(long time) {
        return isSameDay(time, Calendar.getInstance());
    }

    public static boolean isYesterday(long time) {
        Calendar yesterday = Calendar.getInstance();
        // Calendar carries the year over, so on 1 January this checks 31 December of the previous
        // year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(time, yesterday);
    }

    private static boolean isSameDay(long time, Calendar day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Compares year and day of year in the default time zone, so a time 10 minutes before
        // midnight is not today.
        return calendar.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    public static String getFormatTime(String pattern, long time) {
        // DateFormat.format accepts the boxed long as milliseconds since the epoch.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(time);
    }
}
