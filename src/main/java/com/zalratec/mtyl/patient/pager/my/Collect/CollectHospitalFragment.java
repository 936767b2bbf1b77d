/*
 * Shows the signed-in user's saved hospitals in a list, with a no-data view when there are none.
 * `requestRuntimePermissions` shows the loading indicator and fetches the saved hospitals for the
 * session uid on an io thread. `HospitalCollectObserver` receives the reply on the main thread and
 * passes a successful one to `showHospitals`. Unlike the doctor tab, tapping a row makes no
 * request: it opens the hospital homepage at once, using the data the adapter already holds for
 * that position.
 */
package com.zalratec.mtyl.patient.pager.my.Collect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.patient.adapter.CollectHospitalAdapter;
import com.zalratec.mtyl.patient.bean.CollectHospitalBean;
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.HospitalHomepageActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CollectHospitalFragment extends BaseUiFragment {
    private ListView listView;
    private View emptyView;
    private CollectHospitalAdapter adapter;
    private Handler handler = new Handler(Looper.getMainLooper());

    public static CollectHospitalFragment newInstance() {
        return new CollectHospitalFragment();
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        // Same shared list layout as the doctor tab; its message text is set to the no-collection
        // string.
        View view = View.inflate(context, R.layout.layout_net_error_and_no_data_and_listview, null);
        listView = (ListView) view.findViewById(R.id.lvContent);
        emptyView = view.findViewById(R.id.llNoData);
        TextView tvNoData = (TextView) view.findViewById(R.id.tvMsg);
        tvNoData.setText(R.string.no_collect);
        return view;
    }

    @Override
    public void requestRuntimePermissions() {
        loadCollectHospitals();
    }

    @Override
    protected void initData() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // `adapter` exists whenever a row can be tapped, because rows only appear after
                // `showHospitals` sets it.
                Intent hospital_homepage = new Intent(context, HospitalHomepageActivity.class);
                // The hospital info object from the tapped row is passed under the key
                // "collect_hospital".
                hospital_homepage.putExtra("collect_hospital", adapter.getHospitalInfo(position));
                context.startActivity(hospital_homepage);
            }
        });
    }

    private void loadCollectHospitals() {
        showLoading();
        ApiClient.getInstance().getApiService()
                .getCollectHospitals(String.valueOf(UserSession.getInstance().getUid()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HospitalCollectObserver(this));

    }

    void showHospitals(CollectHospitalBean bean) {
        hideLoading();
        // A null bean, a null info list and an empty list all show the no-data view instead of an
        // adapter.
        if ((bean != null) && (bean.getInfo() != null) && (bean.getInfo().size() != 0)) {
            adapter = new CollectHospitalAdapter(context, bean);
            listView.setAdapter(adapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
