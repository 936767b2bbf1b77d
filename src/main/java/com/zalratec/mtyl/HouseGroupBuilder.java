/*
 * Groups string-keyed row maps in memory. The constructor buckets rows by region joined with
 * house_name, gathering every matching row from a shallow copy of the list; groupByType folds runs
 * of adjacent rows sharing a type_id into one entry with a nested items list of name, price and
 * image.
 */
package com.zalratec.mtyl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseGroupBuilder {

    public HouseGroupBuilder() {

        for (int i = 0; i < 5; i++) {

        }

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // ArrayList.clone copies shallowly, so list2 holds the same map objects as list and the
        // inner scan also meets the current row.
        List<Map<String, Object>> list2 = (List<Map<String, Object>>) ((ArrayList<Map<String, Object>>) list).clone();


        Map<String, Object> map = new HashMap<String, Object>();

        List<String> titleList = new ArrayList<String>();
        List<Map<String, Object>> haveDone = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> item = list.get(i);
            List<Map<String, Object>> tmpData = new ArrayList<>();
            // Keys join with no separator, so region "AB" with house "C" and region "A" with house
            // "BC" both give "ABC" and share a group; a missing key throws NullPointerException
            // here.
            String section = item.get("region").toString() + item.get("house_name").toString();
            if (!titleList.contains(section)) {
                titleList.add(section);
                for (int j = 0; j < list2.size(); j++) {
                    Map<String, Object> item2 = list2.get(j);
                    String name = item2.get("region").toString() + item2.get("house_name").toString();
                    if (name.equals(section)) {
                        tmpData.add(item2);
                    }
                }
            }

            if (!tmpData.isEmpty()) {
                Map<String, Object> first = tmpData.get(0);
                // Each new group overwrites both entries, so after the loop map holds only the
                // last key met and its rows.
                map.put("region", first.get("region").toString() + first.get("house_name").toString());
                map.put("data", tmpData);
            }
        }
    }

    public void groupByType () {
        List<Map<String, String>> items = new ArrayList();
        List<Map<String, Object>> tmpData = new ArrayList();

        for (int i = 0; i < items.size(); i++) {
            Map<String, String> item = items.get(i);
            // Only adjacent rows merge: type_ids A, A, B, A give three groups, A with two items, B
            // with one, then A with one. Row 0 always takes the else branch, so tmpData is
            // non-empty before the cast below reads its last entry.
            if (i != 0 && item.get("type_id").toString().equals(items.get(i - 1).get("type_id").toString())) {
                List<Map<String, String>> oneData = (List<Map<String, String>>) tmpData.get(tmpData.size() - 1).get("items");
                Map<String, String> temp = new HashMap<String, String>();
                temp.put("name", item.get("name"));
                temp.put("price", item.get("price"));
                temp.put("image", item.get("image"));
                oneData.add(temp);
            } else {
                Map<String, Object> temp = new HashMap<>();
                temp.put("type_name", item.get("type_name"));
                temp.put("type_id", item.get("type_id"));
                List<Map<String, String>> single = new ArrayList<>();
                Map<String, String> one = new HashMap<String, String>();
                one.put("name", item.get("name"));
                one.put("price", item.get("price"));
                one.put("image", item.get("image"));
                single.add(one);
                temp.put("items", single);
                tmpData.add(temp);
            }
        }
    }
}
