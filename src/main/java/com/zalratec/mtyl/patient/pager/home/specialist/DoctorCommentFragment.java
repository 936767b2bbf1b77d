/*
 * Shows a doctor's satisfaction and recommendation rates above a paged list of patient comments.
 * The doctor comes from one of three factory arguments. requestRuntimePermissions resolves
 * doctorId from them and starts loading at once when UserSession.getSex2() is nonzero; otherwise
 * onHiddenChanged starts loading the first time the fragment is shown. loadDoctorInfo fills the
 * rating header through showSatisfaction, first fetching the session's doctor info when it is
 * missing, and calls loadComments in both branches. Pages of ten comments arrive in showComments,
 * which builds a new adapter for page 0 or appends to the shared comments list, and decides
 * whether more pages may be pulled.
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
 * 用户评论列表
 * <p>
 * 1.显示【满意度】/【推荐率】
 * 2.使用xlistview控件，实现评论分页加载
 * 3.当评论为零条时，显示无数据图形
 */
public class DoctorCommentFragment extends BaseUiFragment {
    /**
     * The list whose header is the rating block built in createView; showComments switches its
     * footer view and its pull-load flag.
     */
    public XListView xListView;
    //保存从该fragment接收到的数据
    private String doctorId;
    private DoctorListBean.InfoEntity doctorListEntry;
    private DoctorDetailBean.InfoEntity doctorDetail;
    //xlistview 分页时的当前页
    private int page = 0;
    /**
     * Backing list shared with commentAdapter. It is set from the first page's response and later
     * pages are appended to it in place, so notifyDataSetChanged sees the new rows.
     */
    private List<PatientCommentBean.InfoEntity> comments;
    private PatientCommentAdapter commentAdapter;
    //记录第一次加载数据，如果是第一次加载数据，不显示pull next is end
    private boolean firstLoad = true;
    private TextView satisfactionText;
    private TextView recommendText;
    private TextView commentNumText;
    private TextView emptyText;
    private View emptyView;
    private LinearLayout satisfactionLayout;
    private LinearLayout recommendLayout;
    private LinearLayout gradedLayout;

    /**
     * Each factory stores its argument under its own key ("data", "DoctorDetailBean" or
     * "doctorId"), and requestRuntimePermissions reads all three keys.
     */
    public static DoctorCommentFragment newInstance(DoctorListBean.InfoEntity data) {
        DoctorCommentFragment evaluateFragment = new DoctorCommentFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", data);
        evaluateFragment.setArguments(arguments);
        return evaluateFragment;
    }

    public static DoctorCommentFragment newInstance(DoctorDetailBean.InfoEntity data) {
        DoctorCommentFragment evaluateFragment = new DoctorCommentFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("DoctorDetailBean", data);
        evaluateFragment.setArguments(arguments);
        return evaluateFragment;
    }


    public static DoctorCommentFragment newInstanceById(String doctorId) {
        DoctorCommentFragment evaluateFragment = new DoctorCommentFragment();
        Bundle arguments = new Bundle();
        arguments.putString("doctorId", doctorId);
        evaluateFragment.setArguments(arguments);
        return evaluateFragment;
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        //评分头部作为列表的header
        View commentHead = View.inflate(context, R.layout.layout_comment_top_graded, null);
        View view = View.inflate(context, R.layout.layout_net_error_and_no_data_and_xlistview, null);
        satisfactionText = commentHead.findViewById(R.id.tvSatisfaction);
        recommendText = commentHead.findViewById(R.id.tvRecommend);
        commentNumText = commentHead.findViewById(R.id.tvCommentNum);
        satisfactionLayout = commentHead.findViewById(R.id.allSatisfaction);//5颗🌟的视图
        recommendLayout = commentHead.findViewById(R.id.allRecommend);
        gradedLayout = commentHead.findViewById(R.id.allGraded);//中间评分区块
        xListView = view.findViewById(R.id.lvContent);
        emptyView=view.findViewById(R.id.vEmpty);
        emptyText=view.findViewById(R.id.tvEmpty);
        emptyText.setText(getString(R.string.no_comment));
        xListView.setDividerHeight(0);
        // Pull-to-load starts on and pull-to-refresh stays off; showComments turns loading off
        // when the last page, or an empty first page, arrives.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(false);
        // Because the rating block is a header, it scrolls with the comments and stays visible
        // above NoDataAdapter as well.
        xListView.addHeaderView(commentHead);
        return view;
    }

    @Override
    public void requestRuntimePermissions() {
        // Keys not set by the chosen factory come back null here.
        doctorId = getArguments().getString("doctorId", null);
        doctorListEntry = (DoctorListBean.InfoEntity) getArguments().getSerializable("data");
        doctorDetail = (DoctorDetailBean.InfoEntity) getArguments().getSerializable("DoctorDetailBean");

        // A list entry wins over a detail entry; with neither, the id given to newInstanceById is
        // kept.
        if (doctorListEntry != null) {
            doctorId = doctorListEntry.getDoctor_id();
        } else if (doctorDetail != null) {
            doctorId = doctorDetail.getDoctor_id();
        }
        // When getSex2() is zero nothing loads here and initialized stays false, so
        // onHiddenChanged does the first load once the fragment is unhidden.
        if (UserSession.getInstance().getSex2() != 0) {
            loadDoctorInfo();
            initialized = true;
        }
    }

    @Override
    protected void initData() {
        //上拉加载下一页评论
        xListView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onLoadMore() {
                page++;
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
        // initialized is set here or in requestRuntimePermissions and this class never clears it,
        // so later hide/show toggles do not reload.
        if (!hidden && !initialized) {
            initialized = true;
            loadDoctorInfo();
            Logger.e(String.valueOf(hidden));
        }
    }

    @SuppressLint("CheckResult")
    private void loadDoctorInfo() {
        // Doctor info is fetched only when getSex2() is nonzero and the session lacks it. The
        // response is written into UserSession before showSatisfaction reads it back from there.
        if (UserSession.getInstance().getSex2() != 0 && UserSession.getInstance().getLoginInfo().getInfo().getUser().getDoctor_info() == null) {
            ApiClient.getInstance().getApiService().getDoctorInfo(String.valueOf(UserSession.getInstance().getUid()), UserSession.getInstance().getSex2())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DialogObserver() {
                        @Override
                        public void onNext(Object o) {
                            handleDoctorInfo((DoctorInfoBean) o);
                        }

                        private void handleDoctorInfo(DoctorInfoBean doctorInfoBean) {
                            // Any result other than 200, or a null info, leaves the header
                            // unfilled.
                            if (doctorInfoBean.getResult() == 200 && doctorInfoBean.getInfo() != null) {
                                UserSession.getInstance().updateDoctorInfo(doctorInfoBean);
                                showSatisfaction();
                            }
                        }
                    });

        } else {
            showSatisfaction();
        }
         // Comments are requested immediately rather than after the doctor-info response, so both
         // requests run at the same time.
         loadComments();
    }

    @SuppressLint("SetTextI18n")
    final void showSatisfaction() {
        // Sources are tried in this order: the detail entry, then the session's doctor info when
        // no list entry was given, then the list entry. The values are fractions held as strings.
        String satisfaction = null;
        String recommend = null;
        if (doctorDetail != null) {
            satisfaction = doctorDetail.getStatisfaction_degree();//满意度
            recommend = doctorDetail.getRecommend_degree();//推荐度
        } else if (doctorListEntry == null) {
            satisfaction = UserSession.getInstance().getLoginInfo().getInfo().getUser().getDoctor_info().getStatisfaction_degree();
            recommend = UserSession.getInstance().getLoginInfo().getInfo().getUser().getDoctor_info().getRecommend_degree();
        } else {
            satisfaction = doctorListEntry.getStatisfaction_degree();
            recommend = doctorListEntry.getRecommend_degree() + "";
        }
        // When both values are empty, the header keeps its layout defaults and no stars are
        // removed.
        if (TextUtils.isEmpty(satisfaction) && TextUtils.isEmpty(recommend)) {
            return;
        }
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            // Example: "0.956" becomes 95.6 and "#.#" prints "95.6%", while "1" prints "100%". A
            // null value throws NullPointerException and a non-number throws
            // NumberFormatException; both fall back to showing the raw strings.
            satisfactionText.setText(decimalFormat.format(Double.valueOf(satisfaction) * 100) + "%");//满意度
            recommendText.setText(decimalFormat.format(Double.valueOf(recommend) * 100) + "%");//推荐度
        } catch (NumberFormatException | NullPointerException e) {
            satisfactionText.setText(satisfaction);
            recommendText.setText(recommend);
            e.printStackTrace();
        }
        // 评分不低于一星时，移除多余的星星
        try {
            // The rating is the fraction times 5, so 0.6 gives 3.0. The loop removes the first
            // child once for each i from 5 downward while i > rating, which means i = 5 and 4 for
            // both 3.0 and 3.25, so two stars go. Below 1 nothing is removed, and a null value
            // counts as 0.
            double rating_satisfaction = (satisfaction == null ? 0 : Double.parseDouble(satisfaction)) * 100 / 20;//屏幕上显示✨的数量
            if (!(rating_satisfaction < 1)) {
                for (int i = 5; i > rating_satisfaction; i--) {
                    satisfactionLayout.removeView(satisfactionLayout.getChildAt(0));
                }
            }
            double rating_recommend = (recommend == null ? 0 : Double.parseDouble(recommend)) * 100 / 20;//屏幕上显示✨的数量
            if (!(rating_recommend < 1)) {
                for (int i = 5; i > rating_recommend; i--) {
                    recommendLayout.removeView(recommendLayout.getChildAt(0));
                }
            }
        } catch (NumberFormatException e) {
            // A value that does not parse as a number hides the whole graded block.
            gradedLayout.setVisibility(View.GONE);
            Logger.e("添加星星异常");
            e.printStackTrace();
        }

    }

    /**
     * 加载评论数据
     */
    @SuppressLint("CheckResult")
    private void loadComments() {
        // Loading is shown only for the first page; later pages rely on the list footer.
        if (page == 0) showLoading();
        // 10 is the page size; showComments compares each response's size against it to detect the
        // last page.
        ApiClient.getInstance().getApiService().getPatientComments(doctorId, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleComments((PatientCommentBean) o);
                    }

                    private void handleComments(PatientCommentBean patientCommentBean) {
                        showComments(patientCommentBean);
                    }


                });
    }

    private void showComments(PatientCommentBean patientCommentBean) {
        // A null or empty info means there are no more comments. On the very first load the list
        // gets NoDataAdapter and loading is disabled; after that only the end-of-list toast is
        // shown.
        if (patientCommentBean.getInfo() == null || patientCommentBean.getInfo().size() == 0) {
            xListView.footerView.showNoMore();
            if (firstLoad) {
                xListView.setAdapter(new NoDataAdapter(context));
                xListView.setPullLoadEnable(false);
            } else {
                DisplayUtils.showShortToastQuietly(context, R.string.list_end);
            }
            hideLoading();
            return;
        }
        xListView.setPullLoadEnable(true);
        xListView.footerView.reset();
        xListView.footerView.show();
        firstLoad = false;
        // Later pages append to the existing list and end the footer's loading state; page 0
        // builds a new adapter directly on the response list.
        if (page != 0) {
            comments.addAll(patientCommentBean.getInfo());
            commentAdapter.notifyDataSetChanged();
            xListView.stopLoadMore();
        } else {
            comments = patientCommentBean.getInfo();
            commentAdapter = new PatientCommentAdapter(context, comments, true);
            xListView.setAdapter(commentAdapter);
        }
        //检查是否最后一页
        if (patientCommentBean.getInfo().size() != 10) {
            xListView.footerView.showNoMore();
            DisplayUtils.showShortToastQuietly(context, R.string.list_end);
            xListView.setPullLoadEnable(false);
        }
        hideLoading();
    }

}
