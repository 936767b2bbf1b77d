/*
 * Binds a TwoInfoEntity's name into the title of a row that also holds a LinearLayout, a line View
 * and a nested RecyclerView. The static id map lets mapBindings find those three views by id,
 * while the title and root are found by binding tag. setTwoInfo and invalidateAll set dirty bits
 * and request a rebind. executeBindings then snapshots and clears the mask under the instance lock
 * and writes only the title. The other three views are located but never written by this class.
 */
package com.zalratec.mtyl.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;

public class ItemPerformanceAppraisalTwoBindingImpl extends ItemPerformanceAppraisalTwoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These three views carry ids but no bound expression. mapBindings finds them by id and
        // stores the LinearLayout in slot 2, the line view in slot 3 and the RecyclerView in slot
        // 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout17, 2);
        sViewsWithIds.put(R.id.viewLine_performanceList, 3);
        sViewsWithIds.put(R.id.rvThree_performanceList, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPerformanceAppraisalTwoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 is the title found by binding tag, and 2 to 4 come from the
        // id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPerformanceAppraisalTwoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow parameter order. For example, the title is slot 1 but the third view
        // argument. Both the casts and the id map must change together if the layout changes.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the title carry binding tags, so only those two are cleared. The
        // id-mapped views keep whatever tags they had.
        this.titleText.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the title is set even before setTwoInfo is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with 0x2, which 0x3 later matches, so the next pass redraws
                // from the current entity.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit means a pass is owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable. Other ids return false, and a wrongly typed object throws
        // ClassCastException on the cast.
        if (1 == variableId) {
            setTwoInfo((com.zalratec.mtyl.mvvm.doctor.bean.HospitalPerformanceInfoBean3.TwoInfoEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTwoInfo(@Nullable com.zalratec.mtyl.mvvm.doctor.bean.HospitalPerformanceInfoBean3.TwoInfoEntity TwoInfo) {
        this.mTwoInfo = TwoInfo;
        synchronized(this) {
            // OR keeps a pending invalidate bit. For example, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset together so a concurrent setter's bit survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String twoInfoName = null;
        com.zalratec.mtyl.mvvm.doctor.bean.HospitalPerformanceInfoBean3.TwoInfoEntity twoInfo = mTwoInfo;

        // Either dirty bit rereads the name. When the entity is null, twoInfoName stays null and
        // the title is emptied. The RecyclerView and its data are not touched anywhere in this
        // pass.
        if ((dirtyFlags & 0x3L) != 0) {



                if (twoInfo != null) {
                    // read twoInfo.name
                    twoInfoName = twoInfo.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, twoInfoName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): twoInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
