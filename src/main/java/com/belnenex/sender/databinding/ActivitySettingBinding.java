/*
 * Base binding for the settings layout. It exposes the back icon, three ConstraintLayout rows and
 * the tvDeviceT text view as public final fields that subclasses supply once at construction. The
 * static inflate overloads inflate R.layout.activity_setting through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing view of that layout;
 * each form without a component supplies DataBindingUtil.getDefaultComponent() and forwards to its
 * deprecated twin.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belnenex.sender.R;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout rlSettingDevice;

  @NonNull
  public final TextView tvDeviceT;

  @NonNull
  public final ConstraintLayout rlSettingAbout;

  @NonNull
  public final ConstraintLayout rlSettingAddlist;

  /**
   * The order of the view parameters must match the argument order used by the subclass, or views
   * land in the wrong fields or fail their casts.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      ConstraintLayout rlSettingDevice,
      TextView tvDeviceT,
      ConstraintLayout rlSettingAbout,
      ConstraintLayout rlSettingAddlist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rlSettingDevice = rlSettingDevice;
    this.tvDeviceT = tvDeviceT;
    this.rlSettingAbout = rlSettingAbout;
    this.rlSettingAddlist = rlSettingAddlist;
  }

  /**
   * Returns a binding whose views live in the new tree; root is only attached to when attachToRoot
   * is true.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form with an explicit component; the other overloads end here.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and without attaching, so the root gets no parent-based layout
   * params.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from activity_setting, or the library's bind
   * fails.
   */
  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the library building this type for R.layout.activity_setting.
   */
  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
