/*
 * Wraps Android runtime-permission and special-access checks in boolean helpers that return true
 * when the app may go ahead. Each request helper checks first and, if anything is missing, opens
 * the system prompt or a settings screen with a request code and returns false at once, so the
 * caller must wait for onRequestPermissionsResult or onActivityResult with that code and check
 * again. Overlay checks report API 29+ low-RAM devices as granted and send builds whose
 * Build.DISPLAY matches one vendor string to that vendor's security app instead of the standard
 * overlay settings.
 */
package com.belnenex.sender.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PermissionUtils {

    /** 权限申请码 */
    public static final int
            REQUEST_CAMERA_PERMISSIONS = 1001,
            REQUEST_MEDIA_PERMISSIONS = 1002,
            REQUEST_PHOTO_PERMISSIONS = 1003,
            REQUEST_DOCUMENT_PERMISSIONS = 1004,
            REQUEST_PACKAGE_PERMISSIONS = 1005,
            REQUEST_PROGRAM_PERMISSIONS = 1006,
            REQUEST_LOCATION_PERMISSIONS = 1007,
            REQUEST_LOCATION_SETTINGS = 1008,
            REQUEST_SHARE_PERMISSIONS = 1009,
            REQUEST_SPEAKER_PERMISSIONS = 1010,
            REQUEST_CAMERA_LOCATION_PERMISSIONS = 1011,
            REQUEST_GPS_PERMISSIONS=1012,
            REQUEST_NFC_PERMISSIONS=1013,
            REQUEST_COARSE_LOCATION_PERMISSIONS=1014,
            REQUEST_MANAGE_DOCUMENT = 5151,
            REQUEST_MANAGE_MEDIA = 5152,
            REQUEST_MANAGE_FILE = 5153,
            REQUEST_MANAGE_CAMERA = 5154,
            REQUEST_MANAGE_MIRROR_SCREENCAP = 5157,
            REQUEST_MANAGE_MIRROR_CAMERA = 5155,
            REQUEST_MANAGE_MIRROR_IMAGE = 5156
            ;



    /**
     * Returns true if RECORD_AUDIO is already granted; otherwise starts the system prompt under
     * REQUEST_SPEAKER_PERMISSIONS (1010) and returns false without waiting for the answer.
     */
    public  static  boolean requestSpeakerPermissions(Activity activity){
        // CopyOnWriteArrayList lets the loop remove granted entries while iterating, because its
        // iterator walks a snapshot; an ArrayList would throw ConcurrentModificationException
        // here, and every helper below relies on the same pattern.
        List<String> permissions = new CopyOnWriteArrayList<>();
        permissions.add(Manifest.permission.RECORD_AUDIO);
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                permissions.remove(permission);
            }
        }
        if (!permissions.isEmpty()) {
            String permissionItem[] = new String[permissions.size()];
            permissions.toArray(permissionItem);
            ActivityCompat.requestPermissions(activity, permissionItem, REQUEST_SPEAKER_PERMISSIONS);
            return false;
        }
        return true;
    }


    /**
     * Same check as requestSpeakerPermissions but it never prompts, so it can be called repeatedly
     * with no dialog appearing.
     */
    public static boolean isSpeakerPermissions(Activity activity) {
        List<String> permissions = new CopyOnWriteArrayList<>();
        permissions.add(Manifest.permission.RECORD_AUDIO);
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                permissions.remove(permission);
            }
        }
        if (!permissions.isEmpty()) {
            return false;
        }
        return true;
    }


    /**
     * Camera counterpart of requestSpeakerPermissions, prompting under REQUEST_CAMERA_PERMISSIONS
     * (1001).
     */
    public static boolean requestCameraPermissions(Activity activity) {
        List<String> permissions = new CopyOnWriteArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity.getApplicationContext(), permission)
                    == PackageManager.PERMISSION_GRANTED) {
                permissions.remove(permission);
            }
        }
        if (!permissions.isEmpty()) {
            String permissionItem[] = new String[permissions.size()];
            permissions.toArray(permissionItem);
            ActivityCompat.requestPermissions(activity, permissionItem, REQUEST_CAMERA_PERMISSIONS);
            return false;
        }
        return true;
    }




    /**
     * 检测是否有存储权限
     */
    public static boolean requestStoragePermissions(Activity activity, int serialCode) {
        // The request code comes from the caller and goes straight to the prompt, so the matching
        // result handler must use the same code.
        List<String> permissions = new CopyOnWriteArrayList<>();
        // READ_EXTERNAL_STORAGE exists from API 16, so it is only added there, while WRITE is
        // always checked; with only READ granted, the loop drops READ and the prompt asks for
        // WRITE alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity.getApplicationContext(), permission)
                    == PackageManager.PERMISSION_GRANTED) {
                permissions.remove(permission);
            }
        }
        if (!permissions.isEmpty()) {
            String permissionItem[] = new String[permissions.size()];
            permissions.toArray(permissionItem);
            ActivityCompat.requestPermissions(activity, permissionItem, serialCode);
            return false;
        }
        return true;
    }

    /**
     * Both coarse and fine location are checked; only the missing ones are requested, under the
     * caller's code.
     */
    public static boolean requestLocationPermissions(Activity activity, int code) {
        List<String> permissions = new CopyOnWriteArrayList<>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity.getApplicationContext(), permission)
                    == PackageManager.PERMISSION_GRANTED) {
                permissions.remove(permission);
            }
        }
        if (!permissions.isEmpty()) {
            String permissionItem[] = new String[permissions.size()];
            permissions.toArray(permissionItem);
            // A failure to show the prompt is printed and swallowed, and false is still returned,
            // so the caller sees the same result as a pending prompt.
            try {
                ActivityCompat.requestPermissions(activity, permissionItem, code);
            } catch (Exception e) {
                e.printStackTrace();
            }


            return false;
        }
        return true;
    }





    /**
     * Checks overlay access without prompting; the low-RAM case returns first, then the vendor
     * builds, then the standard check. A non-vendor device on API 22 reaches the last branch and
     * gets false here, while checkDrawOverlays returns true for it.
     */
    public static boolean hasDrawOverlaysPermission(Activity activity) {

        String display = Build.DISPLAY;
        boolean atLeastKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        boolean lowRamDevice = false;
        // isLowRamDevice exists from API 19, hence the guard; older devices count as not low-RAM.
        if (atLeastKitKat)
            lowRamDevice = ((ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && lowRamDevice)
                return true;

        // On vendor builds, below API 23 access is reported as granted; otherwise
        // Settings.canDrawOverlays decides.
        if (display.contains("Flyme")) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) ||
                    Settings.canDrawOverlays(activity))
                {
                 return true;
                 }
            else{
                return false;
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!Settings.canDrawOverlays(activity))
                return false;
            else return
                    true;

        }else{
            return false;
        }

    }

    /**
     * Checks and, when missing, requests overlay access, returning false while a settings screen
     * is open; both the vendor and the standard path return through request code 2000. Below API
     * 23 it returns true.
     */
    public static boolean checkDrawOverlays(Activity activity) {
        boolean lowRamDevice = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?  ((ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice() : false ;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && lowRamDevice) {
            return true;
        } else if (Build.DISPLAY.contains("Flyme")) {
            // Only vendor builds on API 23+ without the permission go to the vendor security page;
            // any other vendor case returns true.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) && !Settings.canDrawOverlays(activity)) {
                applyPermission(activity);
                return false;
            } else
                return true;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                // The package: URI opens the overlay page for this app directly instead of the
                // list of all apps.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                // A launch failure is printed and swallowed, and false is still returned.
                try {
                    activity.startActivityForResult(intent, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            } else return
                    true;

        } else
            return true;

    }




    /**
     * Makes the same decisions as checkDrawOverlays but returns through code 2100, so a caller can
     * tell the two flows apart in onActivityResult. The vendor test is a single condition: a
     * vendor build that already has access, or runs below API 23, falls through to the later
     * branches, which also return true.
     */
    public static boolean checkDrawOverlays111(Activity activity) {
        boolean lowRamDevice = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?  ((ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice() : false ;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && lowRamDevice) {
            return true;
        } else if (Build.DISPLAY.contains("Flyme") && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) && !Settings.canDrawOverlays(activity)) {
                applyPermission111(activity);
                return false;
        }  else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                try {
                    activity.startActivityForResult(intent, 2100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            } else return
                    true;

        } else
            return true;

    }

    /**
     * When GPS is off, opens the system location-source settings under REQUEST_GPS_PERMISSIONS
     * (1012) and returns false straight away, so the caller must check again once the result
     * arrives.
     */
    public static boolean requestGpsGranted(Activity activity) {

        if(!checkGpsGranted(activity)){
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivityForResult(intent,REQUEST_GPS_PERMISSIONS);
            return  false ;
        }
        return  true;
    }

    public static Boolean checkGpsGranted(Activity activity){
        LocationManager locationManager = (LocationManager)activity. getSystemService(Context.LOCATION_SERVICE);
        // 当GPS定位可用，则返回true
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return  isGpsProvider;
    }



    /**
     * 去魅族权限申请页面
     */
    public static void applyPermission(Activity activity) {
        // Opens the vendor security app's per-app page by explicit class name, passing this app's
        // package, and returns through code 2000 to match checkDrawOverlays.
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
        intent.putExtra("packageName", activity.getPackageName());
        activity.startActivityForResult(intent, 2000);
    }


    /**
     * Same as applyPermission but returns through code 2100, matching checkDrawOverlays111.
     */
    public static void applyPermission111(Activity activity) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
        intent.putExtra("packageName", activity.getPackageName());
        activity.startActivityForResult(intent, 2100);
    }


    public static boolean requestStorageManager(Activity activity, int requestCode) {
        // All-files access exists only from API 30; below that the method returns true without
        // checking ordinary storage permissions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                // The settings URI is built from this fixed package name, not
                // activity.getPackageName(), so it must match the installed application id.
                String appName = "com.belnenex.sender";
                try {
                    Uri uri = Uri.parse("package:" + appName);
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
                    activity.startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public static boolean isTargetSdk30() {
        // Checks the API level of the running device (30 or higher), not the app's target SDK.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            return true;
        } else {
            return false;
        }

    }


    public static boolean isLowRamDevice(Activity activity) {
        ActivityManager activitManager =  (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
        boolean  lowRamDevice = false;
        // Below API 19, where the call does not exist, the result is false; from 19 on it is the
        // system flag as is, on any API level, whereas the overlay checks only use it on 29 and
        // later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            lowRamDevice = activitManager.isLowRamDevice();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && lowRamDevice) {
                lowRamDevice =  true;
            }
        }
        return lowRamDevice;
    }
}
