/*
 * Binds the item_list_time_file layout, whose only required child is the file_title_name text.
 * Both inflate overloads end in bind. bind fails with the resource name of file_title_name if that
 * child is absent, and otherwise also exposes the root as rlItem.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnenex.sender.R;

public final class ItemListTimeFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fileTitleName;

  @NonNull
  public final ConstraintLayout rlItem;

  private ItemListTimeFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fileTitleName, @NonNull ConstraintLayout rlItem) {
    this.rootView = rootView;
    this.fileTitleName = fileTitleName;
    this.rlItem = rlItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListTimeFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListTimeFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_time_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListTimeFileBinding bind(@NonNull View rootView) {
    // With a single required child no labeled block is needed; the missing-view error is thrown
    // inline.
    int id = R.id.file_title_name;
    TextView fileTitleName = ViewBindings.findChildViewById(rootView, id);
    if (fileTitleName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rlItem and rootView end up as the same ConstraintLayout.
    ConstraintLayout rlItem = (ConstraintLayout) rootView;

    return new ItemListTimeFileBinding((ConstraintLayout) rootView, fileTitleName, rlItem);
  }
}
