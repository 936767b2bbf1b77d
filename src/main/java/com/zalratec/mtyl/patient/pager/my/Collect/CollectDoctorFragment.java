/*
 * Shows the signed-in user's saved doctors in a list, with a no-data view when there are none.
 * `requestRuntimePermissions` starts the load: it shows the loading indicator and fetches the
 * saved doctors for the session uid on an io thread. `DoctorCollectObserver` receives the reply on
 * the main thread and hands a successful one to `showDoctors`. Tapping a row makes a second
 * request for that doctor's detail, and `showDoctorDetail` opens the consult screen with it.
 * `adapter` is assigned only when a non-empty list arrives, and rows exist only after that, which
 * is what the click listener depends on.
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
import com.zalratec.mtyl.patient.adapter.CollectDoctorAdapter;
import com.zalratec.mtyl.patient.bean.CollectDoctorBean;
import com.zalratec.mtyl.patient.bean.DoctorDetailBean;
import com.zalratec.mtyl.patient.pager.home.specialist.SpecialistConsultActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CollectDoctorFragment extends BaseUiFragment {
    private ListView listView;
    private View emptyView;
    private CollectDoctorAdapter adapter;
    private Handler handler = new Handler(Looper.myLooper());

    @Override
    protected View createView(Bundle savedInstanceState) {
        // The layout is shared with other lists, so its generic message text is replaced with the
        // no-collection string here.
        View view = View.inflate(context, R.layout.layout_net_error_and_no_data_and_listview, null);
        listView = (ListView) view.findViewById(R.id.lvContent);
        emptyView = view.findViewById(R.id.llNoData);
        TextView tvNoData = (TextView) view.findViewById(R.id.tvMsg);
        tvNoData.setText(R.string.no_collect);
        return view;
    }

    public static CollectDoctorFragment newInstance() {
        return new CollectDoctorFragment();
    }

    @Override
    protected void requestRuntimePermissions() {
        loadCollectDoctors();
    }

    @Override
    protected void initData() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showLoading();
                // The row position picks the adapter's entry, and that entry's doctorid is sent
                // for the detail request; the loading indicator shown just before is cleared in
                // `showDoctorDetail`.
                ApiClient.getInstance().getApiService().getDoctorDetail(adapter.getInfoEntity(position).getDoctorid())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DialogObserver<Object>() {
                            @Override
                            public void onNext(Object o) {
                                // The service emits plain Object, so the reply is cast to the
                                // detail bean it is expected to be.
                                showDoctorDetail((DoctorDetailBean) o);
                            }
                        });
            }
        });
    }

    private void loadCollectDoctors() {
        showLoading();
        ApiClient.getInstance().getApiService()
                .getCollectDoctors(String.valueOf(UserSession.getInstance().getUid()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DoctorCollectObserver(this));
    }

    void showDoctors(CollectDoctorBean bean) {
        hideLoading();
        // A null bean, a null info list and an empty list all fall through to the no-data view;
        // only a list with at least one entry gets an adapter.
        if ((bean != null) && (bean.getInfo() != null) && (bean.getInfo().size() != 0)) {
            adapter = new CollectDoctorAdapter(context, bean);
            listView.setAdapter(adapter);
        }
        else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The loading indicator is dismissed before the null check, so a null detail still clears it
     * and simply opens nothing.
     */
    public void showDoctorDetail(DoctorDetailBean detailBean) {
        hideLoading();
        if (detailBean == null) {
            return;
        }
        Intent intent = new Intent(context, SpecialistConsultActivity.class);
        // Only the info part of the detail reply is passed on, under the key "data_from_collect".
        intent.putExtra("data_from_collect", detailBean.getInfo());
        context.startActivity(intent);
    }
}
