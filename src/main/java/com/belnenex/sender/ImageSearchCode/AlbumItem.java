/*
 * Models a folder of photos as an album that holds its own list of PhotoItem entries and an
 * optional cover URI. The camera flag is fixed once from the path at construction. getInfo renders
 * the title with the current photo count in grey HTML for display.
 */
package com.belnenex.sender.ImageSearchCode;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class AlbumItem extends FileItem {

    /**
     * 相机图库名ID
     **/
    private static final CharSequence DCIM_PATH = "";

    private static final String FORMAT_COLOR_GREY = "%s<font color='#b5b8c5'>(%s)</font>";

    private int photoCount;
    private final boolean isCamera;
    private String pathName;
    private String coverUri;

    private ArrayList<PhotoItem> photos;

    public AlbumItem(File file) {
        this(file.getAbsolutePath());
    }

    public AlbumItem(String pathName) {
        super(pathName);
        // Computed once from the constructor's path; the field is final, so it never changes
        // later.
        isCamera = pathName.contains(DCIM_PATH);
        this.pathName = pathName;
        photos = new ArrayList<>();
    }

    public AlbumItem(File file, String coverUri) {
        this(file.getAbsolutePath());
        this.coverUri = coverUri;
    }

    public int getPhotoCount() {
        // Counts the list itself, so the result follows whatever list setPhotos last installed.
        return photos.size();
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public String getInfo() {
        // Example: a title Camera with three photos yields Camera followed by (3) inside a grey
        // font tag.
        return String.format(FORMAT_COLOR_GREY, title, getPhotoCount());
    }

    public boolean isCamera() {
        return isCamera;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public ArrayList<PhotoItem> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<PhotoItem> photos) {
        this.photos = photos;
        // Keeps the stored count matched to the new list; toString prints this stored count.
        this.photoCount = photos.size();
    }

    @Override
    public String toString() {
        return "AlbumItem <" + pathName + " - " + photoCount + ">";
    }

    @Override
    public boolean equals(Object o) {
        return TextUtils.equals(getPathName(), ((AlbumItem) o).getPathName());
    }
}
