/*
 * Shows the current user's special-help history in a list and opens a detail screen for a tapped
 * entry. Each onResume requests the history for the session uid on an IO thread and delivers it on
 * the main thread to handleResult. handleResult stores the response in mHelpBean only when the
 * result code is 200, then calls showHistory. showHistory either reveals the empty view or builds
 * the adapter once and afterwards only pushes new data into it. The item click handler reads
 * mHelpBean, and the retry view runs the load again.
 */
package com.zalratec.mtyl.patient.pager.home.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.widget.xlistview.XListView;
import com.zalratec.mtyl.patient.adapter.SpecialHelpAdapter;
import com.zalratec.mtyl.patient.bean.SpecialHelpBean;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SpecialHelpHistoryActivity extends BaseSwipeActivity {

    private XListView lvContent;
    private SpecialHelpAdapter adapter;
    LinearLayout lyRetry;
    private View emptyView;
    private TextView tvEmpty;
    SpecialHelpBean mHelpBean;

    @Override protected void requestRuntimePermissions() {

    }

    @Override protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_special_help_history);

        TextView tvTitle = findViewById(R.id.tvActionBar);
        tvTitle.setText(R.string.history);

        lvContent = findViewById(R.id.lvContent);
        lyRetry = findViewById(R.id.lyRetry);
        emptyView = findViewById(R.id.lyEmpty);
        tvEmpty = findViewById(R.id.tvEmpty);

        // Both pull gestures are turned off, so reloading happens only through onResume and the
        // retry view.
        lvContent.setPullLoadEnable(false);
        lvContent.setPullRefreshEnable(false);
    }

    /**
     * Shows loading and fetches history for the session uid converted to a string. Success goes to
     * handleResult; failure hides loading and hands the error and lyRetry to AppHelper to show a
     * network error.
     */
    private void loadHistory() {
        showLoading();
        ApiClient.getInstance().getApiService().getSpecialHelpHistory(String.valueOf(UserSession.getInstance().getUid())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new TokenObserver() {
                    public void onNext(Object value) {
                        handleResult((SpecialHelpBean)value);
                    }

                    @Override public void onError(Throwable e) {
                        dismissLoading();
                        AppHelper.showNetworkErrorWithView(context, e, lyRetry);
                    }
                });
    }

    void showHistory() {
        // A null or empty info list only reveals the empty view and leaves the list view
        // untouched.
        if (mHelpBean.getInfo() == null || mHelpBean.getInfo().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            dismissLoading();
        } else {
            emptyView.setVisibility(View.GONE);
            // The adapter is created on the first non-empty load and reused through setData
            // afterwards, so repeated resume reloads do not replace the list's adapter.
            if (adapter == null) {
                adapter = new SpecialHelpAdapter(context, mHelpBean);
                lvContent.setAdapter(adapter);
            } else {
                adapter.setData(mHelpBean);
            }
            dismissLoading();
        }
    }

    @Override protected void initListener() {
        findViewById(R.id.lyBack).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        lvContent.setXListViewListener(new XListView.XListViewListener() {
            @Override public void onRefresh() {

            }

            @Override public void onLoadMore() {

            }
        });

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, SpecialHelpDetailActivity.class);
                // The click position is one greater than the index into info, so position 1 opens
                // info entry 0; that entry's bill_code is the extra SpecialHelpDetailActivity
                // receives.
                intent.putExtra("bill_code", mHelpBean.getInfo().get(position - 1).getBill_code());
                startActivity(intent);
            }
        });

        lyRetry.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                loadHistory();
            }
        });
    }

    /**
     * Reloading on every resume refreshes the list after returning from the detail screen.
     */
    @Override public void onResume() {
        super.onResume();
        loadHistory();
    }

    /**
     * Any code other than 200 shows the server's error text and leaves mHelpBean and the list as
     * they were.
     */
    public void handleResult(SpecialHelpBean value) {
        dismissLoading();
        if (200 == value.getResult()) {
            mHelpBean = value;
            showHistory();
        } else {
            DisplayUtils.showLastToast(context, value.getError());
        }
    }
}
