/*
 * Base binding for the share-camera layout, with no view fields. Its static inflate overloads
 * inflate R.layout.activity_share_camera through ViewDataBinding.inflateInternal, and its bind
 * overloads wrap a view already inflated from it. The forms without a component supply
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
 * Data binding base for activity_share_camera; no view is bound.
 */
public abstract class ActivityShareCameraBinding extends ViewDataBinding {
  /**
   * Subclasses call this with 0 local fields, as nothing in the layout is observed.
   */
  protected ActivityShareCameraBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The root is attached to only when attachToRoot is true; the binding is returned either way.
   */
  @NonNull
  public static ActivityShareCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form that the overload above forwards to.
   */
  @Deprecated
  @NonNull
  public static ActivityShareCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShareCameraBinding>inflateInternal(inflater, R.layout.activity_share_camera, root, attachToRoot, component);
  }

  /**
   * Null parent and no attach, so parent-based layout params are not applied.
   */
  @NonNull
  public static ActivityShareCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityShareCameraBinding>inflateInternal(inflater, R.layout.activity_share_camera, null, false, component);
  }

  /**
   * The view must come from activity_share_camera, or the library's bind fails.
   */
  public static ActivityShareCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareCameraBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityShareCameraBinding)bind(component, view, R.layout.activity_share_camera);
  }
}
