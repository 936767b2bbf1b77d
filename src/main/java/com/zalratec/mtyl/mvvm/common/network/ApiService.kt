/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. On each method, the
 * annotations give the verb, the path, the query parameters, the headers or the body, and the
 * return type names the class the response body is parsed into. Retrofit turns the interface into
 * a proxy at runtime, so no method has a body. Relative paths resolve against the Retrofit base
 * URL, except where a method takes @Url or has an absolute or slash-rooted path. Every method
 * except requestLoginCall is a suspend function that returns the parsed result or throws when the
 * request fails. No state is kept between calls, and several paths are reached by more than one
 * method, which differ only in arguments or in the type the reply is read into.
 */
package com.zalratec.mtyl.mvvm.common.network

import com.zalratec.mtyl.common.bean.AddConsultRecordBean
import com.zalratec.mtyl.common.bean.BZGGBean
import com.zalratec.mtyl.common.bean.BasePaymentResultInfoBean
import com.zalratec.mtyl.common.bean.BindPhoneNumberInfoBean
import com.zalratec.mtyl.common.bean.CheckConsultStatusInfoEntity
import com.zalratec.mtyl.common.bean.CheckImageUploadInfoEntity
import com.zalratec.mtyl.common.bean.CheckImageUploadInfoEntity2
import com.zalratec.mtyl.common.bean.CommitCommentInfoEntity
import com.zalratec.mtyl.common.bean.ConsultRefundApplyInfoEntity
import com.zalratec.mtyl.common.bean.ConsultStatusBean
import com.zalratec.mtyl.common.bean.DailyConsumeInfoBean2
import com.zalratec.mtyl.common.bean.DoctorApplyPassedBean
import com.zalratec.mtyl.common.bean.DoctorApplyStatusBean
import com.zalratec.mtyl.common.bean.DoctorEaseInfoBean
import com.zalratec.mtyl.common.bean.DoctorInfoBean
import com.zalratec.mtyl.common.bean.DrugDosageFormInfoBean
import com.zalratec.mtyl.common.bean.DrugInfoBean
import com.zalratec.mtyl.common.bean.FeedbackInfoEntity
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.bean.HospitalDepartmentBean
import com.zalratec.mtyl.common.bean.HospitalInfoBean
import com.zalratec.mtyl.common.bean.HospitalServicesInfoBean
import com.zalratec.mtyl.common.bean.HospitalSomeInfoBean
import com.zalratec.mtyl.common.bean.HospitalSupportParamsInfoBean
import com.zalratec.mtyl.common.bean.LiveInfoBean
import com.zalratec.mtyl.common.bean.LiveInfoColumnsBean
import com.zalratec.mtyl.common.bean.LoginInfoBean
import com.zalratec.mtyl.common.bean.LoginSuccessBean
import com.zalratec.mtyl.common.bean.MedicalDynamicsBean
import com.zalratec.mtyl.common.bean.MedicalRecordListInfoBean
import com.zalratec.mtyl.common.bean.MedicalRecordTypeInfoBean
import com.zalratec.mtyl.common.bean.MedicalrecordInfoVerifyInfoEntity
import com.zalratec.mtyl.common.bean.PaySuccessResultBean
import com.zalratec.mtyl.common.bean.PetrievePasswordAsQuestionInfoBean
import com.zalratec.mtyl.common.bean.PharmacyBean
import com.zalratec.mtyl.common.bean.ProveMedicalRecordBean
import com.zalratec.mtyl.common.bean.RegisterBean
import com.zalratec.mtyl.common.bean.RetrievePasswordAsPhoneInfoEntity
import com.zalratec.mtyl.common.bean.RetrieveSecurityPasswordInfoBean
import com.zalratec.mtyl.common.bean.RollingPictureBean
import com.zalratec.mtyl.common.bean.STSAuthInfoEntity
import com.zalratec.mtyl.common.bean.SecurityQuestionBean
import com.zalratec.mtyl.common.bean.SetSecurityPasswordInfoEntity
import com.zalratec.mtyl.common.bean.SpecialityDepartmentBean
import com.zalratec.mtyl.common.bean.SpecialityHospitalBean
import com.zalratec.mtyl.common.bean.UpdateHeadImageInfoEntity
import com.zalratec.mtyl.common.bean.UpdateNicknameInfoBean
import com.zalratec.mtyl.common.bean.UpdatePasswordInfoEntity
import com.zalratec.mtyl.common.bean.UpdatePhoneNumberInfoBean
import com.zalratec.mtyl.common.bean.UpdateSecurityPasswordInfoBean
import com.zalratec.mtyl.common.bean.UploadImgSuccessBean
import com.zalratec.mtyl.common.bean.UserClientInfoEntity
import com.zalratec.mtyl.common.bean.UserInfoBean
import com.zalratec.mtyl.common.bean.UserOnlineStateBean
import com.zalratec.mtyl.common.bean.VerificationSecurityPasswordInfoBean
import com.zalratec.mtyl.doctor.bean.ConsultationConclusionUpdateInfoEntity
import com.zalratec.mtyl.doctor.bean.ConsultationMemberUpdateJoinTimeInfoEntity
import com.zalratec.mtyl.doctor.bean.ConsultationOrderStartInfoEntity
import com.zalratec.mtyl.doctor.bean.ConsultationPatientInfoBean
import com.zalratec.mtyl.doctor.bean.ConsultationRecordInfoBean
import com.zalratec.mtyl.doctor.bean.ConsultationRecordInfoEntity
import com.zalratec.mtyl.doctor.bean.DoctorDepartmentInfoBean
import com.zalratec.mtyl.doctor.bean.FamilyDoctorGetServiceStatusInfoBean
import com.zalratec.mtyl.doctor.bean.FamilyDoctorPaymentInfoEntity
import com.zalratec.mtyl.doctor.bean.FamilyDoctorPushMessageInfoEntity
import com.zalratec.mtyl.doctor.bean.FamilyDoctorRegionRemarkAddInfoEntity
import com.zalratec.mtyl.doctor.bean.FamilyDoctorRegionRemarkInfoBean
import com.zalratec.mtyl.doctor.bean.FamilyDoctorRegionServiceInfoBean
import com.zalratec.mtyl.doctor.bean.FamilyDoctorRegionServiceInfoEntity
import com.zalratec.mtyl.doctor.bean.FamilyDoctorSetServiceStatusInfoEntity
import com.zalratec.mtyl.doctor.bean.FamilyDoctorUserListInfoBean
import com.zalratec.mtyl.doctor.bean.HisAccountVerificationInfoBean
import com.zalratec.mtyl.doctor.bean.HisAccountVerificationInfoEntity
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean
import com.zalratec.mtyl.doctor.bean.HospitalMedicalOutpatientInfoBean
import com.zalratec.mtyl.doctor.bean.HospitalMedicalRegisterInfoBean
import com.zalratec.mtyl.doctor.bean.InHospitalDoctorInfoBean
import com.zalratec.mtyl.doctor.bean.PatientByVolunteerInfoBean
import com.zalratec.mtyl.doctor.bean.PlagueCountInfoBean
import com.zalratec.mtyl.doctor.bean.PlagueStatisticsInfoBean
import com.zalratec.mtyl.doctor.bean.PlagueSumInfoBean
import com.zalratec.mtyl.doctor.bean.SendNotifyByVolunteerInfoEntity
import com.zalratec.mtyl.doctor.bean.SpecialistTeamCreateInfoEntity
import com.zalratec.mtyl.doctor.bean.SpecialistTeamDeleteInfoEntity
import com.zalratec.mtyl.doctor.bean.SpecialistTeamUpdateInfoEntity
import com.zalratec.mtyl.doctor.bean.StatisticsAppInfoBean
import com.zalratec.mtyl.doctor.bean.StatisticsInHospitalIncomeInfoBean
import com.zalratec.mtyl.doctor.bean.StatisticsOutPatientCountInfoBean
import com.zalratec.mtyl.doctor.bean.StatisticsOutPatientIncomeInfoBean
import com.zalratec.mtyl.doctor.bean.StatisticsPaymentTypeInfoBean
import com.zalratec.mtyl.doctor.bean.StatisticsTypeInfoBean
import com.zalratec.mtyl.doctor.bean.TeachingVideoCommitHistoryInfoBean
import com.zalratec.mtyl.doctor.bean.TeachingVideoCommitInfoEntity
import com.zalratec.mtyl.doctor.bean.UpdatePatientStatusByVolunteerInfoEntity
import com.zalratec.mtyl.doctor.bean.VolunteerAddInfoEntity
import com.zalratec.mtyl.doctor.bean.VolunteerDeleteInfoEntity
import com.zalratec.mtyl.doctor.bean.VolunteerInfoBean
import com.zalratec.mtyl.doctor.bean.VolunteerUpdateInfoEntity
import com.zalratec.mtyl.mvvm.common.bean.PatientFeedbackInfoBean
import com.zalratec.mtyl.mvvm.common.bean.PatientFeedbackPatientInfoBean
import com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean
import com.zalratec.mtyl.mvvm.common.bean.base.BaseResult
import com.zalratec.mtyl.mvvm.common.bean.base.CallStatusBaseResult
import com.zalratec.mtyl.mvvm.common.bean.base.HospitalIMInfoBean
import com.zalratec.mtyl.mvvm.common.bean.base.ListBaseResult
import com.zalratec.mtyl.mvvm.common.bean.base.StatusBeanResult
import com.zalratec.mtyl.mvvm.common.bean.base.TokenBaseResult
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalBusinessVolumeStatisticsInfoBean
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalDepartmentFeeStatisticsInfoBean
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalInHospitalCountStatisticsInfoBean
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalManageInfoBean
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalPerformanceInfoBean2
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
import com.zalratec.mtyl.patient.bean.AddPatientIdCardInfoEntity
import com.zalratec.mtyl.patient.bean.AddPatientInfoEntity
import com.zalratec.mtyl.patient.bean.AddTeachingHistoryInfoEntity
import com.zalratec.mtyl.patient.bean.BuyPACSInfoEntity
import com.zalratec.mtyl.patient.bean.BuyPACSQueryInfoBean
import com.zalratec.mtyl.patient.bean.CancelOrderBean
import com.zalratec.mtyl.patient.bean.CancelOrderInfoEntity
import com.zalratec.mtyl.patient.bean.ChargesBean
import com.zalratec.mtyl.patient.bean.CheckImageStateBean
import com.zalratec.mtyl.patient.bean.CheckReportBean
import com.zalratec.mtyl.patient.bean.CheckReportResultBean
import com.zalratec.mtyl.patient.bean.CheckoutReportDetailBean
import com.zalratec.mtyl.patient.bean.CollectDoctorBean
import com.zalratec.mtyl.patient.bean.CollectDoctorInfoEntity
import com.zalratec.mtyl.patient.bean.CollectHospitalBean
import com.zalratec.mtyl.patient.bean.CollectHospitalInfoEntity
import com.zalratec.mtyl.patient.bean.ConsultDetailsSenderBean
import com.zalratec.mtyl.patient.bean.ConsultFeeBean
import com.zalratec.mtyl.patient.bean.ConsultHistoryReceiverAndSenderBean
import com.zalratec.mtyl.patient.bean.ConsultOrderCommitSuccessBean
import com.zalratec.mtyl.patient.bean.CourseOfDiseaseAfterBean
import com.zalratec.mtyl.patient.bean.DeletePatientInfoEntity
import com.zalratec.mtyl.patient.bean.DoctorDetailBean
import com.zalratec.mtyl.patient.bean.DoctorListBean
import com.zalratec.mtyl.patient.bean.DoctorRegistrationSourceAllBean
import com.zalratec.mtyl.patient.bean.DoctorRegistrationSourceSingleBean
import com.zalratec.mtyl.patient.bean.DoctorWorkTimeBean
import com.zalratec.mtyl.patient.bean.EverydayRecordBean
import com.zalratec.mtyl.patient.bean.FamilyDoctorConsultAddInfoEntity
import com.zalratec.mtyl.patient.bean.FamilyDoctorGetMessageInfoBean
import com.zalratec.mtyl.patient.bean.FamilyDoctorInfoBean
import com.zalratec.mtyl.patient.bean.FamilyDoctorUserInfoBean
import com.zalratec.mtyl.patient.bean.FamousDoctorInfoBean
import com.zalratec.mtyl.patient.bean.FirstCourseOfDiseaseBean
import com.zalratec.mtyl.patient.bean.HospitalBaseContactInfoBean
import com.zalratec.mtyl.patient.bean.HospitalBean2
import com.zalratec.mtyl.patient.bean.HospitalByFeverInfoBean
import com.zalratec.mtyl.patient.bean.HospitalByFeverRegionInfoBean
import com.zalratec.mtyl.patient.bean.HospitalGuidanceInfoBean
import com.zalratec.mtyl.patient.bean.HospitalSupportMedicalCardInfoBean
import com.zalratec.mtyl.patient.bean.InHospitalDepartmentListBean
import com.zalratec.mtyl.patient.bean.InHospitalPaymentInfoBean
import com.zalratec.mtyl.patient.bean.InHospitalPaymentInfoEntity
import com.zalratec.mtyl.patient.bean.InHospitalPaymentRecordInfoBean
import com.zalratec.mtyl.patient.bean.InHospitalRecordBean
import com.zalratec.mtyl.patient.bean.InHospitalRecordByPaymentInfoBean
import com.zalratec.mtyl.patient.bean.InHospitalReservationInfoEntity
import com.zalratec.mtyl.patient.bean.IsCollectBean
import com.zalratec.mtyl.patient.bean.LastConsultInfoBean
import com.zalratec.mtyl.patient.bean.MedicalAdviceBean
import com.zalratec.mtyl.patient.bean.MedicalCardAddInfoBean
import com.zalratec.mtyl.patient.bean.MedicalCardAddInfoEntity
import com.zalratec.mtyl.patient.bean.MedicalCardIsHospitalInfoBean
import com.zalratec.mtyl.patient.bean.MedicalCardRemoveInfoEntity
import com.zalratec.mtyl.patient.bean.MedicalRecordBean
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean
import com.zalratec.mtyl.patient.bean.MedicalRecordDetailBean
import com.zalratec.mtyl.patient.bean.MedicalRecordStatusBean
import com.zalratec.mtyl.patient.bean.MedicalSkillInfoBean
import com.zalratec.mtyl.patient.bean.MessageReferenceListBean
import com.zalratec.mtyl.patient.bean.NotifyListByPlagueInfoBean
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordInfoBean
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordPacsInfoBean
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordResponseBean
import com.zalratec.mtyl.patient.bean.ObtainVipBean
import com.zalratec.mtyl.patient.bean.ObtainVipInfoEntity
import com.zalratec.mtyl.patient.bean.OperationRecordBean
import com.zalratec.mtyl.patient.bean.OutHospitalRecordBean
import com.zalratec.mtyl.patient.bean.OutpatientPaymentForScanInfoEntity
import com.zalratec.mtyl.patient.bean.OutpatientPaymentInfoBean
import com.zalratec.mtyl.patient.bean.OutpatientPaymentInfoEntity
import com.zalratec.mtyl.patient.bean.OutpatientPaymentRecordDetailsForScanInfoBean
import com.zalratec.mtyl.patient.bean.OutpatientPaymentRecordDetailsInfoBean
import com.zalratec.mtyl.patient.bean.PatientByPlagueInfoBean
import com.zalratec.mtyl.patient.bean.PatientCommentBean
import com.zalratec.mtyl.patient.bean.PatientCommitDayInfoEntity
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.bean.PatientQueryDayInfoBean
import com.zalratec.mtyl.patient.bean.PatientRecommendCommitInfoEntity
import com.zalratec.mtyl.patient.bean.PatientRecommendInfoBean
import com.zalratec.mtyl.patient.bean.PaySignInfoEntity
import com.zalratec.mtyl.patient.bean.PhotographMedicalRecordAddInfoEntity
import com.zalratec.mtyl.patient.bean.PhotographMedicalRecordBean
import com.zalratec.mtyl.patient.bean.PhotographMedicalRecordListBean
import com.zalratec.mtyl.patient.bean.PhotographMedicalRecordUpdateInfoEntity
import com.zalratec.mtyl.patient.bean.PlagueAddPatientInfoEntity
import com.zalratec.mtyl.patient.bean.PlagueChinaTotalInfoBean
import com.zalratec.mtyl.patient.bean.PlagueDeletePatientInfoEntity
import com.zalratec.mtyl.patient.bean.PlagueNewsInfoBean
import com.zalratec.mtyl.patient.bean.PlagueUpdatePatientInfoEntity
import com.zalratec.mtyl.patient.bean.PrescriptionDetailBean
import com.zalratec.mtyl.patient.bean.PrescriptionListBean
import com.zalratec.mtyl.patient.bean.RegistrationDoctorSourceBean
import com.zalratec.mtyl.patient.bean.RegistrationDoctorSourceDetailsBean
import com.zalratec.mtyl.patient.bean.RegistrationInfoEntity
import com.zalratec.mtyl.patient.bean.RegistrationLineUpBean
import com.zalratec.mtyl.patient.bean.RegistrationOrderCloseInfoEntity
import com.zalratec.mtyl.patient.bean.RegistrationOrderDetailsBean
import com.zalratec.mtyl.patient.bean.RegistrationParamsBean
import com.zalratec.mtyl.patient.bean.RegistrationTakeNumberBean
import com.zalratec.mtyl.patient.bean.RegistrationTakeNumberInfoEntity
import com.zalratec.mtyl.patient.bean.ReservationOrderCommitSuccessBean
import com.zalratec.mtyl.patient.bean.ReservationRecordBean
import com.zalratec.mtyl.patient.bean.SearchDepartmentBean
import com.zalratec.mtyl.patient.bean.SpecialHelpBean
import com.zalratec.mtyl.patient.bean.SpecialHelpByChaperonInfoBean
import com.zalratec.mtyl.patient.bean.SpecialHelpByChaperonInfoEntity
import com.zalratec.mtyl.patient.bean.SpecialHelpByInHospitalInfoEntity
import com.zalratec.mtyl.patient.bean.SpecialHelpBySpecialistInfoEntity
import com.zalratec.mtyl.patient.bean.SpecialHelpGoodsInfoBean
import com.zalratec.mtyl.patient.bean.SpecialHelpInfoEntity
import com.zalratec.mtyl.patient.bean.SpecialHelpRefundApplyInfoEntity
import com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean
import com.zalratec.mtyl.patient.bean.SpecialistTeamMemberInfoBean
import com.zalratec.mtyl.patient.bean.TeachingRecordBean
import com.zalratec.mtyl.patient.bean.TeachingVideoBean
import com.zalratec.mtyl.patient.bean.UpdatePatientInfoBean
import com.zalratec.mtyl.patient.bean.UserVipStatusInfoBean
import com.zalratec.mtyl.patient.bean.VipDetailBean
import com.zalratec.mtyl.patient.bean.VipListBean
import com.zalratec.mtyl.patient.bean.VipRegionBean
import com.zalratec.mtyl.specialist.bean.CommitCheckUserInfoBean
import com.zalratec.mtyl.specialist.bean.GetCheckUserInfoBean
import com.zalratec.mtyl.specialist.bean.TeachLiveAddInfoEntity
import com.zalratec.mtyl.specialist.bean.TeachLiveBean
import com.zalratec.mtyl.specialist.bean.TeachLiveBuyInfoEntity
import com.zalratec.mtyl.specialist.bean.TeachLiveMainInfoBean
import com.zalratec.mtyl.specialist.bean.TeachLivePPTInfoBean
import com.zalratec.mtyl.specialist.bean.TeachLivePayCountInfoBean
import com.zalratec.mtyl.specialist.bean.TeachLiveUpdateInfoEntity
import com.zalratec.mtyl.specialist.bean.TeachLiveUpdateNoticeInfoEntity

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    /**
     * The UserClientInfoEntity is turned into the request body by the converter registered with
     * Retrofit. The reply's payload is read as a String, so the caller gets no structured result
     * beyond the wrapper.
     */
    @POST("user/action1")
    suspend fun reportUserAction(@Body clientInfoEntity: UserClientInfoEntity): BaseResult<String>

    /**
     * Takes no arguments, so the request is the bare path. The count comes back inside BaseResult
     * as a String, and a caller that needs a number must parse it.
     */
    @GET("ims/user_count")
    suspend fun getUserCount(): BaseResult<String>

    /**
     * Suspend form of the login request. The body is parsed into BaseResult carrying
     * LoginSuccessBean.InfoEntity, and an HTTP error status throws instead of returning.
     */
    @POST("user/login")
    suspend fun login(@Body body: LoginInfoBean): BaseResult<LoginSuccessBean.InfoEntity>

    /**
     * Same path and body as login, but it returns a Retrofit Call whose body is read as the whole
     * LoginSuccessBean rather than its InfoEntity. Nothing is sent until execute (blocking) or
     * enqueue (callback) runs. A Call runs only once, so a retry needs clone().
     */
    @POST("user/login")
    fun requestLoginCall(@Body body: LoginInfoBean): Call<LoginSuccessBean>

    /**
     * Returns BaseResult, while the three checks below return TokenBaseResult, so callers must
     * read the two wrappers differently.
     */
    @GET("user/account")
    suspend fun getAccountInfo(@Query("account") account: String): BaseResult<String>

    /**
     * checkMobile, checkIdCard and checkEmail share one shape: a single value in the query string
     * and a TokenBaseResult reply. For example, checkMobile with mobile "123" requests
     * user/mobile?mobile=123.
     */
    @GET("user/mobile")
    suspend fun checkMobile(@Query("mobile") mobile: String): TokenBaseResult<String>

    @GET("user/idcard")
    suspend fun checkIdCard(@Query("idcard") idcard: String): TokenBaseResult<String>

    @GET("user/email")
    suspend fun checkEmail(@Query("email") email: String): TokenBaseResult<String>

    /**
     * The full RegisterBean is converted into the POST body, and the reply uses the
     * TokenBaseResult wrapper like the other user-changing calls around it.
     */
    @POST("user/register")
    suspend fun register(@Body body: RegisterBean): TokenBaseResult<String>

    /**
     * bindPhoneNumber and updatePhoneNumber take different body types and hit different paths:
     * setUserMobile and updateUserMobile.
     */
    @POST("user/setUserMobile")
    suspend fun bindPhoneNumber(@Body body: BindPhoneNumberInfoBean): TokenBaseResult<String>

    @POST("user/updateUserMobile")
    suspend fun updatePhoneNumber(@Body body: UpdatePhoneNumberInfoBean): TokenBaseResult<String>

    /**
     * Uses the changepwd path; the body type UpdatePasswordInfoEntity carries whatever the server
     * needs to authorise the change.
     */
    @POST("user/changepwd")
    suspend fun updatePassword(@Body body: UpdatePasswordInfoEntity): TokenBaseResult<String>

    /**
     * Has no parameters, and the reply is a list of SecurityQuestionBean.InfoEntity that a
     * question-based reset can offer to the user.
     */
    @GET("security/question/list")
    suspend fun getSecurityQuestions(): BaseResult<ArrayList<SecurityQuestionBean.InfoEntity>>

    /**
     * Two reset paths exist. This one posts a question-answer body to user/restloginpwd, and
     * resetPasswordByPhone posts to the verifycode sub-path under it.
     */
    @POST("user/restloginpwd")
    suspend fun resetPasswordByQuestion(@Body body: PetrievePasswordAsQuestionInfoBean): TokenBaseResult<String>

    @POST("user/restloginpwd/verifycode")
    suspend fun resetPasswordByPhone(@Body body: RetrievePasswordAsPhoneInfoEntity): TokenBaseResult<String>

    /**
     * The four security-password calls below (set, verify, update, reset) each post their own body
     * type to a separate path under user, and each returns TokenBaseResult.
     */
    @POST("user/security_login/security_pwd")
    suspend fun setSecurityPassword(@Body body: SetSecurityPasswordInfoEntity): TokenBaseResult<String>

    @POST("user/security_login")
    suspend fun verifySecurityPassword(@Body body: VerificationSecurityPasswordInfoBean): TokenBaseResult<String>

    @POST("user/update_security_password")
    suspend fun updateSecurityPassword(@Body body: UpdateSecurityPasswordInfoBean): TokenBaseResult<String>

    @POST("user/reset_security_password")
    suspend fun resetSecurityPassword(@Body body: RetrieveSecurityPasswordInfoBean): TokenBaseResult<String>

    /**
     * Retrofit adds query parameters in signature order and sends the Int uid as decimal text. For
     * example, uid 42 becomes user/security/request/verifycode?uid=42&mobile=...&type_code=...,
     * with each value URL-encoded.
     */
    @GET("user/security/request/verifycode")
    suspend fun requestSecurityVerifyCode(
        @Query("uid") uid: Int,
        @Query("mobile") mobile: String,
        @Query("type_code") typeCode: String
    ): BaseResult<String>

    /**
     * Posts an UpdateNicknameInfoBean to user/resetUserNickname; note that this path is written in
     * camel case, unlike most paths here.
     */
    @POST("user/resetUserNickname")
    suspend fun updateNickname(@Body body: UpdateNicknameInfoBean): TokenBaseResult<String>

    /**
     * getPatientList and loadPatientList send the identical request, user/patient/list?uid=...,
     * and parse the same list type, so they return the same data.
     */
    @GET("user/patient/list")
    suspend fun getPatientList(@Query("uid") uid: Int): BaseResult<ArrayList<PatientListBean.InfoEntity>>

    @GET("user/patient/list")
    suspend fun loadPatientList(@Query("uid") uid: Int): BaseResult<ArrayList<PatientListBean.InfoEntity>>

    /**
     * The query key here is patientid, with no underscore, whereas getPatientMedicalCards sends
     * patient_id. Each endpoint receives exactly the key written in its annotation.
     */
    @GET("user/patient/info")
    suspend fun getPatientInfo(@Query("patientid") patientId: Int): BaseResult<PatientListBean.InfoEntity>

    /**
     * Adding and removing a patient return TokenBaseResult, while updatePatient below returns
     * BaseResult, so the three replies are read through different wrappers.
     */
    @POST("user/patient/add")
    suspend fun addPatient(@Body body: AddPatientInfoEntity): TokenBaseResult<String>

    @POST("user/mediacalcard/add")
    suspend fun addPatientIdCard(@Body body: AddPatientIdCardInfoEntity): TokenBaseResult<String>

    @POST("user/patient/update")
    suspend fun updatePatient(@Body body: UpdatePatientInfoBean): BaseResult<String>

    @POST("user/patient/remove")
    suspend fun removePatient(@Body body: DeletePatientInfoEntity): TokenBaseResult<String>

    /**
     * addMedicalCard and addMedicalCardByMobileAuth post the same MedicalCardAddInfoEntity. Only
     * the mobile-auth path returns a MedicalCardAddInfoBean; this one returns a String payload.
     */
    @POST("user/patient/medical/card/add")
    suspend fun addMedicalCard(@Body body: MedicalCardAddInfoEntity): BaseResult<String>

    /**
     * patientId is a String here while getPatientInfo takes an Int. Retrofit sends both as text,
     * so the query looks the same either way.
     */
    @GET("user/patient/medical/list")
    suspend fun getPatientMedicalCards(
        @Query("uid") uid: Int,
        @Query("patient_id") patientId: String
    ): BaseResult<ArrayList<MedicalRecordCardInfoBean>>

    /**
     * All five values are non-null Strings, so all five keys are always present in the query
     * string, in the order they are declared.
     */
    @GET("user/patient/medical/hospital/query")
    suspend fun queryPatientMedicalHospital(
        @Query("uid") uid: Int,
        @Query("name") name: String,
        @Query("mobile") mobile: String,
        @Query("idcard") idcard: String,
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ArrayList<MedicalCardIsHospitalInfoBean>>

    @POST("user/patient/medical/mobile/auth/add")
    suspend fun addMedicalCardByMobileAuth(@Body body: MedicalCardAddInfoEntity): BaseResult<MedicalCardAddInfoBean>

    /**
     * Removes a card by posting a MedicalCardRemoveInfoEntity; the reply carries only a String
     * payload.
     */
    @POST("user/patient/medical/remove")
    suspend fun removeMedicalCard(@Body body: MedicalCardRemoveInfoEntity): BaseResult<String>

    /**
     * uid is typed String in the favourite calls but Int in many others. Retrofit writes either as
     * text, so uid 7 is sent as uid=7 in both cases.
     */
    @GET("user/favorite/doctor/list")
    suspend fun getFavoriteDoctors(
        @Query("uid") uid: String
    ): BaseResult<ArrayList<CollectDoctorBean.InfoEntity>>

    /**
     * Adding and removing a favourite doctor post the same CollectDoctorInfoEntity type, so the
     * path alone decides whether the doctor is added or removed.
     */
    @POST("user/favorite/doctor/add")
    suspend fun addFavoriteDoctor(@Body body: CollectDoctorInfoEntity): TokenBaseResult<String>

    @POST("user/favorite/doctor/remove")
    suspend fun removeFavoriteDoctor(@Body body: CollectDoctorInfoEntity): TokenBaseResult<String>

    /**
     * Returns an IsCollectBean.InfoEntity for the uid and doctorid pair, which a screen can use to
     * set its favourite toggle before calling add or remove.
     */
    @GET("user/favorite/doctor/exists")
    suspend fun checkDoctorFavorite(
        @Query("uid") uid: String,
        @Query("doctorid") doctorid: String
    ): BaseResult<IsCollectBean.InfoEntity>

    /**
     * The hospital favourite calls mirror the doctor ones: list, add, remove and exists. They use
     * CollectHospitalInfoEntity and hospital_id in place of the doctor types.
     */
    @GET("user/favorite/hospital/list")
    suspend fun getFavoriteHospitals(
        @Query("uid") uid: String
    ): BaseResult<ArrayList<CollectHospitalBean.InfoEntity>>

    @POST("user/favorite/hospital/add")
    suspend fun addFavoriteHospital(@Body body: CollectHospitalInfoEntity): TokenBaseResult<String>

    @POST("user/favorite/hospital/remove")
    suspend fun removeFavoriteHospital(@Body body: CollectHospitalInfoEntity): TokenBaseResult<String>

    @GET("user/favorite/hospital/exists")
    suspend fun checkHospitalFavorite(
        @Query("uid") uid: String,
        @Query("hospital_id") hospitalId: String
    ): BaseResult<IsCollectBean.InfoEntity>

    /**
     * Posts an UpdateHeadImageInfoEntity; any image it refers to would come from one of the upload
     * methods at the end of this interface.
     */
    @POST("user/headimage/update")
    suspend fun updateHeadImage(@Body body: UpdateHeadImageInfoEntity): TokenBaseResult<String>

    /**
     * Reads the RegistrationParamsBean of one hospital; it has a single query key, hospital_id.
     */
    @GET("registration/params")
    suspend fun getRegistrationParams(@Query("hospital_id") hospitalId: String): BaseResult<RegistrationParamsBean>

    /**
     * The same HospitalDepartmentBean.InfoEntity list type is returned by several department
     * endpoints (registration, base, hospital, clinic and in-hospital), and each of them is a
     * distinct server path.
     */
    @GET("registration/department/list")
    suspend fun getRegistrationDepartments(
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ArrayList<HospitalDepartmentBean.InfoEntity>>

    /**
     * This path is spelled regist_source, while getRegistrationSourceTotal and
     * getRegistrationSourceInfo use reg_source. They are separate paths and are not
     * interchangeable.
     */
    @GET("registration/regist_source/info")
    suspend fun getRegistrationSourceDetail(
        @Query("hospital_id") hospitalId: String,
        @Query("schedule_item_id") scheduleItemId: String
    ): BaseResult<DoctorRegistrationSourceSingleBean.InfoEntity>

    /**
     * Returns the doctor's schedule as a list of DoctorWorkTimeBean.InfoEntity, keyed by
     * hospital_id and doctor_id.
     */
    @GET("registration/doctor_schedule/list")
    suspend fun getDoctorSchedule(
        @Query("hospital_id") hospitalId: String,
        @Query("doctor_id") doctorId: String
    ): BaseResult<ArrayList<DoctorWorkTimeBean.InfoEntity>>

    /**
     * Returns a ReservationOrderCommitSuccessBean.InfoEntity for the new registration order, which
     * the caller reads from the wrapper.
     */
    @POST("registration/add")
    suspend fun addRegistration(@Body body: RegistrationInfoEntity): BaseResult<ReservationOrderCommitSuccessBean.InfoEntity>

    /**
     * Closing and cancelling an order use different bodies and replies. close returns a String
     * payload, while cancel returns a CancelOrderBean.InfoEntity.
     */
    @POST("registration/close")
    suspend fun closeRegistrationOrder(@Body body: RegistrationOrderCloseInfoEntity): BaseResult<String>

    @POST("registration/cancel")
    suspend fun cancelRegistrationOrder(@Body body: CancelOrderInfoEntity): BaseResult<CancelOrderBean.InfoEntity>

    @GET("registration/regist_source/list")
    suspend fun getRegistrationSourceList(
        @Query("hospital_id") hospitalId: String,
        @Query("department_id") departmentId: String,
        @Query("doctor_id") doctorId: String,
        @Query("clinic_date") clinicDate: String
    ): BaseResult<ArrayList<RegistrationDoctorSourceBean>>

    /**
     * The payload is declared as Int, so the converter must read the data as a number. A textual
     * value in that slot would fail to parse and throw.
     */
    @GET("registration/reg_source/total")
    suspend fun getRegistrationSourceTotal(
        @Query("hospital_id") hospitalId: String,
        @Query("department_id") departmentId: String,
        @Query("doctor_id") doctorId: String
    ): BaseResult<Int>

    @GET("registration/reg_source/info")
    suspend fun getRegistrationSourceInfo(
        @Query("hospital_id") hospitalId: String,
        @Query("department_id") departmentId: String,
        @Query("doctor_id") doctorId: String
    ): BaseResult<ArrayList<DoctorRegistrationSourceAllBean.InfoEntity>>

    /**
     * timeSegment is an Int query value and comes first after clinic_date. Example: time_segment=1
     * is sent as the text "1".
     */
    @GET("registration/source_detail/list")
    suspend fun getRegistrationSourceDetails(
        @Query("clinic_date") clinicDate: String,
        @Query("time_segment") timeSegment: Int,
        @Query("hospital_id") hospitalId: String,
        @Query("department_id") departmentId: String,
        @Query("doctor_id") doctorId: String
    ): BaseResult<ArrayList<RegistrationDoctorSourceDetailsBean>>

    /**
     * getRegistrationList and getReservationRecords both call registration/list. This one filters
     * by hospital_id with an Int uid, and the other by bill_code with a String uid. Both page with
     * pagestart and pagesize.
     */
    @GET("registration/list")
    suspend fun getRegistrationList(
        @Query("uid") uid: Int,
        @Query("hospital_id") hospitalId: String,
        @Query("pagestart") pageStart: Int,
        @Query("pagesize") pageSize: Int
    ): BaseResult<ArrayList<ReservationRecordBean.InfoEntity>>

    @GET("registration/list")
    suspend fun getReservationRecords(
        @Query("uid") uid: String,
        @Query("bill_code") billCode: String,
        @Query("pagestart") pageStart: Int,
        @Query("pagesize") pageSize: Int
    ): BaseResult<ArrayList<ReservationRecordBean.InfoEntity>>

    /**
     * Posts a RegistrationTakeNumberInfoEntity and gets a RegistrationTakeNumberBean back.
     */
    @POST("registration/take_number")
    suspend fun takeRegistrationNumber(@Body body: RegistrationTakeNumberInfoEntity): BaseResult<RegistrationTakeNumberBean>

    /**
     * Looks up the queue state of one order by hospital_id and bill_code. Example:
     * registration/visit_status?hospital_id=H1&bill_code=B9.
     */
    @GET("registration/visit_status")
    suspend fun getRegistrationVisitStatus(
        @Query("hospital_id") hospitalId: String,
        @Query("bill_code") billCode: String
    ): BaseResult<RegistrationLineUpBean>

    /**
     * Shares bill_code with getRegistrationVisitStatus but keys on uid rather than hospital_id,
     * and parses a RegistrationOrderDetailsBean.
     */
    @GET("registration/result")
    suspend fun getRegistrationResult(
        @Query("uid") uid: String,
        @Query("bill_code") billCode: String
    ): BaseResult<RegistrationOrderDetailsBean>

    /**
     * Two endpoints report image status for a check_id: pacs_image/checkrepport/... returns
     * CheckReportResultBean.InfoEntity and pacs/pacs_image/status returns
     * CheckImageStateBean.InfoEntity.
     */
    @GET("pacs_image/checkrepport/image_status/query")
    suspend fun checkImageQuery(
        @Query("hospital_id") hospitalId: String,
        @Query("check_id") checkId: String
    ): BaseResult<CheckReportResultBean.InfoEntity>

    @GET("pacs/pacs_image/status")
    suspend fun getPacsImageStatus(
        @Query("hospital_id") hospitalId: String,
        @Query("check_id") checkId: String
    ): BaseResult<CheckImageStateBean.InfoEntity>

    /**
     * uploadPacsImage and transferVisitPacs take different body types (CheckImageUploadInfoEntity
     * and CheckImageUploadInfoEntity2) and different result wrappers.
     */
    @POST("pacs_image/upload")
    suspend fun uploadPacsImage(@Body body: CheckImageUploadInfoEntity): TokenBaseResult<String>

    @POST("transfer_visit_pacs")
    suspend fun transferVisitPacs(@Body body: CheckImageUploadInfoEntity2): BaseResult<String>

    /**
     * Returns a BasePaymentResultInfoBean, the same result type as the family-doctor contract and
     * the outpatient payment calls.
     */
    @POST("pacs/buy/create")
    suspend fun createPacsPurchase(@Body body: BuyPACSInfoEntity): BaseResult<BasePaymentResultInfoBean>

    /**
     * Fetches a ProveMedicalRecordBean.InfoEntity for uid, and verifyMedicalRecord below posts a
     * MedicalrecordInfoVerifyInfoEntity on the same hospital/medical_record prefix.
     */
    @GET("hospital/medical_record/questions")
    suspend fun getMedicalRecordQuestions(@Query("uid") uid: String): BaseResult<ProveMedicalRecordBean.InfoEntity>

    @POST("hospital/medical_record/verify")
    suspend fun verifyMedicalRecord(@Body body: MedicalrecordInfoVerifyInfoEntity): TokenBaseResult<String>

    /**
     * event_type is an Int, while the other two keys are Strings; all three are always sent.
     */
    @GET("hospital/transfer_medical_record/status")
    suspend fun getMedicalRecordTransferStatus(
        @Query("hospital_id") hospitalId: String,
        @Query("event_type") eventType: Int,
        @Query("visit_id") visitId: String
    ): BaseResult<MedicalRecordStatusBean.InfoEntity>

    /**
     * The transfer request posts an ObtainMedicalRecordInfoBean and returns
     * ObtainMedicalRecordResponseBean.InfoEntity. prepareMedicalRecordTransfer below posts an
     * ObtainMedicalRecordPacsInfoBean instead.
     */
    @POST("hospital/transfer_medical_record")
    suspend fun obtainMedicalRecordTransfer(@Body body: ObtainMedicalRecordInfoBean): BaseResult<ObtainMedicalRecordResponseBean.InfoEntity>

    @POST("hospital/medical_record/prepare_transfer")
    suspend fun prepareMedicalRecordTransfer(@Body body: ObtainMedicalRecordPacsInfoBean): TokenBaseResult<String>

    /**
     * getInHospitalRecords and getClinicRecords take the same three keys and parse the same
     * MedicalRecordBean.InfoEntity list, and differ only in the inhospital and clinic path
     * segments.
     */
    @GET("hospital/inhospital/record")
    suspend fun getInHospitalRecords(
        @Query("uid") uid: Int,
        @Query("hospital_id") hospitalId: String,
        @Query("patient_bind_id") patientBindId: Int
    ): BaseResult<ArrayList<MedicalRecordBean.InfoEntity>>

    @GET("hospital/clinic/record")
    suspend fun getClinicRecords(
        @Query("uid") uid: Int,
        @Query("hospital_id") hospitalId: String,
        @Query("patient_bind_id") patientBindId: Int
    ): BaseResult<ArrayList<MedicalRecordBean.InfoEntity>>

    /**
     * Lists a user's personal records as PhotographMedicalRecordListBean.InfoEntity. The single,
     * add, update and delete calls below work on the same medical_record_personal prefix.
     */
    @GET("emr/medical_record_personal/list")
    suspend fun getPersonalMedicalRecordList(@Query("uid") uid: Int): BaseResult<ArrayList<PhotographMedicalRecordListBean.InfoEntity>>

    /**
     * Deletion goes through a GET whose mrp_id and uid are placed in the query string, not in a
     * body.
     */
    @GET("emr/medical_record_personal/delete")
    suspend fun deletePersonalMedicalRecord(
        @Query("mrp_id") mrpId: Int,
        @Query("uid") uid: Int
    ): TokenBaseResult<String>


    @POST("emr/medical_record_personal/add")
    suspend fun addPhotographMedicalRecord(@Body bean: PhotographMedicalRecordAddInfoEntity): TokenBaseResult<String>

    /**
     * Fetches one record by uid and mrp_id. Its PhotographMedicalRecordBean.InfoEntity is a
     * different type from the update body PhotographMedicalRecordUpdateInfoEntity.
     */
    @GET("emr/medical_record_personal/single")
    suspend fun getPersonalMedicalRecord(
        @Query("uid") uid: Int, @Query("mrp_id") mrpId: Int
    ): BaseResult<PhotographMedicalRecordBean.InfoEntity>

    @POST("emr/medical_record_personal/update")
    suspend fun updatePhotographMedicalRecord(@Body bean: PhotographMedicalRecordUpdateInfoEntity): TokenBaseResult<String>


    /**
     * The general notify list pages with pagestart and pagesize. getHospitalNotifyList adds
     * hospital_id in front of the same three keys and parses the same BZGGBean list.
     */
    @GET("ims/notify")
    suspend fun getNotifyList(
        @Query("type") type: Int,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<BZGGBean>>

    @GET("ims/notify/hospital")
    suspend fun getHospitalNotifyList(
        @Query("hospital_id") hospitalId: String,
        @Query("type") type: Int,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<BZGGBean>>

    /**
     * The cacheControl string becomes the request's Cache-Control header exactly as passed;
     * whether a stored reply may be reused then depends on the OkHttp client's cache setup. The
     * eight parameters are sent in signature order.
     */
    @GET("base/hospital/list")
    suspend fun getHospitalList(
        @Header("Cache-Control") cacheControl: String,
        @Query("city") city: String,
        @Query("regionid") regionId: String,
        @Query("curlng") curlng: String,
        @Query("curlat") curlat: String,
        @Query("keyword") keyword: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<HospitalBean.InfoEntity>>

    /**
     * Same header and eight query keys as getHospitalList, but on the registration sub-path, so
     * the two methods call different lists on the server.
     */
    @GET("base/hospital/registration/list")
    suspend fun getHospitalRegistrationList(
        @Header("Cache-Control") cacheControl: String,
        @Query("city") city: String,
        @Query("regionid") regionId: String,
        @Query("curlng") curlng: String,
        @Query("curlat") curlat: String,
        @Query("keyword") keyword: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<HospitalBean.InfoEntity>>

    /**
     * The sickroom list uses the header and query set of getHospitalList, with only the path
     * changed.
     */
    @GET("base/hospital/sickroom/list")
    suspend fun getSickroomHospitalList(
        @Header("Cache-Control") cacheControl: String,
        @Query("city") city: String,
        @Query("regionid") regionId: String,
        @Query("curlng") curlng: String,
        @Query("curlat") curlat: String,
        @Query("keyword") keyword: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<HospitalBean.InfoEntity>>

    /**
     * Unlike the three lists above, this one sends no Cache-Control header and no keyword; it
     * keeps location and paging.
     */
    @GET("base_service/hospital_base/app_home/list")
    suspend fun getAppHomeHospitalList(
        @Query("city") city: String,
        @Query("regionid") regionId: String,
        @Query("curlng") curlng: String,
        @Query("curlat") curlat: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<HospitalBean.InfoEntity>>

    /**
     * Sends only city and returns the same HospitalBean.InfoEntity list type as the full search.
     */
    @GET("base/hospital/recommend/list")
    suspend fun getRecommendedHospitals(
        @Query("city") city: String
    ): BaseResult<ArrayList<HospitalBean.InfoEntity>>

    /**
     * Hits base/hospital/list like getHospitalList, but sends only city, with no header, location
     * or paging keys.
     */
    @GET("base/hospital/list")
    suspend fun getHospitalsByCity(
        @Query("city") city: String
    ): BaseResult<ArrayList<HospitalBean.InfoEntity>>

    @GET("base/hospital/department/list")
    suspend fun getHospitalDepartments(
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ArrayList<HospitalDepartmentBean.InfoEntity>>

    @GET("hospital/department/list")
    suspend fun getHospitalDepartmentList(
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ArrayList<HospitalDepartmentBean.InfoEntity>>

    @GET("base/hospital/info")
    suspend fun getHospitalInfo(
        @Query("hospital_id") hospitalId: String
    ): BaseResult<HospitalInfoBean>

    /**
     * Also base/hospital/list with only city, but the reply is parsed into
     * HospitalBean2.InfoEntity instead. The method chosen decides the class, not the request.
     */
    @GET("base/hospital/list")
    suspend fun getHospitalList2(
        @Query("city") city: String
    ): BaseResult<ArrayList<HospitalBean2.InfoEntity>>

    /**
     * Sends city, depname and paging keys, and returns the DoctorListBean.InfoEntity list shared
     * by most doctor searches.
     */
    @GET("base/doctor/list")
    suspend fun getDoctorList(
        @Query("city") city: String,
        @Query("depname") depname: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<DoctorListBean.InfoEntity>>

    @GET
    suspend fun getDoctorListByUrl(
        @Url url: String
    ): BaseResult<ArrayList<DoctorListBean.InfoEntity>>

    @GET
    suspend fun getHospitalListByUrl(
        @Url url: String
    ): BaseResult<ArrayList<HospitalBean.InfoEntity>>

    @GET
    suspend fun getDepartmentListByUrl(
        @Url url: String
    ): BaseResult<ArrayList<SearchDepartmentBean.InfoBean>>

    @GET
    suspend fun getMessageReferenceListByUrl(
        @Url url: String
    ): BaseResult<ArrayList<MessageReferenceListBean.InfoEntity>>

    /**
     * Reuses base/doctor/list but with hospital_id and department_id instead of the city, depname
     * and paging keys sent by getDoctorList.
     */
    @GET("base/doctor/list")
    suspend fun getDoctorListByDepartment(
        @Query("hospital_id") hospitalId: String,
        @Query("department_id") departmentId: String
    ): BaseResult<ArrayList<DoctorListBean.InfoEntity>>

    /**
     * Fetches one doctor's DoctorDetailBean.InfoEntity; the key is doctorid, written without an
     * underscore.
     */
    @GET("base/doctor/info")
    suspend fun getDoctorDetail(@Query("doctorid") doctorid: String): BaseResult<DoctorDetailBean.InfoEntity>

    /**
     * Pages a doctor's comments as PatientCommentBean.InfoEntity. addDoctorDiscuss below posts a
     * CommitCommentInfoEntity to the sibling add path.
     */
    @GET("base/doctor/discuss/list")
    suspend fun getDoctorDiscussList(
        @Query("doctorid") doctorid: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<PatientCommentBean.InfoEntity>>

    @POST("base/doctor/discuss/add")
    suspend fun addDoctorDiscuss(@Body body: CommitCommentInfoEntity): TokenBaseResult<String>

    /**
     * doctor_type is an Int that travels beside the String uid. The same uid can therefore return
     * different DoctorInfoBean.InfoEntity data for different doctor_type values, depending on the
     * server.
     */
    @GET("base/doctor/query_info")
    suspend fun getDoctorInfo(
        @Query("uid") uid: String,
        @Query("doctor_type") doctorType: Int
    ): BaseResult<DoctorInfoBean.InfoEntity>

    /**
     * This is the only method that returns ListBaseResult, so the banner entries are read through
     * that wrapper's fields, not BaseResult's.
     */
    @GET("base_service/scm/banner/pictures")
    suspend fun getBannerPictures(@Query("hospital_id") hospitalId: String): ListBaseResult<ArrayList<RollingPictureBean.ListEntity>>

    @POST("base_service/feedback/add")
    suspend fun addFeedback(@Body body: FeedbackInfoEntity): TokenBaseResult<String>

    /**
     * Returns the triage entries of one hospital as a HospitalGuidanceInfoBean list.
     */
    @GET("base_service/accurate_triage/user/query/list")
    suspend fun getAccurateTriageList(
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ArrayList<HospitalGuidanceInfoBean>>

    @GET("base_service/hospital_base/user/query/contact")
    suspend fun getHospitalContactInfo(@Query("hospital_id") hospitalId: String): BaseResult<HospitalBaseContactInfoBean>

    /**
     * param_name selects which hospital parameter is asked for; the reply is always parsed into
     * HospitalSupportMedicalCardInfoBean, whatever name is sent.
     */
    @GET("base_service/app_params/hospital_params")
    suspend fun getHospitalParams(
        @Query("hospital_id") hospitalId: String,
        @Query("param_name") paramName: String
    ): BaseResult<HospitalSupportMedicalCardInfoBean>

    /**
     * The PACS parameters and the service list below each take only hospital_id and return their
     * own bean type.
     */
    @GET("base_service/app_params/hospital/pacs_params")
    suspend fun getHospitalPacsParams(@Query("hospital_id") hospitalId: String): BaseResult<HospitalSupportParamsInfoBean>

    @GET("base_service/app_params/hospital_services")
    suspend fun getHospitalServices(@Query("hospital_id") hospitalId: String): BaseResult<HospitalServicesInfoBean>

    /**
     * Retrofit writes the Double time with toString. So 3600.0 is sent as "3600.0", and values of
     * ten million or more appear in exponent form, such as "1.0E7".
     */
    @GET("base_service/sts")
    suspend fun getStsAuth(
        @Query("hospital_id") hospitalId: String,
        @Query("time") time: Double
    ): BaseResult<STSAuthInfoEntity>

    /**
     * getClinicDepartments and getInHospitalDepartments differ only in the clinic and inhospital
     * path segment.
     */
    @GET("hospital/clinic/department/list")
    suspend fun getClinicDepartments(@Query("hospital_id") hospitalId: String): BaseResult<ArrayList<HospitalDepartmentBean.InfoEntity>>

    @GET("hospital/inhospital/department/list")
    suspend fun getInHospitalDepartments(@Query("hospital_id") hospitalId: String): BaseResult<ArrayList<HospitalDepartmentBean.InfoEntity>>

    /**
     * getSickroomDepartments and getSickroomDepartmentList call the same path. This one adds
     * start_date and end_date; the other sends hospital_id alone.
     */
    @GET("sickroom/department/list")
    suspend fun getSickroomDepartments(
        @Query("hospital_id") hospitalId: String,
        @Query("start_date") startDate: String,
        @Query("end_date") endDate: String
    ): BaseResult<ArrayList<InHospitalDepartmentListBean.InfoEntity>>

    @GET("sickroom/department/list")
    suspend fun getSickroomDepartmentList(
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ArrayList<InHospitalDepartmentListBean.InfoEntity>>

    /**
     * Creating a consultation returns ConsultOrderCommitSuccessBean.InfoEntity. The start and
     * finish calls below both post the same ConsultStatusBean, and their paths decide which
     * transition is requested.
     */
    @POST("consultation/single/records/add")
    suspend fun addConsultRecord(@Body body: AddConsultRecordBean): BaseResult<ConsultOrderCommitSuccessBean.InfoEntity>

    @POST("consultation/single/records/start")
    suspend fun startConsultRecord(@Body body: ConsultStatusBean): TokenBaseResult<String>

    @POST("consultation/single/records/finish")
    suspend fun finishConsultRecord(@Body body: ConsultStatusBean): TokenBaseResult<String>

    /**
     * The refund request takes its own ConsultRefundApplyInfoEntity body and returns only
     * TokenBaseResult.
     */
    @POST("consultation/single/records/apply_refund")
    suspend fun applyConsultRefund(@Body body: ConsultRefundApplyInfoEntity): TokenBaseResult<String>

    /**
     * departmentId and name are nullable. Retrofit drops a query parameter whose value is null, so
     * passing both as null sends only hospital_id, pagestart and pagesize.
     */
    @GET("consultation/single/nurse/list")
    suspend fun getNurseList(
        @Query("department_id") departmentId: String?,
        @Query("name") name: String?,
        @Query("hospital_id") hospitalId: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<DoctorListBean.InfoEntity>>

    /**
     * The received list pages by uid alone. getSentConsultRecords adds patient_id and parses the
     * same ConsultHistoryReceiverAndSenderBean.InfoBean type.
     */
    @GET("consultation/single/records/receiver/list")
    suspend fun getReceivedConsultRecords(
        @Query("uid") uid: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<ConsultHistoryReceiverAndSenderBean.InfoBean>>

    @GET("consultation/single/records/sender/list")
    suspend fun getSentConsultRecords(
        @Query("uid") uid: String,
        @Query("patient_id") patientId: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<ConsultHistoryReceiverAndSenderBean.InfoBean>>

    /**
     * Fetches one consultation by hospital_id and id as a ConsultDetailsSenderBean.InfoEntity.
     */
    @GET("consultation/single/records/info")
    suspend fun getConsultRecordInfo(
        @Query("hospital_id") hospitalId: String,
        @Query("id") id: String
    ): BaseResult<ConsultDetailsSenderBean.InfoEntity>

    /**
     * Looks up the latest consultation between a sender and a receiver; both uids are required
     * Strings.
     */
    @GET("consultation/single/records/last")
    suspend fun getLastConsultRecord(
        @Query("sender_uid") senderUid: String,
        @Query("receiver_uid") receiverUid: String
    ): BaseResult<LastConsultInfoBean.InfoEntity>

    /**
     * This is the only method that returns CallStatusBaseResult, so its reply is read through that
     * wrapper.
     */
    @POST("consultation/push/center_call")
    suspend fun pushCenterCall(@Body body: CheckConsultStatusInfoEntity): CallStatusBaseResult<String>

    /**
     * Two chat lookups by uid: the friend's profile as UserInfoBean.InfoEntity, and the online
     * state as UserOnlineStateBean.InfoEntity.
     */
    @GET("im/chat/friends/info")
    suspend fun getChatFriendInfo(
        @Query("uid") uid: String
    ): BaseResult<UserInfoBean.InfoEntity>

    @GET("im/chat/users/status")
    suspend fun getChatUserStatus(@Query("uid") uid: String): BaseResult<UserOnlineStateBean.InfoEntity>

    /**
     * Payment state is found by uid plus bill_no. Note the bill_no spelling here versus bill_code
     * in the registration and special-help calls.
     */
    @GET("payment/records/pay_status")
    suspend fun getPaymentStatus(
        @Query("uid") uid: String,
        @Query("bill_no") billNo: String
    ): BaseResult<PaySuccessResultBean.InfoEntity>

    /**
     * Posts a PaySignInfoEntity and returns TokenBaseResult<String>; the signed payload comes back
     * as that String.
     */
    @POST("payment/paysign")
    suspend fun signPayment(@Body body: PaySignInfoEntity): TokenBaseResult<String>

    /**
     * Posts to payment/apply_refund with a SpecialHelpRefundApplyInfoEntity body, not to a
     * special_help path.
     */
    @POST("payment/apply_refund")
    suspend fun applySpecialHelpRefund(
        @Body body: SpecialHelpRefundApplyInfoEntity
    ): TokenBaseResult<String>

    /**
     * The type, merchant_id and hospital_id keys are always sent; the reply is the
     * HelpGoodsTypeInfoBean list that the goods queries below work with.
     */
    @GET("special_help/supermarket/classify/query_type")
    suspend fun getSupermarketClassifyTypes(
        @Query("type") type: Int,
        @Query("merchant_id") merchantId: String,
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ArrayList<HelpGoodsTypeInfoBean>>

    /**
     * getSupermarketGoodsQuery and getSupermarketGoodsByType call the same path with different
     * keys: from plus hospital_id here, and type_id, merchant_id and hospital_id there. Both
     * return SpecialHelpGoodsInfoBean lists.
     */
    @GET("special_help/supermarket/goods/query")
    suspend fun getSupermarketGoodsQuery(
        @Query("from") from: Int,
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ArrayList<SpecialHelpGoodsInfoBean>>

    @GET("special_help/supermarket/goods/query")
    suspend fun getSupermarketGoodsByType(
        @Query("type_id") typeId: Int,
        @Query("merchant_id") merchantId: String,
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ArrayList<SpecialHelpGoodsInfoBean>>

    /**
     * The order list is keyed by uid, and getSpecialHelpOrderInfo by bill_code. Both return a list
     * of SpecialHelpBean.InfoEntity, even for a single bill.
     */
    @GET("special_help/order_list")
    suspend fun getSpecialHelpOrderList(
        @Query("uid") uid: String
    ): BaseResult<ArrayList<SpecialHelpBean.InfoEntity>>

    @GET("special_help/order_info")
    suspend fun getSpecialHelpOrderInfo(
        @Query("bill_code") billCode: String
    ): BaseResult<ArrayList<SpecialHelpBean.InfoEntity>>

    /**
     * merchantId and hospitalId are nullable, and a null value leaves its key out of the URL. For
     * example, only uid=5 is sent when both are null.
     */
    @GET("special_help/supermarket/cart/items")
    suspend fun getShoppingCartItems(
        @Query("uid") uid: Int,
        @Query("merchant_id") merchantId: String?,
        @Query("hospital_id") hospitalId: String?
    ): BaseResult<ArrayList<ShoppingCartItemInfoBean>>

    /**
     * The cart add and delete calls use different body types, and both reply with a String
     * payload.
     */
    @POST("special_help/supermarket/cart/add")
    suspend fun addShoppingCartItem(@Body bean: ShoppingCartAddInfoEntity): BaseResult<String>

    @POST("special_help/supermarket/cart_item/delete")
    suspend fun deleteShoppingCartItem(@Body bean: ShoppingCartDeleteInfoEntity): BaseResult<String>

    /**
     * The supermarket and canteen order adds post the same ShoppingCommitOrderInfoEntity, so only
     * the path decides which store receives the order.
     */
    @POST("special_help/supermarket/order/add")
    suspend fun commitSupermarketOrder(@Body bean: ShoppingCommitOrderInfoEntity): BaseResult<String>

    @POST("special_help/canteen/order/add")
    suspend fun commitCanteenOrder(@Body bean: ShoppingCommitOrderInfoEntity): BaseResult<String>

    /**
     * The supermarket and canteen commits share SpecialHelpByChaperonInfoEntity, which is also the
     * body of the chaperon and stretcher commits.
     */
    @POST("special_help/supermarket/commit")
    suspend fun commitSupermarketHelp(@Body bean: SpecialHelpByChaperonInfoEntity): BaseResult<String>

    @POST("special_help/canteen/commit")
    suspend fun commitCanteenHelp(@Body bean: SpecialHelpByChaperonInfoEntity): BaseResult<String>

    /**
     * The supermarket and canteen fedayin paths take the same SupermarketPrintTicketInfoEntity and
     * both return SupermarketPrintTicketResultInfoBean.
     */
    @POST("special_help/supermarket/fedayin")
    suspend fun printSupermarketTicket(@Body bean: SupermarketPrintTicketInfoEntity): BaseResult<SupermarketPrintTicketResultInfoBean>

    @POST("special_help/canteen/fedayin")
    suspend fun printCanteenTicket(@Body bean: SupermarketPrintTicketInfoEntity): BaseResult<SupermarketPrintTicketResultInfoBean>

    /**
     * Requires both type and merchant_id; the reply is a HelpHotGoodsInfoBean list.
     */
    @GET("special_help/supermarket/hot_sale/list")
    suspend fun getHotSaleGoods(
        @Query("type") type: Int,
        @Query("merchant_id") merchantId: String
    ): BaseResult<ArrayList<HelpHotGoodsInfoBean>>

    /**
     * Adding uses ReceiveAddressAddInfoEntity, but updating takes a ReceiveAddressInfoBean, the
     * same type getReceiveAddressList returns. An item read from the list can therefore be edited
     * and posted back.
     */
    @POST("special_help/supermarket/address/add")
    suspend fun addReceiveAddress(@Body bean: ReceiveAddressAddInfoEntity): BaseResult<String>

    @POST("special_help/supermarket/address/update")
    suspend fun updateReceiveAddress(@Body bean: ReceiveAddressInfoBean): BaseResult<String>

    @GET("special_help/supermarket/address/list")
    suspend fun getReceiveAddressList(
        @Query("hospital_id") hospitalId: String,
        @Query("uid") uid: Int
    ): BaseResult<ArrayList<ReceiveAddressInfoBean>>

    /**
     * The key is billcode, with no underscore, in all four supermarket and canteen order-list
     * calls, unlike the bill_code used elsewhere.
     */
    @GET("special_help/supermarket/order/list")
    suspend fun getSupermarketOrderList(@Query("billcode") billCode: String): BaseResult<ArrayList<ShoppingOrderInfoBean>>

    /**
     * Reordering posts a ShoppingOrderBuyAgainInfoEntity to the supermarket or canteen buy_again
     * path.
     */
    @POST("special_help/supermarket/order/buy_again")
    suspend fun buySupermarketOrderAgain(@Body bean: ShoppingOrderBuyAgainInfoEntity): BaseResult<String>

    @POST("special_help/canteen/order/buy_again")
    suspend fun buyCanteenOrderAgain(@Body bean: ShoppingOrderBuyAgainInfoEntity): BaseResult<String>

    /**
     * Both refund requests post ShoppingOrderApplyRefundInfoEntity. refund_info/add returns only a
     * String, while app_refund returns a ShoppingOrderRefundResultInfoEntity.
     */
    @POST("special_help/supermarket/refund_info/add")
    suspend fun applySupermarketRefund(@Body bean: ShoppingOrderApplyRefundInfoEntity): BaseResult<String>

    @POST("special_help/supermarket/app_refund")
    suspend fun applySupermarketAppRefund(@Body bean: ShoppingOrderApplyRefundInfoEntity): BaseResult<ShoppingOrderRefundResultInfoEntity>

    /**
     * Status updates for both stores post ShoppingOrderUpdateInfoEntity; only the path segment
     * differs.
     */
    @POST("special_help/supermarket/order_status/update")
    suspend fun updateSupermarketOrderStatus(@Body bean: ShoppingOrderUpdateInfoEntity): BaseResult<String>

    @POST("special_help/canteen/order_status/update")
    suspend fun updateCanteenOrderStatus(@Body bean: ShoppingOrderUpdateInfoEntity): BaseResult<String>

    @GET("special_help/canteen/order/list")
    suspend fun getCanteenOrderList(@Query("billcode") billCode: String): BaseResult<ArrayList<ShoppingOrderInfoBean>>

    /**
     * orderStatus is nullable; when it is null, order_status is left out and only merchant_id and
     * type_id are sent. The canteen total below follows the same rule.
     */
    @GET("special_help/supermarket_admin/order/total_num")
    suspend fun getSupermarketOrderTotal(
        @Query("merchant_id") merchantId: String,
        @Query("order_status") orderStatus: Int?,
        @Query("type_id") typeId: Int
    ): BaseResult<SupermarketOrderSumInfoBean>

    @GET("special_help/canteen_admin/order/total_num")
    suspend fun getCanteenOrderTotal(
        @Query("merchant_id") merchantId: String,
        @Query("order_status") orderStatus: Int?,
        @Query("type_id") typeId: Int
    ): BaseResult<SupermarketOrderSumInfoBean>

    /**
     * The admin lists use the same billcode key and element type as the customer order lists,
     * under the supermarket_admin and canteen_admin prefixes.
     */
    @GET("special_help/supermarket_admin/order/list")
    suspend fun getSupermarketAdminOrderList(@Query("billcode") billCode: String): BaseResult<ArrayList<ShoppingOrderInfoBean>>

    @GET("special_help/canteen_admin/order/list")
    suspend fun getCanteenAdminOrderList(@Query("billcode") billCode: String): BaseResult<ArrayList<ShoppingOrderInfoBean>>

    /**
     * The full refund, canteen refund and partial refund all take SupermarketOrderRefundInfoEntity
     * and return SupermarketOrderRefundResultInfoEntity; only the path decides the kind of refund.
     */
    @POST("special_help/supermarket_admin/merchant/refund")
    suspend fun refundSupermarketOrder(@Body bean: SupermarketOrderRefundInfoEntity): BaseResult<SupermarketOrderRefundResultInfoEntity>

    @POST("special_help/canteen_admin/merchant/refund")
    suspend fun refundCanteenOrder(@Body bean: SupermarketOrderRefundInfoEntity): BaseResult<SupermarketOrderRefundResultInfoEntity>

    @POST("special_help/supermarket_admin/merchant/refund_portion")
    suspend fun refundSupermarketOrderPortion(@Body bean: SupermarketOrderRefundInfoEntity): BaseResult<SupermarketOrderRefundResultInfoEntity>

    /**
     * Adding stock and adding canteen goods share AddSupermarketStockInfoEntity, on the
     * supermarket_admin and canteen_admin prefixes respectively.
     */
    @POST("special_help/supermarket_admin/repertory/add")
    suspend fun addSupermarketStock(@Body bean: AddSupermarketStockInfoEntity): BaseResult<String>

    @POST("special_help/canteen_admin/goods/add")
    suspend fun addCanteenGoods(@Body bean: AddSupermarketStockInfoEntity): BaseResult<String>

    /**
     * soldout and putaway post the same GoodsOnSaleInfoEntity; the path alone chooses which of the
     * two actions is requested.
     */
    @POST("special_help/supermarket_admin/goods/soldout")
    suspend fun soldOutSupermarketGoods(@Body bean: GoodsOnSaleInfoEntity): BaseResult<String>

    @POST("special_help/supermarket_admin/goods/putaway")
    suspend fun putawaySupermarketGoods(@Body bean: GoodsOnSaleInfoEntity): BaseResult<String>

    /**
     * updateSupermarketStockQuantity and updateSupermarketRepertory post to the same
     * repertory/update path with different body types: AddSupermarketStockInfoEntity and
     * UpdateCanteenInfoEntity.
     */
    @POST("special_help/supermarket_admin/repertory/update")
    suspend fun updateSupermarketStockQuantity(@Body bean: AddSupermarketStockInfoEntity): BaseResult<String>

    @POST("special_help/supermarket_admin/repertory/update")
    suspend fun updateSupermarketRepertory(@Body bean: UpdateCanteenInfoEntity): BaseResult<String>

    /**
     * status is a required Int, so it is always sent alongside merchant_id.
     */
    @GET("special_help/supermarket_admin/repertory_num/query")
    suspend fun getSupermarketStockSum(
        @Query("merchant_id") merchantId: String,
        @Query("status") status: Int
    ): BaseResult<SupermarketStockSumInfoBean>

    /**
     * Looks up one item by merchant_id and goods_code and returns a GoodsInfoBean.
     */
    @GET("special_help/supermarket_admin/repertory_goods/info")
    suspend fun getSupermarketGoodsInfo(
        @Query("merchant_id") merchantId: String,
        @Query("goods_code") goodsCode: String
    ): BaseResult<GoodsInfoBean>

    @GET("special_help/supermarket_admin/repertory/classify")
    suspend fun getSupermarketRepertoryClassify(
        @Query("merchant_id") merchantId: String,
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ArrayList<HelpGoodsTypeInfoBean>>

    /**
     * The daily check sends the date under the key dataNow, spelled exactly so; the canteen
     * version below uses the same key.
     */
    @GET("special_help/supermarket_admin/check_day/query")
    suspend fun querySupermarketDailyCheck(
        @Query("merchant_id") merchantId: String,
        @Query("dataNow") dataNow: String
    ): BaseResult<ArrayList<SupermarketDailyStatementInfoBean>>

    @GET("special_help/canteen_admin/check_day/query")
    suspend fun queryCanteenDailyCheck(
        @Query("merchant_id") merchantId: String,
        @Query("dataNow") dataNow: String
    ): BaseResult<ArrayList<SupermarketDailyStatementInfoBean>>

    /**
     * commitSpecialHelp and commitDoctorHelp post different body types to user/commit and its
     * doctor sub-path.
     */
    @POST("special_help/user/commit")
    suspend fun commitSpecialHelp(@Body bean: SpecialHelpBySpecialistInfoEntity): BaseResult<String>

    @POST("special_help/user/commit/doctor")
    suspend fun commitDoctorHelp(@Body bean: SpecialHelpInfoEntity): BaseResult<String>

    /**
     * All three keys (hospital_id, type and name) are required Strings and are always sent.
     */
    @GET("special_help/hospital_info")
    suspend fun getSpecialHelpHospitalInfo(
        @Query("hospital_id") hospitalId: String,
        @Query("type") type: String,
        @Query("name") name: String
    ): BaseResult<ArrayList<HospitalSomeInfoBean>>

    /**
     * The chaperon, supermarket, canteen and stretcher lists all take uid and return
     * SpecialHelpByChaperonInfoBean items.
     */
    @GET("special_help/chaperon/list")
    suspend fun getSpecialHelpChaperonList(
        @Query("uid") uid: String
    ): BaseResult<ArrayList<SpecialHelpByChaperonInfoBean>>

    @POST("special_help/chaperon/commit")
    suspend fun commitChaperonHelp(@Body bean: SpecialHelpByChaperonInfoEntity): BaseResult<String>

    /**
     * Each per-bill info lookup in this group (chaperon, doctor, in-hospital, supermarket,
     * canteen, stretcher) takes bill_code and returns a SpecialHelpBean.InfoEntity list.
     */
    @GET("special_help/chaperon/info")
    suspend fun getSpecialHelpChaperonInfo(
        @Query("bill_code") billCode: String
    ): BaseResult<ArrayList<SpecialHelpBean.InfoEntity>>

    @GET("special_help/supermarket/list")
    suspend fun getSupermarketHelpList(
        @Query("uid") uid: String
    ): BaseResult<ArrayList<SpecialHelpByChaperonInfoBean>>

    @GET("special_help/canteen/list")
    suspend fun getCanteenHelpList(@Query("uid") uid: String): BaseResult<ArrayList<SpecialHelpByChaperonInfoBean>>

    @GET("special_help/order_info/doctor")
    suspend fun getDoctorSpecialHelpOrder(
        @Query("bill_code") billCode: String
    ): BaseResult<ArrayList<SpecialHelpBean.InfoEntity>>

    @GET("special_help/order_info/in_hospital")
    suspend fun getInHospitalSpecialHelpOrder(
        @Query("bill_code") billCode: String
    ): BaseResult<ArrayList<SpecialHelpBean.InfoEntity>>

    @GET("special_help/supermarket/info")
    suspend fun getSupermarketHelpInfo(
        @Query("bill_code") billCode: String
    ): BaseResult<ArrayList<SpecialHelpBean.InfoEntity>>

    @GET("special_help/canteen/info")
    suspend fun getCanteenHelpInfo(
        @Query("bill_code") billCode: String
    ): BaseResult<ArrayList<SpecialHelpBean.InfoEntity>>

    @GET("special_help/stretcher/list")
    suspend fun getSpecialHelpStretcherList(
        @Query("uid") uid: String
    ): BaseResult<ArrayList<SpecialHelpByChaperonInfoBean>>

    @POST("special_help/stretcher/commit")
    suspend fun commitStretcherHelp(@Body bean: SpecialHelpByChaperonInfoEntity): BaseResult<String>

    @GET("special_help/stretcher/info")
    suspend fun getSpecialHelpStretcherInfo(
        @Query("bill_code") billCode: String
    ): BaseResult<ArrayList<SpecialHelpBean.InfoEntity>>

    /**
     * The in-hospital commit takes SpecialHelpByInHospitalInfoEntity, the only body of that type
     * here.
     */
    @POST("special_help/user/commit/in_hospital")
    suspend fun commitInHospitalHelp(@Body bean: SpecialHelpByInHospitalInfoEntity): BaseResult<String>

    /**
     * The expert and doctor applications both post CommitCheckUserInfoBean. Their info lookups
     * below both read GetCheckUserInfoBean.InfoEntity by account.
     */
    @POST("user/expert/apply")
    suspend fun applyExpertCertification(@Body body: CommitCheckUserInfoBean): TokenBaseResult<String>

    @GET("user/expert/apply/info")
    suspend fun getExpertApplyInfo(
        @Query("account") account: String
    ): BaseResult<GetCheckUserInfoBean.InfoEntity>

    /**
     * applyDoctorCertification and submitDoctorApplication post the same body to user/doctor/apply
     * and differ only in the wrapper the reply is read into (TokenBaseResult versus BaseResult).
     */
    @POST("user/doctor/apply")
    suspend fun applyDoctorCertification(@Body body: CommitCheckUserInfoBean): TokenBaseResult<String>

    @POST("user/doctor/apply")
    suspend fun submitDoctorApplication(@Body body: CommitCheckUserInfoBean): BaseResult<String>

    @GET("user/doctor/apply/info")
    suspend fun getDoctorApplyInfo(
        @Query("account") account: String
    ): BaseResult<GetCheckUserInfoBean.InfoEntity>

    /**
     * The passed list and the last application share DoctorApplyPassedBean. The first returns
     * every passed entry as a list, and the second returns one.
     */
    @GET("user/doctor/apply/passed")
    suspend fun getDoctorApplyPassedList(
        @Query("uid") uid: Int
    ): BaseResult<ArrayList<DoctorApplyPassedBean>>

    @GET("user/doctor/apply/last")
    suspend fun getLastDoctorApply(@Query("uid") uid: Int): BaseResult<DoctorApplyPassedBean>

    @GET("user/doctor/apply/status")
    suspend fun getDoctorApplyStatus(@Query("uid") uid: Int): BaseResult<DoctorApplyStatusBean>

    /**
     * Finds a user by account and parses a ConsultationPatientInfoBean.InfoEntity.
     */
    @GET("user/findUser")
    suspend fun findUserByAccount(
        @Query("account") account: String
    ): BaseResult<ConsultationPatientInfoBean.InfoEntity>

    /**
     * getTeachLiveMainList and getTeachLiveMainListAll call the same path. This one sends uid and
     * reads TeachLiveBean items, while the other sends nothing and reads TeachLiveMainInfoBean
     * items.
     */
    @GET("teaching/live/list/main")
    suspend fun getTeachLiveMainList(@Query("uid") uid: String): BaseResult<ArrayList<TeachLiveBean>>

    @GET("teaching/live/list/main")
    suspend fun getTeachLiveMainListAll(): BaseResult<ArrayList<TeachLiveMainInfoBean>>

    /**
     * The paged live list uses the lower-case pagestart and pagesize keys.
     */
    @GET("teaching/live/list")
    suspend fun getTeachLiveList(
        @Query("uid") uid: String,
        @Query("pagestart") pageStart: Int,
        @Query("pagesize") pageSize: Int
    ): BaseResult<ArrayList<TeachLiveBean>>

    /**
     * Fetches one live session by id. The pay count below is read by the same id key, while the
     * PPT list uses live_id.
     */
    @GET("teaching/live/only")
    suspend fun getTeachLiveOnly(@Query("id") id: Int): BaseResult<TeachLiveBean>

    @POST("teaching/live/add")
    suspend fun addTeachLive(@Body body: TeachLiveAddInfoEntity): BaseResult<String>

    @GET("teaching/live/pay_count")
    suspend fun getTeachLivePayCount(@Query("id") id: Int): BaseResult<TeachLivePayCountInfoBean>

    @GET("teaching/live/ppt")
    suspend fun getTeachLivePpt(@Query("live_id") liveId: Int): BaseResult<ArrayList<TeachLivePPTInfoBean>>

    /**
     * The bought check returns a String payload, and the caller has to interpret it.
     */
    @GET("teaching/live/query/isbuy")
    suspend fun checkTeachLiveBought(
        @Query("uid") uid: Int,
        @Query("id") id: Int
    ): BaseResult<String>

    @POST("teaching/live/record/add")
    suspend fun addTeachLiveRecord(@Body body: TeachLiveBuyInfoEntity): BaseResult<String>

    /**
     * Starting and finishing a live session both post TeachLiveUpdateInfoEntity; the path decides
     * which transition is requested.
     */
    @POST("teaching/live/begin")
    suspend fun beginTeachLive(@Body body: TeachLiveUpdateInfoEntity): BaseResult<String>

    @POST("teaching/live/finish")
    suspend fun finishTeachLive(@Body body: TeachLiveUpdateInfoEntity): BaseResult<String>

    /**
     * The is_like, like and unlike calls are all GETs with live_id and uid in the query, so liking
     * changes state through a query-only request. The like count below needs only live_id.
     */
    @GET("teaching/live/is_like")
    suspend fun checkTeachLiveLiked(
        @Query("live_id") liveId: Int,
        @Query("uid") uid: Int
    ): BaseResult<String>

    @GET("teaching/live/like")
    suspend fun likeTeachLive(@Query("live_id") liveId: Int, @Query("uid") uid: Int): BaseResult<String>

    @GET("teaching/live/unlike")
    suspend fun unlikeTeachLive(
        @Query("live_id") liveId: Int,
        @Query("uid") uid: Int
    ): BaseResult<String>

    @GET("teaching/live/like_count")
    suspend fun getTeachLiveLikeCount(@Query("live_id") liveId: Int): BaseResult<String>

    /**
     * Posts a TeachLiveUpdateNoticeInfoEntity to update_notice and returns a String payload.
     */
    @POST("teaching/live/update_notice")
    suspend fun updateTeachLiveNotice(@Body body: TeachLiveUpdateNoticeInfoEntity): BaseResult<String>

    /**
     * The top pictures and the keyword list both return TeachingVideoBean lists for a hospital_id;
     * getTeachingVideo below returns a single one by video_id.
     */
    @GET("teaching/video/top_pictures")
    suspend fun getTeachingVideoTopPictures(
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ArrayList<TeachingVideoBean>>

    @GET("teaching/video/list")
    suspend fun getTeachingVideoList(
        @Query("keyword") keyword: String,
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ArrayList<TeachingVideoBean>>

    @GET("teaching/video/list/one")
    suspend fun getTeachingVideo(@Query("video_id") videoId: Int): BaseResult<TeachingVideoBean>

    /**
     * Reports whether uid has paid for video_id as a String payload.
     */
    @GET("teaching/video/is_pay")
    suspend fun checkTeachingVideoPaid(
        @Query("uid") uid: Int,
        @Query("video_id") videoId: Int
    ): BaseResult<String>

    /**
     * Unlike the video calls above, the history list takes uid as a String, with pagestart and
     * pagesize.
     */
    @GET("teaching/video/record")
    suspend fun getTeachingRecords(
        @Query("uid") uid: String,
        @Query("pagestart") pageStart: Int,
        @Query("pagesize") pageSize: Int
    ): BaseResult<ArrayList<TeachingRecordBean>>

    @POST("teaching/video/record/add")
    suspend fun addTeachingHistory(@Body body: AddTeachingHistoryInfoEntity): BaseResult<String>

    @GET("teaching/easeinfo")
    suspend fun getTeachingEaseInfo(@Query("uid") uid: String): BaseResult<DoctorEaseInfoBean>

    /**
     * The doctor's commit posts TeachingVideoCommitInfoEntity. The history below filters the
     * user's submissions by an Int status.
     */
    @POST("teaching/video/doctor/commit")
    suspend fun commitTeachingVideo(@Body body: TeachingVideoCommitInfoEntity): BaseResult<String>

    @GET("teaching/video/doctor/list")
    suspend fun getTeachingVideoCommitHistory(
        @Query("uid") uid: Int,
        @Query("status") status: Int
    ): BaseResult<ArrayList<TeachingVideoCommitHistoryInfoBean>>

    /**
     * getUserVipStatus reads the user's status by uid. addVipFeeRecord posts an
     * ObtainVipInfoEntity and returns an ObtainVipBean.InfoEntity.
     */
    @GET("user/user_status")
    suspend fun getUserVipStatus(@Query("uid") uid: Int): BaseResult<UserVipStatusInfoBean>

    @POST("user/member/fee_records/add")
    suspend fun addVipFeeRecord(@Body body: ObtainVipInfoEntity): BaseResult<ObtainVipBean.InfoEntity>

    /**
     * port is a String here but an Int in the two online-status calls. Retrofit writes both as
     * text, so port=1 looks the same on the wire.
     */
    @GET("consult/records/receiver/list")
    suspend fun getReceivedConsultRecordsByPort(
        @Query("uid") uid: String,
        @Query("port") port: String
    ): BaseResult<ArrayList<ConsultHistoryReceiverAndSenderBean.InfoBean>>

    /**
     * The type argument is Void, which has no instances, so any payload slot of that type can only
     * be null. Callers read only the fields of StatusBeanResult itself.
     */
    @GET("consultation/user/online_status/query")
    suspend fun getOnlineStatus(
        @Query("uid") uid: String,
        @Query("port") port: Int
    ): StatusBeanResult<Void>

    /**
     * Sends uid, port, os and client_version as query keys on a GET; the reply uses
     * TokenBaseResult.
     */
    @GET("consultation/user/online_status/port")
    suspend fun reportOnlineStatusPort(
        @Query("uid") uid: String,
        @Query("port") port: Int,
        @Query("os") os: String,
        @Query("client_version") clientVersion: String
    ): TokenBaseResult<String>

    @GET("consultation/user/online_status/update_active")
    suspend fun updateOnlineStatusActive(
        @Query("uid") uid: String,
        @Query("port") port: String
    ): TokenBaseResult<String>

    @GET
    suspend fun getVipListByUrl(@Url url: String): BaseResult<ArrayList<VipListBean.InfoEntity>>

    /**
     * The consult fee and the product fee both return ConsultFeeBean. The first is chosen by type
     * and doctor_id, the second by product_code.
     */
    @GET("product/consult_fee")
    suspend fun getConsultFee(
        @Query("type") type: Int,
        @Query("doctor_id") doctorId: String,
        @Query("uid") uid: String,
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ConsultFeeBean>

    @GET("product/fee")
    suspend fun getProductFee(
        @Query("product_code") productCode: String,
        @Query("uid") uid: Int,
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ConsultFeeBean>

    @GET
    suspend fun getUrlTimeRangeData(
        @Url url: String, @Query("uid") uid: Int,
        @Query("start_time") start_time: String,
        @Query("end_time") end_time: String
    ): BaseResult<String>

    /**
     * The first path segment is Acc_user_status, with a capital A; HTTP paths are compared with
     * case intact.
     */
    @GET("Acc_user_status/info")
    suspend fun getAccUserStatusInfo(
        @Query("hospital_id") hospitalId: String,
        @Query("uid") uid: String
    ): BaseResult<VipDetailBean.InfoEntity>

    @GET("regional_service/member/regional_server/info")
    suspend fun getRegionalServerInfo(@Query("uid") uid: String): BaseResult<VipRegionBean.InfoEntity>

    /**
     * The path starts with a slash, so Retrofit resolves it against the host root of the base URL
     * and drops any path the base URL carries.
     */
    @GET("/api/v1.1/hospital/reports/list")
    suspend fun getHospitalReports(
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ArrayList<HospitalManageInfoBean>>

    /**
     * hospitalId is nullable; when it is null, hospital_id is omitted and the bindings are
     * filtered by uid and paging only. The copy-record list below has the same shape.
     */
    @GET("mtmchk/binding/query")
    suspend fun getCheckReportBindings(
        @Query("hospital_id") hospitalId: String?,
        @Query("uid") uid: Int,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<ReportInfoBean>>

    @GET("case_history/copy/record")
    suspend fun getCaseHistoryCopyRecords(
        @Query("hospital_id") hospitalId: String?,
        @Query("uid") uid: Int,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<ReportInfoBean>>

    /**
     * Uses camel-case pageStart and pageSize. A null name drops the name key, leaving
     * hsp_return_visit_id and paging.
     */
    @GET("return_visit/query_patient")
    suspend fun getReturnVisitPatients(
        @Query("hsp_return_visit_id") returnVisitId: Int,
        @Query("name") name: String?,
        @Query("pageStart") pageStart: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<ArrayList<PatientFeedbackPatientInfoBean>>

    /**
     * Pages the patients of one response evaluation with the camel-case paging keys;
     * res_evaluation_id is required.
     */
    @GET("return_visit/response_evaluation/patient/list")
    suspend fun getResponseEvaluationPatients(
        @Query("res_evaluation_id") resEvaluationId: Int,
        @Query("pageStart") pageStart: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<ArrayList<PatientFeedbackPatientInfoBean>>

    /**
     * A null doctorId drops doctor_id from the query, so only the paging keys are sent.
     */
    @GET("return_visit/response_evaluation/visit/list")
    suspend fun getResponseEvaluationVisits(
        @Query("doctor_id") doctorId: String?,
        @Query("pageStart") pageStart: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<ArrayList<PatientFeedbackInfoBean>>

    // By default the whole list is requested as a single page
    @GET("return_visit/im_list")
    suspend fun getHospitalIMInfoList(
        @Query("pageStart") pageStart: Int = 0,
        @Query("pageSize") pageSize: Int = Int.MAX_VALUE
    ): BaseResult<ArrayList<HospitalIMInfoBean>>

    /**
     * Four methods call inpatient_course_record/list with the same three keys and differ only in
     * the class the reply is parsed into. The method chosen, together with the kind value, decides
     * how the records are read.
     */
    @GET("inpatient_course_record/list")
    suspend fun getEverydayRecords(
        @Query("hospital_id") hospitalId: String,
        @Query("visit_id") visitId: String,
        @Query("kind") kind: Int
    ): BaseResult<ArrayList<EverydayRecordBean.InfoEntity>>

    /**
     * advice_type is an Int filter placed before the lower-case paging keys.
     */
    @GET("emr/inpatient_advice/list")
    suspend fun getInpatientAdviceList(
        @Query("hospital_id") hospitalId: String,
        @Query("visit_id") visitId: String,
        @Query("advice_type") adviceType: Int,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<MedicalAdviceBean.InfoEntity>>

    /**
     * Returns outpatient records for a visit as MedicalRecordDetailBean items; there are no paging
     * keys.
     */
    @GET("hospital/outpatient_medical_record/list")
    suspend fun getOutpatientMedicalRecords(
        @Query("hospital_id") hospitalId: String,
        @Query("visit_id") visitId: String
    ): BaseResult<ArrayList<MedicalRecordDetailBean>>

    /**
     * The trailing comma after the last parameter is accepted Kotlin syntax and changes nothing in
     * the request.
     */
    @GET("emr/inhospital/consumption_list/records/last_time")
    suspend fun getInHospitalLastConsumptionRecord(
        @Query("hospital_id") hospitalId: String,
        @Query("idcard") idcard: String,
    ): BaseResult<DailyConsumeInfoBean2>

    /**
     * Returns one DailyConsumeInfoBean (not a list), even though it sends paging keys. The
     * discharge abstract below returns a list of the same type.
     */
    @GET("emr/inhospital/consumption_list/daily_statistical")
    suspend fun getDailyStatistical(
        @Query("hospital_id") hospitalId: String,
        @Query("idcard") idcard: String,
        @Query("begin_date") begin_date: String,
        @Query("end_date") end_date: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<DailyConsumeInfoBean>

    /**
     * Keys on ihspcode instead of idcard and sends the begin_date and end_date range.
     */
    @GET("emr/inhospital/consumption_list/discharge_abstract")
    suspend fun getDischargeAbstractConsumption(
        @Query("hospital_id") hospitalId: String,
        @Query("ihspcode") ihspcode: String,
        @Query("begin_date") begin_date: String,
        @Query("end_date") end_date: String
    ): BaseResult<ArrayList<DailyConsumeInfoBean>>

    /**
     * getEmrRecords adds emr_content_name to the keys of getEmrContentIds. A caller can read the
     * content types first and then ask for the records of one of them.
     */
    @GET("emr/records")
    suspend fun getEmrRecords(
        @Query("uid") uid: Int,
        @Query("event_type") eventType: Int,
        @Query("hospital_id") hospitalId: String,
        @Query("visit_id") visitId: String,
        @Query("emr_content_name") emrContentName: String,
    ): BaseResult<ArrayList<MedicalRecordListInfoBean>>

    @GET("emr/emr_content_ids")
    suspend fun getEmrContentIds(
        @Query("uid") uid: Int,
        @Query("event_type") eventType: Int,
        @Query("hospital_id") hospitalId: String,
        @Query("visit_id") visitId: String,
    ): BaseResult<ArrayList<MedicalRecordTypeInfoBean>>

    @GET("inpatient_course_record/list")
    suspend fun getFirstCourseRecords(
        @Query("hospital_id") hospitalId: String,
        @Query("visit_id") visitId: String,
        @Query("kind") kind: Int
    ): BaseResult<ArrayList<FirstCourseOfDiseaseBean.InfoEntity>>

    @GET("inpatient_course_record/list")
    suspend fun getInpatientCourseRecords(
        @Query("hospital_id") hospitalId: String,
        @Query("visit_id") visitId: String,
        @Query("kind") kind: Int
    ): BaseResult<ArrayList<CourseOfDiseaseAfterBean.InfoEntity>>

    @GET("hospital/inpatient_records/list")
    suspend fun getInHospitalRecordList(
        @Query("hospital_id") hospitalId: String,
        @Query("visit_id") visitId: String
    ): BaseResult<ArrayList<InHospitalRecordBean.InfoEntity>>

    @GET("inpatient_course_record/list")
    suspend fun getOperationRecords(
        @Query("hospital_id") hospitalId: String,
        @Query("visit_id") visitId: String,
        @Query("kind") kind: Int
    ): BaseResult<ArrayList<OperationRecordBean.InfoEntity>>

    /**
     * report_type and event_type are both Ints and are always sent together with hospital_id and
     * visit_id.
     */
    @GET("emr/hospital/check_report/list")
    suspend fun getCheckReportList(
        @Query("hospital_id") hospitalId: String,
        @Query("visit_id") visitId: String,
        @Query("report_type") reportType: Int,
        @Query("event_type") eventType: Int
    ): BaseResult<ArrayList<CheckReportBean.InfoEntity>>

    /**
     * Fetches the detail lines of one check_id, the same key used by the PACS image-status calls.
     */
    @GET("emr/hospital/check_detail/list")
    suspend fun getCheckReportDetails(
        @Query("hospital_id") hospitalId: String,
        @Query("check_id") checkId: String
    ): BaseResult<ArrayList<CheckoutReportDetailBean.InfoEntity>>

    @GET("hospital/inpatient_outsummary/list")
    suspend fun getOutHospitalSummaryList(
        @Query("hospital_id") hospitalId: String,
        @Query("visit_id") visitId: String
    ): BaseResult<ArrayList<OutHospitalRecordBean.InfoEntity>>

    /**
     * The prescription list is keyed by visit_id. getPrescriptionDetails below is keyed by
     * prescribe_id, which the caller takes from a list item.
     */
    @GET("emr/hospital/outpatient_prescribe/list")
    suspend fun getOutpatientPrescriptions(
        @Query("hospital_id") hospitalId: String,
        @Query("visit_id") visitId: String
    ): BaseResult<ArrayList<PrescriptionListBean>>

    @GET("emr/hospital/outpatient_prescribe_detail/list")
    suspend fun getPrescriptionDetails(
        @Query("hospital_id") hospitalId: String,
        @Query("prescribe_id") prescribeId: String
    ): BaseResult<ArrayList<PrescriptionDetailBean>>

    /**
     * Reads the visit's charges as ChargesBean.InfoEntity; event_type is an Int filter.
     */
    @GET("emr/hospital/expense_invoices/list")
    suspend fun getExpenseInvoices(
        @Query("hospital_id") hospitalId: String,
        @Query("visit_id") visitId: String,
        @Query("event_type") eventType: Int
    ): BaseResult<ArrayList<ChargesBean.InfoEntity>>

    /**
     * event_type is a String here, unlike the Int used on the EMR paths. Retrofit sends both as
     * text.
     */
    @GET("hospital/medical_record/list")
    suspend fun getMedicalRecordList(
        @Query("idcard") idcard: String,
        @Query("event_type") eventType: String
    ): BaseResult<ArrayList<MedicalRecordBean.InfoEntity>>


    /**
     * Pages the pharmacy list of one Int medical_info_id.
     */
    @GET("ims/pharmacy/list")
    suspend fun getPharmacyList(
        @Query("medical_info_id") medical_info_id: Int,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<PharmacyBean>>


    /**
     * The region is sent as regionid, with no underscore, although the parameter is named
     * region_id in code.
     */
    @GET("ims/dynamics")
    suspend fun getMedicalDynamics(
        @Query("city") city: String,
        @Query("regionid") region_id: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<MedicalDynamicsBean>>

    /**
     * markDynamicsRead, markHospitalNotifyRead and praiseHospitalNotify are GETs that carry only
     * an Int id.
     */
    @GET("ims/dynamics/read")
    suspend fun markDynamicsRead(
        @Query("id") id: Int
    ): BaseResult<String>

    @GET("ims/notify/hospital/read")
    suspend fun markHospitalNotifyRead(
        @Query("id") id: Int
    ): BaseResult<String>

    @GET("ims/notify/hospital/praise")
    suspend fun praiseHospitalNotify(
        @Query("id") id: Int
    ): BaseResult<String>

    /**
     * type and type2 are Ints, and type3 is a String; all six keys are always sent.
     * getLiveInfoItems below takes only the two Int types.
     */
    @GET("ims/liveinfo")
    suspend fun getLiveInfoList(
        @Query("type") type: Int,
        @Query("type2") type2: Int,
        @Query("type3") type3: String,
        @Query("region_id") regionId: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<LiveInfoBean>>

    @GET("ims/liveinfo/item")
    suspend fun getLiveInfoItems(
        @Query("type") type: Int,
        @Query("type2") type2: Int
    ): BaseResult<ArrayList<LiveInfoColumnsBean>>

    @GET("ims/liveinfo_columns")
    suspend fun getLiveInfoColumns(): BaseResult<ArrayList<LiveInfoColumnsBean>>

    /**
     * Recommendations are filtered by illness_code and region_id. The history below is per uid,
     * and getPatientRecommendDetail reads one recommendation by id.
     */
    @GET("ims/patient_recommend/get")
    suspend fun getPatientRecommendations(
        @Query("illness_code") illness_code: String,
        @Query("region_id") regionId: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<PatientRecommendInfoBean>>

    @GET("ims/patient_recommend/history")
    suspend fun getPatientRecommendHistory(
        @Query("uid") uid: Int,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<PatientRecommendInfoBean>>

    @GET("ims/patient_recommend/one")
    suspend fun getPatientRecommendDetail(
        @Query("id") id: Int
    ): BaseResult<PatientRecommendInfoBean>

    @POST("ims/patient_recommend/commit")
    suspend fun commitPatientRecommend(@Body body: PatientRecommendCommitInfoEntity): BaseResult<String>

    /**
     * Famous doctors are filtered by pub_dep_code and region_id and returned as
     * FamousDoctorInfoBean items.
     */
    @GET("ims/famous/doctor")
    suspend fun getFamousDoctors(
        @Query("pub_dep_code") pubDepCode: String,
        @Query("region_id") regionId: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<FamousDoctorInfoBean>>

    /**
     * The medical-info search and getNewDrugs below both return DrugInfoBean lists; the second
     * filters by form_id, taken from the getDrugDosageForms reply.
     */
    @GET("ims/medical_info/list")
    suspend fun getMedicalInfoList(
        @Query("illness_code") illnessCode: String,
        @Query("like_name") likeName: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<DrugInfoBean>>

    @GET("ims/drug/dosage_form")
    suspend fun getDrugDosageForms(): BaseResult<ArrayList<DrugDosageFormInfoBean>>

    @GET("ims/drug/new")
    suspend fun getNewDrugs(
        @Query("illness_code") illnessCode: String,
        @Query("form_id") formId: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<DrugInfoBean>>

    /**
     * The skills list pages by illness_code and region_id, and markMedicalSkillRead below marks
     * one entry by id.
     */
    @GET("ims/medical/skill")
    suspend fun getMedicalSkills(
        @Query("illness_code") illness_code: String,
        @Query("region_id") regionId: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<MedicalSkillInfoBean>>

    @GET("ims/medical/skill/read")
    suspend fun markMedicalSkillRead(
        @Query("id") id: Int
    ): BaseResult<String>

    @GET("ims/speciality/department/list")
    suspend fun getSpecialityDepartmentList(
        @Query("illness_code") illness_code: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<SpecialityDepartmentBean>>

    /**
     * getSpecialityHospitalList and getSpecialityHospitalsByDepartment call the same path. The
     * first sends hospital_id only, and the second sends department, illness, region and paging
     * keys.
     */
    @GET("ims/speciality/hospital/list")
    suspend fun getSpecialityHospitalList(
        @Query("hospital_id") hospital_id: String
    ): BaseResult<ArrayList<SpecialityHospitalBean>>

    @GET("ims/speciality/hospital/list")
    suspend fun getSpecialityHospitalsByDepartment(
        @Query("pub_dep_code") pubDepCode: String,
        @Query("illness_code") illnessCode: String,
        @Query("regionid") regionId: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<SpecialityHospitalBean>>

    /**
     * The policy list is parsed as BZGGBean items, the same type as the notify lists.
     */
    @GET("ims/policy")
    suspend fun getPolicyList(
        @Query("hospital_id") hospitalId: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<BZGGBean>>

    /**
     * Retrofit writes the Double coordinates with toString; for example, lng 116.39 is sent as
     * 116.39. Paging uses the camel-case keys.
     */
    @GET("fever_clinic/hospital/list")
    suspend fun getFeverClinicHospitalList(
        @Query("county_id") countyId: String,
        @Query("lng") lng: Double,
        @Query("lat") lat: Double,
        @Query("pageStart") pageStart: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<ArrayList<HospitalByFeverInfoBean>>

    /**
     * Looks up fever clinics by city_name and returns HospitalByFeverRegionInfoBean items.
     */
    @GET("fever_clinic/hospital/query_feverclinic")
    suspend fun getFeverClinicsByCity(
        @Query("city_name") cityName: String,
        @Query("pageStart") pageStart: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<ArrayList<HospitalByFeverRegionInfoBean>>

    /**
     * getPlaguePatientsByUid and getPlaguePatientsByCounty call the same query_patient path. One
     * sends uid and reads PatientByPlagueInfoBean, the other sends county_id with paging and reads
     * PatientByVolunteerInfoBean.
     */
    @GET("epidemic_situation/patient/query_patient")
    suspend fun getPlaguePatientsByUid(
        @Query("uid") uid: String
    ): BaseResult<ArrayList<PatientByPlagueInfoBean>>

    /**
     * The count and sum queries take the same date and city_id keys; the count returns a list, the
     * sum a single PlagueSumInfoBean.
     */
    @GET("epidemic_situation/patient/query_patientcount")
    suspend fun getPlagueCount(
        @Query("date") date: String,
        @Query("city_id") cityId: String
    ): BaseResult<ArrayList<PlagueCountInfoBean>>

    @GET("epidemic_situation/patient/query_quarantineinhospital")
    suspend fun getQuarantineInHospitalStatistics(
        @Query("city_id") cityId: String
    ): BaseResult<ArrayList<PlagueStatisticsInfoBean>>

    /**
     * All six keys are non-null and always sent, with the date range given as strings in the
     * format the server expects.
     */
    @GET("epidemic_situation/patient/query_inform")
    suspend fun queryPlagueNotifications(
        @Query("uid") uid: String,
        @Query("accepter_county_id") accepterCountyId: String,
        @Query("start_date") startDate: String,
        @Query("end_date") endDate: String,
        @Query("pageStart") pageStart: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<ArrayList<NotifyListByPlagueInfoBean>>

    @GET("epidemic_situation/patient/query_patient")
    suspend fun getPlaguePatientsByCounty(
        @Query("county_id") countyId: String,
        @Query("pageStart") pageStart: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<ArrayList<PatientByVolunteerInfoBean>>

    /**
     * Combines uid, patient_id, a date range and county_id with camel-case paging; every key is
     * sent.
     */
    @GET("epidemic_situation/patient/query_patientregister")
    suspend fun queryPlagueRegisters(
        @Query("uid") uid: String,
        @Query("patient_id") patientId: String,
        @Query("start_date") startDate: String,
        @Query("end_date") endDate: String,
        @Query("county_id") countyId: String,
        @Query("pageStart") pageStart: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<ArrayList<PatientQueryDayInfoBean>>

    @GET("epidemic_situation/patient/query_patientsum")
    suspend fun getPlagueSum(
        @Query("date") date: String,
        @Query("city_id") cityId: String
    ): BaseResult<PlagueSumInfoBean>

    /**
     * Returns one VolunteerInfoBean for uid; getVolunteerList below pages the same type.
     */
    @GET("epidemic_situation/user/query")
    suspend fun getVolunteerInfo(
        @Query("uid") uid: String
    ): BaseResult<VolunteerInfoBean>

    @GET("epidemic_situation/user/query_volunteerlist")
    suspend fun getVolunteerList(
        @Query("uid") uid: String,
        @Query("pageStart") pageStart: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<ArrayList<VolunteerInfoBean>>

    /**
     * The news list and markEpidemicNewsRead sit under epidemic_news, not epidemic_situation.
     */
    @GET("epidemic_news/list")
    suspend fun getEpidemicNewsList(
        @Query("pageStart") pageStart: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<ArrayList<PlagueNewsInfoBean>>

    @GET("epidemic_news/read")
    suspend fun markEpidemicNewsRead(
        @Query("id") id: Int
    ): BaseResult<String>

    /**
     * Takes no parameters and returns one PlagueChinaTotalInfoBean.
     */
    @GET("epidemic_situation/china/querylist")
    suspend fun getPlagueChinaTotal(): BaseResult<PlagueChinaTotalInfoBean>

    /**
     * Each patient change posts its own entity type. Removal goes through the update_patientstatus
     * path with a PlagueDeletePatientInfoEntity body.
     */
    @POST("epidemic_situation/patient/add")
    suspend fun addPlaguePatient(@Body body: PlagueAddPatientInfoEntity): BaseResult<String>

    @POST("epidemic_situation/patient/update_patient")
    suspend fun updatePlaguePatient(@Body body: PlagueUpdatePatientInfoEntity): BaseResult<String>

    @POST("epidemic_situation/patient/update_patientstatus")
    suspend fun deletePlaguePatient(@Body body: PlagueDeletePatientInfoEntity): BaseResult<String>

    /**
     * Daily register entries, notices and health-status changes post three distinct body types
     * under epidemic_situation/patient.
     */
    @POST("epidemic_situation/patient/add_patientregister")
    suspend fun addPatientRegister(@Body body: PatientCommitDayInfoEntity): BaseResult<String>

    @POST("epidemic_situation/patient/add_inform")
    suspend fun sendNotifyByVolunteer(@Body body: SendNotifyByVolunteerInfoEntity): BaseResult<String>

    @POST("epidemic_situation/patient/update_healthstatus")
    suspend fun updatePatientHealthStatus(@Body body: UpdatePatientStatusByVolunteerInfoEntity): BaseResult<String>

    /**
     * Volunteers are added and updated under user/volunteer, but deleted through
     * user/del_volunteer.
     */
    @POST("epidemic_situation/user/volunteer/add")
    suspend fun addVolunteer(@Body body: VolunteerAddInfoEntity): BaseResult<String>

    @POST("epidemic_situation/user/volunteer/update")
    suspend fun updateVolunteer(@Body body: VolunteerUpdateInfoEntity): BaseResult<String>

    @POST("epidemic_situation/user/del_volunteer")
    suspend fun deleteVolunteer(@Body body: VolunteerDeleteInfoEntity): BaseResult<String>

    /**
     * The commitment is posted to epidemic_situation/promise/add with a
     * RegistrationCommitmentInfoEntity body.
     */
    @POST("epidemic_situation/promise/add")
    suspend fun addRegistrationCommitment(@Body body: RegistrationCommitmentInfoEntity): BaseResult<String>

    /**
     * Reads one SpecialistTeamInfoBean by uid; the list below pages the same type with camel-case
     * keys.
     */
    @GET("expert_team/info")
    suspend fun getSpecialistTeamInfo(@Query("uid") uid: Int): BaseResult<SpecialistTeamInfoBean>

    @GET("expert_team/list")
    suspend fun getSpecialistTeamList(
        @Query("pageStart") pageStart: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<ArrayList<SpecialistTeamInfoBean>>

    /**
     * Applying, dissolving and updating a team each post their own entity type under expert_team.
     */
    @POST("expert_team/apply")
    suspend fun applySpecialistTeam(@Body bean: SpecialistTeamCreateInfoEntity): BaseResult<String>

    @POST("expert_team/dissolve")
    suspend fun dissolveSpecialistTeam(@Body bean: SpecialistTeamDeleteInfoEntity): BaseResult<String>

    @POST("expert_team/update")
    suspend fun updateSpecialistTeam(@Body bean: SpecialistTeamUpdateInfoEntity): BaseResult<String>

    /**
     * expert_team_id is passed as a String.
     */
    @GET("expert_team/member/list")
    suspend fun getSpecialistTeamMembers(@Query("expert_team_id") expertTeamId: String): BaseResult<ArrayList<SpecialistTeamMemberInfoBean>>

    /**
     * This change goes through a GET, with the two service values as query strings, and returns
     * TokenBaseResult.
     */
    @GET("consultation/setting/doctor_service")
    suspend fun updateDoctorServiceSetting(
        @Query("uid") uid: String,
        @Query("consulting_service") consultingService: String,
        @Query("consulting_group_service") consultingGroupService: String
    ): TokenBaseResult<String>

    /**
     * doctor_type is an Int filter beside city, with lower-case paging keys.
     */
    @GET("consultation/counselor/doctor/list")
    suspend fun getCounselorDoctorList(
        @Query("city") city: String,
        @Query("doctor_type") doctorType: Int,
        @Query("pagestart") pageStart: Int,
        @Query("pagesize") pageSize: Int
    ): BaseResult<ArrayList<DoctorListBean.InfoEntity>>


    /**
     * Ten keys, all required, are sent in the order shown. Filters the caller does not want still
     * travel with whatever value is passed.
     */
    @GET("family_doctor/doctor/list")
    suspend fun getFamilyDoctorList(
        @Query("city") city: String,
        @Query("expert_level") expertLevel: String,
        @Query("regionid") regionId: String,
        @Query("depname") depname: String,
        @Query("pub_dep_code") pubDepCode: String,
        @Query("regionsvc_uuid") regionSvcUuid: String,
        @Query("name") name: String,
        @Query("hospital_id") hospitalId: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<DoctorListBean.InfoEntity>>

    @GET
    suspend fun getDoctorListByUrlWithFilters(
        @Url url: String,
        @Header("Cache-Control") cacheControl: String,
        @Query("city") city: String,
        @Query("expert_level") expertLevel: String,
        @Query("regionid") regionId: String,
        @Query("depname") depname: String,
        @Query("pub_dep_code") pubDepCode: String,
        @Query("regionsvc_uuid") regionSvcUuid: String,
        @Query("name") name: String,
        @Query("hospital_id") hospitalId: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<DoctorListBean.InfoEntity>>

    /**
     * Sends the Cache-Control header plus fifteen query keys. Compared with
     * getRegistrationDepartmentDoctorList, only begin_date and end_date are missing.
     */
    @GET("registration/doctor/list")
    suspend fun getRegistrationDoctorList(
        @Header("Cache-Control") cacheControl: String,
        @Query("city") city: String,
        @Query("regionid") regionId: String,
        @Query("curlng") curlng: String,
        @Query("curlat") curlat: String,
        @Query("depname") depname: String,
        @Query("hospital_id") hospitalId: String,
        @Query("department_id") departmentId: String,
        @Query("titleid") titleid: String,
        @Query("expert_level") expertLevel: String,
        @Query("regionsvc_uuid") regionSvcUuid: String,
        @Query("name") name: String,
        @Query("pub_dep_code") pubDepCode: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<DoctorListBean.InfoEntity>>

    /**
     * Extends the registration doctor search with a begin_date and end_date range; seventeen query
     * keys are always sent.
     */
    @GET("registration/hospital/department/doctor/list")
    suspend fun getRegistrationDepartmentDoctorList(
        @Header("Cache-Control") cacheControl: String,
        @Query("city") city: String,
        @Query("regionid") regionId: String,
        @Query("curlng") curlng: String,
        @Query("curlat") curlat: String,
        @Query("depname") depname: String,
        @Query("hospital_id") hospitalId: String,
        @Query("department_id") departmentId: String,
        @Query("titleid") titleid: String,
        @Query("expert_level") expertLevel: String,
        @Query("regionsvc_uuid") regionSvcUuid: String,
        @Query("name") name: String,
        @Query("pub_dep_code") pubDepCode: String,
        @Query("begin_date") beginDate: String,
        @Query("end_date") endDate: String,
        @Query("pagestart") pagestart: Int,
        @Query("pagesize") pagesize: Int
    ): BaseResult<ArrayList<DoctorListBean.InfoEntity>>

    /**
     * The service-status and region-service-status pairs both read
     * FamilyDoctorGetServiceStatusInfoBean and write FamilyDoctorSetServiceStatusInfoEntity; only
     * the path tells them apart.
     */
    @GET("family_doctor/doctor/service_status/query")
    suspend fun getFamilyDoctorServiceStatus(
        @Query("uid") uid: Int
    ): BaseResult<FamilyDoctorGetServiceStatusInfoBean>

    @POST("family_doctor/doctor/service_status")
    suspend fun setFamilyDoctorServiceStatus(
        @Body entity: FamilyDoctorSetServiceStatusInfoEntity
    ): BaseResult<String>

    @GET("family_doctor/doctor/region_service_status/query")
    suspend fun getFamilyDoctorRegionServiceStatus(
        @Query("uid") uid: Int
    ): BaseResult<FamilyDoctorGetServiceStatusInfoBean>

    @POST("family_doctor/doctor/region_service_status")
    suspend fun setFamilyDoctorRegionServiceStatus(
        @Body entity: FamilyDoctorSetServiceStatusInfoEntity
    ): BaseResult<String>

    /**
     * Reads a doctor's service regions by doctor_id; updates go back as
     * FamilyDoctorRegionServiceInfoEntity.
     */
    @GET("family_doctor/doctor/service_region/query")
    suspend fun getFamilyDoctorServiceRegions(
        @Query("doctor_id") doctorId: String
    ): BaseResult<ArrayList<FamilyDoctorRegionServiceInfoBean>>

    @POST("family_doctor/doctor/service_region/update")
    suspend fun updateFamilyDoctorServiceRegion(
        @Body entity: FamilyDoctorRegionServiceInfoEntity
    ): BaseResult<String>

    /**
     * The contracted users and region users lists both take doctor_uid and return
     * FamilyDoctorUserListInfoBean items.
     */
    @GET("family_doctor/doctor/contracte/users")
    suspend fun getFamilyDoctorContractUsers(
        @Query("doctor_uid") doctor_uid: Int
    ): BaseResult<ArrayList<FamilyDoctorUserListInfoBean>>


    @GET("family_doctor/doctor/region/users")
    suspend fun getFamilyDoctorRegionUsers(
        @Query("doctor_uid") doctor_uid: Int
    ): BaseResult<ArrayList<FamilyDoctorUserListInfoBean>>

    /**
     * Remarks are filtered by doctor, an Int region_id and a house_name string.
     */
    @GET("family_doctor/doctor/remark/query")
    suspend fun getFamilyDoctorRegionRemarks(
        @Query("doctor_uid") doctorUid: Int,
        @Query("region_id") regionId: Int,
        @Query("house_name") houseName: String
    ): BaseResult<ArrayList<FamilyDoctorRegionRemarkInfoBean>>

    @POST("family_doctor/doctor/remark/add")
    suspend fun addFamilyDoctorRegionRemark(
        @Body entity: FamilyDoctorRegionRemarkAddInfoEntity
    ): BaseResult<String>

    /**
     * The same FamilyDoctorUserInfoBean type is read here and posted by both
     * commitFamilyDoctorUserInfo and updateFamilyDoctorUserInfo.
     */
    @GET("family_doctor/user/query_info")
    suspend fun getFamilyDoctorUserInfo(
        @Query("uid") uid: Int
    ): BaseResult<FamilyDoctorUserInfoBean>

    @POST("family_doctor/user/commit_info")
    suspend fun commitFamilyDoctorUserInfo(
        @Body entity: FamilyDoctorUserInfoBean
    ): BaseResult<String>

    @POST("family_doctor/user/update_info")
    suspend fun updateFamilyDoctorUserInfo(
        @Body entity: FamilyDoctorUserInfoBean
    ): BaseResult<String>

    /**
     * Contracted doctors and region doctors are both keyed by user_uid and return
     * FamilyDoctorInfoBean lists.
     */
    @GET("family_doctor/user/contracte/doctors")
    suspend fun getFamilyDoctorContracted(
        @Query("user_uid") user_uid: Int
    ): BaseResult<ArrayList<FamilyDoctorInfoBean>>

    @GET("family_doctor/user/region/doctors")
    suspend fun getFamilyDoctorRegionDoctors(
        @Query("user_uid") user_uid: Int
    ): BaseResult<ArrayList<FamilyDoctorInfoBean>>

    @POST("family_doctor/user/consult/add")
    suspend fun addFamilyDoctorConsult(
        @Body entity: FamilyDoctorConsultAddInfoEntity
    ): BaseResult<String>

    /**
     * The payment, general and region message calls all take uid and return
     * FamilyDoctorGetMessageInfoBean lists, from three different paths.
     */
    @GET("family_doctor/user/payment/get_message")
    suspend fun getFamilyDoctorPaymentMessages(
        @Query("uid") uid: Int
    ): BaseResult<ArrayList<FamilyDoctorGetMessageInfoBean>>

    @GET("family_doctor/user/get_message")
    suspend fun getFamilyDoctorMessages(
        @Query("uid") uid: Int
    ): BaseResult<ArrayList<FamilyDoctorGetMessageInfoBean>>

    /**
     * Creating a contract returns a BasePaymentResultInfoBean, so the caller can hand it to the
     * payment flow used for other orders.
     */
    @POST("family_doctor/contracte/add")
    suspend fun addFamilyDoctorContract(
        @Body entity: FamilyDoctorPaymentInfoEntity
    ): BaseResult<BasePaymentResultInfoBean>

    @POST("family_doctor/doctor/push")
    suspend fun pushFamilyDoctorMessage(
        @Body entity: FamilyDoctorPushMessageInfoEntity
    ): BaseResult<String>

    @GET("family_doctor/user/region/get_message")
    suspend fun getFamilyDoctorRegionMessages(
        @Query("uid") uid: Int
    ): BaseResult<ArrayList<FamilyDoctorGetMessageInfoBean>>

    /**
     * All records are listed by an Int uid, and a single record is fetched by bill_code; both
     * parse ConsultationRecordInfoBean.
     */
    @GET("consultation/record/all")
    suspend fun getAllConsultationRecords(
        @Query("uid") uid: Int
    ): BaseResult<ArrayList<ConsultationRecordInfoBean>>

    @GET("consultation/record/one")
    suspend fun getConsultationRecord(
        @Query("bill_code") billCode: String
    ): BaseResult<ConsultationRecordInfoBean>

    /**
     * Returns the same ConsultOrderCommitSuccessBean.InfoEntity as addConsultRecord, but for the
     * group consultation path.
     */
    @POST("consultation/record/add")
    suspend fun addConsultationRecord(
        @Body entity: ConsultationRecordInfoEntity
    ): BaseResult<ConsultOrderCommitSuccessBean.InfoEntity>

    /**
     * Starting and ending a consultation both post ConsultationOrderStartInfoEntity; only the path
     * decides the transition.
     */
    @POST("consultation/record/start")
    suspend fun startConsultationOrder(@Body entity: ConsultationOrderStartInfoEntity): BaseResult<String>

    @POST("consultation/record/end")
    suspend fun endConsultationOrder(@Body entity: ConsultationOrderStartInfoEntity): BaseResult<String>

    /**
     * The join-time and conclusion updates each post their own entity type under
     * consultation/record.
     */
    @POST("consultation/record/jointime")
    suspend fun updateConsultationJoinTime(@Body entity: ConsultationMemberUpdateJoinTimeInfoEntity): BaseResult<String>

    @POST("consultation/record/cc")
    suspend fun updateConsultationConclusion(@Body entity: ConsultationConclusionUpdateInfoEntity): BaseResult<String>

    /**
     * Verifies the HIS login by posting a HisAccountVerificationInfoEntity; the result is a
     * HisAccountVerificationInfoBean.
     */
    @POST("hospital/doctor/login_verify")
    suspend fun verifyHisAccount(@Body entity: HisAccountVerificationInfoEntity): BaseResult<HisAccountVerificationInfoBean>

    /**
     * In-hospital and clinic departments are keyed by doctor_id and share
     * DoctorDepartmentInfoBean.
     */
    @GET("hospital/doctor/inhospital/departments")
    suspend fun getDoctorInHospitalDepartments(
        @Query("doctor_id") doctorId: String
    ): BaseResult<ArrayList<DoctorDepartmentInfoBean>>

    @GET("hospital/doctor/clinic/departments")
    suspend fun getDoctorClinicDepartments(
        @Query("doctor_id") doctorId: String
    ): BaseResult<ArrayList<DoctorDepartmentInfoBean>>

    @GET("hospital/doctor/inhospital/doctors")
    suspend fun getInHospitalDoctors(
        @Query("department_id") departmentId: String
    ): BaseResult<ArrayList<InHospitalDoctorInfoBean>>

    /**
     * Paging keys here are page_start and page_size, with underscores. status and patient_name are
     * required Strings.
     */
    @GET("hospital/doctor/inhospital/patient")
    suspend fun getInHospitalPatientList(
        @Query("hospital_id") hospitalId: String,
        @Query("doctor_id") doctorId: String,
        @Query("department_id") departmentId: String,
        @Query("status") status: String,
        @Query("patient_name") patientName: String,
        @Query("page_start") pageStart: Int,
        @Query("page_size") pageSize: Int
    ): BaseResult<ArrayList<HospitalMedicalInHospitalPatientInfoBean>>

    /**
     * Takes doctor_id and a begin_date to end_date range; the trailing comma has no effect on the
     * request.
     */
    @GET("hospital/doctor/clinic/patient/waiting")
    suspend fun getClinicWaitingPatients(
        @Query("doctor_id") doctorId: String,
        @Query("begin_date") beginDate: String,
        @Query("end_date") endDate: String,
    ): BaseResult<ArrayList<HospitalMedicalRegisterInfoBean>>

    /**
     * getClinicPatientList and getClinicPatientsByDoctor call the same path. The first sends eight
     * keys and reads HospitalMedicalInHospitalPatientInfoBean; the second sends three and reads
     * HospitalMedicalOutpatientInfoBean.
     */
    @GET("hospital/doctor/clinic/patient")
    suspend fun getClinicPatientList(
        @Query("hospital_id") hospitalId: String,
        @Query("doctor_id") doctorId: String,
        @Query("department_id") departmentId: String,
        @Query("patient_name") patientName: String,
        @Query("begin_date") beginDate: String,
        @Query("end_date") endDate: String,
        @Query("page_start") pageStart: Int,
        @Query("page_size") pageSize: Int
    ): BaseResult<ArrayList<HospitalMedicalInHospitalPatientInfoBean>>

    @GET("hospital/doctor/clinic/patient")
    suspend fun getClinicPatientsByDoctor(
        @Query("doctor_id") doctorId: String,
        @Query("begin_date") beginDate: String,
        @Query("end_date") endDate: String
    ): BaseResult<ArrayList<HospitalMedicalOutpatientInfoBean>>

    /**
     * The unpaid list and getClinicPaymentRecords both return OutpatientPaymentInfoBean. The first
     * keys on patient_bind_id, the second on patient_id.
     */
    @GET("hospital/payment/clinic/unpaid")
    suspend fun getUnpaidClinicPayments(
        @Query("uid") uid: Int,
        @Query("patient_bind_id") patientBindId: Int,
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ArrayList<OutpatientPaymentInfoBean>>

    /**
     * The outpatient payment and the scan payment both return BasePaymentResultInfoBean from their
     * own body types.
     */
    @POST("hospital/payment/clinic/pay")
    suspend fun payOutpatient(@Body entity: OutpatientPaymentInfoEntity): BaseResult<BasePaymentResultInfoBean>

    /**
     * Creates an in-hospital payment and returns an InHospitalPaymentInfoBean rather than the
     * shared payment result.
     */
    @POST("hospital/payment/inhospital/create")
    suspend fun inHospitalPayment(@Body entity: InHospitalPaymentInfoEntity): BaseResult<InHospitalPaymentInfoBean>

    /**
     * The appointment request is posted under sickroom, not hospital/payment.
     */
    @POST("sickroom/inhospital/appointment/apply")
    suspend fun applyInHospitalAppointment(@Body entity: InHospitalReservationInfoEntity): BaseResult<String>

    @GET("hospital/payment/inhospital/paid/record")
    suspend fun getInHospitalPaidRecords(
        @Query("uid") uid: Int,
        @Query("patient_id") patientId: Int,
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ArrayList<InHospitalPaymentRecordInfoBean>>

    /**
     * The cost bill and the payment detail below are both keyed by his_order_number. The bill
     * returns one bean, the detail a list.
     */
    @GET("hospital/payment/clinic/cost/bill")
    suspend fun getClinicCostBill(
        @Query("uid") uid: Int,
        @Query("his_order_number") hisOrderNumber: String,
        @Query("hospital_id") hospitalId: String
    ): BaseResult<OutpatientPaymentRecordDetailsForScanInfoBean>

    @POST("hospital/payment/clinic/scan/pay")
    suspend fun payOutpatientByScan(@Body scanInfoEntity: OutpatientPaymentForScanInfoEntity): BaseResult<BasePaymentResultInfoBean>

    @GET("hospital/payment/clinic/detail")
    suspend fun getClinicPaymentDetails(
        @Query("uid") uid: Int,
        @Query("his_order_number") hisOrderNumber: String,
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ArrayList<OutpatientPaymentRecordDetailsInfoBean>>

    @GET("hospital/payment/clinic/records")
    suspend fun getClinicPaymentRecords(
        @Query("uid") uid: Int,
        @Query("patient_id") patientId: Int,
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ArrayList<OutpatientPaymentInfoBean>>

    /**
     * This list uses patient_bind_id while getInHospitalPaidRecords uses patient_id; each endpoint
     * reads only its own key.
     */
    @GET("hospital/payment/inhospital/record")
    suspend fun getInHospitalPaymentRecords(
        @Query("uid") uid: Int,
        @Query("patient_bind_id") patientBindId: Int,
        @Query("hospital_id") hospitalId: String
    ): BaseResult<ArrayList<InHospitalRecordByPaymentInfoBean>>

    /**
     * The type list can supply the patient_type passed to getInHospitalPersonNumStatistics below.
     */
    @GET("hospital/president/statistics/inhospital_person_num_type")
    suspend fun getInHospitalPersonNumTypeStatistics(@Query("uid") uid: Int): BaseResult<ArrayList<StatisticsTypeInfoBean>>

    /**
     * The reply is a String payload, so the statistics arrive unparsed and the caller must decode
     * them.
     */
    @GET("hospital/president/statistics/inhospital_person_num")
    suspend fun getInHospitalPersonNumStatistics(
        @Query("uid") uid: Int,
        @Query("begin_date") beginDate: String,
        @Query("end_date") endDate: String,
        @Query("patient_range") patientRange: Int,
        @Query("patient_type") pateintType: String
    ): BaseResult<String>

    /**
     * The income, clinic person and clinic income statistics share uid plus a begin_date to
     * end_date range, each with its own bean list.
     */
    @GET("hospital/president/statistics/inhospital_income_statistic")
    suspend fun getInHospitalIncomeStatistics(
        @Query("uid") uid: Int,
        @Query("begin_date") beginDate: String,
        @Query("end_date") endDate: String
    ): BaseResult<ArrayList<StatisticsInHospitalIncomeInfoBean>>

    @GET("hospital/president/statistics/clinic_person_statistics")
    suspend fun getClinicPersonStatistics(
        @Query("uid") uid: Int,
        @Query("begin_date") beginDate: String,
        @Query("end_date") endDate: String
    ): BaseResult<ArrayList<StatisticsOutPatientCountInfoBean>>

    @GET("hospital/president/statistics/clinic_income_statistic")
    suspend fun getClinicIncomeStatistics(
        @Query("uid") uid: Int,
        @Query("begin_date") beginDate: String,
        @Query("end_date") endDate: String
    ): BaseResult<ArrayList<StatisticsOutPatientIncomeInfoBean>>

    /**
     * getClinicIncomePayTypeDetails and getClinicIncomePayTypeStatistics call the same path. One
     * adds hospital_id and reads a BuyPACSQueryInfoBean, the other reads a
     * StatisticsPaymentTypeInfoBean list.
     */
    @GET("hospital/president/statistics/clinic_income_paytype")
    suspend fun getClinicIncomePayTypeDetails(@Query("uid") uid: Int, @Query("hospital_id") hospitalId: String): BaseResult<BuyPACSQueryInfoBean>

    @GET("hospital/president/statistics/clinic_income_paytype")
    suspend fun getClinicIncomePayTypeStatistics(@Query("uid") uid: Int): BaseResult<ArrayList<StatisticsPaymentTypeInfoBean>>

    /**
     * uid is a String in this group of statistics. clinic_type and depart_type narrow the
     * department fees.
     */
    @GET("hospital/president/statistics/department_fee_statistics")
    suspend fun getDepartmentFeeStatistics(
        @Query("uid") uid: String,
        @Query("begin_date") beginDate: String,
        @Query("end_date") endDate: String,
        @Query("clinic_type") clinicType: String,
        @Query("depart_type") departType: String
    ): BaseResult<HospitalDepartmentFeeStatisticsInfoBean>

    @GET("hospital/president/statistics/inhospital_patient_statistics")
    suspend fun getInHospitalPatientStatistics(
        @Query("uid") uid: String,
        @Query("begin_date") beginDate: String,
        @Query("end_date") endDate: String
    ): BaseResult<ArrayList<HospitalInHospitalCountStatisticsInfoBean>>

    @GET("hospital/president/statistics/business_volume_statistics")
    suspend fun getBusinessVolumeStatistics(
        @Query("uid") uid: String,
        @Query("begin_date") beginDate: String,
        @Query("end_date") endDate: String
    ): BaseResult<ArrayList<HospitalBusinessVolumeStatisticsInfoBean>>

    /**
     * Single-disease performance returns one HospitalPerformanceInfoBean2, and the three-level
     * version below returns a list of HospitalPerformanceInfoBean3.
     */
    @GET("hospital/performance/single_disease/statistics")
    suspend fun getSingleDiseasePerformance(
        @Query("uid") uid: String,
        @Query("begin_date") beginDate: String,
        @Query("end_date") endDate: String
    ): BaseResult<HospitalPerformanceInfoBean2>

    @GET("hospital/performance/threelevel/statistics")
    suspend fun getThreeLevelPerformanceStatistics(
        @Query("uid") uid: String,
        @Query("begin_date") beginDate: String,
        @Query("end_date") endDate: String
    ): BaseResult<ArrayList<HospitalPerformanceInfoBean3>>

    /**
     * App business statistics take an Int uid and the same date-range keys.
     */
    @GET("hospital/president/statistics/app_business")
    suspend fun getAppBusinessStatistics(
        @Query("uid") uid: Int,
        @Query("begin_date") beginDate: String,
        @Query("end_date") endDate: String
    ): BaseResult<ArrayList<StatisticsAppInfoBean>>

    @POST()
    @Multipart
    suspend fun uploadFileToUrl(
        @Url url: String,
        @Part file: MultipartBody.Part
    ): BaseResult<UploadImgSuccessBean.InfoBean>

    /**
     * The absolute URL in the annotation overrides the Retrofit base URL, so this upload never
     * goes to the API host. The part must carry its own form name.
     */
    @POST("https://upload.example/storage/upload/image")
    @Multipart
    suspend fun uploadImage(
        @Part file: MultipartBody.Part
    ): BaseResult<UploadImgSuccessBean.InfoBean>

    /**
     * Each map key becomes the form-data name of its RequestBody part. Retrofit rejects a null key
     * or value in the map with an exception before sending.
     */
    @POST("https://upload.example/storage/upload/image")
    @Multipart
    suspend fun uploadImageParts(
        @PartMap parts: Map<String, RequestBody>
    ): BaseResult<UploadImgSuccessBean.InfoBean>
}
