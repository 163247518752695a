/*
 * Binds the item_device layout: a LinearLayout root with two required TextViews for device info
 * and device name. inflate builds the tree and passes it to bind. bind looks up both text views by
 * id and throws a NullPointerException naming the first one it cannot find, so a returned binding
 * never holds a null field.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnenex.sender.R;

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemDeviceInfo;

  @NonNull
  public final TextView tvItemDeviceName;

  private ItemDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvItemDeviceInfo,
      @NonNull TextView tvItemDeviceName) {
    this.rootView = rootView;
    this.tvItemDeviceInfo = tvItemDeviceInfo;
    this.tvItemDeviceName = tvItemDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation so that bind receives the item's own root. The optional add
    // to parent is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so the exception after the block reports exactly the
    // lookup that failed.
    missingId: {
      id = R.id.tv_item_device_info;
      TextView tvItemDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDeviceInfo == null) {
        break missingId;
      }

      // Checked after the info view, so if both views are missing the exception names
      // tv_item_device_info.
      id = R.id.tv_item_device_name;
      TextView tvItemDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDeviceName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemDeviceBinding((LinearLayout) rootView, tvItemDeviceInfo, tvItemDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
