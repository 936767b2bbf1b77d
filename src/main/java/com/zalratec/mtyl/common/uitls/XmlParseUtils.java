/*
 * Builds lookup lists from bundled asset XML files (regions, departments, symptoms, disease
 * classifications, disease types and filter departments) with a pull parser, and separately reads
 * update information from a given stream. Each load method first checks whether its data is
 * already held and non-empty; if so, it calls onSuccess at once on the caller's thread. Otherwise
 * it parses on a new thread, stores the results in SelectionStore (symptoms stay in this object),
 * and reports onSuccess or onFailure from that worker thread. Grouped data is kept as parallel
 * lists: a parent list and a list of child lists at the same index, built from records in document
 * order. Partial results live in fields of this singleton, so each loader reuses the same fields
 * on every run.
 */
package com.zalratec.mtyl.common.uitls;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.zalratec.mtyl.common.bean.DepartmentInfoBean;
import com.zalratec.mtyl.common.bean.UpdateInfoBean;
import com.zalratec.mtyl.common.callback.MessageCallback;
import com.zalratec.mtyl.common.callback.StatusCallback;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.patient.bean.City2;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 用于解析assets目录下的xml文件（地区、科室、症状、疾病等），以及版本更新信息;
 */

public class XmlParseUtils {
    /**
     * Created on the first call to getInstance and shared after that.
     */
    private static XmlParseUtils instance;

    /**
     * Checks the field a second time inside the lock, so two threads that both pass the first
     * check still create only one instance.
     */
    public static XmlParseUtils getInstance() {
        if (null == instance) {
            synchronized (XmlParseUtils.class) {
                if (null == instance) {
                    instance = new XmlParseUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so instances are created only through getInstance.
     */
    private XmlParseUtils() {
    }

    /** 省市 */
    private City2 currentCity;
    /**
     * Level-1 records in file order; the index of each entry is also its index in cities and
     * counties.
     */
    private ArrayList<City2> provinces;
    /**
     * cities.get(i) holds the level-2 records read after provinces.get(i) and before the next
     * level-1 record.
     */
    private ArrayList<ArrayList<City2>> cities;
    /**
     * counties.get(i).get(j) holds the level-3 records that follow cities.get(i).get(j).
     */
    private ArrayList<ArrayList<ArrayList<City2>>> counties;


    /** 从所有地域的文件中解析生成地域列表 */
    public void loadRegions(final Context context, final StatusCallback callback) {
        // 数据已存在时直接回调，不再重新解析;
        if (SelectionStore.getInstance().getCities() != null && SelectionStore.getInstance().getCityGroups() != null &&
                SelectionStore.getInstance().getDistrictGroups() != null && SelectionStore.getInstance().getCities().size() != 0&&
                SelectionStore.getInstance().getCityGroups().size() != 0 && SelectionStore.getInstance().getDistrictGroups().size() != 0) {
            // All three lists must be non-null and non-empty to skip parsing, so an empty earlier
            // result leads to a fresh parse.
            if (null != callback) {
                callback.onSuccess();
            }
        } else {
            // 新建子线程进行数据初始化；
            new Thread(){
                @Override
                public void run() {
                    try {
                        // The stream is closed only after the whole document parses without error;
                        // a failure leaves the catch block to report it.
                        InputStream is = context.getAssets().open("pub_region.xml");
                        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
                        parser.setInput(is, "utf-8"); // 设置输入流 并指明编码方式
                        int eventType = parser.getEventType();
                        // New lists are created on every parse, so a retry after a failure does
                        // not add to the results of an earlier partial run.
                        provinces = new ArrayList<>();
                        cities = new ArrayList<>();
                        counties = new ArrayList<>();
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            switch (eventType) {
                                case XmlPullParser.START_DOCUMENT:

                                    break;
                                case XmlPullParser.START_TAG:
                                    String name = parser.getName();
                                    if ("RECORD".equals(name)) {
                                        // Each RECORD starts a new City2, and the child tags that
                                        // follow fill it. nextText returns the element's text and
                                        // moves the parser to its end tag. A child tag that comes
                                        // before any RECORD would use a null currentCity.
                                        currentCity = new City2();
                                    } else if ("id".equals(name)) {
                                        // Integer.valueOf and Double.valueOf throw
                                        // NumberFormatException on non-numeric text. The catch
                                        // below takes any Exception, so such text ends up in
                                        // onFailure.
                                        currentCity.setId(Integer.valueOf(parser.nextText()));
                                    } else if ("name".equals(name)) {
                                        currentCity.setName(parser.nextText());
                                    } else if ("parent_id".equals(name)) {
                                        currentCity.setParent_id(Integer.valueOf(parser.nextText()));
                                    } else if ("shortname".equals(name)) {
                                        currentCity.setShortname(parser.nextText());
                                    } else if ("level".equals(name)) {
                                        currentCity.setLevel(Integer.valueOf(parser.nextText()));
                                    } else if ("telecode".equals(name)) {
                                        currentCity.setTelecode(parser.nextText());
                                    } else if ("postcode".equals(name)) {
                                        currentCity.setPostcode(parser.nextText());
                                    } else if ("mergername".equals(name)) {
                                        currentCity.setMergername(parser.nextText());
                                    } else if ("lng".equals(name)) {
                                        currentCity.setLng(Double.valueOf(parser.nextText()));
                                    } else if ("lat".equals(name)) {
                                        currentCity.setLat(Double.valueOf(parser.nextText()));
                                    } else if ("pincode".equals(name)) {
                                        currentCity.setPincode(parser.nextText());
                                    }
                                    break;
                                case XmlPullParser.END_TAG:
                                    if ("RECORD".equals(parser.getName())) {
                                        // Places the finished record by level. Example: province
                                        // A, city B, county C in that order. A goes to
                                        // provinces[0] with empty cities[0] and counties[0]. B
                                        // goes to cities[0], and counties[0] gains an empty list
                                        // at index 0. C goes to counties[0][0]. Levels other than
                                        // 1 to 3 are dropped.
                                        int level = currentCity.getLevel();
                                        if (1 == level) {
                                            provinces.add(currentCity);
                                            cities.add(new ArrayList<City2>());
                                            counties.add(new ArrayList<ArrayList<City2>>());
                                        } else if (2 == level) {
                                            // cities and counties grow together with provinces, so
                                            // cities.size() - 1 and provinces.size() - 1 are the
                                            // same index. A level-2 record before any level-1
                                            // record makes get(-1) throw, and that is reported
                                            // through onFailure.
                                            cities.get(cities.size() - 1).add(currentCity);
                                            counties.get(provinces.size() - 1).add(new ArrayList<City2>());
                                        } else if (3 == level) {
                                            // The county is added under the last city of the last
                                            // province. A level-3 record with no city before it in
                                            // that province throws here.
                                            counties.get(provinces.size() - 1).get(cities.get(cities.size() - 1).size() - 1)
                                                    .add(currentCity);
                                        }
                                    }
                                    break;
                                case XmlPullParser.END_DOCUMENT:

                                    break;
                            }
                            eventType = parser.next();
                        }
                        is.close();
                        // The store gets these same list objects, not copies made here.
                        SelectionStore.getInstance().setCities(provinces);
                        SelectionStore.getInstance().setCityGroups(cities);
                        SelectionStore.getInstance().setDistrictGroups(counties);
                        if (null != callback) {
                            callback.onSuccess();
                        }
                        Logger.e("大xml文件解析成功");

                    } catch (Exception e) {
                        // Catches every Exception, including number-format and index errors from
                        // the placement above, and reports the message to the callback.
                        if (null != callback) {
                            callback.onFailure("pub_region 文件解析出错 " + e.getMessage());
                        }
                        e.printStackTrace();
                    }
                }
            }.start();

        }
    }


    /** 科室信息列表 */
    private ArrayList<DepartmentInfoBean> departmentInfos;
    /**
     * departmentInfoGroups.get(i) holds the group built for departmentInfos.get(i).
     */
    private ArrayList<ArrayList<DepartmentInfoBean>> departmentInfoGroups;

    /** 从所有科室信息的文件中解析生成；“一级科室”列表 */
    public void loadDepartments(final Context context, final StatusCallback callback) {
        // Skips parsing only when both stored lists are non-null and non-empty.
        if (SelectionStore.getInstance().getDepartments() != null && SelectionStore.getInstance().getDepartmentGroups() != null &&
                SelectionStore.getInstance().getDepartments().size() != 0 && SelectionStore.getInstance().getDepartmentGroups().size() != 0) {
            if (null != callback) {
                callback.onSuccess();
            }
        } else {
            //子线程中进行解析
            new Thread() {

                // Belongs to this thread object, so each run has its own current record. The
                // grouping step below relies on it still holding the previous record when the next
                // RECORD starts.
                private DepartmentInfoBean currentDepartment;

                @Override
                public void run() {
                    try {
                        InputStream is = context.getAssets().open("pub_department.xml");
                        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
                        parser.setInput(is, "utf-8"); // 设置输入流 并指明编码方式
                        int eventType = parser.getEventType();
                        departmentInfos = new ArrayList<>();
                        departmentInfoGroups = new ArrayList<>();
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            switch (eventType) {
                                case XmlPullParser.START_DOCUMENT:

                                    break;
                                case XmlPullParser.START_TAG:
                                    String name = parser.getName();
                                    if ("RECORD".equals(name)) {
                                        // 上一组为空时，先把上一个对象加入该组
                                        if (departmentInfoGroups.size() != 0 && departmentInfoGroups.get(departmentInfoGroups.size() - 1).size() == 0) {
                                            departmentInfoGroups.get(departmentInfoGroups.size() - 1).add(currentDepartment);
                                        }
                                        currentDepartment = new DepartmentInfoBean();
                                    } else if ("code".equals(name)) {
                                        currentDepartment.setCode(parser.nextText());
                                    } else if ("name".equals(name)) {
                                        currentDepartment.setName(parser.nextText());
                                    } else if ("pincode".equals(name)) {
                                        currentDepartment.setPincode(parser.nextText());
                                    } else if ("parent".equals(name)) {
                                        currentDepartment.setParent(parser.nextText());
                                    } else if ("level".equals(name)) {
                                        // Only IOException and XmlPullParserException are caught
                                        // below. A NumberFormatException from this line is not
                                        // passed to the callback.
                                        currentDepartment.setLevel(Integer.valueOf(parser.nextText()));
                                    }
                                    break;
                                case XmlPullParser.END_TAG:
                                    if ("RECORD".equals(parser.getName())) {
                                        int level = currentDepartment.getLevel();
                                        if (1 == level) {
                                            // The group is added at the same time as the
                                            // department, which keeps the two lists the same
                                            // length.
                                            departmentInfoGroups.add(new ArrayList<DepartmentInfoBean>());
                                            departmentInfos.add(currentDepartment);
                                        } else if (2 == level) {
                                            // A level-2 record that comes before any level-1
                                            // record has no group and is dropped.
                                            if (departmentInfoGroups.size() != 0) {
                                                departmentInfoGroups.get(departmentInfoGroups.size() - 1).add(currentDepartment);
                                            }
                                        }
                                    }
                                    break;
                                case XmlPullParser.END_DOCUMENT:

                                    break;
                            }
                            eventType = parser.next();
                        }
                        is.close();
                        SelectionStore.getInstance().setDepartments(departmentInfos);
                        SelectionStore.getInstance().setDepartmentGroups(departmentInfoGroups);
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    } catch (IOException | XmlPullParserException e) {
                        if (null != callback) {
                            callback.onFailure("pub_department 文件解析出错 " + e.getMessage());
                        }
                        e.printStackTrace();
                    }
                }
            }.start();

        }
    }


    /** 按部位分组的症状 */
    private HashMap<String, ArrayList<Symptom>> symptomsByPart = null;

    /** 症状实体类 */
    public class Symptom {
        /**
         * Set from the symptom tag's second attribute.
         */
        private String name;
        /**
         * Set from the symptom tag's first attribute.
         */
        private String code;

        /**
         * Package-private constructor of a non-static inner class, so each Symptom is tied to an
         * outer XmlParseUtils. In this code, Symptom objects are created only by loadSymptoms.
         */
        Symptom(String name, String code) {
            this.name = name;
            this.code = code;
        }

        /**
         * getName3 and setName2 read and write the name given to the constructor. getCode2 and
         * setCode2 do the same for the code.
         */
        public String getName3() {
            return name;
        }

        public void setName2(String name) {
            this.name = name;
        }

        public String getCode2() {
            return code;
        }

        public void setCode2(String code) {
            this.code = code;
        }
    }

    /** 根据症状xml文件解析成症状列表 */
    public void loadSymptoms(final Context context, final StatusCallback callback) {
        // Checks this object's own map rather than SelectionStore, so the symptoms last only as
        // long as this singleton.
        if (getSymptoms() != null && getSymptoms().size() != 0) {
            if (null != callback) {
                callback.onSuccess();
            }
        } else {
            new Thread() {
                @Override
                public void run() {
                    try {
                        InputStream is = context.getAssets().open("symptom.xml");
                        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
                        parser.setInput(is, "utf-8"); // 设置输入流 并指明编码方式
                        int eventType = parser.getEventType();
                        ArrayList<Symptom> symptomsList = null;
                        String currentPartName = null;
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            switch (eventType) {
                                case XmlPullParser.START_DOCUMENT:
                                    // START_DOCUMENT is the parser's first event, so the map
                                    // exists before any part tag is read. It is replaced on each
                                    // parse.
                                    symptomsByPart = new HashMap<>();
                                    break;
                                case XmlPullParser.START_TAG:
                                    if ("part".equals(parser.getName())) {
                                        // Attributes are read by position, not by name. A part's
                                        // first attribute is taken as its name, so changing the
                                        // attribute order in the file changes the keys.
                                        currentPartName = parser.getAttributeValue(0);
                                        symptomsList = new ArrayList<>();
                                    } else if ("symptom".equals(parser.getName())) {
                                        // For a symptom tag, attribute 0 is the code and attribute
                                        // 1 is the name. The Symptom constructor takes them in the
                                        // opposite order. A symptom outside any part tag finds
                                        // symptomsList still null.
                                        String code = parser.getAttributeValue(0);
                                        String name = parser.getAttributeValue(1);
                                        symptomsList.add(new Symptom(name, code));
                                    }
                                    break;
                                case XmlPullParser.END_TAG:
                                    if ("part".equals(parser.getName())) {
                                        // The list is stored when the part closes. If two parts
                                        // have the same name, the later list replaces the earlier
                                        // one.
                                        symptomsByPart.put(currentPartName, symptomsList);
                                    }
                                    break;
                                case XmlPullParser.END_DOCUMENT:
                                    break;
                            }
                            eventType = parser.next();
                        }
                        is.close();
                        // Puts the parsed map into the field that getSymptoms returns, so later
                        // calls take the cached branch.
                        setSymptoms(symptomsByPart);
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    } catch (IOException | XmlPullParserException e) {
                        if (null != callback) {
                            callback.onFailure("symptom 文件解析出错 " + e.getMessage());
                        }
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /** symptomsByPart 的getter & setter */
    public HashMap<String, ArrayList<Symptom>> getSymptoms() {
        return symptomsByPart;
    }

    private void setSymptoms(HashMap<String, ArrayList<Symptom>> symptoms) {
        symptomsByPart = symptoms;
    }


    /** 疾病类型分类 */
    public static class DiseaseClassify implements Serializable {
        /**
         * Text of the record's name tag.
         */
        private String name;
        /**
         * Text of the record's code tag.
         */
        private String code;

        public DiseaseClassify(String name, String code) {
            this.name = name;
            this.code = code;
        }

        /**
         * Used by the parser, which fills code and name after creating the object.
         */
        public DiseaseClassify() {

        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** 根据疾病xml文件解析成疾病类型分类 */
    public void loadDiseases(final Context context, final StatusCallback callback) {
        // Skips parsing when the stored list is non-null and non-empty.
        if (SelectionStore.getInstance().getDiseaseClassifies() != null
                && SelectionStore.getInstance().getDiseaseClassifies().size() != 0) {
            if (null != callback) {
                callback.onSuccess();
            }
        } else {
            new Thread() {
                @Override
                public void run() {
                    try {
                        InputStream is = context.getAssets().open("all_disease.xml");
                        XmlPullParser parser = Xml.newPullParser(); // 获取pull解析器
                        parser.setInput(is, "utf-8"); // 设置输入流 并指明编码方式
                        int eventType = parser.getEventType();
                        ArrayList<DiseaseClassify> diseaseList = null;
                        DiseaseClassify bean1 = null;
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            switch (eventType) {
                                case XmlPullParser.START_DOCUMENT:
                                    // The list is created at the first parser event, so it is
                                    // never null by the time records end.
                                    diseaseList = new ArrayList<>();
                                    break;
                                case XmlPullParser.START_TAG:
                                    if ("RECORD".equals(parser.getName())) {
                                        bean1 = new DiseaseClassify();
                                    } else if ("code".equals(parser.getName())) {
                                        // bean1 stays null until the first RECORD, so code or name
                                        // tags before it are ignored.
                                        if (bean1 != null) {
                                            bean1.setCode(parser.nextText());
                                        }
                                    } else if ("name".equals(parser.getName())) {
                                        if (bean1 != null) {
                                            bean1.setName(parser.nextText());
                                        }
                                    }
                                    break;
                                case XmlPullParser.END_TAG:
                                    if ("RECORD".equals(parser.getName())) {
                                        if (diseaseList != null) {
                                            // The disease list is flat. Each RECORD end adds the
                                            // current object, and a RECORD with no code or name
                                            // tags is added with null fields.
                                            diseaseList.add(bean1);
                                        }
                                    }
                                    break;
                                case XmlPullParser.END_DOCUMENT:
                                    break;
                            }
                            eventType = parser.next();
                        }
                        is.close();
                        SelectionStore.getInstance().setDiseaseClassifies(diseaseList);
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    } catch (IOException | XmlPullParserException e) {
                        if (null != callback) {
                            callback.onFailure("all_disease 文件解析出错 " + e.getMessage());
                        }
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    // 疾病类型实体类
    public static class DiseaseType implements Serializable {
        /**
         * A non-empty section marks the record as the head of a group in loadDiseaseTypes.
         */
        private String section;
        private String name;
        private String code;

        /**
         * Takes section first, then name and code.
         */
        public DiseaseType(String section, String name, String code) {
            this.section = section;
            this.name = name;
            this.code = code;
        }

        public DiseaseType() {
        }

        /**
         * Package-private. loadDiseaseTypes uses it to decide between group head, child and stop.
         */
        String getSection() {
            return section;
        }

        void setSection(String section) {
            this.section = section;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    /**
     * Records with a non-empty section, in file order.
     */
    private ArrayList<DiseaseType> diseaseTypes;
    /**
     * diseaseTypeGroups.get(i) holds the group for diseaseTypes.get(i), starting with that head
     * record.
     */
    private ArrayList<ArrayList<DiseaseType>> diseaseTypeGroups;

    /** 解析“疾病类型”的二级列表 */
    public void loadDiseaseTypes(final Context context, final StatusCallback callback) {
        // Skips parsing only when both stored lists are non-null and non-empty.
        if (SelectionStore.getInstance().getDiseaseTypes() != null && SelectionStore.getInstance().getDiseaseTypeGroups() != null &&
                SelectionStore.getInstance().getDiseaseTypes().size() != 0 && SelectionStore.getInstance().getDiseaseTypeGroups().size() != 0) {
            if (null != callback) {
                callback.onSuccess();
            }
        } else {
            new Thread() {
                @Override
                public void run() {
                    try {
                        InputStream is = context.getAssets().open("all_disease_type.xml");
                        XmlPullParser parser = Xml.newPullParser();
                        parser.setInput(is, "utf-8");
                        int eventType = parser.getEventType();
                        DiseaseType bean1 = null;
                        diseaseTypes = new ArrayList<>();
                        diseaseTypeGroups = new ArrayList<>();
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            switch (eventType) {
                                case XmlPullParser.START_DOCUMENT:

                                    break;
                                case XmlPullParser.START_TAG:
                                    if ("RECORD".equals(parser.getName())) {
                                        // 上一组为空时，先把上一个对象加入该组
                                        if (diseaseTypeGroups.size() != 0 && diseaseTypeGroups.get(diseaseTypeGroups.size() - 1).size() == 0) {
                                            diseaseTypeGroups.get(diseaseTypeGroups.size() - 1).add(bean1);
                                        }
                                        bean1 = new DiseaseType();
                                    } else if ("code".equals(parser.getName())) {
                                        if (bean1 != null) {
                                            bean1.setCode(parser.nextText());
                                        }
                                    } else if ("name".equals(parser.getName())) {
                                        if (bean1 != null) {
                                            bean1.setName(parser.nextText());
                                        }
                                    } else if ("section".equals(parser.getName())) {
                                        if (bean1 != null) {
                                            bean1.setSection(parser.nextText());
                                        }
                                    }
                                    break;
                                case XmlPullParser.END_TAG:
                                    if ("RECORD".equals(parser.getName())) {
                                        // The first record whose section equals "第18章" stops the
                                        // parse. That record and everything after it are left out,
                                        // what has been built so far is stored, success is
                                        // reported, and the stream is closed before returning.
                                        if ("第18章".equals(bean1.getSection())) {
                                            // 遇到“第18章”时结束解析，并保存数据
                                            SelectionStore.getInstance().setDiseaseTypes(diseaseTypes);
                                            SelectionStore.getInstance().setDiseaseTypeGroups(diseaseTypeGroups);
                                            if (null != callback) {
                                                callback.onSuccess();
                                            }
                                            is.close();
                                            return;
                                        } else if (!TextUtils.isEmpty(bean1.getSection())) {
                                            diseaseTypeGroups.add(new ArrayList<DiseaseType>());
                                            diseaseTypes.add(bean1);
                                        } else {
                                            // A child that comes before any head has no group and
                                            // is dropped.
                                            if (diseaseTypeGroups.size() != 0) {
                                                diseaseTypeGroups.get(diseaseTypeGroups.size() - 1).add(bean1);
                                            }
                                        }
                                    }
                                    break;
                                case XmlPullParser.END_DOCUMENT:
                                    break;
                            }
                            eventType = parser.next();
                        }
                        // Reached only when no record had the stopping section, and in that case
                        // the whole file is stored.
                        is.close();
                        SelectionStore.getInstance().setDiseaseTypes(diseaseTypes);
                        SelectionStore.getInstance().setDiseaseTypeGroups(diseaseTypeGroups);
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    } catch (IOException | XmlPullParserException e) {
                        if (null != callback) {
                            callback.onFailure("all_disease_type 文件解析出错 " + e.getMessage());
                        }
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }


    /** 筛选科室列表 */
    private ArrayList<DepartmentsBean> departments;
    /**
     * departmentGroups.get(i) holds the keshi2 entries read after departments.get(i).
     */
    private ArrayList<ArrayList<DepartmentsBean>> departmentGroups;

    // 科室实体类
    public static class DepartmentsBean implements Serializable {
        private String code;
        private String name;

        public DepartmentsBean(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public DepartmentsBean() {

        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /** 使用筛选专用的科室文件"departments.xml"来解析 */
    public void loadFilterDepartments(final Context context, final MessageCallback callback) {
        // Skips parsing only when both stored lists are non-null and non-empty. This loader takes
        // a MessageCallback instead of a StatusCallback.
        if (SelectionStore.getInstance().getDeptBeans() != null && SelectionStore.getInstance().getDeptBeanGroups() != null &&
                SelectionStore.getInstance().getDeptBeans().size() != 0 && SelectionStore.getInstance().getDeptBeanGroups().size() != 0) {
            if (null != callback) {
                callback.onSuccess();
            }
        } else {
            // 启线程加载数据
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The lists are recreated before the asset is opened, so a failed open
                        // leaves them empty rather than holding an earlier result.
                        departments = new ArrayList<>();
                        departmentGroups = new ArrayList<>();
                        InputStream is = context.getAssets().open("departments.xml");
                        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
                        parser.setInput(is, "utf-8"); // 设置输入流 并指明编码方式

                        int eventType = parser.getEventType();
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            switch (eventType) {
                                case XmlPullParser.START_DOCUMENT:

                                    break;
                                case XmlPullParser.START_TAG:
                                    if ("keshi".equals(parser.getName())) {
                                        // Attribute 1 is passed as the code and attribute 0 as the
                                        // name, matching the (code, name) constructor. The group
                                        // is added together with the department so the indexes
                                        // stay aligned.
                                        departments.add(new DepartmentsBean(parser.getAttributeValue(1), parser.getAttributeValue(0)));
                                        departmentGroups.add(new ArrayList<DepartmentsBean>());
                                    } else if ("keshi2".equals(parser.getName())) {
                                        // A keshi2 entry joins the most recent keshi, whatever the
                                        // element nesting in the file. A keshi2 before any keshi
                                        // makes get(-1) throw.
                                        departmentGroups.get(departmentGroups.size() - 1)
                                                .add(new DepartmentsBean(parser.getAttributeValue(1), parser.getAttributeValue(0)));
                                    }
                                    break;

                                case XmlPullParser.END_TAG:
                                    break;
                                case XmlPullParser.END_DOCUMENT:
                                    break;
                            }
                            eventType = parser.next();
                        }
                        // Here the results are stored before the stream is closed. The other
                        // loaders close the stream first.
                        SelectionStore.getInstance().setDeptBeans(departments);
                        SelectionStore.getInstance().setDeptBeanGroups(departmentGroups);
                        is.close();
                        Logger.e("筛选列表用的科室数据，解析完成");
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    } catch (IOException | XmlPullParserException e) {
                        if (null != callback) {
                            callback.onFailure("departments 文件解析出错 " + e.getMessage());
                        }
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }


    /**
     * Parses synchronously on the caller's thread and throws parse and IO errors to the caller.
     * The stream is not closed here, so the caller keeps ownership of it. Tags are matched
     * wherever they appear, a repeated tag overwrites the earlier value, and missing tags leave
     * the bean's defaults.
     */
    public UpdateInfoBean parseUpdateInfo(InputStream is) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
        parser.setInput(is, "utf-8"); // 设置输入流 并指明编码方式

        int eventType = parser.getEventType();
        UpdateInfoBean updateInfo = new UpdateInfoBean();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if ("version".equals(parser.getName())) {
                        updateInfo.setVersion(parser.nextText());
                    } else if ("url".equals(parser.getName())) {
                        updateInfo.setUrl(parser.nextText());
                    } else if ("description".equals(parser.getName())) {
                        updateInfo.setDescription(parser.nextText());
                    } else if ("name".equals(parser.getName())) {
                        updateInfo.setName(parser.nextText());
                    } else if ("update_date".equals(parser.getName())) {
                        updateInfo.setUpdate_date(parser.nextText());
                    } else if ("mandatory_upgrade".equals(parser.getName())) {
                        // Integer.parseInt throws NumberFormatException on empty or non-numeric
                        // text. That exception is not one of the declared checked exceptions, but
                        // it still reaches the caller. The same holds for versionCode below.
                        updateInfo.setMandatory_upgrade(Integer.parseInt(parser.nextText()));
                    } else if ("minimum_support_version".equals(parser.getName())) {
                        updateInfo.setMinimum_support_version(parser.nextText());
                    } else if ("versionCode".equals(parser.getName())) {
                        updateInfo.setVersionCode(Integer.parseInt(parser.nextText()));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
                case XmlPullParser.END_DOCUMENT:
                    break;
            }
            eventType = parser.next();
        }
        // Logs the parsed bean's string form before returning it.
        Logger.e(updateInfo.toString());
        return updateInfo;
    }
}
