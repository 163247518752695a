/*
 * Exposes the views of the layout_float layout: an image, a text and a ConstraintLayout root. The
 * inflate overloads pass the inflated root to bind, which looks up iv_admin_list and then
 * tv_listnumber and throws with the resource name of the first one absent. No field aliases the
 * root, so it is reached through getRoot.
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

public final class LayoutFloatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdminList;

  @NonNull
  public final TextView tvListnumber;

  private LayoutFloatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdminList,
      @NonNull TextView tvListnumber) {
    this.rootView = rootView;
    this.ivAdminList = ivAdminList;
    this.tvListnumber = tvListnumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, only supplies layout params; addView below needs it non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_admin_list;
      ImageView ivAdminList = ViewBindings.findChildViewById(rootView, id);
      if (ivAdminList == null) {
        break missingId;
      }

      id = R.id.tv_listnumber;
      TextView tvListnumber = ViewBindings.findChildViewById(rootView, id);
      if (tvListnumber == null) {
        break missingId;
      }

      // Built only once both children are found; the root cast fails with ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new LayoutFloatBinding((ConstraintLayout) rootView, ivAdminList, tvListnumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
