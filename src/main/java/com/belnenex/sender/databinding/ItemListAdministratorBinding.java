/*
 * Binds the item_list_administrator layout: a ConstraintLayout root with four ImageViews, a name
 * TextView and a divider view. inflate builds the tree and passes it to bind. bind resolves the
 * children by id in a fixed order and throws a NullPointerException naming the first missing one.
 * rlItem is taken from the root itself, so a finished binding holds every view and none of its
 * fields is null.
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

public final class ItemListAdministratorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ibClientCasting;

  @NonNull
  public final ImageView ibClientDisconnect;

  @NonNull
  public final ImageView ibClientModerator;

  @NonNull
  public final ImageView ivClientIcon;

  @NonNull
  public final ConstraintLayout rlItem;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final View vLineDisplay;

  private ItemListAdministratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ibClientCasting, @NonNull ImageView ibClientDisconnect,
      @NonNull ImageView ibClientModerator, @NonNull ImageView ivClientIcon,
      @NonNull ConstraintLayout rlItem, @NonNull TextView tvClientName, @NonNull View vLineDisplay) {
    this.rootView = rootView;
    this.ibClientCasting = ibClientCasting;
    this.ibClientDisconnect = ibClientDisconnect;
    this.ibClientModerator = ibClientModerator;
    this.ivClientIcon = ivClientIcon;
    this.rlItem = rlItem;
    this.tvClientName = tvClientName;
    this.vLineDisplay = vLineDisplay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListAdministratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListAdministratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind always receives the item root. When attachToParent is true
    // the root is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_list_administrator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListAdministratorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block routes every failed lookup to one exit. id is updated before each lookup,
    // so it always names the view that was not found.
    missingId: {
      // The lookup order fixes which view is reported when several are missing: casting,
      // disconnect, moderator, icon, name, then divider.
      id = R.id.ib_client_casting;
      ImageView ibClientCasting = ViewBindings.findChildViewById(rootView, id);
      if (ibClientCasting == null) {
        break missingId;
      }

      id = R.id.ib_client_disconnect;
      ImageView ibClientDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (ibClientDisconnect == null) {
        break missingId;
      }

      id = R.id.ib_client_moderator;
      ImageView ibClientModerator = ViewBindings.findChildViewById(rootView, id);
      if (ibClientModerator == null) {
        break missingId;
      }

      id = R.id.iv_client_icon;
      ImageView ivClientIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivClientIcon == null) {
        break missingId;
      }

      // Not a lookup: rlItem is the root cast to ConstraintLayout, so it shares identity with
      // rootView. A non-ConstraintLayout root fails here with a ClassCastException rather than
      // through the missing-view path.
      ConstraintLayout rlItem = (ConstraintLayout) rootView;

      // A missing name view is reported only after all four image views were found.
      id = R.id.tv_client_name;
      TextView tvClientName = ViewBindings.findChildViewById(rootView, id);
      if (tvClientName == null) {
        break missingId;
      }

      // Checked last. If only the divider is absent, the message ends with
      // com.belnenex.sender:id/v_line_display.
      id = R.id.v_line_display;
      View vLineDisplay = ViewBindings.findChildViewById(rootView, id);
      if (vLineDisplay == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameters, because several of them
      // share the ImageView type and a swap would still compile.
      return new ItemListAdministratorBinding((ConstraintLayout) rootView, ibClientCasting,
          ibClientDisconnect, ibClientModerator, ivClientIcon, rlItem, tvClientName, vLineDisplay);
    }
    // getResourceName turns the saved id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
