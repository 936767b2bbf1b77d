/*
 * Guides the user from a body-part picture to a symptom list. One fragment for each view is hosted
 * in the same container, and a two-button RadioGroup switches between them. Symptom data is loaded
 * through XmlParseUtils first, and only on success are both fragments created and added, with the
 * picture shown. The tab listener sets currentTab, and switchPager hides the shown fragment and
 * shows the new one, while shownTab tracks what is visible. HumanBodyPicFragment calls setPager to
 * jump to the list with a body part selected, Back returns from the list to the picture before
 * leaving the page, and a separate method parses disease.xml on a worker thread and writes the
 * result to the log.
 */
package com.zalratec.mtyl.patient.pager.home.disease;

import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.callback.StatusCallback;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 疾病指引页面
 * 包含两个模块：人体部位图模块、症状列表模块，分别对应两个Fragment
 * 点击人体部位图中的部位后，切换到症状列表模块并选中对应的部位
 */
public class DiseaseGuideActivity extends BaseSwipeActivity {
    /**
     * Index 0 is the body-picture fragment and index 1 the symptom list; HumanBodyPicFragment
     * reads index 1 directly, so the order must stay. It stays null until setupPagers runs.
     */
    public ArrayList<Fragment> basePagers;
    private RadioGroup tabGroup;
    /**
     * currentTab is the tab the RadioGroup asks for and shownTab the fragment actually visible;
     * both start at 0 to match setupPagers showing index 0.
     */
    private int currentTab = 0, shownTab = 0;
    private LinearLayout backButton;
    private TextView titleView;
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_disease_guide);
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (LinearLayout) findViewById(R.id.llBackImage);
        titleView.setText("病症指引");
        tabGroup = (RadioGroup) findViewById(R.id.rgDisease);
    }

    @Override
    protected void requestRuntimePermissions() {
        showLoading();
        //加载症状对应的数据
        XmlParseUtils.getInstance().loadSymptoms(context, new StatusCallback() {
            @Override
            public void onSuccess() {
                // The fragments are created and committed on the UI thread, after the load
                // callback.
                DiseaseGuideActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        setupPagers();
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                DiseaseGuideActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showErrorDialog(msg, true);
                    }
                });
            }
        });
    }

    private void setupPagers() {
        basePagers = new ArrayList<>();
        basePagers.add(HumanBodyPicFragment.newInstance());
        basePagers.add(SymptomListFragment.newInstance());
        // Both fragments go into the same container in one transaction; the list is hidden so only
        // the picture is visible, matching shownTab = 0.
        getSupportFragmentManager().beginTransaction().add(R.id.aflDiseaseGuide, basePagers.get(0)).add(R.id.aflDiseaseGuide, basePagers.get(1)).hide(basePagers.get(1)).show(basePagers.get(0)).commit();
    }

    /**
     * 解析disease.xml：科室分类和疾病名称的列表
     */
    private void parseDiseaseXml() {
        // Parsing runs on a new thread, so reading the asset stays off the UI thread; what it
        // builds stays inside the thread apart from log output.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 存放科室数据
                    List<Map<String, List<Map<String, List<String>>>>> diseaseData = new ArrayList<>();
                    // 存放疾病数据
                    List<String> diseaseList = new ArrayList<>();
                    // 一级目录名称
                    String departmentName = null;
                    // 二级目录名称
                    String deptsName = null;

                    // Builds diseaseData as a list of one-entry maps from a department name to its
                    // groups, where each group is a one-entry map from a group name to its disease
                    // names. For example, a department A holding a departments group B with one
                    // disease C yields [{A: [{B: [C]}]}].
                    InputStream in = context.getAssets().open("disease.xml");
                    // 创建XmlPullParser
                    XmlPullParser xmlPullParser = Xml.newPullParser();
                    // 设置输入流及编码
                    xmlPullParser.setInput(in, "utf-8");
                    // 当前事件类型
                    int eventType = xmlPullParser.getEventType();
                    // These hold the department, group list and group currently open: start tags
                    // create them and end tags store them.
                    Map<String, List<Map<String, List<String>>>> departmentItem = null;
                    List<Map<String, List<String>>> deptsList = null;
                    Map<String, List<String>> deptItem = null;
                    // 循环读取文件找到每个标签头的索引
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT:
                                break;

                            case XmlPullParser.START_TAG:
                                // 一级目录
                                if ("department".equals(xmlPullParser.getName())) {
                                    departmentItem = new HashMap<>();
                                    deptsList = new ArrayList<>();
                                    // getAttributeValue(0) takes the first attribute whatever its
                                    // name, so the name must be the first attribute of each tag in
                                    // the asset.
                                    departmentName = xmlPullParser.getAttributeValue(0);
                                    Logger.e(departmentName);
                                    // 二级目录
                                } else if ("departments".equals(xmlPullParser.getName())) {
                                    deptItem = new HashMap<>();
                                    deptsName = xmlPullParser.getAttributeValue(0);
                                    Logger.e(deptsName);
                                    // 指定科室范围内的疾病名称列表
                                } else if ("disease".equals(xmlPullParser.getName())) {
                                    // Every disease is added to the current list, which is
                                    // replaced by a new list after each departments group is stored.
                                    diseaseList.add(xmlPullParser.getAttributeValue(0));
                                    Logger.e(xmlPullParser.getAttributeValue(0));
                                }
                                break;

                            case XmlPullParser.END_TAG:
                                // A department is stored only once some department start tag has
                                // set a name.
                                if ("department".equals(xmlPullParser.getName())) {
                                    if (departmentName != null) {
                                        // The map keeps the stored list and a new list is started
                                        // for later groups; the same holds for diseaseList below.
                                        departmentItem.put(departmentName, deptsList);
                                        deptsList = new ArrayList<>();
                                        diseaseData.add(departmentItem);
                                    }
                                } else if ("departments".equals(xmlPullParser.getName())) {
                                    // A group is added only when a department start tag has
                                    // created deptsList, which is null before the first one.
                                    if (deptsName != null) {
                                        deptItem.put(deptsName, diseaseList);
                                        diseaseList = new ArrayList<>();
                                        if (deptsList != null)
                                            deptsList.add(deptItem);
                                    }
                                } else if ("disease".equals(xmlPullParser.getName())) {
                                }
                                break;
                            default:
                                break;
                        }
                        // use XmlPullParser Read next tag;
                        eventType = xmlPullParser.next();
                    }
                    // 解析完成后关闭InputStream流
                    in.close();
                    // The nested loops only log: each department with its group count, each group
                    // with its disease count, then the group's disease names joined with no
                    // separator.
                    for (int i = 0; i < diseaseData.size(); i++) {
                        Map<String, List<Map<String, List<String>>>> itemMap = diseaseData.get(i);
                        List<Map.Entry<String, List<Map<String, List<String>>>>> mapList = new ArrayList<>(itemMap.entrySet());
                        for (Map.Entry<String, List<Map<String, List<String>>>> entry : mapList) {
                            String key = entry.getKey();
                            List<Map<String, List<String>>> values = entry.getValue();
                            Logger.e(key + values.size());
                            for (int j = 0; j < values.size(); j++) {
                                Map<String, List<String>> dept = values.get(j);
                                List<Map.Entry<String, List<String>>> deptsMapList = new ArrayList<>(dept.entrySet());
                                for (Map.Entry<String, List<String>> deptsEntry : deptsMapList) {
                                    String deptKey = deptsEntry.getKey();
                                    List<String> deptValues = deptsEntry.getValue();
                                    Logger.e(deptKey + deptValues.size());
                                    String diseaseString = "";
                                    for (int k = 0; k < deptValues.size(); k++) {
                                        String disease = deptValues.get(k);
                                        diseaseString += disease;
                                    }
                                    Logger.e(diseaseString);
                                }
                            }
                        }
                    }
                    Logger.e("症状列表数据解析完成" + diseaseData.size());
                } catch (IOException e) {
                    Logger.e("病症列表解析错误：" + e.getMessage());
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    Logger.e("病症列表解析错误：" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each checked button maps to a tab index, and switchPager acts only when that index
        // differs from the visible one.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbHumanBodyPic://人体部位
                        currentTab = 0;
                        break;
                    case R.id.rbSymptomList://症状列表
                        currentTab = 1;
                        break;
                }
                switchPager();
            }
        });
        // Checks the picture tab at start. Since currentTab and shownTab are both 0, switchPager
        // makes no fragment change and does not read basePagers, which may still be null before
        // loading finishes.
        tabGroup.check(R.id.rbHumanBodyPic);
    }

    private void switchPager() {
        // Nothing happens when the requested tab is already shown. Otherwise the visible fragment
        // is hidden and the target shown in one transaction, and the target is added to the
        // container first if it is not attached.
        if (shownTab != currentTab) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(basePagers.get(shownTab));
            if (!basePagers.get(currentTab).isAdded()) {
                transaction.add(R.id.aflDiseaseGuide, basePagers.get(currentTab));
            }
            transaction.show(basePagers.get(currentTab)).commit();
        }
        shownTab = currentTab;
    }

    /**
     * Called by HumanBodyPicFragment with a body-part index from 0 to 8. Checking the list button
     * fires the tab listener, which shows the symptom fragment, and then the part at that position
     * is selected there.
     */
    public void setPager(int position) {
        tabGroup.check(R.id.rbSymptomList);
        ((SymptomListFragment) basePagers.get(1)).selectSymptom(position);
    }

    @Override
    public void onBackPressed() {
        // Back from the symptom list switches to the picture tab instead of leaving; the page
        // closes only from the picture.
        if (shownTab != 0) {
            tabGroup.check(R.id.rbHumanBodyPic);
        } else super.onBackPressed();
    }
}
