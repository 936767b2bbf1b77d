/*
 * Shows a paged, searchable and filterable list of doctors in one of several modes, each picked by
 * a static factory that stores flags or a title in the arguments bundle. createView finds the
 * views, and requestRuntimePermissions, which needs those views, reads the flags, chooses the
 * title and DoctorAdapter type, then configures and starts a SpecialistDoctorListPresenter. It
 * also loads department and city data, which initFilterViews turns into three drop-down filters.
 * The refresh, load-more, search and filter handlers set pageIndex and ask the presenter to load.
 * The presenter answers through setDoctorList, noData, onDoctorListEnd, onSuccess and onError,
 * where pageIndex decides whether rows are replaced, appended or rolled back.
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
import com.zalratec.mtyl.patient.pager.my.family.FamilyDoctorDetailsActivity;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Passed to its presenter through attachView, it receives results through the
 * SpecialistContract.Presenter callbacks near the end of the class.
 */
public class SpecialistDoctorListFragment extends PlaceholderFragment implements SpecialistContract.Presenter {

    /**
     * Argument keys. Every boolean is read with getBoolean, so a key that a factory did not put
     * reads as false.
     */
    private static String ARG_IS_DOCTOR = "is_doctor";
    private static String ARG_CONFERENCE_INVITE = "is_conference_invite";
    private static String ARG_SPECIALIST_HELP = "SPECIALIST_HELP";
    private static String ARG_HELP_IN_HOSPITAL = "specialist_help_by_in_hospital";
    private static String ARG_FAMILY_DOCTOR_PRIVATE = "is_family_doctor_private";

    private static String ARG_SPECIALIST_LIST_X = "specialist_list_x";
    private static String ARG_SPECIALIST_LIST_Z = "specialist_list_z";
    private static String ARG_SPECIALIST_LIST_ZL = "specialist_list_zl";
    private static String ARG_SPECIALIST_LIST_H = "specialist_list_h";
    private static String ARG_SPECIALIST_LIST_XL = "specialist_list_xl";

    private static String ARG_SPECIALIST_TEAM_INV = "specialist_team_inv";
    /**
     * Despite its name, this key carries the whole serializable team bean for the team-invite
     * mode.
     */
    private static String ARG_SPECIALIST_TEAM_ID = "specialist_team_id";

    /**
     * Optional title that replaces whichever title the mode chose.
     */
    private static String ARG_TITLE_TEXT = "titleText";

    private boolean conferenceInvite;

    private boolean familyDoctorPrivate;

    private boolean listXl;

    private boolean specialistHelp;
    private boolean helpInHospital;
    private boolean listZl;

    private boolean listX, listZ;
    /**
     * Set from ARG_SPECIALIST_LIST_H.
     */
    private boolean nurseConsult;

    private boolean teamInvite;

    private boolean isDoctor;

    private TextView titleView;
    //返回
    private LinearLayout backView;
    //列表及末项布局
    private XListView doctorList;
    //第一级列表
    private ListView categoryList, departmentList, areaList;
    //第二级列表
    private ListView departmentSubList, areaSubList;
    //第一级适配器
    private DepartmentsAdapter departmentAdapter;
    /**
     * Built in requestRuntimePermissions with a type that depends on the mode, then used by the
     * list, the scroll listener and onDestroy.
     */
    private DoctorAdapter doctorAdapter;
    //城市
    protected FilterListAdapter areaAdapter, areaSubAdapter;
    //列表内容布局
    private View contentView;
    /**
     * While either the error view or the empty view is visible, row clicks are ignored.
     */
    private LinearLayout errorView;
    private View emptyView;
    //城市
    private ArrayList<City2> cities;
    /**
     * Entry i holds the sub-cities of cities entry i; the area click handlers rely on this index
     * match. departmentSubs pairs with departments the same way.
     */
    private ArrayList<ArrayList<City2>> citySubLists;
    //科室
    private ArrayList<XmlParseUtils.DepartmentsBean> departments;
    private ArrayList<ArrayList<XmlParseUtils.DepartmentsBean>> departmentSubs;

    /**
     * Its contents are swapped whenever a parent department is tapped.
     */
    private DepartmentSubListAdapter departmentSubAdapter;

    //搜索
    private Button searchButton;
    private EditText searchInput;
    private RelativeLayout searchBarInner;
    private ImageView searchToggle;
    /**
     * True while the top search bar is slid open; the toggle handler flips it.
     */
    private boolean searchOpen;


    private SpecialistDoctorListPresenter doctorPresenter;
    /**
     * Becomes true the first time loading is dismissed, so onResume stops re-showing the spinner
     * after that.
     */
    private boolean dataLoaded;


    /**
     * In team-invite mode topSearchBar is hidden and queryBar with queryInput is shown instead.
     */
    private View topSearchBar;
    private View queryBar;
    private EditText queryInput;

    /**
     * Used only in conference-invite mode when isDoctor is also true.
     */
    private DoctorSelectListener selectListener;
    /**
     * Only whether this is set matters to the click handler; the doctor is then opened in
     * OperationDirectDoctorActivity.
     */
    private DoctorOpenListener openListener;

    /**
     * 设置筛选标题
     */
    private String[] filterTitles = {"疾病科属", "专家区域", "专家级别"};
    /**
     * 设置专家级别
     */
    private String[] specialistLevels = {"全部专家", "首席专家", "知名专家", "优秀专家", "临床医生", "社区医师"};
    /**
     * 下拉菜单
     */
    public DropDownMenu dropDownMenu;

    /**
     * 当前页码
     */
    private int pageIndex = 0;

    /**
     * Android recreates fragments through a public no-argument constructor, so setup goes through
     * the factories' argument bundles instead.
     */
    public SpecialistDoctorListFragment() {
    }

    /**
     * 家医私人医生
     *
     * @return
     */
    public static SpecialistDoctorListFragment newFamilyDoctorPrivate() {
        // Only ARG_FAMILY_DOCTOR_PRIVATE is set, so requestRuntimePermissions picks the
        // family-doctor title, adapter type and family-doctor-only presenter filter.
        SpecialistDoctorListFragment fragment = new SpecialistDoctorListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_FAMILY_DOCTOR_PRIVATE, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SpecialistDoctorListFragment newInstanceIsDoctor(boolean isDoctor) {
        // Only isDoctor is set; without the conference flag a row click still takes the default
        // path.
        SpecialistDoctorListFragment fragment = new SpecialistDoctorListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_IS_DOCTOR, isDoctor);
        fragment.setArguments(bundle);
        return fragment;
    }


    public static SpecialistDoctorListFragment newSpecialistHelp() {
        SpecialistDoctorListFragment fragment = new SpecialistDoctorListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SPECIALIST_HELP, true);
        fragment.setArguments(bundle);
        return fragment;
    }


    public static SpecialistDoctorListFragment newHelpInHospital() {
        SpecialistDoctorListFragment fragment = new SpecialistDoctorListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_HELP_IN_HOSPITAL, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 西医
     *
     * @return
     */
    public static SpecialistDoctorListFragment newListX() {
        SpecialistDoctorListFragment fragment = new SpecialistDoctorListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SPECIALIST_LIST_X, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 咨询
     *
     * @return
     */
    public static SpecialistDoctorListFragment newListXl() {
        // listXl has no branch in the title chain, so this mode gets the default specialist title
        // and adapter, plus the presenter settings set in requestRuntimePermissions.
        SpecialistDoctorListFragment fragment = new SpecialistDoctorListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SPECIALIST_LIST_XL, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 中医
     *
     * @return
     */
    public static SpecialistDoctorListFragment newListZ() {
        SpecialistDoctorListFragment fragment = new SpecialistDoctorListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SPECIALIST_LIST_Z, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 肿瘤
     *
     * @return
     */
    public static SpecialistDoctorListFragment newListZl() {
        SpecialistDoctorListFragment fragment = new SpecialistDoctorListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SPECIALIST_LIST_ZL, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 护士会诊
     *
     * @return
     */
    public static SpecialistDoctorListFragment newListH() {
        SpecialistDoctorListFragment fragment = new SpecialistDoctorListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SPECIALIST_LIST_H, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 团队邀请医生
     *
     * @param team
     * @return
     */
    public static SpecialistDoctorListFragment newTeamInvite(SpecialistTeamInfoBean team) {
        // Both the mode flag and the team bean go in; the bean is handed to the adapter through
        // setSpecialistTeam.
        SpecialistDoctorListFragment fragment = new SpecialistDoctorListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SPECIALIST_TEAM_INV, true);
        bundle.putSerializable(ARG_SPECIALIST_TEAM_ID, team);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 默认列表
     *
     * @return
     */
    public static SpecialistDoctorListFragment newEmpty() {
        SpecialistDoctorListFragment fragment = new SpecialistDoctorListFragment();
        // The bundle is set even though it is empty because requestRuntimePermissions reads
        // getArguments() without a null check; all flags then read false and every chain takes its
        // final branch.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 会诊邀请医生
     *
     * @param isDoctor
     * @param conferenceInvite
     * @return
     */
    public static SpecialistDoctorListFragment newConferenceInvite(boolean isDoctor, boolean conferenceInvite) {
        // Row selection in this mode needs isDoctor true, conferenceInvite true and a
        // selectListener set; otherwise clicks fall through to the later branches.
        SpecialistDoctorListFragment fragment = new SpecialistDoctorListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_IS_DOCTOR, isDoctor);
        bundle.putBoolean(ARG_CONFERENCE_INVITE, conferenceInvite);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SpecialistDoctorListFragment newWithTitle(String title) {
        SpecialistDoctorListFragment fragment = new SpecialistDoctorListFragment();
        Bundle bundle = new Bundle();
        // No mode flag is set, so the default branches apply and only the title changes.
        bundle.putString(ARG_TITLE_TEXT, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        // The root layout holds the title bar, both search bars and the drop-down menu.
        View rootView = View.inflate(context, R.layout.layout_specialist_list, null);

        //comment 常用
        queryBar = rootView.findViewById(R.id.llQuery_specialistConsult);
        queryInput = (EditText) rootView.findViewById(R.id.etQuery_specialistConsult);

        //comment 搜索
        topSearchBar = rootView.findViewById(R.id.arlSearch_Top);
        // The top search bar starts visible; team-invite mode hides it later.
        topSearchBar.setVisibility(View.VISIBLE);
        searchButton = (Button) rootView.findViewById(R.id.btnSearch_Top);
        searchInput = (EditText) rootView.findViewById(R.id.etSearch_Top);
        searchInput.setHint(R.string.please_input_specialist_name);
        searchBarInner = (RelativeLayout) rootView.findViewById(R.id.arlSearch_TopIn);
        searchToggle = (ImageView) rootView.findViewById(R.id.ivOpenSearch_Top);
        //下拉菜单
        dropDownMenu = (DropDownMenu) rootView.findViewById(R.id.dropDownMenu);

        //comment 标题
        backView = (LinearLayout) rootView.findViewById(R.id.llBack_title);
        titleView = (TextView) rootView.findViewById(R.id.tvTitle_title);

        // The list, error view and empty view are inflated without a parent; the shown code
        // attaches them only through setDropDownMenu in initFilterViews, after basic data has
        // loaded.
        contentView = View.inflate(context, R.layout.layout_net_error_and_no_data_and_xlistview, null);
        doctorList = (XListView) contentView.findViewById(R.id.lvContent);
        errorView = (LinearLayout) contentView.findViewById(R.id.llNetError_Content);
        emptyView = contentView.findViewById(R.id.llEmpty_Content);
        ((TextView) contentView.findViewById(R.id.tvHint_empty)).setText(R.string.no_doctor);
        //
        doctorList.setPullLoadEnable(true);
        doctorList.setPullRefreshEnable(true);
        return rootView;
    }

    @Override
    protected void requestRuntimePermissions() {
        // Reading every flag up front lets the two chains below, the click handler and applyFilter
        // branch on fields.
        Bundle arguments = getArguments();
        isDoctor = arguments.getBoolean(ARG_IS_DOCTOR);
        conferenceInvite = arguments.getBoolean(ARG_CONFERENCE_INVITE);

        familyDoctorPrivate = arguments.getBoolean(ARG_FAMILY_DOCTOR_PRIVATE);
        specialistHelp = arguments.getBoolean(ARG_SPECIALIST_HELP);
        helpInHospital = arguments.getBoolean(ARG_HELP_IN_HOSPITAL);

        listX = arguments.getBoolean(ARG_SPECIALIST_LIST_X);
        listZ = arguments.getBoolean(ARG_SPECIALIST_LIST_Z);
        nurseConsult = arguments.getBoolean(ARG_SPECIALIST_LIST_H);
        listZl = arguments.getBoolean(ARG_SPECIALIST_LIST_ZL);
        listXl = arguments.getBoolean(ARG_SPECIALIST_LIST_XL);

        teamInvite = arguments.getBoolean(ARG_SPECIALIST_TEAM_INV);

        String title = arguments.getString(ARG_TITLE_TEXT);

        // The first true flag in this order wins. For example, newConferenceInvite(true, true)
        // sets conferenceInvite only, so this reaches the CONSULTATION branch.
        if (familyDoctorPrivate) {
            titleView.setText(getString(R.string.family_doctor_private));
            doctorAdapter = new DoctorAdapter(context, DoctorAdapter.Type.FAMILY_DOCTOR);
        } else if (conferenceInvite) {
            titleView.setText(R.string.select_consultation_doctor);
            doctorAdapter = new DoctorAdapter(context, DoctorAdapter.Type.CONSULTATION);
        } else if (specialistHelp) {
            titleView.setText(R.string.select_specialist);
            doctorAdapter = new DoctorAdapter(context, DoctorAdapter.Type.SPECIALIST_HELP);
        } else if (helpInHospital) {
            titleView.setText(R.string.select_manage_doctor);
            doctorAdapter = new DoctorAdapter(context, DoctorAdapter.Type.SPECIALIST_HELP);
        } else if (listX || listZ || listZl) {
            titleView.setText(getString(R.string.specialist));
            doctorAdapter = new DoctorAdapter(context, DoctorAdapter.Type.SPECIALIST);
        } else if (nurseConsult) {
            titleView.setText(getString(R.string.nurse_consult));
            doctorAdapter = new DoctorAdapter(context, DoctorAdapter.Type.NURSE_CONSULT);
        } else if (teamInvite) {
            // Team invite swaps the top search bar for the query bar, whose search action and
            // applyFilter supply the keyword.
            topSearchBar.setVisibility(View.GONE);
            queryBar.setVisibility(View.VISIBLE);

            titleView.setText(getString(R.string.invitation_member));
            doctorAdapter = new DoctorAdapter(context, DoctorAdapter.Type.SPECIALIST_INV_MEMBER);
            SpecialistTeamInfoBean infoBean = (SpecialistTeamInfoBean) arguments.getSerializable(ARG_SPECIALIST_TEAM_ID);
            doctorAdapter.setSpecialistTeam(infoBean);
        } else {
            titleView.setText(getString(R.string.specialist));
            doctorAdapter = new DoctorAdapter(context, DoctorAdapter.Type.SPECIALIST);
        }

        //重设标题
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        doctorList.setAdapter(doctorAdapter);
        // The footer stays hidden until a refresh or a full page of results shows it again.
        doctorList.footerView.hide();
        doctorPresenter = new SpecialistDoctorListPresenter();

        // In this mode the presenter also gets a department name of "2", together with the
        // counselor-only filter further down.
        if (listXl) {
            //评判收费
            doctorPresenter.setDepartmentName("2");
        }

        // The presenter is attached before any setter that could trigger a load and before
        // start().
        doctorPresenter.attachView(this);


        // For a doctor user, the uuid of the VIP region's info becomes the presenter's title code.
        if (UserSession.getInstance().isDoctor()) {
            doctorPresenter.setTitleCode(UserSession.getInstance().getVipRegion().getInfo().getUuid());
        }

        // This value is only a default. The specialistHelp and helpInHospital branches below call
        // setDepartmentId again, and the later call replaces it.
        if (UserSession.getInstance().isDoctorLogin() && UserSession.getInstance().getSex2() == 0) {
            doctorPresenter.setDepartmentId(UserSession.getInstance().getSelectedHospital().getHospital_id());
        } else {
            doctorPresenter.setDepartmentId(null);
        }


        // Chooses the family-doctor, special-help or plain filter; the two help modes also
        // override the department id set just above.
        if (familyDoctorPrivate) {
            doctorPresenter.setFamilyDoctorOnly(true);
        } else if (specialistHelp) {
            doctorPresenter.setSpecialHelpOnly(true);
            doctorPresenter.setDepartmentId(null);
        } else if (helpInHospital) {
            doctorPresenter.setSpecialHelpOnly(true);
            doctorPresenter.setDepartmentId(UserSession.getInstance().getSelectedHospital().getHospital_id());
        } else {
            doctorPresenter.setFamilyDoctorOnly(false);
        }

        // At most one of these per-category filters applies, in the order shown, and newEmpty or
        // the conference mode sets none of them.
        if (listX) {
            doctorPresenter.setWesternMedicineOnly(true);
        } else if (listZ) {
            doctorPresenter.setChineseMedicineOnly(true);
        } else if (nurseConsult) {
            doctorPresenter.setNurseOnly(true);
        } else if (listZl) {
            doctorPresenter.setTumorZoneOnly(true);
        } else if (teamInvite) {
            doctorPresenter.setSingleDoctorOnly(true);
        } else if (listXl) {
            doctorPresenter.setCounselorOnly(true);
        }

        // The spinner stays up until showDoctors, noData or onError dismisses it.
        doctorPresenter.start();
        showLoading2();
        // The filter menus need department and city groups, so they are built only after the
        // preloader reports success.
        DataPreloader.getInstance(getActivity()).loadBasicData(new MessageCallback() {
            @Override
            public void onSuccess() {
                //数据加载完成
                departments = SelectionStore.getInstance().getDeptBeans();
                departmentSubs = SelectionStore.getInstance().getDeptBeanGroups();
                cities = SelectionStore.getInstance().getCities();
                citySubLists = SelectionStore.getInstance().getCityGroups();
                initFilterViews();
            }

            @Override
            public void onFailure(String message) {
                // After the dialog, loading is retried with a null callback, so that retry does
                // not reach this fragment and the filter menus are not built from it.
                showHintDialog(message, true);
                DataPreloader.getInstance(getActivity()).loadBasicData(null);
            }
        });
    }

    @Override
    protected void initData() {
        //点击标题栏返回
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishActivity closes an open drop-down first instead of leaving the screen.
                finishActivity();
            }
        });
        //点击列表项
        doctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // These views sit in front of the list, so a click here is not on a real doctor
                // row.
                if (emptyView.getVisibility() == View.VISIBLE || errorView.getVisibility() == View.VISIBLE) {
                    return;
                }

                if (teamInvite) {
                    //团队邀请医生
                    return;
                }

                // The click position is shifted down by one before indexing the adapter, so
                // position 1 reads the adapter's first doctor.
                DoctorListBean.InfoEntity doctor = doctorAdapter.getDoctor(position - 1);
                //会诊选择
                if (isDoctor && conferenceInvite && selectListener != null) {
                    if (doctor.getStatus() == 0) {
                        DisplayUtils.showCenteredShortToast(context, "专家没有在线");
                    } else if (doctor.getStatus() == 1) {
                        selectListener.onClick(doctor);
                    } else {
                        DisplayUtils.showCenteredShortToast(context, "专家忙碌中...");
                    }
                    return;
                }




                //直接进入专家详情
                if (openListener != null) {
                    // The doctor travels as the "data" extra; the listener itself is not called
                    // here.
                    Intent intent = new Intent(context, OperationDirectDoctorActivity.class);
                    intent.putExtra("data", doctor);
                    startActivity(intent);
                    return;
                }

                //家医私人医生
                if (familyDoctorPrivate) {
                    // Copies the list entry into a FamilyDoctorInfoBean with an empty end time and
                    // opens the family-doctor detail screen with it.
                    FamilyDoctorInfoBean infoBean = new FamilyDoctorInfoBean();
                    infoBean.setHeadimage(doctor.getHeadimage());
                    infoBean.setDoctor_id(doctor.getDoctor_id());
                    infoBean.setDoctor_name(doctor.getName());
                    infoBean.setTitle_name(doctor.getTitle_name());
                    infoBean.setHospital_name(doctor.getHspName());
                    infoBean.setDepartment_name(doctor.getDep_name());
                    infoBean.setIntroduction(doctor.getIntroduction());
                    infoBean.setSpeciality(doctor.getSpeciality());
                    infoBean.setEnd_time("");
                    FamilyDoctorDetailsActivity.Companion.start(context, infoBean);
                    return;
                }
                //专家求助返回选择的医生
                if (specialistHelp) {
                    // The chosen doctor goes back to the calling activity as the "data" extra with
                    // RESULT_OK, then the screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("data", doctor);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    finishActivity();
                    return;
                }

                if (helpInHospital) {
                    Intent intent = new Intent();
                    intent.putExtra("data", doctor);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    finishActivity();
                    return;
                }


                // Default path: status 0 opens SpecialistConsultActivity2, and any other status
                // opens SpecialistConsultActivity, both with the doctor as "data".
                if (doctor.getStatus() == 0) {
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
        //上拉加载下拉刷新
        doctorList.setXListViewListener(new XListView.XListViewListener() {

            @Override
            public void onRefresh() {
                // A refresh re-arms the footer and load-more, which onDoctorListEnd() turns off at the
                // end of the list.
                doctorList.footerView.show();
                doctorList.footerView.reset();
                doctorList.setPullLoadEnable(true);
                pageIndex = 0;
                doctorPresenter.setPage(pageIndex);
                doctorPresenter.refresh();
            }

            @Override
            public void onLoadMore() {
                // The index moves forward before the request. onError steps it back if
                // that page fails.
                pageIndex++;
                doctorPresenter.setPage(pageIndex);
                doctorPresenter.loadDoctors();
            }
        });

        // While the list flings, the adapter is told the network is disabled, and enabled records
        // that a fling happened.
        doctorList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // When scrolling stops after a fling, one notifyDataSetChanged redraws the
                    // rows that were bound while the network was disabled.
                    case SCROLL_STATE_IDLE:
                        doctorAdapter.setNetworkDisabled(false);
                        if (enabled) {
                            enabled = false;
                            doctorAdapter.notifyDataSetChanged();
                        }
                        Logger.e("停止");
                        break;
                    // A finger-driven scroll keeps the network enabled, so rows bind normally.
                    case SCROLL_STATE_TOUCH_SCROLL:
                        doctorAdapter.setNetworkDisabled(false);
                        Logger.e("滚动");
                        break;
                    case SCROLL_STATE_FLING:
                        enabled = true;
                        doctorAdapter.setNetworkDisabled(true);
                        Logger.e("飞滑");
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //点击网络异常布局
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current pageIndex; after a first-page failure onError has left
                // it at 0.
                showLoading2();
                doctorPresenter.loadDoctors();
            }
        });
        //搜索交互
        searchToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // searchOpen tracks the toggle. Closing slides the bar 1.5 of its own width to the
                // right, hides it, shows the title again and clears the text, which reloads the list
                // without the keyword.
                if (searchOpen) {
                    searchToggle.setImageResource(R.drawable.ic_reference_seek);
                    TranslateAnimation alphaAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1.5f, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
                    alphaAnimation.setDuration(200);
                    alphaAnimation.setFillAfter(true);
                    searchBarInner.startAnimation(alphaAnimation);

                    searchOpen = false;

                    searchBarInner.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                    manager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    searchInput.setText("");
                } else {
                    // Opening runs the reverse: the bar starts 1.5 widths to the right and slides
                    // into place over 200 ms, the title hides, and the input gets focus and the
                    // keyboard.
                    searchBarInner.setVisibility(View.VISIBLE);
                    searchToggle.setImageResource(R.drawable.ic_import_close);

                    TranslateAnimation alphaAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.5f, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
                    alphaAnimation.setDuration(200);
                    alphaAnimation.setFillAfter(true);
                    searchBarInner.startAnimation(alphaAnimation);

                    searchOpen = true;
                    titleView.setVisibility(View.GONE);
                    searchInput.requestFocus();
                    manager.showSoftInput(searchInput, 0);
                }
            }
        });
        //搜索框内容变话
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search button shows only while there is text, so a search runs only on its
                // tap.
                if (s.length() > 0) {
                    searchButton.setVisibility(View.VISIBLE);
                } else {
                    searchButton.setVisibility(View.GONE);
                }
                // Clearing the text, by hand or through the close toggle, drops the keyword and
                // reloads from page 0.
                if (s.length() == 0) {
                    //调用接口刷新
                    doctorPresenter.setKeyword("");
                    doctorPresenter.setPage(pageIndex = 0);
                    doctorPresenter.loadDoctors();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //搜索框搜索
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text becomes the keyword, and `pageIndex = 0` resets both the field
                // and the presenter page in one expression.
                doctorPresenter.setKeyword(searchInput.getText().toString().trim());
                doctorPresenter.setPage(pageIndex = 0);
                doctorPresenter.loadDoctors();
            }
        });

        queryInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索的时候隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state and is meant to hide it here, as it
                    // is open while typing.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    doctorPresenter.setKeyword(queryInput.getText().toString().trim());
                    doctorPresenter.setPage(pageIndex = 0);
                    doctorPresenter.loadDoctors();
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * 根据现有数据加载过滤条件
     */
    private void initFilterViews() {
        // The level list wraps its content, so the drop-down is only as tall as its rows.
        categoryList = new ListView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        categoryList.setLayoutParams(lp);

        // Row positions match indexes in specialistLevels, which the level click handler uses both
        // as the category code and for the tab text.
        FiltrateLineAdapter lineAdapter = new FiltrateLineAdapter(context, Arrays.asList(specialistLevels));

        categoryList.setDividerHeight(0);
        categoryList.setAdapter(lineAdapter);

        View areaView = View.inflate(context, R.layout.layout_filtrate_erji, null);
        areaList = (ListView) areaView.findViewById(R.id.filtrate_frg_erji_parent_lv);
        areaSubList = (ListView) areaView.findViewById(R.id.filtrate_frg_erji_child_lv);

        // The area and department pickers share the same two-column layout: a parent list on the
        // left and a child list on the right.
        areaAdapter = new FilterListAdapter(context, cities, FilterListAdapter.Use.LEFT);
        areaList.setAdapter(areaAdapter);

        // The right-hand list starts on the first group, matching the first parent row.
        areaSubAdapter = new FilterListAdapter(context, citySubLists.get(0), FilterListAdapter.Use.RIGHT);
        areaSubList.setAdapter(areaSubAdapter);

        View departmentView = View.inflate(context, R.layout.layout_filtrate_erji, null);
        departmentList = (ListView) departmentView.findViewById(R.id.filtrate_frg_erji_parent_lv);
        departmentSubList = (ListView) departmentView.findViewById(R.id.filtrate_frg_erji_child_lv);
        departmentAdapter = new DepartmentsAdapter(context, departments);
        departmentList.setAdapter(departmentAdapter);
        departmentSubAdapter = new DepartmentSubListAdapter(context, departmentSubs.get(0));
        departmentSubList.setAdapter(departmentSubAdapter);

        // The popups are added in the same order as filterTitles: department, area, then level.
        List<View> popupViews = new ArrayList<>();
        popupViews.add(departmentView);
        popupViews.add(areaView);
        popupViews.add(categoryList);

        // contentView becomes the menu's content area, which is where the doctor list appears on
        // screen.
        dropDownMenu.setDropDownMenu(Arrays.asList(filterTitles), popupViews, contentView);
        bindFilterListeners();
    }


    /**
     * 绑定过滤器监听相关事件<br>
     */
    private void bindFilterListeners() {
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the all-levels row and clears the category code; any other row
                // sends its index, so position 2 sends "2".
                doctorPresenter.setCategoryCode(position == 0 ? null : String.valueOf(position));
                applyFilter(specialistLevels[position]);
            }
        });

        departmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A parent department only swaps the right-hand list and scrolls it to the top; no
                // load happens until a sub-department is picked.
                departmentSubAdapter.setDepartments(departmentSubs.get(position));
                departmentAdapter.setSelectedPosition(position);
                departmentSubList.setSelection(0);
            }
        });

        departmentSubList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sub-department's code filters the presenter, and its name becomes the tab
                // text.
                doctorPresenter.setDepartmentCode(departmentSubAdapter.getDepartment(position).getCode());
                applyFilter(departmentSubAdapter.getDepartment(position).getName());
            }
        });

        areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As with departments, a parent area only switches the sub-list, which is scrolled
                // back to its top.
                areaAdapter.setSelectedPosition(position);
                areaSubAdapter.setCities(citySubLists.get(position));
                areaSubList.setSelection(0);
            }
        });

        areaSubList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sub-city's numeric id, as a string, goes to setProfessionalLevel, and its
                // short name becomes the tab text.
                String region = String.valueOf(areaSubAdapter.getCity(position).getId());
                doctorPresenter.setProfessionalLevel(region);
                applyFilter(areaSubAdapter.getCity(position).getShortname());
            }
        });
    }


    /**
     * 筛选数据的时候，
     *
     * @param filterText 展示的筛选文字
     */
    private void applyFilter(String filterText) {
        // In team-invite mode every filter change also takes the query bar text, trimmed, as the
        // keyword, or null when it is empty.
        if (teamInvite) {
            String desc = queryInput.getText().toString().trim();
            if (TextUtils.isEmpty(desc)) {
                doctorPresenter.setKeyword(null);
            } else {
                doctorPresenter.setKeyword(desc);
            }
        }

        // Any filter change restarts at page 0, so showDoctors clears the old rows before adding
        // the new ones.
        pageIndex = 0;
        doctorPresenter.setPage(pageIndex);
        dropDownMenu.setTabText(filterText);
        dropDownMenu.closeMenu();
        doctorPresenter.loadDoctors();
        // Scrolls back to the first row so the new results are seen from the top.
        doctorList.setSelection(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both objects are built in requestRuntimePermissions; the adapter's disposables are
        // cleared and the presenter unsubscribed so no pending work reaches the destroyed views.
        doctorAdapter.clearDisposables();
        doctorPresenter.unsubscribe();
    }

    @Override
    public void setDoctorList(DoctorListBean doctorListBean, int what) {
        // 3 marks a load-more result and 1 a refresh; any other code is ignored, so no rows are
        // shown for it.
        switch (what) {
            case 3:
                //上拉加载
                doctorList.stopLoadMore();
                // 10 is the page size. A full page of 10 re-arms load-more. A shorter page leaves
                // the footer as it was, and onDoctorListEnd() handles the end of the list.
                if (doctorListBean.getInfo().size() == 10) {
                    doctorList.footerView.show();
                    doctorList.footerView.reset();
                    doctorList.setPullLoadEnable(true);
                }
                showDoctors(doctorListBean);
                break;
            case 1:
                //下拉刷新
                doctorList.stopRefresh();
                try {
                    // The refresh header shows the current time as HH:mm:ss; a ParseException is
                    // only printed and the rows are still shown.
                    doctorList.setRefreshTime(DateUtils2.formatMillis(System.currentTimeMillis(), "HH:mm:ss"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                showDoctors(doctorListBean);
                break;
        }
    }

    private void showDoctors(DoctorListBean doctorListBean) {
        // Page 0 replaces the rows and any later page appends, so a refresh, search or filter
        // starts the list over.
        if (pageIndex == 0) {
            doctorAdapter.clearDoctors();
        }
        doctorAdapter.appendDoctors(doctorListBean);
        emptyView.setVisibility(View.GONE);
        dismissLoading2();
    }

    @Override
    public void onDoctorListEnd() {
        // Ends the load-more spinner, hides the footer, shows a list-end toast and turns load-more
        // off until onRefresh turns it back on.
        doctorList.stopLoadMore();
        doctorList.footerView.hide();
        DisplayUtils.showShortToastQuietly(context, R.string.list_end);
        doctorList.setPullLoadEnable(false);
    }

    @Override
    public void onSuccess() {
        // Hides both overlays, so clicks on list rows are handled again.
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void noData() {
        // The empty view covers the list and blocks row clicks until onSuccess hides it.
        emptyView.setVisibility(View.VISIBLE);
        dismissLoading2();
    }

    @Override
    public void onError(String msg) {
        DisplayUtils.showLastToast(context, msg);
        // A failed later page rolls pageIndex back, so the next pull retries it; for example,
        // loading page 3 fails and pageIndex returns to 2. A failed page 0 shows the error view,
        // whose click retries.
        if (pageIndex != 0) {
            pageIndex--;
            doctorList.stopLoadMore();
        } else {
            doctorList.stopRefresh();
            errorView.setVisibility(View.VISIBLE);
        }
        dismissLoading2();
    }

    @Override
    public void showLoading2() {
        // Every call is paired with dismissLoading2 in showDoctors, noData or onError.
        showLoading();
        Logger.e("SHOW");
    }

    @Override
    public void dismissLoading2() {
        hideLoading();
        // Marks that loading has finished at least once, which onResume checks.
        dataLoaded = true;
        Logger.e("HIDE");
    }

    @Override
    public void showMsg(String s) {
        DisplayUtils.showLastToast(context, s);
    }


    @Override
    public void finishActivity() {
        // When the drop-down is open, back closes it and a second back leaves the screen; this
        // also applies to the help modes after they set a result.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.finishActivity();
        }
    }

    public void setSelectListener(DoctorSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOpenListener(DoctorOpenListener openListener) {
        this.openListener = openListener;
    }

    /**
     * The doctor passed is the clicked list entry, and only when its status is 1.
     */
    public interface DoctorSelectListener {
        void onClick(DoctorListBean.InfoEntity doctor);
    }

    /**
     * The click handler checks only whether a listener is set and does not call onClick.
     */
    public interface DoctorOpenListener {
        void onClick(DoctorListBean.InfoEntity doctor);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning before the first load finishes shows the spinner again; once dataLoaded is
        // true, resuming shows nothing.
        if (!dataLoaded) {
            showLoading2();
        }
    }
}
