/*
 * Lists doctors from a search with name, title, rating, hospital and a registration badge, then
 * looks up each shown doctor's online state over the network. getView binds the static fields,
 * then checkOnline draws the avatar from the doctor's cached status. Unless skipOnlineCheck is
 * set, it also sends a request whose reply goes through updateOnlineState. That method writes the
 * resolved status back into the doctor entity, so the next bind of the same doctor shows it
 * without waiting. The avatar view's tag carries the uid being checked so that a late reply for a
 * recycled row is dropped, and every subscription is kept in a CompositeDisposable that clear and
 * clearDisposables empty.
 */
package com.zalratec.mtyl.patient.adapter.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.CheckOnlineStateInfoEntity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 医生查询结果适配器
 */

public class DoctorResultAdapter extends BaseAdapter {

    /**
     * Null until setDoctors is called; getCount returns 0 in that case, so no row is requested.
     */
    private List<DoctorListBean.InfoEntity> doctors;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set through setScrolling. While it is true, getView still draws the avatar from the cached
     * status but sends no online request.
     */
    private boolean skipOnlineCheck;

    private Context context;

    public DoctorResultAdapter(Context context){
        this.context = context;
    }

    /**
     * As with the history adapter, a non-empty current list is rewritten in place; passing that
     * same list keeps it as it is.
     */
    public void setDoctors(List<DoctorListBean.InfoEntity> doctors) {
        // Example: if the current list holds 5 doctors and a new list of 3 arrives, the held list
        // is cleared and refilled to 3 and keeps its identity. If the current list is null or
        // empty, the new list is taken by reference.
        if (this.doctors != null && !this.doctors.isEmpty() && this.doctors != doctors){
            this.doctors.clear();
            this.doctors.addAll(doctors);
        }else {
            this.doctors = doctors;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (doctors == null) return 0;
        return doctors.size();
    }

    @Override
    public Object getItem(int i) {
        return doctors.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup parent) {
        DoctorHolder holder;
        View convertView;
        if (view == null){
            holder = new DoctorHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_doctor_list, parent, false);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.ivAvatar_doctorListItem);
            holder.offlineImage = (ImageView) convertView.findViewById(R.id.ivOffline_doctorListItem);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName_doctorListItem);
            holder.titleText = (TextView) convertView.findViewById(R.id.tvTitle_doctorListItem);
            holder.gradeText = (TextView) convertView.findViewById(R.id.tvGrade_doctorListItem);
            holder.addressText = (TextView) convertView.findViewById(R.id.tvAddress_doctorListItem);
            holder.registrationText = (TextView) convertView.findViewById(R.id.tvRegistration_doctorListItem);
            convertView.setTag(holder);
        }else{
            holder = (DoctorHolder) view.getTag();
            convertView = view;
        }
        DoctorListBean.InfoEntity doctor = doctors.get(i);

        // The offline mark is hidden first because a recycled row may still show it. bindAvatar
        // and updateOnlineState turn it back on for offline doctors.
        holder.offlineImage.setVisibility(View.GONE);
        holder.nameText.setText(doctor.getName());
        holder.titleText.setText(doctor.getTitle_name());
        holder.gradeText.setText(""+doctor.getRate());
        holder.addressText.setText(doctor.getHspname()+"  "+doctor.getTitle_name());
        // Badge priority: a stopped clinic comes first, then source status 1 (slots left) and then
        // 2 (full). Any other status hides the badge, though its text and background are still
        // reset for the next bind.
        if (doctor.getIs_stop() == 1){ //停诊
            holder.registrationText.setVisibility(View.VISIBLE);
            holder.registrationText.setText("停诊");
            holder.registrationText.setBackgroundResource(R.drawable.bg_registration_gray);
        }else if (doctor.getSource_status() == 1){ //有号源
            holder.registrationText.setVisibility(View.VISIBLE);
            holder.registrationText.setText("有号");
            holder.registrationText.setBackgroundResource(R.drawable.bg_registration);
        }else if (doctor.getSource_status() == 2){ //没有号
            holder.registrationText.setVisibility(View.VISIBLE);
            holder.registrationText.setBackgroundResource(R.drawable.bg_registration_gray);
            holder.registrationText.setText("已满");
        }else{
            holder.registrationText.setVisibility(View.GONE);
            holder.registrationText.setBackgroundResource(R.drawable.bg_registration_gray);
            holder.registrationText.setText("无号");
        }
        // A null avatar skips loading and shows the placeholder instead.
        if (doctor.getHeadimage() != null){
            ImageLoader.loadCircleImage(context, holder.avatarImage, doctor.getHeadimage());
        }else {
            holder.avatarImage.setImageResource(R.drawable.ic_message_doctor_man_loading);
        }
        // For statuses 0 to 3, bindAvatar inside checkOnline issues another load of the same head
        // image, this time chosen by the cached status.
        checkOnline(doctor, holder);
        return convertView;
    }

    /**
     * 根据状态绑定头像
     * @param doctor 医生信息
     * @param holder 视图持有者
     */
    private void bindAvatar(DoctorListBean.InfoEntity doctor, DoctorHolder holder) {
        // Status 0 loads the plain circle image and shows the offline mark. Statuses 1 to 3 load
        // with a placeholder, or show the placeholder alone when the URL is empty. Any other value
        // leaves the avatar set in getView untouched.
        switch (doctor.getStatus()){
            case 0: //offline
                ImageLoader.loadCircleImage(context, holder.avatarImage, doctor.getHeadimage());
                holder.offlineImage.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
            case 3:
                if (TextUtils.isEmpty(doctor.getHeadimage())){
                    holder.avatarImage.setImageResource(R.drawable.ic_message_doctor_man_loading);
                }else {
                    ImageLoader.loadCircleImageWithPlaceholder(context, holder.avatarImage, doctor.getHeadimage(),
                            R.drawable.ic_message_doctor_man_loading);
                }
                break;
        }
    }

    /**
     * 通过网络查询医生在线状态
     * @param doctor 医生信息实体
     * @param holder 视图持有者
     */
    private void checkOnline(DoctorListBean.InfoEntity doctor, DoctorHolder holder) {
        bindAvatar(doctor, holder);
        // Returns after the cached-status avatar is drawn, so rows bound during a scroll show only
        // the status the entity already holds.
        if (skipOnlineCheck) return;
        // Tagging the view with the uid before subscribing lets each callback check that the row
        // still shows this doctor. Rebinding the view to another doctor replaces the tag.
        holder.avatarImage.setTag(R.id.glide_uri, String.valueOf(doctor.getUid()));
        // The request runs on the io scheduler and its results are delivered on the Android main
        // thread, where the views may be changed.
        ApiClient.getInstance().getApiService()
                .checkOnlineState(String.valueOf(doctor.getUid()), doctor.getPort())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so that clear or clearDisposables can dispose the request while it
                        // is still running.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleOnlineState((CheckOnlineStateInfoEntity) o);
                    }

                    /**
                     * 处理请求返回的在线状态
                     * @param stateInfoResponse 在线状态返回实体
                     */
                    public void handleOnlineState(CheckOnlineStateInfoEntity stateInfoResponse) {
                        // A mismatch means the row was rebound after the request began. The reply
                        // is logged and ignored so that it does not paint another doctor's row.
                        if (!holder.avatarImage.getTag(R.id.glide_uri).equals(String.valueOf(doctor.getUid()))){
                            Logger.t("DoctorAdapter").e(String.valueOf("holder.ivDoctorAvatar.getTag() : "
                                    +holder.avatarImage.getTag(R.id.glide_uri)
                                    +",infoEntity.getUid() : "+doctor.getUid()));
                            return;
                        }
                        // Result code 200 passes the returned port and status on to
                        // updateOnlineState. Any other code takes the offline path and then logs
                        // the error text.
                        if (200 == stateInfoResponse.getResult()){
                            int port = stateInfoResponse.getPort();
                            int status = stateInfoResponse.getStatus();
                            updateOnlineState(port, status, doctor, holder);
                        }else{
                            //如果检查在线状态失败，把它当做离线处理
                            updateOnlineState(0, 0, doctor, holder);
                            Logger.t("DoctorAdapterError").e(stateInfoResponse.getError());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The same row check applies: a failure changes only a row that still
                        // shows this doctor.
                        if (!holder.avatarImage.getTag(R.id.glide_uri).equals(String.valueOf(doctor.getUid()))) return;
                        //如果检查在线状态失败，把它当做离线处理
                        updateOnlineState(0, 0, doctor, holder);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     *
     * @param port 端口号
     * @param status 状态，0 为离线
     * @param doctor 实体
     * @param holder 视图持有者
     */
    private void updateOnlineState(int port, int status, DoctorListBean.InfoEntity doctor, final DoctorHolder holder){
        // The mark is hidden first so that the online cases, which never touch it, leave it
        // hidden. A status outside 0 to 3 hides it and changes nothing else.
        holder.offlineImage.setVisibility(View.GONE);
        // Example: status 2 with port 5 stores status 2 and keeps the mark hidden. Status 2 with
        // port 0 stores 0, reloads the head image and shows the mark.
        switch (status) {
            case 0://离线
                ImageLoader.loadCircleImage(context, holder.avatarImage, doctor.getHeadimage());
                holder.offlineImage.setVisibility(View.VISIBLE);
                doctor.setStatus(0);
                break;
            case 1:
                if (port == 0){ //如果端口是0，把它作为离线处理
                    doctor.setStatus(0);
                    ImageLoader.loadCircleImage(context, holder.avatarImage, doctor.getHeadimage());
                    holder.offlineImage.setVisibility(View.VISIBLE);
                }else{
                    boolean shown = false;
                    if (UserSession.getInstance().isDoctor()){
                        shown = doctor.getIs_regionsvc_expert() == 1;
                    }
                    // Storing the status lets bindAvatar draw this doctor from it on the next
                    // bind, including binds made while scrolling with no new request.
                    doctor.setStatus(1);
                }
                break;
            case 2:
                if (port == 0){
                    doctor.setStatus(0);
                    ImageLoader.loadCircleImage(context, holder.avatarImage, doctor.getHeadimage());
                    holder.offlineImage.setVisibility(View.VISIBLE);
                }else{
                    boolean shown = false;
                    if (UserSession.getInstance().isDoctor()){
                        shown = doctor.getIs_regionsvc_expert() == 1;
                    }
                    doctor.setStatus(2);
                }
                break;
            case 3:
                if (port == 0){
                    doctor.setStatus(0);
                    ImageLoader.loadCircleImage(context, holder.avatarImage, doctor.getHeadimage());
                    holder.offlineImage.setVisibility(View.VISIBLE);
                }else{
                    boolean shown = false;
                    if (UserSession.getInstance().isDoctor()){
                        shown = doctor.getIs_regionsvc_expert() == 1;
                    }
                    doctor.setStatus(3);
                }
                break;
        }
    }

    /**
     * Only sets the flag. Rows already bound are not rebound, so the change applies from the next
     * getView.
     */
    public void setScrolling(boolean skipOnlineCheck){
        this.skipOnlineCheck = skipOnlineCheck;
    }

    /**
     * Empties the list if one was set, cancels pending online checks and notifies the view.
     */
    public void clear(){
        // The list is emptied in place, so a list handed in through setDoctors is emptied for its
        // owner too.
        if (doctors != null) doctors.clear();
        disposables.clear();
        notifyDataSetChanged();
    }

    public void clearDisposables(){
        // Cancels pending online checks but keeps the list. The container stays usable for later
        // rows.
        disposables.clear();
    }

    static class DoctorHolder{
        private ImageView avatarImage;
        private TextView nameText;
        private TextView titleText;
        private TextView gradeText;
        private TextView addressText;
        private TextView registrationText;
        private ImageView offlineImage;
    }
}
