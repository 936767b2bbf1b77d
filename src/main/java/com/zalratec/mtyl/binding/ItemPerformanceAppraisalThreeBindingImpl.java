/*
 * Fills the name and value TextViews of a row from a ThreeInfoEntity, using a two-bit dirty mask
 * to decide when a pass must redraw. setThreeInfo and invalidateAll each set a bit and request a
 * rebind. executeBindings later snapshots and clears the mask, reads getName and getValue when the
 * entity is non-null, and writes both strings through TextViewBindingAdapter. Every read and write
 * of mDirtyFlags happens inside synchronized(this), so a setter that races with a pass never loses
 * its bit.
 */
package com.zalratec.mtyl.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemPerformanceAppraisalThreeBindingImpl extends ItemPerformanceAppraisalThreeBinding {

    /**
     * Both statics are null: there are no included layouts and no id-only views, so mapBindings
     * locates every view through the layout's binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPerformanceAppraisalThreeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array. Slot 0 is the root ConstraintLayout and slots 1 and 2
        // are the name and value views that the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPerformanceAppraisalThreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags were only needed to locate the views. Clearing them leaves setTag free for
        // other use, since the binding keeps its own references.
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // Forces the first pass. Without it the views would show nothing from the binding until
        // setThreeInfo is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value becomes just 0x2.
                // Because 0x2 & 0x3 is non-zero, the next pass rebinds with the current entity,
                // even when it is null.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed. This row has no child bindings that would
            // also need checking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted. An object of another type throws ClassCastException, and
        // any other id returns false without changing state.
        if (1 == variableId) {
            setThreeInfo((com.zalratec.mtyl.mvvm.doctor.bean.HospitalPerformanceInfoBean3.TwoInfoEntity.ThreeInfoEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setThreeInfo(@Nullable com.zalratec.mtyl.mvvm.doctor.bean.HospitalPerformanceInfoBean3.TwoInfoEntity.ThreeInfoEntity ThreeInfo) {
        this.mThreeInfo = ThreeInfo;
        synchronized(this) {
            // ORs in bit 0 so a pending invalidation keeps its own bit. For example, 0x2 becomes
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear property 1 change right away. The views themselves change later, on the
        // pass that requestRebind schedules.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock means a setter running after this point sets a fresh
        // bit and schedules another pass instead of being wiped here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String threeInfoName = null;
        com.zalratec.mtyl.mvvm.doctor.bean.HospitalPerformanceInfoBean3.TwoInfoEntity.ThreeInfoEntity threeInfo = mThreeInfo;
        java.lang.String threeInfoValue = null;

        // The 0x3 mask covers both the entity bit and the invalidate bit, so either change rereads
        // the fields. With a null entity both strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (threeInfo != null) {
                    // read threeInfo.name
                    threeInfoName = threeInfo.getName();
                    // read threeInfo.value
                    threeInfoValue = threeInfo.getValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null string empties the TextView. The adapter skips setText when the new text
            // equals the current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, threeInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, threeInfoValue);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): threeInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
