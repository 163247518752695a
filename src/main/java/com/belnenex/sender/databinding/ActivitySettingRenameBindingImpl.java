/*
 * Concrete binding for the rename-settings layout. A 7-slot array from mapBindings gives the root
 * in slot 0, mboundView1 in slot 1 and the five id views in slots 2 to 6, which go to the base
 * constructor in that order. One dirty bit ties invalidateAll, hasPendingBindings and
 * executeBindings together, and the one pass calls CommenViewAdapter.textStyleMidAdapter on
 * mboundView1 with true.
 */
package com.belnenex.sender.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belnenex.sender.R;

public class ActivitySettingRenameBindingImpl extends ActivitySettingRenameBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Null: no binding layouts are included.
    sIncludes = null;
    // Ids start at slot 2; slots 0 and 1 hold the root and mboundView1, which are found by binding
    // tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_back, 2);
    sViewsWithIds.put(R.id.device_name, 3);
    sViewsWithIds.put(R.id.iv_clear, 4);
    sViewsWithIds.put(R.id.tv_tip, 5);
    sViewsWithIds.put(R.id.is_save, 6);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView1;

  public ActivitySettingRenameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the highest slot, 6, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivitySettingRenameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the layout's view class; deviceName at slot 3 must be an EditText.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.EditText) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the tags mapBindings relied on, now that the views are held in fields.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    // Ties this binding to the root view for later bind lookups.
    setRootTag(root);
    // Sets the dirty bit so the first pass calls the adapter.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending means a flag bit is set that executeBindings has not yet cleared.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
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
    // Reads and clears the flags in one locked step, and the adapter runs after the lock is
    // released.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Bit 0x1 comes from the all-ones start or from invalidateAll; flags of 1 run the adapter,
    // flags of 0 skip it.
    if ((dirtyFlags & 0x1L) != 0) {

        com.belnenex.sender.adapter.CommenViewAdapter.textStyleMidAdapter(this.mboundView1, true);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
