/*
 * Backs the supermarket and canteen management screens. Each public method sends one ApiRepository
 * call through the request helper inherited from BaseViewModel, and its success lambda writes the
 * result into a MutableLiveData field that the screen observes. The repository is fetched lazily
 * from DataRepositoryProvider on first use. Each method takes an optional complete callback and
 * passes it on to request unchanged. Several methods share one output field, so whichever result
 * arrives last replaces the earlier one. The only paging state is pageIndex, used by the
 * consultant list query.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.supermarket

import androidx.lifecycle.MutableLiveData
import com.zalratec.mtyl.mvvm.common.base.BaseViewModel
import com.zalratec.mtyl.mvvm.common.data.ApiRepository
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider
import com.zalratec.mtyl.mvvm.patient.bean.AddSupermarketStockInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.GoodsInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.GoodsOnSaleInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.HelpGoodsTypeInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketDailyStatementInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketOrderSumInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketStockSumInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.UpdateCanteenInfoEntity
import com.zalratec.mtyl.patient.bean.DoctorListBean

class SupermarketManageViewModel : BaseViewModel() {
    override val ui by lazy {
        UIChange()
    }

    /**
     * Resolved once, on the first method call that touches it, and reused by every request after
     * that.
     */
    private val allRepository by lazy { DataRepositoryProvider.getRepository() }

    /**
     * These fields are public vars, so putting a new MutableLiveData into one leaves any observers
     * attached to the old instance and they stop receiving updates.
     */
    var doctorList = MutableLiveData<ArrayList<DoctorListBean.InfoEntity>>()
    /**
     * The zero-based page number for getConsultNurseList. Only that method's success lambda
     * advances it, so the caller must set it back to 0 to reload from the first page.
     */
    var pageIndex: Int = 0
    var helpGoodsTypes = MutableLiveData<ArrayList<HelpGoodsTypeInfoBean>>()
    /**
     * The method names and type numbers do not line up: getSupermarketStockSum1 fills the type 2
     * field, Sum2 fills type 1, and Sum3 fills type 0.
     */
    var stockSumOfType2 = MutableLiveData<SupermarketStockSumInfoBean>()
    var stockSumOfType1 = MutableLiveData<SupermarketStockSumInfoBean>()
    var stockSumOfType0 = MutableLiveData<SupermarketStockSumInfoBean>()
    /**
     * Both addSupermarketStock and addCanteenStock write here, just as updateSupermarketStock and
     * updateCanteenStock both write updateStockResult.
     */
    var addStockResult = MutableLiveData<String>()
    var updateStockResult = MutableLiveData<String>()
    var goodsOnSaleResult = MutableLiveData<String>()
    var goodsOffSaleResult = MutableLiveData<String>()
    var goodsInfo = MutableLiveData<GoodsInfoBean>()
    /**
     * Both order statistic methods fill these three fields, and they pick the field from the
     * order_status they were called with.
     */
    var orderSumAll = MutableLiveData<SupermarketOrderSumInfoBean>()
    var orderSumOfStatus2 = MutableLiveData<SupermarketOrderSumInfoBean>()
    var orderSumOfStatus1 = MutableLiveData<SupermarketOrderSumInfoBean>()
    var dailyStatements = MutableLiveData<ArrayList<SupermarketDailyStatementInfoBean>>()
    var helpGoodsTypeList = MutableLiveData<ArrayList<HelpGoodsTypeInfoBean>>()

    /**
     * Asks for page pageIndex with a page size of 10. loadMoreState is computed when request is
     * called, so it is true only for the first page. For example, the first call sends page 0 with
     * loadMoreState true, and if 10 rows come back, pageIndex becomes 1 before the next call.
     */
    fun getConsultNurseList(department_id: String?, name: String?, hospital_id: String, complete: () -> Unit = {}) {
        request(
            {
                allRepository.getDoctorList(department_id,name, hospital_id, pageIndex, 10)
            }, {
                // The !! throws if the result is null. An empty page leaves pageIndex unchanged,
                // so the next call asks for the same page again. Two calls made before the first
                // result arrives both send the same page number.
                if (it!!.isNotEmpty()) {
                    pageIndex++
                }
                // Each page replaces the list value rather than adding to it, so any accumulation
                // across pages has to happen in the observer.
                doctorList.value = it
            }, complete = complete, loadMoreState = pageIndex == 0
        )
    }

    /**
     * Same request as the two methods below except for the type argument (2 here, then 1, then 0),
     * and each writes its own stockSumOfType field.
     */
    fun getSupermarketStockSum1(merchant_id: String, complete: () -> Unit = {}) {
        request(
            {
                allRepository.getSupermarketStockSum(merchant_id,2)
            }, {
                stockSumOfType2.value = it
            }, complete = complete
        )
    }

    fun getSupermarketStockSum2(merchant_id: String, complete: () -> Unit = {}) {
        request(
            {
                allRepository.getSupermarketStockSum(merchant_id,1)
            }, {
                stockSumOfType1.value = it
            }, complete = complete
        )
    }

    fun getSupermarketStockSum3(merchant_id: String, complete: () -> Unit = {}) {
        request(
            {
                allRepository.getSupermarketStockSum(merchant_id,0)
            }, {
                stockSumOfType0.value = it
            }, complete = complete
        )
    }

    fun getSupermarketStockClass(merchant_id: String,
                                 hospital_id: String,
                                 complete: () -> Unit = {}) {
        request({
            allRepository.getHelpGoodsTypesByCategory(merchant_id,
                hospital_id)
        }, {
            helpGoodsTypes.value = it
        }, complete = complete)
    }

    fun addSupermarketStock(
        infoEntity: AddSupermarketStockInfoEntity,
        complete: () -> Unit = {},
    ) {
        request({
            allRepository.addSupermarketStock(infoEntity)
        }, {
            addStockResult.value = it
        }, complete = complete)
    }

    /**
     * Calls updateSupermarketStock on the repository but posts into addStockResult, the same field
     * addSupermarketStock uses.
     */
    fun addCanteenStock(
        infoEntity: AddSupermarketStockInfoEntity,
        complete: () -> Unit = {},
    ) {
        request({
            allRepository.updateSupermarketStock(infoEntity)
        }, {
            addStockResult.value = it
        }, complete = complete)
    }

    fun updateSupermarketStock(
        infoEntity: AddSupermarketStockInfoEntity,
        complete: () -> Unit = {},
    ) {
        request({
            allRepository.deleteSupermarketStock(infoEntity)
        }, {
            updateStockResult.value = it
        }, complete = complete)
    }

    /**
     * Takes an UpdateCanteenInfoEntity instead of the stock entity used by the three methods
     * above, and posts into updateStockResult.
     */
    fun updateCanteenStock(
        infoEntity: UpdateCanteenInfoEntity,
        complete: () -> Unit = {},
    ) {
        request({
            allRepository.updateCanteen(infoEntity)
        }, {
            updateStockResult.value = it
        }, complete = complete)
    }

    fun goodsOnSale(infoEntity: GoodsOnSaleInfoEntity,
                    complete: () -> Unit = {},) {
        request({
            allRepository.putGoodsOnSale(infoEntity)
        }, {
            goodsOnSaleResult.value = it
        }, complete = complete)
    }

    fun goodsOffSale(infoEntity: GoodsOnSaleInfoEntity,
                     complete: () -> Unit = {},) {
        request({
            allRepository.takeGoodsOffSale(infoEntity)
        }, {
            goodsOffSaleResult.value = it
        }, complete = complete)
    }

    fun getGoodsInfoByScan(merchant_id: String,
                           goods_code: String,
                           complete: () -> Unit = {}) {
        request({
            allRepository.getGoodsInfo(merchant_id,
                goods_code)
        }, {
            goodsInfo.value = it
        }, complete = complete)
    }

    fun getHelpGoodsType(type: Int, merchant_id: String,
                         hospital_id: String,
                         complete: () -> Unit = {},) {
        request({
            allRepository.getHelpGoodsTypes(type,merchant_id,
                hospital_id)
        }, {
            helpGoodsTypeList.value = it
        }, complete = complete)
    }

    fun getSupermarketDailyStatement(merchant_id: String,
                                     date: String,
                                     complete: () -> Unit = {}) {
        request({
            allRepository.getSupermarketDailyStatements(merchant_id,
                date)
        }, {
            dailyStatements.value = it
        }, complete = complete)
    }

    /**
     * Calls exportSupermarketDailyStatements and writes into dailyStatements, the same field
     * getSupermarketDailyStatement fills.
     */
    fun getCanteenDailyStatement(merchant_id: String,
                                     date: String,
                                     complete: () -> Unit = {}) {
        request({
            allRepository.exportSupermarketDailyStatements(merchant_id,
                date)
        }, {
            dailyStatements.value = it
        }, complete = complete)
    }

    /**
     * Routes the result by order_status. For example, a null status goes to orderSumAll, 1 goes to
     * orderSumOfStatus1, and 2 goes to orderSumOfStatus2. type_id defaults to 3.
     */
    fun getSupermarketManageOrderStatistic(merchant_id: String, order_status: Int?, type_id: Int = 3,
                                                complete: () -> Unit = {}) {
        request({
            allRepository.getSupermarketOrderSum(merchant_id,
                order_status, type_id)
        }, {
            // For any other status, such as 0 or 3, the fetched result is not stored anywhere,
            // although complete is still passed to request.
            if (order_status == null) {
                orderSumAll.value = it
            } else if (order_status == 1) {
                orderSumOfStatus1.value = it
            } else if (order_status == 2) {
                orderSumOfStatus2.value = it
            }
        }, complete = complete)
    }

    /**
     * Same routing as getSupermarketManageOrderStatistic, but it calls
     * getSupermarketOrderSumDetail and type_id defaults to 4.
     */
    fun getCanteenManageOrderStatistic(merchant_id: String, order_status: Int?, type_id: Int = 4,
                                           complete: () -> Unit = {}) {
        request({
            allRepository.getSupermarketOrderSumDetail(merchant_id,
                order_status, type_id)
        }, {
            if (order_status == null) {
                orderSumAll.value = it
            } else if (order_status == 1) {
                orderSumOfStatus1.value = it
            } else if (order_status == 2) {
                orderSumOfStatus2.value = it
            }
        }, complete = complete)
    }


}

/**
 * Like the other Unit objects below it, this is a function object whose invoke does nothing,
 * matching the shape of the default complete parameter.
 */
private object SupermarketManageViewModelAddCanteenStock1 : () -> Unit {
    override fun invoke() {
    }
}

private object SupermarketManageViewModelAddSupermarketStock1 : () -> Unit {
    override fun invoke() {
    }
}

/**
 * Returns the same repository as the lazy initializer of allRepository, but asks
 * DataRepositoryProvider again on each invoke.
 */
private object SupermarketManageViewModelAllRepository2 : () -> ApiRepository {
    override fun invoke(): ApiRepository {
        return DataRepositoryProvider.getRepository()
    }
}

private object SupermarketManageViewModelGetCanteenDailyStatement1 : () -> Unit {
    override fun invoke() {
    }
}

private object SupermarketManageViewModelGetCanteenManageOrderStatistic1 : () -> Unit {
    override fun invoke() {
    }
}

private object SupermarketManageViewModelGetConsultNurseList1 : () -> Unit {
    override fun invoke() {
    }
}

private object SupermarketManageViewModelGetGoodsInfoByScan1 : () -> Unit {
    override fun invoke() {
    }
}

private object SupermarketManageViewModelGetHelpGoodsType1 : () -> Unit {
    override fun invoke() {
    }
}

private object SupermarketManageViewModelGetSupermarketDailyStatement1 : () -> Unit {
    override fun invoke() {
    }
}

private object SupermarketManageViewModelGetSupermarketManageOrderStatistic1 : () -> Unit {
    override fun invoke() {
    }
}

private object SupermarketManageViewModelGetSupermarketStockClass1 : () -> Unit {
    override fun invoke() {
    }
}

private object SupermarketManageViewModelGetSupermarketStockSum11 : () -> Unit {
    override fun invoke() {
    }
}

private object SupermarketManageViewModelGetSupermarketStockSum21 : () -> Unit {
    override fun invoke() {
    }
}

private object SupermarketManageViewModelGetSupermarketStockSum31 : () -> Unit {
    override fun invoke() {
    }
}

private object SupermarketManageViewModelGoodsOffSale1 : () -> Unit {
    override fun invoke() {
    }
}

private object SupermarketManageViewModelGoodsOnSale1 : () -> Unit {
    override fun invoke() {
    }
}

private object SupermarketManageViewModelUpdateCanteenStock1 : () -> Unit {
    override fun invoke() {
    }
}

private object SupermarketManageViewModelUpdateSupermarketStock1 : () -> Unit {
    override fun invoke() {
    }
}
