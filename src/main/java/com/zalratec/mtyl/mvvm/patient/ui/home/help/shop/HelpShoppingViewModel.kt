/*
 * Keeps the state of a shop screen: goods types and goods, the shopping cart, delivery addresses,
 * orders, refunds and ticket printing, with each server reply held in its own MutableLiveData.
 * Most public methods follow one pattern: they pass a repository call on allRepository to
 * BaseViewModel's launchRequest, along with a lambda that writes the result into one LiveData
 * field, and they forward complete and sometimes refresh. First-screen data goes a different way,
 * through launchTask and a FirstDataLoader run on the main thread, or through the
 * requestHelpHotGoods flow. Several methods share one repository call or one LiveData, so an
 * observer can tell which action finished only from the field it watches, and for shared fields
 * not even from that. The objects after the class are singleton functions of type () -> Unit, and
 * one of them returns the repository.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import androidx.lifecycle.MutableLiveData
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.mvvm.common.base.BaseViewModel
import com.zalratec.mtyl.mvvm.common.data.ApiRepository
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider
import com.zalratec.mtyl.mvvm.patient.bean.HelpGoodsTypeInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.HelpHotGoodsInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.ReceiveAddressAddInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ReceiveAddressInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartAddInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartDeleteInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartItemInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCommitOrderInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderApplyRefundInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderBuyAgainInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderRefundResultInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderUpdateInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketOrderRefundInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketOrderRefundResultInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketPrintTicketInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketPrintTicketResultInfoBean
import com.zalratec.mtyl.patient.bean.SpecialHelpGoodsInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext

/**
 * A ViewModel whose public methods each start one request and return at once; results arrive later
 * through the LiveData fields, never as return values.
 */
class HelpShoppingViewModel : BaseViewModel() {
    /**
     * Built on first access and then kept, so each ViewModel has a single UIChange instance for
     * its whole life.
     */
    override val ui: UIChange by lazy { UIChange() }

    /**
     * Resolved once, on the first request made through any method, and reused by all later calls
     * on this instance.
     */
    val allRepository: ApiRepository by lazy {
        DataRepositoryProvider.getRepository()
    }

    /**
     * Starts at 0 and is public and mutable, so callers set and read it directly.
     */
    var pageIndex: Int = 0

    /**
     * The LiveData fields are declared var, so assigning a new MutableLiveData to one would leave
     * observers already attached to the old object without further updates.
     */
    var helpGoodsTypes = MutableLiveData<ArrayList<HelpGoodsTypeInfoBean>>()

    /**
     * Written only by getHelpGoodsList, and kept apart from helpHotGoods, so loading a type's
     * goods never overwrites the hot goods list.
     */
    var specialHelpGoods = MutableLiveData<ArrayList<SpecialHelpGoodsInfoBean>>()
    var helpHotGoods = MutableLiveData<ArrayList<HelpHotGoodsInfoBean>>()

    /**
     * Replaced as a whole list by each successful getHelpShoppingCartList; cart add and delete do
     * not touch it.
     */
    var shoppingCartItems = MutableLiveData<ArrayList<ShoppingCartItemInfoBean>>()
    var shoppingCartAddMessage = MutableLiveData<String>()
    var receiveAddresses = MutableLiveData<ArrayList<ReceiveAddressInfoBean>>()
    var shoppingCartDeleteMessage = MutableLiveData<String>()
    var addReceiveAddressMessage = MutableLiveData<String>()
    var updateReceiveAddressMessage = MutableLiveData<String>()
    var shoppingCommitOrderMessage = MutableLiveData<String>()
    var shoppingCommitOrderByCanteenMessage = MutableLiveData<String>()
    var cancelShoppingOrderMessage = MutableLiveData<String>()
    var cancelShoppingOrderByCanteenMessage = MutableLiveData<String>()
    /**
     * Written by both refundShoppingOrder and shoppingOrderApplyRefund, so one observer receives
     * the replies of both methods.
     */
    var shoppingOrderApplyRefundMessage = MutableLiveData<String>()
    var refundShoppingOrderByCanteenMessage = MutableLiveData<String>()
    /**
     * Holds a result entity rather than a message string, and only shoppingOrderApplyRefund2
     * writes it.
     */
    var shoppingOrderRefundResult = MutableLiveData<ShoppingOrderRefundResultInfoEntity>()
    var deleteShoppingOrderMessage = MutableLiveData<String>()
    var deleteShoppingOrderByCanteenMessage = MutableLiveData<String>()
    var handleShoppingOrderMessage = MutableLiveData<String>()
    var handleShoppingOrderByCanteenMessage = MutableLiveData<String>()
    var completeShoppingOrderMessage = MutableLiveData<String>()
    var completeShoppingOrderByCanteenMessage = MutableLiveData<String>()
    /**
     * Shared by shoppingOrderBuyAgain and shoppingOrderBuyAgainByCanteen, although each uses a
     * different repository call.
     */
    var shoppingOrderBuyAgainMessage = MutableLiveData<String>()
    /**
     * Filled by getShoppingOrderDetails and also by getSupermarketManageOrderDetails, so whichever
     * reply lands last is what observers see.
     */
    var shoppingOrderDetails = MutableLiveData<ArrayList<ShoppingOrderInfoBean>>()
    /**
     * Filled by getShoppingOrderDetailsByCanteen and by getCanteenManageOrderDetails, and the last
     * reply wins in the same way.
     */
    var canteenShoppingOrderDetails = MutableLiveData<ArrayList<ShoppingOrderInfoBean>>()
    /**
     * Shared by supermarketPrintTicket and canteenPrintTicket, so both the print and the reprint
     * reply appear here.
     */
    var supermarketPrintTicketResult = MutableLiveData<SupermarketPrintTicketResultInfoBean>()
    /**
     * Written by supermarketOrderRefund and canteenOrderRefund; partial refunds go to the separate
     * field below.
     */
    var supermarketOrderRefundResult = MutableLiveData<SupermarketOrderRefundResultInfoEntity>()
    var supermarketOrderRefundPartResult = MutableLiveData<SupermarketOrderRefundResultInfoEntity>()


    /**
     * Loads the goods types into helpGoodsTypes and then the hot goods into helpHotGoods, through
     * FirstDataLoader on the main thread. The complete callback is not passed on.
     */
    fun getFirstData(
        type: Int,
        merchant_id: String,
        hospital_id: String,
        complete: () -> Unit = {}
    ) {
        // A FirstDataLoader is created fresh on each call, with this ViewModel passed in, and it
        // is switched to Dispatchers.Main so that its LiveData setValue writes happen on the main
        // thread, as LiveData requires.
        launchTask {
            withContext(Dispatchers.Main) { FirstDataLoader(this@HelpShoppingViewModel, type, merchant_id, hospital_id).load() }
        }
    }

    /** The goods types request, then (for a non-empty type list) the hot goods request, as one flow. */
    fun requestHelpHotGoods(type: Int, merchant_id: String, hospital_id: String) =
        flow { emit(fetchFirstHelpGoodsTypes(type, merchant_id, hospital_id)!!) }
            .onStart { clearFirstDataLoading() }
            .flatMapConcat { handleFirstDataResult(it, type, merchant_id) }

    /**
     * Asks for the goods types of one type, merchant and hospital, and replaces helpGoodsTypes
     * with the list that comes back.
     */
    fun getHelpGoodsType(
        type: Int,
        merchant_id: String,
        hospital_id: String,
        complete: () -> Unit = {}
    ) {
        // The first lambda is only the request; launchRequest decides when it runs, and setValue
        // in the second lambda needs that callback to run on the main thread.
        launchRequest({ allRepository.getHelpGoodsTypes(type, merchant_id, hospital_id) },
            { helpGoodsTypes.value = it }, complete = complete)
    }

    /**
     * Loads the goods for one type_id into specialHelpGoods; merchant_id and hospital_id are
     * forwarded to the repository as they are.
     */
    fun getHelpGoodsList(
        type_id: Int,
        merchant_id: String,
        hospital_id: String,
        complete: () -> Unit = {}
    ) {
        launchRequest({ allRepository.getSpecialHelpGoods(type_id, merchant_id, hospital_id) },
            { specialHelpGoods.value = it }, complete = complete)

    }


    /**
     * The uid default is read from UserSession each time the method is called, so it follows the
     * current session. The merchant_id and hospital_id arguments may be null, and are passed on as
     * they are. The refresh flag is forwarded to launchRequest, unlike most calls here, which keep
     * its default.
     */
    fun getHelpShoppingCartList(
        uid: Int = UserSession.getInstance().uid, merchant_id: String? = null,
        hospital_id: String? = null, refresh: Boolean = true,
        complete: () -> Unit = {}
    ) {
        // uid has already been evaluated when the call starts, so a session change during the
        // request does not affect which cart is fetched.
        launchRequest({ allRepository.getShoppingCartItems(uid, merchant_id,hospital_id) },
            { shoppingCartItems.value = it }, refresh = refresh, complete = complete)
    }

    /**
     * Posts the repository's reply string into shoppingCartDeleteMessage; reloading the cart takes
     * a separate getHelpShoppingCartList call.
     */
    fun shoppingCartDelete(
        infoEntity: ShoppingCartDeleteInfoEntity,
        complete: () -> Unit = {}
    ) {

        launchRequest({ allRepository.deleteShoppingCartItem(infoEntity) },
            { shoppingCartDeleteMessage.value = it }, complete = complete)
    }

    /**
     * Writes the reply into shoppingCartAddMessage, and as with delete, shoppingCartItems stays as
     * it was until the list is fetched again.
     */
    fun shoppingCartAdd(
        infoEntity: ShoppingCartAddInfoEntity,
        complete: () -> Unit = {}
    ) {
        launchRequest({ allRepository.addShoppingCartItem(infoEntity) },
            { shoppingCartAddMessage.value = it }, complete = complete)
    }

    /**
     * The uid default is taken from the current UserSession session when the method is called.
     */
    fun getReceiveAddressList(
        hospital_id: String, uid: Int = UserSession.getInstance().uid,
        complete: () -> Unit = {}
    ) {
        // The arguments go to the repository hospital first and uid second, the reverse of the
        // uid-first order used for the cart request.
        launchRequest({ allRepository.getReceiveAddresses(hospital_id, uid) }, { receiveAddresses.value = it },
            complete = complete)
    }

    /**
     * A new address is sent as a ReceiveAddressAddInfoEntity, while updates take the
     * ReceiveAddressInfoBean type, which is the same type as the items in receiveAddresses.
     */
    fun addReceiveAddress(
        infoEntity: ReceiveAddressAddInfoEntity,
        complete: () -> Unit = {}
    ) {
        launchRequest({ allRepository.addReceiveAddress(infoEntity) },
            { addReceiveAddressMessage.value = it }, complete = complete)
    }

    fun updateReceiveAddress(
        infoEntity: ReceiveAddressInfoBean,
        complete: () -> Unit = {}
    ) {
        // The infoEntity passed in is sent to the repository as it is; receiveAddresses is not
        // reloaded here.
        launchRequest({ allRepository.updateReceiveAddress(infoEntity) },
            { updateReceiveAddressMessage.value = it }, complete = complete)
    }

    fun shoppingCommitOrder(
        infoEntity: ShoppingCommitOrderInfoEntity,
        complete: () -> Unit = {}
    ) {
        // Sends the order through commitShoppingOrder; the reply string is the only result, placed
        // in shoppingCommitOrderMessage.
        launchRequest({ allRepository.commitShoppingOrder(infoEntity) },
            { shoppingCommitOrderMessage.value = it }, complete = complete)
    }

    fun shoppingCommitOrderByCanteen(
        infoEntity: ShoppingCommitOrderInfoEntity,
        complete: () -> Unit = {}
    ) {
        // Calls previewShoppingOrder with the same entity type as shoppingCommitOrder, and puts
        // the reply in its own field.
        launchRequest({ allRepository.previewShoppingOrder(infoEntity) },
            { shoppingCommitOrderByCanteenMessage.value = it }, complete = complete)
    }

    fun getShoppingOrderDetails(
        billcode: String,
        complete: () -> Unit = {}
    ) {
        // The billcode goes to getShoppingOrders, and the returned list replaces
        // shoppingOrderDetails.
        launchRequest({ allRepository.getShoppingOrders(billcode) },
            { shoppingOrderDetails.value = it }, complete = complete)
    }

    fun getShoppingOrderDetailsByCanteen(
        billcode: String,
        complete: () -> Unit = {}
    ) {
        // Uses getPendingShoppingOrders for the same billcode, and its list goes to
        // canteenShoppingOrderDetails, not shoppingOrderDetails.
        launchRequest({ allRepository.getPendingShoppingOrders(billcode) },
            { canteenShoppingOrderDetails.value = it }, complete = complete)
    }


    /**
     * 取消订单
     */
    fun cancelShoppingOrder(
        infoEntity: ShoppingOrderUpdateInfoEntity,
        complete: () -> Unit = {}
    ) {
        // Cancel, refund, delete, handle and complete all call updateShoppingOrder with the same
        // entity type, so what separates them at the server has to be carried inside infoEntity;
        // only the target LiveData differs here.
        launchRequest({ allRepository.updateShoppingOrder(infoEntity) },
            { cancelShoppingOrderMessage.value = it }, complete = complete)
    }

    /**
     * 订单退款
     */
    fun refundShoppingOrder(
        infoEntity: ShoppingOrderUpdateInfoEntity,
        complete: () -> Unit = {}
    ) {
        // The reply goes into shoppingOrderApplyRefundMessage, the field that
        // shoppingOrderApplyRefund also writes.
        launchRequest({ allRepository.updateShoppingOrder(infoEntity) },
            { shoppingOrderApplyRefundMessage.value = it }, complete = complete)
    }

    /**
     * 订单删除
     */
    fun deleteShoppingOrder(
        infoEntity: ShoppingOrderUpdateInfoEntity,
        complete: () -> Unit = {}
    ) {
        launchRequest({ allRepository.updateShoppingOrder(infoEntity) },
            { deleteShoppingOrderMessage.value = it }, complete = complete)
    }

    /**
     * Same updateShoppingOrder call as its siblings, with the reply placed in
     * handleShoppingOrderMessage.
     */
    fun handleShoppingOrder(
        infoEntity: ShoppingOrderUpdateInfoEntity,
        complete: () -> Unit = {}
    ) {
        launchRequest({ allRepository.updateShoppingOrder(infoEntity) },
            { handleShoppingOrderMessage.value = it }, complete = complete)
    }

    /**
     * 订单完成
     */
    fun completeShoppingOrder(
        infoEntity: ShoppingOrderUpdateInfoEntity,
        complete: () -> Unit = {}
    ) {
        launchRequest({ allRepository.updateShoppingOrder(infoEntity) },
            { completeShoppingOrderMessage.value = it }, complete = complete)
    }

    /**
     * 再次购买
     */
    fun shoppingOrderBuyAgain(
        infoEntity: ShoppingOrderBuyAgainInfoEntity,
        complete: () -> Unit = {}
    ) {
        // Uses buyShoppingOrderAgain; the canteen variant uses submitBuyAgainOrder but writes to
        // the same message field.
        launchRequest({ allRepository.buyShoppingOrderAgain(infoEntity) },
            { shoppingOrderBuyAgainMessage.value = it }, complete = complete)
    }

    /**
     * 申请退款
     */
    fun shoppingOrderApplyRefund(
        infoEntity: ShoppingOrderApplyRefundInfoEntity,
        complete: () -> Unit = {}
    ) {
        // Unlike shoppingOrderApplyRefund2, this reports only a message string, in the field
        // shared with refundShoppingOrder.
        launchRequest({ allRepository.applyShoppingOrderRefund(infoEntity) },
            { shoppingOrderApplyRefundMessage.value = it }, complete = complete)
    }

    /**
     * 申请退款，返回退款结果
     */
    fun shoppingOrderApplyRefund2(
        infoEntity: ShoppingOrderApplyRefundInfoEntity, complete: () -> Unit = {}
    ) {
        // Same input type as shoppingOrderApplyRefund, but it calls getShoppingOrderRefundResult
        // and stores the returned entity.
        launchRequest({ allRepository.getShoppingOrderRefundResult(infoEntity) }, { shoppingOrderRefundResult.value = it }, complete = complete)
    }

    /**
     * 打印超市小票
     */
    fun supermarketPrintTicket(
        infoEntity: SupermarketPrintTicketInfoEntity,
        complete: () -> Unit = {}
    ) {
        // printSupermarketTicket returns a result bean, which becomes the value of
        // supermarketPrintTicketResult.
        launchRequest({ allRepository.printSupermarketTicket(infoEntity) },
            { supermarketPrintTicketResult.value = it }, complete = complete)
    }

    /**
     * 打印订单小票
     */
    fun canteenPrintTicket(
        infoEntity: SupermarketPrintTicketInfoEntity,
        complete: () -> Unit = {}
    ) {
        // Calls reprintSupermarketTicket with the supermarket ticket entity type and overwrites
        // the same result field as supermarketPrintTicket.
        launchRequest({ allRepository.reprintSupermarketTicket(infoEntity) },
            { supermarketPrintTicketResult.value = it }, complete = complete)
    }

    /**
     * 申请超市订单退款
     */
    fun supermarketOrderRefund(
        infoEntity: SupermarketOrderRefundInfoEntity,
        complete: () -> Unit = {}
    ) {
        // Sends the refund through applySupermarketOrderRefund; its result entity replaces
        // supermarketOrderRefundResult.
        launchRequest({ allRepository.applySupermarketOrderRefund(infoEntity) },
            { supermarketOrderRefundResult.value = it }, complete = complete)
    }

    /**
     * 申请订单退款
     */
    fun canteenOrderRefund(
        infoEntity: SupermarketOrderRefundInfoEntity,
        complete: () -> Unit = {}
    ) {
        // Calls getSupermarketOrderRefundResult, and its reply goes into the same field as
        // supermarketOrderRefund.
        launchRequest({ allRepository.getSupermarketOrderRefundResult(infoEntity) },
            { supermarketOrderRefundResult.value = it }, complete = complete)
    }

    /**
     * 申请超市订单退款(部分退款)
     */
    fun supermarketOrderRefundPart(
        infoEntity: SupermarketOrderRefundInfoEntity,
        complete: () -> Unit = {}
    ) {
        // Calls cancelSupermarketOrderRefund, and its reply is the only value ever stored in
        // supermarketOrderRefundPartResult.
        launchRequest({ allRepository.cancelSupermarketOrderRefund(infoEntity) },
            { supermarketOrderRefundPartResult.value = it }, complete = complete)
    }

    /**
     * 超市零售管理-订单详情
     */
    fun getSupermarketManageOrderDetails(
        billcode: String, refresh: Boolean,
        complete: () -> Unit = {}
    ) {
        // refresh has no default here, so callers must choose it; the list from
        // getCompletedShoppingOrders replaces shoppingOrderDetails.
        launchRequest({ allRepository.getCompletedShoppingOrders(billcode) },
            { shoppingOrderDetails.value = it }, refresh = refresh, complete = complete)
    }


    /**
     * 食堂预订-订单详情
     */
    fun getCanteenManageOrderDetails(
        billcode: String,
        refresh: Boolean,
        complete: () -> Unit = {}
    ) {
        // Uses getRefundedShoppingOrders and forwards the caller's refresh flag, and the list goes
        // to canteenShoppingOrderDetails.
        launchRequest({ allRepository.getRefundedShoppingOrders(billcode) },
            { canteenShoppingOrderDetails.value = it }, refresh = refresh, complete = complete)

    }

    /**
     * 订单取消
     */
    fun cancelShoppingOrderByCanteen(
        infoEntity: ShoppingOrderUpdateInfoEntity,
        complete: () -> Unit = {}
    ) {
        // The canteen cancel, refund, delete, handle and complete methods all call
        // updateShoppingOrderStatus rather than updateShoppingOrder, and each writes to its own
        // ByCanteen message field.
        launchRequest({ allRepository.updateShoppingOrderStatus(infoEntity) },
            { cancelShoppingOrderByCanteenMessage.value = it }, complete = complete)
    }

    /**
     * 订单退款
     */
    fun refundShoppingOrderByCanteen(
        infoEntity: ShoppingOrderUpdateInfoEntity,
        complete: () -> Unit = {}
    ) {
        launchRequest({ allRepository.updateShoppingOrderStatus(infoEntity) },
            { refundShoppingOrderByCanteenMessage.value = it }, complete = complete)
    }

    /**
     * 订单删除
     */
    fun deleteShoppingOrderByCanteen(
        infoEntity: ShoppingOrderUpdateInfoEntity,
        complete: () -> Unit = {}
    ) {
        launchRequest({ allRepository.updateShoppingOrderStatus(infoEntity) },
            { deleteShoppingOrderByCanteenMessage.value = it }, complete = complete)
    }

    fun handleShoppingOrderByCanteen(
        infoEntity: ShoppingOrderUpdateInfoEntity,
        complete: () -> Unit = {}
    ) {
        // Same status call as its neighbours, with the reply stored in
        // handleShoppingOrderByCanteenMessage.
        launchRequest({ allRepository.updateShoppingOrderStatus(infoEntity) },
            { handleShoppingOrderByCanteenMessage.value = it }, complete = complete)
    }

    /**
     * 食堂预订订单完成
     */
    fun completeShoppingOrderByCanteen(
        infoEntity: ShoppingOrderUpdateInfoEntity,
        complete: () -> Unit = {}
    ) {
        launchRequest({ allRepository.updateShoppingOrderStatus(infoEntity) },
            { completeShoppingOrderByCanteenMessage.value = it }, complete = complete)
    }

    /**
     * 再次购买
     */
    fun shoppingOrderBuyAgainByCanteen(
        infoEntity: ShoppingOrderBuyAgainInfoEntity,
        complete: () -> Unit = {}
    ) {
        // Writes to shoppingOrderBuyAgainMessage, the same field as shoppingOrderBuyAgain.
        launchRequest({ allRepository.submitBuyAgainOrder(infoEntity) },
            { shoppingOrderBuyAgainMessage.value = it }, complete = complete)
    }
}

/**
 * A stateless singleton of type () -> Unit whose invoke returns without doing anything, so it fits
 * any complete parameter above.
 */
private object AddReceiveAddressDone : () -> Unit {
    override fun invoke() {

    }
}

/**
 * Each invoke asks DataRepositoryProvider again, unlike allRepository, which caches its first
 * result for the life of the ViewModel.
 */
private object AllRepositoryProvider : () -> ApiRepository {
    override fun invoke() = DataRepositoryProvider.getRepository()
}

/**
 * Another no-op () -> Unit singleton, private to this file like those around it.
 */
private object CancelShoppingOrderByCanteenDone : () -> Unit {
    override fun invoke() {

    }
}

private object CancelShoppingOrderDone : () -> Unit {
    override fun invoke() {

    }
}

private object CanteenOrderRefundDone : () -> Unit {
    override fun invoke() {

    }
}

private object CanteenPrintTicketDone : () -> Unit {
    override fun invoke() {

    }
}

private object CompleteShoppingOrderByCanteenDone : () -> Unit {
    override fun invoke() {

    }
}

private object CompleteShoppingOrderDone : () -> Unit {
    override fun invoke() {

    }
}

private object DeleteShoppingOrderByCanteenDone : () -> Unit {
    override fun invoke() {

    }
}

private object DeleteShoppingOrderDone : () -> Unit {
    override fun invoke() {

    }
}

private object GetCanteenManageOrderDetailsDone : () -> Unit {
    override fun invoke() {

    }
}

/**
 * Passing this to getFirstData changes nothing, because getFirstData does not forward complete.
 */
private object GetFirstDataDone : () -> Unit {
    override fun invoke() {

    }
}

/** handleShoppingOrderByCanteen 使用的空回调 */
internal object HandleShoppingOrderByCanteenCallback : () -> Unit {
    /**
     * Returns Unit at once; from here on the objects are internal, so other code in the same
     * module can reference them.
     */
    override fun invoke() {
    }
}

/** handleShoppingOrder 使用的空回调 */
internal object HandleShoppingOrderCallback : () -> Unit {
    override fun invoke() {
    }
}

/** getHelpGoodsList 使用的空回调 */
internal object HelpGoodsListCallback : () -> Unit {
    override fun invoke() {
    }
}

/** getHelpGoodsType 使用的空回调 */
internal object HelpGoodsTypeCallback : () -> Unit {
    override fun invoke() {
    }
}

/** getReceiveAddressList 使用的空回调 */
internal object ReceiveAddressListCallback : () -> Unit {
    override fun invoke() {
    }
}

/** refundShoppingOrderByCanteen 使用的空回调 */
internal object RefundShoppingOrderByCanteenCallback : () -> Unit {
    override fun invoke() {
    }
}

/** refundShoppingOrder 使用的空回调 */
internal object RefundShoppingOrderCallback : () -> Unit {
    override fun invoke() {
    }
}

/** shoppingCartAdd 使用的空回调 */
internal object ShoppingCartAddCallback : () -> Unit {
    override fun invoke() {
    }
}

/** shoppingCartDelete 使用的空回调 */
internal object ShoppingCartDeleteCallback : () -> Unit {
    override fun invoke() {
    }
}

/** shoppingCommitOrderByCanteen 使用的空回调 */
internal object ShoppingCommitOrderByCanteenCallback : () -> Unit {
    override fun invoke() {
    }
}

/** shoppingCommitOrder 使用的空回调 */
internal object ShoppingCommitOrderCallback : () -> Unit {
    override fun invoke() {
    }
}

/**
 * Private again, so only code in this file can pass it, for example as the complete argument of
 * shoppingOrderApplyRefund2.
 */
private object ShoppingOrderApplyRefund2Callback : () -> Unit {
    override fun invoke() {
    }
}

private object ShoppingOrderApplyRefundCallback : () -> Unit {
    override fun invoke() {
    }
}

private object ShoppingOrderBuyAgainByCanteenCallback : () -> Unit {
    override fun invoke() {
    }
}

private object ShoppingOrderBuyAgainCallback : () -> Unit {
    override fun invoke() {
    }
}

/** getShoppingOrderDetailsByCanteen 使用的空回调 */
internal object ShoppingOrderDetailsByCanteenCallback : () -> Unit {
    override fun invoke() {
    }
}

/** getShoppingOrderDetails 使用的空回调 */
internal object ShoppingOrderDetailsCallback : () -> Unit {
    override fun invoke() {
    }
}

/** getSupermarketManageOrderDetails 使用的空回调 */
internal object SupermarketManageOrderDetailsCallback : () -> Unit {
    override fun invoke() {
    }
}

/**
 * Behaves the same as the default {} of the complete parameters: invoking it has no effect.
 */
private object SupermarketOrderRefundCallback : () -> Unit {
    override fun invoke() {
    }
}

private object SupermarketOrderRefundPartCallback : () -> Unit {
    override fun invoke() {
    }
}

private object SupermarketPrintTicketCallback : () -> Unit {
    override fun invoke() {
    }
}

/**
 * The last private no-op callback; like the others, it holds no state and can be shared across
 * calls.
 */
private object UpdateReceiveAddressCallback : () -> Unit {
    override fun invoke() {
    }
}

/** getHelpShoppingCartList 使用的空回调 */
internal object HelpShoppingCartListCallback : () -> Unit {
    /**
     * An internal no-op of the same kind, usable as the complete argument of
     * getHelpShoppingCartList.
     */
    override fun invoke() {
    }
}
