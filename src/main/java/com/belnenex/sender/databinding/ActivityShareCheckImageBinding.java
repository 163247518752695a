/*
 * Base binding for the share-check-image layout, with no view fields. Static inflate overloads
 * inflate R.layout.activity_share_check_image through ViewDataBinding.inflateInternal, and bind
 * overloads wrap a view already inflated from it. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated forms that take one.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belnenex.sender.R;

/**
 * Data binding base for activity_share_check_image; no view is bound.
 */
public abstract class ActivityShareCheckImageBinding extends ViewDataBinding {
  /**
   * Called by subclasses only; nothing beyond the base state is stored.
   */
  protected ActivityShareCheckImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The inflated tree joins root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityShareCheckImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form; the overload above ends here.
   */
  @Deprecated
  @NonNull
  public static ActivityShareCheckImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShareCheckImageBinding>inflateInternal(inflater, R.layout.activity_share_check_image, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no parent-based layout params reach the root.
   */
  @NonNull
  public static ActivityShareCheckImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareCheckImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityShareCheckImageBinding>inflateInternal(inflater, R.layout.activity_share_check_image, null, false, component);
  }

  /**
   * The library rejects a view not inflated from activity_share_check_image.
   */
  public static ActivityShareCheckImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareCheckImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityShareCheckImageBinding)bind(component, view, R.layout.activity_share_check_image);
  }
}
