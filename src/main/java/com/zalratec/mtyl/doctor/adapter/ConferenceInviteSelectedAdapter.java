/*
 * Lists the doctors chosen for a conference invitation in a RecyclerView and lets each one be
 * removed again. The adapter holds the list it was given, so removals made through a row's delete
 * button change the caller's list directly, and getItemCount follows that list. Click and
 * long-click listeners are handed to each holder when it is created, so setOnItemClickListener and
 * setOnItemLongClickListener must be called before rows are first created, or existing holders
 * keep the old listeners. An optional TextView shows the remaining count after each removal.
 */
package com.zalratec.mtyl.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.patient.bean.ConsultFeeBean;
import com.zalratec.mtyl.patient.bean.DoctorListBean;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ConferenceInviteSelectedAdapter extends RecyclerView.Adapter {
    private ArrayList<DoctorListBean.InfoEntity> infos;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private TextView selectedCountView;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * The count label may be null; then a removal only updates the list and the rows.
     */
    public ConferenceInviteSelectedAdapter(@NotNull ArrayList<DoctorListBean.InfoEntity> infos, @Nullable TextView selectedCountView) {
        this.infos = infos;
        this.selectedCountView = selectedCountView;
    }

    /**
     * Built this way, selectedCountView stays null, so removals never update a count label.
     */
    public ConferenceInviteSelectedAdapter(ArrayList<DoctorListBean.InfoEntity> infos) {
        this.infos = infos;
        for (int i = 0; i < 5; i++) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createConferenceViewHolder(parent, viewType);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every holder comes from createConferenceViewHolder, so this cast always holds.
        bindConferenceViewHolder((ConferenceInviteSelectedAdapter.ConferenceViewHolder) holder, position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ConferenceViewHolder createConferenceViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here and reused by bindConferenceViewHolder for image loading;
        // binding always follows creation, so it is set by then.
        context = parent.getContext();
        View conferenceView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conference_invite_selected, parent, false);
        // The listeners are read from the fields at this moment; setting them later does not reach
        // holders that already exist.
        return new ConferenceViewHolder(conferenceView, onItemClickListener, onItemLongClickListener);
    }

    @SuppressLint("SetTextI18n")
    public void bindConferenceViewHolder(final ConferenceViewHolder holder, final int position) {
        // Reads the entry at the bind-time position from the shared list.
        DoctorListBean.InfoEntity infoEntity = infos.get(position);

        // 加载头像
        ImageLoader.loadCircleImageWithPlaceholder(context, holder.avatarView, infoEntity.getHeadimage(), R.drawable.ic_message_doctor_man_loading);

        holder.nameView.setText(infoEntity.getName());
        holder.titleView.setText(infoEntity.getTitle_name());
        // Hospital and department names are joined by two spaces.
        holder.addressView.setText(infoEntity.getHspName() + "  " + infoEntity.getDep_name());
        // 设置医生好评率
        holder.gradeView.setText(infoEntity.getRate() + "");
        holder.specialityView.setText("【擅长】：" + infoEntity.getSpeciality());
        holder.specialityLevelView.setText(infoEntity.getExpert_level_name());

        ConsultFeeBean consultFeeBean = infoEntity.getConsultFeeBean();
        // Each entry is expected to carry a ConsultFeeBean; its fee is shown after a ¥ sign, so a
        // fee of 50 shows as ¥50.
        holder.priceView.setText("¥" + consultFeeBean.getFee());

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current adapter position is read at click time, so taps during
                // the removal animation or before later rows are rebound hit the right entry.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removing from infos also changes the caller's list, since the adapter holds that
                // same list.
                infos.remove(currentPosition);
                notifyItemRemoved(currentPosition);
                // Rows from the removed index onward are rebound so their shifted contents
                // refresh; with five entries and index 1 removed, the call is (1, 4).
                notifyItemRangeChanged(currentPosition, getItemCount());
                if (selectedCountView != null) {
                    // Shows the count left after the removal; removing one of three entries leaves
                    // 已选择(2).
                    selectedCountView.setText("已选择(" + infos.size() + ")");
                }
            }
        });
    }

    /**
     * Receives the tapped row view and that row's position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Caches the row's views and routes taps on the whole row to the listeners captured at
     * creation; the delete button has its own listener, set in bindConferenceViewHolder.
     */
    public class ConferenceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ImageView avatarView;
        private TextView nameView;
        private TextView titleView;
        private TextView addressView;
        private TextView gradeView;
        private TextView specialityLevelView;
        private TextView specialityView;
        private TextView priceView;
        private TextView deleteView;
        private ConferenceInviteSelectedAdapter.OnItemClickListener itemClickListener;
        private ConferenceInviteSelectedAdapter.OnItemLongClickListener itemLongClickListener;

        ConferenceViewHolder(View itemView, ConferenceInviteSelectedAdapter.OnItemClickListener itemClickListener, ConferenceInviteSelectedAdapter.OnItemLongClickListener itemLongClickListener) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.ivAvatar_conferenceInviteSelected); // 头像
            priceView = (TextView) itemView.findViewById(R.id.tvPrice_conferenceInviteSelected); // 价格
            nameView = (TextView) itemView.findViewById(R.id.tvName_conferenceInviteSelected); // 姓名
            titleView = (TextView) itemView.findViewById(R.id.tvTitle_conferenceInviteSelected); // 职称
            addressView = (TextView) itemView.findViewById(R.id.tvAddress_conferenceInviteSelected); // 地址
            gradeView = (TextView) itemView.findViewById(R.id.tvGrade_conferenceInviteSelected); // 评分
            specialityLevelView = (TextView) itemView.findViewById(R.id.tvSpecialityLevel_conferenceInviteSelected); // 专科级别
            specialityView = (TextView) itemView.findViewById(R.id.tvSpeciality_conferenceInviteSelected); // 专长
            deleteView = (TextView) itemView.findViewById(R.id.tvDelete_conferenceInviteSelected); // 删除

            this.itemClickListener = itemClickListener;
            this.itemLongClickListener = itemLongClickListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The position is read at tap time, not at bind time.
                itemClickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(v, getPosition());
            }
            // Returning true consumes the long press, so no ordinary click follows it, even when
            // no long-click listener is set.
            return true;
        }
    }


    @Override
    public int getItemCount() {
        // Counts the live list, so the count drops by one after each delete.
        return infos.size();
    }
}
