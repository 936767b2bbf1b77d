/*
 * Shows a doctor's satisfaction and recommendation scores in a list header, with that doctor's
 * patient comments paged beneath it, ten per request. The doctor comes from one of three argument
 * forms written by the newInstance factories. requestRuntimePermissions resolves them to doctorId
 * and calls loadDoctorInfo, which fills the header scores and then loads page 0 of comments; when
 * needed it first fetches the doctor record into UserSession. Later pages come from the list's
 * load-more callback, which bumps pageIndex before loadComments. handleComments either replaces or
 * appends to the shared comments list and decides when paging ends.
 */
package com.zalratec.mtyl.patient.pager.home.specialist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.common.bean.DoctorInfoBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.widget.xlistview.XListView;
import com.zalratec.mtyl.patient.adapter.NoDataAdapter;
import com.zalratec.mtyl.patient.adapter.PatientCommentAdapter;
import com.zalratec.mtyl.patient.bean.DoctorDetailBean;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.bean.PatientCommentBean;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 名医详情：所有评价
 */

public class DoctorCommentFragment2 extends BaseUiFragment {

    /**
     * Resolved in requestRuntimePermissions, where the id inside doctorInfo or doctorDetail
     * overrides the plain "doctorId" argument.
     */
    private String doctorId;
    /**
     * At most one of doctorInfo and doctorDetail is non-null, since each factory writes a single
     * key. showDoctorScores reads doctorDetail first, then doctorInfo, and falls back to the
     * doctor record in UserSession only when both are null.
     */
    private DoctorListBean.InfoEntity doctorInfo;
    private DoctorDetailBean.InfoEntity doctorDetail;

    public XListView listView;

    /**
     * The same list instance is handed to PatientCommentAdapter, so later pages are appended here
     * and announced with notifyDataSetChanged instead of building a new adapter.
     */
    private List<PatientCommentBean.InfoEntity> comments;
    private PatientCommentAdapter commentAdapter;

    private TextView satisfactionView;
    private TextView recommendView;
    private TextView commentCountView;
    private TextView noCommentText;
    private View emptyView;

    /**
     * Zero-based page number sent to getPatientComments. Only page 0 shows the loading view and
     * builds a fresh adapter.
     */
    private int pageIndex = 0;
    /**
     * Stays true until a non-empty page arrives. An empty first response therefore shows
     * NoDataAdapter, while an empty later page only shows the list-end toast.
     */
    private boolean firstPage = true;

    /**
     * Each factory stores its argument under its own key ("data", "DoctorDetailBean" or
     * "doctorId"), and requestRuntimePermissions reads those keys back.
     */
    public static DoctorCommentFragment2 newInstance(DoctorListBean.InfoEntity info) {
        DoctorCommentFragment2 fragment = new DoctorCommentFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",info);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static DoctorCommentFragment2 newInstance(DoctorDetailBean.InfoEntity info) {
        DoctorCommentFragment2 fragment = new DoctorCommentFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DoctorDetailBean",info);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static DoctorCommentFragment2 newInstance(String doctorId) {
        DoctorCommentFragment2 fragment = new DoctorCommentFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("doctorId",doctorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Star rows in the header; showDoctorScores removes children from their front to match each
     * score.
     */
    private LinearLayout satisfactionStars;
    private LinearLayout recommendStars;

    /**
     * Hidden when a score string cannot be parsed for the star rows.
     */
    private LinearLayout gradedLayout;

    @Override
    protected View createView(Bundle savedInstanceState) {
        // The score header is inflated on its own and added with addHeaderView. It therefore
        // scrolls with the comments and stays above any adapter set later, including
        // NoDataAdapter.
        View headView = View.inflate(context, R.layout.layout_comment_top_graded, null);
        View view = View.inflate(context, R.layout.layout_net_error_and_no_data_and_xlistview2, null);

        satisfactionView = headView.findViewById(R.id.tvSatisfaction);
        recommendView = headView.findViewById(R.id.tvRecommend);
        commentCountView = headView.findViewById(R.id.tvCommentNum);

        satisfactionStars = headView.findViewById(R.id.allSatisfaction);
        recommendStars = headView.findViewById(R.id.allRecommend);
        gradedLayout = headView.findViewById(R.id.allGraded);

        listView = view.findViewById(R.id.lvContent);
        emptyView = view.findViewById(R.id.llWarningView);
        noCommentText = view.findViewById(R.id.tvNoOrder);
        noCommentText.setText(getString(R.string.no_comment));
        listView.setDividerHeight(0);
        // Load-more starts enabled, and handleComments turns it off once a short or empty page
        // ends the list. Pull-to-refresh stays off, matching the empty onRefresh.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.addHeaderView(headView);

        return view;
    }

    @Override
    public void requestRuntimePermissions() {
        // The "doctorId" string is read first, then replaced by the id from a list or detail
        // entity when either was passed.
        doctorId = getArguments().getString("doctorId",null);
        doctorInfo = (DoctorListBean.InfoEntity) getArguments().getSerializable("data");
        doctorDetail =(DoctorDetailBean.InfoEntity) getArguments().getSerializable("DoctorDetailBean");
        if (null != doctorInfo){
            doctorId = doctorInfo.getDoctor_id();
        }else if(null != doctorDetail ){
            doctorId = doctorDetail.getDoctor_id();
        }
        loadDoctorInfo();
    }

    @Override
    protected void initData() {
        listView.setXListViewListener(new com.zalratec.mtyl.common.widget.xlistview.XListView.XListViewListener() {
            @Override
            public void onLoadMore() {
                // pageIndex is incremented before the request, so the first load-more after page 0
                // asks for page 1.
                pageIndex++;
                loadComments();
            }

            @Override
            public void onRefresh() {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 首次可见时加载数据
        if (!hidden && !initialized) {
            initialized = true;
            loadDoctorInfo();
            Logger.e(String.valueOf(hidden));
        }
    }

    private void loadDoctorInfo() {
        // The doctor record is fetched only when getSex2() is non-zero and the session holds no
        // doctor info; DoctorInfoCallback then stores it and draws the scores. Otherwise the
        // scores are drawn at once from what is already held.
        if (UserSession.getInstance().getSex2() != 0 &&
                UserSession.getInstance().getLoginInfo().getInfo().getUser().getDoctor_info() == null) {
            ApiClient.getInstance()
                    .getApiService()
                    .getDoctorInfo(String.valueOf(UserSession.getInstance().getUid()),UserSession.getInstance().getSex2())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DoctorInfoCallback());
        } else {
            showDoctorScores();
        }
        // Comments are requested right away, alongside any doctor-info fetch, since they depend
        // only on doctorId.
        loadComments();
    }

    @SuppressLint("SetTextI18n")
    final void showDoctorScores() {
        String satisfaction = "";
        String recommend = "";
        if (null != doctorDetail){
            satisfaction = doctorDetail.getStatisfaction_degree();
            recommend = doctorDetail.getRecommend_degree();
        }else if (null == doctorInfo) {
            satisfaction = UserSession.getInstance().getLoginInfo().getInfo().getUser()
                    .getDoctor_info().getStatisfaction_degree();
            recommend = UserSession.getInstance().getLoginInfo().getInfo().getUser()
                    .getDoctor_info().getRecommend_degree();
        } else {
            satisfaction = doctorInfo.getStatisfaction_degree();
            recommend = "" +doctorInfo.getRecommend_degree();
        }
        // Returns only when both strings are empty. If just one is empty, the parsing below
        // throws, and the catch shows the raw strings instead.
        if (TextUtils.isEmpty(satisfaction) && TextUtils.isEmpty(recommend)) return;
        try {
            // Scores are fractions shown as percentages with at most one decimal: "0.875" becomes
            // 87.5 and shows "87.5%", and "0.9" becomes 90 and shows "90%".
            DecimalFormat df = new DecimalFormat("#.#");

            double satisfactionPercent = Double.valueOf(satisfaction) * 100;
            satisfactionView.setText(df.format(satisfactionPercent) + "%");

            double recommendPercent = Double.valueOf(recommend) * 100;
            recommendView.setText(df.format(recommendPercent) + "%");

        } catch (NumberFormatException | NullPointerException e) {
            // A score that fails to parse is shown exactly as received.
            satisfactionView.setText(satisfaction);
            recommendView.setText(recommend);
            e.printStackTrace();
        }
        try {
            // Each star stands for 20 points, so starCount is the score divided by 20. For example
            // 0.875 gives starCount = 4.375, and the loop drops the first child once (i = 5) to
            // leave four stars.
            double degree = satisfaction != null ? Double.parseDouble(satisfaction) : 0;
            double starCount = (degree * 100) / 20;
            if (!(starCount < 1)) {
                for (int i = 5; i > starCount; i--) {
                    satisfactionStars.removeView(satisfactionStars.getChildAt(0));
                }
            }

            // Same rule for the recommend row: "0.8" gives 80 / 20 = 4.0, and the loop runs only
            // while i > 4.0, so it removes one child. A null score counts as 0 and removes none.
            degree = recommend != null ? Double.parseDouble(recommend) : 0;
            starCount = (degree * 100) /20;
            if (!(starCount < 1)) {
                for (int i = 5; i > starCount; i--) {
                    recommendStars.removeView(recommendStars.getChildAt(0));
                }
            }
        } catch (NumberFormatException e) {
            // An empty or non-numeric score hides the whole graded area, both star rows together.
            gradedLayout.setVisibility(View.GONE);
            Logger.e("添加星星异常");
            e.printStackTrace();
        }
    }

    private void loadComments() {
        // Only the first page covers the screen with the loading view; later pages rely on the
        // list footer.
        if (pageIndex == 0) {
            showLoading();
        }
        // Asks for ten comments per page; handleComments treats any other count as the last page.
        ApiClient.getInstance()
                .getApiService()
                .getPatientComments(doctorId,pageIndex,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentCallback());
    }

    private void handleComments(PatientCommentBean bean) {
        // A null or empty page ends paging.
        if (bean.getInfo() == null || (bean.getInfo().size() == 0)) {
            listView.footerView.showNoMore();
            if (firstPage) {
                listView.setAdapter(new NoDataAdapter(context));
                listView.setPullLoadEnable(false);
            } else {
                DisplayUtils.showShortToastQuietly(context,R.string.list_end);
            }
            hideLoading();
        } else {
            listView.setPullLoadEnable(true);
            listView.footerView.show();
            listView.footerView.reset();
            firstPage  = false;

            // Appending needs an existing list. Page 0, or a later page arriving while comments is
            // still null, starts a new list and adapter.
            if(pageIndex != 0 && comments != null){
                comments.addAll(bean.getInfo());
                commentAdapter.notifyDataSetChanged();
                listView.stopLoadMore();
            }else{
                comments = bean.getInfo();
                commentAdapter = new PatientCommentAdapter(context,comments,true);
                listView.setAdapter(commentAdapter);
            }

            // A page with any count other than ten is taken as the last. For example, a page of 7
            // items is shown, then the no-more footer and list-end toast appear and load-more is
            // disabled.
            if(bean.getInfo().size()!=10){
                listView.footerView.showNoMore();
                DisplayUtils.showShortToastQuietly(context,R.string.list_end);
                listView.setPullLoadEnable(false);
            }
            hideLoading();
        }
    }
    class CommentCallback extends DialogObserver {
        @Override
        public void onNext(Object commentBean) {
            // The response arrives as Object and is cast here; observeOn delivers it on the main
            // thread.
            onCommentsLoaded((PatientCommentBean) commentBean);
        }

        public void onCommentsLoaded(PatientCommentBean bean) {
            handleComments(bean);
        }
    }

    class DoctorInfoCallback extends DialogObserver {

        @Override
        public void onNext(Object doctorInfoBean) {
            onDoctorInfoLoaded((DoctorInfoBean) doctorInfoBean);
        }

        public void onDoctorInfoLoaded(DoctorInfoBean bean) {
            // Scores are drawn only for result 200 with non-null info; any other response leaves
            // the header as inflated.
            if (bean.getResult() == 200) {
                if (bean.getInfo() != null) {
                    UserSession.getInstance().updateDoctorInfo(bean);
                    showDoctorScores();
                }
            }
        }
    }

}
