/*
 * Renders a guide conversation in which each IntelligentGuideBean's type picks the row layout: 0
 * is a left-side message, 1 is a right-side message and 2 is a department recommendation. Type 2
 * shows either an inline ListView backed by RecommendDepAdapter or a single department card parsed
 * from the message text. Every click handler forwards to the GuideActionListener given to
 * setListener, and reads that field only when clicked, so setListener must be called before the
 * user can click.
 */
package com.zalratec.mtyl.common.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.helper.ThrottledClickListener;
import com.zalratec.publicutils.ListViewUtils;
import com.zalratec.mtyl.patient.bean.IntelligentGuideBean;

public class IntelligentGuideAdapter extends BaseQuickAdapter {
    public IntelligentGuideAdapter() {
        super(R.layout.item_intelligent_guide_layout);
    }

    @SuppressLint("ResourceAsColor")
    protected void bindGuideItem(@NonNull BaseViewHolder holder, IntelligentGuideBean item) {
        // Each branch sets the visibility of the message and recommendation containers explicitly
        // because one holder can be reused for any type. A type outside 0 to 2 leaves the views as
        // they were last bound.
        if (item.getType() == 0) {
            //ai
            holder.getView(R.id.msg_left).setVisibility(View.VISIBLE);
            holder.getView(R.id.msg_right).setVisibility(View.GONE);
            holder.getView(R.id.rl_1).setVisibility(View.GONE);
            holder.getView(R.id.rl_1_docnum).setVisibility(View.GONE);
            holder.getView(R.id.listview).setVisibility(View.GONE);
            holder.getView(R.id.lv_1).setVisibility(View.GONE);
            holder.setText(R.id.tv_title, item.getMsg());
        } else if (item.getType() == 1) {
            //user
            holder.getView(R.id.msg_left).setVisibility(View.GONE);
            holder.getView(R.id.msg_right).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_1).setVisibility(View.GONE);
            holder.getView(R.id.rl_1_docnum).setVisibility(View.GONE);
            holder.getView(R.id.listview).setVisibility(View.GONE);
            holder.getView(R.id.lv_1).setVisibility(View.GONE);
            // Only a user message flagged as last shows the modify button. Its click listener is
            // replaced on every bind, so it never keeps a stale one.
            if (item.isLast()) {
                holder.getView(R.id.tv_modify).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_modify).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        listener.onModifyClick();
                    }
                });
            } else {
                holder.getView(R.id.tv_modify).setVisibility(View.GONE);
            }
            holder.setText(R.id.tv_item_right, item.getMsg());
        } else if (item.getType() == 2) {
            //recommend
            holder.getView(R.id.msg_left).setVisibility(View.GONE);
            holder.getView(R.id.msg_right).setVisibility(View.GONE);
            // A null or empty list falls through to the single-card branch.
            if (item.getList() != null && !item.getList().isEmpty()) {
                //显示列表
                holder.getView(R.id.lv_1).setVisibility(View.VISIBLE);
                holder.getView(R.id.listview).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_1).setVisibility(View.GONE);
                holder.getView(R.id.rl_1_docnum).setVisibility(View.GONE);
                // A new RecommendDepAdapter is built on every bind from this item's list.
                RecommendDepAdapter adapter = new RecommendDepAdapter(mContext, item.getList());
                ListView listView = (ListView) holder.getView(R.id.lv_1);
                listView.setAdapter(adapter);
                // The height utility is called only after setAdapter, so it works on the adapter
                // just attached.
                ListViewUtils.setListViewHeight(listView);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                        // pos is the row index inside this item's list, passed on unchanged.
                        listener.onItemClick2(pos);
                    }
                });
            } else {
                //显示单个
                holder.getView(R.id.rl_1).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_1_docnum).setVisibility(View.VISIBLE);
                holder.getView(R.id.lv_1).setVisibility(View.GONE);
                holder.getView(R.id.listview).setVisibility(View.GONE);
                // A message such as "A&5" is split into parts "A" and "5". This sets dept_name to
                // "A" and doc_num to "5名A医生". Without '&', neither text is set, so a recycled
                // holder keeps its old texts.
                if (item.getMsg().contains("&")) {
                    //包含&时拆分出科室和医生数量
                    String msg = item.getMsg();
                    String[] parts = msg.split("&");
                    holder.setText(R.id.dept_name, parts[0]);
                    // split drops trailing empty strings, so "A&" yields a single part and doc_num
                    // is left as it was.
                    if (parts.length > 1) {
                        holder.setText(R.id.doc_num, parts[1] + "名" + parts[0] + "医生");
                    }
                }
                holder.getView(R.id.rl_1).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(android.view.View v) {
                        listener.onDeptClick();
                    }
                });
            }
        }
    }

    /**
     * Callbacks for the three clickable parts: the single department card, a row in the
     * recommendation list, and the modify button.
     */
    public interface GuideActionListener {
        void onDeptClick();

        void onItemClick2(int pos);

        void onModifyClick();
    }

    /**
     * This field stays null until setListener is called.
     */
    private GuideActionListener listener;

    public void setListener(GuideActionListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object o) {
        bindGuideItem(holder, (IntelligentGuideBean) o);
    }
}
