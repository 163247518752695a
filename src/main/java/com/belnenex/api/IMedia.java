package com.belnenex.api;

import java.io.File;

/**
 * Media sent to the receiver.
 */
public interface IMedia {
    /**
     * Sends the file's content; the receiver opens it.
     */
    void openFile(File file);

    /**
     * Volume of what the receiver plays.
     */
    void setVolume(int volume);
}
