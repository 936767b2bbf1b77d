/*
 * Gives view models one process-wide ApiRepository that stands in front of a DataRepository, so
 * every network or data call goes through a single object. Each suspend method passes its
 * arguments, in the same order and without conversion, to one DataRepository method. It hands back
 * that method's nullable BaseResult unchanged; no caching, retry, thread switching or error
 * mapping happens here. The only state is the companion's instance field, which is set on the
 * first getInstance call. The private constructor makes getInstance the only way to build one.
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

/**
 * 处理网络请求或者本地数据请求的仓库类，可按实际业务分开写
 *
 * @property service Api网络请求/db请求,当然这里以Api示例
 */


class ApiRepository private constructor(private val service: DataRepository) {

    /**
     * Paged fetch: pageNumber and pageSize reach the service exactly as given, so the service
     * decides whether pages start at 0 or 1 and how a large page size is handled. A null return
     * means the service produced no result, and callers must check for it before reading the
     * BaseResult.
     */
    suspend fun getBzggList(
        code: String,
        pageNumber: Int,
        pageSize: Int,
    ): BaseResult<ArrayList<BZGGBean>>? {
        return service.getBzggList(code, pageNumber, pageSize)
    }

    /**
     * endTime may be null, and the null is passed straight to the service; the repository supplies
     * no default end time.
     */
    suspend fun getPatientFeedbacks(
        endTime: String?,
        pageNumber: Int,
        pageSize: Int
    ): BaseResult<ArrayList<PatientFeedbackInfoBean>>? {
        return service.getPatientFeedbacks(endTime, pageNumber, pageSize)
    }

    /**
     * Uses the same paging arguments as getBzggList and adds businessType and a nullable
     * searchTime, all forwarded unchanged to the service's getFeedbackPatients.
     */
    suspend fun getPatientFeedbackPatients(
        businessType: Int,
        searchTime: String?,
        pageNumber: Int,
        pageSize: Int
    ): BaseResult<ArrayList<PatientFeedbackPatientInfoBean>>? {
        return service.getFeedbackPatients(businessType, searchTime, pageNumber, pageSize)
    }

    /**
     * Looks patients up by patientId instead of by business type and time. It returns the same
     * item type as getPatientFeedbackPatients, so callers can handle both results with the same
     * code.
     */
    suspend fun searchPatientFeedbackPatients(
        patientId: String,
        pageNumber: Int,
        pageSize: Int
    ): BaseResult<ArrayList<PatientFeedbackPatientInfoBean>>? {
        return service.getFeedbackPatientsById(patientId, pageNumber, pageSize)
    }

    /**
     * Takes no arguments, so the service alone decides which IM entries come back.
     */
    suspend fun getHospitalImInfos(): BaseResult<ArrayList<HospitalIMInfoBean>>? {
        return service.getHospitalImInfo()
    }

    /**
     * startTime, endTime and hospitalCode are plain strings, and nothing here parses or
     * range-checks them, so their format must be the one the service accepts.
     */
    suspend fun getHospitalPerformance(
        startTime: String,
        endTime: String,
        hospitalCode: String
    ): BaseResult<ArrayList<HospitalPerformanceInfoBean3>>? {
        return service.getHospitalPerformance(startTime, endTime, hospitalCode)
    }

    /**
     * Takes the same time-range and hospital arguments as getHospitalPerformance and passes them
     * on unchanged.
     */
    suspend fun getHospitalBusinessVolume(
        startTime: String,
        endTime: String,
        hospitalCode: String
    ): BaseResult<ArrayList<HospitalBusinessVolumeStatisticsInfoBean>>? {
        return service.getHospitalBusinessVolume(startTime, endTime, hospitalCode)
    }

    /**
     * Unlike the other paged calls, pageNumber and pageSize are Strings here and reach the service
     * as Strings. The result wraps a single bean rather than an ArrayList.
     */
    suspend fun getHospitalDepartmentFees(
        start: String, end: String, hospitalCode: String, pageNumber: String, pageSize: String
    ): BaseResult<HospitalDepartmentFeeStatisticsInfoBean>? {
        return service.getHospitalDepartmentFees(start, end, hospitalCode, pageNumber, pageSize)
    }

    /**
     * Takes the same time-range and hospital arguments as getHospitalPerformance and returns a
     * list of per-hospital count beans.
     */
    suspend fun getHospitalInHospitalCounts(
        startTime: String,
        endTime: String,
        hospitalCode: String
    ): BaseResult<ArrayList<HospitalInHospitalCountStatisticsInfoBean>>? {
        return service.getHospitalInHospitalCounts(startTime, endTime, hospitalCode)
    }

    suspend fun getHospitalManageInfos(
        hospitalCode: String,
    ): BaseResult<ArrayList<HospitalManageInfoBean>>? {
        return service.getHospitalManageInfo(hospitalCode)
    }

    /**
     * Follows the same paging contract as getBzggList; no hospital or team filter is sent.
     */
    suspend fun getSpecialistTeams(
        pageNumber: Int,
        pageSize: Int
    ): BaseResult<ArrayList<SpecialistTeamInfoBean>>? {
        return service.getSpecialistTeams(pageNumber, pageSize)
    }

    /**
     * teamId is a String here, while getSpecialistTeam takes its id as an Int, so callers moving
     * between the two must convert the value.
     */
    suspend fun getSpecialistTeamMembers(
        teamId: String,
    ): BaseResult<ArrayList<SpecialistTeamMemberInfoBean>>? {
        return service.getSpecialistTeamMembers(teamId)
    }

    /**
     * Create, update and delete each take one entity and return BaseResult<String>. The repository
     * never inspects that string, so any id or message it carries is for the caller to read.
     */
    suspend fun createSpecialistTeam(
        data: SpecialistTeamCreateInfoEntity,
    ): BaseResult<String>? {
        return service.createSpecialistTeam(data)
    }

    suspend fun updateSpecialistTeam(
        data: SpecialistTeamUpdateInfoEntity,
    ): BaseResult<String>? {
        return service.updateSpecialistTeam(data)
    }

    suspend fun deleteSpecialistTeam(
        data: SpecialistTeamDeleteInfoEntity,
    ): BaseResult<String>? {
        return service.deleteSpecialistTeam(data)
    }

    /**
     * Returns one team bean, not a list, and it is the same bean type that getSpecialistTeams
     * lists.
     */
    suspend fun getSpecialistTeam(
        id: Int,
    ): BaseResult<SpecialistTeamInfoBean>? {
        return service.getSpecialistTeam(id)
    }

    /**
     * hospitalCode and id are nullable and are forwarded as null when absent. yszc is required and
     * is passed through without interpretation.
     */
    suspend fun getDoctorList(
        hospitalCode: String?,
        id: String?,
        yszc: String,
        pageNumber: Int,
        pageSize: Int
    ): BaseResult<ArrayList<DoctorListBean.InfoEntity>>? {
        return service.getDoctorList(hospitalCode, id, yszc, pageNumber, pageSize)
    }

    /**
     * All three goods lookups take type and shopCode; this one and getSpecialHelpGoods also take a
     * non-null category.
     */
    suspend fun getHelpGoodsTypes(
        type: Int,
        category: String,
        shopCode: String
    ): BaseResult<ArrayList<HelpGoodsTypeInfoBean>>? {
        return service.getHelpGoodsTypes(type, category, shopCode)
    }

    suspend fun getHelpHotGoods(type: Int, shopCode: String): BaseResult<ArrayList<HelpHotGoodsInfoBean>>? {
        return service.getHelpHotGoods(type, shopCode)
    }

    suspend fun getSpecialHelpGoods(type: Int, category: String, shopCode: String): BaseResult<ArrayList<SpecialHelpGoodsInfoBean>>? {
        return service.getSpecialHelpGoods(type, category, shopCode)
    }

    /**
     * Unlike the goods lookups, category and shopCode are nullable here and are forwarded as null
     * when not set.
     */
    suspend fun getShoppingCartItems(
        type: Int,
        category: String?,
        shopCode: String?
    ): BaseResult<ArrayList<ShoppingCartItemInfoBean>>? {
        return service.getShoppingCartItems(type, category, shopCode)
    }

    /**
     * starTime is a nullable String and endTime is an Int; both are forwarded without any
     * conversion.
     */
    suspend fun getReports(
        starTime: String?,
        endTime: Int,
        pageNumber: Int,
        pageSize: Int
    ): BaseResult<ArrayList<ReportInfoBean>>? {
        return service.getReports(starTime, endTime, pageNumber, pageSize)
    }

    /**
     * Sends a type in place of an end time, through the service's getReportsForType. It returns
     * the same ReportInfoBean list as getReports.
     */
    suspend fun getReportSummaries(
        startTime: String?,
        type: Int,
        pageNumber: Int,
        pageSize: Int
    ): BaseResult<ArrayList<ReportInfoBean>>? {
        return service.getReportsForType(startTime, type, pageNumber, pageSize)
    }

    /**
     * Removal and addition take separate entity classes, ShoppingCartDeleteInfoEntity and
     * ShoppingCartAddInfoEntity, and both return BaseResult<String>.
     */
    suspend fun deleteShoppingCartItem(
        data: ShoppingCartDeleteInfoEntity
    ): BaseResult<String>? {
        return service.deleteShoppingCartItem(data)
    }

    suspend fun addShoppingCartItem(
        data: ShoppingCartAddInfoEntity
    ): BaseResult<String>? {
        return service.addShoppingCartItem(data)
    }

    /**
     * shopCode and type are both required here, unlike getShoppingCartItems, where shopCode may be
     * null.
     */
    suspend fun getReceiveAddresses(
        shopCode: String,
        type: Int
    ): BaseResult<ArrayList<ReceiveAddressInfoBean>>? {
        return service.getReceiveAddresses(shopCode, type)
    }

    suspend fun addReceiveAddress(
        data: ReceiveAddressAddInfoEntity
    ): BaseResult<String>? {
        return service.addReceiveAddress(data)
    }

    /**
     * Update takes the same ReceiveAddressInfoBean type that getReceiveAddresses returns. Add
     * takes a separate ReceiveAddressAddInfoEntity.
     */
    suspend fun updateReceiveAddress(
        data: ReceiveAddressInfoBean
    ): BaseResult<String>? {
        return service.updateReceiveAddress(data)
    }

    /**
     * commitShoppingOrder and previewShoppingOrder take the same ShoppingCommitOrderInfoEntity, so
     * one object built by the caller can be sent to either.
     */
    suspend fun commitShoppingOrder(
        data: ShoppingCommitOrderInfoEntity
    ): BaseResult<String>? {
        return service.commitShoppingOrder(data)
    }

    /**
     * The service method reached here is confirmShoppingOrder, which is the name to search for on
     * the service side.
     */
    suspend fun previewShoppingOrder(
        data: ShoppingCommitOrderInfoEntity
    ): BaseResult<String>? {
        return service.confirmShoppingOrder(data)
    }

    /**
     * The four order-list calls that take only shopCode all return a ShoppingOrderInfoBean list.
     * They differ only in the service method they call, so any filtering happens in the service.
     */
    suspend fun getShoppingOrders(
        shopCode: String,
    ): BaseResult<ArrayList<ShoppingOrderInfoBean>>? {
        return service.getShoppingOrders(shopCode)
    }

    suspend fun getPendingShoppingOrders(
        shopCode: String,
    ): BaseResult<ArrayList<ShoppingOrderInfoBean>>? {
        return service.getCompletedShoppingOrders(shopCode)
    }

    /**
     * Both update calls take ShoppingOrderUpdateInfoEntity but reach different service methods,
     * updateShoppingOrder and updateShoppingOrderStatus. Choose between them by the server
     * operation wanted, not by the entity type.
     */
    suspend fun updateShoppingOrder(
        data: ShoppingOrderUpdateInfoEntity
    ): BaseResult<String>? {
        return service.updateShoppingOrder(data)
    }

    suspend fun updateShoppingOrderStatus(
        data: ShoppingOrderUpdateInfoEntity
    ): BaseResult<String>? {
        return service.updateShoppingOrderStatus(data)
    }

    /**
     * buyShoppingOrderAgain and submitBuyAgainOrder share ShoppingOrderBuyAgainInfoEntity and
     * reach buyAgainShoppingOrder and submitBuyAgainOrder on the service.
     */
    suspend fun buyShoppingOrderAgain(
        data: ShoppingOrderBuyAgainInfoEntity
    ): BaseResult<String>? {
        return service.buyAgainShoppingOrder(data)
    }

    suspend fun submitBuyAgainOrder(
        data: ShoppingOrderBuyAgainInfoEntity
    ): BaseResult<String>? {
        return service.submitBuyAgainOrder(data)
    }

    /**
     * Returns one summary bean for the shop and type, not a list of stock items.
     */
    suspend fun getSupermarketStockSum(
        shopCode: String,
        type: Int,
    ): BaseResult<SupermarketStockSumInfoBean>? {
        return service.getSupermarketStockSum(shopCode, type)
    }

    /**
     * Category-only form of getHelpGoodsTypes: it sends no type argument and is forwarded to the
     * service's searchHelpGoodsTypes.
     */
    suspend fun getHelpGoodsTypesByCategory(
        category: String,
        shopCode: String
    ): BaseResult<ArrayList<HelpGoodsTypeInfoBean>>? {
        return service.searchHelpGoodsTypes(category, shopCode)
    }

    /**
     * Add, update and delete stock all take AddSupermarketStockInfoEntity, so the service method
     * that is called, not the entity, decides the operation.
     */
    suspend fun addSupermarketStock(
        data: AddSupermarketStockInfoEntity
    ): BaseResult<String>? {
        return service.addSupermarketStock(data)
    }

    suspend fun updateSupermarketStock(
        data: AddSupermarketStockInfoEntity
    ): BaseResult<String>? {
        return service.updateSupermarketStock(data)
    }

    suspend fun deleteSupermarketStock(
        data: AddSupermarketStockInfoEntity
    ): BaseResult<String>? {
        return service.deleteSupermarketStock(data)
    }

    suspend fun updateCanteen(
        data: UpdateCanteenInfoEntity
    ): BaseResult<String>? {
        return service.updateCanteen(data)
    }

    /**
     * putGoodsOnSale and takeGoodsOffSale share GoodsOnSaleInfoEntity; only the service method
     * differs.
     */
    suspend fun putGoodsOnSale(
        data: GoodsOnSaleInfoEntity
    ): BaseResult<String>? {
        return service.putGoodsOnSale(data)
    }

    suspend fun takeGoodsOffSale(
        data: GoodsOnSaleInfoEntity
    ): BaseResult<String>? {
        return service.takeGoodsOffSale(data)
    }

    /**
     * Needs both shopCode and the goods code, and returns a single GoodsInfoBean.
     */
    suspend fun getGoodsInfo(
        shopCode: String,
        code: String,
    ): BaseResult<GoodsInfoBean>? {
        return service.getGoodsInfo(shopCode, code)
    }

    /**
     * Printing and reprinting share SupermarketPrintTicketInfoEntity and both return
     * SupermarketPrintTicketResultInfoBean. Reprinting reaches the service's
     * printSupermarketTicketAgain.
     */
    suspend fun printSupermarketTicket(
        data: SupermarketPrintTicketInfoEntity
    ): BaseResult<SupermarketPrintTicketResultInfoBean>? {
        return service.printSupermarketTicket(data)
    }

    suspend fun reprintSupermarketTicket(
        data: SupermarketPrintTicketInfoEntity
    ): BaseResult<SupermarketPrintTicketResultInfoBean>? {
        return service.printSupermarketTicketAgain(data)
    }

    suspend fun applyShoppingOrderRefund(
        data: ShoppingOrderApplyRefundInfoEntity
    ): BaseResult<String>? {
        return service.applyShoppingOrderRefund(data)
    }

    /**
     * Takes the same entity type used to apply for the refund, so the object sent to
     * applyShoppingOrderRefund can be reused for the query.
     */
    suspend fun getShoppingOrderRefundResult(
        data: ShoppingOrderApplyRefundInfoEntity
    ): BaseResult<ShoppingOrderRefundResultInfoEntity>? {
        return service.getShoppingOrderRefundResult(data)
    }

    /**
     * Apply, query and cancel all take SupermarketOrderRefundInfoEntity and all return
     * SupermarketOrderRefundResultInfoEntity.
     */
    suspend fun applySupermarketOrderRefund(
        data: SupermarketOrderRefundInfoEntity
    ): BaseResult<SupermarketOrderRefundResultInfoEntity>? {
        return service.applySupermarketOrderRefund(data)
    }

    suspend fun getSupermarketOrderRefundResult(
        data: SupermarketOrderRefundInfoEntity
    ): BaseResult<SupermarketOrderRefundResultInfoEntity>? {
        return service.getSupermarketOrderRefundResult(data)
    }

    suspend fun cancelSupermarketOrderRefund(
        data: SupermarketOrderRefundInfoEntity
    ): BaseResult<SupermarketOrderRefundResultInfoEntity>? {
        return service.cancelSupermarketOrderRefund(data)
    }

    /**
     * Queries a single date; exportSupermarketDailyStatements covers a start and end date and
     * takes no shopCode.
     */
    suspend fun getSupermarketDailyStatements(
        shopCode: String,
        date: String,
    ): BaseResult<ArrayList<SupermarketDailyStatementInfoBean>>? {
        return service.getSupermarketDailyStatements(shopCode, date)
    }

    /**
     * This paged call is forwarded to the service's getDailyConsume. The time strings and
     * condition pass through unchanged.
     */
    suspend fun getDailyConsumeDetail(
        startTime: String,
        endTime: String,
        hospitalCode: String,
        condition: String,
        pageNumber: Int,
        pageSize: Int,
    ): BaseResult<DailyConsumeInfoBean>? {
        return service.getDailyConsume(startTime, endTime, hospitalCode, condition, pageNumber, pageSize)
    }

    /**
     * Returns DailyConsumeInfoBean2, a different type from the other daily-consume calls, by way
     * of the service's getDailyConsumeDetail.
     */
    suspend fun getDailyConsumeSummary(
        hospitalCode: String, code: String
    ): BaseResult<DailyConsumeInfoBean2>? {
        return service.getDailyConsumeDetail(hospitalCode, code)
    }

    /**
     * Takes the same filter arguments as getDailyConsumeDetail, but without paging, and returns a
     * list instead of one bean.
     */
    suspend fun getDailyConsumeList(
        startTime: String,
        endTime: String,
        hospitalCode: String,
        condition: String
    ): BaseResult<ArrayList<DailyConsumeInfoBean>>? {
        return service.getDailyConsumeList(startTime, endTime, hospitalCode, condition)
    }

    suspend fun exportSupermarketDailyStatements(
        startDate: String,
        endDate: String,
    ): BaseResult<ArrayList<SupermarketDailyStatementInfoBean>>? {
        return service.getSupermarketDailyStatementsByRange(startDate, endDate)
    }

    suspend fun getCompletedShoppingOrders(
        shopCode: String,
    ): BaseResult<ArrayList<ShoppingOrderInfoBean>>? {
        return service.getShoppingOrdersAll(shopCode)
    }

    suspend fun getRefundedShoppingOrders(
        shopCode: String,
    ): BaseResult<ArrayList<ShoppingOrderInfoBean>>? {
        return service.getShoppingOrdersFiltered(shopCode)
    }

    /**
     * state may be null and is forwarded as null; getSupermarketOrderSumDetail takes identical
     * arguments but reaches getSupermarketOrderSumByType.
     */
    suspend fun getSupermarketOrderSum(
        shopCode: String,
        state: Int?,
        type: Int,
    ): BaseResult<SupermarketOrderSumInfoBean>? {
        return service.getSupermarketOrderSum(shopCode, state, type)
    }

    suspend fun getSupermarketOrderSumDetail(
        shopCode: String,
        state: Int?,
        type: Int,
    ): BaseResult<SupermarketOrderSumInfoBean>? {
        return service.getSupermarketOrderSumByType(shopCode, state, type)
    }

    /**
     * Returns a typed ReservationOrderCommitSuccessBean.InfoEntity, while
     * submitRegistrationCommitment returns a plain String.
     */
    suspend fun submitRegistration(
        data: RegistrationInfoEntity
    ): BaseResult<ReservationOrderCommitSuccessBean.InfoEntity>? {
        return service.commitRegistration(data)
    }

    suspend fun submitRegistrationCommitment(
        data: RegistrationCommitmentInfoEntity
    ): BaseResult<String>? {
        return service.submitRegistrationCommitment(data)
    }

    companion object {

        /**
         * Null until the first getInstance call and never reset in this class, so the first
         * DataRepository passed in is kept for as long as the class stays loaded.
         */
        private var instance: ApiRepository? = null

        /**
         * 返回单例，首次调用时用 netWork 创建
         */
        @Synchronized
        fun getInstance(netWork: DataRepository): ApiRepository {
            // @Synchronized locks on the companion, so two threads making the first call cannot
            // each build an instance. Reading instance into a local once means the null check and
            // the return use the same value.
            var polymerise = instance
            // Only the first call uses netWork; later calls return the existing instance and
            // ignore the argument, even if a different DataRepository is passed.
            if (polymerise == null) {
                polymerise = ApiRepository(netWork)
                instance = polymerise
            }
            return polymerise
        }
    }
}
