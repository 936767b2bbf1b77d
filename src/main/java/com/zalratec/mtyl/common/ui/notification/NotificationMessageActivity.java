/*
 * Lists stored push notifications, newest first, and opens a tapped notification's link in the web
 * page screen. initData sets the layout and binds the list and title. requestRuntimePermissions
 * then queries the notification table through the application's database session and attaches the
 * adapter. initListener wires the back button and the item clicks, which read from that adapter
 * when a tap happens. Each notification's remark field carries the link.
 */
package com.zalratec.mtyl.common.ui.notification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MyApplication;
import com.zalratec.mtyl.common.adapter.NotificationAdapter;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.repository.db.doctor.DetailedRecord;
import com.zalratec.mtyl.common.repository.db.greendao.UMengNotificationDao;
import com.zalratec.mtyl.patient.pager.home.web.H5Activity;
import com.zalratec.publicutils.DisplayUtils;

import java.util.List;

public class NotificationMessageActivity extends BaseSwipeActivity {

    private ListView listView;
    private NotificationAdapter adapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notification_message);

        listView = findViewById(R.id.lvContent_NotificationMessage);

        TextView tvTitle = findViewById(R.id.tvTitle_title);
        tvTitle.setText(R.string.notification_message);
    }

    /**
     * The notification query runs in this hook rather than initData, so listView must already be
     * bound there before it runs.
     */
    @Override
    protected void requestRuntimePermissions() {
        // Sorting by Date in descending order puts the most recent notification at position 0. A
        // position from the click listener maps directly to the same entry.
        List<DetailedRecord> misses = MyApplication.getInstance()
                .getDaoSession()
                .getUMengNotificationDao()
                .queryBuilder()
                .orderDesc(UMengNotificationDao.Properties.Date)
                .build()
                .list();

        adapter = new NotificationAdapter(misses);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ivBack_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The shown layout code adds no header views, so position i indexes the adapter
                // directly. A null or empty remark shows a toast instead of opening anything.
                String url = adapter.getEntity(i).getRemark();
                if (!TextUtils.isEmpty(url)){
                    // The web screen is started from the application context, with the remark
                    // passed as the url extra.
                    Intent intent = new Intent(MyApplication.applicationContext, H5Activity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }else {
                    DisplayUtils.showLastToast(context,"无内容");
                }
            }
        });
    }

}
