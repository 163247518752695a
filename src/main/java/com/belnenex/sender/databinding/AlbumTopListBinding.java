/*
 * Wraps the album_top_list layout in a view-binding object that holds its LinearLayout root and
 * one required RecyclerView. inflate builds the tree and passes it to bind. bind looks up the
 * RecyclerView by id and throws if it is absent, so a returned binding always has both views.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnenex.sender.R;

public final class AlbumTopListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleTitle;

  private AlbumTopListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycleTitle) {
    this.rootView = rootView;
    this.recycleTitle = recycleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumTopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumTopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so that bind receives the layout's
    // own root and not the parent. The add is then done by hand, and attachToParent true with a
    // null parent fails on addView.
    View root = inflater.inflate(R.layout.album_top_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumTopListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for a missing view. id keeps the last id tried, so the
    // exception message names the missing view.
    missingId: {
      id = R.id.recycle_title;
      RecyclerView recycleTitle = ViewBindings.findChildViewById(rootView, id);
      if (recycleTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type causes a
      // ClassCastException.
      return new AlbumTopListBinding((LinearLayout) rootView, recycleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
