/*
 * Binds a list of doctors to rows of a ListView adapter, and the row layout depends on Type.
 * Consultation-style lists show live online state and consultation fees, registration lists show
 * booking availability, and the team-invite list adds an invite action. Rows are recycled through
 * DoctorViewHolder, so getView resets state on each bind, and each async load tags its target view
 * with the doctor's uid; a response only touches the view while that tag still matches. Fetched
 * fees and online status are written back into the doctor entity, so later binds reuse them.
 * Pending fee, online-state and registration requests stay in disposables until clearDisposables
 * or clearAll cancels them.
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

public class FindDoctorAdapter extends BaseAdapter {

    /**
     * Rows shown by the adapter. getCount, getItem and getView read only this list; setDoctors
     * appends to it and clearAll empties it.
     */
    private List<DoctorListBean.InfoEntity> doctors;
    private Context context;
    /**
     * Chooses which branch of getView renders each row, and which fee type and hospital argument
     * loadConsultFee sends.
     */
    private Type listType;
    /**
     * Kept apart from doctors: appendDoctorBean and clearDoctorBean change this bean's info list,
     * while getView renders from doctors. The two-argument constructor leaves it as a new bean.
     */
    private DoctorListBean doctorListBean = new DoctorListBean();
    /**
     * Collects the subscriptions of fee, online-state and registration requests so that
     * clearDisposables and clearAll can cancel those still running; the invite request is not
     * added here.
     */
    private CompositeDisposable disposables;
    /**
     * When true, loadOnlineState and loadRegistrationSource draw only what the entity already
     * holds and send no request; loadConsultFee does not check it.
     */
    private boolean skipRemoteLoad;
    /**
     * The team that the invite action adds members to. It is read only when an invite is
     * confirmed, so setSpecialistTeam must be called before that happens.
     */
    private SpecialistTeamInfoBean teamInfo;

    public FindDoctorAdapter(Context context, Type listType) {
        doctors = new ArrayList<>();
        disposables = new CompositeDisposable();
        this.context = context;
        this.listType = listType;
    }

    /**
     * Same as the other constructor but keeps the given bean as doctorListBean; the rows still
     * start empty until setDoctors is called.
     */
    public FindDoctorAdapter(Context context, DoctorListBean doctorInfoBean, Type listType) {
        doctors = new ArrayList<>();
        disposables = new CompositeDisposable();
        this.context = context;
        this.listType = listType;
        this.doctorListBean = doctorInfoBean;
    }

    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public Object getItem(int position) {
        return getDoctorAt(position);
    }

    /**
     * A position outside 0 to getCount() - 1 throws from List.get.
     */
    public DoctorListBean.InfoEntity getDoctorAt(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DoctorViewHolder holder;
        final View rootView;
        // A new row inflates the layout once and caches its views in a holder stored as the row's
        // tag. A recycled row reuses that holder, so each bind must overwrite whatever the
        // previous doctor left on it.
        if (convertView == null) {
            holder = new DoctorViewHolder();
            rootView = LayoutInflater.from(context).inflate(R.layout.item_doctor_list_find, parent, false);

            holder.avatarView = rootView.findViewById(R.id.ivAvatar_doctorListItem);
            holder.offlineIcon = rootView.findViewById(R.id.ivOffline_doctorListItem);
            holder.busyIcon = rootView.findViewById(R.id.ivBusy_doctorListItem);
            holder.nameView = rootView.findViewById(R.id.tvName_doctorListItem);
            holder.titleView = rootView.findViewById(R.id.tvTitle_doctorListItem);
            holder.levelView = rootView.findViewById(R.id.tvSpecialityLevel_doctorListItem);
            holder.priceView = rootView.findViewById(R.id.tvPrice_doctorListItem);
            holder.priceYuanView = rootView.findViewById(R.id.tvPriceYuan_doctorListItem);
            holder.reserveButton = rootView.findViewById(R.id.tv_reserve);
            holder.gradeView = rootView.findViewById(R.id.tvGrade_doctorListItem);
            holder.addressView = rootView.findViewById(R.id.tvAddress_doctorListItem);
            holder.specialityView = rootView.findViewById(R.id.tvSpeciality_doctorListItem);
            holder.registrationView = rootView.findViewById(R.id.tvRegistration_doctorListItem);
            holder.levelLabelView = rootView.findViewById(R.id.textView61);
            holder.feeSymbolView = rootView.findViewById(R.id.tvFuHao_doctorListItem);
            holder.invitationView = rootView.findViewById(R.id.tvInvitation_doctorListItem);
            holder.teamLabelIcon = rootView.findViewById(R.id.ivTeamLabel_doctorListItem);
            holder.teamNameView = rootView.findViewById(R.id.textView230);

            rootView.setTag(holder);
        } else {
            rootView = convertView;
            holder = (DoctorViewHolder) rootView.getTag();
        }

        final DoctorListBean.InfoEntity infoEntity = doctors.get(position);
        holder.nameView.setText(infoEntity.getName());
        holder.titleView.setText(infoEntity.getTitle_name());
        // DOCTOR lists take the hospital name from getHspname and every other type from
        // getHspName; the department name follows after two spaces.
        holder.addressView.setText((listType == Type.DOCTOR?infoEntity.getHspname():infoEntity.getHspName()) + "  " +infoEntity.getDep_name());
        holder.gradeView.setText("" + infoEntity.getRate());
        holder.specialityView.setText("【擅长】：" + infoEntity.getSpeciality());
        holder.levelLabelView.setText("专家级别：");
        // The bold numeral font for the price is loaded from assets on each bind.
        Typeface fromAsset = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/DIN-Bold.otf");
        holder.priceView.setTypeface(fromAsset);

        // 默认不显示
        holder.offlineIcon.setVisibility(View.GONE);

        // Consultation-style lists: the avatar and badges follow online state, first from the
        // status stored on the entity and then from a live check.
        if (listType == Type.SPECIALIST || listType == Type.CONSULTATION || listType == Type.CONSULTATION_IN_HOSPITAL) {
            int status = infoEntity.getStatus();
            // 服务器标识的是否在线状态
            applyOnlineState(infoEntity.getPort(), status, infoEntity, holder);

            // A doctor user viewing a regional-service expert sees the regional role name;
            // everyone else sees the expert level.
            if (UserSession.getInstance().isDoctor() && infoEntity.getIs_regionsvc_expert() == 1) {
                holder.levelView.setText(infoEntity.getRegionsvc_role_name());
            } else {
                holder.levelView.setText(infoEntity.getExpert_level_name());
            }

            loadOnlineState(infoEntity, holder);

            // 加载问诊费用
            holder.priceView.setText("");
            // The fee fields are cleared first so that a recycled row never shows the previous
            // doctor's fee while this one loads.
            holder.feeSymbolView.setText("");
            holder.priceYuanView.setText("");
            // The original-price view is always struck through, and it stays blank unless the fee
            // differs from the price.
            holder.priceYuanView.getPaint().setFlags(holder.priceYuanView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // A fee cached on the entity by an earlier loadConsultFee is drawn directly; when
            // there is none, it is fetched.
            ConsultFeeBean bean = infoEntity.getConsultFeeBean();
            if (bean == null) {
                loadConsultFee(infoEntity, holder);
            } else {
                // Retagging with this uid makes any fee response still pending for the row's
                // previous doctor fail its tag check and be dropped.
                holder.priceView.setTag(R.id.glide_uri, String.valueOf(infoEntity.getUid()));
                String fee = bean.getFee();
                holder.feeSymbolView.setText("¥");
                holder.priceView.setText(fee);
                // Example: fee "30" and price "50" shows ¥30 with 50 struck through, and equal
                // strings leave the struck view empty. The comparison is on strings, so "30" and
                // "30.00" count as different.
                if (!fee.equals(bean.getPrice())) {
                    holder.priceYuanView.setText(bean.getPrice());
                } else {
                    holder.priceYuanView.setText("");
                }
            }

            // With no team name the level label is shown; a team name replaces it with the team
            // icon and name.
            if(TextUtils.isEmpty(infoEntity.getExpert_team_name())){
                holder.levelLabelView.setVisibility(View.VISIBLE);
                holder.teamLabelIcon.setVisibility(View.GONE);
                holder.teamNameView.setVisibility(View.GONE);
            }else{
                holder.levelLabelView.setVisibility(View.GONE);
                holder.teamLabelIcon.setVisibility(View.VISIBLE);
                holder.teamNameView.setVisibility(View.VISIBLE);
                holder.teamNameView.setText(infoEntity.getExpert_team_name());
            }
        } else {

            if (listType == Type.DOCTOR) {
                // 挂号级别
                holder.levelLabelView.setText("挂号级别：");
                holder.levelView.setText(infoEntity.getReg_level_label());
                holder.titleView.setText(infoEntity.getTitle_name());

                if (TextUtils.isEmpty(infoEntity.getHeadimage())) {
                    holder.avatarView.setImageResource(R.drawable.ic_message_doctor_man_loading);
                } else {
                    ImageLoader.loadCircleImageWithPlaceholder(context, holder.avatarView, infoEntity.getHeadimage(), R.drawable.ic_message_doctor_man_loading);
                }

                int isstop = infoEntity.getIs_stop();
                int source_status = infoEntity.getSource_status();

                // The checks run in order, so a suspended doctor (is_stop 1) shows 停诊 whatever
                // source_status is. Otherwise source_status 1 shows 有号, 2 shows 已满, and any other
                // value hides the badge while still giving it the gray 无号 state.
                if (isstop == 1) {
                    holder.registrationView.setVisibility(View.VISIBLE);
                    holder.registrationView.setText("停诊");
                    holder.registrationView.setBackgroundResource(R.drawable.bg_registration_gray);
                } else if (source_status == 1) {
                    holder.registrationView.setVisibility(View.VISIBLE);
                    holder.registrationView.setText("有号");
                    holder.registrationView.setBackgroundResource(R.drawable.bg_registration);
                } else if (source_status == 2) {
                    holder.registrationView.setVisibility(View.VISIBLE);
                    holder.registrationView.setBackgroundResource(R.drawable.bg_registration_gray);
                    holder.registrationView.setText("已满");
                } else {
                    // 无号
                    holder.registrationView.setVisibility(View.GONE);
                    holder.registrationView.setBackgroundResource(R.drawable.bg_registration_gray);
                    holder.registrationView.setText("无号");
                }
            } else if (listType == Type.FAMILY_DOCTOR) {
                if (TextUtils.isEmpty(infoEntity.getHeadimage())) {
                    holder.avatarView.setImageResource(R.drawable.ic_message_doctor_man_loading);
                } else {
                    ImageLoader.loadCircleImageWithPlaceholder(context, holder.avatarView, infoEntity.getHeadimage(), R.drawable.ic_message_doctor_man_loading);
                }
                holder.levelView.setText(infoEntity.getRegionsvc_role_name());
            } else if (listType == Type.SPECIALIST_HELP) {
                if (TextUtils.isEmpty(infoEntity.getHeadimage())) {
                    holder.avatarView.setImageResource(R.drawable.ic_message_doctor_man_loading);
                } else {
                    ImageLoader.loadCircleImageWithPlaceholder(context, holder.avatarView, infoEntity.getHeadimage(), R.drawable.ic_message_doctor_man_loading);
                }
                holder.levelView.setText(infoEntity.getExpert_level_name());
            } else if (listType == Type.SPECIALIST_INV_MEMBER) {
                holder.levelView.setText(infoEntity.getExpert_level_name());
                holder.invitationView.setVisibility(View.VISIBLE);
                // A click only opens a confirmation dialog; the request is sent from onConfirm.
                holder.invitationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CommonDialog(rootView.getContext()).showConfirm("确定邀请" + infoEntity.getName() + "加入您的团队吗？", new CommonDialog.EmptyDialogCallback() {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                // The invitation names the current user as creator and this row's
                                // doctor as invitee, and teamInfo supplies the team id, name and
                                // introduction; teamInfo must already be set or this throws.
                                AddExpertTeamMemberInfoEntity memberInfo = new AddExpertTeamMemberInfoEntity();
                                memberInfo.setType(1);
                                memberInfo.setCreator_uid(UserSession.getInstance().getUid());
                                memberInfo.setDoctor_id(infoEntity.getDoctor_id());
                                memberInfo.setInvitee_uid(infoEntity.getUid());
                                memberInfo.setInvite_expert_team_id(teamInfo.getId());
                                memberInfo.setCreator_name(UserSession.getInstance().getDisplayName());
                                memberInfo.setInvite_expert_team_name(teamInfo.getName());
                                memberInfo.setTeam_introduction(teamInfo.getIntroduction());
                                // The request runs on the io scheduler and reports on the main
                                // thread; its subscription is not kept, so clearing disposables
                                // does not cancel it.
                                ApiClient.getInstance().getApiService().addExpertTeamMember(memberInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseDataBaseBean<String>>() {


                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    public void onNext(ResponseDataBaseBean<String> value) {
                                        handleResponse(value);
                                    }

                                    public void handleResponse(ResponseDataBaseBean<String> responseBean) {
                                        // Result 200 opens a dialog saying the invite awaits the
                                        // other doctor's acceptance; any other result shows the
                                        // server's error text as a toast.
                                        if (responseBean.getResult() == 200) {
                                            new CommonDialog(rootView.getContext()).showConfirm("邀请发送成功，等待对方同意后，即可加入团队。", null,false,true);
                                        } else {
                                            DisplayUtils.showCenteredShortToast(rootView.getContext(), responseBean.getError());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        AppHelper.showNetworkError(rootView.getContext(), e);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                            }
                        });
                    }
                });

            } else {
                // HOSPITAL_DOCTOR, NURSE_CONSULT and SEARCH land here. They show the registration
                // level like DOCTOR but get no registration badge.
                if (TextUtils.isEmpty(infoEntity.getHeadimage())) {
                    holder.avatarView.setImageResource(R.drawable.ic_message_doctor_man_loading);
                } else {
                    ImageLoader.loadCircleImageWithPlaceholder(context, holder.avatarView, infoEntity.getHeadimage(), R.drawable.ic_message_doctor_man_loading);
                }
                // 挂号级别
                holder.levelLabelView.setText("挂号级别：");
                holder.levelView.setText(infoEntity.getReg_level_label());
                holder.titleView.setText(infoEntity.getTitle_name());
            }

        }

        return rootView;
    }

    /**
     * SPECIALIST, CONSULTATION and CONSULTATION_IN_HOSPITAL share the online-state and fee path in
     * getView; each other value has its own branch or the default one.
     */
    public enum Type {
        HOSPITAL_DOCTOR, DOCTOR, SPECIALIST, SPECIALIST_INV_MEMBER, NURSE_CONSULT, SEARCH,
        CONSULTATION, CONSULTATION_IN_HOSPITAL, FAMILY_DOCTOR, SPECIALIST_HELP
    }

    /**
     * Fetches one doctor's consultation fee and draws it on the row if the row still belongs to
     * that doctor, then caches it on the entity.
     */
    private void loadConsultFee(DoctorListBean.InfoEntity infoEntity, DoctorViewHolder holder) {
        // 标记正在加载的
        holder.priceView.setTag(R.id.glide_uri, String.valueOf(infoEntity.getUid()));
        // Consultation lists ask for fee type 2, and every other list type that reaches here asks
        // for type 1.
        int consultType = listType == Type.CONSULTATION || listType == Type.CONSULTATION_IN_HOSPITAL ? 2 : 1;
        // In-hospital consultations pass the session's device token as the hospital argument; the
        // other types pass the current hospital id, which may be null.
        String hospitalId = listType == Type.CONSULTATION_IN_HOSPITAL ? UserSession.getInstance().getDeviceToken() : AppHelper.getCurrentHospitalIdOrNull();
        ApiClient.getInstance().getApiService().getConsultFee(consultType, infoEntity.getDoctor_id(), String.valueOf(UserSession.getInstance().getUid()), hospitalId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseDataBaseBean<ConsultFeeBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @SuppressLint("SetTextI18n")
            public void onNext(ResponseDataBaseBean<ConsultFeeBean> value) {
                handleResponse(value);
            }

            @SuppressLint("SetTextI18n")
            public void handleResponse(ResponseDataBaseBean<ConsultFeeBean> responseBean) {
                // 视图已复用给其他医生时忽略结果
                if (!holder.priceView.getTag(R.id.glide_uri).equals(String.valueOf(infoEntity.getUid()))) {
                    return;
                }

                // Only a 200 with non-null info draws the fee; any other result leaves the fee
                // fields blank.
                if (200 == responseBean.getResult()) {
                    if (responseBean.getInfo() == null) {
                        return;
                    }
                    String fee = responseBean.getInfo().getFee();
                    holder.feeSymbolView.setText("¥");
                    holder.priceView.setText(fee);
                    if (!fee.equals(responseBean.getInfo().getPrice())) {
                        holder.priceYuanView.setText(responseBean.getInfo().getPrice());
                    } else {
                        holder.priceYuanView.setText("");
                    }

                    // With the bean cached, the next bind of this doctor skips the request.
                    infoEntity.setConsultFeeBean(responseBean.getInfo());
                }

            }

            // Failures are ignored. The fee fields stay blank, and because nothing was cached, the
            // next bind of the row requests the fee again.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void loadRegistrationSource(DoctorListBean.InfoEntity infoEntity, DoctorViewHolder holder) {
        if (skipRemoteLoad) {
            return;
        }

       // Tags the badge with this doctor's uid so that a reply arriving after the row is reused is
       // ignored.
       holder.registrationView.setTag(R.id.glide_uri,String.valueOf(infoEntity.getUid()));
        ApiClient.getInstance().getApiService().getDoctorRegistrationSourceTotal(infoEntity.getHospital_id(), infoEntity.getDepartment_id(), infoEntity.getDoctor_id())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DoctorRegistrationSourceTotalBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            public void onNext(DoctorRegistrationSourceTotalBean value) {
                handleRegistrationSource(value);
            }

            public void handleRegistrationSource(DoctorRegistrationSourceTotalBean responseBean) {
                // 视图已复用给其他医生时忽略结果
                if (!holder.registrationView.getTag(R.id.glide_uri).equals(String.valueOf(infoEntity.getUid()))) {
                    return;
                }
                if (200 == responseBean.getResult()) {
                    // The count is stored on the entity before its value decides the visibility.
                    infoEntity.setRegistation_source(responseBean.getInfo());
                    if (infoEntity.getRegistation_source() > 0) {
                        holder.registrationView.setVisibility(View.VISIBLE);
                    } else {
                        holder.registrationView.setVisibility(View.GONE);
                    }

                } else {
                    // A non-200 result is logged and hides the badge.
                    Logger.t("DoctorAdapterError").e(responseBean.getError());
                    holder.registrationView.setVisibility(View.GONE);
                }
            }


            @Override
            public void onError(Throwable e) {
                // 视图已复用给其他医生时忽略结果
                if (!holder.registrationView.getTag(R.id.glide_uri).equals(String.valueOf(infoEntity.getUid()))) {
                    return;
                }
                // A network error also hides the badge, but only while the row still shows this
                // doctor.
                holder.registrationView.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Draws the avatar from the entity's stored status at once, then unless skipRemoteLoad is set
     * asks the server for the live state and re-applies it through applyOnlineState.
     */
    private void loadOnlineState(DoctorListBean.InfoEntity infoEntity, DoctorViewHolder holder) {
        // 先加载图片，等拿到网络状态后进行显示
        loadAvatarByStatus(infoEntity, holder);
        // With skipRemoteLoad set, the status drawn above is the final one.
        if (skipRemoteLoad) {
            return;
        }

        // 加载网络状态
        holder.avatarView.setTag(R.id.glide_uri, String.valueOf(infoEntity.getUid()));
        // The check is sent with the doctor's uid and the port stored on the entity.
        ApiClient.getInstance().getApiService().checkOnlineState(String.valueOf(infoEntity.getUid()), infoEntity.getPort())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CheckOnlineStateInfoEntity>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            public void onNext(CheckOnlineStateInfoEntity value) {
                handleOnlineState(value);
            }

            public void handleOnlineState(CheckOnlineStateInfoEntity responseBean) {
                // 视图已复用给其他医生时忽略结果
                if (!holder.avatarView.getTag(R.id.glide_uri).equals(String.valueOf(infoEntity.getUid()))) {
                    Logger.t("DoctorAdapter").e("" + "holder.ivDoctorAvatar.getTag() : " + holder.avatarView.getTag(R.id.glide_uri) + ",infoEntity.getUid() : " + infoEntity.getUid());
                    return;
                }
                // A 200 applies the returned port and status; any other result is treated as
                // offline through applyOnlineState(0, 0).
                if (200 == responseBean.getResult()) {
                    int port = responseBean.getPort();
                    int status = responseBean.getStatus();
                    applyOnlineState(port, status, infoEntity, holder);
                } else {
                    applyOnlineState(0, 0, infoEntity, holder);
                    Logger.t("DoctorAdapterError").e(responseBean.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                // 视图已复用给其他医生时忽略结果
                if (!holder.avatarView.getTag(R.id.glide_uri).equals(String.valueOf(infoEntity.getUid()))) {
                    return;
                }
                // A network error falls back to offline in the same way while the row still
                // matches.
                applyOnlineState(0, 0, infoEntity, holder);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Status 0 loads the plain circular avatar and shows the offline icon. Statuses 1, 2 and 3
     * load it with a placeholder, or the placeholder alone when there is no image, and 2 and 3
     * also show the busy icon. Any other value changes nothing.
     */
    private void loadAvatarByStatus(DoctorListBean.InfoEntity infoEntity, DoctorViewHolder holder) {
        int status = infoEntity.getStatus();
        switch (status) {
            case 0: // 离线
                ImageLoader.loadCircleImage(context, holder.avatarView, infoEntity.getHeadimage());
                holder.offlineIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2: // 忙
            case 3:
                if (status == 2 || status == 3) {
                    holder.busyIcon.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(infoEntity.getHeadimage())) {
                    holder.avatarView.setImageResource(R.drawable.ic_message_doctor_man_loading);
                } else {
                    ImageLoader.loadCircleImageWithPlaceholder(context, holder.avatarView, infoEntity.getHeadimage(), R.drawable.ic_message_doctor_man_loading);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Applies a status and port to the row and writes the resolved status back to the entity, so
     * the next loadAvatarByStatus starts from it. The busy icon is hidden first, and only status 2
     * or 3 with a nonzero port shows it again. For 1, 2 or 3, a port of 0 means offline: status 2
     * with port 0 stores 0, loads the plain avatar and shows the offline icon. Values outside 0 to
     * 3 change only the busy icon.
     */
    private void applyOnlineState(int port, int status, DoctorListBean.InfoEntity infoEntity, DoctorViewHolder holder) {
        holder.busyIcon.setVisibility(View.GONE);
        switch (status) {
            case 0: // 离线
                ImageLoader.loadCircleImage(context, holder.avatarView, infoEntity.getHeadimage());
                // An offline doctor shows the reserve button only when is_reserve is exactly "Y";
                // every online case below hides it.
                if (TextUtils.isEmpty(infoEntity.getIs_reserve()) || !infoEntity.getIs_reserve().equals("Y")) {
                    holder.reserveButton.setVisibility(View.GONE);
                } else {
                    holder.reserveButton.setVisibility(View.VISIBLE);
                }
                holder.offlineIcon.setVisibility(View.VISIBLE);
                infoEntity.setStatus(0);
                break;
            case 1:
                holder.reserveButton.setVisibility(View.GONE);
                if (port == 0) {
                    infoEntity.setStatus(0);
                    ImageLoader.loadCircleImage(context, holder.avatarView, infoEntity.getHeadimage());
                    holder.offlineIcon.setVisibility(View.VISIBLE);
                } else {
                    int isRegionExpert = UserSession.getInstance().isDoctor() ? infoEntity.getIs_regionsvc_expert() : 0;
                    infoEntity.setStatus(1);
                    holder.offlineIcon.setVisibility(View.GONE);
                }
                break;
            case 2: // 忙
                holder.reserveButton.setVisibility(View.GONE);
                if (port == 0) {
                    infoEntity.setStatus(0);
                    ImageLoader.loadCircleImage(context, holder.avatarView, infoEntity.getHeadimage());
                    holder.offlineIcon.setVisibility(View.VISIBLE);
                } else {
                    int isRegionExpert = UserSession.getInstance().isDoctor() ? infoEntity.getIs_regionsvc_expert() : 0;
                    infoEntity.setStatus(2);
                    holder.busyIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                holder.reserveButton.setVisibility(View.GONE);
                if (port == 0) {
                    infoEntity.setStatus(0);
                    ImageLoader.loadCircleImage(context, holder.avatarView, infoEntity.getHeadimage());
                    holder.offlineIcon.setVisibility(View.VISIBLE);
                } else {
                    int isRegionExpert = UserSession.getInstance().isDoctor() ? infoEntity.getIs_regionsvc_expert() : 0;
                    infoEntity.setStatus(3);
                    holder.busyIcon.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Must be called before any invite on a SPECIALIST_INV_MEMBER list is confirmed.
     */
    public void setSpecialistTeam(SpecialistTeamInfoBean info) {
        teamInfo = info;
    }

    /**
     * Adds to doctorListBean's info list rather than to the rows getView renders, then notifies
     * the list.
     */
    public void appendDoctorBean(DoctorListBean info) {
        doctorListBean.getInfo().addAll(info.getInfo());

        notifyDataSetChanged();
    }

    public void clearDoctorBean() {
        doctorListBean.getInfo().clear();
        notifyDataSetChanged();
    }

    public void setDoctors(DoctorListBean info) {
        // Appends rather than replaces; call clearAll first to show a fresh list.
        doctors.addAll(info.getInfo());
        notifyDataSetChanged();
    }

    /**
     * Empties the rows and cancels pending requests. It does not notify, so the list redraws only
     * on the next notifyDataSetChanged.
     */
    public void clearAll() {
        doctors.clear();
        // CompositeDisposable.clear disposes every held subscription and stays usable for later
        // requests.
        disposables.clear();
    }

    public void setSkipRemoteLoad(boolean skipRemoteLoad) {
        this.skipRemoteLoad = skipRemoteLoad;
    }

    /**
     * Cancels pending fee, online-state and registration requests but keeps the rows.
     */
    public void clearDisposables() {
        disposables.clear();
    }


    /**
     * Views of one row, looked up once at inflation and kept as the row's tag. priceView,
     * avatarView and registrationView also carry the uid tag that the async loads check.
     */
    static class DoctorViewHolder {
        private ImageView avatarView;
        private ImageView offlineIcon;
        private ImageView busyIcon;
        private TextView nameView;
        private TextView titleView;
        private TextView levelView;
        private TextView priceView;
        private TextView gradeView;
        private TextView addressView;
        private TextView specialityView;
        private TextView registrationView;
        private TextView levelLabelView;
        private TextView feeSymbolView;
        private TextView priceYuanView;
        private TextView invitationView;

        /**
         * Shown only for offline doctors who accept reservations, as decided in applyOnlineState.
         */
        public TextView reserveButton;
        private TextView teamNameView;
        private ImageView teamLabelIcon;
    }

}
