/*
 * Binds each row of a per-region family-doctor summary table and opens bottom-sheet dialogs with
 * breakdowns when a figure is tapped. Each row item is a map holding a region name under "region"
 * and a list of user beans under "data". convert derives the row figures from that list: household
 * records, users with a chronic disease, users aged 60 or over, and total consultations. Tapping a
 * figure inflates a breakdown layout, fills it from the same list, and hands it to showDialog.
 * Label-view callbacks inside a dialog rewrite its counts and refill the lists that its count
 * views open in FamilyDoctorUserListActivity.
 */
package com.zalratec.mtyl.doctor.adapter

import android.app.Activity
import android.app.Dialog
import android.graphics.Point
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.doctor.bean.FamilyDoctorUserListInfoBean
import com.zalratec.mtyl.doctor.ui.family.FamilyDoctorUserListActivity
import com.zalratec.mtyl.doctor.widget.ChronicDiseaseProportionLabelView
import com.zalratec.mtyl.doctor.widget.DiseaseProportionLabelView
import com.zalratec.mtyl.doctor.widget.RegionCountLabelView
import com.zalratec.publicutils.DisplayUtils

/**
 * Adapter over rows of map data; the base adapter calls convert for each row and takes the row
 * layout from getLayoutId.
 */
class FamilyDoctorFormAdapter2(dataList: ArrayList<HashMap<String, Any>>) : BaseRecyclerAdapter<HashMap<String, Any>>(dataList) {

    /**
     * Shared do-nothing listener; setting it makes the remarks view clickable and replaces any
     * listener a recycled holder still carries, without any action on tap.
     */
    private class EmptyClickListener private constructor() : View.OnClickListener {
        override fun onClick(v: View) {}

        companion object {

            val EMPTY = EmptyClickListener()
        }
    }

    /**
     * Fills one row and attaches click handlers whose lambdas capture this row's list and counts,
     * so a recycled holder gets fresh listeners on every bind.
     */
    override fun convert(holder: GenericViewHolder, data: HashMap<String, Any>) {
        val regionName = data["region"]
        holder.findView<TextView>(R.id.tvRegion_familyDoctorFormItem).text = regionName.toString()
        // Unchecked cast: a missing "data" entry or a value that is not an ArrayList throws here.
        val dataList = data["data"] as java.util.ArrayList<FamilyDoctorUserListInfoBean>
        val recordCount = dataList.size
        val houseCountText = holder.findView<TextView>(R.id.tvCount_familyDoctorFormItem)
        houseCountText.text = recordCount.toString()

        // A user counts as chronic when chronic_disease is non-empty, whatever diseases it names.
        val chronicUsers = dataList.filter { !TextUtils.isEmpty(it.chronic_disease) }
        val chronicCount = chronicUsers.size
        holder.findView<TextView>(R.id.tvChronicDisease_familyDoctorFormItem).text = chronicCount.toString()
        holder.findView<TextView>(R.id.tvChronicDiseaseProbability_familyDoctorFormItem).text = DisplayUtils.formatPercentNumber(chronicCount, recordCount)

        // Aged means 60 or older, inclusive; this list is captured by the aged-count click
        // handler.
        val overSixtyUsers = ArrayList(dataList.filter { it.age >= 60 })
        val agedCount = overSixtyUsers.size
        val agedCountText = holder.findView<TextView>(R.id.tvAgedCount_familyDoctorFormItem)
        agedCountText.text = agedCount.toString()
        // Sums consult_count over all users in the region; Int addition wraps on overflow.
        var consultCount = 0
        for (user in dataList) {
            consultCount += user.consult_count
        }
        holder.findView<TextView>(R.id.tvConsultCount_familyDoctorFormItem).text = consultCount.toString()
        holder.findView<TextView>(R.id.tvRemarks_familyDoctorFormItem).setOnClickListener(EmptyClickListener.EMPTY)


        agedCountText.setOnClickListener {
            // Opens the user list only if at least one aged user exists, so an empty list screen
            // is never started.
            if (agedCount != 0)
                FamilyDoctorUserListActivity.start(holder.context, overSixtyUsers)
        }

        // Tapping the household count opens the region breakdown dialog; nothing happens for a
        // region with no records.
        houseCountText.setOnClickListener {
            if (recordCount == 0) return@setOnClickListener

            val chronicMap = HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>()
            for (bean in dataList) {
                val splitItem = bean.chronic_disease.split(",")
                for (item in splitItem) {
                    if (TextUtils.isEmpty(item)) continue

                    val list = chronicMap[item]
                    if (list == null) {
                        val newList = ArrayList<FamilyDoctorUserListInfoBean>()
                        newList.add(bean)
                        chronicMap[item] = newList
                    } else {
                        list.add(bean)
                    }
                }
            }


            // Inflated without a parent, so the layout's root size params are dropped; showDialog
            // sets the window width instead.
            val contentView = LayoutInflater.from(holder.context).inflate(R.layout.layout_region_count_parse, null)

            val cbSexAll = contentView.findViewById<CheckBox>(R.id.cbSexAll_regionCount)
            val cbSexMan = contentView.findViewById<CheckBox>(R.id.cbSexMan_regionCount)
            val cbSexWoman = contentView.findViewById<CheckBox>(R.id.cbSexWomen_regionCount)

            val tvRegionName = contentView.findViewById<TextView>(R.id.tvHouseName_regionCount)
            val tvCount = contentView.findViewById<TextView>(R.id.tvCount_regionCount)
            val tvChronicDisease = contentView.findViewById<TextView>(R.id.tvChronicCount_regionCount)
            val tvProbability = contentView.findViewById<TextView>(R.id.tvBiLi_regionCount)
            val tvAgedCount = contentView.findViewById<TextView>(R.id.tvOldCount_regionCount)


            tvCount.text = recordCount.toString()
            tvCount.typeface = Typeface.createFromAsset(holder.context.assets, "fonts/DIN_Condensed_Bold.ttf")

            tvProbability.text = DisplayUtils.formatPercent(chronicCount, recordCount)
            tvProbability.typeface = Typeface.createFromAsset(holder.context.assets, "fonts/DIN_Condensed_Bold.ttf")

            tvChronicDisease.text = chronicCount.toString()
            tvChronicDisease.typeface = Typeface.createFromAsset(holder.context.assets, "fonts/DIN_Condensed_Bold.ttf")

            tvAgedCount.text = agedCount.toString()
            tvAgedCount.typeface = Typeface.createFromAsset(holder.context.assets, "fonts/DIN_Condensed_Bold.ttf")

            tvRegionName.text = regionName.toString()

            // Age bands feed the label view, which also receives the three sex checkboxes for its
            // filtering.
            val ageDistribution = groupByAge(dataList)
            val labelView = contentView.findViewById<RegionCountLabelView>(R.id.labelView_regionCount)
            labelView.setLables(ageDistribution, cbSexAll, cbSexMan, cbSexWoman)

            // userList, agedList and chronicUsers are mutable copies captured by the count click
            // handlers; the filter callback below refills them in place, so a later tap opens the
            // currently filtered subset.
            val userList = ArrayList(dataList)

            tvCount.setOnClickListener {
                if (userList.isNotEmpty()) {
                    FamilyDoctorUserListActivity.start(holder.context, userList)
                }
            }

            val agedList = ArrayList<FamilyDoctorUserListInfoBean>()
            agedList.addAll(dataList.filter { it.age >= 60 })
            tvAgedCount.setOnClickListener {
                if (agedList.isNotEmpty()) {
                    FamilyDoctorUserListActivity.start(holder.context, agedList)
                }
            }

            val chronicUsers = ArrayList<FamilyDoctorUserListInfoBean>()
            chronicUsers.addAll(dataList.filter { !TextUtils.isEmpty(it.chronic_disease) })
            tvChronicDisease.setOnClickListener {
                if (chronicUsers.isNotEmpty()) {
                    FamilyDoctorUserListActivity.start(holder.context, chronicUsers)
                }
            }
            tvProbability.setOnClickListener {
                if (chronicUsers.isNotEmpty()) {
                    FamilyDoctorUserListActivity.start(holder.context, chronicUsers)
                }
            }

            // A null list means the filter was cleared, so the bind-time totals come back;
            // otherwise the counts are recomputed from the filtered users.
            labelView.setOnLabelItemClickListener(object : RegionCountLabelView.OnRegionFilterListener {
                override fun onFilterChanged(list: ArrayList<FamilyDoctorUserListInfoBean>?) {
                    if (list == null) {
                        tvCount.text = recordCount.toString()
                        tvProbability.text = DisplayUtils.formatPercent(chronicCount, recordCount)
                        tvChronicDisease.text = chronicCount.toString()
                        tvAgedCount.text = agedCount.toString()
                    } else {
                        tvCount.text = list.size.toString()

                        // Shadows the outer chronicCount for this branch only; the null branch
                        // still uses the region-wide value.
                        val chronicCount = list.filter { !TextUtils.isEmpty(it.chronic_disease) }.size
                        tvChronicDisease.text = chronicCount.toString()
                        // The denominator stays the region's full record count: 3 chronic users in
                        // a filtered list of 10, in a region of 40 records, gives formatPercent(3,
                        // 40).
                        tvProbability.text = DisplayUtils.formatPercent(chronicCount, recordCount)

                        val agedCount = list.filter { it.age >= 60 }.size
                        tvAgedCount.text = agedCount.toString()
                    }

                    // Cleared before refilling so repeated filter changes do not pile up entries
                    // from earlier selections.
                    agedList.clear()
                    chronicUsers.clear()
                    userList.clear()
                    if (list == null) {
                        agedList.addAll(dataList.filter { it.age >= 60 })
                        chronicUsers.addAll(dataList.filter { !TextUtils.isEmpty(it.chronic_disease) })
                        userList.addAll(dataList)
                    } else {
                        agedList.addAll(list.filter { it.age >= 60 })
                        chronicUsers.addAll(list.filter { !TextUtils.isEmpty(it.chronic_disease) })
                        userList.addAll(list)
                    }
                }
            })

            // Shown only after every view and listener in the dialog has been wired.
            showDialog(contentView, holder)
        }

        // Tapping the chronic percentage opens a dialog of disease proportions for this region.
        holder.findView<TextView>(R.id.tvChronicDiseaseProbability_familyDoctorFormItem).setOnClickListener {
            if (recordCount == 0) return@setOnClickListener

            // Maps each disease name to the users who list it: "a,b" puts the user under both "a"
            // and "b", and empty pieces such as the middle of "a,,b" are skipped.
            val chronicMap = HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>()
            for (bean in dataList) {
                val splitItem = bean.chronic_disease.split(",")
                for (item in splitItem) {
                    if (TextUtils.isEmpty(item)) continue

                    val list = chronicMap[item]
                    if (list == null) {
                        val newList = ArrayList<FamilyDoctorUserListInfoBean>()
                        newList.add(bean)
                        chronicMap[item] = newList
                    } else {
                        list.add(bean)
                    }
                }
            }

            val contentView = LayoutInflater.from(holder.context).inflate(R.layout.layout_lable, null)
            val lableView = contentView.findViewById<DiseaseProportionLabelView>(R.id.lableView)
            // Receives the record count alongside the disease map, so proportions can be taken
            // against all records in the region.
            lableView.setLables(chronicMap, recordCount)

            val regionNameView = contentView.findViewById<TextView>(R.id.tvRegionName_lable)
            regionNameView.text = regionName.toString()
            // The dialog is shown before the label listener is attached; both happen in the same
            // click handler, before any tap on a label can arrive.
            showDialog(contentView, holder)

            lableView.setOnLabelItemClickListener(object : DiseaseProportionLabelView.OnLabelClickListener {
                override fun onClick(userList: ArrayList<FamilyDoctorUserListInfoBean>?) {
                    // Throws if the label view ever reports a null list.
                    FamilyDoctorUserListActivity.start(holder.context, userList!!)
                }
            })

        }

        // Guarded on chronicCount rather than recordCount, so a region with records but no chronic
        // users opens nothing.
        holder.findView<TextView>(R.id.tvChronicDisease_familyDoctorFormItem).setOnClickListener {
            if (chronicCount == 0) return@setOnClickListener

            // Same disease-to-users grouping as the percentage dialog, here handed to the chronic
            // breakdown label view.
            val chronicMap = HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>()
            for (bean in dataList) {
                val splitItem = bean.chronic_disease.split(",")
                for (item in splitItem) {
                    if (TextUtils.isEmpty(item)) continue

                    val list = chronicMap[item]
                    if (list == null) {
                        val newList = ArrayList<FamilyDoctorUserListInfoBean>()
                        newList.add(bean)
                        chronicMap[item] = newList
                    } else {
                        list.add(bean)
                    }
                }
            }

            val contentView = LayoutInflater.from(holder.context).inflate(R.layout.layout_chronic_disease_parse, null)
            val tvCount = contentView.findViewById<TextView>(R.id.tvChronicCount_chronicDiseaseParse)
            val tvProbability = contentView.findViewById<TextView>(R.id.tvBiLi_chronicDiseaseParse)
            val tvOldCount = contentView.findViewById<TextView>(R.id.tvOldCount_chronicDiseaseParse)
            val tvRegionName = contentView.findViewById<TextView>(R.id.tvHouseName_chronicDiseaseParse)

            tvProbability.text = DisplayUtils.formatPercent(chronicCount, recordCount)
            tvProbability.typeface = Typeface.createFromAsset(holder.context.assets, "fonts/DIN_Condensed_Bold.ttf")
            tvCount.text = chronicCount.toString()
            tvCount.typeface = Typeface.createFromAsset(holder.context.assets, "fonts/DIN_Condensed_Bold.ttf")

            // Aged chronic users must meet both rules: age 60 or over and a non-empty
            // chronic_disease.
            val oldUserList = dataList.filter { it.age >= 60 && TextUtils.isEmpty(it.chronic_disease).not() }
            val oldUserCount = oldUserList.size
            tvOldCount.text = oldUserCount.toString()
            tvOldCount.typeface = Typeface.createFromAsset(holder.context.assets, "fonts/DIN_Condensed_Bold.ttf")

            tvRegionName.text = regionName.toString()

            val labelView = contentView.findViewById<ChronicDiseaseProportionLabelView>(R.id.labelView_chronicDiseaseParse)
            labelView.setLables(chronicMap, recordCount)

            // Captured by the aged-count handler and refilled by the selection callback, as in the
            // region dialog.
            val agedUsers = ArrayList<FamilyDoctorUserListInfoBean>()
            agedUsers.addAll(dataList.filter { it.age >= 60 && !TextUtils.isEmpty(it.chronic_disease) })
            tvOldCount.setOnClickListener {
                if (agedUsers.isNotEmpty()) {
                    FamilyDoctorUserListActivity.start(holder.context, agedUsers)
                }
            }

            val chronicUsers = ArrayList<FamilyDoctorUserListInfoBean>()
            chronicUsers.addAll(dataList.filter { !TextUtils.isEmpty(it.chronic_disease) })
            tvCount.setOnClickListener {
                if (chronicUsers.isNotEmpty()) {
                    FamilyDoctorUserListActivity.start(holder.context, chronicUsers)
                }
            }
            tvProbability.setOnClickListener {
                if (chronicUsers.isNotEmpty()) {
                    FamilyDoctorUserListActivity.start(holder.context, chronicUsers)
                }
            }

            labelView.setOnLabelItemClickListener(object : ChronicDiseaseProportionLabelView.OnSelectionChangedListener {
                // Null restores the bind-time figures; a non-null list is counted whole as chronic
                // users, and its size is taken as a share of all region records.
                override fun onSelectionChanged(list: ArrayList<FamilyDoctorUserListInfoBean>?) {
                    if (list == null) {
                        tvProbability.text = DisplayUtils.formatPercent(chronicCount, recordCount)
                        tvCount.text = chronicCount.toString()
                        tvOldCount.text = oldUserCount.toString()
                    } else {
                        tvProbability.text = DisplayUtils.formatPercent(list.size, recordCount)
                        tvCount.text = list.size.toString()
                        val oldCount = list.filter { it.age >= 60 }.size
                        tvOldCount.text = oldCount.toString()
                    }
                    // Both lists are cleared and rebuilt from the current selection, keeping the
                    // chronic filter so users without a disease never enter them.
                    agedUsers.clear()
                    chronicUsers.clear()
                    if (list == null) {
                        agedUsers.addAll(dataList.filter { it.age >= 60 && TextUtils.isEmpty(it.chronic_disease).not() })
                        chronicUsers.addAll(dataList.filter { TextUtils.isEmpty(it.chronic_disease).not() })
                    } else {
                        agedUsers.addAll(list.filter { it.age >= 60 && TextUtils.isEmpty(it.chronic_disease).not() })
                        chronicUsers.addAll(list.filter { TextUtils.isEmpty(it.chronic_disease).not() })
                    }
                }
            })

            showDialog(contentView, holder)
        }
    }

    /**
     * Shows the given view in a dialog pinned to the bottom of the screen and as wide as the
     * display.
     */
    fun showDialog(contentView: View, holder: GenericViewHolder) {
        val dialog = Dialog(holder.context, R.style.floag_dialog)
        dialog.setContentView(contentView)
        // Casts the holder's context to Activity; a non-Activity context throws ClassCastException
        // here.
        val outMetrics = (holder.context as Activity).windowManager.defaultDisplay
        val dialogWindow = dialog.window
        val params = dialogWindow!!.attributes
        dialogWindow.setGravity(Gravity.BOTTOM)

        val point = Point()
        // Display.getSize fills the point with the display size in pixels; only the width is used.
        outMetrics.getSize(point)
        params.width = point.x
        // The changed params are written back so the window picks up the new width.
        dialog.window!!.attributes = params

        dialog.show()
    }

    // Groups users into ten-year age bands ("1 -- 10", "11 -- 20", ... up to 150); empty bands are left out
    private fun groupByAge(listdata: ArrayList<FamilyDoctorUserListInfoBean>): HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>> {
        val menyDataList= ArrayList<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>>()


        // Works on a copy of the given list.
        val users = ArrayList<FamilyDoctorUserListInfoBean>()
        users.addAll(listdata);
        val ageBands = HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>()
        // Fifteen bands: for j = 3, start = 21 and end = 30. Ages of 0 or less, or above 150, fall
        // in no band.
        for (j in 1..15) {
            val bandUsers = ArrayList<FamilyDoctorUserListInfoBean>()
            val start = (j - 1) * 10 + 1
            val end = j * 10
            // Each band scans every user, so the list is walked fifteen times.
            for (i in users.indices) {
                val user = users.get(i)
                if (user.age in start..end) {
                    bandUsers.add(user)
                }
            }
            if (!bandUsers.isEmpty()) {
                // Keys look like "21 -- 30"; because the result is a HashMap, band order is not
                // kept.
                ageBands.put(start.toString() + " -- " + end, bandUsers)
                menyDataList.add(ageBands);//集合
            }

        }
        return ageBands
    }


    /**
     * Row layout the base adapter inflates for each item.
     */
    override fun getLayoutId(): Int {
        return R.layout.item_family_doctor_form
    }
}
