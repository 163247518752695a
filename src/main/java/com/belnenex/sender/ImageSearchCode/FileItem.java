/*
 * Base for items backed by a file. It reads the absolute path, name, modification time and
 * existence once at construction, so later changes on disk are not reflected. Equality and hashing
 * depend only on the absolute path and the exact runtime class.
 */
package com.belnenex.sender.ImageSearchCode;

import android.text.TextUtils;

import java.io.File;

public abstract class FileItem {

    protected final File file;
    /**绝对路径**/
    protected final String pathName;
    /**名称**/
    protected String title;
    protected final long lastModified;
    protected final boolean isExists;

    public FileItem(File file) {
        this.file = file;
        this.pathName = file.getAbsolutePath();
        this.lastModified = file.lastModified();
        this.isExists = file.exists();
        // The title defaults to the file name until setTitle supplies a non-empty replacement.
        this.title = file.getName();
    }

    public FileItem(String pathName) {
        this(new File(pathName));
    }

    public File getFile() {
        return file;
    }

    public String getPathName() {
        return pathName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored, and the previous title is kept.
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
    }

    public long getLastModified() {
        return lastModified;
    }

    public boolean isExists() {
        return isExists;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because runtime classes are compared, a PhotoItem and an AlbumItem with the same path
        // never compare equal here.
        if (o == null || getClass() != o.getClass()) return false;

        FileItem item = (FileItem) o;
        return pathName != null ? pathName.equals(item.pathName) : item.pathName == null;
    }

    @Override
    public int hashCode() {
        return pathName != null ? pathName.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "FileItem <" + pathName + ">";
    }
}
