/*
 * Exposes the views of the item_list_take_photo layout: an image, a text and the root. The inflate
 * overloads feed the inflated root to bind, which looks up image_imag and then text_video and
 * throws with the resource name of whichever is missing first. The root is also exposed as
 * rlTakePhoto.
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

public final class ItemListTakePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageImag;

  /**
   * The root view itself, not a child; bind assigns the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rlTakePhoto;

  @NonNull
  public final TextView textVideo;

  private ItemListTakePhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageImag,
      @NonNull ConstraintLayout rlTakePhoto, @NonNull TextView textVideo) {
    this.rootView = rootView;
    this.imageImag = imageImag;
    this.rlTakePhoto = rlTakePhoto;
    this.textVideo = textVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attaching is explicit below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListTakePhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_imag;
      ImageView imageImag = ViewBindings.findChildViewById(rootView, id);
      if (imageImag == null) {
        break missingId;
      }

      // Cast before text_video is checked, so a root of the wrong type fails with
      // ClassCastException even if text_video is also missing.
      ConstraintLayout rlTakePhoto = (ConstraintLayout) rootView;

      id = R.id.text_video;
      TextView textVideo = ViewBindings.findChildViewById(rootView, id);
      if (textVideo == null) {
        break missingId;
      }

      return new ItemListTakePhotoBinding((ConstraintLayout) rootView, imageImag, rlTakePhoto,
          textVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
