/*
 * Binds a list of City beans to item_citylist rows, each with the city name and a letter header
 * taken from the first character of its pinyin. A header appears only on the first row of a run
 * whose first pinyin character is the same. So the list must be ordered by pinyin for each letter
 * to head exactly one group. Rows are recycled through a CityViewHolder kept in the view's tag.
 */
package com.zalratec.mtyl.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.City;

import java.util.ArrayList;

/**
 *  城市选择列表适配器
 */
public class CityListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<City> cities;

    public CityListAdapter(Context context, ArrayList<City> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {

        // Visibility and text are set on every bind, in both branches, so a recycled row cannot
        // keep the header state of the city it showed before.
        final CityViewHolder cityViewHolder;
        View view;
        if (convertView == null) {
            //快速创建viewholder对象,以便复用
            cityViewHolder = new CityViewHolder();

            //创建view,映射xml
            view = LayoutInflater.from(context).inflate(R.layout.item_citylist, parent, false);


            //viewholder对象初始化
            cityViewHolder.nameView = (TextView) view.findViewById(R.id.tvItemName);
            cityViewHolder.letterView = (TextView) view.findViewById(R.id.tvItemWord);

            //将viewholder对象附加到view身上
            view.setTag(cityViewHolder);               //暂存数据
        } else {
            cityViewHolder = (CityViewHolder) convertView.getTag();         //取出viewholder对象
            view = convertView;

        }

        City city = cities.get(position);                   //cities是城市列表
        // Each City needs a non-null, non-empty pinyin, or substring(0, 1) throws. For example,
        // "beijing" gives "b" and the header "B".
        String pinyin = city.getPinyin().substring(0, 1);           // 截取拼音的第一个字符作为关键字
        if (pinyin.equals("1"))                                   //首字符为1表示热门城市
            cityViewHolder.letterView.setText("热门城市");
        else
            cityViewHolder.letterView.setText(pinyin.toUpperCase());      //不是热门城市就设置大写字母
        cityViewHolder.nameView.setText(city.getName());                 //城市名称汉字

        if (position == 0)                                                  //如果是第一个 就必须要显示字母
            cityViewHolder.letterView.setVisibility(View.VISIBLE);
        else                                                                //不是第一个要判断是否要显示
        {
            // Comparison uses the raw first characters, so "b" and "B" count as different groups.
            // For beijing, baoding, chengdu the rows show B, hidden, C. Two cities whose pinyin
            // starts with "1" share one hot-city header.
            String pinyinBefore = cities.get(position - 1).getPinyin().substring(0, 1);         //获取前一个item的字母关键字
            if (pinyin.equals(pinyinBefore))                            //如果和前一个item的字母关键字相同，就隐藏当前的字母
                cityViewHolder.letterView.setVisibility(View.GONE);
            else
                cityViewHolder.letterView.setVisibility(View.VISIBLE);       //不同，就显示
        }

        return view;

    }

    /**
     * Holds the two text views found at inflation, so recycled rows skip findViewById.
     */
    static class CityViewHolder {
        private TextView nameView;
        private TextView letterView;

    }
}
