/*
 * Implements the daily consume row binding: the constructor collects the root and four TextViews
 * from binding tags, passes the four up, and requests a first full bind. setInfoBean records the
 * bean and sets dirty bit 0x1, invalidateAll sets bit 0x2, and each requests a rebind.
 * executeBindings clears the flags under the lock and copies the bean's price, name, unit and num
 * strings into the four TextViews, or nulls into all four when the bean is null.
 */
package com.zalratec.mtyl.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemDailyConsumeListBindingImpl extends ItemDailyConsumeListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every mapped view carries a binding tag, so no ID lookup is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemDailyConsumeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 for the root and 1 to 4 for the text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDailyConsumeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: nameText 1, unitText 2, numText 3, priceText 4, passed in the parent's
        // parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes binding markers now that the views are held; setRootTag below
        // then ties this binding to the root view.
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.numText.setTag(null);
        this.unitText.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // Ensures the first pass writes all four texts even before a bean is set.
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
        if (1 == variableId) {
            setInfoBean((com.zalratec.mtyl.mvvm.patient.bean.DailyConsumeInfoBean.InfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfoBean(@Nullable com.zalratec.mtyl.mvvm.patient.bean.DailyConsumeInfoBean.InfoBean InfoBean) {
        // executeBindings reads this field, so it is stored before the flag is set and the rebind
        // is requested.
        this.infoBean = InfoBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so edits inside the bean do not trigger a rebind;
        // setting the bean again does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalratec.mtyl.mvvm.patient.bean.DailyConsumeInfoBean.InfoBean infoBean = this.infoBean;
        java.lang.String infoBeanPrc = null;
        java.lang.String infoBeanName = null;
        java.lang.String infoBeanUnit = null;
        java.lang.String infoBeanNum = null;

        // Runs for either bit; after setInfoBean the flags are 0x1, and 0x1 & 0x3 = 0x1, so the
        // getters are read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (infoBean != null) {
                    // read infoBean.prc
                    infoBeanPrc = infoBean.getPrc();
                    // read infoBean.name
                    infoBeanName = infoBean.getName();
                    // read infoBean.unit
                    infoBeanUnit = infoBean.getUnit();
                    // read infoBean.num
                    infoBeanNum = infoBean.getNum();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each TextView gets exactly one getter; null strings show as empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, infoBeanName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numText, infoBeanNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unitText, infoBeanUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, infoBeanPrc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
