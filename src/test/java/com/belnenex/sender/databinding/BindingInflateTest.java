/*
 * Checks under Robolectric that each binding class in a fixed list inflates its layout through a
 * themed inflater. For each one, every public View field must be the very view found again under
 * that field's id in the inflated tree. Layouts inflated without a binding class only have to
 * inflate. A second test hands the data binder mapper a view inflated from one layout under the id
 * of another, and expects it to refuse with a message naming the tag it found.
 */
package com.belnenex.sender.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.belnenex.sender.DataBinderMapperImpl;
import com.belnenex.sender.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingInflateTest {
    private LayoutInflater mInflater;

    @Before
    public void setUp() {
        // A fully set-up activity gives the context. Wrapping it in the app theme makes layouts
        // inflate against that theme rather than the activity's default one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mInflater = LayoutInflater.from(new ContextThemeWrapper(activity, R.style.Theme_belnenex_android));
    }

    @Test
    public void everyBindingInflatesItsLayoutWithItsViews() throws Exception {
        Class<?>[] bindings = {
                ActivitySplashBinding.class, ActivityMainBinding.class, ActivityAppsListBinding.class,
                ActivityWifiErrorBinding.class, ActivityGuideListBinding.class,
                ActivityDeviceControlBinding.class, ActivityRemoteControlBinding.class,
                ActivityMirrorControlBinding.class, ActivityAfterShareImageBinding.class,
                ActivityAfterShareVideoBinding.class, ActivityShareCameraBinding.class,
                ActivityShareCheckImageBinding.class, DialogBottomShareBinding.class,
                DialogBottomAdminListBinding.class, DialogPensetBinding.class, PaintToolsBinding.class,
                ItemDeviceBinding.class, ItemListAdministratorBinding.class,
                ItemListAlbumBinding.class, ItemListAlbumTopBinding.class, ItemListFileBinding.class, ItemListFuncBinding.class, ItemListTakePhotoBinding.class,
                ItemListTimeFileBinding.class, ItemProgramBinding.class, ItemShareImageBinding.class};
        for (Class<?> c : bindings) {
            // inflate(LayoutInflater) is static, so it is invoked reflectively with a null
            // receiver. The result is cast to ViewBinding to reach its root.
            ViewBinding binding = (ViewBinding) c.getMethod("inflate", LayoutInflater.class).invoke(null, mInflater);
            View root = binding.getRoot();
            // Every view field is a view of this layout, found again by its id.
            for (Field f : c.getFields()) {
                // getFields returns only public fields, inherited ones included, and any field
                // that is not a View is skipped.
                if (View.class.isAssignableFrom(f.getType())) {
                    View v = (View) f.get(binding);
                    assertNotNull(c.getSimpleName() + "." + f.getName(), v);
                    // assertSame needs the field to be the exact object in the tree. If an id
                    // appears twice in a layout, findViewById returns the first match, so a field
                    // bound to a later view fails. A field whose view has no id also fails.
                    assertSame(c.getSimpleName() + "." + f.getName(), v, root.findViewById(v.getId()));
                }
            }
        }
        // the layouts that code inflates without a binding class
        int[] layouts = {R.layout.activity_host, R.layout.activity_mirror_layout,
                R.layout.activity_control_mirror, com.belnenex.base.R.layout.dialog_splash,
                com.belnenex.base.R.layout.dialog_loading_connect, com.belnenex.base.R.layout.dialog_error_connect,
                com.belnenex.base.R.layout.dialog_text_attention, com.belnenex.base.R.layout.dialog_text_notitle,
                com.belnenex.base.R.layout.dialog_connnecting, com.belnenex.base.R.layout.widget_custom_refresh_footer};
        for (int id : layouts) {
            // With no parent, this only proves each layout inflates to a root without throwing.
            // Its child views are not checked.
            assertNotNull(mInflater.inflate(id, null));
        }
    }

    @Test
    public void mapperRefusesALayoutWhoseRootTagIsWrong() {
        // activity_device_control is inflated, then given to the mapper under the
        // activity_guide_list id, so the root's tag cannot match the requested layout.
        View deviceControl = mInflater.inflate(R.layout.activity_device_control, null);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new DataBinderMapperImpl().getDataBinder(null, deviceControl, R.layout.activity_guide_list));
        // Passes only if the message names the tag actually found on the inflated root. The
        // message also serves as the failure text.
        assertTrue(e.getMessage(), e.getMessage().contains("layout/activity_device_control_0"));
    }
}
