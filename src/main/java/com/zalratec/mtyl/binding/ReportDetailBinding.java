/*
 * Binds a ReportInfoBean to a detail layout by filling five text views with its age, check date,
 * company, bill number and name. setReport and invalidateAll set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits under the object's lock, reads the
 * bean once and pushes each string to its view. Views with layout IDs are mapped into binding
 * slots 6 to 9 and handed to the base class as its layout fields, while tagged views fill slots 0
 * to 5.
 */
package com.zalratec.mtyl.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;

public class ReportDetailBinding extends ItemReportListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // mapBindings puts each view found by ID at the index given here, after the tagged views
        // that occupy slots 0 to 5.
        sViewsWithIds.put(R.id.constraintLayout30, 6);
        sViewsWithIds.put(R.id.textView192, 7);
        sViewsWithIds.put(R.id.textView193, 8);
        sViewsWithIds.put(R.id.textView194, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView ageText;
    @NonNull
    private final android.widget.TextView dateText;
    @NonNull
    private final android.widget.TextView companyText;
    @NonNull
    private final android.widget.TextView billnoText;

    public ReportDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the six tagged views (0 to 5) and the four ID views (6 to 9).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ReportDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes the inherited nameText, so the name string written in executeBindings
        // lands in the base class's view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each bound view's tag is cleared once the view has been placed in its slot. setRootTag
        // then tags the root with this binding.
        this.mboundView0.setTag(null);
        this.ageText = (android.widget.TextView) bindings[2];
        this.ageText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[3];
        this.dateText.setTag(null);
        this.companyText = (android.widget.TextView) bindings[4];
        this.companyText.setTag(null);
        this.billnoText = (android.widget.TextView) bindings[5];
        this.billnoText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Only the invalidate-all bit is left set, so the first executeBindings pass fills every
        // view, with null text until a report is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending report bit. The 0x3 mask in
                // executeBindings still fires on bit 0x2 alone.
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
        // Only variable id 2 is accepted and any other id returns false. A non-null value of
        // another type throws ClassCastException on the cast.
        boolean variableSet = true;
        // 2 is the binding id of the report variable
        if (2 == variableId) {
            setReport((com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setReport(@Nullable com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean Report) {
        this.report = Report;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property 2 are told before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are swapped to zero under the lock. A setReport made while binding sets a
            // fresh bit and asks for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String reportAgeS = null;
        java.lang.String reportChkdate = null;
        java.lang.String reportCompany = null;
        java.lang.String reportBillno = null;
        java.lang.String reportName = null;
        // Copies the field into a local once so every view gets its values from the same bean.
        com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean report = this.report;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null report leaves all five strings null, and every view below is set to null
                // text. Example: dirtyFlags 0x1 after setReport(bean) passes the 0x3 mask, and all
                // five getters are read.
                if (report != null) {
                    // read report.chkdate
                    reportChkdate = report.getChkdate();
                    // read report.ageS
                    reportAgeS = report.getAgeS();
                    // read report.company
                    reportCompany = report.getCompany();
                    // read report.name
                    reportName = report.getName();
                    // read report.billno
                    reportBillno = report.getBillno();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ageText, reportAgeS);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, reportChkdate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyText, reportCompany);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billnoText, reportBillno);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, reportName);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): report
        flag 1 (0x2L): null
    flag mapping end*/
}
