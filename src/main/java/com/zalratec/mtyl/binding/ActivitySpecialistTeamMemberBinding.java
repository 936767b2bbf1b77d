/*
 * Defines the abstract data binding for the activity_specialist_team_member layout: it holds final
 * references to thirteen views of that layout and one bindable SpecialistTeamInfoBean variable.
 * The static inflate overloads create the layout through DataBindingUtil, and the bind overloads
 * attach to a view already inflated from it. Both routes return whatever binding DataBindingUtil
 * maps to this layout ID, cast to this type. Overloads without a DataBindingComponent pass the
 * default component. How a new variable value reaches the views is left to the subclass through
 * setSpecialistTeamInfo.
 */
package com.zalratec.mtyl.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean;

public abstract class ActivitySpecialistTeamMemberBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final RecyclerView teamRecyclerView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView hospitalText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView introText;

  @NonNull
  public final TextView docIntroText;

  @NonNull
  public final TextView expertLevelText;

  @NonNull
  public final View bottomDividerView;

  /**
   * Bindable so the variable takes part in property change notification; it is null until a
   * subclass setter stores a value, and getSpecialistTeamInfo returns the stored reference as is.
   */
  @Bindable
  protected SpecialistTeamInfoBean specialistTeamInfo;

  /**
   * Called only by subclasses with views already located in the inflated tree; the local field
   * count goes unchanged to ViewDataBinding, which uses it to size its tracking of observable
   * fields.
   */
  protected ActivitySpecialistTeamMemberBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ImageView avatarImage, View dividerView,
      ImageView badgeImage, RecyclerView teamRecyclerView, TextView nameText, TextView hospitalText,
      TextView titleText, TextView levelText, TextView introText, TextView docIntroText,
      TextView expertLevelText, View bottomDividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.dividerView = dividerView;
    this.badgeImage = badgeImage;
    this.teamRecyclerView = teamRecyclerView;
    this.nameText = nameText;
    this.hospitalText = hospitalText;
    this.titleText = titleText;
    this.levelText = levelText;
    this.introText = introText;
    this.docIntroText = docIntroText;
    this.expertLevelText = expertLevelText;
    this.bottomDividerView = bottomDividerView;
  }

  @Nullable
  public SpecialistTeamInfoBean getSpecialistTeamInfo() {
    return specialistTeamInfo;
  }

  /**
   * Abstract so the subclass can record a dirty flag and schedule a rebind whenever the value is
   * replaced; null is allowed.
   */
  public abstract void setSpecialistTeamInfo(@Nullable SpecialistTeamInfoBean specialistTeamInfo);

  /**
   * attachToRoot follows LayoutInflater rules: when true the inflated view is added to root, and
   * root may be null, in which case no parent layout parameters are applied.
   */
  @NonNull
  public static ActivitySpecialistTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySpecialistTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActivitySpecialistTeamMemberBinding>inflate(inflater, R.layout.activity_specialist_team_member, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static ActivitySpecialistTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySpecialistTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActivitySpecialistTeamMemberBinding>inflate(inflater, R.layout.activity_specialist_team_member, null, false, component);
  }

  /**
   * Uses the default component; see the two-argument overload for the layout check.
   */
  public static ActivitySpecialistTeamMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from activity_specialist_team_member; for a view from
   * another layout the lookup or the cast fails.
   */
  public static ActivitySpecialistTeamMemberBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivitySpecialistTeamMemberBinding)bind(component, view, R.layout.activity_specialist_team_member);
  }
}
