/*
 * Binds doctor entities into item_doctor_list rows for a ListView, and the adapter's fixed Type
 * decides which fields each row shows. For specialist and consultation types a row first shows the
 * online state and fee cached on the entity. It then sends RxJava requests through ApiClient to
 * refresh them, and the results are written back onto the entity so later binds can reuse them.
 * Rows are recycled, so before each request a view is tagged with the doctor's uid, and the
 * callback drops its result if the tag no longer matches. Pending subscriptions go into one
 * CompositeDisposable, which clearDoctors or clearDisposables cancel.
 */
package com.zalratec.mtyl.patient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.CheckOnlineStateInfoEntity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.doctor.bean.AddExpertTeamMemberInfoEntity;
import com.zalratec.mtyl.patient.bean.ConsultFeeBean;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.bean.DoctorListBean.InfoEntity;
import com.zalratec.mtyl.patient.bean.DoctorRegistrationSourceTotalBean;
import com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DoctorAdapter extends BaseAdapter {
    
    private DoctorListBean doctorList = new DoctorListBean();
    /**
     * This list backs getCount, getDoctor and getView. appendDoctors fills it and clearDoctors
     * empties it.
     */
    private List<InfoEntity> doctors = new ArrayList<>();
    
    private Context context;
    /**
     * Set once in the constructor, so every row takes the same branch in getView. It also picks
     * the fee request's type and its last argument.
     */
    private Type type;
    /**
     * When true, loadOnlineState applies only the cached status and sends no request, and
     * loadRegistrationSource returns at once. loadConsultFee does not check it.
     */
    private boolean networkDisabled;
    /**
     * Collects the fee, online-state and registration subscriptions so clearDoctors and
     * clearDisposables can dispose them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The team that the SPECIALIST_INV_MEMBER invite button adds doctors to. It is read only when
     * the user confirms an invite.
     */
    private SpecialistTeamInfoBean specialistTeam;
    
    public DoctorAdapter(Context context, Type type) {
        this.context = context;
        this.type = type;
    }
    
    public DoctorAdapter(Context context, DoctorListBean doctorList, Type type) {
        this.context = context;
        this.doctorList = doctorList;
        this.type = type;
    }
    
    @Override
    public int getCount() {
        return doctors.size();
    }
    
    @Override
    public Object getItem(int i) {
        return getDoctor(i);
    }
    
    /**
     * The position indexes doctors directly, so a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public InfoEntity getDoctor(int i) {
        return doctors.get(i);
    }
    
    @Override
    public long getItemId(int i) {
        return 0;
    }
    
    
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        
        // When ListView passes a recycled view, the ViewHolder stored as its tag is reused, so
        // findViewById runs only when a row is first inflated.
        final ViewHolder holder;
        View viewItem;
        if (convertView == null) {
            holder = new ViewHolder();
            viewItem = LayoutInflater.from(context).inflate(R.layout.item_doctor_list, parent, false);
            holder.avatar = (ImageView) viewItem.findViewById(R.id.ivAvatar_doctorListItem);
            holder.offlineIcon = (ImageView) viewItem.findViewById(R.id.ivOffline_doctorListItem);
            holder.busyIcon = (ImageView) viewItem.findViewById(R.id.ivBusy_doctorListItem);
            holder.nameText = (TextView) viewItem.findViewById(R.id.tvName_doctorListItem);
            holder.titleText = (TextView) viewItem.findViewById(R.id.tvTitle_doctorListItem);
            holder.levelText = (TextView) viewItem.findViewById(R.id.tvSpecialityLevel_doctorListItem);
            holder.priceText = (TextView) viewItem.findViewById(R.id.tvPrice_doctorListItem);
            holder.priceYuanText = (TextView) viewItem.findViewById(R.id.tvPriceYuan_doctorListItem);
            holder.reserveTag = viewItem.findViewById(R.id.tv_reserve);
            holder.gradeText = (TextView) viewItem.findViewById(R.id.tvGrade_doctorListItem);
            holder.addressText = (TextView) viewItem.findViewById(R.id.tvAddress_doctorListItem);
            holder.specialityText = (TextView) viewItem.findViewById(R.id.tvSpeciality_doctorListItem);
            holder.registrationText = (TextView) viewItem.findViewById(R.id.tvRegistration_doctorListItem);
            holder.levelLabelText = (TextView) viewItem.findViewById(R.id.textView61);
            holder.feeSymbolText = (TextView) viewItem.findViewById(R.id.tvFuHao_doctorListItem);
            holder.invitationText = (TextView) viewItem.findViewById(R.id.tvInvitation_doctorListItem);
            holder.teamIcon = (ImageView) viewItem.findViewById(R.id.ivTeamLabel_doctorListItem);
            holder.teamNameText = (TextView) viewItem.findViewById(R.id.textView230);
            viewItem.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            viewItem = convertView;
        }
        final InfoEntity infoEntity = doctors.get(i);
        holder.nameText.setText(infoEntity.getName());
        holder.titleText.setText(infoEntity.getTitle_name());
        
        // Hospital doctors take the hospital name from getHspname and all other types from
        // getHspName. Two spaces then separate it from the department name.
        holder.addressText.setText((type == Type.HOSPITAL_DOCTOR ? infoEntity.getHspname() : infoEntity.getHspName()) + "  " + infoEntity.getDep_name());
        holder.gradeText.setText("" + infoEntity.getRate());
        holder.specialityText.setText("【擅长】：" + infoEntity.getSpeciality());
        holder.levelLabelText.setText("专家级别：");
        final View contextView = viewItem;
        // Loads the DIN-Bold font from the app's assets on every bind and applies it to the price
        // text.
        Typeface typeface = Typeface.createFromAsset(viewItem.getContext().getAssets(), "fonts/DIN-Bold.otf");
        holder.priceText.setTypeface(typeface);
        // A recycled row may still show the previous doctor's offline icon, so it is hidden before
        // any branch decides.
        holder.offlineIcon.setVisibility(View.GONE);
        // The cached port and status are painted at once, then loadOnlineState asks the server and
        // may repaint. applyOnlineState also stores the effective status back on the entity.
        if (type == Type.SPECIALIST || type == Type.CONSULTATION || type == Type.CONSULTATION_IN_HOSPITAL) {
            applyOnlineState(infoEntity.getPort(), infoEntity.getStatus(), infoEntity, holder);
            // A doctor user looking at an entry whose is_regionsvc_expert is 1 sees the regionsvc
            // role name. Everyone else sees the expert level name.
            if (UserSession.getInstance().isDoctor()
                    && infoEntity.getIs_regionsvc_expert() == 1) {
                holder.levelText.setText(infoEntity.getRegionsvc_role_name());
            } else {
                holder.levelText.setText(infoEntity.getExpert_level_name());
            }
            
            loadOnlineState(infoEntity, holder);
            // The price fields are blanked first so a recycled row never shows the previous
            // doctor's fee while this doctor's fee is cached or loading.
            holder.priceText.setText("");
            holder.feeSymbolText.setText("");
            holder.priceYuanText.setText("");
            // Strikes through the second price field. It holds the list price whenever that
            // differs from the fee, and OR-ing the flag in makes repeated binds harmless.
            holder.priceYuanText.getPaint().setFlags(holder.priceYuanText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // A fee cached on the entity by an earlier loadConsultFee is shown directly. Without
            // one a request is sent.
            ConsultFeeBean fee = infoEntity.getConsultFeeBean();
            if (fee == null) {
                loadConsultFee(infoEntity, holder);
            } else {
                // Retags the row with this uid, so a fee response still pending for the row's
                // previous doctor fails its tag check and is dropped.
                holder.priceText.setTag(R.id.glide_uri, String.valueOf(infoEntity.getUid()));
                holder.feeSymbolText.setText("¥");
                holder.priceText.setText(fee.getFee());
                // For example, a fee of 50 and a price of 80 show 50 with a struck-through 80.
                // Equal strings leave the second field blank.
                if (!fee.getFee().equals(fee.getPrice())) {
                    holder.priceYuanText.setText(fee.getPrice());
                } else {
                    holder.priceYuanText.setText("");
                }
                
            }
            
            // Without a team name the level label is shown. With one, the team icon and team name
            // replace it.
            if (TextUtils.isEmpty(infoEntity.getExpert_team_name())) {
                holder.levelLabelText.setVisibility(View.VISIBLE);
                holder.teamIcon.setVisibility(View.GONE);
                holder.teamNameText.setVisibility(View.GONE);
            } else {
                holder.levelLabelText.setVisibility(View.GONE);
                holder.teamIcon.setVisibility(View.VISIBLE);
                holder.teamNameText.setVisibility(View.VISIBLE);
                holder.teamNameText.setText(infoEntity.getExpert_team_name());
            }
        } else if (type == Type.HOSPITAL_DOCTOR) {
            // Hospital doctors show a registration level instead of an expert level, and no
            // online-state or fee lookup runs for them.
            holder.levelLabelText.setText("挂号级别：");
            holder.levelText.setText(infoEntity.getReg_level_label());
            holder.titleText.setText(infoEntity.getTitle_name());
            if (TextUtils.isEmpty(infoEntity.getHeadimage())) {
                holder.avatar.setImageResource(R.drawable.ic_message_doctor_man_loading);
            } else {
                ImageLoader.loadCircleImageWithPlaceholder(context, holder.avatar, infoEntity.getHeadimage(), R.drawable.ic_message_doctor_man_loading);
            }
            // An is_stop of 1 takes precedence over source_status and shows the stopped badge on a
            // gray background. Otherwise a source_status of 1 shows the available badge, 2 shows
            // the full badge in gray, and any other value hides the badge.
            if (infoEntity.getIs_stop() == 1) {
                holder.registrationText.setVisibility(View.VISIBLE);
                holder.registrationText.setText("停诊");
                holder.registrationText.setBackgroundResource(R.drawable.bg_registration_gray);
            } else {
                if (infoEntity.getSource_status() == 1) {
                    holder.registrationText.setVisibility(View.VISIBLE);
                    holder.registrationText.setText("有号");
                    holder.registrationText.setBackgroundResource(R.drawable.bg_registration);
                } else if (infoEntity.getSource_status() == 2) {
                    holder.registrationText.setVisibility(View.VISIBLE);
                    holder.registrationText.setBackgroundResource(R.drawable.bg_registration_gray);
                    holder.registrationText.setText("已满");
                } else {
                    holder.registrationText.setVisibility(View.GONE);
                    holder.registrationText.setBackgroundResource(R.drawable.bg_registration_gray);
                    holder.registrationText.setText("无号");
                    
                }
            }
            
        } else if (type == Type.FAMILY_DOCTOR) {
            // The avatar falls back to the loading drawable when there is no head image URL.
            // Otherwise it is loaded as a circle with that drawable as placeholder.
            if (TextUtils.isEmpty(infoEntity.getHeadimage())) {
                holder.avatar.setImageResource(R.drawable.ic_message_doctor_man_loading);
            } else {
                ImageLoader.loadCircleImageWithPlaceholder(context, holder.avatar, infoEntity.getHeadimage(), R.drawable.ic_message_doctor_man_loading);
            }
            holder.levelText.setText(infoEntity.getRegionsvc_role_name());
        } else if (type == Type.SPECIALIST_HELP) {
            
            if (TextUtils.isEmpty(infoEntity.getHeadimage())) {
                holder.avatar.setImageResource(R.drawable.ic_message_doctor_man_loading);
            } else {
                ImageLoader.loadCircleImageWithPlaceholder(context, holder.avatar, infoEntity.getHeadimage(), R.drawable.ic_message_doctor_man_loading);
            }
            holder.levelText.setText(infoEntity.getExpert_level_name());
        }
        
        else if (type == Type.SPECIALIST_INV_MEMBER) {
            // Every bind makes the invite button visible and replaces its listener. The listener
            // captures this row's infoEntity, so a click always invites the doctor the row shows
            // now.
            holder.levelText.setText(infoEntity.getExpert_level_name());
            holder.invitationText.setVisibility(View.VISIBLE);
            holder.invitationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request is built and sent only after the user confirms in the dialog.
                    // Cancelling sends nothing.
                    new CommonDialog(contextView.getContext()).showConfirm("确定邀请" + infoEntity.getName() + "加入您的团队吗？",
                            new CommonDialog.EmptyDialogCallback() {
                                @Override
                                public void onConfirm() {
                                    super.onConfirm();
                                    AddExpertTeamMemberInfoEntity bean = new AddExpertTeamMemberInfoEntity();
                                    bean.setType(1);
                                    bean.setCreator_uid(UserSession.getInstance().getUid());
                                    bean.setDoctor_id(infoEntity.getDoctor_id());
                                    bean.setInvitee_uid(infoEntity.getUid());
                                    // setSpecialistTeam must have been called before the user
                                    // confirms, because the team's id, name and introduction go
                                    // into the request.
                                    bean.setInvite_expert_team_id(specialistTeam.getId());
                                    bean.setCreator_name(UserSession.getInstance().getDisplayName());
                                    bean.setInvite_expert_team_name(specialistTeam.getName());
                                    bean.setTeam_introduction(specialistTeam.getIntroduction());
                                    // Subscribes on the io scheduler and observes on the main
                                    // thread, so the dialog or toast in the result handler can
                                    // touch views.
                                    ApiClient.getInstance().getApiService().addExpertTeamMember(bean)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(Object o) {
                                                    handleAddResult((ResponseDataBaseBean) o);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    AppHelper.showNetworkError(contextView.getContext(), e);
                                                }

                                                @Override
                                                public void onComplete() {

                                                }

                                                public void handleAddResult(ResponseDataBaseBean<String> result) {
                                                    // A result of 200 shows a dialog saying the invite
                                                    // waits for the other doctor to accept. Any other
                                                    // result shows the server's error text as a centered
                                                    // toast.
                                                    if (result.getResult() == 200) {
                                                        new CommonDialog(contextView.getContext()).showConfirm("邀请发送成功，等待对方同意后，即可加入团队。", null, false, true);
                                                    } else {
                                                        DisplayUtils.showCenteredShortToast(contextView.getContext(), result.getError());
                                                    }
                                                }
                                            });
                                }
                            });
                    
                }
            });
            
        } else {
            // DOCTOR, NURSE_CONSULT and SEARCH land here. They show the registration level like
            // hospital doctors, but without the availability badge.
            if (TextUtils.isEmpty(infoEntity.getHeadimage())) {
                holder.avatar.setImageResource(R.drawable.ic_message_doctor_man_loading);
            } else {
                ImageLoader.loadCircleImageWithPlaceholder(context, holder.avatar, infoEntity.getHeadimage(), R.drawable.ic_message_doctor_man_loading);
            }
            holder.levelLabelText.setText("挂号级别：");
            holder.levelText.setText(infoEntity.getReg_level_label());
            holder.titleText.setText(infoEntity.getTitle_name());
            
        }
        return viewItem;
    }
    
    /**
     * Requests this doctor's consultation fee and shows it only if the row still belongs to the
     * doctor. It then caches the fee on the entity, so the next bind takes the cached branch in
     * getView instead of asking again.
     */
    private void loadConsultFee(final InfoEntity infoEntity, final ViewHolder holder) {
        // the uid tag lets a late response for a recycled row be ignored
        holder.priceText.setTag(R.id.glide_uri, String.valueOf(infoEntity.getUid()));
        // The fee type is 2 for CONSULTATION and CONSULTATION_IN_HOSPITAL and 1 otherwise, which
        // in getView means SPECIALIST.
        int type = 1;
        if (this.type == Type.CONSULTATION || this.type == Type.CONSULTATION_IN_HOSPITAL) {
            type = 2;
        }
        String targetUnid = infoEntity.getDoctor_id();
        
        // The last argument is the device token for CONSULTATION_IN_HOSPITAL. For the other types
        // it is the current hospital id, or null.
        ApiClient.getInstance().getApiService().getConsultFee(type, targetUnid, String.valueOf(UserSession.getInstance().getUid()), this.type == Type.CONSULTATION_IN_HOSPITAL ? UserSession.getInstance().getDeviceToken() : AppHelper.getCurrentHospitalIdOrNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleConsultFee((ResponseDataBaseBean<ConsultFeeBean>) o);
                    }

                    // On failure the row keeps the blank price fields set in getView and nothing
                    // is cached, so the next bind of this doctor sends the request again.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @SuppressLint("SetTextI18n")
                    public void handleConsultFee(ResponseDataBaseBean<ConsultFeeBean> responseBean) {
                        // Compares the tag written before the request, or rewritten by a later
                        // bind, with this doctor's uid. A mismatch means the row now shows another
                        // doctor.
                        if (!holder.priceText.getTag(R.id.glide_uri).equals(String.valueOf(infoEntity.getUid()))) {
                            return;
                        }
                        // A non-200 result, or a 200 with no info, leaves the row blank and caches
                        // nothing.
                        if (200 == responseBean.getResult()) {
                            if (responseBean.getInfo() == null) {
                                return;
                            }
                            String fee = responseBean.getInfo().getFee();
                            holder.feeSymbolText.setText("¥");
                            holder.priceText.setText(fee);
                            if (!fee.equals(responseBean.getInfo().getPrice())) {
                                holder.priceYuanText.setText(responseBean.getInfo().getPrice());
                            } else {
                                holder.priceYuanText.setText("");
                            }
                            infoEntity.setConsultFeeBean(responseBean.getInfo());
                        }
                    }
                });
    }
    
    
    @SuppressLint("SetTextI18n")
    private void loadRegistrationSource(final InfoEntity infoEntity, final ViewHolder holder) {
        if (networkDisabled) {
            return;
        }
        holder.registrationText.setTag(R.id.glide_uri, String.valueOf(infoEntity.getUid()));
        ApiClient.getInstance().getApiService().getRegistrationSource(infoEntity.getHospital_id(), infoEntity.getDepartment_id(), infoEntity.getDoctor_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleRegistrationSource((DoctorRegistrationSourceTotalBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!holder.registrationText.getTag(R.id.glide_uri).equals(String.valueOf(infoEntity.getUid()))) {
                            return;
                        }
                        holder.registrationText.setVisibility(View.GONE);
                       
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleRegistrationSource(DoctorRegistrationSourceTotalBean responseBean) {
                        if (!holder.registrationText.getTag(R.id.glide_uri).equals(String.valueOf(infoEntity.getUid()))) {
                            return;
                        }
                        if (200 == responseBean.getResult()) {
                            // The count is stored on the entity before it is tested, so the entity
                            // keeps the latest server value even when the badge is hidden.
                            infoEntity.setRegistation_source(responseBean.getInfo());
                            if (infoEntity.getRegistation_source() > 0) {
                                holder.registrationText.setVisibility(View.VISIBLE);
                            } else {
                                holder.registrationText.setVisibility(View.GONE);
                            }
                        } else {
                            Logger.t("DoctorAdapterError").e(responseBean.getError());
                            holder.registrationText.setVisibility(View.GONE);
                        }
                    }
                });
    }
    
    
    /**
     * Paints the avatar and icons from the entity's cached status first. Then, unless
     * networkDisabled is set, it asks the server for the current port and status.
     */
    private void loadOnlineState(final InfoEntity infoEntity, final ViewHolder holder) {
        applyHeadImageStatus(infoEntity, holder);
        if (networkDisabled) {
            return;
        }
        
        // Tags the avatar with the uid so that responses arriving after the row is rebound are
        // discarded.
        holder.avatar.setTag(R.id.glide_uri, String.valueOf(infoEntity.getUid()));
        ApiClient.getInstance().getApiService().checkOnlineState(String.valueOf(infoEntity.getUid()), infoEntity.getPort())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleOnlineState((CheckOnlineStateInfoEntity) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!holder.avatar.getTag(R.id.glide_uri).equals(String.valueOf(infoEntity.getUid()))) {
                            return;
                        }
                        // A failed request shows the doctor as offline, the same as a non-200
                        // result.
                        applyOnlineState(0, 0, infoEntity, holder);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleOnlineState(CheckOnlineStateInfoEntity responseBean) {
                        if (!holder.avatar.getTag(R.id.glide_uri).equals(String.valueOf(infoEntity.getUid()))) {
                            
                            Logger.t("DoctorAdapter").e(String.valueOf("holder.ivDoctorAvatar.getTag() : " + holder.avatar.getTag(R.id.glide_uri) + ",infoEntity.getUid() : " + infoEntity.getUid()));
                            return;
                        }
                        // The server's port and status go through applyOnlineState, which also
                        // decides, for example, that a busy status with port 0 is shown as
                        // offline.
                        if (200 == responseBean.getResult()) {
                            int port = responseBean.getPort();
                            int status = responseBean.getStatus();
                            applyOnlineState(port, status, infoEntity, holder);
                        } else {
                            applyOnlineState(0, 0, infoEntity, holder);
                            Logger.t("DoctorAdapterError").e(responseBean.getError());
                        }
                    }
                });
    }
    
    /**
     * Only ever turns icons on, relying on the earlier applyOnlineState call in getView to have
     * hidden both. Status 2 and 3 show the busy icon and fall through to case 1, which loads the
     * avatar with a placeholder. Status 0 loads the avatar without a placeholder and shows the
     * offline icon, and any other value changes nothing.
     */
    private void applyHeadImageStatus(InfoEntity infoEntity, ViewHolder holder) {
        switch (infoEntity.getStatus()) {
            case 0:
                ImageLoader.loadCircleImage(context, holder.avatar, infoEntity.getHeadimage());
                holder.offlineIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                holder.busyIcon.setVisibility(View.VISIBLE);
            case 1:
                if (TextUtils.isEmpty(infoEntity.getHeadimage())) {
                    holder.avatar.setImageResource(R.drawable.ic_message_doctor_man_loading);
                } else {
                    ImageLoader.loadCircleImageWithPlaceholder(context, holder.avatar, infoEntity.getHeadimage(), R.drawable.ic_message_doctor_man_loading);
                }
            default:
                break;
        }
    }
    
    /**
     * Hides both state icons, then maps status and port to icons and the reserve tag. It writes
     * the effective status back to the entity, which applyHeadImageStatus and later binds read.
     */
    private void applyOnlineState(int port, int status, InfoEntity infoEntity, ViewHolder holder) {
        holder.busyIcon.setVisibility(View.GONE);
        holder.offlineIcon.setVisibility(View.GONE);
        switch (status) {
            case 0:
                ImageLoader.loadCircleImage(context, holder.avatar, infoEntity.getHeadimage());
                // When offline, the reserve tag shows only if is_reserve is exactly "Y". An empty
                // or null value hides it.
                if (!TextUtils.isEmpty(infoEntity.getIs_reserve()) && infoEntity.getIs_reserve().equals("Y"))
                    holder.reserveTag.setVisibility(View.VISIBLE);
                else
                    holder.reserveTag.setVisibility(View.GONE);
                holder.offlineIcon.setVisibility(View.VISIBLE);
                infoEntity.setStatus(0);
                break;
            // Statuses 1 to 3 with port 0 are treated as offline and stored as 0. For example,
            // status 2 with port 0 shows the offline icon, not the busy one, and the entity's
            // status becomes 0.
            case 1:
                holder.reserveTag.setVisibility(View.GONE);
                if (port == 0) {
                    infoEntity.setStatus(0);
                    ImageLoader.loadCircleImage(context, holder.avatar, infoEntity.getHeadimage());
                    holder.offlineIcon.setVisibility(View.VISIBLE);
                } else {
                    if (UserSession.getInstance().isDoctor()
                            && infoEntity.getIs_regionsvc_expert() == 1) {
                    }
                    
                    infoEntity.setStatus(1);
                }
                break;
            // With a nonzero port, status 2 and 3 show the busy icon, while status 1 shows neither
            // icon.
            case 2:
                holder.reserveTag.setVisibility(View.GONE);
                if (port == 0) {
                    infoEntity.setStatus(0);
                    ImageLoader.loadCircleImage(context, holder.avatar, infoEntity.getHeadimage());
                    holder.offlineIcon.setVisibility(View.VISIBLE);
                } else {
                    if (UserSession.getInstance().isDoctor()
                            && infoEntity.getIs_regionsvc_expert() == 1) {
                    }
                    
                    infoEntity.setStatus(2);
                    holder.busyIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                holder.reserveTag.setVisibility(View.GONE);
                if (port == 0) {
                    infoEntity.setStatus(0);
                    ImageLoader.loadCircleImage(context, holder.avatar, infoEntity.getHeadimage());
                    holder.offlineIcon.setVisibility(View.VISIBLE);
                } else {
                    if (UserSession.getInstance().isDoctor()
                            && infoEntity.getIs_regionsvc_expert() == 1) {
                    }
                    infoEntity.setStatus(3);
                    holder.busyIcon.setVisibility(View.VISIBLE);
                }
                
                break;
            // Any other status leaves both icons hidden and the entity's status unchanged.
            default:
                break;
        }
    }
    
    public void setSpecialistTeam(SpecialistTeamInfoBean specialistTeam) {
        this.specialistTeam = specialistTeam;
    }
    
    /**
     * Chosen at construction. It decides the getView branch, the fee type sent by loadConsultFee
     * and whether the online-state and fee lookups run.
     */
    public enum Type {
        HOSPITAL_DOCTOR,
        DOCTOR,
        SPECIALIST,
        SPECIALIST_INV_MEMBER,
        NURSE_CONSULT,
        SEARCH,
        CONSULTATION,
        CONSULTATION_IN_HOSPITAL,
        FAMILY_DOCTOR,
        SPECIALIST_HELP
    }
    
    public void appendToSource(DoctorListBean listBean) {
        doctorList.getInfo().addAll(listBean.getInfo());
        notifyDataSetChanged();
    }
    
    public void clearSource() {
        doctorList.getInfo().clear();
        notifyDataSetChanged();
    }
    
    /**
     * Appends after the current rows and redraws. listBean.getInfo() must not be null, because
     * addAll throws on a null collection.
     */
    public void appendDoctors(DoctorListBean listBean) {
        doctors.addAll(listBean.getInfo());
        notifyDataSetChanged();
    }
    
    /**
     * Empties the rows and disposes every pending request, so no late callback writes into
     * entities that are no longer listed. It does not redraw by itself; the next appendDoctors
     * call triggers that.
     */
    public void clearDoctors() {
        doctors.clear();
        disposables.clear();
    }
    
    public void setNetworkDisabled(boolean networkDisabled) {
        this.networkDisabled = networkDisabled;
    }
    
    /**
     * Cancels pending requests but keeps the rows, so their cached fees and statuses stay as they
     * were.
     */
    public void clearDisposables() {
        disposables.clear();
    }
    
    /**
     * Holds the row's child views, found once when the row is inflated and kept as the row's tag
     * for reuse.
     */
    static class ViewHolder {
        private ImageView avatar;
        private ImageView offlineIcon;
        private ImageView busyIcon;
        private TextView nameText;
        private TextView titleText;
        private TextView levelText;
        private TextView priceText;
        private TextView priceYuanText;
        public TextView reserveTag;
        private TextView gradeText;
        private TextView addressText;
        private TextView specialityText;
        private TextView registrationText;
        private TextView levelLabelText;
        private TextView feeSymbolText;
        private TextView invitationText;
        private TextView teamNameText;
        private ImageView teamIcon;
    }
    
    
}
