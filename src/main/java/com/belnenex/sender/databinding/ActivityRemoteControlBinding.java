/*
 * Collects twenty-two views of the activity_remote_control layout into public final fields and
 * supplies static inflate and bind factories for that layout. The constructor passes the
 * component, root and observed-field count to ViewDataBinding, then stores each view argument in
 * the field of the same name. Every inflate overload ends in ViewDataBinding.inflateInternal and
 * every bind in ViewDataBinding.bind, both with R.layout.activity_remote_control. Overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belnenex.sender.R;

/**
 * Data binding base for activity_remote_control: D-pad, touch pad, volume and the four keys.
 */
public abstract class ActivityRemoteControlBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomAppsKey;

  @NonNull
  public final LinearLayout bottomBackKey;

  @NonNull
  public final LinearLayout bottomHomeKey;

  @NonNull
  public final LinearLayout bottomScreenshotKey;

  @NonNull
  public final TextView btBottom;

  @NonNull
  public final TextView btCenter;

  @NonNull
  public final TextView btLeft;

  @NonNull
  public final TextView btRight;

  @NonNull
  public final TextView btTop;

  @NonNull
  public final ConstraintLayout clPlay;

  @NonNull
  public final FrameLayout frameTest;

  @NonNull
  public final ImageView ivApps;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivReback;

  @NonNull
  public final ImageView ivScreenshot;

  @NonNull
  public final ImageView ivSoundTag;

  @NonNull
  public final SeekBar soundSeekbar;

  @NonNull
  public final TextView tvApps;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvReback;

  @NonNull
  public final TextView tvScreenshot;

  /**
   * All twenty-two views are taken by position in alphabetical field order. Many share a type: six
   * ImageViews, nine TextViews and four LinearLayouts. An argument out of place therefore compiles
   * and binds the wrong view, for example ivBack given where ivApps is expected.
   */
  protected ActivityRemoteControlBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bottomAppsKey, LinearLayout bottomBackKey, LinearLayout bottomHomeKey, LinearLayout bottomScreenshotKey, TextView btBottom, TextView btCenter, TextView btLeft, TextView btRight, TextView btTop, ConstraintLayout clPlay, FrameLayout frameTest, ImageView ivApps, ImageView ivBack, ImageView ivHome, ImageView ivReback, ImageView ivScreenshot, ImageView ivSoundTag, SeekBar soundSeekbar, TextView tvApps, TextView tvHome, TextView tvReback, TextView tvScreenshot) {
    // _localFieldCount tells ViewDataBinding how many observed fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomAppsKey = bottomAppsKey;
    this.bottomBackKey = bottomBackKey;
    this.bottomHomeKey = bottomHomeKey;
    this.bottomScreenshotKey = bottomScreenshotKey;
    this.btBottom = btBottom;
    this.btCenter = btCenter;
    this.btLeft = btLeft;
    this.btRight = btRight;
    this.btTop = btTop;
    this.clPlay = clPlay;
    this.frameTest = frameTest;
    this.ivApps = ivApps;
    this.ivBack = ivBack;
    this.ivHome = ivHome;
    this.ivReback = ivReback;
    this.ivScreenshot = ivScreenshot;
    this.ivSoundTag = ivSoundTag;
    this.soundSeekbar = soundSeekbar;
    this.tvApps = tvApps;
    this.tvHome = tvHome;
    this.tvReback = tvReback;
    this.tvScreenshot = tvScreenshot;
  }

  @NonNull
  public static ActivityRemoteControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so the four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRemoteControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRemoteControlBinding>inflateInternal(inflater, R.layout.activity_remote_control, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRemoteControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root is returned unattached and its layout parameters are
    // not matched to any container.
    return ViewDataBinding.<ActivityRemoteControlBinding>inflateInternal(inflater, R.layout.activity_remote_control, null, false, component);
  }

  public static ActivityRemoteControlBinding bind(@NonNull View view) {
    // Only a view that is the root of an inflated activity_remote_control layout yields this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRemoteControlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding for
    // R.layout.activity_remote_control.
    return (ActivityRemoteControlBinding)bind(component, view, R.layout.activity_remote_control);
  }
}
