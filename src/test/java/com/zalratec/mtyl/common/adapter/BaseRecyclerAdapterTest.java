/*
 * Uses QuestionListAdapter to exercise the shared adapter base. Gson parses two rows, addData
 * hands them to an empty adapter, and a RecyclerView is sized and laid out by hand so both rows
 * are bound without a real window. The checks then read the bound texts, tap the second row, and
 * map the reported position back to its item.
 */
package com.zalratec.mtyl.common.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.PatientQuestionListBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The list base every screen's rows rest on, through the questionnaire list: each row is bound
 * from its item, a tap reports the row's position, and addData appends to what is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    @Test
    public void rowsAreBoundFromTheirItemsAndTapsReportThePosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The two questions differ in title and read_look. The later asserts show read_look 1
        // giving "已完成" and read_look 0 giving "未完成".
        ArrayList<PatientQuestionListBean> questions = new Gson().fromJson(
                "[{\"id\":1,\"title\":\"术后回访\",\"doctor_name\":\"王医生\",\"patient_name\":\"李四\",\"add_time\":\"2020-03-01\",\"read_look\":0},"
                        + "{\"id\":2,\"title\":\"用药评估\",\"doctor_name\":\"王医生\",\"patient_name\":\"李四\",\"add_time\":\"2020-03-02\",\"read_look\":1}]",
                new TypeToken<ArrayList<PatientQuestionListBean>>() { }.getType());
        // The adapter starts empty, so the rows that appear can only come from addData.
        QuestionListAdapter adapter = new QuestionListAdapter(new ArrayList<>());
        // A mutable holder that the lambda can write into; -1 means no tap has been reported yet.
        AtomicInteger tapped = new AtomicInteger(-1);
        adapter.registerOnItemClickListener((view, position) -> tapped.set(position));
        adapter.addData(questions);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring at exactly 480x800 and laying out by hand makes the RecyclerView create and
        // bind its rows now, so getChildCount sees both.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("用药评估", ((TextView) second.findViewById(R.id.title)).getText().toString());
        assertEquals("已完成", ((TextView) second.findViewById(R.id.tv_statu)).getText().toString());
        assertEquals("未完成", ((TextView) list.getChildAt(0).findViewById(R.id.tv_statu)).getText().toString());
        // Clicking the second row's view must report position 1 to the registered listener.
        second.performClick();
        assertEquals(1, tapped.get());
        // getItem2 maps the tapped position back to its item, here the one with id 2.
        assertEquals(questions.get(1).getId(), adapter.getItem2(tapped.get()).getId());
    }
}
