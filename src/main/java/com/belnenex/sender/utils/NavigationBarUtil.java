package com.belnenex.sender.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Hides the navigation bar of a window, and keeps it hidden while a dialog window shows by making
 * that window unfocusable until it is up.
 */
public class NavigationBarUtil {

    public static void hideNavigationBar(Window window) {
        // Sticky immersive lets a swipe show the bar briefly before it hides again. The layout
        // flags keep content from moving when it does.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setNotFocusable(Window window) {
        // A mask equal to the flag sets that bit and leaves the others.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static void clearNotFocusable(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
