/*
 * Concrete binding for a specialist team list item that writes seven string properties of a
 * SpecialistTeamInfoBean into seven TextViews, two of them private fields without public names.
 * Setting the bean or invalidating marks bits in mDirtyFlags and requests a rebind;
 * executeBindings takes and clears those bits under the lock and rewrites every text if either was
 * set. Field names do not track the data: tvIntro shows the bean's name, tvDepartment its
 * introduction and tvName its admin_name.
 */
package com.zalratec.mtyl.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;

public class ItemSpecialistTeamListBindingImpl extends ItemSpecialistTeamListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-only views fill indices 8 to 12, after the root and the seven expression views at 0
        // to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout33, 8);
        sViewsWithIds.put(R.id.imageView30, 9);
        sViewsWithIds.put(R.id.view50, 10);
        sViewsWithIds.put(R.id.tvSee_specialistTeamList, 11);
        sViewsWithIds.put(R.id.imageView31, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ItemSpecialistTeamListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover indices 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemSpecialistTeamListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // layoutRoot is the view at index 8, an inner layout, not the root held in mboundView0;
        // ivLeft is index 12 and ivRight index 9.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Views at 2 and 4 carry expressions but have no public field, so they are kept here to
        // receive text.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvDepartment.setTag(null);
        this.tvIntro.setTag(null);
        this.tvLevel.setTag(null);
        this.tvName.setTag(null);
        this.tvHospital.setTag(null);
        // Registers this binding on the root so it can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces any pending bits and on its own passes the 0x3 mask, forcing every
                // text to be rewritten.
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
        // Id 1 matches the id setTeamInfo notifies with; other ids return false, and a value that
        // is not a SpecialistTeamInfoBean fails at the cast.
        if (1 == variableId) {
            setTeamInfo((com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTeamInfo(@Nullable com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean TeamInfo) {
        this.mTeamInfo = TeamInfo;
        synchronized(this) {
            // OR preserves a pending 0x2; there is no equality check, so setting the same bean
            // twice still schedules a rebind.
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
        // Swapping under the lock means bits raised by a set call during the body survive for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String teamInfoName = null;
        java.lang.String teamInfoIntroduction = null;
        java.lang.String teamInfoHospital_name = null;
        java.lang.String teamInfoExpert_level_name = null;
        java.lang.String teamInfoDoc_introduction = null;
        com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean teamInfo = mTeamInfo;
        java.lang.String teamInfoAcademic_title = null;
        java.lang.String teamInfoAdmin_name = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean all seven strings stay null and every TextView below is
                // emptied.
                if (teamInfo != null) {
                    // read teamInfo.name
                    teamInfoName = teamInfo.getName();
                    // read teamInfo.introduction
                    teamInfoIntroduction = teamInfo.getIntroduction();
                    // read teamInfo.hospital_name
                    teamInfoHospital_name = teamInfo.getHospital_name();
                    // read teamInfo.expert_level_name
                    teamInfoExpert_level_name = teamInfo.getExpert_level_name();
                    // read teamInfo.doc_introduction
                    teamInfoDoc_introduction = teamInfo.getDoc_introduction();
                    // read teamInfo.academic_title
                    teamInfoAcademic_title = teamInfo.getAcademic_title();
                    // read teamInfo.admin_name
                    teamInfoAdmin_name = teamInfo.getAdmin_name();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDepartment, teamInfoIntroduction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntro, teamInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLevel, teamInfoAcademic_title);
            // mboundView2 shows expert_level_name and mboundView4 doc_introduction, while the
            // public tvLevel shows academic_title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, teamInfoExpert_level_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, teamInfoDoc_introduction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, teamInfoAdmin_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHospital, teamInfoHospital_name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): teamInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
