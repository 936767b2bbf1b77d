/*
 * Writes a BZGGBean's title, sub-title and date into three TextViews of a list row. setItem and
 * invalidateAll record work in a two-bit dirty mask and request a rebind. executeBindings
 * snapshots and zeroes the mask under the instance lock, reads the three getters only for a
 * non-null bean, and sets all three views through TextViewBindingAdapter. All four views, root
 * included, are found by binding tag because there is no id map.
 */
package com.zalratec.mtyl.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemPolicyBindingImpl extends ItemPolicyBinding {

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

    public ItemPolicyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the date view, 2 the sub-title view and 3 the name view.
        // This is the reverse of the constructor's parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemPolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3] becomes nameText and bindings[1] becomes dateText. Reordering the layout's
        // tags without changing these casts would put each string in the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.subTitleText.setTag(null);
        // All three text views carried binding tags, so all three are cleared once their
        // references are held.
        this.dateText.setTag(null);
        setRootTag(root);
        // Triggers the initial pass so the views are set even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the all-ones start value. The mask 0x3 still matches it,
                // so the next pass redraws.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 maps to setItem. Any other id returns false, and an object that is not a
        // BZGGBean throws ClassCastException.
        if (1 == variableId) {
            setItem((com.zalratec.mtyl.common.bean.BZGGBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zalratec.mtyl.common.bean.BZGGBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR preserves an outstanding invalidate bit. For example, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Property 1 is announced at once. The TextViews change only when the scheduled pass runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked block keeps a concurrent setItem from being
            // swallowed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalratec.mtyl.common.bean.BZGGBean item = mItem;
        java.lang.String itemSub_title = null;
        java.lang.String itemDate = null;
        java.lang.String itemTitle = null;

        // Either bit rereads the bean. A null item leaves all three strings null, which empties
        // the views below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.sub_title
                    itemSub_title = item.getSub_title();
                    // read item.date
                    itemDate = item.getDate();
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // nameText shows the title and dateText the date.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemTitle);
            // The adapter only calls setText when the new value differs from what the view shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleText, itemSub_title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, itemDate);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
