/*
 * Binds the activity_wifi_error layout by finding its views once in the constructor and applying
 * one fixed text style on each binding pass. mapBindings fills a six-slot array: slots 0 and 1
 * hold the root and a text view located by their binding tags, and slots 2 to 5 come from the id
 * table in the static block. invalidateAll sets the single dirty bit and requests a rebind.
 * executeBindings later reads and clears the flags under the same lock and applies the style when
 * that bit was set. No variables or observed fields exist, so setVariable and onFieldChange change
 * nothing.
 */
package com.belnenex.sender.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belnenex.sender.R;

public class ActivityWifiErrorBindingImpl extends ActivityWifiErrorBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. The slot decides which constructor
    // argument gets the view. For example, iv_splash_top lands in slot 5 and from there reaches
    // the ivSplashTop parameter.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_top, 2);
    sViewsWithIds.put(R.id.iv_setting, 3);
    sViewsWithIds.put(R.id.qr_code_scan, 4);
    sViewsWithIds.put(R.id.iv_splash_top, 5);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView1;

  public ActivityWifiErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the array size: the two tagged views in slots 0 and 1 plus the four id-mapped views in
    // slots 2 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityWifiErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the base class's parameter order, not slot order. Slot 5 comes before
    // slot 4 because ivSplashTop precedes qrCodeScan. A local field count of 0 means no observable
    // field is tracked.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the binding tag that mapBindings used to locate this view.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    // Links the root view back to this binding so it can be looked up from the view. invalidateAll
    // then schedules the first run of executeBindings.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit ever tested, so assigning it rather than OR-ing loses nothing.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from construction until executeBindings runs. The field starts as all ones and
      // the constructor's invalidateAll sets it to 0x1.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable is held, so every id is reported as set and the argument is ignored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }



  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags while holding the lock. An invalidateAll that arrives during the
    // pass therefore sets a fresh bit and causes another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {

        // Passes the tagged text view and true to CommenViewAdapter.textStyleMidAdapter. This runs
        // once per invalidation, because only invalidateAll sets the bit.
        com.belnenex.sender.adapter.CommenViewAdapter.textStyleMidAdapter(this.mboundView1, true);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
