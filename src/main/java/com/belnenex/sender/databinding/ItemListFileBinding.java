/*
 * Holds the views of the item_list_file layout: two texts, two images and the root. The inflate
 * overloads inflate the layout and pass it to bind. bind checks file_name, file_size_date,
 * image_imag and image_selec in that order and throws with the resource name of the first one
 * absent. rlItem is the root itself, so rlItem and getRoot return the same object.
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

public final class ItemListFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSizeDate;

  @NonNull
  public final ImageView imageImag;

  @NonNull
  public final ImageView imageSelec;

  /**
   * Same object as rootView; bind assigns the cast root here.
   */
  @NonNull
  public final ConstraintLayout rlItem;

  private ItemListFileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fileName,
      @NonNull TextView fileSizeDate, @NonNull ImageView imageImag, @NonNull ImageView imageSelec,
      @NonNull ConstraintLayout rlItem) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.fileSizeDate = fileSizeDate;
    this.imageImag = imageImag;
    this.imageSelec = imageSelec;
    this.rlItem = rlItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListFileBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the missing view's ID for the message built after the block.
    missingId: {
      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_size_date;
      TextView fileSizeDate = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeDate == null) {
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

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout rlItem = (ConstraintLayout) rootView;

      return new ItemListFileBinding((ConstraintLayout) rootView, fileName, fileSizeDate, imageImag,
          imageSelec, rlItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
