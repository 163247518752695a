/*
 * Base binding for the rename-settings layout. It keeps the back and clear icons, the deviceName
 * EditText and the two text views as public final fields filled once by a subclass. Static inflate
 * calls go through ViewDataBinding.inflateInternal with R.layout.activity_setting_rename, and bind
 * calls wrap a view already inflated from it; the forms without a component supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belnenex.sender.R;

public abstract class ActivitySettingRenameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText deviceName;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView isSave;

  /**
   * The subclass must pass the five views in this parameter order, matching its slot order 2 to 6.
   */
  protected ActivitySettingRenameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      EditText deviceName,
      ImageView ivClear,
      TextView tvTip,
      TextView isSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.deviceName = deviceName;
    this.ivClear = ivClear;
    this.tvTip = tvTip;
    this.isSave = isSave;
  }

  /**
   * attachToRoot decides whether the inflated tree is added to root; the binding is returned
   * either way.
   */
  @NonNull
  public static ActivitySettingRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form; the other overloads forward here.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingRenameBinding>inflateInternal(inflater, R.layout.activity_setting_rename, root, attachToRoot, component);
  }

  /**
   * Null parent and no attach, so the root's layout params are not resolved against a parent.
   */
  @NonNull
  public static ActivitySettingRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingRenameBinding>inflateInternal(inflater, R.layout.activity_setting_rename, null, false, component);
  }

  /**
   * The library checks the view's tag against this layout and refuses a view from another one.
   */
  public static ActivitySettingRenameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingRenameBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingRenameBinding)bind(component, view, R.layout.activity_setting_rename);
  }
}
