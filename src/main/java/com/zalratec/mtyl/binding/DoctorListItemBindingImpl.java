/*
 * Concrete binding for a doctor list item that copies five string properties of a
 * SpecialistTeamMemberInfoBean into five TextViews. The constructor maps the inflated tree into a
 * 16-slot array, passes the views up, clears their lookup tags and marks everything dirty.
 * setMemberInfo and invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings
 * later takes and zeroes the flags under the lock and, if either bit was set, reads the bean and
 * writes the texts.
 */
package com.zalratec.mtyl.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;

public class DoctorListItemBindingImpl extends DoctorListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no expression get indices 6 to 15; indices 0 to 5 go to the root
        // and the five views whose tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivAvatar_doctorListItem, 6);
        sViewsWithIds.put(R.id.ivOffline_doctorListItem, 7);
        sViewsWithIds.put(R.id.ivBusy_doctorListItem, 8);
        sViewsWithIds.put(R.id.tvFuHao_doctorListItem, 9);
        sViewsWithIds.put(R.id.tvPriceYuan_doctorListItem, 10);
        sViewsWithIds.put(R.id.view3, 11);
        sViewsWithIds.put(R.id.tvAddress_doctorListItem, 12);
        sViewsWithIds.put(R.id.textView60, 13);
        sViewsWithIds.put(R.id.textView61, 14);
        sViewsWithIds.put(R.id.tvSpeciality_specialistMemberItem, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DoctorListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: one past the highest index, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DoctorListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rateText.setTag(null);
        this.nameText.setTag(null);
        this.consultingFeeText.setTag(null);
        this.expertLevelText.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on the root view so a later lookup from that view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 alone still passes the 0x3 mask in executeBindings,
                // forcing a full rewrite of every text.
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
        // Id 1 is the same id setMemberInfo passes to notifyPropertyChanged; any other id returns
        // false so the caller knows this layout lacks that variable, and a value of the wrong type
        // throws ClassCastException at the cast.
        if (1 == variableId) {
            setMemberInfo((com.zalratec.mtyl.patient.bean.SpecialistTeamMemberInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMemberInfo(@Nullable com.zalratec.mtyl.patient.bean.SpecialistTeamMemberInfoBean MemberInfo) {
        this.mMemberInfo = MemberInfo;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll; there is no equality check, so setting
            // the same bean again still schedules a rebind.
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
        // Copying and zeroing under the lock means a set call that lands while the texts are being
        // written raises bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String memberInfoConsultingFeeS = null;
        java.lang.String memberInfoTitle_name = null;
        java.lang.String memberInfoExpert_level_name = null;
        java.lang.String memberInfoRateS = null;
        com.zalratec.mtyl.patient.bean.SpecialistTeamMemberInfoBean memberInfo = mMemberInfo;
        java.lang.String memberInfoDoctor_name = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves all five strings null, which empties each TextView below.
                if (memberInfo != null) {
                    // read memberInfo.consultingFeeS
                    memberInfoConsultingFeeS = memberInfo.getConsultingFeeS();
                    // read memberInfo.title_name
                    memberInfoTitle_name = memberInfo.getTitle_name();
                    // read memberInfo.expert_level_name
                    memberInfoExpert_level_name = memberInfo.getExpert_level_name();
                    // read memberInfo.doctor_name
                    memberInfoDoctor_name = memberInfo.getDoctor_name();
                    // read memberInfo.rateS
                    memberInfoRateS = memberInfo.getRateS();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText compares with the current text and skips the write
            // when it is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rateText, memberInfoRateS);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, memberInfoDoctor_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.consultingFeeText, memberInfoConsultingFeeS);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expertLevelText, memberInfoExpert_level_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, memberInfoTitle_name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): memberInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
