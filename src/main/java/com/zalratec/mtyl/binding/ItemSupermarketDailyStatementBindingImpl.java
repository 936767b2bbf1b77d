/*
 * Concrete binding for a supermarket daily statement row that fills four TextViews from a
 * SupermarketDailyStatementInfoBean. Every view in the layout carries an expression, so
 * mapBindings needs no id table and only a five-slot array; setting the bean or invalidating
 * raises bits in mDirtyFlags and requests a rebind, and executeBindings clears the bits under the
 * lock and rewrites all four texts if either was set.
 */
package com.zalratec.mtyl.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSupermarketDailyStatementBindingImpl extends ItemSupermarketDailyStatementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because no view is reached by id alone; all are found through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSupermarketDailyStatementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 and the four TextViews at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSupermarketDailyStatementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positions do not follow argument order: tvBalance comes from index 3 and tvAmount from
        // index 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvBalance.setTag(null);
        this.tvAmount.setTag(null);
        this.tvRemark.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 overwrites any pending bits and alone satisfies the 0x3 mask, so the next
                // pass rewrites all four texts.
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
        // Id 1 is the id setDailyStatementInfo notifies with; other ids return false, and a value
        // of another type throws ClassCastException.
        if (1 == variableId) {
            setDailyStatementInfo((com.zalratec.mtyl.mvvm.patient.bean.SupermarketDailyStatementInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDailyStatementInfo(@Nullable com.zalratec.mtyl.mvvm.patient.bean.SupermarketDailyStatementInfoBean DailyStatementInfo) {
        this.mDailyStatementInfo = DailyStatementInfo;
        synchronized(this) {
            // OR keeps a pending 0x2; the same bean set twice still requests a rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock keeps bits raised by a concurrent set
            // call for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dailyStatementInfoName = null;
        com.zalratec.mtyl.mvvm.patient.bean.SupermarketDailyStatementInfoBean dailyStatementInfo = mDailyStatementInfo;
        java.lang.String dailyStatementInfoAmount = null;
        java.lang.String dailyStatementInfoT = null;
        java.lang.String dailyStatementInfoP = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves all four strings null, emptying the views.
                if (dailyStatementInfo != null) {
                    // read dailyStatementInfo.name
                    dailyStatementInfoName = dailyStatementInfo.getName();
                    // read dailyStatementInfo.amount
                    dailyStatementInfoAmount = dailyStatementInfo.getAmount();
                    // read dailyStatementInfo.t
                    dailyStatementInfoT = dailyStatementInfo.getT();
                    // read dailyStatementInfo.p
                    dailyStatementInfoP = dailyStatementInfo.getP();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dailyStatementInfoName);
            // tvBalance receives getP() and tvRemark receives getT().
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBalance, dailyStatementInfoP);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, dailyStatementInfoAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemark, dailyStatementInfoT);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dailyStatementInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
