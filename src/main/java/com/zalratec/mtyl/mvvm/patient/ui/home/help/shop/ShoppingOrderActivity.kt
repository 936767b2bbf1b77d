/*
 * Shows one of five order-list fragments at a time, chosen by a radio group. All five fragments
 * get the same launch extras (type, merchantId, hospitalId) and differ only in their last
 * argument, 1 to 5. requestRuntimePermissions must fill the fragment list before initListener
 * runs, because the initial radio check at once calls switchFragment, which reads from that list.
 * A fragment is added to the container only the first time it is selected, and after that it is
 * just hidden or shown.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity

/**
 * 我的订单
 */
class ShoppingOrderActivity : BaseSwipeActivity() {
    private var position = 0
    private var type = 0
    /**
     * Starts at 1 so that the first selection, which sets position 0, counts as a change and
     * causes fragment 0 to be added.
     */
    private var lastPosition = 1
    private var merchantId = ""
    private var hospitalId = ""
    var fragments: ArrayList<Fragment> = ArrayList()

    companion object {
        val TYPE_ID = "type_id"
        val MERCHANT_ID = "merchant_id"
        val HOSPITAL_ID = "hospital_id"
        fun start(context: Context, merchantId: String?, hospital_id: String, type: Int) {
            val intent = Intent(context, ShoppingOrderActivity::class.java)
            intent.putExtra(MERCHANT_ID, merchantId)
            intent.putExtra(TYPE_ID, type)
            intent.putExtra(HOSPITAL_ID, hospital_id)
            context.startActivity(intent)
        }
    }

    override fun requestRuntimePermissions() {
        type = intent.getIntExtra(TYPE_ID, 0)
        merchantId = intent.getStringExtra(MERCHANT_ID) ?: ""
        // The hospital id extra is required: if it is missing, the non-null assertion throws here.
        hospitalId = intent.getStringExtra(HOSPITAL_ID)!!
        // Fragments are stored in radio-button order, so radio index n maps to the fragment
        // created with argument n + 1.
        fragments.add(ShoppingOrderListFragment.newInstance(type, merchantId, hospitalId, 1))
        fragments.add(ShoppingOrderListFragment.newInstance(type, merchantId, hospitalId, 2))
        fragments.add(ShoppingOrderListFragment.newInstance(type, merchantId, hospitalId, 3))
        fragments.add(ShoppingOrderListFragment.newInstance(type, merchantId, hospitalId, 4))
        fragments.add(ShoppingOrderListFragment.newInstance(type, merchantId, hospitalId, 5))
    }

    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_shopping_order)
        findViewById<TextView>(R.id.tvTitle).setText(R.string.my_order)
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { v: View? -> onBackPressed() }
        findViewById<RadioGroup>(R.id.rgBtn_shoppingOrder).setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            when (checkedId) {
                R.id.rb1_shoppingOrder -> {
                    position = 0
                }
                R.id.rb2_shoppingOrder -> {
                    position = 1
                }
                R.id.rb3_shoppingOrder -> {
                    position = 2
                }
                R.id.rb4_shoppingOrder -> {
                    position = 3
                }
                R.id.rb5_shoppingOrder -> {
                    position = 4
                }
            }
            switchFragment()
        }
        // Checking the first button fires the listener above, so the first list is added and shown
        // at startup.
        findViewById<RadioGroup>(R.id.rgBtn_shoppingOrder).check(R.id.rb1_shoppingOrder)
    }

    private fun switchFragment() {
        // Selecting the fragment that is already shown does nothing, but lastPosition is still
        // updated below.
        if (lastPosition != position) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(fragments[lastPosition])
            if (!fragments[position].isAdded) {
                transaction.add(R.id.flContent_shoppingOrder, fragments[position])
            }
            transaction.show(fragments[position]).commit()
        }
        lastPosition = position
    }

    fun startToCart(merchantId: String) {
        // Maps order type 3 to cart type 1 and every other type to 2.
        ShoppingCartActivity.start(mContext, merchantId, hospitalId, if (type == 3) 1 else 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes the lists only when request code 1 returns RESULT_OK.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            for (fragment in fragments) {
                // Fragments that were never selected are not added, so they are skipped.
                if (fragment.isAdded) {
                    (fragment as BaseRecyclerFragment<*>).autoRefresh()
                }
            }
        }
    }
}
