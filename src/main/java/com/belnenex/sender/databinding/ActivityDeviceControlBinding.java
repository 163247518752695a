/*
 * Holds typed references to the six views with ids in activity_device_control: the receiver's
 * name, an exit button, an admin list button, a settings button, the function grid and a count
 * text. Callers either inflate the layout or bind an existing tree. Each static factory ends in
 * ViewDataBinding with R.layout.activity_device_control, and the library's concrete binding fills
 * the fields through the protected constructor.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belnenex.sender.R;

/**
 * Data binding base for activity_device_control: the control menu of a connected receiver.
 */
public abstract class ActivityDeviceControlBinding extends ViewDataBinding {
  /**
   * A TextView, so callers set the shown device name on it directly.
   */
  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView isExit;

  @NonNull
  public final ImageView ivAdminList;

  @NonNull
  public final ImageView ivSetting;

  /**
   * Same id, recycler_func, as the grid in ActivityAppsListBinding, so code that looks the view up
   * by id finds it in either layout.
   */
  @NonNull
  public final RecyclerView recyclerFunc;

  @NonNull
  public final TextView tvListnumber;

  /**
   * _localFieldCount sizes the observable fields this binding can watch. The six views must be
   * passed in the order the concrete binding reads them from its slots.
   */
  protected ActivityDeviceControlBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView deviceName, ImageView isExit, ImageView ivAdminList, ImageView ivSetting, RecyclerView recyclerFunc, TextView tvListnumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceName = deviceName;
    this.isExit = isExit;
    this.ivAdminList = ivAdminList;
    this.ivSetting = ivSetting;
    this.recyclerFunc = recyclerFunc;
    this.tvListnumber = tvListnumber;
  }

  @NonNull
  public static ActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot true, root must not be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceControlBinding>inflateInternal(inflater, R.layout.activity_device_control, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to add the root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceControlBinding>inflateInternal(inflater, R.layout.activity_device_control, null, false, component);
  }

  public static ActivityDeviceControlBinding bind(@NonNull View view) {
    // The view must come from activity_device_control for the cast in the two-argument form to
    // hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceControlBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDeviceControlBinding)bind(component, view, R.layout.activity_device_control);
  }
}
