/*
 * Shows a pageable, searchable list of doctors whose title, row style, click behaviour and query
 * filters depend on which factory created the fragment. The factory stores mode flags in the
 * arguments; requestRuntimePermissions reads them, picks the adapter type and configures the
 * SpecialistDoctorListPresenter, which reports back through the SpecialistContract callbacks
 * (setDoctorList, noData, onError, onDoctorListEnd). Once basic data loads, a three-tab
 * DropDownMenu is built for department, region and category filters. Refresh, load-more, the
 * search boxes and every filter choice feed the presenter and share pageIndex, so each resets or
 * advances it before asking for doctors.
 */
package com.zalratec.mtyl.patient.pager.home.specialist.doctorlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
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
import com.zalratec.mtyl.doctor.ui.me.OperationDirectDoctorActivity;
import com.zalratec.mtyl.patient.adapter.DoctorAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.DepartmentSubListAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.DepartmentsAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.FilterListAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.FiltrateLineAdapter;
import com.zalratec.mtyl.patient.bean.City2;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.bean.FamilyDoctorInfoBean;
import com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean;
import com.zalratec.mtyl.patient.pager.home.specialist.SpecialistConsultActivity;
import com.zalratec.mtyl.patient.pager.home.specialist.SpecialistConsultActivity2;
import com.zalratec.mtyl.patient.pager.my.family.FamilyDoctorDetailsActivity2;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the view side of the contract: the presenter is attached with attachView(this) and calls
 * the overridden callbacks below to deliver pages, empty results and errors.
 */
public class SpecialistListFragment extends PlaceholderFragment
        implements SpecialistContract.Presenter {

    /**
     * Argument keys for the mode flags; each factory writes one or two of them and
     * requestRuntimePermissions reads all of them, so a missing key reads as false.
     */
    private static String KEY_IS_DOCTOR = "is_doctor";
    private static String KEY_CONFERENCE_INVITE = "is_conference_invite";
    private static String KEY_FAMILY_DOCTOR_PRIVATE = "is_family_doctor_private";
    private static String KEY_SPECIALIST_HELP = "SPECIALIST_HELP";
    private static String KEY_SPECIALIST_HELP_IN_HOSPITAL = "specialist_help_by_in_hospital";
    private static String KEY_SPECIALIST_LIST_X = "specialist_list_x";
    private static String KEY_SPECIALIST_LIST_Z = "specialist_list_z";
    private static String KEY_SPECIALIST_LIST_ZL = "specialist_list_zl";
    private static String KEY_SPECIALIST_LIST_H = "specialist_list_h";
    private static String KEY_SPECIALIST_TEAM_INVITE = "specialist_team_inv";
    private static String KEY_SPECIALIST_TEAM_ID = "specialist_team_id";
    private static String KEY_TITLE_TEXT = "titleText";

    /**
     * Mode flags copied from the arguments. When several are true, the if/else chains in
     * requestRuntimePermissions and the item click handler decide which one wins.
     */
    private boolean isConferenceInvite;
    private boolean isFamilyDoctorPrivate;
    private boolean isSpecialistHelp;
    private boolean isHospitalHelp;
    private boolean isListX;
    private boolean isListZ;
    private boolean isListH;
    private boolean isListZl;
    private boolean isDoctor;
    private boolean isTeamInvite;

    /**
     * Holds the list, the network-error layout and the no-data view. It is inflated apart from the
     * main layout and only appears once initFilterMenu hands it to the DropDownMenu as its content
     * view.
     */
    private View stateLayout;
    private XListView listView;
    private LinearLayout errorLayout;
    private View noDataView;
    private DropDownMenu dropDownMenu;

    private ListView categoryListView;
    private ListView cityListView;
    private ListView areaListView;
    private ListView departmentListView;
    private ListView subDepartmentListView;
    /**
     * Left and right columns of the region tab: the city list selects which area list is shown on
     * the right.
     */
    protected FilterListAdapter cityAdapter;
    protected FilterListAdapter areaAdapter;
    /**
     * Left and right columns of the department tab, filled the same way from departments and
     * subDepartmentsByDepartment.
     */
    private DepartmentsAdapter departmentAdapter;
    private DepartmentSubListAdapter subDepartmentAdapter;

    private LinearLayout backLayout;
    private TextView titleView;
    private EditText searchEdit;
    private Button searchButton;
    private RelativeLayout searchContainer;
    private ImageView searchToggle;
    /**
     * Tracks whether the top search field is slid in; the toggle's click handler flips it and
     * picks the matching animation.
     */
    private boolean isSearchOpen;

    /**
     * Tab titles, paired by index with the views list built in initFilterMenu, so the order of
     * both must stay the same.
     */
    private String[] filterTitles = {"疾病科属", "专家区域", "专家级别"};
    /**
     * Category rows; a row's position doubles as the category code sent to the presenter, with
     * position 0 meaning no category filter.
     */
    private String[] doctorTypeNames = {"全部专家", "首席专家", "知名专家", "优秀专家", "临床医生", "社区医师"};
    /**
     * Filled from SelectionStore once basic data loads. The group lists are indexed in step with
     * their parents, so entry i of areasByCity holds the areas of cities[i].
     */
    private ArrayList<City2> cities;
    private ArrayList<ArrayList<City2>> areasByCity;
    private ArrayList<XmlParseUtils.DepartmentsBean> departments;
    private ArrayList<ArrayList<XmlParseUtils.DepartmentsBean>> subDepartmentsByDepartment;

    private SpecialistDoctorListPresenter presenter;
    private DoctorAdapter doctorAdapter;
    /**
     * Page currently shown, starting at 0. Refresh, search and filter changes reset it, load-more
     * advances it, and showDoctors and onError read it to decide whether to replace the list or to
     * roll back.
     */
    private int pageIndex = 0;
    /**
     * Becomes true the first time dismissLoading2 runs and is never reset, so onResume only
     * re-shows the loading box before the first result, empty result or error arrives.
     */
    private boolean isLoaded;

    @Override
    public void onResume() {
        super.onResume();
        //数据尚未加载完成时重新显示加载框
        if (!isLoaded){
            showLoading2();
        }
    }

    /**
     * 家庭医生私人医生
     */
    public static SpecialistListFragment newFamilyDoctorPrivateInstance() {
        SpecialistListFragment listFragment = new SpecialistListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_FAMILY_DOCTOR_PRIVATE, true);
        listFragment.setArguments(arguments);
        return listFragment;
    }

    /**
     * Sets only the is-doctor flag. Alone it selects the default specialist mode; the flag matters
     * on its own only together with the conference flag.
     */
    public static SpecialistListFragment newDoctorInstance(boolean isDoctor) {
        SpecialistListFragment listFragment = new SpecialistListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_IS_DOCTOR, isDoctor);
        listFragment.setArguments(arguments);
        return listFragment;
    }

    /**
     * Selection mode: tapping a doctor returns it to the calling activity as the "data" extra with
     * RESULT_OK, and the presenter is told to use no department id.
     */
    public static SpecialistListFragment newSpecialistHelpInstance() {
        SpecialistListFragment fragment = new SpecialistListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_SPECIALIST_HELP, true);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Same selection mode as the specialist help instance, but the title differs and the presenter
     * is limited to the selected hospital's id.
     */
    public static SpecialistListFragment newHospitalHelpInstance() {
        SpecialistListFragment fragment = new SpecialistListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_SPECIALIST_HELP_IN_HOSPITAL, true);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The X, Z and Zl instances share the specialist title and adapter type; they differ only in
     * which presenter restriction (western medicine, Chinese medicine or tumor zone) is switched
     * on.
     */
    public static SpecialistListFragment newListXInstance() {
        SpecialistListFragment fragment = new SpecialistListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_SPECIALIST_LIST_X, true);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static SpecialistListFragment newListZInstance() {
        SpecialistListFragment fragment = new SpecialistListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_SPECIALIST_LIST_Z, true);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static SpecialistListFragment newListZlInstance() {
        SpecialistListFragment fragment = new SpecialistListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_SPECIALIST_LIST_ZL, true);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Nurse consultation mode: its own title, the NURSE_CONSULT row type and a nurse-only query.
     */
    public static SpecialistListFragment newListHInstance() {
        SpecialistListFragment fragment = new SpecialistListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_SPECIALIST_LIST_H, true);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Team-invite mode: the serializable team bean travels in the arguments and is given to the
     * adapter. The top search bar is swapped for queryBar, the presenter is limited to single
     * doctors, and row taps are ignored.
     */
    public static SpecialistListFragment newTeamInviteInstance(SpecialistTeamInfoBean bean) {
        SpecialistListFragment fragment = new SpecialistListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_SPECIALIST_TEAM_INVITE, true);
        arguments.putSerializable(KEY_SPECIALIST_TEAM_ID, bean);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Empty arguments leave every flag false, so the final else branches give the default
     * specialist list.
     */
    public static SpecialistListFragment newEmptyInstance() {
        SpecialistListFragment fragment = new SpecialistListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Doctor choices are only passed to doctorSelectedListener when both flags are true and a
     * listener is set; otherwise clicks fall through to the later branches.
     */
    public static SpecialistListFragment newConferenceInstance(boolean is_doctor,
                                                               boolean is_conference_invite) {
        SpecialistListFragment specialistListFragment = new SpecialistListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_IS_DOCTOR, is_doctor);
        arguments.putBoolean(KEY_CONFERENCE_INVITE, is_conference_invite);
        specialistListFragment.setArguments(arguments);
        return specialistListFragment;
    }

    /**
     * A non-empty title replaces whatever title the mode chose, since it is applied after the mode
     * chain in requestRuntimePermissions.
     */
    public static SpecialistListFragment newTitledInstance(String title) {
        SpecialistListFragment fragment = new SpecialistListFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_TITLE_TEXT, title);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Team-invite search box. It starts hidden (only the top search bar is made visible in
     * createView) and is shown only in team-invite mode, where it submits on the keyboard search
     * action.
     */
    private View queryBar;
    private EditText queryEdit;
    private View topSearchBar;

    @Override
    protected View createView(Bundle savedInstanceState) {
        View content = View.inflate(context, R.layout.layout_specialist_list, null);
        queryBar = content.findViewById(R.id.llQuery_specialistConsult);
        queryEdit = (EditText) content.findViewById(R.id.etQuery_specialistConsult);

        topSearchBar = content.findViewById(R.id.arlSearch_Top);
        topSearchBar.setVisibility(View.VISIBLE);
        searchButton = (Button) content.findViewById(R.id.btnSearch_Top);
        searchEdit = (EditText) content.findViewById(R.id.etSearch_Top);
        searchEdit.setHint(R.string.please_input_specialist_name);
        searchContainer = (RelativeLayout) content.findViewById(R.id.arlSearch_TopIn);
        searchToggle = (ImageView) content.findViewById(R.id.ivOpenSearch_Top);
        dropDownMenu = (DropDownMenu) content.findViewById(R.id.ddmFilterMenu_SpecialistList);

        backLayout = (LinearLayout) content.findViewById(R.id.llBack);
        titleView = (TextView) content.findViewById(R.id.tvTitle);

        stateLayout = View.inflate(context,
                R.layout.layout_net_error_and_no_data_and_xlistview,
                null);
        listView = (XListView) stateLayout.findViewById(R.id.lvContent);
        errorLayout = (LinearLayout) stateLayout.findViewById(R.id.llNetError);
        noDataView = stateLayout.findViewById(R.id.rlNoData);
        TextView noDataShow = (TextView) stateLayout.findViewById(R.id.tvNoDataShow);
        noDataShow.setText(R.string.no_doctor);
        // Both pull gestures start enabled; onDoctorListEnd later switches load-more off, and
        // refresh or a full page switches it back on.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        return content;
    }

    @Override
    protected void requestRuntimePermissions() {
        Bundle arguments = getArguments();
        isDoctor = arguments.getBoolean(KEY_IS_DOCTOR);
        isConferenceInvite = arguments.getBoolean(KEY_CONFERENCE_INVITE);
        isFamilyDoctorPrivate = arguments.getBoolean(KEY_FAMILY_DOCTOR_PRIVATE);
        isSpecialistHelp = arguments.getBoolean(KEY_SPECIALIST_HELP);
        isHospitalHelp = arguments.getBoolean(KEY_SPECIALIST_HELP_IN_HOSPITAL);
        isListX = arguments.getBoolean(KEY_SPECIALIST_LIST_X);
        isListZ = arguments.getBoolean(KEY_SPECIALIST_LIST_Z);
        isListH = arguments.getBoolean(KEY_SPECIALIST_LIST_H);
        isListZl = arguments.getBoolean(KEY_SPECIALIST_LIST_ZL);
        isTeamInvite = arguments.getBoolean(KEY_SPECIALIST_TEAM_INVITE);
        String titleText = arguments.getString(KEY_TITLE_TEXT);
        // The first matching flag wins. For example, an instance with both the conference and
        // family-doctor flags set would take the family-doctor branch.
        if (isFamilyDoctorPrivate) {
            titleView.setText(getString(R.string.family_doctor_private));
            doctorAdapter = new DoctorAdapter(context,
                    DoctorAdapter.Type.FAMILY_DOCTOR);
        } else if (isConferenceInvite) {
            titleView.setText(R.string.select_consultation_doctor);
            doctorAdapter = new DoctorAdapter(context, DoctorAdapter.Type.CONSULTATION);
        } else if (isSpecialistHelp) {
            titleView.setText(R.string.select_specialist);
            doctorAdapter = new DoctorAdapter(context, DoctorAdapter.Type.SPECIALIST_HELP);
        } else if (isHospitalHelp) {
            titleView.setText(R.string.select_manage_doctor);
            doctorAdapter = new DoctorAdapter(context, DoctorAdapter.Type.SPECIALIST_HELP);
        } else if (isListX || isListZ || isListZl) {
            titleView.setText(getString(R.string.specialist));
            doctorAdapter = new DoctorAdapter(context, DoctorAdapter.Type.SPECIALIST);
        } else if (isListH) {
            titleView.setText(getString(R.string.nurse_consult));
            doctorAdapter = new DoctorAdapter(context, DoctorAdapter.Type.NURSE_CONSULT);
        } else if (isTeamInvite) {
            topSearchBar.setVisibility(View.GONE);
            queryBar.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.invitation_member));
            doctorAdapter = new DoctorAdapter(context, DoctorAdapter.Type.SPECIALIST_INV_MEMBER);
            SpecialistTeamInfoBean infoBean =
                    (SpecialistTeamInfoBean) arguments.getSerializable(KEY_SPECIALIST_TEAM_ID);
            doctorAdapter.setSpecialistTeam(infoBean);
        } else {
            titleView.setText(getString(R.string.specialist));
            doctorAdapter = new DoctorAdapter(context, DoctorAdapter.Type.SPECIALIST);
        }
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        // Footer is hidden until a page comes back; setDoctorList re-shows it when a load-more
        // page is full.
        listView.setAdapter(doctorAdapter);
        listView.footerView.hide();

        presenter = new SpecialistDoctorListPresenter();
        presenter.attachView(this);

        // Doctors send their VIP region uuid as the title code; patients leave it unset.
        if (UserSession.getInstance().isDoctor()) {
            presenter.setTitleCode(UserSession.getInstance().getVipRegion()
                    .getInfo().getUuid());
        }
        // Default department id: the selected hospital's id when a doctor is logged in and
        // getSex2() returns 0, otherwise null. The help branches just below overwrite it.
        if(UserSession.getInstance().isDoctorLogin()&&UserSession.getInstance().getSex2()==0){
            presenter.setDepartmentId(UserSession.getInstance().getSelectedHospital().getHospital_id());

        }else{
            presenter.setDepartmentId(null);

        }

        // Each branch here overwrites what the block above set. Specialist help clears the
        // department id, and hospital help forces the selected hospital id whatever the login
        // state.
        if (isFamilyDoctorPrivate) {
            presenter.setFamilyDoctorOnly(true);
        } else if (isSpecialistHelp) {
            presenter.setSpecialHelpOnly(true);
            presenter.setDepartmentId(null);
        } else if (isHospitalHelp) {
            presenter.setSpecialHelpOnly(true);
            presenter.setDepartmentId(UserSession.getInstance().getSelectedHospital().getHospital_id());
        } else {
            presenter.setFamilyDoctorOnly(false);
        }

        // Separate chain from the one above, so, for example, list-X mode both turns family-only
        // off (it reaches the else above) and turns western-medicine-only on here.
        if (isListX) {
            presenter.setWesternMedicineOnly(true);
        } else if (isListZ) {
            presenter.setChineseMedicineOnly(true);
        } else if (isListH) {
            presenter.setNurseOnly(true);
        } else if (isListZl) {
            presenter.setTumorZoneOnly(true);
        } else if (isTeamInvite) {
            presenter.setSingleDoctorOnly(true);
        }

        // The loading box shows as soon as the presenter starts; dismissLoading2, reached from
        // showDoctors, noData or onError, hides it.
        presenter.start();
        showLoading2();


        // Filter data comes from SelectionStore after the preloader reports success, so the filter
        // menu does not exist until then and the filter views stay null.
        DataPreloader.getInstance(getActivity()).loadBasicData(new MessageCallback() {
            @Override
            public void onSuccess() {
                departments = SelectionStore.getInstance().getDeptBeans();
                subDepartmentsByDepartment = SelectionStore.getInstance()
                        .getDeptBeanGroups();
                cities = SelectionStore.getInstance().getCities();
                areasByCity = SelectionStore.getInstance().getCityGroups();
                initFilterMenu();
            }

            @Override
            public void onFailure(String message) {
                // On failure the message is shown and loadBasicData is called again with a null
                // callback.
                showHintDialog(message, true);
                DataPreloader.getInstance(getActivity()).loadBasicData(null);
            }
        });
    }

    @Override
    protected void initData() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden finishActivity, so back first closes an open filter
                // menu and only finishes the activity when none is showing.
                finishActivity();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (noDataView.getVisibility() == View.VISIBLE || errorLayout.getVisibility() == View.VISIBLE) {
                    //无数据或网络异常时不响应点击
                    return;
                }
                if (isTeamInvite) {//邀请成员时不响应条目点击
                    return;
                }
                // The click position is shifted down by one before the adapter lookup, so list
                // position 1 maps to the adapter's first doctor at index 0.
                DoctorListBean.InfoEntity doctor = doctorAdapter.getDoctor(position - 1);
                // 邀请会诊专家
                if (isDoctor && isConferenceInvite && doctorSelectedListener != null) {
                    // Status codes: 0 gives an offline toast, 1 passes the doctor to the listener,
                    // and any other value gives a busy toast. This branch always returns.
                    if (doctor.getStatus() == 0) {
                        DisplayUtils.showCenteredShortToast(context, "专家没有在线");
                    } else if (doctor.getStatus() == 1) {
                        doctorSelectedListener.onClick(doctor);
                    } else {
                        DisplayUtils.showCenteredShortToast(context, "专家忙碌中...");
                    }
                    return;
                }
                // Only whether an operation listener is set is checked. When one is set, it takes
                // priority over the family-doctor, help and consult branches below and opens
                // OperationDirectDoctorActivity with the doctor.
                if (operationClickListener != null) {
                    Intent intent = new Intent(context, OperationDirectDoctorActivity.class);
                    intent.putExtra("data", doctor);
                    startActivity(intent);
                } else if (isFamilyDoctorPrivate) { // 私人医生详情
                    // Copies the list row into a FamilyDoctorInfoBean with an empty end time. The
                    // department name is only copied when it is non-null, and any exception while
                    // building or starting is printed and the click is dropped.
                    FamilyDoctorInfoBean bean = new FamilyDoctorInfoBean();
                    try {
                        bean.setHeadimage(doctor.getHeadimage());
                        bean.setDoctor_id(doctor.getDoctor_id());
                        bean.setDoctor_name(doctor.getName());
                        bean.setTitle_name(doctor.getTitle_name());
                        bean.setHospital_name(doctor.getHspName());
                        if (doctor.getDep_name() != null) {
                            bean.setDepartment_name(doctor.getDep_name());
                        }
                        bean.setIntroduction(doctor.getIntroduction());
                        bean.setSpeciality(doctor.getSpeciality());
                        bean.setEnd_time("");
                        FamilyDoctorDetailsActivity2.Companion.startForPayment(context,bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (isSpecialistHelp) {
                    // Returns the chosen doctor to the caller under the "data" extra before
                    // closing.
                    Intent data = new Intent();
                    data.putExtra("data", doctor);
                    getActivity().setResult(Activity.RESULT_OK, data);
                    finishActivity();
                } else if (isHospitalHelp) {
                    Intent data = new Intent();
                    data.putExtra("data", doctor);
                    getActivity().setResult(Activity.RESULT_OK, data);
                    finishActivity();
                } else if (doctor.getStatus() == 0) {
                    Intent intent = new Intent(context, SpecialistConsultActivity2.class);
                    intent.putExtra("data", doctor);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, SpecialistConsultActivity.class);
                    intent.putExtra("data", doctor);
                    startActivity(intent);
                }
            }
        });
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh re-arms the footer and load-more that onDoctorListEnd or a short page may have
                // turned off, then reloads from page 0.
                listView.footerView.reset();
                listView.footerView.show();
                listView.setPullLoadEnable(true);
                pageIndex = 0;
                presenter.setPage(pageIndex);
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {
                // pageIndex moves forward before the request; onError moves it back if
                // the request fails.
                pageIndex++;
                presenter.setPage(pageIndex);
                presenter.loadDoctors();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Values follow AbsListView's scroll states: 0 idle, 1 touch scroll, 2 fling.
                switch (scrollState) {
                    case 0://静止
                        // When scrolling stops, the adapter's network use is restored, and if a
                        // fling had disabled it the rows are redrawn once so the skipped network
                        // work can run. The flag is then cleared so plain scrolls do not trigger
                        // redraws.
                        doctorAdapter.setNetworkDisabled(false);
                        if (enabled) {
                            enabled = false;
                            doctorAdapter.notifyDataSetChanged();
                        }
                        Logger.e("停止");
                        break;
                    case 1://滚动
                        doctorAdapter.setNetworkDisabled(false);
                        Logger.e("滚动");
                        break;
                    case 2://飞滑
                        // During a fling the adapter is told to skip network work, and enabled
                        // records that a redraw is owed when the list settles.
                        doctorAdapter.setNetworkDisabled(true);
                        enabled = true;
                        Logger.e("飞滑");
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current pageIndex, which onError left at 0 because the error
                // layout is only shown for first-page failures.
                showLoading2();
                presenter.loadDoctors();
            }
        });
        searchToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isSearchOpen) {
                    // Closing slides the container 1.5 of its own width to the right, hides it,
                    // brings the title back, hides the keyboard and clears the field. Clearing the
                    // field fires onTextChanged with length 0, which clears the presenter's
                    // keyword.
                    searchToggle.setImageResource(R.drawable.ic_reference_seek);
                    TranslateAnimation translateAnimation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.5f,
                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
                    );
                    translateAnimation.setDuration(200);
                    translateAnimation.setFillAfter(true);
                    searchContainer.startAnimation(translateAnimation);
                    isSearchOpen = false;
                    searchContainer.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    searchEdit.setText("");
                } else {
                    // Opening makes the container visible before it slides in from 1.5 widths to
                    // the right, then hides the title and focuses the field with the keyboard.
                    searchContainer.setVisibility(View.VISIBLE);
                    searchToggle.setImageResource(R.drawable.ic_import_close);
                    TranslateAnimation translateAnimation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
                    );
                    translateAnimation.setDuration(200);
                    translateAnimation.setFillAfter(true);
                    searchContainer.startAnimation(translateAnimation);
                    isSearchOpen = true;
                    titleView.setVisibility(View.GONE);
                    searchEdit.requestFocus();
                    imm.showSoftInput(searchEdit, 0);
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search button is only shown while the field has text. Emptying the field
                // clears the presenter's keyword but does not reload; the list still shows the
                // last search until the next load.
                if (s.length() > 0) {
                    searchButton.setVisibility(View.VISIBLE);
                } else {
                    searchButton.setVisibility(View.GONE);
                }
                if (s.length() == 0) {
                    presenter.clearKeyword();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search restarts from page 0 with the trimmed text, so showDoctors replaces the
                // list instead of appending.
                presenter.setKeyword(searchEdit.getText().toString().trim());
                pageIndex = 0;
                presenter.setPage(pageIndex);
                presenter.loadDoctors();
            }
        });

        queryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits: it toggles the keyboard, sets the
                // trimmed keyword and reloads page 0, returning true to consume the action. Other
                // actions return false and are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm =
                            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    presenter.setKeyword(queryEdit.getText().toString().trim());
                    pageIndex = 0;
                    presenter.setPage(pageIndex);
                    presenter.loadDoctors();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Builds the three filter panels from the loaded data and installs them in the DropDownMenu.
     * areasByCity and subDepartmentsByDepartment must each have at least one group, because group
     * 0 fills the right-hand columns before anything is selected.
     */
    private void initFilterMenu() {
        categoryListView = new ListView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        categoryListView.setLayoutParams(layoutParams);
        FiltrateLineAdapter lineAdapter = new FiltrateLineAdapter(context,
                Arrays.asList(doctorTypeNames));
        categoryListView.setDividerHeight(0);
        categoryListView.setAdapter(lineAdapter);

        View manySubject = View.inflate(context, R.layout.layout_filtrate_erji, null);
        cityListView = (ListView) manySubject.findViewById(R.id.lvFirst_LayoutFiltrateErji);
        areaListView = (ListView) manySubject.findViewById(R.id.lvSecond_LayoutFiltrateErji);
        cityAdapter = new FilterListAdapter(context, cities, FilterListAdapter.Use.LEFT);
        cityListView.setAdapter(cityAdapter);
        areaAdapter = new FilterListAdapter(context, areasByCity.get(0),
                FilterListAdapter.Use.RIGHT);
        areaListView.setAdapter(areaAdapter);

        View manyDoctors = View.inflate(context, R.layout.layout_filtrate_erji, null);
        departmentListView = (ListView) manyDoctors.findViewById(
                R.id.lvFirst_LayoutFiltrateErji);
        subDepartmentListView = (ListView) manyDoctors.findViewById(
                R.id.lvSecond_LayoutFiltrateErji);
        departmentAdapter = new DepartmentsAdapter(context, departments);
        departmentListView.setAdapter(departmentAdapter);
        subDepartmentAdapter = new DepartmentSubListAdapter(
                context, subDepartmentsByDepartment.get(0));
        subDepartmentListView.setAdapter(subDepartmentAdapter);

        // Panel order matches filterTitles by index: departments under the first title, regions
        // under the second, categories under the third.
        List<View> views = new ArrayList<>();
        views.add(manyDoctors);
        views.add(manySubject);
        views.add(categoryListView);


        // stateLayout becomes the content shown under the menu tabs, which is how the list and its
        // error and no-data views reach the screen.
        dropDownMenu.setDropDownMenu(Arrays.asList(filterTitles), views, stateLayout);

        bindFilterListeners();
    }

    /**
     * Left-column clicks in the two-level panels only swap the right column's contents. Only
     * right-column clicks and category clicks set a presenter filter and reload through
     * onFilterSelected.
     */
    private void bindFilterListeners() {
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 clears the category; any other row sends its index as text, so tapping row
                // 3 sends "3" and labels the tab with doctorTypeNames[3].
                String doctorTypeValue = position == 0 ? null : String.valueOf(position);
                presenter.setCategoryCode(doctorTypeValue);
                onFilterSelected(doctorTypeNames[position]);
            }
        });
        departmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the sub-departments of the tapped department and scrolls the right column
                // to its top. No filter changes until a sub-department is picked.
                subDepartmentAdapter.setDepartments(subDepartmentsByDepartment.get(position));
                departmentAdapter.setSelectedPosition(position);
                subDepartmentListView.setSelection(0);
            }
        });
        subDepartmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the sub-department's code to the presenter and shows its name on the tab.
                presenter.setDepartmentCode(subDepartmentAdapter.getDepartment(position).getCode());
                onFilterSelected(subDepartmentAdapter.getDepartment(position).getName());
            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAdapter.setSelectedPosition(position);
                // Same pattern as the department panel: picking a city only reloads the area
                // column from areasByCity at the same index.
                areaAdapter.setCities(areasByCity.get(position));
                areaListView.setSelection(0);
            }
        });
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen area's id, as text, is passed to setProfessionalLevel, and its short
                // name becomes the tab label.
                String cityValue = String.valueOf(areaAdapter.getCity(position).getId());
                presenter.setProfessionalLevel(cityValue);
                onFilterSelected(areaAdapter.getCity(position).getShortname());
            }
        });
    }

    /**
     * 按筛选条件重新加载第一页
     */
    private void onFilterSelected(String tabText) {
        // In team-invite mode the keyword is re-read from queryBar on each filter change, so typed
        // but unsubmitted text is applied too, and an empty box sends null.
        if (isTeamInvite) {
            String trim = queryEdit.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                presenter.setKeyword(null);
            } else {
                presenter.setKeyword(trim);
            }
        }
        pageIndex = 0;
        presenter.setPage(pageIndex);

        // Labels the open tab, closes the menu, loads page 0 and scrolls the list back to the top.
        dropDownMenu.setTabText(tabText);
        dropDownMenu.closeMenu();
        presenter.loadDoctors();
        listView.setSelection(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's subscriptions and the presenter's. Both objects are created in
        // requestRuntimePermissions, so this assumes that setup ran.
        doctorAdapter.clearDisposables();
        presenter.unsubscribe();
    }

    @Override
    public void setDoctorList(DoctorListBean bean, int flag) {
        switch (flag) {
            case 1:
                listView.stopRefresh();
                try {
                    // Stamps the pull header with the current time as HH:mm:ss; a formatting
                    // failure is printed and the list is still shown.
                    listView.setRefreshTime(
                            DateUtils2.formatMillis(System.currentTimeMillis(), "HH:mm:ss"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                showDoctors(bean);
                break;
            case 3:
                listView.stopLoadMore();
                // A page of exactly 10 doctors re-arms the footer and load-more. For example, 10
                // rows keep load-more on, while 7 rows only stop the loading footer.
                if (bean.getInfo().size() == 10) {
                    listView.footerView.reset();
                    listView.footerView.show();
                    listView.setPullLoadEnable(true);
                }
                showDoctors(bean);
                break;
        }
    }

    /**
     * Page 0 replaces the adapter's doctors and later pages append. It also hides the no-data view
     * and closes the loading box, which marks the fragment as loaded.
     */
    private void showDoctors(DoctorListBean doctorListBean) {
        if (pageIndex == 0) {
            doctorAdapter.clearDoctors();
        }
        doctorAdapter.appendDoctors(doctorListBean);
        noDataView.setVisibility(View.GONE);
        dismissLoading2();
    }

    @Override
    public void onDoctorListEnd() {
        listView.stopLoadMore();
        listView.footerView.hide();
        DisplayUtils.showShortToastQuietly(context, R.string.list_end);
        listView.setPullLoadEnable(false);
    }

    @Override
    public void onSuccess() {
        errorLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void noData() {
        // Shows the no-data view over the list; the item click handler ignores taps while it is
        // visible.
        noDataView.setVisibility(View.VISIBLE);
        dismissLoading2();
    }

    @Override
    public void onError(String msg) {
        // A failed later page rolls pageIndex back so the next pull asks for the same page again.
        // For example, a failed load of page 3 leaves pageIndex at 2, and the next load-more
        // requests 3. A failure on page 0 shows the tappable error layout instead.
        DisplayUtils.showLastToast(context, msg);
        if (pageIndex != 0) {
            pageIndex--;
            listView.stopLoadMore();
        } else {
            listView.stopRefresh();
            errorLayout.setVisibility(View.VISIBLE);
        }
        dismissLoading2();
    }

    @Override
    public void showLoading2() {
        showLoading();
        Logger.e("SHOW");
    }

    @Override
    public void dismissLoading2() {
        // Besides hiding the loading box, records that the first load has finished so onResume
        // stops re-showing it.
        hideLoading();
        isLoaded = true;
        Logger.e("HIDE");
    }

    @Override
    public void showMsg(String msg) {
        DisplayUtils.showLastToast(context, msg);
    }

    @Override
    public void finishActivity() {
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.finishActivity();
        }
    }

    /**
     * Receives a doctor chosen in conference-invite doctor mode, and only when that doctor's
     * status is 1.
     */
    public interface OnDoctorSelectedListener {
        void onClick(DoctorListBean.InfoEntity doctor);
    }

    /**
     * Exposes the filter menu, for example so callers can check isShowing; it is null before
     * createView runs.
     */
    public DropDownMenu getDropDownMenu() {
        return dropDownMenu;
    }

    public void setDoctorSelectedListener(OnDoctorSelectedListener mDoctorSelectedListener) {
        this.doctorSelectedListener = mDoctorSelectedListener;
    }


    /**
     * Setting any listener of this type routes item clicks to OperationDirectDoctorActivity, ahead
     * of the mode-specific branches.
     */
    public interface OnOperationClickListener {
        void onClick(DoctorListBean.InfoEntity doctor);
    }

    public void setOperationClickListener(OnOperationClickListener listener) {
        this.operationClickListener = listener;
    }


    /**
     * Both stay null unless the host sets them; the item click handler checks each for null before
     * use.
     */
    private OnDoctorSelectedListener doctorSelectedListener;
    private OnOperationClickListener operationClickListener;

}
