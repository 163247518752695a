/*
 * Orders albums so camera albums come before all others, then compares titles lexicographically
 * within each group to decide the rest of the order.
 */
package com.belnenex.sender.ImageSearchCode;

import java.util.Comparator;

public class AlbumComparator implements Comparator<AlbumItem> {

    @Override
    public int compare(AlbumItem lItem, AlbumItem rItem) {
        if (lItem.isCamera() && !rItem.isCamera()) {
            return -1;
        } else if (!lItem.isCamera() && rItem.isCamera()) {
            return 1;
        }
        return lItem.getTitle().compareTo(rItem.getTitle());
    }
}
