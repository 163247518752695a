/*
 * Gives typed access to the views of the item_list_album layout. Callers either inflate the layout
 * through an inflate overload, both of which end in bind, or hand an already inflated view to bind
 * directly. bind fetches each required child by ID in a fixed order, stops at the first one that
 * is absent and throws with that ID's resource name. The root also serves as rlItem, so getRoot
 * and rlItem return the same ConstraintLayout.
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

public final class ItemListAlbumBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ConstraintLayout clItemNo;

  @NonNull
  public final ImageView imageImag;

  @NonNull
  public final ImageView imageSelec;

  @NonNull
  public final ImageView imageVideo;

  /**
   * Not a separate child: bind assigns the root view here, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rlItem;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final TextView textVideo;

  private ItemListAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clItem,
      @NonNull ConstraintLayout clItemNo, @NonNull ImageView imageImag,
      @NonNull ImageView imageSelec, @NonNull ImageView imageVideo,
      @NonNull ConstraintLayout rlItem, @NonNull TextView textNumber, @NonNull TextView textVideo) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.clItemNo = clItemNo;
    this.imageImag = imageImag;
    this.imageSelec = imageSelec;
    this.imageVideo = imageVideo;
    this.rlItem = rlItem;
    this.textNumber = textNumber;
    this.textVideo = textVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent only supplies layout params; attaching is
    // done explicitly below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's ID,
    // which the code after the block turns into the error message.
    missingId: {
      id = R.id.cl_item;
      ConstraintLayout clItem = ViewBindings.findChildViewById(rootView, id);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.cl_item_no;
      ConstraintLayout clItemNo = ViewBindings.findChildViewById(rootView, id);
      if (clItemNo == null) {
        break missingId;
      }

      id = R.id.image_imag;
      ImageView imageImag = ViewBindings.findChildViewById(rootView, id);
      if (imageImag == null) {
        break missingId;
      }

      id = R.id.image_selec;
      ImageView imageSelec = ViewBindings.findChildViewById(rootView, id);
      if (imageSelec == null) {
        break missingId;
      }

      id = R.id.image_video;
      ImageView imageVideo = ViewBindings.findChildViewById(rootView, id);
      if (imageVideo == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step cannot fail on a missing view; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rlItem = (ConstraintLayout) rootView;

      id = R.id.text_number;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.text_video;
      TextView textVideo = ViewBindings.findChildViewById(rootView, id);
      if (textVideo == null) {
        break missingId;
      }

      return new ItemListAlbumBinding((ConstraintLayout) rootView, clItem, clItemNo, imageImag,
          imageSelec, imageVideo, rlItem, textNumber, textVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
