/*
 * Shows a pageable, filterable list of specialist doctors and lets the user either pick one or
 * open a consultation screen. createView builds the views, and requestRuntimePermissions attaches
 * a SpecialistDoctorListPresenter and starts the first load. Once basic department data arrives,
 * it builds the two-tab filter menu, and initData wires the listeners. Filters, search and paging
 * all write into the presenter and then call refresh or loadDoctors; the presenter answers through
 * setDoctorList, noData, onDoctorListEnd, onSuccess and onError. pageIndex is kept in step with
 * the presenter's page, and it decides whether results replace or extend the list and how a
 * failure is rolled back.
 */
package com.zalratec.mtyl.patient.pager.home.specialist.doctorlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.PlaceholderFragment;
import com.zalratec.mtyl.common.callback.MessageCallback;
import com.zalratec.mtyl.common.helper.DataPreloader;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;
import com.zalratec.mtyl.common.widget.DropDownMenu;
import com.zalratec.mtyl.common.widget.xlistview.XListView;
import com.zalratec.mtyl.patient.adapter.DoctorAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.DepartmentSubListAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.DepartmentsAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.FiltrateLineAdapter;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.pager.home.specialist.SpecialistConsultActivity;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpecialistDoctorListFragment2 extends PlaceholderFragment implements
        SpecialistContract.Presenter
{

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static SpecialistDoctorListFragment2 newInstance()
    {
        SpecialistDoctorListFragment2 fragment = new SpecialistDoctorListFragment2();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Created and attached in requestRuntimePermissions, so it is null before that. The initData
     * listeners and onDestroy all use it.
     */
    private SpecialistDoctorListPresenter presenter;

    /**
     * The order matches the popup views added in initDropDownMenu: the department picker is the
     * first tab and the level list is the second.
     */
    private String[] tabTitles = {"疾病科属", "专家级别"};
    /**
     * Each row index doubles as the category code sent to the presenter, with index 0 meaning no
     * category filter.
     */
    private String[] categoryNames = {"全部专家", "首席专家", "知名专家", "优秀专家", "临床医生", "社区医师"};

    private XListView listView;

    private DoctorAdapter doctorAdapter;  // 数据适配器

    private View emptyView;

    private View listLayout;

    private LinearLayout errorView;

    /**
     * True while the search bar is slid in. Only the search toggle flips it.
     */
    private boolean searchOpen;
    private RelativeLayout searchBarInner;

    private ImageView searchToggle;
    private TextView titleText;

    private EditText searchInput;
    private Button searchButton;

    public DropDownMenu dropDownMenu;
    private LinearLayout dismissArea;

    /**
     * Set when the loading indicator is dismissed. onResume re-shows the indicator until this has
     * happened once.
     */
    private boolean loaded;

    /**
     * Top-level departments. Each index lines up with the group at the same index in
     * subDepartments, and the department click handler relies on that pairing.
     */
    private ArrayList<XmlParseUtils.DepartmentsBean> departments;
    private ArrayList<ArrayList<XmlParseUtils.DepartmentsBean>> subDepartments;

    private ListView categoryList;

    /**
     * The page requested last. At 0, arriving results replace the list instead of extending it,
     * and onError uses it to choose between rolling back and showing the error view.
     */
    private int pageIndex = 0;

    private ListView subDepartmentList;  //一级科室
    private ListView detailList;               //详细科室名称
    private DepartmentsAdapter subDepartmentAdapter;
    private DepartmentSubListAdapter detailAdapter;

    @Override
    protected View createView(Bundle savedInstanceState)
    {
        // Two layouts are inflated. The root holds the top bar and drop-down menu, while
        // listLayout (list, error and empty views) is later handed to the drop-down menu as its
        // content.
        View rootView = View.inflate(context, R.layout.layout_specialist_list, null);
        rootView.findViewById(R.id.arlSearch_Top).setVisibility(View.VISIBLE);
        searchButton = (Button) rootView.findViewById(R.id.btnSearch_Top);
        searchInput = (EditText) rootView.findViewById(R.id.etSearch_Top);
        searchInput.setHint(R.string.please_input_specialist_name);

        searchBarInner = (RelativeLayout) rootView.findViewById(R.id.arlSearch_TopIn);
        searchToggle = (ImageView) rootView.findViewById(R.id.ivOpenSearch_Top);

        dropDownMenu = rootView.findViewById(R.id.dropDownMenu);

        dismissArea = rootView.findViewById(R.id.llDismissArea);
        titleText = rootView.findViewById(R.id.tvMddle_Top);
        titleText.setText(R.string.select_consultation_doctor);

        listLayout = View.inflate(context, R.layout.layout_net_error_and_no_data_and_xlistview, null);
        listView = (XListView) listLayout.findViewById(R.id.lvContent);

        errorView = (LinearLayout) listLayout.findViewById(R.id.llReconnect_NetError);
        emptyView = listLayout.findViewById(R.id.llNoData_NoData);
        TextView noData = (TextView) listLayout.findViewById(R.id.tvNoData_NoData);
        noData.setText(R.string.no_doctor);

        // Both pull gestures start enabled. onDoctorListEnd turns load-more off, and a refresh or
        // a full page turns it back on.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        return rootView;
    }

    @Override
    protected void requestRuntimePermissions()
    {
        // The adapter and presenter are set up here, after createView has found the list view. The
        // footer starts hidden until a refresh or a full page shows it.
        doctorAdapter = new DoctorAdapter(context, DoctorAdapter.Type.CONSULTATION_IN_HOSPITAL);
        listView.setAdapter(doctorAdapter);
        listView.footerView.hide();

        presenter = new SpecialistDoctorListPresenter();
        presenter.attachView(this);
        // When getSex2() is 1, the device token is handed to the presenter through setDepartmentId,
        // which stores it as the department id sent with every list request.
        if (UserSession.getInstance().getSex2() == 1)
        {
            presenter.setDepartmentId(UserSession.getInstance().getDeviceToken());
        }
        // start sends the first doctor request when a view is attached, so the page-0 request goes
        // out before the basic department data has loaded.
        presenter.start();

        // 加载专家列表
        showLoading2();

        // 加载基础数据
        DataPreloader.getInstance(getActivity()).loadBasicData(new MessageCallback() {
            @Override
            public void onSuccess()
            {
                // The drop-down menu is built only after the basic data has succeeded, because it
                // reads these two lists.
                departments = SelectionStore.getInstance().getDeptBeans();
                subDepartments = SelectionStore.getInstance().getDeptBeanGroups();
                initDropDownMenu();
            }

            @Override
            public void onFailure(String errMsg)
            {
                // On failure a hint dialog shows the message, and the basic data is requested
                // again with a null callback.
                showHintDialog(errMsg, true);
                DataPreloader.getInstance(getActivity()).loadBasicData(null);
            }
        });
    }

    /**
     * Tapping the dismiss area goes through finishActivity, which closes an open filter menu
     * before leaving.
     */
    private void onDismissClick(View view)
    {
        finishActivity();
    }

    @Override
    protected void initData()
    {
        // 关闭页面
        dismissArea.setOnClickListener(SpecialistDoctorListFragment2.this::onDismissClick);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Taps are ignored while the empty or error view covers the list.
                if (emptyView.getVisibility() == View.VISIBLE || errorView.getVisibility() == View.VISIBLE)
                {
                    return;
                }
                // The list position is shifted down by one to index the adapter's doctors. With a
                // selection listener, status 0 shows an offline toast, 1 hands the doctor to the
                // listener and any other value shows a busy toast. Without a listener, the doctor
                // opens SpecialistConsultActivity under the extra "data".
                DoctorListBean.InfoEntity data = doctorAdapter.getDoctor(position - 1);
                if (doctorSelectListener != null)
                {
                    if (data.getStatus() == 0)
                    {
                        DisplayUtils.showCenteredShortToast(context, "专家没有在线");
                    } else if (data.getStatus() == 1)
                    {
                        doctorSelectListener.onClick(data);
                    } else
                    {
                        DisplayUtils.showCenteredShortToast(context, "专家忙碌中...");
                    }
                } else
                {
                    Intent intent = new Intent(context, SpecialistConsultActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            }
        });

        listView.setXListViewListener(new XListView.XListViewListener()
        {
            @Override
            public void onRefresh()
            {
                // A pull-to-refresh restarts paging at page 0. It re-enables the footer that
                // onDoctorListEnd() may have hidden at the end of the list.
                listView.footerView.show();
                listView.footerView.reset();
                listView.setPullLoadEnable(true);

                // 从第一页开始请求数据
                pageIndex = 0;
                presenter.setPage(pageIndex);
                // refresh marks the request as a refresh. That skips the loading dialog and
                // makes the result arrive as type 1.
                presenter.refresh();
            }

            @Override
            public void onLoadMore()
            {
                // The page is advanced before the request. If the request fails,
                // onError rolls it back so the same page is asked for again.
                pageIndex++;
                presenter.setPage(pageIndex);
                // loadDoctors marks the request as a normal load. At a page above 0 the result
                // arrives as type 3 and no loading dialog appears.
                presenter.loadDoctors();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // States 0, 1 and 2 are AbsListView's idle, touch-scroll and fling states. During
                // a fling the adapter's network flag is set and enabled records that. When
                // scrolling stops, the flag is cleared and the adapter redraws once; a touch
                // scroll only clears the flag.
                switch (scrollState)
                {
                    case 0:
                        doctorAdapter.setNetworkDisabled(false);
                        if (enabled)
                        {
                            enabled = false;
                            doctorAdapter.notifyDataSetChanged();
                        }
                        Logger.e("停止");
                        break;
                    case 1:
                        doctorAdapter.setNetworkDisabled(false);
                        Logger.e("滚动");
                        break;
                    case 2:
                        doctorAdapter.setNetworkDisabled(true);
                        enabled = true;
                        Logger.e("飞滑");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount)
            {
            }
        });

        // Retrying after a page-0 error reloads with the presenter's current page. That page is
        // still 0, because onError only rolls back later pages.
        errorView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 加载专家列表
                showLoading2();
                presenter.loadDoctors();
            }
        });

        searchToggle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Closing slides the bar right by 1.5 of its width and hides it at once, then
                // restores the title. It hides the keyboard using the focused view's window token
                // and clears the text. Through the text watcher, that clears the presenter's
                // keyword without reloading the list.
                if (searchOpen)
                {
                    searchToggle.setImageResource(R.drawable.ic_reference_seek);
                    TranslateAnimation animation = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                            1.5f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0f);
                    animation.setDuration(200);
                    animation.setFillAfter(true);
                    searchBarInner.startAnimation(animation);

                    searchOpen = false;
                    searchBarInner.setVisibility(View.GONE);
                    titleText.setVisibility(View.VISIBLE);

                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    searchInput.setText("");
                } else
                {
                    // Opening makes the bar visible first so its slide-in from 1.5 widths to the
                    // right can be seen. It then focuses the input and shows the keyboard.
                    searchBarInner.setVisibility(View.VISIBLE);
                    searchToggle.setImageResource(R.drawable.ic_import_close);
                    TranslateAnimation animation = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 1.5f, TranslateAnimation.RELATIVE_TO_SELF,
                            0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0f);
                    animation.setDuration(200);
                    animation.setFillAfter(true);
                    searchBarInner.startAnimation(animation);

                    searchOpen = true;
                    titleText.setVisibility(View.GONE);
                    searchInput.requestFocus();
                    imm.showSoftInput(searchInput, 0);
                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The search button is visible only while the input has text. Emptying the input
                // resets the presenter's keyword to an empty string, which takes effect on the
                // next request.
                if (s.length() > 0)
                {
                    searchButton.setVisibility(View.VISIBLE);
                } else
                {
                    searchButton.setVisibility(View.GONE);
                }
                if (s.length() == 0)
                {
                    presenter.clearKeyword();
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        // 查询专家信息
        searchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A search starts over at page 0 with the trimmed text as keyword. loadDoctors at
                // page 0 shows the loading dialog, and the result replaces the list.
                presenter.setKeyword(searchInput.getText().toString().trim());
                pageIndex = 0;
                presenter.setPage(pageIndex);
                presenter.loadDoctors();
            }
        });
    }

    private void initDropDownMenu()
    {
        // The level list is built in code, at full width and with no dividers.
        categoryList = new ListView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        categoryList.setLayoutParams(lp);
        FiltrateLineAdapter categoryAdapter = new FiltrateLineAdapter(context, Arrays.asList(categoryNames));
        categoryList.setDividerHeight(0);
        categoryList.setAdapter(categoryAdapter);

        // 科室筛选
        View departmentGroup2 = View.inflate(context, R.layout.layout_filtrate_erji, null);
        subDepartmentList = (ListView) departmentGroup2.findViewById(R.id.lvFirstDepartment_DepartmentGroup2);
        detailList = (ListView) departmentGroup2.findViewById(R.id.lvSecondDepartment_DepartmentGroup2);
        subDepartmentAdapter = new DepartmentsAdapter(context, departments);
        subDepartmentList.setAdapter(subDepartmentAdapter);
        // Until a top-level department is tapped, the detail list shows the first group, so
        // subDepartments must hold at least one group.
        detailAdapter = new DepartmentSubListAdapter(context, subDepartments.get(0));
        detailList.setAdapter(detailAdapter);

        //初始化popupViews
        List<View> popupViews = new ArrayList<>();
        popupViews.add(departmentGroup2);
        popupViews.add(categoryList);

        // listLayout becomes the content area shown under the two tabs.
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), popupViews, listLayout);

        setFiltrateListeners();
    }

    private void setFiltrateListeners()
    {
        //  1.专家级别
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // 点击全部专家 请求数据
                presenter.setCategoryCode(position == 0 ? null : String.valueOf(position));
                selectTab(categoryNames[position]);
            }
        });

        // 2.  一级科室
        subDepartmentList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A top-level tap swaps the detail list to the group at the same index and scrolls
                // it to the top. No request is made until a detail row is picked.
                detailAdapter.setDepartments(subDepartments.get(position));
                subDepartmentAdapter.setSelectedPosition(position);
                detailList.setSelection(0);
            }
        });

        // 3. 科室详细分类
        detailList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // 点击条目后 进行关闭列表数据和获取选中数据
                presenter.setDepartmentCode(detailAdapter.getDepartment(position).getCode());
                selectTab(detailAdapter.getDepartment(position).getName());
            }
        });
    }

    /**
     * Every filter choice restarts at page 0, labels the tab, closes the menu, reloads and scrolls
     * the list back to the top.
     */
    private void selectTab(String tabName)
    {
        pageIndex = 0;
        presenter.setPage(pageIndex);
        dropDownMenu.setTabText(tabName);
        dropDownMenu.closeMenu();
        presenter.loadDoctors();

        listView.setSelection(0);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases the adapter's disposables and the presenter's subscriptions when the fragment
        // is destroyed.
        doctorAdapter.clearDisposables();
        presenter.unsubscribe();
    }

    @Override
    public void setDoctorList(DoctorListBean dl, int type)
    {
        // Type 1 is a refresh result and type 3 a normal load. Any other value is ignored.
        switch (type)
        {
            case 1:
                listView.stopRefresh();
                try
                {
                    // The pull header shows the time of the last refresh as HH:mm:ss. A parse
                    // failure only prints the stack trace.
                    listView.setRefreshTime(DateUtils2.formatMillis(System.currentTimeMillis(),
                            "HH:mm:ss"));
                } catch (ParseException e)
                {
                    e.printStackTrace();
                }
                showDoctors(dl);
                break;
            case 3:
                listView.stopLoadMore();
                // A full page of 10, the page size the presenter requests, means more may follow,
                // so loading more is re-enabled. A shorter page has already been handled by
                // onDoctorListEnd().
                if (dl.getInfo().size() == 10)
                {
                    listView.footerView.show();
                    listView.footerView.reset();
                    listView.setPullLoadEnable(true);
                }
                showDoctors(dl);
                break;
        }
    }

    private void showDoctors(DoctorListBean dl)
    {
        // Page 0 results replace the adapter's doctors and later pages are appended. So a filter
        // change or search at page 0 starts a fresh list even though it arrives as type 3.
        if (pageIndex == 0)
        {
            doctorAdapter.clearDoctors();
        }
        doctorAdapter.appendDoctors(dl);

        emptyView.setVisibility(View.GONE);
        dismissLoading2();
    }

    @Override
    public void onDoctorListEnd()
    {
        // Called for an empty later page or a page shorter than 10. It stops the load-more
        // spinner, hides the footer and disables pulling up until a refresh or a full page
        // re-enables it.
        listView.stopLoadMore();
        listView.footerView.hide();

        DisplayUtils.showShortToastQuietly(context, R.string.list_end);
        listView.setPullLoadEnable(false);
    }

    @Override
    public void onSuccess()
    {
        // Called for every result code 200 before the data is handled, so both overlay views are
        // cleared first.
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void noData()
    {
        // The empty view with its no-doctor text covers the list. Paging state is left unchanged.
        emptyView.setVisibility(View.VISIBLE);
        dismissLoading2();
    }

    @Override
    public void onError(String errorMsg)
    {
        DisplayUtils.showLastToast(context, errorMsg);
        // A failed load-more moves pageIndex back one: a failure on page 3 leaves it at 2, so the
        // next pull asks for 3 again. A failed page-0 request stops the refresh spinner and shows
        // the tappable error view.
        if (pageIndex != 0)
        {
            pageIndex--;
            listView.stopLoadMore();
        } else
        {
            listView.stopRefresh();
            errorView.setVisibility(View.VISIBLE);
        }
        dismissLoading2();
    }

    @Override
    public void showLoading2()
    {
        showLoading();  //共有方法
        Logger.e("SHOW");
    }

    @Override
    public void dismissLoading2()
    {
        hideLoading(); // 共有方法
        // Records that loading has finished at least once, which onResume checks.
        loaded = true;
        Logger.e("HIDE");
    }

    @Override
    public void showMsg(String msg)
    {
        DisplayUtils.showLastToast(context, msg);
    }

    @Override
    public void finishActivity()
    {
        // A call while the filter menu is open only closes the menu. Otherwise
        // PlaceholderFragment's finishActivity runs.
        if (dropDownMenu.isShowing())
        {
            dropDownMenu.closeMenu();
        } else
        {
            super.finishActivity();  //PlaceholderFragment
        }
    }

    private DoctorSelectListener doctorSelectListener;

    /**
     * When a selection listener is set, tapping an online doctor reports that doctor to it instead
     * of opening the consultation screen.
     */
    public void setDoctorSelectListener(DoctorSelectListener l)
    {
        doctorSelectListener = l;
    }

    public interface DoctorSelectListener
    {
        void onClick(DoctorListBean.InfoEntity doctor);
    }

    private DoctorClickListener doctorClickListener;

    public void setDoctorClickListener(DoctorClickListener l)
    {
        doctorClickListener = l;
    }

    public interface DoctorClickListener
    {
        void onClick(DoctorListBean.InfoEntity doctor);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-shows the loading indicator on resume until it has been dismissed once.
        if (!loaded)
        {
            showLoading2();
        }
    }
}
