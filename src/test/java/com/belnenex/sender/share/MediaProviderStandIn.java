/*
 * Serves media rows from a static list under the "media" authority. register clears the list and
 * creates the provider there, add writes a real file and appends its row, and query returns a new
 * MatrixCursor over the matching rows. register must run before add, since it empties the list.
 * insert, delete, update and getType only answer null or zero.
 */
package com.belnenex.sender.share;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's media store for tests: answers MediaStore.Files queries on the "media" authority
 * with the files a test wrote, keeping rows whose media type is one the query asks for.
 */
public class MediaProviderStandIn extends ContentProvider {
    /**
     * The column order fixes each row's positions; index 6 is MEDIA_TYPE, the one query filters
     * on.
     */
    private static final String[] COLUMNS = {
            MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DURATION,
            MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.DATE_TAKEN};
    /**
     * Static, so the rows do not depend on the provider instance and last until the next register.
     */
    private static final List<Object[]> sRows = new ArrayList<>();

    public static void register() {
        sRows.clear();
        Robolectric.buildContentProvider(MediaProviderStandIn.class).create("media");
    }

    /** Writes a file with some bytes and lists it in the media store. */
    public static File add(File dir, String name, int mediaType, long durationMs, long ageMs) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("content of " + name).getBytes());
        }
        // Moves the modification time back by ageMs, so a multiple of a day places the file that
        // many days in the past.
        file.setLastModified(System.currentTimeMillis() - ageMs);
        // Values follow COLUMNS order: the id is the 1-based position, DATE_ADDED is in seconds
        // and DATE_TAKEN in milliseconds, and the size is the written byte count, so "a.jpg" gives
        // 16 for "content of a.jpg".
        sRows.add(new Object[]{sRows.size() + 1, file.getAbsolutePath(), name, file.lastModified() / 1000,
                file.length(), durationMs, mediaType, file.lastModified()});
        return file;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Object[] row : sRows) {
            // The selection text is not read; a row is kept when its media type as a string equals
            // any selection argument, so arguments "1" and "3" keep rows added with types 1 and 3,
            // and null arguments keep every row. projection and sortOrder are also ignored, so
            // rows come back in the order added.
            if (selectionArgs == null || Arrays.asList(selectionArgs).contains(String.valueOf(row[6]))) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
