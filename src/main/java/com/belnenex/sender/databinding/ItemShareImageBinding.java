/*
 * Binds the item_share_image layout: one required image, image_imag, inside a ConstraintLayout
 * root that is also exposed as rlItem. Inflating through either overload ends in bind, which
 * throws with the resource name of image_imag if it is missing.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnenex.sender.R;

public final class ItemShareImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageImag;

  @NonNull
  public final ConstraintLayout rlItem;

  private ItemShareImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageImag,
      @NonNull ConstraintLayout rlItem) {
    this.rootView = rootView;
    this.imageImag = imageImag;
    this.rlItem = rlItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation; the explicit addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_share_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_imag;
      ImageView imageImag = ViewBindings.findChildViewById(rootView, id);
      if (imageImag == null) {
        break missingId;
      }

      // Reached only once image_imag is found; rlItem and the root are the same object.
      ConstraintLayout rlItem = (ConstraintLayout) rootView;

      return new ItemShareImageBinding((ConstraintLayout) rootView, imageImag, rlItem);
    }
    // id can only be R.id.image_imag at this point, since that is the sole lookup that can break
    // out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
