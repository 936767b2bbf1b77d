/*
 * Abstract data binding for the item_specialist_team_list layout, holding its ten views as public
 * final fields and one bindable SpecialistTeamInfoBean that a subclass pushes into them. The
 * static inflate and bind overloads all resolve to this layout id through DataBindingUtil or
 * ViewDataBinding.bind, substituting the global default component when none is passed.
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

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean;

public abstract class ItemSpecialistTeamListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvSee;

  @NonNull
  public final View divider;

  /**
   * Null until a subclass stores a bean; getTeamInfo hands back this same reference.
   */
  @Bindable
  protected SpecialistTeamInfoBean mTeamInfo;

  /**
   * Order matters: eight of the view parameters are TextViews or ImageViews, so swapping two of
   * the same type compiles silently and mislabels the fields.
   */
  protected ItemSpecialistTeamListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout layoutRoot, ImageView ivLeft, ImageView ivRight,
      TextView tvName, TextView tvHospital, TextView tvLevel, TextView tvIntro,
      TextView tvDepartment, TextView tvSee, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.tvName = tvName;
    this.tvHospital = tvHospital;
    this.tvLevel = tvLevel;
    this.tvIntro = tvIntro;
    this.tvDepartment = tvDepartment;
    this.tvSee = tvSee;
    this.divider = divider;
  }

  /**
   * Implementations decide which views show which bean properties; null is accepted.
   */
  public abstract void setTeamInfo(@Nullable SpecialistTeamInfoBean teamInfo);

  @Nullable
  public SpecialistTeamInfoBean getTeamInfo() {
    return mTeamInfo;
  }

  @NonNull
  public static ItemSpecialistTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's global default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSpecialistTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the new tree to root immediately; false uses root only for layout
    // parameters, so the caller attaches the view later.
    return (ItemSpecialistTeamListBinding)DataBindingUtil.<ItemSpecialistTeamListBinding>inflate(inflater, R.layout.item_specialist_team_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemSpecialistTeamListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSpecialistTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent, so the top view's layout_ attributes are not applied against any container.
    return (ItemSpecialistTeamListBinding)DataBindingUtil.<ItemSpecialistTeamListBinding>inflate(inflater, R.layout.item_specialist_team_list, null, false, bindingComponent);
  }

  public static ItemSpecialistTeamListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSpecialistTeamListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from item_specialist_team_list rather than inflating a new
    // one.
    return (ItemSpecialistTeamListBinding)bind(bindingComponent, view, R.layout.item_specialist_team_list);
  }
}
