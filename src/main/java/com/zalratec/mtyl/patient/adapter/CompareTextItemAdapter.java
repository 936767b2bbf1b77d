package com.zalratec.mtyl.patient.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.CheckBodyReportBean;
import com.zalratec.mtyl.common.session.UserSession;

/**
 * Casts every item to ValuesBean, so the adapter must only be given lists of that type.
 */
public class CompareTextItemAdapter extends BaseQuickAdapter{
    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        bindValue(helper,((CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean.AppResBean.ValuesBean) item));
    }
    public CompareTextItemAdapter() {
        super(R.layout.item_compare_layout);
    }
    protected void bindValue(@NonNull BaseViewHolder helper, CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean.AppResBean.ValuesBean item){
        LinearLayout ll_name = helper.getView(R.id.ll_name);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_name.getLayoutParams();
        // Rows with more than three values get a fixed width of 3.5 screen widths; otherwise the
        // unit is split evenly, e.g. a unit of 300 and size 2 gives 150. A size of 0 would divide
        // by zero.
        if(item.getSize()>3){
            layoutParams.width =7*UserSession.getInstance().getScreenWidth()/2;
        }else{
            layoutParams.width = UserSession.getInstance().getScreenWidth()/item.getSize();
        }
        ll_name.setLayoutParams(layoutParams);
        helper.setText(R.id.date, item.getChkdate());
        helper.setText(R.id.value, item.getValue());
        helper.setText(R.id.unit, item.getUnit());
        helper.setText(R.id.arrange, item.getArrange());
    }
}
