/*
 * Turns a JSON array of per-department charge records into one JSON object for display. The object
 * holds the department names, the column titles, and one row of values per department whose first
 * entry is the row total.
 */
package com.zalratec.mtyl.mvvm.doctor.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormatData {

    public static String formatData(String result) throws JSONException {
        // The order of this list fixes the column order of both the titles and every value row.
        ArrayList<String> chargelst = new ArrayList<String>();
        chargelst.add("B超");
        chargelst.add("CT");
        chargelst.add("TCD");
        chargelst.add("X光");
        chargelst.add("其他检查");
        chargelst.add("动心图");
        chargelst.add("动态血压");
        chargelst.add("化验费");
        chargelst.add("床位费");
        chargelst.add("心电");
        chargelst.add("挂号");
        chargelst.add("核磁");
        chargelst.add("治疗");
        chargelst.add("肌电图");
        chargelst.add("胃镜");
        chargelst.add("脑地形图");
        chargelst.add("诊查费");
        chargelst.add("陪伴费");
        JSONArray value_arrays = new JSONArray();
        JSONArray departments = new JSONArray();
        JSONArray array = new JSONArray();
        JSONArray group = new JSONArray(result);
        for (int i = 0; i < group.length(); i++) {
            JSONObject json = (JSONObject) group.get(i);
            JSONObject department = new JSONObject();
            department.put("name", json.getString("ksmz"));
            departments.put(department);
            JSONArray arrays = new JSONArray();
            // Slot 0 holds a placeholder that the second loop replaces with the row total.
            JSONObject kong = new JSONObject();
            kong.put("value", 0);
            arrays.put(kong);
            for (String str : chargelst) {
                // Accepts a number or a numeric string; a missing key throws JSONException, and a
                // non-numeric value throws NumberFormatException.
                Double b = Double.parseDouble(json.get(str).toString());
                JSONObject value = new JSONObject();
                value.put("value", b);
                arrays.put(value);
            }
            value_arrays.put(arrays);
        }
        // Putting the total title first lines up the 19 titles with the 19 values in each row.
        chargelst.add(0, "总计");
        for (int i = 0; i < value_arrays.length(); i++) {
            JSONArray valuearr = value_arrays.getJSONArray(i);
            double count = 0;
            for (int j = 0; j < valuearr.length(); j++) {
                if (j != 0) {
                    // The placeholder at slot 0 is skipped; values 10, 5.5 and 0 give a total of
                    // 15.5.
                    count = count + Double.valueOf(valuearr.getJSONObject(j).getDouble("value"));
                }
            }
            JSONObject acount = new JSONObject();
            acount.put("value", count);
            // put at index 0 replaces the placeholder instead of inserting, so the row keeps its
            // 19 entries.
            valuearr.put(0, acount);
        }
        for (String charge : chargelst) {
            JSONObject title = new JSONObject();
            title.put("check_name", title);
            array.put(charge);
        }
        JSONObject fdata = new JSONObject();
        fdata.put("department", departments);
        fdata.put("title", array);
        fdata.put("value", value_arrays);
        return fdata.toString();
    }
}
