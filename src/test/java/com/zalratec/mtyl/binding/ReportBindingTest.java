/*
 * Checks that report and policy list rows, inflated through data binding, show fields of the bean
 * set on them. Each test builds a bare Robolectric activity only to get an inflater, sets the bean
 * on the generated binding, and calls executePendingBindings before reading any view, because
 * binding expressions are not applied at the moment the variable is set.
 */
package com.zalratec.mtyl.binding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.BZGGBean;
import com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Report and policy rows inflated through the data binding mapper show the item they are given. */
@RunWith(RobolectricTestRunner.class)
public class ReportBindingTest {

    @Test
    public void reportRowsInflateIntoTheirBindingsAndShowTheReport() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The same report bean feeds both layouts. The asserts show that "李梅" ends up in nameText
        // and "2024-05-06" in label.
        ReportInfoBean report = new ReportInfoBean(1, "2024-05-06", 2, "13800000000", "李梅", "体检中心", "7", "3", "B100", "35", true);

        // DataBindingUtil.inflate returns the binding class generated for the layout it is given.
        // That is why item_report_list yields ReportDetailBinding, and item_report_compare_list2
        // yields ReportSelectItemBinding.
        ReportDetailBinding detail = DataBindingUtil.inflate(inflater, R.layout.item_report_list, null, false);
        detail.setReport(report);
        detail.executePendingBindings();
        assertEquals("李梅", detail.nameText.getText().toString());

        ReportSelectItemBinding select = DataBindingUtil.inflate(inflater, R.layout.item_report_compare_list2, null, false);
        select.setReport(report);
        select.executePendingBindings();
        assertEquals("2024-05-06", select.label.getText().toString());
    }

    @Test
    public void policyRowShowsTheTitleInTheNameViewAndTheDateInTheDateView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BZGGBean policy = new BZGGBean("", "医保新规", "2024-05-06 09:30:00", "门诊报销办法", "", 1, 0, 0, 0, "", false);

        // The generated static inflate is used here instead of DataBindingUtil; both give a ready
        // binding for item_policy.
        ItemPolicyBinding row = ItemPolicyBinding.inflate(LayoutInflater.from(activity));
        row.setItem(policy);
        row.executePendingBindings();
        assertEquals("门诊报销办法", row.nameText.getText().toString());
        // The bean carries "2024-05-06 09:30:00", but the date view must show only the date part,
        // so the binding drops the time.
        assertEquals("2024-05-06", row.dateText.getText().toString());
    }
}
