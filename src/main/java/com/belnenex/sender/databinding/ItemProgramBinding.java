/*
 * Holds the views of the item_program layout, whose root is a LinearLayout rather than a
 * ConstraintLayout. The inflate overloads hand the inflated root to bind, which requires
 * iv_item_program and tv_item_program and throws with the resource name of the first one absent.
 * No field aliases the root, so it is reachable only through getRoot.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnenex.sender.R;

public final class ItemProgramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemProgram;

  @NonNull
  public final TextView tvItemProgram;

  private ItemProgramBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivItemProgram,
      @NonNull TextView tvItemProgram) {
    this.rootView = rootView;
    this.ivItemProgram = ivItemProgram;
    this.tvItemProgram = tvItemProgram;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens below and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_item_program;
      ImageView ivItemProgram = ViewBindings.findChildViewById(rootView, id);
      if (ivItemProgram == null) {
        break missingId;
      }

      id = R.id.tv_item_program;
      TextView tvItemProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvItemProgram == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemProgramBinding((LinearLayout) rootView, ivItemProgram, tvItemProgram);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
