/*
 * Fetches the list of installed apps from a connected device and decodes it into AppItem objects
 * for the UI. A single shared instance keeps the last raw bytes. listApps decodes any cached bytes
 * at once, then on one background thread asks the device up to three times and decodes the first
 * non-null reply. parseApps refills one shared item list and posts the result to the main thread
 * through the registered Callback. loadFromFile reads a cache file at Constants.APP_CACHE_PATH
 * into the same parser.
 */
package com.belnenex.sender.ui.activity.apps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.IDevice;
import com.belnenex.sender.utils.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppManager {

    /**
     * Last raw app-list bytes, set by setData or by a fetch in listApps.
     */
    byte[] data=null;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * A single worker thread, so fetches and file loads run one after another.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private IDevice mDeviceManager;
    /**
     * Reused for every parse. The list handed to the callback is this same instance, so a later
     * parse clears and refills the list the UI holds.
     */
    private List<AppItem> mAppItems = new ArrayList<>();

    private Callback mCallback;


    private AppManager() {
    }

    public static AppManager getSingleton() {
        return Holder.sAppManager;
    }

    public interface Callback {
        void onAppList(boolean result, List<AppItem> list);
    }

    public void setData(byte[]data){
        this.data=data;
    }

    public byte[]getData(){
        return  this.data;
    }

    public void listApps(Context context) {
        // Cached bytes give the caller a quick first result before the fresh fetch below.
        if(data!=null){
            parseApps(data);
        }
        mDeviceManager = BelneNexAPI.init(context).device();
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
               // Up to three attempts. If all three return null, data is left null and neither
               // parseApps nor the callback runs, so the caller hears nothing.
               for(int i=0;i<3;i++){
                   data = mDeviceManager.getAppList();
                   if(data != null){
                       break;
                   }
               }
                if (data != null) {
                    parseApps(data);
                }
            }
        });
    }

    private void parseApps(final byte[] data) {
        // Null input reports failure to the callback on the main thread, with a null list.
        if (data == null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onAppList(false, null);
                    }
                }
            });
            return;
        }
        mAppItems.clear();
        // The layout is little-endian: a 4-byte header value, then five length-prefixed fields per
        // app (name, package, version name, version code, icon). The loop runs while the read
        // offset is below that header value. A field whose bytes would run past the array ends
        // parsing, so only complete items are kept.
        int count = hasBytes(data, 0, 4) ? getInt(data, 0) : 0;
        int start = 4;
        while (start < count) {
            AppItem item = new AppItem();
            if (!hasBytes(data, start, 4)) {
                break;
            }
            int len = getInt(data, start);
            start += 4;
            if (!hasBytes(data, start, len)) {
                break;
            }
            byte[] tmp = new byte[len];
            System.arraycopy(data, start, tmp, 0, len);
            start += len;
            // new String decodes with the platform default charset.
            item.setAppName(new String(tmp));

            if (!hasBytes(data, start, 4)) {
                break;
            }
            len = getInt(data, start);
            start += 4;
            if (!hasBytes(data, start, len)) {
                break;
            }
            tmp = new byte[len];
            System.arraycopy(data, start, tmp, 0, len);
            start += len;
            item.setPackageName(new String(tmp));

            if (!hasBytes(data, start, 4)) {
                break;
            }
            len = getInt(data, start);
            start += 4;
            if (!hasBytes(data, start, len)) {
                break;
            }
            tmp = new byte[len];
            System.arraycopy(data, start, tmp, 0, len);
            start += len;
            item.setVersionName(new String(tmp));

            if (!hasBytes(data, start, 4)) {
                break;
            }
            len = getInt(data, start);
            start += 4;
            // The version code is read as a 4-byte int at the field start, so at least four bytes
            // must be present even if the stated length is smaller; the offset then moves by the
            // stated length.
            if (len < 0 || !hasBytes(data, start, Math.max(len, 4))) {
                break;
            }
            item.setVersionCode(getInt(data, start));
            start += len;

            if (!hasBytes(data, start, 4)) {
                break;
            }
            len = getInt(data, start);
            start += 4;
            if (!hasBytes(data, start, len)) {
                break;
            }
            tmp = new byte[len];
            System.arraycopy(data, start, tmp, 0, len);
            start += len;
            item.setAppIcon(tmp);

            mAppItems.add(item);
        }
        // Also posted when parsing stops early, so a truncated payload still reports success with
        // the items decoded so far.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onAppList(true, mAppItems);
                }
            }
        });
    }

    private static boolean hasBytes(byte[] arr, int offset, int len) {
        // Written to avoid int overflow. For example, length 10, offset 8 and len 4 gives 4 <= 2,
        // which is false. Negative offsets or lengths are rejected.
        return offset >= 0 && len >= 0 && offset <= arr.length && len <= arr.length - offset;
    }

    /**
     * Reads four bytes, least significant first; the bytes 0x01 0x02 0x00 0x00 give 0x0201 = 513.
     * Callers must first check that four bytes exist, or this throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getInt(byte[] arr, int offset) {
        return (arr[offset + 3] & 0xFF) << 24 | (arr[offset + 2] & 0xFF) << 16
                | (arr[offset + 1] & 0xFF) << 8 | arr[offset] & 0xFF;
    }

    public boolean isFileExists() {
        if (new File(Constants.APP_CACHE_PATH).exists()) {
            return true;
        }
        return false;
    }

    private boolean saveToFile(byte[] content) {
        // Creates missing parent folders and writes the bytes in one call. On a write error it
        // deletes the file so no partial cache remains, and returns false.
        File file = new File(Constants.APP_CACHE_PATH);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(content);
        } catch (IOException e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                fos = null;
            }
            // drop the partially written cache
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    public void loadFromFile() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(Constants.APP_CACHE_PATH);
                byte[] buffer = null;
                FileInputStream fis = null;
                try {
                    // The buffer is sized from the file length. A missing file has length 0 and
                    // the stream constructor throws, which falls through to parseApps(null).
                    buffer = new byte[(int) file.length()];
                    fis = new FileInputStream(file);
                    // A single read call fills the buffer. On success the method returns after
                    // parsing, so the failure report below runs only after an IOException.
                    fis.read(buffer, 0, buffer.length);
                    parseApps(buffer);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                parseApps(null);
            }
        });
    }

    public void setAppCallback(Callback callback) {
        mCallback = callback;
    }

    private static class Holder {
        /**
         * Class initialisation of Holder creates the instance lazily and thread-safely on the
         * first getSingleton call.
         */
        private static AppManager sAppManager = new AppManager();
    }


}
