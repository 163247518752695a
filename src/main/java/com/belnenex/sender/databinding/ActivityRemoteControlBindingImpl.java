/*
 * Builds the binding object for the remote control screen layout. mapBindings walks the inflated
 * tree into a 23-slot array, and the private constructor casts slots 1 to 22 into the base class's
 * view fields while keeping slot 0 as the root LinearLayout. The layout has no expressions, so the
 * dirty-flag cycle of invalidateAll, hasPendingBindings and executeBindings only sets and clears
 * mDirtyFlags and never touches a view.
 */
package com.belnenex.sender.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belnenex.sender.R;

public class ActivityRemoteControlBindingImpl extends ActivityRemoteControlBinding {

  /**
   * Null because the layout includes no other binding layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the bindings array; mapBindings reads it to place every view
   * it finds by id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; the views with ids follow in field order.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom_apps_key, 1);
    sViewsWithIds.put(R.id.bottom_back_key, 2);
    sViewsWithIds.put(R.id.bottom_home_key, 3);
    sViewsWithIds.put(R.id.bottom_screenshot_key, 4);
    sViewsWithIds.put(R.id.bt_bottom, 5);
    sViewsWithIds.put(R.id.bt_center, 6);
    sViewsWithIds.put(R.id.bt_left, 7);
    sViewsWithIds.put(R.id.bt_right, 8);
    sViewsWithIds.put(R.id.bt_top, 9);
    sViewsWithIds.put(R.id.cl_play, 10);
    sViewsWithIds.put(R.id.frame_test, 11);
    sViewsWithIds.put(R.id.iv_apps, 12);
    sViewsWithIds.put(R.id.iv_back, 13);
    sViewsWithIds.put(R.id.iv_home, 14);
    sViewsWithIds.put(R.id.iv_reback, 15);
    sViewsWithIds.put(R.id.iv_screenshot, 16);
    sViewsWithIds.put(R.id.iv_sound_tag, 17);
    sViewsWithIds.put(R.id.sound_seekbar, 18);
    sViewsWithIds.put(R.id.tv_apps, 19);
    sViewsWithIds.put(R.id.tv_home, 20);
    sViewsWithIds.put(R.id.tv_reback, 21);
    sViewsWithIds.put(R.id.tv_screenshot, 22);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * The size 23 is the root slot plus the 22 id slots above; the array must reach slot 22, so the
   * size is the highest slot plus one.
   */
  public ActivityRemoteControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }

  private ActivityRemoteControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 local fields since nothing is observed, then the 22 views in slot order; each cast
    // must match the view's class in the layout, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (android.widget.FrameLayout) bindings[11]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.SeekBar) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[22]
        );
    // The root has no id in the map, so it is taken from slot 0.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the layout tag the root carried for the library to recognise it; setRootTag then
    // stores this binding on the root in its place.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the one dirty bit and asks for a rebind, so a first pass runs even though nothing is
    // bound.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock guards mDirtyFlags against calls from other threads; requestRebind is called
    // outside it.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True until executeBindings zeroes the flags; with no included layouts there are no child
    // bindings to ask as well.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Every id and value is dropped and true comes back, so a caller cannot tell a known variable
   * from an unknown one here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables.
    return true;
  }

  /**
   * No observables are registered, as the local field count is 0, so no change notice can mark
   * this binding dirty.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions to evaluate; only the dirty flags are cleared.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
