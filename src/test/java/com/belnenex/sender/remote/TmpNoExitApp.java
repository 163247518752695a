package com.belnenex.sender.remote;

/** TEMPORARY (H8): keeps Robolectric's onTerminate from exiting the JVM until the app fixes it. */
public class TmpNoExitApp extends com.belnenex.sender.app.NApplication {
    @Override
    public void onTerminate() {
    }
}
