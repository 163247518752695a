/*
 * Holds typed references to activity_album_list's back button, its two lists and the send text. A
 * caller obtains them by inflating the layout or by binding an existing view tree. Every path goes
 * through ViewDataBinding with R.layout.activity_album_list, and ActivityAlbumListBindingImpl
 * fills the fields, keeping one extra TextView to itself.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belnenex.sender.R;

/**
 * Two RecyclerViews are exposed: recycleTitle and recyclerList.
 */
public abstract class ActivityAlbumListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recycleTitle;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView tvSend;

  /**
   * The subclass passes these four views in this order from slots 2 to 5 of its bindings array.
   */
  protected ActivityAlbumListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      RecyclerView recycleTitle,
      RecyclerView recyclerList,
      TextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recycleTitle = recycleTitle;
    this.recyclerList = recyclerList;
    this.tvSend = tvSend;
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component from DataBindingUtil; a true
    // attachToRoot needs a non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAlbumListBinding>inflateInternal(inflater, R.layout.activity_album_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAlbumListBinding>inflateInternal(inflater, R.layout.activity_album_list, null, false, component);
  }

  public static ActivityAlbumListBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from activity_album_list.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlbumListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAlbumListBinding)bind(component, view, R.layout.activity_album_list);
  }
}
