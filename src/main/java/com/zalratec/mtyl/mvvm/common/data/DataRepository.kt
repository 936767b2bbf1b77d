/*
 * Acts as a single access point that forwards app requests to a Retrofit-generated ApiService and
 * returns its BaseResult unchanged. The service is built lazily from RetrofitClient.client on
 * first use, and getOrCreateInstance hands out one shared repository guarded by a lock. Most
 * suspend methods pass their arguments straight through to one service method;
 * getFeedbackPatientsById is the exception, parsing its String id into an Int first. No method
 * caches, retries, catches exceptions or reshapes data, so whatever the service call throws
 * reaches the coroutine that called it. Several methods share request and response types but reach
 * different endpoints, so choosing the method is what chooses the endpoint.
 */
package com.zalratec.mtyl.mvvm.common.data

import com.zalratec.mtyl.common.bean.BZGGBean
import com.zalratec.mtyl.common.bean.DailyConsumeInfoBean2
import com.zalratec.mtyl.doctor.bean.SpecialistTeamCreateInfoEntity
import com.zalratec.mtyl.doctor.bean.SpecialistTeamDeleteInfoEntity
import com.zalratec.mtyl.doctor.bean.SpecialistTeamUpdateInfoEntity
import com.zalratec.mtyl.mvvm.common.bean.PatientFeedbackInfoBean
import com.zalratec.mtyl.mvvm.common.bean.PatientFeedbackPatientInfoBean
import com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean
import com.zalratec.mtyl.mvvm.common.bean.base.BaseResult
import com.zalratec.mtyl.mvvm.common.bean.base.HospitalIMInfoBean
import com.zalratec.mtyl.mvvm.common.network.ApiService
import com.zalratec.mtyl.mvvm.common.network.RetrofitClient
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalBusinessVolumeStatisticsInfoBean
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalDepartmentFeeStatisticsInfoBean
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalInHospitalCountStatisticsInfoBean
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalManageInfoBean
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalPerformanceInfoBean3
import com.zalratec.mtyl.mvvm.patient.bean.AddSupermarketStockInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.DailyConsumeInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.GoodsInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.GoodsOnSaleInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.HelpGoodsTypeInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.HelpHotGoodsInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.ReceiveAddressAddInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ReceiveAddressInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.RegistrationCommitmentInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartAddInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartDeleteInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartItemInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCommitOrderInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderApplyRefundInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderBuyAgainInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderRefundResultInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderUpdateInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketDailyStatementInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketOrderRefundInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketOrderRefundResultInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketOrderSumInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketPrintTicketInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketPrintTicketResultInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketStockSumInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.UpdateCanteenInfoEntity
import com.zalratec.mtyl.patient.bean.DoctorListBean
import com.zalratec.mtyl.patient.bean.RegistrationInfoEntity
import com.zalratec.mtyl.patient.bean.ReservationOrderCommitSuccessBean
import com.zalratec.mtyl.patient.bean.SpecialHelpGoodsInfoBean
import com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean
import com.zalratec.mtyl.patient.bean.SpecialistTeamMemberInfoBean

import java.util.ArrayList

/**
 * Holds no state except the lazily created service. The constructor is public, so code can build
 * extra instances besides the shared one from getOrCreateInstance, and each such instance creates
 * its own service on first use.
 */
class DataRepository {

    /**
     * Kotlin's lazy without a mode argument is synchronized, so createService runs at most once
     * per repository, even if two coroutines make their first request at the same time. Deferring
     * it also means RetrofitClient.client is first touched when a request is made, not when the
     * repository is constructed.
     */
    private val serviceLazy = lazy {
        RetrofitClient.client.createService(ApiService::class.java)
    }

    /**
     * This is a getter rather than a stored field, so every call goes through serviceLazy, and the
     * first access anywhere in the class triggers service creation.
     */
    private val apiService: ApiService
        get() = serviceLazy.value

    /**
     * Page and pageSize are forwarded without range checks, so zero or negative values reach the
     * server as given.
     */
    suspend fun getBzggList(id: String, page: Int, pageSize: Int): BaseResult<ArrayList<BZGGBean>> {
        return apiService.getPolicyList(id, page, pageSize)
    }

    /**
     * A null deptId is passed through to the service call untouched rather than being replaced
     * with a default here.
     */
    suspend fun getPatientFeedbacks(
        deptId: String?,
        page: Int,
        pageSize: Int
    ): BaseResult<ArrayList<PatientFeedbackInfoBean>> {
        return apiService.getResponseEvaluationVisits(deptId, page, pageSize)
    }

    suspend fun getFeedbackPatients(
        id: Int,
        doctorId: String?,
        page: Int,
        pageSize: Int
    ): BaseResult<ArrayList<PatientFeedbackPatientInfoBean>> {
        return apiService.getReturnVisitPatients(id, doctorId, page, pageSize)
    }

    /**
     * Integer.parseInt runs before any request, so "42" is sent as 42, while "", "4a" or a value
     * beyond Int range throws NumberFormatException to the caller and no network call is made.
     * getFeedbackPatients, by contrast, takes its id as an Int already.
     */
    suspend fun getFeedbackPatientsById(
        id: String,
        page: Int,
        pageSize: Int
    ): BaseResult<ArrayList<PatientFeedbackPatientInfoBean>> {
        return apiService.getResponseEvaluationPatients(Integer.parseInt(id), page, pageSize)
    }

    /**
     * Takes no parameters, so any filtering of the returned list is left to the caller.
     */
    suspend fun getHospitalImInfo(): BaseResult<ArrayList<HospitalIMInfoBean>> {
        return apiService.getHospitalIMInfoList()
    }

    /**
     * Both dates are opaque strings; nothing here parses them or checks that startDate comes
     * before endDate. The same holds for the other date-range methods below.
     */
    suspend fun getHospitalPerformance(
        id: String,
        startDate: String,
        endDate: String
    ): BaseResult<ArrayList<HospitalPerformanceInfoBean3>> {
        return apiService.getThreeLevelPerformanceStatistics(id, startDate, endDate)
    }

    suspend fun getHospitalBusinessVolume(
        id: String,
        startDate: String,
        endDate: String
    ): BaseResult<ArrayList<HospitalBusinessVolumeStatisticsInfoBean>> {
        return apiService.getBusinessVolumeStatistics(id, startDate, endDate)
    }

    /**
     * Unlike the neighbouring statistics calls, this returns a single bean rather than a list.
     * feeType and orderType are forwarded as strings without validation.
     */
    suspend fun getHospitalDepartmentFees(
        id: String,
        startDate: String,
        endDate: String,
        feeType: String,
        orderType: String
    ): BaseResult<HospitalDepartmentFeeStatisticsInfoBean> {
        return apiService.getDepartmentFeeStatistics(id, startDate, endDate, feeType, orderType)
    }

    suspend fun getHospitalInHospitalCounts(
        id: String,
        startDate: String,
        endDate: String
    ): BaseResult<ArrayList<HospitalInHospitalCountStatisticsInfoBean>> {
        return apiService.getInHospitalPatientStatistics(id, startDate, endDate)
    }

    suspend fun getHospitalManageInfo(id: String): BaseResult<ArrayList<HospitalManageInfoBean>> {
        return apiService.getHospitalReports(id)
    }

    /**
     * Both filters are Ints here, whereas getSpecialistTeamMembers identifies a team by a String
     * id.
     */
    suspend fun getSpecialistTeams(
        doctorId: Int,
        departmentId: Int
    ): BaseResult<ArrayList<SpecialistTeamInfoBean>> {
        return apiService.getSpecialistTeamList(doctorId, departmentId)
    }

    suspend fun getSpecialistTeamMembers(id: String): BaseResult<ArrayList<SpecialistTeamMemberInfoBean>> {
        return apiService.getSpecialistTeamMembers(id)
    }

    /**
     * Create, update and delete all return BaseResult<String>; this one sends its body to
     * applySpecialistTeam.
     */
    suspend fun createSpecialistTeam(body: SpecialistTeamCreateInfoEntity): BaseResult<String> {
        return apiService.applySpecialistTeam(body)
    }

    suspend fun updateSpecialistTeam(body: SpecialistTeamUpdateInfoEntity): BaseResult<String> {
        return apiService.updateSpecialistTeam(body)
    }

    /**
     * Deletion is routed to dissolveSpecialistTeam with the full delete entity as the body.
     */
    suspend fun deleteSpecialistTeam(body: SpecialistTeamDeleteInfoEntity): BaseResult<String> {
        return apiService.dissolveSpecialistTeam(body)
    }

    /**
     * Returns a single team bean keyed only by departmentId, not a list.
     */
    suspend fun getSpecialistTeam(departmentId: Int): BaseResult<SpecialistTeamInfoBean> {
        return apiService.getSpecialistTeamInfo(departmentId)
    }

    /**
     * Routed to getNurseList. Both ids may be null, but name is non-null, so callers with no
     * search text must pass a string.
     */
    suspend fun getDoctorList(
        departmentId: String?,
        doctorId: String?,
        name: String,
        page: Int,
        pageSize: Int
    ): BaseResult<ArrayList<DoctorListBean.InfoEntity>> {
        return apiService.getNurseList(departmentId, doctorId, name, page, pageSize)
    }

    /**
     * Doctor id, doctor name and department name are all forwarded, and the reply is the
     * supermarket classification list.
     */
    suspend fun getHelpGoodsTypes(
        doctorId: Int,
        doctorName: String,
        departmentName: String
    ): BaseResult<ArrayList<HelpGoodsTypeInfoBean>> {
        return apiService.getSupermarketClassifyTypes(doctorId, doctorName, departmentName)
    }

    suspend fun getHelpHotGoods(
        doctorId: Int,
        doctorName: String
    ): BaseResult<ArrayList<HelpHotGoodsInfoBean>> {
        return apiService.getHotSaleGoods(doctorId, doctorName)
    }

    /**
     * typeId is an Int while departmentId is a String; both go to getSupermarketGoodsByType in
     * this order.
     */
    suspend fun getSpecialHelpGoods(
        typeId: Int,
        name: String,
        departmentId: String
    ): BaseResult<ArrayList<SpecialHelpGoodsInfoBean>> {
        return apiService.getSupermarketGoodsByType(typeId, name, departmentId)
    }

    /**
     * status and name are optional filters passed through as null when absent.
     */
    suspend fun getShoppingCartItems(
        patientId: Int,
        status: String?,
        name: String?
    ): BaseResult<ArrayList<ShoppingCartItemInfoBean>> {
        return apiService.getShoppingCartItems(patientId, status, name)
    }

    /**
     * Shares its exact signature and result type with getReportsForType, but reads check-report
     * bindings; clickNum is forwarded unchanged.
     */
    suspend fun getReports(
        name: String?,
        page: Int,
        pageSize: Int,
        clickNum: Int
    ): BaseResult<ArrayList<ReportInfoBean>> {
        return apiService.getCheckReportBindings(name, page, pageSize, clickNum)
    }

    /**
     * Same parameters as getReports, but sent to getCaseHistoryCopyRecords.
     */
    suspend fun getReportsForType(
        name: String?,
        page: Int,
        pageSize: Int,
        clickNum: Int
    ): BaseResult<ArrayList<ReportInfoBean>> {
        return apiService.getCaseHistoryCopyRecords(name, page, pageSize, clickNum)
    }

    suspend fun deleteShoppingCartItem(body: ShoppingCartDeleteInfoEntity): BaseResult<String> {
        return apiService.deleteShoppingCartItem(body)
    }

    suspend fun addShoppingCartItem(body: ShoppingCartAddInfoEntity): BaseResult<String> {
        return apiService.addShoppingCartItem(body)
    }

    /**
     * page is a String here, unlike the Int page in the other paged calls, while pageSize stays an
     * Int.
     */
    suspend fun getReceiveAddresses(
        page: String,
        pageSize: Int
    ): BaseResult<ArrayList<ReceiveAddressInfoBean>> {
        return apiService.getReceiveAddressList(page, pageSize)
    }

    suspend fun addReceiveAddress(body: ReceiveAddressAddInfoEntity): BaseResult<String> {
        return apiService.addReceiveAddress(body)
    }

    /**
     * Takes the same ReceiveAddressInfoBean type that getReceiveAddresses returns, so an item from
     * that list can be edited and sent back directly.
     */
    suspend fun updateReceiveAddress(body: ReceiveAddressInfoBean): BaseResult<String> {
        return apiService.updateReceiveAddress(body)
    }

    /**
     * This and confirmShoppingOrder take the same body; this one reaches commitSupermarketOrder,
     * the other commitCanteenOrder.
     */
    suspend fun commitShoppingOrder(
        body: ShoppingCommitOrderInfoEntity
    ): BaseResult<String> {
        return apiService.commitSupermarketOrder(body)
    }

    suspend fun confirmShoppingOrder(
        body: ShoppingCommitOrderInfoEntity
    ): BaseResult<String> {
        return apiService.commitCanteenOrder(body)
    }

    /**
     * Same body type as updateShoppingOrderStatus; this sends it to the supermarket status
     * endpoint, that one to the canteen endpoint.
     */
    suspend fun updateShoppingOrder(body: ShoppingOrderUpdateInfoEntity): BaseResult<String> {
        return apiService.updateSupermarketOrderStatus(body)
    }

    suspend fun updateShoppingOrderStatus(
        body: ShoppingOrderUpdateInfoEntity
    ): BaseResult<String> {
        return apiService.updateCanteenOrderStatus(body)
    }

    /**
     * Same body as submitBuyAgainOrder; supermarket endpoint here, canteen endpoint there.
     */
    suspend fun buyAgainShoppingOrder(body: ShoppingOrderBuyAgainInfoEntity): BaseResult<String> {
        return apiService.buySupermarketOrderAgain(body)
    }

    suspend fun submitBuyAgainOrder(body: ShoppingOrderBuyAgainInfoEntity): BaseResult<String> {
        return apiService.buyCanteenOrderAgain(body)
    }

    /**
     * getShoppingOrders and getCompletedShoppingOrders both take a status string and return the
     * same type; they differ only in using the supermarket versus the canteen order list.
     */
    suspend fun getShoppingOrders(
        status: String
    ): BaseResult<ArrayList<ShoppingOrderInfoBean>> {
        return apiService.getSupermarketOrderList(status)
    }

    suspend fun getCompletedShoppingOrders(
        status: String
    ): BaseResult<ArrayList<ShoppingOrderInfoBean>> {
        return apiService.getCanteenOrderList(status)
    }

    /**
     * name is an Int here and is forwarded unchanged as the second argument.
     */
    suspend fun getSupermarketStockSum(
        id: String,
        name: Int
    ): BaseResult<SupermarketStockSumInfoBean> {
        return apiService.getSupermarketStockSum(id, name)
    }

    suspend fun searchHelpGoodsTypes(
        id: String,
        name: String
    ): BaseResult<ArrayList<HelpGoodsTypeInfoBean>> {
        return apiService.getSupermarketRepertoryClassify(id, name)
    }

    /**
     * addSupermarketStock, updateSupermarketStock and deleteSupermarketStock all take
     * AddSupermarketStockInfoEntity but reach addSupermarketStock, addCanteenGoods and
     * updateSupermarketStockQuantity respectively.
     */
    suspend fun addSupermarketStock(body: AddSupermarketStockInfoEntity): BaseResult<String> {
        return apiService.addSupermarketStock(body)
    }

    suspend fun updateSupermarketStock(body: AddSupermarketStockInfoEntity): BaseResult<String> {
        return apiService.addCanteenGoods(body)
    }

    suspend fun deleteSupermarketStock(body: AddSupermarketStockInfoEntity): BaseResult<String> {
        return apiService.updateSupermarketStockQuantity(body)
    }

    /**
     * Sends an UpdateCanteenInfoEntity to updateSupermarketRepertory.
     */
    suspend fun updateCanteen(body: UpdateCanteenInfoEntity): BaseResult<String> {
        return apiService.updateSupermarketRepertory(body)
    }

    /**
     * putGoodsOnSale and takeGoodsOffSale share GoodsOnSaleInfoEntity, and the chosen method alone
     * decides between putawaySupermarketGoods and soldOutSupermarketGoods.
     */
    suspend fun putGoodsOnSale(body: GoodsOnSaleInfoEntity): BaseResult<String> {
        return apiService.putawaySupermarketGoods(body)
    }

    suspend fun takeGoodsOffSale(body: GoodsOnSaleInfoEntity): BaseResult<String> {
        return apiService.soldOutSupermarketGoods(body)
    }

    /**
     * Returns a single GoodsInfoBean looked up by id and name.
     */
    suspend fun getGoodsInfo(id: String, name: String): BaseResult<GoodsInfoBean> {
        return apiService.getSupermarketGoodsInfo(id, name)
    }

    /**
     * Same body and result type as printSupermarketTicketAgain; this reaches
     * printSupermarketTicket, the other printCanteenTicket.
     */
    suspend fun printSupermarketTicket(
        body: SupermarketPrintTicketInfoEntity
    ): BaseResult<SupermarketPrintTicketResultInfoBean> {
        return apiService.printSupermarketTicket(body)
    }

    suspend fun printSupermarketTicketAgain(
        body: SupermarketPrintTicketInfoEntity
    ): BaseResult<SupermarketPrintTicketResultInfoBean> {
        return apiService.printCanteenTicket(body)
    }

    /**
     * Shares its request body with getShoppingOrderRefundResult; this returns only a String
     * result, while that one calls applySupermarketAppRefund and returns a structured refund
     * result.
     */
    suspend fun applyShoppingOrderRefund(
        body: ShoppingOrderApplyRefundInfoEntity
    ): BaseResult<String> {
        return apiService.applySupermarketRefund(body)
    }

    suspend fun getShoppingOrderRefundResult(
        body: ShoppingOrderApplyRefundInfoEntity
    ): BaseResult<ShoppingOrderRefundResultInfoEntity> {
        return apiService.applySupermarketAppRefund(body)
    }

    /**
     * applySupermarketOrderRefund, getSupermarketOrderRefundResult and
     * cancelSupermarketOrderRefund share both body and result types, and reach
     * refundSupermarketOrder, refundCanteenOrder and refundSupermarketOrderPortion respectively.
     */
    suspend fun applySupermarketOrderRefund(
        body: SupermarketOrderRefundInfoEntity
    ): BaseResult<SupermarketOrderRefundResultInfoEntity> {
        return apiService.refundSupermarketOrder(body)
    }

    suspend fun getSupermarketOrderRefundResult(
        body: SupermarketOrderRefundInfoEntity
    ): BaseResult<SupermarketOrderRefundResultInfoEntity> {
        return apiService.refundCanteenOrder(body)
    }

    suspend fun cancelSupermarketOrderRefund(
        body: SupermarketOrderRefundInfoEntity
    ): BaseResult<SupermarketOrderRefundResultInfoEntity> {
        return apiService.refundSupermarketOrderPortion(body)
    }

    /**
     * Both strings go to querySupermarketDailyCheck in this order;
     * getSupermarketDailyStatementsByRange returns the same type from the canteen endpoint.
     */
    suspend fun getSupermarketDailyStatements(
        name: String,
        lastName: String
    ): BaseResult<ArrayList<SupermarketDailyStatementInfoBean>> {
        return apiService.querySupermarketDailyCheck(name, lastName)
    }

    /**
     * orderType and orderStatus are Ints and, together with the date range and name, are passed
     * straight to getDailyStatistical, which returns a single summary bean.
     */
    suspend fun getDailyConsume(
        id: String,
        startDate: String,
        endDate: String,
        name: String,
        orderType: Int,
        orderStatus: Int
    ): BaseResult<DailyConsumeInfoBean> {
        return apiService.getDailyStatistical(id, startDate, endDate, name, orderType, orderStatus)
    }

    /**
     * Returns DailyConsumeInfoBean2, a different type from the DailyConsumeInfoBean used by
     * getDailyConsume and getDailyConsumeList.
     */
    suspend fun getDailyConsumeDetail(
        startDate: String,
        endDate: String
    ): BaseResult<DailyConsumeInfoBean2> {
        return apiService.getInHospitalLastConsumptionRecord(startDate, endDate)
    }

    /**
     * Same id, dates and name as getDailyConsume minus the order filters, but returns a list.
     */
    suspend fun getDailyConsumeList(
        id: String,
        startDate: String,
        endDate: String,
        name: String
    ): BaseResult<ArrayList<DailyConsumeInfoBean>> {
        return apiService.getDischargeAbstractConsumption(id, startDate, endDate, name)
    }

    suspend fun getSupermarketDailyStatementsByRange(
        startDate: String,
        endDate: String
    ): BaseResult<ArrayList<SupermarketDailyStatementInfoBean>> {
        return apiService.queryCanteenDailyCheck(startDate, endDate)
    }

    /**
     * getShoppingOrdersAll and getShoppingOrdersFiltered both search by orderNumber; the first
     * uses the supermarket admin list, the second the canteen admin list.
     */
    suspend fun getShoppingOrdersAll(orderNumber: String): BaseResult<ArrayList<ShoppingOrderInfoBean>> {
        return apiService.getSupermarketAdminOrderList(orderNumber)
    }

    suspend fun getShoppingOrdersFiltered(orderNumber: String): BaseResult<ArrayList<ShoppingOrderInfoBean>> {
        return apiService.getCanteenAdminOrderList(orderNumber)
    }

    /**
     * clickNum is nullable here, and the value is forwarded as is; the ByType variant below sends
     * the same arguments to getCanteenOrderTotal.
     */
    suspend fun getSupermarketOrderSum(
        id: String,
        clickNum: Int?,
        orderStatus: Int
    ): BaseResult<SupermarketOrderSumInfoBean> {
        return apiService.getSupermarketOrderTotal(id, clickNum, orderStatus)
    }

    suspend fun getSupermarketOrderSumByType(
        id: String,
        clickNum: Int?,
        orderStatus: Int
    ): BaseResult<SupermarketOrderSumInfoBean> {
        return apiService.getCanteenOrderTotal(id, clickNum, orderStatus)
    }

    /**
     * The result payload is the nested ReservationOrderCommitSuccessBean.InfoEntity type, not the
     * outer bean.
     */
    suspend fun commitRegistration(body: RegistrationInfoEntity): BaseResult<ReservationOrderCommitSuccessBean.InfoEntity> {
        return apiService.addRegistration(body)
    }

    suspend fun submitRegistrationCommitment(body: RegistrationCommitmentInfoEntity): BaseResult<String> {
        return apiService.addRegistrationCommitment(body)
    }

    /**
     * Provides the shared instance; nothing here ties it to lifecycle, so it lives until the
     * process ends once created.
     */
    companion object {
        /**
         * Read and written only inside the synchronized getOrCreateInstance, which keeps every
         * caller's view of it consistent.
         */
        private var instance: DataRepository? = null

        @Synchronized
        fun getOrCreateInstance(): DataRepository {
            // First call: instance is null, a new repository is built, stored by also, then
            // returned. Later calls take the left side of the elvis and return the stored object.
            return instance ?: DataRepository().also { instance = it }
        }
    }
}
