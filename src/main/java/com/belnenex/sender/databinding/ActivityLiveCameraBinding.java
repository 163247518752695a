/*
 * Exposes the camera preview SurfaceView and the close ImageView of activity_live_camera as public
 * final fields, and provides the static inflate and bind entry points for that layout. All inflate
 * overloads end in ViewDataBinding.inflateInternal, and both bind overloads in
 * ViewDataBinding.bind, with R.layout.activity_live_camera. The overloads that take no component
 * use DataBindingUtil.getDefaultComponent().
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.SurfaceView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belnenex.sender.R;

public abstract class ActivityLiveCameraBinding extends ViewDataBinding {
  @NonNull
  public final SurfaceView cameraPreview;

  @NonNull
  public final ImageView ivCameraClose;

  /**
   * Both views arrive by position after the observed-field count, SurfaceView first, and the
   * subclass passes them in that order.
   */
  protected ActivityLiveCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SurfaceView cameraPreview,
      ImageView ivCameraClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPreview = cameraPreview;
    this.ivCameraClose = ivCameraClose;
  }

  @NonNull
  public static ActivityLiveCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLiveCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveCameraBinding>inflateInternal(inflater, R.layout.activity_live_camera, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLiveCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns an unattached layout, since no parent is given.
    return ViewDataBinding.<ActivityLiveCameraBinding>inflateInternal(inflater, R.layout.activity_live_camera, null, false, component);
  }

  public static ActivityLiveCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiveCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view that is the root of activity_live_camera.
    return (ActivityLiveCameraBinding)bind(component, view, R.layout.activity_live_camera);
  }
}
