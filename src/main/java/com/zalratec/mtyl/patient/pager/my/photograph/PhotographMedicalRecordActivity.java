/*
 * Lists the signed-in user's photographed medical records, fetching them again from the server
 * each time the screen resumes. A long press opens a context menu for deleting a record; there is
 * also a button for adding one, and a tap opens a record's details. When launched through the
 * static startActivityForResult, the screen works as a picker instead: a tap returns the record's
 * id, owner uid and name with RESULT_OK and closes. The adapter is replaced after every successful
 * fetch, and both the delete menu and the item taps look up records in it by row position.
 */
package com.zalratec.mtyl.patient.pager.my.photograph;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.patient.adapter.PhotographMedicalRecordAdapter;
import com.zalratec.mtyl.patient.bean.PhotographMedicalRecordListBean;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PhotographMedicalRecordActivity extends BaseActivity {
    /**
     * Intent extra key; true switches the screen into picker mode for sending a record to chat.
     */
    public static final String SELECT_MEDICAL_RECORD_FOR_SEND_TO_CHAT = "select_medical_record_for_send_to_chat";

    private View addButton;
    private TextView titleView;

    /**
     * Shown when the last fetch returned no records and hidden otherwise.
     */
    View emptyView;

    ListView recordList;
    /**
     * Rebuilt on each successful list response; null until the first response arrives, so the
     * delete and tap handlers depend on at least one successful fetch.
     */
    PhotographMedicalRecordAdapter adapter;

    /**
     * Read once from the launching intent; the item click handler checks it at tap time to choose
     * between returning a result and opening details.
     */
    private boolean selectMode;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photograph_medical_record);

        titleView = (TextView) findViewById(R.id.tvTitleAllBar);
        titleView.setText(R.string.photograph_medical_record);

        recordList = (ListView) findViewById(R.id.lvContent_PhotographMedicalRecord);
        // Registering on the list means a long press on a row builds the menu, and the chosen item
        // is delivered to onContextItemSelected.
        setupContextMenu();

        addButton = findViewById(R.id.btnFunction1BackTextBtnBadgeBar);
        addButton.setVisibility(View.VISIBLE);

        emptyView = findViewById(R.id.layoutEmpty);
        TextView emptyMsgText = (TextView)findViewById(R.id.etvEmptyTipBaseListView);
        // Text shown in the empty view, inviting the user to create a record.
        emptyMsgText.setText(R.string.create_photograph_medical_record);
    }

    @Override
    protected void requestRuntimePermissions() {
        // 是从聊天模块进入的选择
        selectMode = getIntent().getBooleanExtra(SELECT_MEDICAL_RECORD_FOR_SEND_TO_CHAT, false);
        // Only the title changes here; tap behaviour follows selectMode when a row is clicked.
        if (selectMode) {
            titleView.setText(R.string.select_photograph_medical_record);
        }
    }

    @Override
    protected void onResume() {
        // Fetching here rather than once means that returning from the add or details screen, or
        // finishing a delete, shows the current list.
        super.onResume();

        /**
         * 查看某个患者所有的摄片病历。
         */
        showLoading();
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the list and empty view are updated.
        ApiClient.getInstance().getApiService().getPhotographMedicalRecords(UserSession.getInstance().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhotographMedicalRecordActivity.TokenObserver<PhotographMedicalRecordListBean>() {
                    @Override
                    public void onNext(PhotographMedicalRecordListBean bean) {
                        super.onNext(bean);
                        // Both branches install a new adapter, so an empty response also clears
                        // the old rows; only the empty view's visibility differs. Any other result
                        // code shows the server's error text and keeps the previous adapter.
                        if (200 == bean.getResult()) {
                            if (bean.getInfo().isEmpty()) {
                                adapter = new PhotographMedicalRecordAdapter(bean.getInfo());
                                recordList.setAdapter(adapter);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                adapter = new PhotographMedicalRecordAdapter(bean.getInfo());
                                recordList.setAdapter(adapter);
                                emptyView.setVisibility(View.GONE);
                            }
                        } else {
                            DisplayUtils.showLastToast(context, bean.getError());
                        }
                    }
                });
    }

    /**
     * 对摄片病历设置一个上下文菜单。此处只使用删除。
     */
    private void setupContextMenu() {
        recordList.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The single Delete item gets the id Menu.FIRST, which onContextItemSelected
                // matches.
                contextMenu.add(0, Menu.FIRST, 0, "删除");
            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info holds the long-pressed row's position, which selects the record whose
        // mrp_id is sent to the server.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        Logger.e(String.valueOf(info.id));
        switch (item.getItemId()) {
            case Menu.FIRST:
                /**
                 * 请求服务器删除某条摄片病历
                 */
                showLoading();
                ApiClient.getInstance().getApiService().deletePhotographMedicalRecord(
                        adapter.getEntity(info.position).getMrp_id(),
                        UserSession.getInstance().getUid())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PhotographMedicalRecordActivity.TokenObserver<ResponseBaseBean>() {
                            @Override
                            public void onNext(ResponseBaseBean bean) {
                                super.onNext(bean);
                                if (200 == bean.getResult()) {
                                    DisplayUtils.showLastToast(context, getString(R.string.delete_success));
                                    // Calls onResume directly to run the list fetch again after a
                                    // successful delete, so the removed row disappears.
                                    onResume();
                                } else {
                                    DisplayUtils.showLastToast(context, bean.getError());
                                }
                            }
                        });
                break;
            default:
                // Menu ids this screen did not add go to the superclass; returning true below
                // marks the delete as handled.
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btnBackAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PhotographMedicalRecordAddActivity.class);
                startActivity(intent);
            }
        });

        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // In picker mode the record's own uid is returned; in browse mode the details
                // screen receives the session user's uid.
                if (selectMode) {
                    Intent intent = new Intent();
                    intent.putExtra("mrp_id", adapter.getEntity(i).getMrp_id());
                    intent.putExtra("uid", adapter.getEntity(i).getUid());
                    intent.putExtra("name", adapter.getEntity(i).getName());
                    setResult(Activity.RESULT_OK, intent);
                    // Closes the picker after setResult so the caller receives RESULT_OK with the
                    // chosen record's extras.
                    onBackPressed();
                } else {
                    Intent intent = new Intent(context, PhotographMedicalRecordDetailsActivity.class);
                    intent.putExtra("mrp_id", adapter.getEntity(i).getMrp_id());
                    intent.putExtra("uid", UserSession.getInstance().getUid());
                    startActivity(intent);
                }
            }
        });
    }

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PhotographMedicalRecordActivity.class);
        // Setting the flag to true is the only way shown to enter picker mode; the requestCode
        // lets the caller match the returned result.
        intent.putExtra(SELECT_MEDICAL_RECORD_FOR_SEND_TO_CHAT, true);
        activity.startActivityForResult(intent, requestCode);
    }
}
