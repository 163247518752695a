/*
 * Holds typed references to the views of the activity_wifi_error layout: a top ConstraintLayout
 * and three ImageViews. It builds on ViewDataBinding. The inflate overloads create the view tree
 * from that layout resource, while the bind overloads wrap a tree that is already inflated. Both
 * paths hand the work to ViewDataBinding and cast the result to this type. Overloads without a
 * component argument pass DataBindingUtil's default component, and the deprecated ones let a
 * caller supply its own.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belnenex.sender.R;

public abstract class ActivityWifiErrorBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivSplashTop;

  @NonNull
  public final ImageView qrCodeScan;

  /**
   * Takes views that a subclass has already located. The first three arguments go unchanged to
   * ViewDataBinding, and _localFieldCount there sizes the set of observed fields.
   */
  protected ActivityWifiErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTop, ImageView ivSetting, ImageView ivSplashTop, ImageView qrCodeScan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTop = clTop;
    this.ivSetting = ivSetting;
    this.ivSplashTop = ivSplashTop;
    this.qrCodeScan = qrCodeScan;
  }

  @NonNull
  public static ActivityWifiErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, a non-null root supplies layout parameters even when attachToRoot is
    // false. Passing true with a null root has nothing to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. It is the only inflate path that attaches to a parent and takes an explicit
   * component.
   */
  @Deprecated
  @NonNull
  public static ActivityWifiErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWifiErrorBinding>inflateInternal(inflater, R.layout.activity_wifi_error, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWifiErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWifiErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned binding's
    // root view to a hierarchy itself.
    return ViewDataBinding.<ActivityWifiErrorBinding>inflateInternal(inflater, R.layout.activity_wifi_error, null, false, component);
  }

  /**
   * The view is expected to be the root of an activity_wifi_error tree, because the binding is
   * looked up by that layout id.
   */
  public static ActivityWifiErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWifiErrorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWifiErrorBinding)bind(component, view, R.layout.activity_wifi_error);
  }
}
