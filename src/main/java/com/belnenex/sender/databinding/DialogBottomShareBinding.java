/*
 * Gives typed access to the dialog_bottom_share layout through ViewDataBinding: a close image, a
 * title bar, two selectable RelativeLayout rows and a title text. The inflate overloads create the
 * tree from the layout resource, and the bind overloads wrap an existing tree. Both routes
 * delegate to ViewDataBinding and cast the result to this type. Calls without a component argument
 * use DataBindingUtil's default component, and the deprecated overloads accept one explicitly.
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

import com.belnenex.sender.R;

public abstract class DialogBottomShareBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final RelativeLayout rlSelectFile;

  @NonNull
  public final RelativeLayout rlSelectMedia;

  @NonNull
  public final TextView tvTitleReply;

  /**
   * Stores views that a subclass has already found. The first three arguments are passed unchanged
   * to ViewDataBinding, where the local field count sizes the set of observed fields.
   */
  protected DialogBottomShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, RelativeLayout llTitle, RelativeLayout rlSelectFile,
      RelativeLayout rlSelectMedia, TextView tvTitleReply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llTitle = llTitle;
    this.rlSelectFile = rlSelectFile;
    this.rlSelectMedia = rlSelectMedia;
    this.tvTitleReply = tvTitleReply;
  }

  @NonNull
  public static DialogBottomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null it supplies layout parameters even if attachToRoot is false, as with
    // LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBottomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated. It is the only overload that both takes a parent and accepts a caller-chosen
    // component.
    return ViewDataBinding.<DialogBottomShareBinding>inflateInternal(inflater, R.layout.dialog_bottom_share, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBottomShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBottomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and never attaches, so the returned binding's root view must be added to a
    // hierarchy by the caller.
    return ViewDataBinding.<DialogBottomShareBinding>inflateInternal(inflater, R.layout.dialog_bottom_share, null, false, component);
  }

  public static DialogBottomShareBinding bind(@NonNull View view) {
    // The view should be the root of a dialog_bottom_share tree, because the binding is resolved
    // against that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBottomShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on ViewDataBinding yielding a binding for dialog_bottom_share for this
    // view.
    return (DialogBottomShareBinding)bind(component, view, R.layout.dialog_bottom_share);
  }
}
