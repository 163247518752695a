/*
 * View binding, without data binding, for activity_apps_list. bind looks up each required child by
 * id and returns a binding only when all are found. Otherwise it throws, naming the missing id.
 * inflate never lets the inflater attach; it adds the root to the parent itself if asked, then
 * finishes through bind.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnenex.sender.R;

/**
 * View binding for activity_apps_list: back button and the grid of the receiver's apps.
 */
public final class ActivityAppsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerFunc;

  private ActivityAppsListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull RecyclerView recyclerFunc) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.recyclerFunc = recyclerFunc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that root is the layout's LinearLayout and not the parent. A
    // true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_apps_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppsListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. On a miss, break leaves id at the missing view,
    // so the error names that resource, for example iv_back if that view is gone.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_func;
      RecyclerView recyclerFunc = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFunc == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; a different root type throws
      // ClassCastException.
      return new ActivityAppsListBinding((LinearLayout) rootView, ivBack, recyclerFunc);
    }
    // Reached only through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
