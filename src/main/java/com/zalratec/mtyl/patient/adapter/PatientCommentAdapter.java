/*
 * Shows patient comments from a list, either all of them or only the first few, as chosen when the
 * adapter is built. Each row masks the account name through AppHelper and shows the text before
 * the first space of the rate time. It shows the condition only when there is a real value, and a
 * labelled satisfaction badge. Views are reused through a holder kept in the view tag.
 */
package com.zalratec.mtyl.patient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.patient.bean.PatientCommentBean;

import java.util.List;

/***********************************
 *类:    PatientCommentAdapter
 *描述:  病友评论适配器
 ***********************************/

public class PatientCommentAdapter extends BaseAdapter {

    private Context context;
    private List<PatientCommentBean.InfoEntity> comments;
    /**
     * When false, getCount caps the rows at 4.
     */
    private boolean showAll;

    public PatientCommentAdapter(Context context, List<PatientCommentBean.InfoEntity> comments, boolean showAll) {
        this.context = context;
        this.comments = comments;
        this.showAll = showAll;
    }

    @Override
    public int getCount() {
        // With showAll false, 10 comments give 4 rows and 3 comments give 3. With showAll true,
        // all 10 are shown.
        if (showAll) {
            return comments.size();
        } else {
            if (comments.size() >= 4) {
                return 4;
            } else {
                return comments.size();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatientCommentViewHolder holder;
        if (convertView == null) {
            holder = new PatientCommentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_patient_comment, parent, false);
            holder.avatar = convertView.findViewById(R.id.ivUserAvatar);
            holder.userName = convertView.findViewById(R.id.tvUserName);
            holder.date = convertView.findViewById(R.id.tvDate);
            holder.disease = convertView.findViewById(R.id.tvDisease);
            holder.content = convertView.findViewById(R.id.tvCommentContent);
            holder.level = convertView.findViewById(R.id.tvCommentLevel);

            convertView.setTag(holder);
        } else {
            holder = (PatientCommentViewHolder) convertView.getTag();
        }

        PatientCommentBean.InfoEntity comment = comments.get(position);

        // If masking throws, the raw account text is shown instead and the row still binds.
        try {
            holder.userName.setText(AppHelper.maskPhoneNumber(comment.getAccount()));
        } catch (Exception e) {
            holder.userName.setText(comment.getAccount());
            e.printStackTrace();
        }
        // Keeps the text before the first space. For "A B" that is "A". A rate time with no space
        // is shown whole.
        holder.date.setText(comment.getRatetimes().split(" ")[0]);
        holder.content.setText(comment.getContent());
        String disease = comment.getCondition();
        // Hides the condition when it is empty, the literal text "null", or "无". Otherwise it is
        // prefixed with the disease2 string.
        if (TextUtils.isEmpty(disease) || TextUtils.equals("null", disease) || TextUtils.equals("无", disease)) {
            holder.disease.setVisibility(View.GONE);
        } else {
            holder.disease.setText(context.getString(R.string.disease2) + disease);
            holder.disease.setVisibility(View.VISIBLE);
        }
        // 复用的条目可能之前被隐藏
        holder.level.setVisibility(View.VISIBLE);
        // Values 1, 2 and 3 each set their own text, background and text colour. Any other value
        // hides the badge.
        switch (comment.getSatisfaction()) {
            case 1:
                holder.level.setText(context.getString(R.string.satisfaction));
                holder.level.setBackgroundResource(R.drawable.bg_side_satisfaction);
                holder.level.setTextColor(Color.parseColor("#3A9DFB"));
                break;
            case 2:
                holder.level.setText(context.getString(R.string.great_satisfaction));
                holder.level.setBackgroundResource(R.drawable.bg_side_great_satisfaction);
                holder.level.setTextColor(Color.parseColor("#2AC5C4"));
                break;
            case 3:
                holder.level.setText(context.getString(R.string.yawp));
                holder.level.setBackgroundResource(R.drawable.bg_side_yawp);
                holder.level.setTextColor(Color.parseColor("#E69618"));
                break;
            default:
                holder.level.setVisibility(View.GONE);
                break;
        }

        // The placeholder image is shown while loading, or when no head image can be loaded.
        ImageLoader.loadCircleImageWithPlaceholder(context, holder.avatar, comment.getHeadimage(), R.drawable.ic_user_photo);

        return convertView;
    }

    static class PatientCommentViewHolder {
        private ImageView avatar;    // 头像
        private TextView userName; // 用户名
        private TextView date;       // 日期
        private TextView disease; // 疾病
        private TextView content; // 评论内容
        private TextView level;   // 级别
    }
}
