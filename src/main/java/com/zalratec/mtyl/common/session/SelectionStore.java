/*
 * Shared selection and lookup state kept in one eagerly created singleton reached through
 * getInstance: the chosen province, city and district, the located position and its ready flag,
 * update info, and lists of disease types, departments and regions. Flat lists pair with group
 * lists one level deeper, such as cities with cityGroups and districtGroups, and diseaseTypes with
 * diseaseTypeGroups. Most list setters clear the held list and copy the new items in, while the
 * file detail, disease classification and disease type setters keep the caller's list itself. The
 * add and remove unlimited methods put a 不限 entry at the front of a flat list and its group list
 * together, or take it off.
 */
package com.zalratec.mtyl.common.session;

import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;
import com.zalratec.mtyl.common.bean.DepartmentInfoBean;
import com.zalratec.mtyl.common.bean.UpdateInfoBean;
import com.zalratec.mtyl.common.helper.QueryPPTHelper.FileDetails;
import com.zalratec.mtyl.common.uitls.XmlParseUtils.DepartmentsBean;
import com.zalratec.mtyl.common.uitls.XmlParseUtils.DiseaseClassify;
import com.zalratec.mtyl.common.uitls.XmlParseUtils.DiseaseType;
import com.zalratec.mtyl.patient.bean.City2;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class SelectionStore {
    /**
     * Built when the class loads, so getInstance never returns null; the private constructor keeps
     * this the only instance, and its fields are plain unsynchronized state shared by every
     * caller.
     */
    private static SelectionStore instance = new SelectionStore();
    /**
     * 根据图片名常见病图片库
     */
    private ArrayList<FileDetails> fileDetails = new ArrayList<>();
    /**
     * 当前选择的城市
     */
    private City2 city;
    /**
     * true 已经搜索出省市
     */
    private boolean initialized;

    // 当前选择的城市名字
    private String cityName;
    // 定位时默认找出的当前位置的省市，默认的城市名字不含市/自治州/地区
    private String defaultName = "";
    /**
     * 当前选择的省
     */
    private City2 province;
    /**
     * 当前选择的区
     */
    private City2 district;

    public ArrayList<FileDetails> getFileDetails() {
        return fileDetails;
    }

    /**
     * Keeps the caller's list itself rather than copying it, so later changes to that list show
     * through here.
     */
    public void setFileDetails(ArrayList<FileDetails> fileDetails) {
        this.fileDetails = fileDetails;
    }

    /**
     * @return 当前选择的城市名字
     */
    private String getCityName() {
        // Private; getDisplayName is the only reader shown, and it falls back to defaultName when
        // this is empty.
        return cityName;
    }

    /**
     * @param cityName 当前选择的城市名字
     */
    public void setCityName(String cityName) {
        // Logs at error level on every call, even when the name is unchanged.
        Logger.e("设置选择的城市");
        this.cityName = cityName;
    }

    /**
     * 返回当前选择的城市
     */
    public City2 getCity() {
        return city;
    }

    /**
     * 设置当前选择的城市
     */
    public void setCity(City2 city) {
        this.city = city;
    }

    /**
     * @return 默认的定位的城市名字, 去掉市/自治州/地区
     */
    public String getDefaultName() {
        return defaultName;
    }

    /**
     * @param defaultName 默认的定位的城市名字, 去掉市/自治州/地区
     */
    public void setDefaultName(String defaultName) {
        // defaultName starts as an empty string rather than null, so getDisplayName never returns
        // null through this fallback unless null is set here.
        this.defaultName = defaultName;
    }

    /**
     * 返回当前选择城市的区
     */
    public City2 getDistrict() {
        return district;
    }

    /**
     * 设置当前选择城市的区
     */
    public void setDistrict(City2 district) {
        this.district = district;
    }

    /**
     * 定位地址
     */
    private LatLng location;
    /**
     * true：定位准备好。
     */
    private boolean locationReady = false;

    /**
     * locationReady and location are set separately; nothing here ties the flag to location being
     * non-null.
     */
    public boolean isLocationReady() {
        return locationReady;
    }

    public void setLocationReady(boolean locationReady) {
        this.locationReady = locationReady;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public City2 getProvince() {
        return province;
    }

    public void setProvince(City2 province) {
        this.province = province;
    }

    private SelectionStore() {
    }

    public static SelectionStore getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
    /**
     * 升级信息
     */
    private UpdateInfoBean updateInfo;

    public UpdateInfoBean getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(UpdateInfoBean updateInfo) {
        this.updateInfo = updateInfo;
    }
    /**
     * 疾病分类： 按疾病（慢性病等） or 科室
     */
    private ArrayList<DiseaseClassify> diseaseClassifies;
    /**
     * 科室
     */
    private ArrayList<DepartmentInfoBean> departments = new ArrayList<>();
    /**
     * 疾病类型: 按慢性病（肺病等） or 科室（内科等）
     */
    private ArrayList<DiseaseType> diseaseTypes;
    /**
     * 科室分组
     */
    private ArrayList<ArrayList<DepartmentInfoBean>> departmentGroups = new ArrayList<>();
    /**
     * 疾病类型: 每个疾病下面又有个子类型
     */
    private ArrayList<ArrayList<DiseaseType>> diseaseTypeGroups;

    public ArrayList<DiseaseClassify> getDiseaseClassifies() {
        return diseaseClassifies;
    }

    public void setDiseaseClassifies(
            ArrayList<DiseaseClassify> diseaseClassifies) {
        this.diseaseClassifies = diseaseClassifies;
    }

    public ArrayList<DepartmentInfoBean> getDepartments() {
        return departments;
    }

    /**
     * Clears the held list, then copies in the new items, so a list obtained earlier from
     * getDepartments stays the same object and shows the new contents. A null argument throws
     * NullPointerException from addAll after the clear, leaving the list empty.
     */
    public void setDepartments(ArrayList<DepartmentInfoBean> departments) {
        if (this.departments != null) {
            this.departments.clear(); //每次调用的时候清空数据
        } else {
            this.departments = new ArrayList<>();
        }
        this.departments.addAll(departments);
    }
    public ArrayList<ArrayList<DepartmentInfoBean>> getDepartmentGroups() {
        return departmentGroups;
    }

    /**
     * Same clear-and-copy rule; the copy is shallow, so the inner lists are shared with the
     * caller.
     */
    public void setDepartmentGroups(
            ArrayList<ArrayList<DepartmentInfoBean>> depatments) {
        if (this.departmentGroups != null) {
            this.departmentGroups.clear(); //每次调用的时候清空数据
        } else {
            this.departmentGroups = new ArrayList<>();
        }
        this.departmentGroups.addAll(depatments);
    }
    public ArrayList<DiseaseType> getDiseaseTypes() {
        return diseaseTypes;
    }

    /**
     * Unlike the department setters, this keeps the caller's list, so the in-place edits made by
     * addUnlimited and removeUnlimited reach that list too.
     */
    public void setDiseaseTypes(ArrayList<DiseaseType> diseaseTypes) {
        this.diseaseTypes = diseaseTypes;
    }

    public ArrayList<ArrayList<DiseaseType>> getDiseaseTypeGroups() {
        return diseaseTypeGroups;
    }

    public void setDiseaseTypeGroups(
            ArrayList<ArrayList<DiseaseType>> diseaseTypeGroups) {
        this.diseaseTypeGroups = diseaseTypeGroups;
    }


    /**
     * 省市区以及区域下的的医院一级列表
     */
    private ArrayList<City2> cities = new ArrayList<>();

    public ArrayList<City2> getCities() {
        return cities;
    }

    public void setCities(ArrayList<City2> listItem) {
        if (this.cities != null) {
            this.cities.clear(); //每次调用的时候清空数据
        } else {
            this.cities = new ArrayList<>();
        }
        this.cities.addAll(listItem);
    }
    /**
     * Takes the 不限 entry off the front of diseaseTypes and diseaseTypeGroups, looking only at
     * index 0. A null types list returns before the groups are touched; an empty list makes get(0)
     * throw IndexOutOfBoundsException.
     */
    public void removeUnlimited() {
        ArrayList<DiseaseType> types = getDiseaseTypes();
        if (types == null) {
            return;
        }

        if (types.get(0).getName().equals("不限")) {
            // 去掉不限
            types.remove(0);
        }
        ArrayList<ArrayList<DiseaseType>> groups = getDiseaseTypeGroups();
        if (groups == null) {
            return;
        }
        // A group is matched by its first inner entry's name, and the whole inner list at index 0
        // is removed.
        if (groups.get(0).get(0).getName().equals("不限")) {
            // 去掉不限
            groups.remove(0);
        }
    }
    /**
     * Reverse of removeUnlimited, and adds only when index 0 is not already 不限, so calling it
     * twice adds once. Example: types [A, B] become [不限, A, B] and groups [[a1], [b1]] become
     * [[不限], [a1], [b1]], so both lists shift by one together.
     */
    public void addUnlimited() {
        ArrayList<DiseaseType> types = getDiseaseTypes();
        if (types == null) {
            return;
        }
        if (!types.get(0).getName().equals("不限")) {
            // 不限
            types.add(0, new DiseaseType("第0章", "不限", "00"));
        }
        ArrayList<ArrayList<DiseaseType>> groups = getDiseaseTypeGroups();
        if (groups == null) {
            return;
        }
        if (!groups.get(0).get(0).getName().equals("不限")) {
            ArrayList<DiseaseType> item = new ArrayList<>();
            // 不限
            item.add(0, new DiseaseType("第0章", "不限", "00"));
            groups.add(0, item);
        }
    }
    /**
     * Same front-only check as removeUnlimited, for cities and cityGroups; districtGroups is not
     * changed, so its indices do not shift with them.
     */
    public void removeUnlimitedCities() {
        ArrayList<City2> types = getCities();
        if (types == null) {
            return;
        }

        if (types.get(0).getName().equals("不限")) {
            // 去掉不限
            types.remove(0);
        }
        ArrayList<ArrayList<City2>> groups = getCityGroups();
        if (groups == null) {
            return;
        }
        if (groups.get(0).get(0).getName().equals("不限")) {
            // 去掉不限
            groups.remove(0);
        }
    }
    /**
     * Same add-once pattern as addUnlimited, for cities and cityGroups. The two placeholder City2
     * objects are built with different argument values.
     */
    public void addUnlimitedCities() {
        ArrayList<City2> types = getCities();
        if (types == null) {
            return;
        }
        if (!types.get(0).getName().equals("不限")) {
            // 不限
            types.add(0, new City2(1, 0.01, 1, 0.01, null, "不限", 100000, null, null, "不限", null));
        }
        ArrayList<ArrayList<City2>> groups = getCityGroups();
        if (groups == null) {
            return;
        }
        if (!groups.get(0).get(0).getName().equals("不限")) {
            ArrayList<City2> item = new ArrayList<>();
            // 不限
            item.add(0, new City2(10, 0.01, 2, 0.01, null, "不限", 1, null, null, "不限", null));
            groups.add(0, item);
        }
    }
    /**
     * 省市区以及区域下的的医院二级层级列表
     */
    private ArrayList<ArrayList<City2>> cityGroups = new ArrayList<>();
    /**
     * 省市区以及区域下的的医院三级层级列表
     */
    private ArrayList<ArrayList<ArrayList<City2>>> districtGroups = new ArrayList<>();

    public ArrayList<ArrayList<ArrayList<City2>>> getDistrictGroups() {
        return districtGroups;
    }

    /**
     * Clear-and-copy like the other region setters; only the outer level is copied, so the nested
     * lists are shared with the caller.
     */
    public void setDistrictGroups(
            ArrayList<ArrayList<ArrayList<City2>>> district) {
        if (this.districtGroups != null) {
            this.districtGroups.clear(); //每次调用的时候清空数据
        } else {
            this.districtGroups = new ArrayList<>();
        }
        this.districtGroups.addAll(district);
    }

    public ArrayList<ArrayList<City2>> getCityGroups() {
        return cityGroups;
    }

    /**
     * The parameter has the same name as the field, which is why every line uses this.cityGroups.
     */
    public void setCityGroups(ArrayList<ArrayList<City2>> cityGroups) {
        if (this.cityGroups != null) {
            this.cityGroups.clear(); //每次调用的时候清空数据
        } else {
            this.cityGroups = new ArrayList<>();
        }
        this.cityGroups.addAll(cityGroups);
    }

    /**
     * 一级科室二级科室列表
     */
    private ArrayList<DepartmentsBean> deptBeans = new ArrayList<>();
    /**
     * 二级科室列表
     */
    private ArrayList<ArrayList<DepartmentsBean>> deptBeanGroups = new ArrayList<>();

    public ArrayList<DepartmentsBean> getDeptBeans() {
        return deptBeans;
    }

    /**
     * Same clear-and-copy rule as setDepartments, so earlier references from getDeptBeans see the
     * new items.
     */
    public void setDeptBeans(ArrayList<DepartmentsBean> listItem) {
        if (this.deptBeans != null) {
            this.deptBeans.clear(); //每次调用的时候清空数据
        } else {
            this.deptBeans = new ArrayList<>();
        }
        this.deptBeans.addAll(listItem);
    }

    public ArrayList<ArrayList<DepartmentsBean>> getDeptBeanGroups() {
        return deptBeanGroups;
    }

    public void setDeptBeanGroups(
            ArrayList<ArrayList<DepartmentsBean>> departments) {
        if (this.deptBeanGroups != null) {
            this.deptBeanGroups.clear(); //每次调用的时候清空数据
        } else {
            this.deptBeanGroups = new ArrayList<>();
        }
        this.deptBeanGroups.addAll(departments);
    }


    /**
     * 返回显示的城市名字，未选择时返回默认的定位城市名字
     */
    public String getDisplayName() {
        // TextUtils.isEmpty treats null and "" alike, so the chosen city name is used only when it
        // has text. Example: with cityName null and defaultName set from the located position,
        // that default comes back; after setCityName with a non-empty name, that name wins.
        if (TextUtils.isEmpty(getCityName())) {
            return getDefaultName();
        }
        return getCityName();
    }

}
