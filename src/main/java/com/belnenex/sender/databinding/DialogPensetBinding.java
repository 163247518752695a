/*
 * Binds the dialog_penset layout: a LinearLayout root holding four BackColorButton.BackSizeButton
 * views and one clear ImageView. inflate creates the tree and hands it to bind. bind resolves the
 * five children by id in a fixed order and stops at the first one that is missing. A binding is
 * built only when all five were found, so none of its fields is null.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnenex.sender.R;
import com.belnenex.sender.tool.BackColorButton;

public final class DialogPensetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BackColorButton.BackSizeButton bsbBackSize01;

  @NonNull
  public final BackColorButton.BackSizeButton bsbBackSize02;

  @NonNull
  public final BackColorButton.BackSizeButton bsbBackSize03;

  @NonNull
  public final BackColorButton.BackSizeButton bsbBackSize04;

  @NonNull
  public final ImageView ivButtonClear;

  private DialogPensetBinding(@NonNull LinearLayout rootView,
      @NonNull BackColorButton.BackSizeButton bsbBackSize01,
      @NonNull BackColorButton.BackSizeButton bsbBackSize02,
      @NonNull BackColorButton.BackSizeButton bsbBackSize03,
      @NonNull BackColorButton.BackSizeButton bsbBackSize04, @NonNull ImageView ivButtonClear) {
    this.rootView = rootView;
    this.bsbBackSize01 = bsbBackSize01;
    this.bsbBackSize02 = bsbBackSize02;
    this.bsbBackSize03 = bsbBackSize03;
    this.bsbBackSize04 = bsbBackSize04;
    this.ivButtonClear = ivButtonClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPensetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPensetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind gets the layout's own root. When attachToParent is
    // true the root is added manually, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_penset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPensetBinding bind(@NonNull View rootView) {
    int id;
    // One labeled block serves every lookup. A null result breaks out with id still holding the id
    // that failed, and the code after the block turns that into the exception message.
    missingId: {
      id = R.id.bsb_back_size_01;
      BackColorButton.BackSizeButton bsbBackSize01 = ViewBindings.findChildViewById(rootView, id);
      // Example: if bsb_back_size_01 is found but bsb_back_size_02 is not, the check after the
      // second lookup breaks out with id set to bsb_back_size_02. The message then ends with
      // com.belnenex.sender:id/bsb_back_size_02.
      if (bsbBackSize01 == null) {
        break missingId;
      }

      id = R.id.bsb_back_size_02;
      BackColorButton.BackSizeButton bsbBackSize02 = ViewBindings.findChildViewById(rootView, id);
      if (bsbBackSize02 == null) {
        break missingId;
      }

      id = R.id.bsb_back_size_03;
      BackColorButton.BackSizeButton bsbBackSize03 = ViewBindings.findChildViewById(rootView, id);
      if (bsbBackSize03 == null) {
        break missingId;
      }

      id = R.id.bsb_back_size_04;
      BackColorButton.BackSizeButton bsbBackSize04 = ViewBindings.findChildViewById(rootView, id);
      if (bsbBackSize04 == null) {
        break missingId;
      }

      // Checked last, so it is named in the exception only when all four size buttons exist.
      id = R.id.iv_button_clear;
      ImageView ivButtonClear = ViewBindings.findChildViewById(rootView, id);
      if (ivButtonClear == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout with a different root type causes a
      // ClassCastException here.
      return new DialogPensetBinding((LinearLayout) rootView, bsbBackSize01, bsbBackSize02,
          bsbBackSize03, bsbBackSize04, ivButtonClear);
    }
    // getResourceName gives the package, type and entry name of the id, which makes the failing
    // view identifiable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
