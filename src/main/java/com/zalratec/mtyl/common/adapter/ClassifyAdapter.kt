/*
 * Feeds a ListView-style widget with XmlParseUtils.DiseaseClassify entries and shows each entry's
 * name in an item_disease_classify_left row. The list reference is held in dataList. setDataList
 * swaps it without telling the widget, while refreshData swaps it and then calls
 * notifyDataSetChanged so attached views redraw.
 */
package com.zalratec.mtyl.common.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.uitls.XmlParseUtils

class ClassifyAdapter : BaseAdapter {

    private var dataList : ArrayList<XmlParseUtils.DiseaseClassify>

    constructor(dataList: ArrayList<XmlParseUtils.DiseaseClassify>) {
        this.dataList = dataList
    }

    fun getDataList(): ArrayList<XmlParseUtils.DiseaseClassify> {
        return dataList
    }

    fun setDataList(dataList: ArrayList<XmlParseUtils.DiseaseClassify>) {
        this.dataList = dataList
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun getItem(position: Int): Any {
        return getItemAt(position)
    }

    fun getItemAt(position: Int):XmlParseUtils.DiseaseClassify{
        return dataList[position]
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call and convertView is never reused, which is why the
        // ViewHolder lint check is suppressed. parent must be non-null, or the !! throws.
        val inflate = View.inflate(parent!!.context, R.layout.item_disease_classify_left,null)
        val tv = inflate.findViewById<TextView>(R.id.tvDiseaseType)
        val item = getItemAt(position)
        tv.text = item.name
        return inflate
    }

    fun refreshData(data: ArrayList<XmlParseUtils.DiseaseClassify>) {
        dataList = data
        this.notifyDataSetChanged()

    }
}
