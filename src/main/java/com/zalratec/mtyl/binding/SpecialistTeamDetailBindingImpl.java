/*
 * Binds a specialist team detail layout to a SpecialistTeamInfoBean as the concrete form of
 * ActivitySpecialistTeamManageBinding. The constructor maps twenty views, eight from binding tags
 * and twelve from the ID table, passes nineteen of them to the parent constructor and requests a
 * first full bind. setTeamInfo stores the bean in mTeamInfo, sets dirty bit 0x1 and schedules a
 * rebind, while invalidateAll sets bit 0x2. executeBindings clears the flags under the lock and
 * copies seven bean strings into seven TextViews held by the parent.
 */
package com.zalratec.mtyl.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;

public class SpecialistTeamDetailBindingImpl extends ActivitySpecialistTeamManageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // IDs for the twelve views without binding tags, filling slots 8 to 19; slot 0 is the root
        // and slots 1 to 7 come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include35, 8);
        sViewsWithIds.put(R.id.view65, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(2131300127, 11);
        sViewsWithIds.put(R.id.constraintLayout34, 12);
        sViewsWithIds.put(2131299322, 13);
        sViewsWithIds.put(R.id.constraintLayout33, 14);
        sViewsWithIds.put(2131297643, 15);
        sViewsWithIds.put(R.id.view50, 16);
        sViewsWithIds.put(R.id.imageView31, 17);
        sViewsWithIds.put(2131298425, 18);
        sViewsWithIds.put(2131296769, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SpecialistTeamDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 20 is one past the highest slot, 19; mapBindings fills the array in a single
        // walk of the tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private SpecialistTeamDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the parent's parameter order; from the casts, the first argument is a Button
        // from slot 19 and the ScrollView comes from slot 10.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[9]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags on the root and the seven text views that executeBindings
        // writes, now that they are held in fields.
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvName.setTag(null);
        this.tvHospital.setTag(null);
        this.tvLevel.setTag(null);
        this.tvIntro.setTag(null);
        this.tvDepartment.setTag(null);
        this.tvSpecialty.setTag(null);
        setRootTag(root);
        // The first pass writes all seven texts even while mTeamInfo is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2; because executeBindings tests 0x3, a dropped 0x1
                // changes nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending work until executeBindings resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // ID 1 routes to setTeamInfo through a cast; any other ID leaves state alone and returns
        // false.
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
        // The bean goes into mTeamInfo, the field executeBindings reads; the bit and rebind follow
        // so the new value appears on the next pass.
        this.mTeamInfo = TeamInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks for ID 1 before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock, so a setTeamInfo call during
            // the pass sets a new bit and gets another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean teamInfo = this.mTeamInfo;
        java.lang.String teamInfoName = null;
        java.lang.String teamInfoExpertLevelName = null;
        java.lang.String teamInfoIntroduction = null;
        java.lang.String teamInfoDocIntroduction = null;
        java.lang.String teamInfoHospitalName = null;
        java.lang.String teamInfoAcademicTitle = null;
        java.lang.String teamInfoAdminName = null;

        // Reads the bean only when bit 0x1 or 0x2 is set; with a null bean all seven strings stay
        // null and show as empty text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (teamInfo != null) {
                    // read teamInfo.name
                    teamInfoName = teamInfo.getName();
                    // read teamInfo.expertLevelName
                    teamInfoExpertLevelName = teamInfo.getExpert_level_name();
                    // read teamInfo.introduction
                    teamInfoIntroduction = teamInfo.getIntroduction();
                    // read teamInfo.docIntroduction
                    teamInfoDocIntroduction = teamInfo.getDoc_introduction();
                    // read teamInfo.hospitalName
                    teamInfoHospitalName = teamInfo.getHospital_name();
                    // read teamInfo.academicTitle
                    teamInfoAcademicTitle = teamInfo.getAcademic_title();
                    // read teamInfo.adminName
                    teamInfoAdminName = teamInfo.getAdmin_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Pairing follows the getters: tvTitle shows the admin name, tvName the hospital name,
            // tvHospital the academic title, tvLevel the name field, tvIntro the introduction,
            // tvDepartment the expert level name and tvSpecialty the doc_introduction field, each
            // through TextViewBindingAdapter.setText, which skips a write when the text is
            // unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, teamInfoAdminName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, teamInfoHospitalName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHospital, teamInfoAcademicTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLevel, teamInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntro, teamInfoIntroduction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDepartment, teamInfoExpertLevelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSpecialty, teamInfoDocIntroduction);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
