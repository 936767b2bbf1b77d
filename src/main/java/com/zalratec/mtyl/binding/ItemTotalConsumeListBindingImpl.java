/*
 * Wires the total consume item layout: the constructor maps twelve views, every one except the
 * root found through the ID table, passes the other eleven to the parent and schedules a bind.
 * setDailyConsumeInfo only stores the bean, and executeBindings only clears the dirty flags, so
 * this class writes no content into any view. The views are reachable through the public fields of
 * the parent.
 */
package com.zalratec.mtyl.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;

public class ItemTotalConsumeListBindingImpl extends ItemTotalConsumeListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every non-root slot comes from this table, since none of those views carries a binding
        // tag; slots 1 to 11 are all assigned here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl, 1);
        sViewsWithIds.put(R.id.dash_line, 2);
        sViewsWithIds.put(R.id.dash_line2, 4);
        sViewsWithIds.put(R.id.textView200, 6);
        sViewsWithIds.put(R.id.textView201, 7);
        sViewsWithIds.put(R.id.textView202, 8);
        sViewsWithIds.put(R.id.textView274, 9);
        sViewsWithIds.put(2131299644, 3);
        sViewsWithIds.put(2131298385, 10);
        sViewsWithIds.put(2131297035, 5);
        sViewsWithIds.put(2131300387, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemTotalConsumeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at 0 plus the eleven IDs above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemTotalConsumeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent's parameters, for example rootLayout from slot 5 and
        // consumeRecyclerView from slot 10.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root held a binding tag, so it is the only tag cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, which the next executeBindings pass clears without writing any view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // ID 1 is cast to DailyConsumeInfoBean, so a value of another type throws
        // ClassCastException; other IDs return false.
        if (1 == variableId) {
            setDailyConsumeInfo((com.zalratec.mtyl.mvvm.patient.bean.DailyConsumeInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDailyConsumeInfo(@Nullable com.zalratec.mtyl.mvvm.patient.bean.DailyConsumeInfoBean DailyConsumeInfo) {
        // Stores the reference only; no dirty bit, notification or rebind follows this call.
        this.dailyConsumeInfo = DailyConsumeInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags makes hasPendingBindings return false after a pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
