/*
 * Implements the specialist team member binding: the constructor maps fourteen views of the
 * inflated tree into an array, hands thirteen of them to the abstract parent, and schedules a
 * first bind. A single long of dirty flags tracks pending work, bit 0x1 for a replaced
 * SpecialistTeamInfoBean and bit 0x2 for a full invalidation. setSpecialistTeamInfo and
 * invalidateAll set bits and request a rebind; executeBindings later clears the flags under the
 * lock, reads seven string getters from the bean and writes them into seven TextViews. Because
 * nothing inside the bean is observed, edits to an already set bean show only after it is set
 * again or invalidateAll runs.
 */
package com.zalratec.mtyl.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;

public class ActivitySpecialistTeamMemberBindingImpl extends ActivitySpecialistTeamMemberBinding {

    /**
     * No included layouts exist here, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to array slots for views that carry an ID but no binding tag; slot 0 is
        // the root and slots 1 to 7 come from binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include33, 8);
        sViewsWithIds.put(R.id.constraintLayout33, 9);
        sViewsWithIds.put(R.id.view50, 10);
        sViewsWithIds.put(2131297643, 11);
        sViewsWithIds.put(R.id.imageView31, 12);
        sViewsWithIds.put(2131298424, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySpecialistTeamMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns an array of 14 views indexed by slot; the
        // count must be one more than the highest slot, 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivitySpecialistTeamMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, so for example rootLayout gets slot 9
        // and nameText slot 7; reordering these casts would bind the wrong views.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[10]
            );
        // The root view sits in slot 0 and is kept here because the parent has no field for it;
        // the parent's rootLayout is a different view from slot 9.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The binding tags were markers used only by mapBindings; they are cleared now that the
        // views are held in fields.
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.hospitalText.setTag(null);
        this.titleText.setTag(null);
        this.levelText.setTag(null);
        this.introText.setTag(null);
        this.docIntroText.setTag(null);
        this.expertLevelText.setTag(null);
        // Stores this binding on the root view so the static bind and DataBindingUtil.getBinding
        // can find it again.
        setRootTag(root);
        // Starts with the full-invalidation bit so the first executeBindings pass writes all seven
        // text views even while the bean is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops a pending 0x1 bit, which is harmless because
                // executeBindings tests both bits together with 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock as the writers; stays true until executeBindings resets the
        // flags to 0.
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
            setSpecialistTeamInfo((com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSpecialistTeamInfo(@Nullable com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean SpecialistTeamInfo) {
        // The field is set before the flag so the pass triggered below reads the new bean; a null
        // bean clears all seven texts on that pass.
        this.specialistTeamInfo = SpecialistTeamInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered for property 1; requestRebind then schedules
        // executeBindings rather than running it at once.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is registered and there is never a
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setter that runs during this
        // pass sets a fresh bit and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean specialistTeamInfo = this.specialistTeamInfo;
        java.lang.String specialistTeamInfoName = null;
        java.lang.String specialistTeamInfoExpertLevelName = null;
        java.lang.String specialistTeamInfoIntroduction = null;
        java.lang.String specialistTeamInfoDocIntroduction = null;
        java.lang.String specialistTeamInfoHospitalName = null;
        java.lang.String specialistTeamInfoAcademicTitle = null;
        java.lang.String specialistTeamInfoAdminName = null;

        // 0x3 covers both the bean bit and the invalidate bit; for example, right after the
        // constructor the flags are 0x2, 0x2 & 0x3 is nonzero, so the bean is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean all seven strings stay null, and the setText calls below show
                // empty text.
                if (specialistTeamInfo != null) {
                    // read specialistTeamInfo.name
                    specialistTeamInfoName = specialistTeamInfo.getName();
                    // read specialistTeamInfo.expertLevelName
                    specialistTeamInfoExpertLevelName = specialistTeamInfo.getExpert_level_name();
                    // read specialistTeamInfo.introduction
                    specialistTeamInfoIntroduction = specialistTeamInfo.getIntroduction();
                    // read specialistTeamInfo.docIntroduction
                    specialistTeamInfoDocIntroduction = specialistTeamInfo.getDoc_introduction();
                    // read specialistTeamInfo.hospitalName
                    specialistTeamInfoHospitalName = specialistTeamInfo.getHospital_name();
                    // read specialistTeamInfo.academicTitle
                    specialistTeamInfoAcademicTitle = specialistTeamInfo.getAcademic_title();
                    // read specialistTeamInfo.adminName
                    specialistTeamInfoAdminName = specialistTeamInfo.getAdmin_name();
                }
        }
        // Pairing follows the getters, not the view names: nameText gets the admin name, levelText
        // the name field and titleText the academic title; TextViewBindingAdapter.setText skips
        // the write when the text is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, specialistTeamInfoAdminName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hospitalText, specialistTeamInfoHospitalName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, specialistTeamInfoAcademicTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelText, specialistTeamInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.introText, specialistTeamInfoIntroduction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.docIntroText, specialistTeamInfoDocIntroduction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expertLevelText, specialistTeamInfoExpertLevelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
