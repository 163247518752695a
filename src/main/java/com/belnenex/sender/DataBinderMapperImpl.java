/*
 * Lets Android data binding turn this module's layouts into generated binding classes, in both
 * directions. A layout resource id goes through INTERNAL_LAYOUT_ID_LOOKUP to a local constant from
 * 1 to 17. That constant picks the binding class, but only after the root view's tag is checked
 * against the expected "layout/<name>_0" string. getLayoutId goes the other way, from a tag string
 * to a resource id. convertBrIdToString turns a variable id into its name. collectDependencies
 * returns the mappers of the modules this one depends on. Layouts not known here give null or 0
 * rather than an error.
 */
package com.belnenex.sender;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belnenex.sender.databinding.ActivityAfterShareImageBindingImpl;
import com.belnenex.sender.databinding.ActivityAfterShareVideoBindingImpl;
import com.belnenex.sender.databinding.ActivityAlbumListBindingImpl;
import com.belnenex.sender.databinding.ActivityDeviceControlBindingImpl;
import com.belnenex.sender.databinding.ActivityFileListBindingImpl;
import com.belnenex.sender.databinding.ActivityGuideListBindingImpl;
import com.belnenex.sender.databinding.ActivityLiveCameraBindingImpl;
import com.belnenex.sender.databinding.ActivityMirrorControlBindingImpl;
import com.belnenex.sender.databinding.ActivityRemoteControlBindingImpl;
import com.belnenex.sender.databinding.ActivitySettingAboutBindingImpl;
import com.belnenex.sender.databinding.ActivitySettingBindingImpl;
import com.belnenex.sender.databinding.ActivitySettingRenameBindingImpl;
import com.belnenex.sender.databinding.ActivityShareCameraBindingImpl;
import com.belnenex.sender.databinding.ActivityShareCheckImageBindingImpl;
import com.belnenex.sender.databinding.ActivityWifiErrorBindingImpl;
import com.belnenex.sender.databinding.DialogBottomAdminListBindingImpl;
import com.belnenex.sender.databinding.DialogBottomShareBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must keep
   * meaning "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYAFTERSHAREIMAGE = 1;

  private static final int LAYOUT_ACTIVITYAFTERSHAREVIDEO = 2;

  private static final int LAYOUT_ACTIVITYALBUMLIST = 3;

  private static final int LAYOUT_ACTIVITYDEVICECONTROL = 4;

  private static final int LAYOUT_ACTIVITYFILELIST = 5;

  private static final int LAYOUT_ACTIVITYGUIDELIST = 6;

  private static final int LAYOUT_ACTIVITYLIVECAMERA = 7;

  private static final int LAYOUT_ACTIVITYMIRRORCONTROL = 8;

  private static final int LAYOUT_ACTIVITYREMOTECONTROL = 9;

  private static final int LAYOUT_ACTIVITYSETTING = 10;

  private static final int LAYOUT_ACTIVITYSETTINGABOUT = 11;

  private static final int LAYOUT_ACTIVITYSETTINGRENAME = 12;

  private static final int LAYOUT_ACTIVITYSHARECAMERA = 13;

  private static final int LAYOUT_ACTIVITYSHARECHECKIMAGE = 14;

  private static final int LAYOUT_ACTIVITYWIFIERROR = 15;

  private static final int LAYOUT_DIALOGBOTTOMADMINLIST = 16;

  private static final int LAYOUT_DIALOGBOTTOMSHARE = 17;

  /**
   * Keyed by R.layout id; the initial capacity of 17 matches the 17 entries put in the static
   * block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Adding a layout needs four matching pieces: an entry here, a constant above, a case in
    // getDataBinder and a tag key in InnerLayoutIdLookup. Leave out the case and a known layout
    // would fall through the switch to return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_after_share_image, LAYOUT_ACTIVITYAFTERSHAREIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_after_share_video, LAYOUT_ACTIVITYAFTERSHAREVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album_list, LAYOUT_ACTIVITYALBUMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_control, LAYOUT_ACTIVITYDEVICECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_list, LAYOUT_ACTIVITYFILELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide_list, LAYOUT_ACTIVITYGUIDELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_camera, LAYOUT_ACTIVITYLIVECAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mirror_control, LAYOUT_ACTIVITYMIRRORCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remote_control, LAYOUT_ACTIVITYREMOTECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_about, LAYOUT_ACTIVITYSETTINGABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_rename, LAYOUT_ACTIVITYSETTINGRENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_camera, LAYOUT_ACTIVITYSHARECAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_check_image, LAYOUT_ACTIVITYSHARECHECKIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wifi_error, LAYOUT_ACTIVITYWIFIERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_admin_list, LAYOUT_DIALOGBOTTOMADMINLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_share, LAYOUT_DIALOGBOTTOMSHARE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id outside the table gives 0 and skips straight to the final return null. For example,
    // R.layout.activity_setting gives 10 and selects ActivitySettingBindingImpl.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a known layout whose root has no tag fails with
      // RuntimeException whatever its type.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAFTERSHAREIMAGE: {
          // equals is called on the literal, so a tag that is not a String, or names another
          // variant, fails the match and reaches the IllegalArgumentException. A null tag was
          // already rejected above.
          if ("layout/activity_after_share_image_0".equals(tag)) {
            return new ActivityAfterShareImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_after_share_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAFTERSHAREVIDEO: {
          if ("layout/activity_after_share_video_0".equals(tag)) {
            return new ActivityAfterShareVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_after_share_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALBUMLIST: {
          if ("layout/activity_album_list_0".equals(tag)) {
            return new ActivityAlbumListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_album_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICECONTROL: {
          if ("layout/activity_device_control_0".equals(tag)) {
            return new ActivityDeviceControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILELIST: {
          if ("layout/activity_file_list_0".equals(tag)) {
            return new ActivityFileListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDELIST: {
          if ("layout/activity_guide_list_0".equals(tag)) {
            return new ActivityGuideListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVECAMERA: {
          if ("layout/activity_live_camera_0".equals(tag)) {
            return new ActivityLiveCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMIRRORCONTROL: {
          if ("layout/activity_mirror_control_0".equals(tag)) {
            return new ActivityMirrorControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mirror_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREMOTECONTROL: {
          if ("layout/activity_remote_control_0".equals(tag)) {
            return new ActivityRemoteControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_remote_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGABOUT: {
          if ("layout/activity_setting_about_0".equals(tag)) {
            return new ActivitySettingAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGRENAME: {
          if ("layout/activity_setting_rename_0".equals(tag)) {
            return new ActivitySettingRenameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_rename is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARECAMERA: {
          if ("layout/activity_share_camera_0".equals(tag)) {
            return new ActivityShareCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARECHECKIMAGE: {
          if ("layout/activity_share_check_image_0".equals(tag)) {
            return new ActivityShareCheckImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_check_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWIFIERROR: {
          if ("layout/activity_wifi_error_0".equals(tag)) {
            return new ActivityWifiErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wifi_error is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMADMINLIST: {
          if ("layout/dialog_bottom_admin_list_0".equals(tag)) {
            return new DialogBottomAdminListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_admin_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMSHARE: {
          if ("layout/dialog_bottom_share_0".equals(tag)) {
            return new DialogBottomShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_share is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts outside the table, because every local value from 1 to 17 has a
    // case that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns early, before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Does the reverse of the tag check in getDataBinder. For example, "layout/activity_setting_0"
    // gives R.layout.activity_setting. A null or unregistered tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The explicit null test avoids a NullPointerException from unboxing when HashMap.get finds no
    // key.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, giving "_all"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added. New instances are built on every call rather
    // than cached.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.belnenex.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialized by the JVM on first use, so this table is built only
   * when convertBrIdToString first runs, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string. Its keys must match the literals
   * tested in getDataBinder exactly, or a layout would resolve one way and fail the other. Like
   * InnerBrLookup, it is built on first use of getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/activity_after_share_image_0", R.layout.activity_after_share_image);
      sKeys.put("layout/activity_after_share_video_0", R.layout.activity_after_share_video);
      sKeys.put("layout/activity_album_list_0", R.layout.activity_album_list);
      sKeys.put("layout/activity_device_control_0", R.layout.activity_device_control);
      sKeys.put("layout/activity_file_list_0", R.layout.activity_file_list);
      sKeys.put("layout/activity_guide_list_0", R.layout.activity_guide_list);
      sKeys.put("layout/activity_live_camera_0", R.layout.activity_live_camera);
      sKeys.put("layout/activity_mirror_control_0", R.layout.activity_mirror_control);
      sKeys.put("layout/activity_remote_control_0", R.layout.activity_remote_control);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_setting_about_0", R.layout.activity_setting_about);
      sKeys.put("layout/activity_setting_rename_0", R.layout.activity_setting_rename);
      sKeys.put("layout/activity_share_camera_0", R.layout.activity_share_camera);
      sKeys.put("layout/activity_share_check_image_0", R.layout.activity_share_check_image);
      sKeys.put("layout/activity_wifi_error_0", R.layout.activity_wifi_error);
      sKeys.put("layout/dialog_bottom_admin_list_0", R.layout.dialog_bottom_admin_list);
      sKeys.put("layout/dialog_bottom_share_0", R.layout.dialog_bottom_share);
    }
  }
}
