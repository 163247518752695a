/*
 * Holds typed references to the seven views with ids in activity_after_share_image: the shown
 * photo, the navigation buttons and the strip of shared ones. A caller gets these either by
 * inflating a new view tree or by binding one that already exists. Each factory ends in
 * ViewDataBinding.inflateInternal or bind with this layout's id.
 * ActivityAfterShareImageBindingImpl supplies the constructor arguments from the views found in
 * the tree.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belnenex.sender.R;

/**
 * Data binding base for activity_after_share_image: the shown photo and the strip of shared ones.
 */
public abstract class ActivityAfterShareImageBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once from the subclass's bindings array, so it cannot change
   * after construction.
   */
  @NonNull
  public final HorizontalScrollView horizScroll;

  @NonNull
  public final ImageView isNext;

  @NonNull
  public final ImageView isPrevious;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDetails;

  @NonNull
  public final RecyclerView recyclerPhoneHoriz;

  @NonNull
  public final TextView tvStep;

  /**
   * _localFieldCount sizes the set of observable fields the binding listens to; the subclass
   * passes 0 because the layout has no expressions.
   */
  protected ActivityAfterShareImageBinding(Object _bindingComponent, View _root, int _localFieldCount, HorizontalScrollView horizScroll, ImageView isNext, ImageView isPrevious, ImageView ivBack, ImageView ivDetails, RecyclerView recyclerPhoneHoriz, TextView tvStep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizScroll = horizScroll;
    this.isNext = isNext;
    this.isPrevious = isPrevious;
    this.ivBack = ivBack;
    this.ivDetails = ivDetails;
    this.recyclerPhoneHoriz = recyclerPhoneHoriz;
    this.tvStep = tvStep;
  }

  /**
   * Uses the component set through DataBindingUtil as the default. When attachToRoot is true the
   * new tree is added to root, which must then be non-null.
   */
  @NonNull
  public static ActivityAfterShareImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAfterShareImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAfterShareImageBinding>inflateInternal(inflater, R.layout.activity_after_share_image, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAfterShareImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAfterShareImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAfterShareImageBinding>inflateInternal(inflater, R.layout.activity_after_share_image, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from activity_after_share_image.
   */
  public static ActivityAfterShareImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAfterShareImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAfterShareImageBinding)bind(component, view, R.layout.activity_after_share_image);
  }
}
