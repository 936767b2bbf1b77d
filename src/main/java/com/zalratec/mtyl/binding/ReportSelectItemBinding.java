/*
 * Binds a ReportInfoBean to a selectable list row by writing its check date into the inherited
 * label view and its company into a private text view. The check box found by ID in slot 3 and the
 * text view in slot 1 are passed to ItemReportCompareList2Binding, while the root and company
 * views are kept here. setReport and invalidateAll set dirty bits and request a rebind.
 * executeBindings reads and clears those bits under the object's lock before updating both views.
 */
package com.zalratec.mtyl.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;

public class ReportSelectItemBinding extends ItemReportCompareList2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The check box is the only view found by ID and sits in slot 3, after the tagged root (0)
        // and text views (1 and 2); nothing in this class writes to it.
        sViewsWithIds.put(R.id.cbSelect, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView companyText;

    public ReportSelectItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ReportSelectItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // label is declared in the base class, but it is bound like the local views, so its tag is
        // cleared here as well.
        this.label.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.companyText = (android.widget.TextView) bindings[2];
        this.companyText.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x2 set, so the first pass writes null to both views until setReport
        // supplies a bean.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending report bit, and the 0x3 mask still causes a full refresh.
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
        // 2 is the binding id of the report variable
        if (2 == variableId) {
            // Id 2 is the only variable. Any other id returns false and changes nothing.
            setReport((com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setReport(@Nullable com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean Report) {
        // mReport belongs to the base class. The value is stored before the dirty bit is set, so
        // the next executeBindings pass reads it.
        this.mReport = Report;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String reportChkdate = null;
        java.lang.String reportCompany = null;
        // Both views read from this one bean, and a null bean leaves both strings null. Example:
        // setReport(null) sets 0x1, which passes the 0x3 mask, and both views get null text.
        com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean report = this.mReport;

        if ((dirtyFlags & 0x3L) != 0) {



                if (report != null) {
                    // read report.chkdate
                    reportChkdate = report.getChkdate();
                    // read report.company
                    reportCompany = report.getCompany();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, reportChkdate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyText, reportCompany);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): report
        flag 1 (0x2L): null
    flag mapping end*/
}
