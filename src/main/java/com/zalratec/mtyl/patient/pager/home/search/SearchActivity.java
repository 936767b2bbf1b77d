/*
 * Doctor-name search screen with a local search history. History rows are greenDAO records read
 * through NoteDao and shown while the input is empty. Pressing search sends the keyword to the
 * doctor-list API and stores it in history if new; SearchResultObserver then swaps the history
 * list for the result list. Tapping a history row reruns its search, while the adapter's delete
 * action or a long press removes it. A scroll listener tells the result adapter when a fling is in
 * progress and refreshes it once scrolling stops.
 */
package com.zalratec.mtyl.patient.pager.home.search;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MyApplication;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.repository.db.doctor.DatedTitledRecord;
import com.zalratec.mtyl.common.repository.db.greendao.MtylDaoMaster;
import com.zalratec.mtyl.common.repository.db.greendao.MtylDaoSession;
import com.zalratec.mtyl.common.repository.db.greendao.NoteDao;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.patient.adapter.item.DoctorResultAdapter;
import com.zalratec.mtyl.patient.adapter.item.SearchHistoryAdapter;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.pager.home.registration.doctor.details.RegistrationDoctorDetailsActivity;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.LazyList;

public class SearchActivity extends BaseSwipeActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        backLayout = (LinearLayout) findViewById(R.id.ll_searchtop_back_layout);
        searchButton = (TextView) findViewById(R.id.ivOpenSearch_Top);
        historyLabel = (TextView) findViewById(R.id.tv_history);
        searchInput = (EditText) findViewById(R.id.etSearch_Top);
        historyList = (ListView) findViewById(R.id.lvSearchHistory);
        resultList = (ListView) findViewById(R.id.lvSearchResult);
        // During a fling the adapter is told it is scrolling and a refresh is marked pending. When
        // the list comes to rest, the flag is cleared and the adapter redrawn once. A touch scroll
        // does not count as scrolling for the adapter.
        resultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    //当不滚动时
                    case SCROLL_STATE_IDLE: //SCROLL_STATE_IDLE是当屏幕停止滚动时为0；
                        resultAdapter.setScrolling(false);
                        if (pendingRefresh) {
                            pendingRefresh = false;
                            resultAdapter.notifyDataSetChanged();
                        }

                        Logger.e("停止");
                        break;
                    //滚动时
                    case SCROLL_STATE_TOUCH_SCROLL://SCROLL_STATE_TOUCH_SCROLL这个是滚动时值为1；
                        resultAdapter.setScrolling(false);
                        Logger.e("滚动");
                        break;
                    //滑动时
                    case SCROLL_STATE_FLING://SCROLL_STATE_FLING是手指做了抛的动作（手指离开屏幕前，用力地滑了一下）值为2；
                        resultAdapter.setScrolling(true);
                        pendingRefresh = true;
                        Logger.e("飞滑");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    protected void requestRuntimePermissions() {
        // Sets up the database, history and adapters. If no database is obtained, it returns
        // before any adapter is created.
        openDatabase();
        // get the note DAO
        noteDao = getNoteDao();
        textColumn = NoteDao.Properties.Title.columnName;
        // Newest history first: rows are sorted on the date column in descending order using
        // Android's LOCALIZED collation.
        String orderBy = NoteDao.Properties.Date.columnName + " COLLATE LOCALIZED DESC";
        tableName = getNoteDao().getTablename();
        if (database == null) {
            return;
        }
        // This cursor is only requeried after a long-press delete; the visible history comes from
        // the DAO query below.
        cursor = database.query(getNoteDao().getTablename(), getNoteDao().getAllColumns(), null, null, null, null, orderBy);
        String[] from = {textColumn};
        int[] to = {R.id.text};
        // listLazy keeps a cursor open, so its entities are copied into a plain list and the
        // LazyList is closed before the data goes to the adapter. The same copy-and-close pattern
        // repeats wherever history is reloaded.
        LazyList<DatedTitledRecord> records = noteDao.queryBuilder().listLazy();
        ArrayList<DatedTitledRecord> values = new ArrayList<>();
        for (DatedTitledRecord titledData : records) {
            values.add(titledData);
        }
        records.close();

        historyAdapter = new SearchHistoryAdapter(context);
        historyList.setAdapter(historyAdapter);
        historyAdapter.setRecords(values);
        historyAdapter.setOnDeleteListener(new SearchHistoryAdapter.OnHistoryDeleteListener() {
            @Override
            public void onHistoryDelete(DatedTitledRecord data) {
                // Deletes the given record and reloads the whole history, so the list reflects the
                // database.
                noteDao.delete(data);
                LazyList<DatedTitledRecord> records1 = noteDao.queryBuilder().listLazy();
                ArrayList<DatedTitledRecord> values1 = new ArrayList<>();
                for (DatedTitledRecord titledData : records1) {
                    values1.add(titledData);
                }
                records1.close();
                historyAdapter.setRecords(values1);
            }
        });
        resultAdapter = new DoctorResultAdapter(context);
        resultList.setAdapter(resultAdapter);
    }

    private void openDatabase() {
        // Uses the application's shared open helper; the session created here is kept in a field.
        database = MyApplication.getInstance().openHelper.getWritableDatabase();
        // Access DAOs
        daoMaster = new MtylDaoMaster(this.database);
        daoSession = daoMaster.createSession();
    }

    private LinearLayout backLayout;
    private TextView searchButton;
    private EditText searchInput;
    ListView historyList;
    TextView historyLabel;
    private SearchHistoryAdapter historyAdapter;

    ListView resultList;
    DoctorResultAdapter resultAdapter;

    @Override
    protected void initListener() {

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an input that trims to empty acts here: it brings back the history list and
                // reloads it. Typing a non-empty keyword changes nothing until the search button
                // is pressed.
                final String content = searchInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    historyList.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                    historyLabel.setVisibility(View.VISIBLE);
                    LazyList<DatedTitledRecord> records = noteDao.queryBuilder().listLazy();
                    ArrayList<DatedTitledRecord> values = new ArrayList<>();
                    for (DatedTitledRecord titledData : records) {
                        values.add(titledData);
                    }
                    records.close();
                    historyAdapter.setRecords(values);
                }


            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Whitespace-only input counts as empty and is rejected with a toast, so no search
                // runs and nothing is saved.
                searchKeyword = searchInput.getText().toString().trim();
                if (TextUtils.isEmpty(searchKeyword)) {
                    DisplayUtils.showLastToast(context, "请输入医生姓名");
                    return;
                }
                searchDoctors(searchKeyword);
                // Saves the keyword as soon as the search is sent, whatever the search later
                // returns.
                saveHistory();
            }
        });

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Items come from the result adapter and are passed whole as the "data" extra.
                final DoctorListBean.InfoEntity doctor = (DoctorListBean.InfoEntity) resultAdapter.getItem(position);
                Intent intent = new Intent(context, RegistrationDoctorDetailsActivity.class);
                intent.putExtra("data", doctor);
                context.startActivity(intent);
            }
        });

        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped row's view is passed in directly, so it matches at any scroll
                // position.
                final TextView textView = (TextView) view.findViewById(R.id.text);
                searchKeyword = textView.getText().toString();
                // Setting the text fires afterTextChanged with a non-empty value, which leaves the
                // lists as they are. The keyword is not saved again.
                searchInput.setText(searchKeyword);
                searchDoctors(searchKeyword);
            }
        });

        historyList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Delete the selected note from the database and update the list.
                getNoteDao().deleteByKey(id);
                Logger.e("Deleted note, ID: " + id);
                cursor.requery();
                LazyList<DatedTitledRecord> records = noteDao.queryBuilder().listLazy();
                ArrayList<DatedTitledRecord> values = new ArrayList<>();
                for (DatedTitledRecord titledData : records) {
                    values.add(titledData);
                }
                records.close();
                historyAdapter.setRecords(values);
                // Returning true consumes the long press, so no ordinary click and search follows.
                return true;
            }
        });
    }

    private String searchKeyword;

    private void searchDoctors(String searchKeyword) {
        // Only the keyword is sent; every other filter argument is blank or null. The response is
        // handled on the main thread by SearchResultObserver.
        ApiClient.getInstance().getApiService()
                .getDoctorList("", "", "", "", null, searchKeyword, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchResultObserver(this));
    }

    private String tableName;
    private String textColumn;
    private NoteDao noteDao;
    private MtylDaoMaster daoMaster;
    private MtylDaoSession daoSession;
    private SQLiteDatabase database;
    private Cursor cursor;

    public static final String TAG = "DaoExample";

    /**
     * Takes the DAO from the application-wide session.
     */
    private NoteDao getNoteDao() {
        return MyApplication.getInstance().getDaoSession().getNoteDao();
    }

    /**
     * Set when a fling starts; the idle state consumes it and refreshes the result adapter once.
     */
    private boolean pendingRefresh;

    /**
     * Saves the current keyword to the search history unless it is already there.
     */
    private void saveHistory() {
        // Re-reads the input instead of using searchKeyword. Titles compare by exact,
        // case-sensitive equality after trimming, so "Li" and "li" are stored as two entries.
        final String content = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        DatedTitledRecord titledData = new DatedTitledRecord();
        titledData.setTitle(content);
        LazyList<DatedTitledRecord> records = noteDao.queryBuilder().listLazy();
        List<DatedTitledRecord> values = new ArrayList<>();
        for (DatedTitledRecord record : records) {
            if (record.getTitle().equals(content)) {
                // The LazyList is closed on this early return as well as after the scan.
                records.close();
                return;
            }
        }
        records.close();
        noteDao.insert(titledData);
        historyAdapter.notifyDataSetChanged();
        String addedOn = "Added on " + DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new Date());
    }

    /**
     * Last successful result list, written by SearchResultObserver.
     */
    List<DoctorListBean.InfoEntity> doctors;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the result adapter clear its disposables before the screen goes away.
        resultAdapter.clearDisposables();
        // Closes the query cursor and the writable database taken from the application's open
        // helper when this screen ends.
        if (cursor != null) {
            cursor.close();
        }
        database.close();
    }
}
