/*
 * Checks that attr and anim ids in the app's R resolve to resources of those names. It also checks
 * that custom attributes set in dialog_penset reach the private colour and size fields of its
 * swatch buttons, which are read by reflection.
 */
package com.belnenex.sender.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belnenex.sender.R;
import com.belnenex.sender.tool.BackColorButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {
    @Test
    public void attrAndAnimIdsOfTheCommittedRReachTheirResources() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Resources res = activity.getResources();
        assertEquals("buttonColor", res.getResourceEntryName(R.attr.buttonColor));
        assertEquals("belnenex_zoom_enter", res.getResourceEntryName(R.anim.belnenex_zoom_enter));
        // the second colour swatch of dialog_penset sets app:buttonColor="#E53935", the third
        // size swatch app:buttonSize="6dp"
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_penset, null);
        // The colour swatch is reached by position: child 1 of the root's first child. Reordering
        // the layout breaks this line before the colour is checked.
        BackColorButton color = (BackColorButton) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        Field mColor = BackColorButton.class.getDeclaredField("mColor");
        mColor.setAccessible(true);
        // 0xFFE53935 is #E53935 with full alpha, since a colour written without alpha is opaque.
        assertEquals(0xFFE53935, mColor.getInt(color));
        BackColorButton.BackSizeButton size = root.findViewById(R.id.bsb_back_size_03);
        Field mSize = BackColorButton.BackSizeButton.class.getDeclaredField("mSize");
        mSize.setAccessible(true);
        // The size is expected in pixels, 6dp times the screen density, truncated by the int cast.
        // At density 1.0 that is 6; at density 2.0 it is 12.
        assertEquals((int) (6 * res.getDisplayMetrics().density), mSize.getInt(size));
    }
}
