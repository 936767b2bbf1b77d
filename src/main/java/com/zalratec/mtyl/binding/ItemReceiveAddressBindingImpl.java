/*
 * Writes a ReceiveAddressInfoBean's address, consignee mobile and consignee name into three
 * TextViews of a list row. It locates three more views by id without ever writing to them.
 * setAddress and invalidateAll set bits in a two-bit dirty mask and request a rebind.
 * executeBindings snapshots and clears the mask under the instance lock, reads the getters only
 * for a non-null bean, and updates the views through TextViewBindingAdapter.
 */
package com.zalratec.mtyl.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.mvvm.patient.bean.ReceiveAddressInfoBean;

public class ItemReceiveAddressBindingImpl extends ItemReceiveAddressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no bound expression. mapBindings stores appCompatImageView61 in
        // slot 4, tvDefaultReceiveAddressItem in slot 5 and aivEditReceiveAddressItem in slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appCompatImageView61, 4);
        sViewsWithIds.put(R.id.tvDefault_receiveAddressItem, 5);
        sViewsWithIds.put(R.id.aivEdit_receiveAddressItem, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemReceiveAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, 1 to 3 are the name, mobile and address views found by
        // binding tag, and 4 to 6 come from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemReceiveAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order. For example, aivEditReceiveAddressItem is slot
        // 6 but the first view argument, and tvNameReceiveAddressItem is slot 1 but the last.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only views located by binding tag have their tags cleared. The three id-mapped views
        // keep theirs.
        this.tvAddressReceiveAddressItem.setTag(null);
        this.tvMobileReceiveAddressItem.setTag(null);
        this.tvNameReceiveAddressItem.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the row is filled, or emptied, even before setAddress runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with 0x2. That matches 0x3 in executeBindings, so the next
                // pass redraws from the current bean.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this row knows. Other ids return false, and a wrongly typed
        // object fails the cast with ClassCastException.
        if (1 == variableId) {
            setAddress((ReceiveAddressInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddress(@Nullable ReceiveAddressInfoBean Address) {
        this.mAddress = Address;
        synchronized(this) {
            // OR keeps an invalidate bit already pending. For example, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn of the change at once. The views update on the scheduled
        // pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask together means a setter that runs mid-pass sets a new
            // bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReceiveAddressInfoBean address = mAddress;
        java.lang.String addressAddress = null;
        java.lang.String addressConsignee_mobile = null;
        java.lang.String addressConsignee_name = null;

        // Either bit rereads the bean. With a null bean all three strings stay null, so the three
        // views are emptied.
        if ((dirtyFlags & 0x3L) != 0) {



                if (address != null) {
                    // read address.address
                    addressAddress = address.getAddress();
                    // read address.consignee_mobile
                    addressConsignee_mobile = address.getConsignee_mobile();
                    // read address.consignee_name
                    addressConsignee_name = address.getConsignee_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each setText call is skipped when the view already holds equal text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressReceiveAddressItem, addressAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMobileReceiveAddressItem, addressConsignee_mobile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameReceiveAddressItem, addressConsignee_name);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): address
        flag 1 (0x2L): null
    flag mapping end*/
}
