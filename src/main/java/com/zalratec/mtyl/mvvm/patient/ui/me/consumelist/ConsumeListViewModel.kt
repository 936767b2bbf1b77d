/*
 * Wraps repository calls for the patient "me" screens: a paged doctor list, supermarket stock
 * summaries and categories, stock add and update, putting goods on and off sale, scanned goods
 * lookup, order statistics and daily consumption. Each public method hands BaseViewModel.launch a
 * request block and a result block; the result block receives the response as it and writes it
 * into a MutableLiveData the UI observes, and the caller's complete callback is passed through.
 * Two page counters are shared state: they advance on non-empty results and turn off the loading
 * dialog after the first page. Several methods write the same LiveData, so an observer sees
 * whichever response arrived last. The objects after the class are stateless function values, one
 * per method, plus a repository getter.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist

import androidx.lifecycle.MutableLiveData
import com.zalratec.mtyl.common.bean.DailyConsumeInfoBean2
import com.zalratec.mtyl.mvvm.common.base.BaseViewModel
import com.zalratec.mtyl.mvvm.common.data.ApiRepository
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider
import com.zalratec.mtyl.mvvm.patient.bean.AddSupermarketStockInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.DailyConsumeInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.GoodsInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.GoodsOnSaleInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.HelpGoodsTypeInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketOrderSumInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketStockSumInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.UpdateCanteenInfoEntity
import com.zalratec.mtyl.patient.bean.DoctorListBean

class ConsumeListViewModel : BaseViewModel() {

    //页面事件
    override val ui: UIChange by lazy { UIChange() }

    /**
     * Page index sent to getDoctorList. It only grows when a non-empty page comes back, and
     * nothing in this class sets it back to 0, so a fresh list needs an outside reset.
     */
    var doctorPage=0
    /**
     * Unlike doctorPage, this counter is never sent to the repository, because getDailyConsume
     * takes pageStart from its caller. Here it only decides whether the loading dialog shows,
     * which happens while it is still 0.
     */
    var dailyConsumePage=0

    /**
     * Built lazily on first use, so creating the ViewModel does not touch DataRepositoryProvider.
     */
    private val allRepository: ApiRepository by lazy {  DataRepositoryProvider.getRepository() }

    //【医生接口】==================================================================================
    var doctorList = MutableLiveData<ArrayList<DoctorListBean.InfoEntity>>()

    /**
     * Fetches 10 doctors per call from page doctorPage. Example: with doctorPage 0 the dialog
     * shows and page 0 is requested, and 10 returned items move doctorPage to 1, so the next call
     * asks for page 1 with no dialog. An empty page leaves doctorPage as it is but still posts the
     * empty list, so observers can see the end of the data.
     */
    fun getConsultNurseList(department_id:String?, name:String?, hospital_id:String, complete: () -> Unit = {}) {
        launch({
            allRepository.getDoctorList(department_id, name, hospital_id,doctorPage,10)
        }, {
            //这里肯定能取到值
            if(it!!.isNotEmpty()) doctorPage++
            doctorList.value = it
        }, complete = complete, isShowDialog = doctorPage==0)
    }



    //【库存数据接口】==============================================================================
    var helpGoodsTypes = MutableLiveData<ArrayList<HelpGoodsTypeInfoBean>>()

    /**
     * The three stock sums differ only in the second argument to getSupermarketStockSum: Sum1
     * sends 2, Sum2 sends 1 and Sum3 sends 0. Each has its own LiveData, so all three can load at
     * the same time without overwriting each other.
     */
    var supermarketStockSum1 = MutableLiveData<SupermarketStockSumInfoBean>()
    var supermarketStockSum2 = MutableLiveData<SupermarketStockSumInfoBean>()
    var supermarketStockSum3 = MutableLiveData<SupermarketStockSumInfoBean>()

    /**
     * addStockResult is shared by addSupermarketStock and addCanteenStock, and updateStockResult
     * by updateSupermarketStock and updateCanteenStock. A screen that runs both calls of a pair
     * cannot tell from the value which one finished.
     */
    var addStockResult = MutableLiveData<String>()
    var updateStockResult = MutableLiveData<String>()
    var goodsOnSaleResult = MutableLiveData<String>()
    var goodsOffSaleResult = MutableLiveData<String>()

    var goodsInfo = MutableLiveData<GoodsInfoBean>()

    fun getSupermarketStockSum1(merchant_id: String, complete: () -> Unit = {}) {
        launch({
            allRepository.getSupermarketStockSum(merchant_id,2)
        }, {
            supermarketStockSum1.value = it
        }, complete = complete)
    }

    fun getSupermarketStockSum2(merchant_id: String, complete: () -> Unit = {}) {
        launch({
            allRepository.getSupermarketStockSum(merchant_id,1)
        }, {
            supermarketStockSum2.value = it
        }, complete = complete)
    }

    fun getSupermarketStockSum3(merchant_id: String, complete: () -> Unit = {}) {
        launch({
            allRepository.getSupermarketStockSum(merchant_id,0)
        }, {
            supermarketStockSum3.value = it
        }, complete = complete)
    }

    /**
     * 分类列表
     */
    fun getSupermarketStockClass(merchant_id: String,hospital_id:String, complete: () -> Unit = {}) {
        launch({
            allRepository.getHelpGoodsTypesByCategory(merchant_id,hospital_id)//商品分类
        }, {
            helpGoodsTypes.value = it
        }, complete = complete)
    }

    /**
     * 添加库存
     */
    fun addSupermarketStock(infoEntity: AddSupermarketStockInfoEntity, complete: () -> Unit = {}) {
        launch({
            allRepository.addSupermarketStock(infoEntity)
        }, {
            addStockResult.value = it
        }, complete = complete)
    }

    /**
     * 添加食堂库存
     */
    fun addCanteenStock(infoEntity: AddSupermarketStockInfoEntity, complete: () -> Unit = {}) {
        // Posts to addStockResult just like addSupermarketStock does, so existing observers of
        // that LiveData also react to canteen additions.
        launch({
            allRepository.updateSupermarketStock(infoEntity)
        }, {
            addStockResult.value = it
        }, complete = complete)
    }

    /**
     * 更新库存
     */
    fun updateSupermarketStock(infoEntity: AddSupermarketStockInfoEntity, complete: () -> Unit = {}) {
        launch({
            allRepository.deleteSupermarketStock(infoEntity)
        }, {
            updateStockResult.value = it
        }, complete = complete)
    }

    /**
     * 更新食堂库存
     */
    fun updateCanteenStock(infoEntity: UpdateCanteenInfoEntity, complete: () -> Unit = {}) {
        launch({
            allRepository.updateCanteen(infoEntity)
        }, {
            updateStockResult.value = it
        }, complete = complete)
    }

    /**
     * 商品上架
     */
    fun goodsOnSale(infoEntity: GoodsOnSaleInfoEntity, complete: () -> Unit = {}) {
        launch({
            allRepository.putGoodsOnSale(infoEntity)
        }, {
            goodsOnSaleResult.value = it
        }, complete = complete)
    }

    /**
     * 商品下架
     */
    fun goodsOffSale(infoEntity: GoodsOnSaleInfoEntity, complete: () -> Unit = {}) {
        launch({
            allRepository.takeGoodsOffSale(infoEntity)
        }, {
            goodsOffSaleResult.value = it
        }, complete = complete)
    }

    /**
     * 通过扫码获取商品信息
     */
    fun getGoodsInfoByScan(merchant_id:String,goods_code:String, complete: () -> Unit = {}) {
        launch({
            allRepository.getGoodsInfo(merchant_id,goods_code)
        }, {
            goodsInfo.value = it
        }, complete = complete)
    }




    //【订单/消费清单】===============================================================================
    var orderSumAll = MutableLiveData<SupermarketOrderSumInfoBean>()//order_status 为null
    /**
     * These three slots are filled by both order-statistic methods, keyed only on the order_status
     * that was passed in.
     */
    var orderSumStatus1 = MutableLiveData<SupermarketOrderSumInfoBean>()//order_status 为1
    var orderSumStatus2 = MutableLiveData<SupermarketOrderSumInfoBean>()//order_status 为2
    /**
     * （消费清单）操作员获取超市订单统计
     */
    fun getSupermarketManageOrderStatistic(merchant_id:String,order_status:Int?, type_id:Int=3, complete: () -> Unit = {}) {
        launch({
            allRepository.getSupermarketOrderSum(merchant_id,order_status, type_id)
        }, {
            // The value is routed by the order_status argument, not by the response. A status
            // other than null, 1 or 2 still runs the request, but the result is dropped.
            if(order_status==null){
                orderSumAll.value = it
            }else if(order_status==1){
                orderSumStatus1.value = it
            }else if(order_status==2){
                orderSumStatus2.value = it
            }
        }, complete = complete)
    }

    /**
     * （消费清单）操作员获取食堂订单
     */
    fun getCanteenManageOrderStatistic(merchant_id:String,order_status:Int?, type_id:Int=4, complete: () -> Unit = {}) {
        // Uses the same three LiveData as the supermarket variant but with type_id defaulting to 4
        // instead of 3. If both run for the same status, the later response overwrites the earlier
        // one.
        launch({
            allRepository.getSupermarketOrderSumDetail(merchant_id,order_status, type_id)
        }, {
            if(order_status==null){
                orderSumAll.value = it
            }else if(order_status==1){
                orderSumStatus1.value = it
            }else if(order_status==2){
                orderSumStatus2.value = it
            }
        }, complete = complete)
    }



    //【每日消费】==================================================================================
    var dailyConsume = MutableLiveData<DailyConsumeInfoBean>()
    var dailyConsumeTime = MutableLiveData<DailyConsumeInfoBean2>()

    var totalConsumeDetail = MutableLiveData<ArrayList<DailyConsumeInfoBean>>()

    var helpGoodsTypes2 = MutableLiveData<ArrayList<HelpGoodsTypeInfoBean>>()


    /**
     * 每日开销_消费明细
     */
    fun getDailyConsume(hospital_id: String, bind_id: String, date: String,date1:String, pageStart:Int,pageSize:Int, complete: () -> Unit = {}) {
        launch({
            allRepository.getDailyConsumeDetail(hospital_id,bind_id,date,date1,pageStart,pageSize)
        }, {
            // A null response keeps the previous dailyConsume value. A non-empty cost_list moves
            // dailyConsumePage from 0 to 1, for example, and that only hides the dialog on later
            // calls. The page that is actually fetched still comes from pageStart.
            if(it!=null){
                dailyConsume.value = it
                if(it!!.cost_list.isNotEmpty()) dailyConsumePage++
            }
        }, complete = complete, isShowDialog = dailyConsumePage==0)
    }

    /**
     * 住院支出分类汇总之 时间段内汇总
     */
    fun getDailyConsumeTime(hospital_id: String, bind_id: String, complete: () -> Unit = {}) {
        launch({
            allRepository.getDailyConsumeSummary(hospital_id,bind_id)
        }, {
            // A null summary is skipped, so observers keep the last good value instead of getting
            // null.
            if(it!=null) dailyConsumeTime.value = it
        }, complete = complete)
    }

    /**
     * 消费明细单
     */
    fun getTotalConsumeDetail(hospital_id: String, bind_id: String, date: String, date1:String, complete: () -> Unit = {}) {
        launch({
            allRepository.getDailyConsumeList(hospital_id,bind_id,date,date1)
        }, {
            // Unlike the other daily methods, there is no null check here, so whatever the
            // repository returns is posted.
            totalConsumeDetail.value = it
        }, complete = complete)
    }


}

//添加菜品的默认空回调
object AddCanteenStockAction : () -> Unit {
    /**
     * Each object below implements () -> Unit with an empty body, so it can be passed as a
     * complete argument and behaves the same as the default {}. Because they hold no state, one
     * shared instance can be reused by every caller.
     */
    override operator fun invoke(): Unit {

    }
}

//添加商品的默认空回调
object AddSupermarketStockAction : () -> Unit {
    override operator fun invoke(): Unit {

    }
}

//查询订单统计的默认空回调
object GetCanteenManageOrderStatisticAction : () -> Unit {
    override operator fun invoke(): Unit {

    }
}

//获取咨询护士列表的默认空回调
object GetConsultNurseListAction : () -> Unit {
    override operator fun invoke(): Unit {

    }
}

//查询每日消费记录的默认空回调
object GetDailyConsumeAction : () -> Unit {
    override operator fun invoke(): Unit {

    }
}

//查询每日消费时间的默认空回调
object GetDailyConsumeTimeAction : () -> Unit {
    override operator fun invoke(): Unit {

    }
}

//扫码获取商品信息的默认空回调
object GetGoodsInfoByScanAction : () -> Unit {
    override operator fun invoke(): Unit {

    }

}

/**
 * Like the others, it does nothing when invoked. It only gives a named value in place of an inline
 * empty lambda.
 */
object GetSupermarketManageOrderStatisticAction : () -> Unit {
    override operator fun invoke(): Unit {

    }
}

object GetSupermarketStockClassAction : () -> Unit {
    override operator fun invoke(): Unit {

    }
}

object GetSupermarketStockSum1Action : () -> Unit {
    override operator fun invoke(): Unit {

    }
}

object GetSupermarketStockSum2Action : () -> Unit {
    override operator fun invoke(): Unit {

    }
}

object GetSupermarketStockSum3Action : () -> Unit {
    override operator fun invoke(): Unit {

    }
}

object GetTotalConsumeDetailAction : () -> Unit {
    override operator fun invoke(): Unit {

    }
}

// 下架的默认空回调
object GoodsOffSaleAction : () -> Unit {
    override operator fun invoke(): Unit {

    }
}

// 上架的默认空回调
object GoodsOnSaleAction : () -> Unit {
    override operator fun invoke(): Unit {

    }
}

object UpdateCanteenStockAction : () -> Unit {
    override operator fun invoke(): Unit {

    }
}

object UpdateSupermarketStockAction : () -> Unit {
    override operator fun invoke(): Unit {

    }
}

object AllRepositoryProvider : () -> ApiRepository {
    /**
     * Calls DataRepositoryProvider.getRepository() each time it is invoked, the same call that
     * backs the lazy allRepository field.
     */
    override operator fun invoke(): ApiRepository = DataRepositoryProvider.getRepository()
}
