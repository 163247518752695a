/*
 * Declares typed handles for the activity_file_list layout, a back ImageView and a RecyclerView,
 * and the static ways to obtain an instance. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_file_list. Both bind overloads go through
 * ViewDataBinding.bind with the same layout id. The variants without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belnenex.sender.R;

public abstract class ActivityFileListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * Views are assigned by position. A subclass passes them in this order, after the number of
   * observed fields.
   */
  protected ActivityFileListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      RecyclerView recyclerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerList = recyclerList;
  }

  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFileListBinding>inflateInternal(inflater, R.layout.activity_file_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the inflater cannot resolve the root's layout parameters against one, and the
    // result is not attached anywhere.
    return ViewDataBinding.<ActivityFileListBinding>inflateInternal(inflater, R.layout.activity_file_list, null, false, component);
  }

  public static ActivityFileListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFileListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFileListBinding)bind(component, view, R.layout.activity_file_list);
  }
}
