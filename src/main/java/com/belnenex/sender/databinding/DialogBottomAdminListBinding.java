/*
 * Gives typed access to the views of the dialog_bottom_admin_list layout through ViewDataBinding:
 * a close image, a title bar, a RecyclerView and a title text. The inflate overloads build the
 * tree from the layout resource, and the bind overloads wrap a tree that already exists. In both
 * cases ViewDataBinding does the lookup and the result is cast to this type. The overloads without
 * a component fall back to DataBindingUtil's default component.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belnenex.sender.R;

public abstract class DialogBottomAdminListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final RecyclerView recyclerFunc;

  @NonNull
  public final TextView tvTitleReply;

  /**
   * Receives views that a subclass has already resolved. The component, root and local field count
   * are forwarded unchanged to ViewDataBinding, where the count sizes the set of observed fields.
   */
  protected DialogBottomAdminListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, RelativeLayout llTitle, RecyclerView recyclerFunc, TextView tvTitleReply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llTitle = llTitle;
    this.recyclerFunc = recyclerFunc;
    this.tvTitleReply = tvTitleReply;
  }

  @NonNull
  public static DialogBottomAdminListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root provides layout parameters even when attachToRoot is false, following
    // LayoutInflater's rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBottomAdminListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload that lets a caller choose the binding component used for this inflation.
    return ViewDataBinding.<DialogBottomAdminListBinding>inflateInternal(inflater, R.layout.dialog_bottom_admin_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBottomAdminListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBottomAdminListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller is responsible for placing
    // the binding's root view in a hierarchy.
    return ViewDataBinding.<DialogBottomAdminListBinding>inflateInternal(inflater, R.layout.dialog_bottom_admin_list, null, false, component);
  }

  public static DialogBottomAdminListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBottomAdminListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes ViewDataBinding returns a binding for dialog_bottom_admin_list, so view
    // should be the root of a tree inflated from that layout.
    return (DialogBottomAdminListBinding)bind(component, view, R.layout.dialog_bottom_admin_list);
  }
}
