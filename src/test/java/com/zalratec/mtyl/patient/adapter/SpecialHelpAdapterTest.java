/*
 * Parses help orders from JSON with Gson into a SpecialHelpBean, wraps them in SpecialHelpAdapter
 * and inflates rows to read their kind, state and staff texts. The first test covers one order per
 * state, and the second reuses one row view for an order whose code prefix matches no kind.
 */
package com.zalratec.mtyl.patient.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.SpecialHelpBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help history rows name the kind of help from the bill code and the state from audit, payment and refund. */
@RunWith(RobolectricTestRunner.class)
public class SpecialHelpAdapterTest {

    @Test
    public void rowsShowKindAndStateOfEachHelpOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The letter prefix of each bill code picks the kind. audit_status 0 is pending and 2 is
        // failed, while under 1 the pay and refund states decide the state.
        SpecialHelpBean help = new Gson().fromJson("{\"result\":200,\"info\":["
                + "{\"bill_code\":\"DY001\",\"audit_status\":0},"
                + "{\"bill_code\":\"TZ002\",\"audit_status\":1,\"pay_status\":0},"
                + "{\"bill_code\":\"DY003\",\"audit_status\":1,\"pay_status\":0},"
                + "{\"bill_code\":\"MY004\",\"audit_status\":1,\"pay_status\":1,\"refund_status\":2},"
                + "{\"bill_code\":\"DY005\",\"audit_status\":2,\"approval_user\":\"王芳\"}]}", SpecialHelpBean.class);
        SpecialHelpAdapter adapter = new SpecialHelpAdapter(activity, help);
        FrameLayout parent = new FrameLayout(activity);

        // Rows 1 and 2 share audit 1 and pay 0 yet differ: the 代办住院 order reads 求助成功, while the
        // 代约专家 order reads 暂无缴费, so the state depends on the kind too. The paid MY order with
        // refund_status 2 shows 退款失败, and its kind comes from a string resource.
        String[][] expected = {
                {"代约专家", "求助提交成功"},
                {"代办住院", "求助成功"},
                {"代约专家", "暂无缴费"},
                {activity.getString(R.string.famous_doctor_help), "退款失败"},
                {"代约专家", "求助失败"},
        };
        for (int i = 0; i < expected.length; i++) {
            View row = adapter.getView(i, null, parent);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.tvName)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.tvOrderState)).getText().toString());
        }
        View last = adapter.getView(4, null, parent);
        // A failed order names its approval user after 客服 and two spaces.
        assertEquals("客服  王芳", ((TextView) last.findViewById(R.id.tvServiceStaff)).getText().toString());
    }

    /** A row scrolled onto an order whose bill code names no known help keeps nothing of the row before it. */
    @Test
    public void aReusedRowDropsThePreviousKindOfHelp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpecialHelpBean help = new Gson().fromJson("{\"result\":200,\"info\":["
                + "{\"bill_code\":\"DY001\",\"audit_status\":0},"
                + "{\"bill_code\":\"QT002\",\"audit_status\":0}]}", SpecialHelpBean.class);
        SpecialHelpAdapter adapter = new SpecialHelpAdapter(activity, help);
        FrameLayout parent = new FrameLayout(activity);

        View row = adapter.getView(0, null, parent);
        assertEquals("代约专家", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // Passing the first row back as convertView reuses it, and the QT order must blank both
        // name fields rather than keep 代约专家.
        row = adapter.getView(1, row, parent);
        assertEquals("", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tvTitleName)).getText().toString());
    }
}
