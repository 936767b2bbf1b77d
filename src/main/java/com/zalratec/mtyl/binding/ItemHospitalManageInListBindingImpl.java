/*
 * Implements the hospital list row binding: it maps the layout's views into an array, keeps a
 * dirty-flag word, and copies Item.getName into the name text when a rebind runs. setItem and
 * invalidateAll each set a flag bit and call requestRebind. executeBindings later takes and clears
 * the flags under the object's lock, and writes the text only when bit 0 or bit 1 is set. No
 * fields are observed, so a change inside an Item shows only after setItem or invalidateAll is
 * called again.
 */
package com.zalratec.mtyl.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.mvvm.doctor.bean.Item;

public class ItemHospitalManageInListBindingImpl extends ItemHospitalManageInListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views that have an id but no binding expression get slots 2 to 4 by id; slot 0 is the root
    // and slot 1 the name text, which is why mapBindings is given a size of 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view57, 2);
    sViewsWithIds.put(R.id.view58, 3);
    sViewsWithIds.put(R.id.view48, 4);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ItemHospitalManageInListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemHospitalManageInListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of zero means no field observers are registered for this binding.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[4]
        , (android.view.View) bindings[2]
        , (android.view.View) bindings[3]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tags that mapBindings used to find the root and the name text.
    this.rootLayout.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting only 0x2L is enough for a full refresh, because executeBindings tests the mask
        // 0x3L, which covers this bit and the item bit.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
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
    // variable id 1: item
    if (1 == variableId) {
      setItem((Item) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable Item Item) {
    this.mItem = Item;
    synchronized(this) {
      // Bit 0 marks the item as changed; the OR keeps any pending full-refresh bit.
      mDirtyFlags |= 0x1L;
    }
    // Id 1 is the same id that setVariable maps to item.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and cleared under the lock, so a setItem during the rest of this method
      // sets a fresh bit and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String textViewNameState = null;
    com.zalratec.mtyl.mvvm.doctor.bean.Item item = mItem;

    if ((dirtyFlags & 0x3L) != 0) {
        // With a null item the local stays null, and the name text is set to null.
        if (item != null) {
            // read item.name
            textViewNameState = item.getName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, textViewNameState);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
