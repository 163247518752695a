/*
 * Keeps six views of the activity_mirror_control layout as public final fields and gives static
 * inflate and bind factories for that layout. Each inflate overload ends in
 * ViewDataBinding.inflateInternal and each bind in ViewDataBinding.bind, both keyed by
 * R.layout.activity_mirror_control. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belnenex.sender.R;

/**
 * Data binding base for activity_mirror_control: pause, continue and stop of the phone mirror.
 */
public abstract class ActivityMirrorControlBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btPlayMirroe;

  @NonNull
  public final ConstraintLayout clPlay;

  @NonNull
  public final ConstraintLayout clStop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView videoStatus;

  /**
   * Fields are set from arguments by position. btPlayMirroe, ivBack and videoStatus are all
   * ImageViews, and clPlay and clStop are both ConstraintLayouts, so swapped arguments still
   * compile but bind the wrong view to each field.
   */
  protected ActivityMirrorControlBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btPlayMirroe, ConstraintLayout clPlay, ConstraintLayout clStop, ImageView ivBack, TextView title, ImageView videoStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btPlayMirroe = btPlayMirroe;
    this.clPlay = clPlay;
    this.clStop = clStop;
    this.ivBack = ivBack;
    this.title = title;
    this.videoStatus = videoStatus;
  }

  @NonNull
  public static ActivityMirrorControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so the four-argument overload does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMirrorControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMirrorControlBinding>inflateInternal(inflater, R.layout.activity_mirror_control, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMirrorControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMirrorControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root is detached and its layout parameters are not
    // resolved against a parent.
    return ViewDataBinding.<ActivityMirrorControlBinding>inflateInternal(inflater, R.layout.activity_mirror_control, null, false, component);
  }

  public static ActivityMirrorControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMirrorControlBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails unless view is the root of an activity_mirror_control layout.
    return (ActivityMirrorControlBinding)bind(component, view, R.layout.activity_mirror_control);
  }
}
