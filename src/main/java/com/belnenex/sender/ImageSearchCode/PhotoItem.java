/*
 * Describes one media file in a photo list, adding its byte size and display state to the common
 * file data. The size is read once at construction and formatted only when requested. getDate
 * returns null until parseDate has been called with a Context. The first, last, status, duration
 * and index fields are plain values that callers set.
 */
package com.belnenex.sender.ImageSearchCode;

import android.content.Context;
import android.text.format.Formatter;

import com.belnenex.logger.Log;
import com.belnenex.sender.R;
import com.belnenex.sender.app.NApplication;
import com.belnenex.sender.utils.CommonUtils;

import java.io.File;

public class PhotoItem extends FileItem {

    private final long size;
    private long date_added;
    private String date;
    private boolean isFirst;
    private boolean isLast = true;
    private long duration;
    private int status;
    private int index;

    public PhotoItem(File file) {
        super(file);
        // Captured at construction; File.length gives zero for a file that does not exist.
        this.size = file.length();
    }

    public PhotoItem(String pathName) {
        this(new File(pathName));
    }

    public String getSize() {
        // Uses the application context to turn the stored byte count into a short human-readable
        // size string.
        return Formatter.formatFileSize(NApplication.mApplication, size);
    }

    public long getDate_added() {
        return date_added;
    }

    public void setDate_added(long date_added) {
        this.date_added = date_added;
    }

    public String getDate() {
        return date;
    }

    public void parseDate(Context context) {
        // Checks today first, then yesterday, and otherwise formats the date with the media_date
        // pattern. All three branches use the file's modification time, not date_added.
        if (CommonUtils.isToday(lastModified)) {
            date = context.getString(R.string.media_today);
        } else if (CommonUtils.isYesterday(lastModified)) {
            date = context.getString(R.string.media_yesterday);
        } else {
            date = CommonUtils.getFormatTime(context.getString(R.string.media_date), lastModified);
        }
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        Log.d("SHY","set index:"+index);
        this.index = index;
    }

    @Override
    public String toString() {
        return "PhotoItem <" + pathName + " - " + date_added + " - " + index + ">";
    }
}
