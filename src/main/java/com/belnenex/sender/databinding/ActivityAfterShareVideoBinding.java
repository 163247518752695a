/*
 * Holds typed references to the four views with ids in activity_after_share_video: the two seek
 * buttons, the back button and the SeekBar. The static inflate and bind methods all pass this
 * layout's id to ViewDataBinding. There, ActivityAfterShareVideoBindingImpl is built from the
 * found views and fills these fields through the protected constructor.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belnenex.sender.R;

/**
 * Data binding base for activity_after_share_video: progress bar and seek buttons.
 */
public abstract class ActivityAfterShareVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btBackforward;

  @NonNull
  public final ImageView btForward;

  @NonNull
  public final ImageView ivBack;

  /**
   * A SeekBar, not a plain ProgressBar, so the user can drag it as well as watch it.
   */
  @NonNull
  public final SeekBar progressBar;

  /**
   * The view arguments arrive in the order the subclass reads them from slots 1 to 4 of its
   * bindings array.
   */
  protected ActivityAfterShareVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btBackforward, ImageView btForward, ImageView ivBack, SeekBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btBackforward = btBackforward;
    this.btForward = btForward;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
  }

  @NonNull
  public static ActivityAfterShareVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root, so root must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAfterShareVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAfterShareVideoBinding>inflateInternal(inflater, R.layout.activity_after_share_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAfterShareVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAfterShareVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAfterShareVideoBinding>inflateInternal(inflater, R.layout.activity_after_share_video, null, false, component);
  }

  public static ActivityAfterShareVideoBinding bind(@NonNull View view) {
    // Binds a tree that already exists, which must have come from activity_after_share_video.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAfterShareVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAfterShareVideoBinding)bind(component, view, R.layout.activity_after_share_video);
  }
}
