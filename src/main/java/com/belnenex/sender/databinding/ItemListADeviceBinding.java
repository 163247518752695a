/*
 * Binds the item_list_a_device layout: a ConstraintLayout root with two ImageViews, two TextViews
 * and a divider view. inflate creates the tree and hands it to bind. bind resolves the children by
 * id in a fixed order and throws on the first one missing. The rlItem field is the root itself
 * rather than a looked-up child, so only five lookups can fail.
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

public final class ItemListADeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aviItem;

  @NonNull
  public final TextView itemDeviceIp;

  @NonNull
  public final TextView itemDeviceName;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ConstraintLayout rlItem;

  @NonNull
  public final View vLineDisplay;

  private ItemListADeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aviItem,
      @NonNull TextView itemDeviceIp, @NonNull TextView itemDeviceName, @NonNull ImageView ivNext,
      @NonNull ConstraintLayout rlItem, @NonNull View vLineDisplay) {
    this.rootView = rootView;
    this.aviItem = aviItem;
    this.itemDeviceIp = itemDeviceIp;
    this.itemDeviceName = itemDeviceName;
    this.ivNext = ivNext;
    this.rlItem = rlItem;
    this.vLineDisplay = vLineDisplay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListADeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListADeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the item's root, then adds it to parent by hand
    // when asked. A null parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.item_list_a_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListADeviceBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id holding the failed id, which becomes the
    // resource name in the exception.
    missingId: {
      id = R.id.avi_item;
      ImageView aviItem = ViewBindings.findChildViewById(rootView, id);
      if (aviItem == null) {
        break missingId;
      }

      id = R.id.item_device_ip;
      TextView itemDeviceIp = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceIp == null) {
        break missingId;
      }

      id = R.id.item_device_name;
      TextView itemDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceName == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      // rlItem is the root view, not a child, so there is no lookup or null check. rlItem and
      // getRoot() return the same object.
      ConstraintLayout rlItem = (ConstraintLayout) rootView;

      // Checked last, so a missing divider is reported only when all earlier views were found. For
      // example, with both iv_next and v_line_display absent, the message names iv_next.
      id = R.id.v_line_display;
      View vLineDisplay = ViewBindings.findChildViewById(rootView, id);
      if (vLineDisplay == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout twice, once for rootView and once already for rlItem,
      // so a different root type fails with a ClassCastException at the rlItem line.
      return new ItemListADeviceBinding((ConstraintLayout) rootView, aviItem, itemDeviceIp,
          itemDeviceName, ivNext, rlItem, vLineDisplay);
    }
    // getResourceName yields the full package:type/entry name of the id, for example
    // com.belnenex.sender:id/v_line_display.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
