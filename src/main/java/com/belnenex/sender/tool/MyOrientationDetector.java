/*
 * Forwards each reading from Android's OrientationEventListener to the DirectionChange callback
 * given to setDirectionChange.
 */
package com.belnenex.sender.tool;

import android.content.Context;
import android.view.OrientationEventListener;

public class MyOrientationDetector extends OrientationEventListener {

    private DirectionChange directionChange;

    public MyOrientationDetector(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Throws NullPointerException if a reading arrives before setDirectionChange is called.
        directionChange.change(orientation);
    }

    public void setDirectionChange(DirectionChange directionChange) {
        this.directionChange = directionChange;
    }

    public interface DirectionChange{
        void change(int orientation);
    }
}
