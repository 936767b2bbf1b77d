/*
 * Abstract data binding for the activity_specialist_team_manage layout: it holds the layout's
 * views as public final fields and one bindable SpecialistTeamInfoBean, while a subclass decides
 * how that bean reaches the views. Every static inflate and bind overload funnels into
 * DataBindingUtil or ViewDataBinding.bind with this layout's id and casts the result to this type,
 * using the global default component when none is given.
 */
package com.zalratec.mtyl.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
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

public abstract class ActivitySpecialistTeamManageBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAction;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RecyclerView rvTeamList;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvTitle;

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
  public final TextView tvSpecialty;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @Bindable
  protected SpecialistTeamInfoBean mTeamInfo;

  /**
   * Views arrive positionally and many share a type, so a caller passing two TextViews in swapped
   * order still compiles but wires the wrong view to each field. _localFieldCount is the number of
   * observable fields the base class tracks.
   */
  protected ActivitySpecialistTeamManageBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, Button btnAction, ConstraintLayout layoutTop,
      ConstraintLayout layoutBottom, ImageView ivCover, View divider, ImageView ivAvatar,
      RecyclerView rvTeamList, ScrollView svContent, TextView tvTitle, TextView tvName,
      TextView tvHospital, TextView tvLevel, TextView tvIntro, TextView tvDepartment,
      TextView tvSpecialty, TextView tvFee, TextView tvCount, View dividerTop, View dividerBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.ivCover = ivCover;
    this.divider = divider;
    this.ivAvatar = ivAvatar;
    this.rvTeamList = rvTeamList;
    this.svContent = svContent;
    this.tvTitle = tvTitle;
    this.tvName = tvName;
    this.tvHospital = tvHospital;
    this.tvLevel = tvLevel;
    this.tvIntro = tvIntro;
    this.tvDepartment = tvDepartment;
    this.tvSpecialty = tvSpecialty;
    this.tvFee = tvFee;
    this.tvCount = tvCount;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }

  /**
   * Abstract so the implementing subclass chooses which views read the bean; null is accepted.
   */
  public abstract void setTeamInfo(@Nullable SpecialistTeamInfoBean teamInfo);

  @Nullable
  public SpecialistTeamInfoBean getTeamInfo() {
    return mTeamInfo;
  }

  @NonNull
  public static ActivitySpecialistTeamManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns whatever component was set globally, possibly
    // null, so custom binding adapters apply only if one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySpecialistTeamManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated tree is added to root at once; with false, root only
    // supplies layout parameters for the top view.
    return (ActivitySpecialistTeamManageBinding)DataBindingUtil.<ActivitySpecialistTeamManageBinding>inflate(inflater, R.layout.activity_specialist_team_manage, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivitySpecialistTeamManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the top view's layout_ attributes are not resolved against
    // any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySpecialistTeamManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivitySpecialistTeamManageBinding)DataBindingUtil.<ActivitySpecialistTeamManageBinding>inflate(inflater, R.layout.activity_specialist_team_manage, null, false, bindingComponent);
  }

  public static ActivitySpecialistTeamManageBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_specialist_team_manage instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySpecialistTeamManageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivitySpecialistTeamManageBinding)bind(bindingComponent, view, R.layout.activity_specialist_team_manage);
  }
}
