/*
 * Binds the item_list_func layout: an image, a text and the root. Inflating through either
 * overload ends in bind, which requires func_imag and func_text and throws with the resource name
 * of the first one absent. rlItem is the root itself, cast to ConstraintLayout.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnenex.sender.R;

public final class ItemListFuncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView funcImag;

  @NonNull
  public final TextView funcText;

  @NonNull
  public final ConstraintLayout rlItem;

  private ItemListFuncBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView funcImag,
      @NonNull TextView funcText, @NonNull ConstraintLayout rlItem) {
    this.rootView = rootView;
    this.funcImag = funcImag;
    this.funcText = funcText;
    this.rlItem = rlItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below with addView, so a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_list_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListFuncBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming the missing view, which the code after the
    // block reads.
    missingId: {
      id = R.id.func_imag;
      ImageView funcImag = ViewBindings.findChildViewById(rootView, id);
      if (funcImag == null) {
        break missingId;
      }

      id = R.id.func_text;
      TextView funcText = ViewBindings.findChildViewById(rootView, id);
      if (funcText == null) {
        break missingId;
      }

      // Aliases the root; no lookup is made, so this step fails only if the root is not a
      // ConstraintLayout.
      ConstraintLayout rlItem = (ConstraintLayout) rootView;

      return new ItemListFuncBinding((ConstraintLayout) rootView, funcImag, funcText, rlItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
