/*
 * Exposes the views of the item_list_album_top layout: one image, one text and the root. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up image_imag and
 * then top_album_name, and throws with the resource name of whichever is missing first. rlItem is
 * the root view itself, cast to ConstraintLayout, not a looked-up child.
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

public final class ItemListAlbumTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageImag;

  @NonNull
  public final ConstraintLayout rlItem;

  @NonNull
  public final TextView topAlbumName;

  private ItemListAlbumTopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageImag,
      @NonNull ConstraintLayout rlItem, @NonNull TextView topAlbumName) {
    this.rootView = rootView;
    this.imageImag = imageImag;
    this.rlItem = rlItem;
    this.topAlbumName = topAlbumName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListAlbumTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListAlbumTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_album_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListAlbumTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_imag;
      ImageView imageImag = ViewBindings.findChildViewById(rootView, id);
      if (imageImag == null) {
        break missingId;
      }

      // The root is reused as rlItem; this cast runs before top_album_name is checked, so a wrong
      // root type fails here first.
      ConstraintLayout rlItem = (ConstraintLayout) rootView;

      id = R.id.top_album_name;
      TextView topAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (topAlbumName == null) {
        break missingId;
      }

      return new ItemListAlbumTopBinding((ConstraintLayout) rootView, imageImag, rlItem,
          topAlbumName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
