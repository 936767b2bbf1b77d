/*
 * Declares the hospital server's HTTP endpoints as a Retrofit interface. Each method pairs an HTTP
 * verb and path with query parameters or a JSON body, plus the bean type the reply is parsed into.
 * Relative paths are resolved against the base URL. Paths that start with '/' keep only the base
 * URL's host, and absolute URLs or @Url arguments replace the address entirely. Every method
 * except updateToken returns an RxJava 2 Observable, which sends its request only when subscribed
 * and again on each new subscription. Many names are overloaded, so the argument types at a call
 * site choose the path, and several differently named methods send identical requests.
 */
package com.zalratec.mtyl.common.repository.retrofit;

import com.zalratec.mtyl.common.base.CopyQueryListBean;
import com.zalratec.mtyl.common.bean.AddConsultRecordBean;
import com.zalratec.mtyl.common.bean.DrugDosageFormInfoBean;
import com.zalratec.mtyl.common.bean.ArrangeListBean;
import com.zalratec.mtyl.common.bean.BZGGBean;
import com.zalratec.mtyl.common.bean.BannerItemBean;
import com.zalratec.mtyl.common.bean.BasePaymentResultInfoBean;
import com.zalratec.mtyl.common.bean.DailyConsumeInfoBean2;
import com.zalratec.mtyl.common.bean.PaySuccessResultBean;
import com.zalratec.mtyl.common.bean.BindPhoneNumberInfoBean;
import com.zalratec.mtyl.common.bean.CancelCopyEntity;
import com.zalratec.mtyl.common.bean.CheckBodyReportBean;
import com.zalratec.mtyl.common.bean.CheckConsultStatusBean;
import com.zalratec.mtyl.common.bean.CheckConsultStatusInfoEntity;
import com.zalratec.mtyl.common.bean.CheckImageUploadInfoEntity;
import com.zalratec.mtyl.common.bean.CheckImageUploadInfoEntity2;
import com.zalratec.mtyl.common.bean.CheckOnlineStateInfoEntity;
import com.zalratec.mtyl.common.bean.CommitCommentInfoEntity;
import com.zalratec.mtyl.common.bean.ConsultStatusBean;
import com.zalratec.mtyl.common.bean.CreateUserInvitationCodeInfoEntity;
import com.zalratec.mtyl.common.bean.DoctorApplyPassedBean;
import com.zalratec.mtyl.common.bean.DoctorApplyStatusBean;
import com.zalratec.mtyl.common.bean.DoctorLabelInfoBean;
import com.zalratec.mtyl.common.bean.DoctorInfoBean;
import com.zalratec.mtyl.common.bean.DrugInfoBean;
import com.zalratec.mtyl.common.bean.FeedbackInfoEntity;
import com.zalratec.mtyl.common.bean.FillUserInfo;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.bean.HospitalDepartmentBean;
import com.zalratec.mtyl.common.bean.HospitalSupportParamsInfoBean;
import com.zalratec.mtyl.common.bean.TokenInfoBean;
import com.zalratec.mtyl.common.bean.LiveInfoBean;
import com.zalratec.mtyl.common.bean.LiveInfoBtnsBean;
import com.zalratec.mtyl.common.bean.LiveInfoBtnsBean2;
import com.zalratec.mtyl.common.bean.LiveInfoColumnsBean;
import com.zalratec.mtyl.common.bean.LoginInfoBean;
import com.zalratec.mtyl.common.bean.LoginSuccessBean;
import com.zalratec.mtyl.common.bean.MedicalDynamicsBean;
import com.zalratec.mtyl.common.bean.MedicalRecordListInfoBean;
import com.zalratec.mtyl.common.bean.MedicalRecordTypeInfoBean;
import com.zalratec.mtyl.common.bean.PatientAnswerBean;
import com.zalratec.mtyl.common.bean.PatientQuestionListBean;
import com.zalratec.mtyl.common.bean.PayLeftBean;
import com.zalratec.mtyl.common.bean.PersonInfoBean;
import com.zalratec.mtyl.common.bean.PharmacyBean;
import com.zalratec.mtyl.common.bean.QuestionBean;
import com.zalratec.mtyl.common.bean.RegisterBean;
import com.zalratec.mtyl.common.bean.RegisterInfoAvailableBean;
import com.zalratec.mtyl.common.bean.ReserveConfirmEntity;
import com.zalratec.mtyl.common.bean.ReserveListBean;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.bean.PetrievePasswordAsQuestionInfoBean;
import com.zalratec.mtyl.common.bean.RetrieveSecurityPasswordInfoBean;
import com.zalratec.mtyl.common.bean.RetrievePasswordAsPhoneInfoEntity;
import com.zalratec.mtyl.common.bean.RollingPictureBean;
import com.zalratec.mtyl.common.bean.STSAuthInfoEntity;
import com.zalratec.mtyl.common.bean.SecurityQuestionBean;
import com.zalratec.mtyl.common.bean.SetSecurityPasswordInfoEntity;
import com.zalratec.mtyl.common.bean.SpecialityHospitalBean;
import com.zalratec.mtyl.common.bean.UpdateArrangeBean;
import com.zalratec.mtyl.common.bean.UpdateHeadImageInfoEntity;
import com.zalratec.mtyl.common.bean.UpdateNicknameInfoBean;
import com.zalratec.mtyl.common.bean.UpdateOnlineStateBean;
import com.zalratec.mtyl.common.bean.UpdatePasswordInfoEntity;
import com.zalratec.mtyl.common.bean.UpdatePhoneNumberInfoBean;
import com.zalratec.mtyl.common.bean.UpdateSecurityPasswordInfoBean;
import com.zalratec.mtyl.common.bean.UpdateTokenEntity;
import com.zalratec.mtyl.common.bean.UploadImgSuccessBean;
import com.zalratec.mtyl.common.bean.UserCenterInfo;
import com.zalratec.mtyl.common.bean.UserInfoBean;
import com.zalratec.mtyl.common.bean.VerificationSecurityPasswordInfoBean;
import com.zalratec.mtyl.doctor.bean.AddExpertTeamMemberInfoEntity;
import com.zalratec.mtyl.doctor.bean.ConsultationConclusionUpdateInfoEntity;
import com.zalratec.mtyl.doctor.bean.ConsultationOrderStartInfoEntity;
import com.zalratec.mtyl.doctor.bean.ConsultationRecordInfoBean;
import com.zalratec.mtyl.doctor.bean.ConsultationRecordInfoEntity;
import com.zalratec.mtyl.doctor.bean.DispensingInfoBean;
import com.zalratec.mtyl.doctor.bean.DispensingInfoEntity;
import com.zalratec.mtyl.doctor.bean.DoctorDepartmentInfoBean;
import com.zalratec.mtyl.doctor.bean.ExpertTeamMemberDeleteInfoEntity;
import com.zalratec.mtyl.doctor.bean.FamilyDoctorGetServiceStatusInfoBean;
import com.zalratec.mtyl.doctor.bean.FamilyDoctorPaymentInfoEntity;
import com.zalratec.mtyl.doctor.bean.FamilyDoctorPushMessageInfoEntity;
import com.zalratec.mtyl.doctor.bean.FamilyDoctorRegionServiceInfoBean;
import com.zalratec.mtyl.doctor.bean.FamilyDoctorRegionServiceInfoEntity;
import com.zalratec.mtyl.doctor.bean.FamilyDoctorSetServiceStatusInfoEntity;
import com.zalratec.mtyl.doctor.bean.FamilyDoctorUserListInfoBean;
import com.zalratec.mtyl.doctor.bean.GetMedicineQueueBean;
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean;
import com.zalratec.mtyl.doctor.bean.InHospitalDoctorInfoBean;
import com.zalratec.mtyl.doctor.bean.MedicalCardConvertInfoEntity;
import com.zalratec.mtyl.doctor.bean.MedicalCardNoInfoBean;
import com.zalratec.mtyl.doctor.bean.PatientByVolunteerInfoBean;
import com.zalratec.mtyl.doctor.bean.PlagueCountInfoBean;
import com.zalratec.mtyl.doctor.bean.PlagueStatisticsInfoBean;
import com.zalratec.mtyl.doctor.bean.PlagueSumInfoBean;
import com.zalratec.mtyl.doctor.bean.SendNotifyByVolunteerInfoEntity;
import com.zalratec.mtyl.doctor.bean.StatisticsAppInfoBean;
import com.zalratec.mtyl.doctor.bean.StatisticsInHospitalIncomeInfoBean;
import com.zalratec.mtyl.doctor.bean.StatisticsInHospitalPatientInfoBean2;
import com.zalratec.mtyl.doctor.bean.StatisticsOutPatientCountInfoBean;
import com.zalratec.mtyl.doctor.bean.StatisticsOutPatientIncomeInfoBean;
import com.zalratec.mtyl.doctor.bean.StatisticsTotalIncomeBean;
import com.zalratec.mtyl.doctor.bean.StatisticsTypeInfoBean;
import com.zalratec.mtyl.doctor.bean.TeachingVideoCommitHistoryInfoBean;
import com.zalratec.mtyl.doctor.bean.TeachingVideoCommitInfoEntity;
import com.zalratec.mtyl.doctor.bean.UpdatePatientStatusByVolunteerInfoEntity;
import com.zalratec.mtyl.doctor.bean.VolunteerAddInfoEntity;
import com.zalratec.mtyl.doctor.bean.VolunteerDeleteInfoEntity;
import com.zalratec.mtyl.doctor.bean.VolunteerInfoBean;
import com.zalratec.mtyl.doctor.bean.VolunteerUpdateInfoEntity;
import com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean;
import com.zalratec.mtyl.mvvm.patient.bean.GoodsOffSaleCanteenInfoEntity;
import com.zalratec.mtyl.mvvm.patient.bean.GoodsOnSaleCanteenInfoEntity;
import com.zalratec.mtyl.mvvm.patient.bean.GoodsOnSaleInfoEntity;
import com.zalratec.mtyl.mvvm.patient.bean.HelpStoreInfoBean;
import com.zalratec.mtyl.mvvm.patient.bean.StoreInfoBean;
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartAddInfoEntity;
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartDeleteInfoEntity;
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartUpdateInfoEntity;
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderBuyAgainInfoEntity;
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderInfoBean;
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderUpdateInfoEntity;
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketStockInfoBean;
import com.zalratec.mtyl.patient.bean.HospitalBaseContactInfoBean;
import com.zalratec.mtyl.patient.bean.AddPatientInfoEntity;
import com.zalratec.mtyl.patient.bean.AddTeachingHistoryInfoEntity;
import com.zalratec.mtyl.patient.bean.AllShippingAddressBean;
import com.zalratec.mtyl.patient.bean.BuyPACSInfoEntity;
import com.zalratec.mtyl.patient.bean.CancelOrderBean;
import com.zalratec.mtyl.patient.bean.CancelOrderInfoEntity;
import com.zalratec.mtyl.patient.bean.ChargesBean;
import com.zalratec.mtyl.patient.bean.CheckImageStateBean;
import com.zalratec.mtyl.patient.bean.CheckReportBean;
import com.zalratec.mtyl.patient.bean.CheckReportVideoInfoBean;
import com.zalratec.mtyl.patient.bean.CheckoutReportDetailBean;
import com.zalratec.mtyl.patient.bean.CollectDoctorInfoEntity;
import com.zalratec.mtyl.patient.bean.CollectHospitalInfoEntity;
import com.zalratec.mtyl.patient.bean.ConsultDetailsSenderBean;
import com.zalratec.mtyl.patient.bean.ConsultFeeBean;
import com.zalratec.mtyl.patient.bean.ConsultOrderCommitSuccessBean;
import com.zalratec.mtyl.patient.bean.CopyDetailOuteBean;
import com.zalratec.mtyl.patient.bean.CopyDetailuserBean;
import com.zalratec.mtyl.patient.bean.CourseOfDiseaseAfterBean;
import com.zalratec.mtyl.patient.bean.DeletePatientInfoEntity;
import com.zalratec.mtyl.patient.bean.DoctorDetailBean;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.bean.DoctorRegistrationSourceSingleBean;
import com.zalratec.mtyl.patient.bean.DoctorRegistrationSourceTotalBean;
import com.zalratec.mtyl.patient.bean.EverydayRecordBean;
import com.zalratec.mtyl.patient.bean.FamilyDoctorConsultAddInfoEntity;
import com.zalratec.mtyl.patient.bean.FamilyDoctorGetMessageInfoBean;
import com.zalratec.mtyl.patient.bean.FamilyDoctorInfoBean;
import com.zalratec.mtyl.patient.bean.FamilyDoctorUserInfoBean;
import com.zalratec.mtyl.patient.bean.FamousDoctorInfoBean;
import com.zalratec.mtyl.patient.bean.FirstCourseOfDiseaseBean;
import com.zalratec.mtyl.patient.bean.GuanChuangDoctorListBean;
import com.zalratec.mtyl.patient.bean.HospitalByFeverInfoBean;
import com.zalratec.mtyl.patient.bean.HospitalByFeverRegionInfoBean;
import com.zalratec.mtyl.patient.bean.HospitalGuidanceInfoBean2;
import com.zalratec.mtyl.patient.bean.HotDiseaseBean;
import com.zalratec.mtyl.patient.bean.RecommendDepBean;
import com.zalratec.mtyl.patient.bean.SymptomBean;
import com.zalratec.mtyl.patient.bean.HospitalHelpInfoEntity;
import com.zalratec.mtyl.patient.bean.HospitalSupportMedicalCardInfoBean;
import com.zalratec.mtyl.patient.bean.IdEntity;
import com.zalratec.mtyl.patient.bean.InHospitalDepartmentListBean;
import com.zalratec.mtyl.patient.bean.InHospitalPaymentInfoEntity;
import com.zalratec.mtyl.patient.bean.InHospitalPaymentRecordInfoBean;
import com.zalratec.mtyl.patient.bean.InHospitalRecordBean;
import com.zalratec.mtyl.patient.bean.InHospitalRecordByPaymentInfoBean;
import com.zalratec.mtyl.patient.bean.InHospitalReservationInfoEntity;
import com.zalratec.mtyl.patient.bean.InHospitalReservationReturnInfoBean;
import com.zalratec.mtyl.patient.bean.InHospitalPaymentInfoBean;
import com.zalratec.mtyl.patient.bean.InHospitalReservationSingleBean;
import com.zalratec.mtyl.patient.bean.InspectBean;
import com.zalratec.mtyl.patient.bean.IsCollectBean;
import com.zalratec.mtyl.patient.bean.LastConsultInfoBean;
import com.zalratec.mtyl.patient.bean.MedicalAdviceBean;
import com.zalratec.mtyl.patient.bean.MedicalCardAddInfoBean;
import com.zalratec.mtyl.patient.bean.MedicalCardAddInfoEntity;
import com.zalratec.mtyl.patient.bean.MedicalCardIsBindInfoBean;
import com.zalratec.mtyl.patient.bean.MedicalCardIsHospitalInfoBean;
import com.zalratec.mtyl.patient.bean.MedicalCardRemoveInfoEntity;
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean;
import com.zalratec.mtyl.patient.bean.MedicalRecordDetailBean;
import com.zalratec.mtyl.patient.bean.MedicalRecordStatusBean;
import com.zalratec.mtyl.patient.bean.MedicalSkillInfoBean;
import com.zalratec.mtyl.patient.bean.NotifyListByPlagueInfoBean;
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordInfoBean;
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordPacsInfoBean;
import com.zalratec.mtyl.patient.bean.ObtainMedicalRecordResponseBean;
import com.zalratec.mtyl.patient.bean.ObtainVipBean;
import com.zalratec.mtyl.patient.bean.ObtainVipInfoEntity;
import com.zalratec.mtyl.patient.bean.OperationRecordBean;
import com.zalratec.mtyl.patient.bean.OutHospitalRecordBean;
import com.zalratec.mtyl.patient.bean.OutpatientPaymentForScanInfoEntity;
import com.zalratec.mtyl.patient.bean.OutpatientPaymentInfoBean;
import com.zalratec.mtyl.patient.bean.OutpatientPaymentInfoEntity;
import com.zalratec.mtyl.patient.bean.OutpatientPaymentRecordDetailsForScanInfoBean;
import com.zalratec.mtyl.patient.bean.OutpatientPaymentRecordDetailsInfoBean;
import com.zalratec.mtyl.patient.bean.PatientByPlagueInfoBean;
import com.zalratec.mtyl.patient.bean.PatientCommentBean;
import com.zalratec.mtyl.patient.bean.PatientCommitDayInfoEntity;
import com.zalratec.mtyl.patient.bean.PatientListBean;
import com.zalratec.mtyl.patient.bean.PlagueChinaTotalInfoBean;
import com.zalratec.mtyl.patient.bean.PlagueNewsInfoBean;
import com.zalratec.mtyl.patient.bean.PaySignInfoEntity;
import com.zalratec.mtyl.patient.bean.PatientQueryDayInfoBean;
import com.zalratec.mtyl.patient.bean.PatientRecommendCommitInfoEntity;
import com.zalratec.mtyl.patient.bean.PatientRecommendInfoBean;
import com.zalratec.mtyl.patient.bean.PhotographMedicalRecordAddInfoEntity;
import com.zalratec.mtyl.patient.bean.MedicalRecordBean;
import com.zalratec.mtyl.patient.bean.PhotographMedicalRecordBean;
import com.zalratec.mtyl.patient.bean.PhotographMedicalRecordListBean;
import com.zalratec.mtyl.patient.bean.PhotographMedicalRecordUpdateInfoEntity;
import com.zalratec.mtyl.patient.bean.PlagueAddPatientInfoEntity;
import com.zalratec.mtyl.patient.bean.PlagueDeletePatientInfoEntity;
import com.zalratec.mtyl.patient.bean.PlagueUpdatePatientInfoEntity;
import com.zalratec.mtyl.patient.bean.Post_Copy_Bean;
import com.zalratec.mtyl.patient.bean.PrescriptionDetailBean;
import com.zalratec.mtyl.patient.bean.PrescriptionListBean;
import com.zalratec.mtyl.patient.bean.QianFeiBean;
import com.zalratec.mtyl.patient.bean.RegistrationDoctorSourceBean;
import com.zalratec.mtyl.patient.bean.RegistrationDoctorSourceDetailsBean;
import com.zalratec.mtyl.patient.bean.RegistrationInfoEntity;
import com.zalratec.mtyl.patient.bean.RegistrationLineUpBean;
import com.zalratec.mtyl.patient.bean.RegistrationOrderCloseInfoEntity;
import com.zalratec.mtyl.patient.bean.RegistrationOrderDetailsBean;
import com.zalratec.mtyl.patient.bean.RegistrationParamsBean;
import com.zalratec.mtyl.patient.bean.ReservationOrderCommitSuccessBean;
import com.zalratec.mtyl.patient.bean.RegistrationTakeNumberBean;
import com.zalratec.mtyl.patient.bean.RegistrationTakeNumberInfoEntity;
import com.zalratec.mtyl.patient.bean.ReservationRecordBean;
import com.zalratec.mtyl.patient.bean.SearchDepartmentBean;
import com.zalratec.mtyl.patient.bean.SpecialHelpBean;
import com.zalratec.mtyl.patient.bean.SpecialHelpByChaperonInfoEntity;
import com.zalratec.mtyl.patient.bean.SpecialHelpByInHospitalInfoEntity;
import com.zalratec.mtyl.patient.bean.SpecialHelpBySpecialistInfoEntity;
import com.zalratec.mtyl.patient.bean.SpecialHelpGoodsInfoBean;
import com.zalratec.mtyl.patient.bean.SpecialHelpRefundApplyInfoEntity;
import com.zalratec.mtyl.patient.bean.SpecialistTeamMemberInfoBean;
import com.zalratec.mtyl.patient.bean.TeachingRecordBean;
import com.zalratec.mtyl.patient.bean.TeachingVideoBean;
import com.zalratec.mtyl.patient.bean.TotalConsumeListBean;
import com.zalratec.mtyl.patient.bean.UpLoadAddressBean;
import com.zalratec.mtyl.patient.bean.UpLoadAddressBeanEntity;
import com.zalratec.mtyl.patient.bean.UpLoadAddressBeanEntity2;
import com.zalratec.mtyl.patient.bean.UpPostCopyApplyEnity;
import com.zalratec.mtyl.patient.bean.UpdatePatientInfoBean;
import com.zalratec.mtyl.patient.bean.UserVipStatusInfoBean;
import com.zalratec.mtyl.patient.bean.VipDetailBean;
import com.zalratec.mtyl.patient.bean.VipListBean;
import com.zalratec.mtyl.specialist.bean.CommitCheckUserInfoBean;
import com.zalratec.mtyl.specialist.bean.TeachLiveAddInfoEntity;
import com.zalratec.mtyl.specialist.bean.TeachLiveBean;
import com.zalratec.mtyl.specialist.bean.TeachLiveBuyInfoEntity;
import com.zalratec.mtyl.specialist.bean.TeachLiveMainInfoBean;
import com.zalratec.mtyl.specialist.bean.TeachLivePPTInfoBean;
import com.zalratec.mtyl.specialist.bean.TeachLivePayCountInfoBean;
import com.zalratec.mtyl.specialist.bean.TeachLiveUpdateInfoEntity;
import com.zalratec.mtyl.specialist.bean.TeachLiveUpdateNoticeInfoEntity;
import com.zalratec.mtyl.patient.bean.ApplyCopyEntity;
import com.zalratec.mtyl.patient.bean.CollectDoctorBean;
import com.zalratec.mtyl.patient.bean.CollectHospitalBean;
import com.zalratec.mtyl.common.bean.HospitalSomeInfoBean;
import com.zalratec.mtyl.common.bean.ConsultRefundApplyInfoEntity;
import com.zalratec.mtyl.patient.bean.SpecialHelpInfoEntity;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.Map;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The hospital server's API as the Java screens and presenters call it (RxJava 2), created by ApiClient.
 */
public interface ApiService {

    /**
     * addArrange posts an UpdateArrangeBean to the schedule detail/add path; removeArrange sends
     * the same bean type to detail/update.
     */
    @POST("consultation/single/records/reserve/schedule/detail/add")
    Observable<ResponseBaseBean> addArrange(@Body UpdateArrangeBean bean);

    /**
     * addCollectDoctor and collectDoctor post the same CollectDoctorInfoEntity to the same path;
     * cancelCollectDoctor posts that body type to the matching remove path.
     */
    @POST("user/favorite/doctor/add")
    Observable<ResponseBaseBean> addCollectDoctor(@Body CollectDoctorInfoEntity body);

    @POST("consultation/single/records/add")
    Observable<ConsultOrderCommitSuccessBean> addConsultRecord(@Body AddConsultRecordBean body);

    /**
     * With a Map body, the converter writes the map's keys as the body's field names exactly as
     * given, so the key spelling is the caller's responsibility and the compiler does not check
     * it.
     */
    @POST("return_visit/response_evaluation/add")
    Observable<ResponseDataBaseBean<String>> addEvaluationTemplate(@Body Map<String, Object> body);

    @POST("expert_team/member/add")
    Observable<ResponseDataBaseBean<String>> addExpertTeamMember(@Body AddExpertTeamMemberInfoEntity infoEntity);

    /**
     * addFamilyDoctorConsult and addFamilyDoctorConsultInfo declare the same path, body type and
     * reply type, so either name sends the same request.
     */
    @POST("family_doctor/user/consult/add")
    Observable<ResponseDataBaseBean<Object>> addFamilyDoctorConsult(@Body FamilyDoctorConsultAddInfoEntity entity);

    @POST("family_doctor/user/consult/add")
    Observable<ResponseDataBaseBean<Object>> addFamilyDoctorConsultInfo(@Body FamilyDoctorConsultAddInfoEntity entity);

    /**
     * The generic argument MedicalCardAddInfoBean tells the converter how to parse the wrapped
     * payload. Retrofit reads the full parameterized return type from the method signature, so
     * changing it changes what is parsed.
     */
    @POST("user/patient/medical/card/add")
    Observable<ResponseDataBaseBean<MedicalCardAddInfoBean>> addMedicalCard(@Body MedicalCardAddInfoEntity body);

    @POST("user/patient/add")
    Observable<ResponseBaseBean> addPatientInfo(@Body AddPatientInfoEntity body);

    @POST("emr/medical_record_personal/add")
    Observable<ResponseBaseBean> addPhotographMedicalRecord(@Body PhotographMedicalRecordAddInfoEntity bean);

    /**
     * This GET reports a read with the id in the query string, for example ?id=12; each new
     * subscription sends the request again.
     */
    @GET("epidemic_news/read")
    Observable<ResponseDataBaseBean<String>> addPlagueNewsReadCount(@Query("id") int id);

    @GET("ims/notify/hospital/read")
    Observable<ResponseDataBaseBean<String>> addReadCount(@Query("id") int id);

    @POST("registration/add")
    Observable<ReservationOrderCommitSuccessBean> addRegistration(@Body RegistrationInfoEntity body);

    /**
     * Address writes go to special_help/supermarket/address paths, while getAllShippingAddresses
     * and getShippingAddresses read from a separate shipping_address/list path.
     */
    @POST("special_help/supermarket/address/add")
    Observable<UpLoadAddressBean> addShippingAddress(@Body UpLoadAddressBeanEntity bean);

    /**
     * addShoppingCart and addToCart post the same ShoppingCartAddInfoEntity to the same path and
     * differ only in the type the reply is parsed into.
     */
    @POST("special_help/supermarket/cart/add")
    Observable<ResponseBaseBean> addShoppingCart(@Body ShoppingCartAddInfoEntity bean);

    @POST("teaching/live/add")
    Observable<ResponseDataBaseBean<String>> addTeachLive(@Body TeachLiveAddInfoEntity body);

    @POST("teaching/video/record/add")
    Observable<ResponseDataBaseBean<String>> addTeachingHistory(@Body AddTeachingHistoryInfoEntity body);

    @POST("special_help/supermarket/cart/add")
    Observable<ResponseDataBaseBean<String>> addToCart(@Body ShoppingCartAddInfoEntity bean);

    @POST("epidemic_situation/user/volunteer/add")
    Observable<ResponseDataBaseBean<String>> addVolunteerInfo(@Body VolunteerAddInfoEntity body);

    @POST("consultation/single/records/apply_refund")
    Observable<ResponseBaseBean> applyConsultRefund(@Body ConsultRefundApplyInfoEntity body);

    /**
     * Because this path starts with '/', Retrofit resolves it against the base URL's host only and
     * drops any path segment of the base URL. Every /api/v1.1 method here follows the same rule.
     */
    @POST("/api/v1.1/case_history/copy/apply")
    Observable<ResponseBaseBean> applyCopy(@Body ApplyCopyEntity data);

    @POST("hospital_help/add")
    Observable<ResponseBaseBean> applyHospitalHelp(@Body HospitalHelpInfoEntity body);

    /**
     * applySpecialHelpMeal, applySpecialHelpShop, submitChaperonHelp and submitStretcherHelp all
     * take a SpecialHelpByChaperonInfoEntity; only their paths differ.
     */
    @POST("special_help/user/commit/in_hospital")
    Observable<ResponseDataBaseBean<String>> applySpecialHelpInHospital(@Body SpecialHelpByInHospitalInfoEntity bean);

    @POST("special_help/canteen/commit")
    Observable<ResponseDataBaseBean<String>> applySpecialHelpMeal(@Body SpecialHelpByChaperonInfoEntity bean);

    @POST("payment/apply_refund")
    Observable<ResponseBaseBean> applySpecialHelpRefund(@Body SpecialHelpRefundApplyInfoEntity body);

    @POST("special_help/supermarket/commit")
    Observable<ResponseDataBaseBean<String>> applySpecialHelpShop(@Body SpecialHelpByChaperonInfoEntity bean);

    /**
     * Query parameters are sent in declaration order. Retrofit leaves a null String argument out
     * of the query string, while uid, being an int, is always sent.
     */
    @GET("user/patient/medical/hospital/query")
    Observable<ResponseDataBaseBean<ArrayList<MedicalCardIsHospitalInfoBean>>> bindMedicalCard(@Query("uid") int uid, @Query("name") String name, @Query("mobile") String mobile, @Query("idcard") String idcard, @Query("hospital_id") String hospitalId);

    @POST("user/setUserMobile")
    Observable<ResponseBaseBean> bindPhoneNumber(@Body BindPhoneNumberInfoBean body);

    /**
     * Buy-again for supermarket orders and for canteen orders uses the same
     * ShoppingOrderBuyAgainInfoEntity; the path decides which kind of order it targets.
     */
    @POST("special_help/supermarket/order/buy_again")
    Observable<ResponseDataBaseBean<String>> buyAgain(@Body ShoppingOrderBuyAgainInfoEntity bean);

    @POST("special_help/canteen/order/buy_again")
    Observable<ResponseDataBaseBean<String>> buyAgainCanteen(@Body ShoppingOrderBuyAgainInfoEntity bean);

    /**
     * Sends uid and the live id as query parameters to teaching/live/query/isbuy; the reply
     * arrives as a String payload inside ResponseDataBaseBean.
     */
    @GET("teaching/live/query/isbuy")
    Observable<ResponseDataBaseBean<String>> buyLive(@Query("uid") int uid, @Query("id") int id);

    /**
     * buyPacs, outpatientPayment, outpatientPaymentForScan and payFamilyDoctor all reply with
     * BasePaymentResultInfoBean inside the common wrapper, so one result handler can serve all
     * four.
     */
    @POST("pacs/buy/create")
    Observable<ResponseDataBaseBean<BasePaymentResultInfoBean>> buyPacs(@Body BuyPACSInfoEntity body);

    @POST("teaching/live/record/add")
    Observable<ResponseDataBaseBean<String>> buyTeachLive(@Body TeachLiveBuyInfoEntity body);

    @POST("user/favorite/doctor/remove")
    Observable<ResponseBaseBean> cancelCollectDoctor(@Body CollectDoctorInfoEntity body);

    @POST("user/favorite/hospital/remove")
    Observable<ResponseBaseBean> cancelCollectHospital(@Body CollectHospitalInfoEntity body);

    @POST("/api/v1.1/case_history/copy/cancel/order")
    Observable<ResponseBaseBean> cancelCopy(@Body CancelCopyEntity entity);

    /**
     * closeRegistrationOrder replies with the generic String wrapper, but cancellation replies
     * with its own CancelOrderBean.
     */
    @POST("registration/cancel")
    Observable<CancelOrderBean> cancelRegistrationOrder(@Body CancelOrderInfoEntity body);

    /**
     * The four availability checks all parse RegisterInfoAvailableBean. checkPhoneAvailable and
     * checkRegisterInfoAvailable send the identical GET user/mobile?mobile=... request.
     */
    @GET("user/account")
    Observable<RegisterInfoAvailableBean> checkAccountAvailable(@Query("account") String account);

    /**
     * uid and doctorId are Strings here, while many user endpoints take uid as an int. Both become
     * plain text in the query, so uid 42 is sent as uid=42 either way.
     */
    @GET("user/favorite/doctor/exists")
    Observable<IsCollectBean> checkCollectStatus(@Query("uid") String uid, @Query("doctorid") String doctorId);

    @POST("consultation/push/center_call")
    Observable<CheckConsultStatusBean> checkConsultStatus(@Body CheckConsultStatusInfoEntity body);

    @GET("user/idcard")
    Observable<RegisterInfoAvailableBean> checkIdCardAvailable(@Query("idcard") String idcard);

    /**
     * This shares its path with getMedicalCardBindInfo, isBindMedicalCard and
     * queryBindMedicalCard, but sends request_type where those three send patient_id.
     */
    @GET("user/patient/medical/bind/query")
    Observable<ResponseDataBaseBean<ArrayList<MedicalCardIsBindInfoBean>>> checkMedicalCardBind(@Query("uid") int uid, @Query("request_type") String requestType, @Query("hospital_id") String hospitalId);

    /**
     * Although the path is set_status, this is a GET whose reply is parsed as
     * CheckOnlineStateInfoEntity. getConsultState sends the same uid and port pair to
     * online_status/query.
     */
    @GET("consultation/user/online_status/set_status")
    Observable<CheckOnlineStateInfoEntity> checkOnlineState(@Query("uid") String uid, @Query("port") int port);

    /**
     * Because the return type is the raw ResponseDataBaseBean, no payload class is given to the
     * converter, and callers get no typed data bean.
     */
    @GET("user/patient/info/check")
    Observable<ResponseDataBaseBean> checkPatientInfo(@Query("uid") int uid, @Query("id") String id);

    @GET("user/mobile")
    Observable<RegisterInfoAvailableBean> checkPhoneAvailable(@Query("mobile") String mobile);

    @GET("user/mobile")
    Observable<RegisterInfoAvailableBean> checkRegisterInfoAvailable(@Query("mobile") String phone);

    @GET("teaching/video/is_pay")
    Observable<ResponseDataBaseBean> checkTeachingVideoPaid(@Query("uid") int uid, @Query("video_id") int videoId);

    @POST("registration/close")
    Observable<ResponseDataBaseBean<String>> closeRegistrationOrder(@Body RegistrationOrderCloseInfoEntity body);

    @POST("user/favorite/doctor/add")
    Observable<ResponseBaseBean> collectDoctor(@Body CollectDoctorInfoEntity bean);

    @POST("user/favorite/hospital/add")
    Observable<ResponseBaseBean> collectHospital(@Body CollectHospitalInfoEntity body);

    @POST("base/doctor/discuss/add")
    Observable<ResponseBaseBean> commitComment(@Body CommitCommentInfoEntity body);

    /**
     * commitConsultation posts to consultation/record/add, whereas addConsultRecord posts to
     * consultation/single/records/add; both parse ConsultOrderCommitSuccessBean.
     */
    @POST("consultation/record/add")
    Observable<ConsultOrderCommitSuccessBean> commitConsultation(@Body ConsultationRecordInfoEntity entity);

    /**
     * The reservation reply is an InHospitalReservationReturnInfoBean, which differs from the
     * InHospitalReservationSingleBean that the reservation readers parse.
     */
    @POST("sickroom/inhospital/appointment/apply")
    Observable<ResponseDataBaseBean<InHospitalReservationReturnInfoBean>> commitInHospitalReservation(@Body InHospitalReservationInfoEntity entity);

    /**
     * With ResponseDataBaseBean<Object>, the payload is parsed without a specific class; only the
     * wrapper's own fields are typed.
     */
    @POST("epidemic_situation/patient/add_patientregister")
    Observable<ResponseDataBaseBean<Object>> commitPatientDayInfo(@Body PatientCommitDayInfoEntity body);

    @POST("ims/patient_recommend/commit")
    Observable<ResponseDataBaseBean<String>> commitPatientRecommend(@Body PatientRecommendCommitInfoEntity body);

    @POST("teaching/video/doctor/commit")
    Observable<ResponseDataBaseBean<String>> commitTeachingVideo(@Body TeachingVideoCommitInfoEntity body);

    @POST("consultation/single/records/reserve/doctor/confirm")
    Observable<ResponseDataBaseBean<String>> confirmReserve(@Body ReserveConfirmEntity body);

    @POST("dynamic_code/vmedical_card/convert")
    Observable<ResponseDataBaseBean<String>> convertMedicalCard(@Body MedicalCardConvertInfoEntity body);

    /**
     * This POSTs to a path ending in query, so the lookup's parameters travel in the JSON body
     * instead of the query string.
     */
    @POST("invitations_code/query")
    Observable<ResponseDataBaseBean> createUserInvitationCode(@Body CreateUserInvitationCodeInfoEntity entity);

    /**
     * delete and update are the supermarket cart-item endpoints (cart_item/delete and
     * cart_item/update), even though their names do not mention the cart.
     */
    @POST("special_help/supermarket/cart_item/delete")
    Observable<ResponseDataBaseBean<String>> delete(@Body ShoppingCartDeleteInfoEntity bean);

    @POST("special_help/canteen/order/delete")
    Observable<ResponseDataBaseBean<String>> deleteCanteenOrder(@Body ShoppingOrderUpdateInfoEntity bean);

    /**
     * This posts an ExpertTeamMemberDeleteInfoEntity to expert_team/member/audit. No team-member
     * call in this interface uses a remove path.
     */
    @POST("expert_team/member/audit")
    Observable<ResponseDataBaseBean<Object>> deleteExpertTeamMember(@Body ExpertTeamMemberDeleteInfoEntity arg);

    @POST("special_help/supermarket/order/delete")
    Observable<ResponseDataBaseBean<String>> deleteOrder(@Body ShoppingOrderUpdateInfoEntity bean);

    /**
     * deletePatient and deletePatientInfo send the identical POST to user/patient/remove.
     */
    @POST("user/patient/remove")
    Observable<ResponseBaseBean> deletePatient(@Body DeletePatientInfoEntity body);

    @POST("user/patient/remove")
    Observable<ResponseBaseBean> deletePatientInfo(@Body DeletePatientInfoEntity body);

    /**
     * Deletion is done with a GET: mrp_id and uid go in the query string with no body, for example
     * ?mrp_id=7&uid=42.
     */
    @GET("emr/medical_record_personal/delete")
    Observable<ResponseBaseBean> deletePhotographMedicalRecord(@Query("mrp_id") int mrpId, @Query("uid") int uid);

    /**
     * Removal is requested through the update_patientstatus path with a
     * PlagueDeletePatientInfoEntity body.
     */
    @POST("epidemic_situation/patient/update_patientstatus")
    Observable<ResponseBaseBean> deletePlaguePatient(@Body PlagueDeletePatientInfoEntity body);

    @POST("epidemic_situation/user/del_volunteer")
    Observable<ResponseDataBaseBean<String>> deleteVolunteer(@Body VolunteerDeleteInfoEntity body);

    /**
     * This returns the patient entries directly as a list inside the wrapper. getPatientList and
     * queryPatients hit the same path with the same uid but parse the whole PatientListBean.
     */
    @GET("user/patient/list")
    Observable<ResponseDataBaseBean<ArrayList<PatientListBean.InfoEntity>>> fetchPatients(@Query("uid") int uid);

    /**
     * fetchPersonInfo and getPersonInfo send the same GET user/personal_details/query?uid=...
     * request.
     */
    @GET("user/personal_details/query")
    Observable<PersonInfoBean> fetchPersonInfo(@Query("uid") String uid);

    /**
     * fillUserInfo and submitUserInfo post the same FillUserInfo body to user/complete_information
     * and both parse UserCenterInfo.
     */
    @POST("user/complete_information")
    Observable<UserCenterInfo> fillUserInfo(@Body FillUserInfo info);

    /**
     * updateLiveInfo posts to teaching/live/begin and finishLive to teaching/live/finish, both
     * with a TeachLiveUpdateInfoEntity, so only the path tells starting from finishing.
     */
    @POST("teaching/live/finish")
    Observable<ResponseDataBaseBean<String>> finishLive(@Body TeachLiveUpdateInfoEntity body);

    @GET(" /api/v1.1/shipping_address/list")
    Observable<AllShippingAddressBean> getAllShippingAddresses(@Query("uid") int uid);

    /**
     * The hospital/president/statistics calls take uid plus begin_date and end_date as Strings.
     * The dates are sent exactly as the caller formats them, since nothing here converts them.
     */
    @GET("hospital/president/statistics/app_business")
    Observable<ResponseDataBaseBean<ArrayList<StatisticsAppInfoBean>>> getAppStatistics(@Query("uid") int uid, @Query("begin_date") String beginDate, @Query("end_date") String endDate);

    @GET("user/doctor/apply/passed")
    Observable<ResponseDataBaseBean<ArrayList<DoctorApplyPassedBean>>> getApplyList(@Query("uid") int uid);

    @GET("consultation/single/records/reserve/schedule/detail")
    Observable<ArrangeListBean> getArrangeList(@Query("doctor_id") String doctorId);

    /**
     * The arrears lookup is keyed by an int patient_bind_id together with the hospital_id String.
     */
    @GET("hospital/payment/inhospital/arrearage/inform")
    Observable<ResponseDataBaseBean<QianFeiBean>> getArrearage(@Query("patient_bind_id") int patientBindId, @Query("hospital_id") String hospitalId);

    @GET("ims/liveinfo/banner/list")
    Observable<ResponseDataBaseBean<ArrayList<BannerItemBean>>> getBannerList(@Query("button_id") int buttonId);

    /**
     * getCardList, getMedicalCardList, getMedicalRecordCardList and getMedicalRecordCards send the
     * same user/patient/medical/list?uid=&patient_id= request and parse the same type.
     * getHospitalSupportMedicalCardInfo uses that path too but parses only the base wrapper.
     */
    @GET("user/patient/medical/list")
    Observable<ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>>> getCardList(@Query("uid") int uid, @Query("patient_id") String patientId);

    /**
     * event_type is an int and always sent; hospital_id and visit_id are Strings, and a null one
     * is dropped from the URL.
     */
    @GET("emr/hospital/expense_invoices/list")
    Observable<ChargesBean> getCharges(@Query("hospital_id") String hospitalId, @Query("visit_id") String visitId, @Query("event_type") int eventType);

    /**
     * getCheckBodyReport and getCompareReport send the same mtmchk/reports request and parse the
     * same CheckBodyReportBean.
     */
    @GET("mtmchk/reports")
    Observable<CheckBodyReportBean> getCheckBodyReport(@Query("hospital_id") String hospitalId, @Query("uid") int uid, @Query("account") String account);

    @GET("pacs/pacs_image/status")
    Observable<CheckImageStateBean> getCheckImageState(@Query("hospital_id") String hospitalId, @Query("check_id") String checkId);

    /**
     * getCheckReport and getCheckReports are identical requests; report_type and event_type are
     * both ints and are always sent.
     */
    @GET("emr/hospital/check_report/list")
    Observable<CheckReportBean> getCheckReport(@Query("hospital_id") String hospitalId, @Query("visit_id") String visitId, @Query("report_type") int reportType, @Query("event_type") int eventType);

    @GET("emr/hospital/check_detail/list")
    Observable<CheckoutReportDetailBean> getCheckReportDetail(@Query("hospital_id") String hospitalId, @Query("check_id") String checkId);

    /**
     * Video status for a check is keyed the same way as getCheckImageState, by hospital_id and
     * check_id, but under pacs_image/video/status.
     */
    @GET("pacs/pacs_image/video/status")
    Observable<ResponseDataBaseBean<CheckReportVideoInfoBean>> getCheckReportVideos(@Query("hospital_id") String hospitalId, @Query("check_id") String checkId);

    @GET("emr/hospital/check_report/list")
    Observable<CheckReportBean> getCheckReports(@Query("hospital_id") String hospitalId, @Query("visit_id") String visitId, @Query("report_type") int reportType, @Query("event_type") int eventType);

    @GET("hospital/doctor/clinic/departments")
    Observable<ResponseDataBaseBean<ArrayList<DoctorDepartmentInfoBean>>> getClinicDepartments(@Query("doctor_id") String doctorId);

    /**
     * This call pages with underscored page_start/page_size instead of the pagestart/pagesize that
     * most lists use, and the keys must be kept exactly as written.
     */
    @GET("hospital/doctor/clinic/patient")
    Observable<ResponseDataBaseBean<ArrayList<HospitalMedicalInHospitalPatientInfoBean>>> getClinicPatients(@Query("hospital_id") String hospitalId, @Query("doctor_id") String doctorId, @Query("department_id") String departmentId, @Query("patient_name") String patientName, @Query("begin_date") String beginDate, @Query("end_date") String endDate, @Query("page_start") int pageStart, @Query("page_size") int pageSize);

    /**
     * getClinicRecord and getInpatientRecord take the same uid, hospital_id and patient_bind_id
     * and both parse MedicalRecordBean; only the path differs (clinic versus inhospital).
     */
    @GET("hospital/clinic/record")
    Observable<MedicalRecordBean> getClinicRecord(@Query("uid") int uid, @Query("hospital_id") String hospitalId, @Query("patient_bind_id") int patientBindId);

    @GET("user/favorite/doctor/list")
    Observable<CollectDoctorBean> getCollectDoctors(@Query("uid") String uid);

    @GET("user/favorite/hospital/list")
    Observable<CollectHospitalBean> getCollectHospitals(@Query("uid") String uid);

    /**
     * The merchant order lists for the supermarket (supermarket_admin) and the canteen
     * (canteen_admin) take the same six parameters. Here order_status is an int and is always
     * sent. getRefundOrderList and getRefundCanteenOrderList use the same two paths but take an
     * Integer, so a null there leaves order_status out.
     */
    @GET("special_help/supermarket_admin/order/list")
    Observable<ResponseDataBaseBean> getCommodityList(@Query("type_id") int typeId, @Query("merchant_id") String merchantId, @Query("bill_code") String billCode, @Query("order_status") int orderStatus, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    @GET("special_help/canteen_admin/order/list")
    Observable<ResponseDataBaseBean> getCommodityStatus(@Query("type_id") int typeId, @Query("merchant_id") String merchantId, @Query("bill_code") String billCode, @Query("order_status") int orderStatus, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    @GET("mtmchk/reports")
    Observable<CheckBodyReportBean> getCompareReport(@Query("hospital_id") String hospitalId, @Query("uid") int uid, @Query("account") String account);

    @GET("consultation/single/records/info")
    Observable<ConsultDetailsSenderBean> getConsultDetails(@Query("hospital_id") String hospitalId, @Query("id") String id);

    /**
     * The two getConsultFee overloads hit different paths. (String, int, String) goes to
     * product/fee, and (int, String, String, String) goes to product/consult_fee. A call such as
     * getConsultFee(code, 42, hospitalId) has three arguments, so it resolves to the first.
     */
    @GET("product/fee")
    Observable<ResponseDataBaseBean<ConsultFeeBean>> getConsultFee(@Query("product_code") String productCode, @Query("uid") int uid, @Query("hospital_id") String hospitalId);

    @GET("product/consult_fee")
    Observable<ResponseDataBaseBean<ConsultFeeBean>> getConsultFee(@Query("type") int type, @Query("doctor_id") String doctorId, @Query("uid") String uid, @Query("hospital_id") String hospitalId);

    @GET("consultation/user/online_status/query")
    Observable<ResponseBaseBean> getConsultState(@Query("uid") String uid, @Query("port") int port);

    @GET("/api/v1.1/case_history/copy/purpose/query")
    Observable<CopyDetailOuteBean> getCopyOuterList(@Query("hospital_id") String hospitalId);

    /**
     * getCopyPaySign and getPaySign post the same PaySignInfoEntity to pays/paysign.
     */
    @POST("pays/paysign")
    Observable<ResponseBaseBean> getCopyPaySign(@Body PaySignInfoEntity body);

    /**
     * This uses the relative path case_history/copy/record, whereas queryCopyList uses the
     * absolute /api/v1.1/case_history/copy/record/query; both parse CopyQueryListBean.
     */
    @GET("case_history/copy/record")
    Observable<CopyQueryListBean> getCopyQueryList(@Query("hospital_id") String hospitalId, @Query("uid") int uid);

    @GET("/api/v1.1/case_history/copy/individual/query")
    Observable<CopyDetailuserBean> getCopyUserList(@Query("hospital_id") String hospitalId);

    /**
     * Four readers share inpatient_course_record/list with the same hospital_id, visit_id and kind
     * parameters: getCourseOfDiseaseAfter, getCourseOfDiseaseFirst, getEverydayRecord and
     * getOperationRecord. They differ only in the bean the reply is parsed into, so the kind a
     * caller passes has to fit that bean.
     */
    @GET("inpatient_course_record/list")
    Observable<CourseOfDiseaseAfterBean> getCourseOfDiseaseAfter(@Query("hospital_id") String hospitalId, @Query("visit_id") String visitId, @Query("kind") int kind);

    @GET("inpatient_course_record/list")
    Observable<FirstCourseOfDiseaseBean> getCourseOfDiseaseFirst(@Query("hospital_id") String hospitalId, @Query("visit_id") String visitId, @Query("kind") int kind);

    /**
     * This uses the same path as fetchPatients but adds patient_id and hospital_id; passing null
     * for either String leaves it out of the query.
     */
    @GET("user/patient/list")
    Observable<PatientListBean> getCurrentPatient(@Query("uid") int uid, @Query("patient_id") String patientId, @Query("hospital_id") String hospitalId);

    /**
     * The bill_code detail readers come in pairs that hit the same path and parse the same bean.
     * getDcHelpResult and getProxyMealDetail use canteen/info. getDjHelpResult and
     * getProxyStretcherDetail use stretcher/info. getGwHelpResult and getProxyShopDetail use
     * supermarket/info. getPhHelpResult and getProxyPeihuDetail use chaperon/info.
     */
    @GET("special_help/canteen/info")
    Observable<SpecialHelpBean> getDcHelpResult(@Query("bill_code") String billCode);

    /**
     * The two getDepartmentDoctors overloads differ. (String) goes to
     * hospital/doctor/inhospital/doctors and returns a wrapped list. (String, String, int, int)
     * goes to base/doctor/list and returns DoctorListBean.
     */
    @GET("hospital/doctor/inhospital/doctors")
    Observable<ResponseDataBaseBean<ArrayList<InHospitalDoctorInfoBean>>> getDepartmentDoctors(@Query("department_id") String departmentId);

    @GET("base/doctor/list")
    Observable<DoctorListBean> getDepartmentDoctors(@Query("city") String city, @Query("depname") String depname, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    /**
     * Three department lists parse HospitalDepartmentBean from different paths: inhospital here,
     * all departments in getDepartmentsListAll, and clinic in getDepartmentsListClinic.
     * getHospitalDepartments repeats the all-departments request.
     */
    @GET("hospital/inhospital/department/list")
    Observable<HospitalDepartmentBean> getDepartmentListInHospital(@Query("hospital_id") String hospitalId);

    @GET("base/hospital/department/list")
    Observable<HospitalDepartmentBean> getDepartmentsListAll(@Query("hospital_id") String hospitalId);

    @GET("hospital/clinic/department/list")
    Observable<HospitalDepartmentBean> getDepartmentsListClinic(@Query("hospital_id") String hospitalId);

    @GET("prescription/dispensing/query")
    Observable<ResponseDataBaseBean<DispensingInfoBean>> getDispensingInfo(@Query("device_token") String deviceToken, @Query("info") String info);

    @GET("special_help/stretcher/info")
    Observable<SpecialHelpBean> getDjHelpResult(@Query("bill_code") String billCode);

    @GET("user/doctor/apply/last")
    Observable<ResponseDataBaseBean<DoctorApplyPassedBean>> getDoctorApply(@Query("uid") int uid);

    /**
     * account is declared int here, so it is sent as digits, whereas getQuestionList sends account
     * as a String.
     */
    @GET("user/doctor/apply/info")
    Observable<ResponseDataBaseBean<DoctorApplyPassedBean>> getDoctorApplyInfo(@Query("account") int account);

    @GET("user/doctor/label/list")
    Observable<ResponseDataBaseBean<ArrayList<DoctorLabelInfoBean>>> getLabelList();

    @GET("user/doctor/apply/status")
    Observable<ResponseDataBaseBean<DoctorApplyStatusBean>> getDoctorApplyStatus(@Query("uid") int uid);

    @GET("base/doctor/info")
    Observable<DoctorDetailBean> getDoctorDetail(@Query("doctorid") String doctorid);

    @GET("base/doctor/query_info")
    Observable<DoctorInfoBean> getDoctorInfo(@Query("uid") String uid, @Query("doctor_type") int doctorType);

    @GET("base/doctor/list")
    Observable<ResponseDataBaseBean<ArrayList<DoctorListBean.InfoEntity>>> getDoctorList(@Query("city") String city, @Query("depname") int depname, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("consultation/single/nurse/list")
    Observable<ResponseDataBaseBean<ArrayList<DoctorListBean.InfoEntity>>> getDoctorList(@Query("department_id") String departmentId, @Query("pub_dep_code") String pubDepCode, @Query("name") String name, @Query("hospital_id") String hospitalId, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("base/doctor/list")
    Observable<DoctorListBean> getDoctorList(@Query("city_code") String cityCode, @Query("department") String department, @Query("longitude") String longitude, @Query("latitude") String latitude, @Query("hospital_level") String hospitalLevel, @Query("search_keyword") String searchKeyword, @Query("doctor_title") String doctorTitle, @Query("sort_type") String sortType);

    @GET
    Observable<DoctorListBean> getDoctorList(@Url String path, @Header("Cache-Control") String cacheControl, @Query("city") String city, @Query("category_code") String categoryCode, @Query("professional_level") String professionalLevel, @Query("region") String region, @Query("department_code") String departmentCode, @Query("title_code") String titleCode, @Query("keyword") String keyword, @Query("department_id") String departmentId, @Query("department_name") String departmentName, @Query("page") int page, @Query("pagesize") int pagesize);

    /**
     * The first argument is passed straight through as the request's Cache-Control header, so each
     * call can set how an HTTP cache treats it; null omits the header.
     */
    @GET("base/doctor/list")
    Observable<DoctorListBean> getDoctorList(@Header("Cache-Control") String cacheControl, @Query("city_code") String cityCode, @Query("department") String department, @Query("longitude") String longitude, @Query("latitude") String latitude, @Query("hospital_level") String hospitalLevel, @Query("keyword") String keyword, @Query("doctor_title") String doctorTitle, @Query("sort_type") String sortType, @Query("consult_type") String consultType, @Query("consult_mode") String consultMode, @Query("sort_order") String sortOrder, @Query("district_code") String districtCode, @Query("page") int page, @Query("pagesize") int pagesize);

    /**
     * All seventeen arguments are positional. Swapping two adjacent Strings such as curlng and
     * curlat still compiles but sends each value under the other's query name.
     */
    @GET("registration/hospital/department/doctor/list")
    Observable<DoctorListBean> getDoctorListByArea(@Header("Cache-Control") String cacheControl, @Query("city") String city, @Query("regionid") String regionId, @Query("curlng") String curlng, @Query("curlat") String curlat, @Query("depname") String depname, @Query("hospital_id") String hospitalId, @Query("department_id") String departmentId, @Query("titleid") String titleid, @Query("expert_level") String expertLevel, @Query("regionsvc_uuid") String regionSvcUuid, @Query("name") String name, @Query("pub_dep_code") String pubDepCode, @Query("begin_date") String beginDate, @Query("end_date") String endDate, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    /**
     * getDoctorModelDetail and getPatientQuestionDetail both parse QuestionBean, from visit/info
     * and patient/detail respectively.
     */
    @GET("return_visit/response_evaluation/visit/info")
    Observable<ResponseDataBaseBean<QuestionBean>> getDoctorModelDetail(@Query("id") int id);

    /**
     * getDoctorRegistrationSourceTotal (reg_source/total) and getRegistrationSource
     * (reg_source/info) take the same three ids and parse the same bean.
     */
    @GET("registration/reg_source/total")
    Observable<DoctorRegistrationSourceTotalBean> getDoctorRegistrationSourceTotal(@Query("hospital_id") String hospitalId, @Query("department_id") String departmentId, @Query("doctor_id") String doctorId);

    /**
     * The path segment regist_source differs from the reg_source used by
     * getDoctorRegistrationSourceTotal; each is sent exactly as written.
     */
    @GET("registration/regist_source/list")
    Observable<ResponseDataBaseBean<ArrayList<RegistrationDoctorSourceBean>>> getDoctorSources(@Query("hospital_id") String hospitalId, @Query("department_id") String departmentId, @Query("doctor_id") String doctorId, @Query("clinic_date") String clinicDate);

    @GET("ims/drug/dosage_form")
    Observable<ResponseDataBaseBean<ArrayList<DrugDosageFormInfoBean>>> getDrugDosageForms();

    @GET("ims/medical_info/list")
    Observable<ResponseDataBaseBean<ArrayList<DrugInfoBean>>> getDrugInfoList(@Query("illness_code") String illnessCode, @Query("like_name") String likeName, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("special_help/order_info")
    Observable<SpecialHelpBean> getDyHelpResult(@Query("bill_code") String billCode);

    @GET("inpatient_course_record/list")
    Observable<EverydayRecordBean> getEverydayRecord(@Query("hospital_id") String hospitalId, @Query("visit_id") String visitId, @Query("kind") int kind);

    @GET("expert_team/member/list")
    Observable<ResponseDataBaseBean<ArrayList<SpecialistTeamMemberInfoBean>>> getExpertTeamMember(@Query("expert_team_id") String expertTeamId);

    /**
     * getFamilyDoctorFee, getProductFee and the three-argument getConsultFee all send the
     * identical GET product/fee request.
     */
    @GET("product/fee")
    Observable<ResponseDataBaseBean<ConsultFeeBean>> getFamilyDoctorFee(@Query("product_code") String productCode, @Query("uid") int uid, @Query("hospital_id") String hospitalId);

    /**
     * The family_doctor readers come in pairs that send identical requests. getFamilyDoctorList
     * and getOtherFamilyDoctors use user/region/doctors. getFamilyDoctors and getPrivateDoctorList
     * use user/contracte/doctors. getFamilyDoctorUsers and getOtherFamilyDoctorUsers use
     * doctor/region/users.
     */
    @GET("family_doctor/user/region/doctors")
    Observable<ResponseDataBaseBean<ArrayList<FamilyDoctorInfoBean>>> getFamilyDoctorList(@Query("user_uid") int uid);

    /**
     * getFamilyDoctorMessages reads user/region/get_message, while getPrivateDoctorMessages reads
     * user/get_message; both parse the same message list type.
     */
    @GET("family_doctor/user/region/get_message")
    Observable<ResponseDataBaseBean<ArrayList<FamilyDoctorGetMessageInfoBean>>> getFamilyDoctorMessages(@Query("uid") int uid);

    @GET("family_doctor/doctor/service_region/query")
    Observable<ResponseDataBaseBean<ArrayList<FamilyDoctorRegionServiceInfoBean>>> getFamilyDoctorRegionService(@Query("doctor_id") String doctorId);

    /**
     * Service status comes in two forms. getFamilyDoctorServiceStatus and
     * setFamilyDoctorServiceStatus use service_status, while the Region variants use
     * region_service_status with the same body and parameter types.
     */
    @GET("family_doctor/doctor/service_status/query")
    Observable<ResponseDataBaseBean<FamilyDoctorGetServiceStatusInfoBean>> getFamilyDoctorServiceStatus(@Query("uid") int uid);

    @GET("family_doctor/user/query_info")
    Observable<ResponseDataBaseBean<FamilyDoctorUserInfoBean>> getFamilyDoctorUserInfo(@Query("uid") int uid);

    @GET("family_doctor/doctor/region/users")
    Observable<ResponseDataBaseBean<ArrayList<FamilyDoctorUserListInfoBean>>> getFamilyDoctorUsers(@Query("doctor_uid") int doctor_uid);

    /**
     * Despite its name, this method takes no type argument; it differs from getFamilyDoctorUsers
     * only in using the contracte/users path.
     */
    @GET("family_doctor/doctor/contracte/users")
    Observable<ResponseDataBaseBean<ArrayList<FamilyDoctorUserListInfoBean>>> getFamilyDoctorUsersByType(@Query("doctor_uid") int doctor_uid);

    @GET("family_doctor/user/contracte/doctors")
    Observable<ResponseDataBaseBean<ArrayList<FamilyDoctorInfoBean>>> getFamilyDoctors(@Query("user_uid") int user_uid);

    /**
     * getFamousDoctorHelpDetail, getMyHelpResult and getSpecialHelpOrderMy send the same GET
     * special_help/order_info/doctor?bill_code=... request.
     */
    @GET("special_help/order_info/doctor")
    Observable<SpecialHelpBean> getFamousDoctorHelpDetail(@Query("bill_code") String billCode);

    /**
     * doctorClass is an Integer, so passing null drops doctor_class from the query; pageStart and
     * pageSize are ints and are always sent.
     */
    @GET("ims/famous/doctor")
    Observable<ResponseDataBaseBean<ArrayList<FamousDoctorInfoBean>>> getFamousDoctors(@Query("doctor_class") Integer doctorClass, @Query("pub_dep_code") String pubDepCode, @Query("region_id") String regionId, @Query("hospita_id") String hospitaId, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    /**
     * getGoodsList sends the search text as name, while getOnSaleGoodsList and
     * getSpecialHelpGoodsList send it as goods_name to the same path. type_id is an int here but
     * an Integer in those two, where null omits it.
     */
    @GET("special_help/supermarket/goods/query")
    Observable<ResponseDataBaseBean<ArrayList<SpecialHelpGoodsInfoBean>>> getGoodsList(@Query("type_id") int typeId, @Query("hospital_id") String hospitalId, @Query("merchant_id") String merchantId, @Query("name") String name, @Query("status") int status, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    @GET("special_help/supermarket/info")
    Observable<SpecialHelpBean> getGwHelpResult(@Query("bill_code") String billCode);

    @GET("special_help/supermarket/merchant/list")
    Observable<ResponseDataBaseBean<ArrayList<HelpStoreInfoBean>>> getHelpStoreList(@Query("type") int type, @Query("hospital_id") String hospitalId, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    /**
     * getHospitalBaseContactInfo and getHospitalContactInfo send the same contact request and
     * parse the same bean.
     */
    @GET("base_service/hospital_base/user/query/contact")
    Observable<ResponseDataBaseBean<HospitalBaseContactInfoBean>> getHospitalBaseContactInfo(@Query("hospital_id") String hospitalId);

    /**
     * hospital_params is read in three ways. getHospitalConfig and getHospitalSupportInfo send
     * param_code, and getHospitalParam sends param_name. All three parse
     * HospitalSupportMedicalCardInfoBean, whatever parameter is requested.
     */
    @GET("base_service/app_params/hospital_params")
    Observable<ResponseDataBaseBean<HospitalSupportMedicalCardInfoBean>> getHospitalConfig(@Query("hospital_id") String hospitalId, @Query("param_code") String paramCode);

    @GET("base_service/hospital_base/user/query/contact")
    Observable<ResponseDataBaseBean<HospitalBaseContactInfoBean>> getHospitalContactInfo(@Query("hospital_id") String hospitalId);

    @GET("ims/user_count")
    Observable<ResponseBaseBean> getHospitalCount(@Query("hospital_id") String hospitalId);

    @GET("base/hospital/department/list")
    Observable<HospitalDepartmentBean> getHospitalDepartments(@Query("hospital_id") String hospitalId);

    /**
     * This uses the same path as getHospitalGuidanceInfo, but the raw wrapper leaves the payload
     * untyped.
     */
    @GET("base_service/accurate_triage/user/query/list")
    Observable<ResponseDataBaseBean> getHospitalGuidance(@Query("hospital_id") String hospitalId);

    @GET("base_service/accurate_triage/user/query/list")
    Observable<ResponseDataBaseBean<ArrayList<HospitalGuidanceInfoBean2>>> getHospitalGuidanceInfo(@Query("hospital_id") String hospitalId);

    /**
     * The two getHospitalInfo overloads share base/hospital/info. (String) sends hospital_id and
     * parses HospitalBean. (int, String) sends port and ip and parses only the base wrapper.
     */
    @GET("base/hospital/info")
    Observable<HospitalBean> getHospitalInfo(@Query("hospital_id") String hospitalId);

    @GET("base/hospital/info")
    Observable<ResponseBaseBean> getHospitalInfo(@Query("port") int port, @Query("ip") String ip);

    /**
     * getHospitalList(String), getHospitalsByCity and getSearchHospitals each send
     * base/hospital/list?city=.... The seven-argument getHospitalList and getHospitals send the
     * identical paged search.
     */
    @GET("base/hospital/list")
    Observable<HospitalBean> getHospitalList(@Query("city") String city);

    @GET("base/hospital/list")
    Observable<HospitalBean> getHospitalList(@Query("keyword") String keyword, @Query("city") String city, @Query("regionid") String regionId, @Query("curlng") String curlng, @Query("curlat") String curlat, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("ims/notify/hospital")
    Observable<ResponseDataBaseBean<ArrayList<BZGGBean>>> getHospitalNotifyList(@Query("hospital_id") String hospitalId, @Query("type") int type, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("base_service/app_params/hospital_params")
    Observable<ResponseDataBaseBean<HospitalSupportMedicalCardInfoBean>> getHospitalParam(@Query("hospital_id") String hospitalId, @Query("param_name") String paramName);

    /**
     * Queue counters live under waiting_lines: outpatient here, pharmacy_medicine in
     * getMedicineQueue, and reg_patient or inspect_assay in the two getPatientQueue overloads.
     */
    @GET("waiting_lines/outpatient/wait_num")
    Observable<ResponseDataBaseBean<ArrayList<InspectBean>>> getHospitalQueue(@Query("hospital_id") String hospitalId);

    @GET("special_help/hospital_info")
    Observable<ResponseDataBaseBean<ArrayList<HospitalSomeInfoBean>>> getHospitalSomeInfo(@Query("hospital_id") String hospitalId, @Query("type") String type, @Query("name") String name);

    /**
     * getHospitalStores and getStoreInfo send the same merchant query for a hospital and uid.
     */
    @GET("special_help/supermarket_admin/merchant/query")
    Observable<ResponseDataBaseBean<ArrayList<StoreInfoBean>>> getHospitalStores(@Query("hospital_id") String hospitalId, @Query("uid") int uid);

    @GET("base_service/app_params/hospital_params")
    Observable<ResponseDataBaseBean<HospitalSupportMedicalCardInfoBean>> getHospitalSupportInfo(@Query("hospital_id") String hospitalId, @Query("param_code") String paramCode);

    @GET("user/patient/medical/list")
    Observable<ResponseBaseBean> getHospitalSupportMedicalCardInfo(@Query("uid") int uid, @Query("patient_id") String patientId);

    @GET("base_service/app_params/hospital/pacs_params")
    Observable<ResponseDataBaseBean<HospitalSupportParamsInfoBean>> getHospitalSupportParams(@Query("hospital_id") String hospitalId);

    /**
     * Several hospital pickers take a Cache-Control header. Sick-room hospitals are read here and
     * registration hospitals by the identical getRegistrationHospitalList and
     * getRegistrationHospitals. getInpatientHospitalList sends the same parameter set to
     * base/hospital/list.
     */
    @GET("base/hospital/sickroom/list")
    Observable<HospitalBean> getHospitalizedHospitals(@Header("Cache-Control") String cacheControl, @Query("city") String city, @Query("regionid") String regionId, @Query("curlng") String curlng, @Query("curlat") String curlat, @Query("keyword") String keyword, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("base/hospital/list")
    Observable<HospitalBean> getHospitals(@Query("keyword") String keyword, @Query("city") String city, @Query("regionid") String regionId, @Query("curlng") String curlng, @Query("curlat") String curlat, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("base/hospital/list")
    Observable<HospitalBean> getHospitalsByCity(@Query("city") String city);

    @GET("base_service/accurate_triage/familiar_ill/list")
    Observable<ResponseDataBaseBean<ArrayList<HotDiseaseBean>>> getHotDiseases(@Query("hospital_id") String hospitalId);

    /**
     * This returns the entries directly. The three-argument getInHospitalDepartments uses the same
     * path, adds start_date and end_date, and parses the whole InHospitalDepartmentListBean.
     */
    @GET("sickroom/department/list")
    Observable<ResponseDataBaseBean<ArrayList<InHospitalDepartmentListBean.InfoEntity>>> getInHospitalDepartmentList(@Query("hospital_id") String hospitalId);

    /**
     * The one-argument getInHospitalDepartments goes to a different path,
     * hospital/doctor/inhospital/departments, keyed by doctor_id; only the argument count
     * separates it from the sick-room overload.
     */
    @GET("hospital/doctor/inhospital/departments")
    Observable<ResponseDataBaseBean<ArrayList<DoctorDepartmentInfoBean>>> getInHospitalDepartments(@Query("doctor_id") String doctorId);

    @GET("sickroom/department/list")
    Observable<InHospitalDepartmentListBean> getInHospitalDepartments(@Query("hospital_id") String hosid, @Query("start_date") String startDate, @Query("end_date") String endDate);

    /**
     * getInHospitalDoctorList and getInHospitalNurseList send the identical
     * special_help/doctor/list request.
     */
    @GET("special_help/doctor/list")
    Observable<ResponseDataBaseBean<ArrayList<GuanChuangDoctorListBean.InfoEntity>>> getInHospitalDoctorList(@Query("hospital_id") String hospitalId, @Query("department_id") String departmentId);

    @GET("hospital/president/statistics/inhospital_income_statistic")
    Observable<ResponseDataBaseBean<ArrayList<StatisticsInHospitalIncomeInfoBean>>> getInHospitalIncome(@Query("uid") int uid, @Query("begin_date") String beginDate, @Query("end_date") String endDate);

    @GET("special_help/doctor/list")
    Observable<ResponseDataBaseBean<ArrayList<GuanChuangDoctorListBean.InfoEntity>>> getInHospitalNurseList(@Query("hospital_id") String hospitalId, @Query("department_id") String departmentId);

    /**
     * Two in-hospital patient readers hit this path with different parameter sets. This one sends
     * dept_code, hospital_code, role_code and pagestart/pagesize. getInHospitalPatients sends
     * hospital_id, department_id and page_start/page_size, plus an Integer patient_status that a
     * null omits.
     */
    @GET("hospital/doctor/inhospital/patient")
    Observable<ResponseDataBaseBean<ArrayList<HospitalMedicalInHospitalPatientInfoBean>>> getInHospitalPatientList(@Query("doctor_id") String doctorId, @Query("dept_code") String deptCode, @Query("hospital_code") String hospitalCode, @Query("role_code") String roleCode, @Query("keyword") String keyword, @Query("start_date") String startDate, @Query("end_date") String endDate, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("hospital/president/statistics/inhospital_person_num")
    Observable<ResponseDataBaseBean<StatisticsInHospitalPatientInfoBean2>> getInHospitalPatientStatistics(@Query("uid") int uid, @Query("begin_date") String beginDate, @Query("end_date") String endDate, @Query("patient_status") int patientStatus, @Query("ids") String ids);

    @GET("hospital/doctor/inhospital/patient")
    Observable<ResponseDataBaseBean<ArrayList<HospitalMedicalInHospitalPatientInfoBean>>> getInHospitalPatients(@Query("patient_status") Integer patientStatus, @Query("hospital_id") String hospitalId, @Query("doctor_id") String doctorId, @Query("department_id") String departmentId, @Query("patient_name") String patientName, @Query("begin_date") String beginDate, @Query("end_date") String endDate, @Query("page_start") int pageStart, @Query("page_size") int pageSize);

    /**
     * This is keyed by an int patient_id, while getOutpatientPaymentList and the payment form of
     * getInHospitalRecord take patient_bind_id.
     */
    @GET("hospital/payment/inhospital/paid/record")
    Observable<ResponseDataBaseBean<ArrayList<InHospitalPaymentRecordInfoBean>>> getInHospitalPaymentRecords(@Query("uid") int uid, @Query("patient_id") int patientId, @Query("hospital_id") String hospitalId);

    /**
     * The two getInHospitalRecord overloads use different paths. (String, String) reads
     * hospital/inpatient_records/list by visit. (int, int, String) reads
     * hospital/payment/inhospital/record.
     */
    @GET("hospital/inpatient_records/list")
    Observable<InHospitalRecordBean> getInHospitalRecord(@Query("hospital_id") String hospitalId, @Query("visit_id") String visitId);

    @GET("hospital/payment/inhospital/record")
    Observable<ResponseDataBaseBean<ArrayList<InHospitalRecordByPaymentInfoBean>>> getInHospitalRecord(@Query("uid") int uid, @Query("patient_bind_id") int patientBindId, @Query("hospital_id") String hospitalId);

    /**
     * getInHospitalReservation and getInHospitalReservationDetails share appointment/info but key
     * the lookup differently, by bill_code versus visit_id, each with hospital_id. Their parameter
     * order also differs.
     */
    @GET("sickroom/inhospital/appointment/info")
    Observable<ResponseDataBaseBean<InHospitalReservationSingleBean>> getInHospitalReservation(@Query("bill_code") String billCode, @Query("hospital_id") String hospitalId);

    @GET("sickroom/inhospital/appointment/info")
    Observable<ResponseDataBaseBean<InHospitalReservationSingleBean>> getInHospitalReservationDetails(@Query("hospital_id") String hospitalId, @Query("visit_id") String visitId);

    @GET("sickroom/inhospital/appointment/list")
    Observable<ResponseDataBaseBean<ArrayList<InHospitalReservationSingleBean>>> getInHospitalReservationHistory(@Query("uid") int uid, @Query("hospital_id") String hospitalId, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    @GET
    Observable<ResponseDataBaseBean<String>> getIncome(@Url String path, @Query("uid") int uid, @Query("begin_date") String beginDate, @Query("end_date") String endDate);

    @GET("base/hospital/list")
    Observable<HospitalBean> getInpatientHospitalList(@Header("Cache-Control") String cacheControl, @Query("city") String city, @Query("regionid") String regionId, @Query("curlng") String curlng, @Query("curlat") String curlat, @Query("keyword") String keyword, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("hospital/inhospital/record")
    Observable<MedicalRecordBean> getInpatientRecord(@Query("uid") int uid, @Query("hospital_id") String hospitalId, @Query("patient_bind_id") int patientBindId);

    @GET("consultation/single/records/last")
    Observable<LastConsultInfoBean> getLastConsultInfo(@Query("sender_uid") String senderUid, @Query("receiver_uid") String receiverUid);

    /**
     * getLineUpInfo and getRegistrationLineUp send the same registration/visit_status request.
     */
    @GET("registration/visit_status")
    Observable<ResponseDataBaseBean<RegistrationLineUpBean>> getLineUpInfo(@Query("hospital_id") String hospitalId, @Query("bill_code") String billCode);

    @GET("teaching/live/only")
    Observable<ResponseDataBaseBean<TeachLiveBean>> getLiveInfo(@Query("id") int id);

    @GET("ims/liveinfo_btns")
    Observable<ResponseDataBaseBean<ArrayList<LiveInfoBtnsBean>>> getLiveInfoBtns(@Query("category_name") String categoryName);

    @GET("ims/liveinfo/btn_list")
    Observable<ResponseDataBaseBean<ArrayList<LiveInfoBtnsBean2.InfoBean>>> getLiveInfoButtonList(@Query("type") int type);

    @GET("ims/liveinfo_columns")
    Observable<ResponseDataBaseBean<ArrayList<LiveInfoColumnsBean>>> getLiveInfoColumns();

    /**
     * The two getLiveInfoList overloads differ. The six-argument one reads ims/liveinfo with three
     * type filters. The four-argument one reads ims/liveinfo/list by button_id. Both parse
     * LiveInfoBean lists.
     */
    @GET("ims/liveinfo")
    Observable<ResponseDataBaseBean<ArrayList<LiveInfoBean>>> getLiveInfoList(@Query("type") int type, @Query("type2") int type2, @Query("type3") String type3, @Query("region_id") String regionId, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("ims/liveinfo/list")
    Observable<ResponseDataBaseBean<ArrayList<LiveInfoBean>>> getLiveInfoList(@Query("button_id") int buttonId, @Query("region_id") String regionId, @Query("pagestart") int page, @Query("pagesize") int pageSize);

    @GET("teaching/live/list/main")
    Observable<ResponseDataBaseBean<ArrayList<TeachLiveMainInfoBean>>> getLiveMainList();

    @GET("teaching/live/pay_count")
    Observable<ResponseDataBaseBean<TeachLivePayCountInfoBean>> getLivePayCount(@Query("id") int id);

    @GET("teaching/live/ppt")
    Observable<ResponseDataBaseBean<ArrayList<TeachLivePPTInfoBean>>> getLivePpt(@Query("live_id") int liveId);

    /**
     * getLoginInfo and getUserDetail send the same request and parse LoginSuccessBean, which is
     * the same type login returns.
     */
    @GET("user/personal_details/info")
    Observable<LoginSuccessBean> getLoginInfo(@Query("uid") String uid);

    @GET("emr/inpatient_advice/list")
    Observable<ResponseDataBaseBean<ArrayList<MedicalAdviceBean.InfoEntity>>> getMedicalAdvice(@Query("hospital_id") String hospitalId, @Query("visit_id") String visitId, @Query("advice_type") int adviceType, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("user/patient/medical/bind/query")
    Observable<ResponseDataBaseBean<ArrayList<MedicalCardIsBindInfoBean>>> getMedicalCardBindInfo(@Query("uid") int uid, @Query("patient_id") String patientId, @Query("hospital_id") String hospitalId);

    @GET("user/patient/medical/list")
    Observable<ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>>> getMedicalCardList(@Query("uid") int uid, @Query("patient_id") String patientId);

    @GET("user/patient/medical/card/dynamic_code")
    Observable<ResponseDataBaseBean<MedicalCardNoInfoBean>> getMedicalCardNoInfo(@Query("uid") int uid, @Query("id") int id);

    /**
     * The Java parameter named region_id is sent under the query key regionid; only the annotation
     * string reaches the server.
     */
    @GET("ims/dynamics")
    Observable<ResponseDataBaseBean<ArrayList<MedicalDynamicsBean>>> getMedicalDynamics(@Query("city") String city, @Query("regionid") String region_id, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("user/patient/medical/list")
    Observable<ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>>> getMedicalRecordCardList(@Query("uid") int uid, @Query("patient_id") String patientId);

    @GET("user/patient/medical/list")
    Observable<ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>>> getMedicalRecordCards(@Query("uid") int uid, @Query("patient_id") String patientId);

    @GET("hospital/outpatient_medical_record/list")
    Observable<MedicalRecordDetailBean> getMedicalRecordDetail(@Query("hospital_id") String hospitalId, @Query("visit_id") String visitId);

    /**
     * getMedicalRecordList and getMedicalRecordTypeList take the same uid, event_type, hospital_id
     * and visit_id. The list call adds emr_content_name, which a null leaves out.
     */
    @GET("hospital/medical_record/list")
    Observable<ResponseDataBaseBean<ArrayList<MedicalRecordListInfoBean>>> getMedicalRecordList(@Query("uid") int uid, @Query("event_type") int eventType, @Query("hospital_id") String hospitalId, @Query("visit_id") String visitId, @Query("emr_content_name") String emrContentName);

    /**
     * getMedicalRecordStatus and getTransferStatus send the identical
     * transfer_medical_record/status request.
     */
    @GET("hospital/transfer_medical_record/status")
    Observable<MedicalRecordStatusBean> getMedicalRecordStatus(@Query("hospital_id") String hospitalId, @Query("event_type") int eventType, @Query("visit_id") String visitId);

    @GET("emr/emr_content_ids")
    Observable<ResponseDataBaseBean<ArrayList<MedicalRecordTypeInfoBean>>> getMedicalRecordTypeList(@Query("uid") int uid, @Query("event_type") int eventType, @Query("hospital_id") String hospitalId, @Query("visit_id") String visitId);

    @GET("ims/medical/skill/read")
    Observable<ResponseDataBaseBean<String>> getMedicalSkillDetail(@Query("id") int id);

    @GET("ims/medical/skill")
    Observable<ResponseDataBaseBean<ArrayList<MedicalSkillInfoBean>>> getMedicalSkills(@Query("illness_code") String illness_code, @Query("region_id") String regionId, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("waiting_lines/pharmacy_medicine/wait_num")
    Observable<ResponseDataBaseBean<GetMedicineQueueBean>> getMedicineQueue(@Query("hospital_id") String hospitalId, @Query("bind_id") String bindId);

    @GET("special_help/order_info/doctor")
    Observable<SpecialHelpBean> getMyHelpResult(@Query("bill_code") String billCode);

    /**
     * lng and lat are doubles and are written into the query with the default number-to-text
     * conversion, so 116.5 is sent as lng=116.5.
     */
    @GET("fever_clinic/hospital/list")
    Observable<ResponseDataBaseBean<ArrayList<HospitalByFeverInfoBean>>> getNearbyHospitals(@Query("county_id") String countyId, @Query("lng") double lng, @Query("lat") double lat, @Query("pageStart") int pageStart, @Query("pageSize") int pageSize);

    @GET("ims/drug/new")
    Observable<ResponseDataBaseBean<ArrayList<DrugInfoBean>>> getNewDrugList(@Query("illness_code") String illnessCode, @Query("form_id") String formId, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("ims/notify")
    Observable<ResponseDataBaseBean<ArrayList<BZGGBean>>> getNoticeList(@Query("type") int type, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("epidemic_situation/patient/query_inform")
    Observable<ResponseDataBaseBean<ArrayList<NotifyListByPlagueInfoBean>>> getNotifyListByPlague(@Query("uid") String uid, @Query("accepter_county_id") String accepterCountyId, @Query("start_date") String startDate, @Query("end_date") String endDate, @Query("pageStart") int pageStart, @Query("pageSize") int pageSize);

    /**
     * Only paging parameters are sent; no user id appears in this request.
     */
    @GET("im/offline_messages")
    Observable<ResponseDataBaseBean> getOfflineMessages(@Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    @GET("special_help/supermarket/goods/query")
    Observable<ResponseDataBaseBean<ArrayList<SpecialHelpGoodsInfoBean>>> getOnSaleGoodsList(@Query("type_id") Integer typeId, @Query("hospital_id") String hospitalId, @Query("merchant_id") String merchantId, @Query("goods_name") String goodsName, @Query("status") int status, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    @GET("inpatient_course_record/list")
    Observable<OperationRecordBean> getOperationRecord(@Query("hospital_id") String hospitalId, @Query("visit_id") String visitId, @Query("kind") int kind);

    /**
     * These are refund-application queries for the two merchant kinds: the supermarket here and
     * the canteen in getOrderListCanteen. apply_status is an int and is always sent.
     */
    @GET("special_help/supermarket_admin/refund_apply/query")
    Observable<ResponseDataBaseBean<ArrayList<ShoppingOrderInfoBean>>> getOrderList(@Query("merchant_id") String merchantId, @Query("bill_code") String billCode, @Query("apply_status") int applyStatus, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    /**
     * The user order lists for the supermarket and the canteen take identical parameters, uid
     * included, and differ only in path.
     */
    @GET("special_help/supermarket/order/list")
    Observable<ResponseDataBaseBean<ArrayList<ShoppingOrderInfoBean>>> getShoppingOrderList(@Query("type_id") int typeId, @Query("hospital_id") String hospitalId, @Query("merchant_id") String merchantId, @Query("order_status") int orderStatus, @Query("uid") int uid, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    @GET("special_help/canteen/order/list")
    Observable<ResponseDataBaseBean<ArrayList<ShoppingOrderInfoBean>>> getCanteenShoppingOrderList(@Query("type_id") int typeId, @Query("hospital_id") String hospitalId, @Query("merchant_id") String merchantId, @Query("order_status") int orderStatus, @Query("uid") int uid, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    @GET("special_help/canteen_admin/refund_apply/query")
    Observable<ResponseDataBaseBean<ArrayList<ShoppingOrderInfoBean>>> getOrderListCanteen(@Query("merchant_id") String merchantId, @Query("bill_code") String billCode, @Query("apply_status") int applyStatus, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    @GET("family_doctor/doctor/region/users")
    Observable<ResponseDataBaseBean<ArrayList<FamilyDoctorUserListInfoBean>>> getOtherFamilyDoctorUsers(@Query("doctor_uid") int doctor_uid);

    @GET("family_doctor/user/region/doctors")
    Observable<ResponseDataBaseBean<ArrayList<FamilyDoctorInfoBean>>> getOtherFamilyDoctors(@Query("user_uid") int user_uid);

    @GET("hospital/inpatient_outsummary/list")
    Observable<OutHospitalRecordBean> getOutHospitalRecord(@Query("hospital_id") String hospitalId, @Query("visit_id") String visitId);

    @GET("hospital/president/statistics/clinic_person_statistics")
    Observable<ResponseDataBaseBean<ArrayList<StatisticsOutPatientCountInfoBean>>> getOutPatientCountStatistics(@Query("uid") int uid, @Query("begin_date") String beginDate, @Query("end_date") String endDate);

    /**
     * Unpaid outpatient bills are read by patient_bind_id here, and paid records by patient_id in
     * getOutpatientPaymentRecords; both parse OutpatientPaymentInfoBean lists.
     */
    @GET("hospital/payment/clinic/unpaid")
    Observable<ResponseDataBaseBean<ArrayList<OutpatientPaymentInfoBean>>> getOutpatientPaymentList(@Query("uid") int uid, @Query("patient_bind_id") int patientBindId, @Query("hospital_id") String hospitalId);

    /**
     * Details for a his_order_number come in two forms: a list from clinic/detail here, and a
     * single ForScan bean from clinic/cost/bill.
     */
    @GET("hospital/payment/clinic/detail")
    Observable<ResponseDataBaseBean<ArrayList<OutpatientPaymentRecordDetailsInfoBean>>> getOutpatientPaymentRecordDetails(@Query("uid") int uid, @Query("his_order_number") String hisOrderNumber, @Query("hospital_id") String hospitalId);

    @GET("hospital/payment/clinic/cost/bill")
    Observable<ResponseDataBaseBean<OutpatientPaymentRecordDetailsForScanInfoBean>> getOutpatientPaymentRecordDetailsForScan(@Query("uid") int uid, @Query("his_order_number") String hisOrderNumber, @Query("hospital_id") String hospitalId);

    @GET("hospital/payment/clinic/records")
    Observable<ResponseDataBaseBean<ArrayList<OutpatientPaymentInfoBean>>> getOutpatientPaymentRecords(@Query("uid") int uid, @Query("patient_id") int patientId, @Query("hospital_id") String hospitalId);

    @GET("pacs/token")
    Observable<ResponseDataBaseBean<TokenInfoBean>> getPacsToken(@Query("hospital_id") String hospitalId, @Query("check_id") String checkId);

    @GET("base/doctor/discuss/list")
    Observable<PatientCommentBean> getPatientComments(@Query("doctorid") String doctorid, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    /**
     * getPatientDayInfoList and getPatientQueryDayInfoList send the identical seven-argument
     * query_patientregister request.
     */
    @GET("epidemic_situation/patient/query_patientregister")
    Observable<ResponseDataBaseBean<ArrayList<PatientQueryDayInfoBean>>> getPatientDayInfoList(@Query("uid") String uid, @Query("patient_id") String patientId, @Query("start_date") String startDate, @Query("end_date") String endDate, @Query("county_id") String countyId, @Query("pageStart") int pageStart, @Query("pageSize") int pageSize);

    /**
     * The query key is patientid, with no underscore, unlike the patient_id used by most other
     * calls.
     */
    @GET("user/patient/info")
    Observable<ResponseDataBaseBean<PatientListBean.InfoEntity>> getPatientInfo(@Query("patientid") int patientId);

    @GET("user/patient/list")
    Observable<PatientListBean> getPatientList(@Query("uid") int uid);

    /**
     * This uses the same query_patient path as getPatientListByVolunteer, but sends uid where that
     * call sends county_id with paging, and each parses a different bean.
     */
    @GET("epidemic_situation/patient/query_patient")
    Observable<ResponseDataBaseBean<ArrayList<PatientByPlagueInfoBean>>> getPatientListByPlague(@Query("uid") String uid);

    @GET("epidemic_situation/patient/query_patient")
    Observable<ResponseDataBaseBean<ArrayList<PatientByVolunteerInfoBean>>> getPatientListByVolunteer(@Query("county_id") String countyId, @Query("pageStart") int pageStart, @Query("pageSize") int pageSize);

    @GET("epidemic_situation/patient/query_patientregister")
    Observable<ResponseDataBaseBean<ArrayList<PatientQueryDayInfoBean>>> getPatientQueryDayInfoList(@Query("uid") String uid, @Query("patient_id") String patientId, @Query("start_date") String startDate, @Query("end_date") String endDate, @Query("county_id") String countyId, @Query("pageStart") int pageStart, @Query("pageSize") int pageSize);

    @GET("ims/notify/hospital/praise")
    Observable<ResponseDataBaseBean<String>> praise(@Query("id") int id);

    @GET("return_visit/response_evaluation/patient/detail")
    Observable<ResponseDataBaseBean<QuestionBean>> getPatientQuestionDetail(@Query("id") int id);

    @GET("return_visit/response_evaluation/patient/query")
    Observable<ResponseDataBaseBean<ArrayList<PatientQuestionListBean>>> getPatientQuestionList(@Query("uid") int uid, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    /**
     * The two getPatientQueue overloads use different paths. Two Strings go to
     * reg_patient/wait_num, and three go to inspect_assay/wait_num, so adding the type argument
     * changes the endpoint.
     */
    @GET("waiting_lines/reg_patient/wait_num")
    Observable<ResponseDataBaseBean<ArrayList<InspectBean>>> getPatientQueue(@Query("hospital_id") String hospitalId, @Query("patient_id") String patientId);

    @GET("waiting_lines/inspect_assay/wait_num")
    Observable<ResponseDataBaseBean<ArrayList<InspectBean>>> getPatientQueue(@Query("hospital_id") String hospitalId, @Query("patient_id") String patientId, @Query("type") String type);

    @GET("ims/patient_recommend/history")
    Observable<ResponseDataBaseBean<ArrayList<PatientRecommendInfoBean>>> getPatientRecommendList(@Query("uid") int uid, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    /**
     * getPatientRecommendList(int, int, int) reads history by uid, while (String, String, int,
     * int) reads by illness_code and region_id; the first argument's type chooses between them.
     */
    @GET("ims/patient_recommend/get")
    Observable<ResponseDataBaseBean<ArrayList<PatientRecommendInfoBean>>> getPatientRecommendList(@Query("illness_code") String illness_code, @Query("region_id") String regionId, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("/api/v1.1/case_history/copy/difference/info")
    Observable<ResponseDataBaseBean<PayLeftBean>> getPayLeft(@Query("bill_no") String billNo);

    /**
     * getPayResult and queryPayResult send the same pay_status request. bill_no comes from the
     * second argument in both, even though the two declare it under different Java names.
     */
    @GET("payment/records/pay_status")
    Observable<PaySuccessResultBean> getPayResult(@Query("uid") String uid, @Query("bill_no") String orderNo);

    @POST("pays/paysign")
    Observable<ResponseBaseBean> getPaySign(@Body PaySignInfoEntity body);

    @GET("user/personal_details/query")
    Observable<PersonInfoBean> getPersonInfo(@Query("uid") String uid);

    @GET("special_help/chaperon/info")
    Observable<SpecialHelpBean> getPhHelpResult(@Query("bill_code") String billCode);

    @GET("ims/pharmacy/list")
    Observable<ResponseDataBaseBean<ArrayList<PharmacyBean>>> getPharmacyList(@Query("medical_info_id") int medical_info_id, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("emr/medical_record_personal/single")
    Observable<PhotographMedicalRecordBean> getPhotographMedicalRecordDetails(@Query("uid") int uid, @Query("mrp_id") int mrpId);

    @GET("emr/medical_record_personal/list")
    Observable<PhotographMedicalRecordListBean> getPhotographMedicalRecords(@Query("uid") int uid);

    @GET("epidemic_situation/patient/query_patientcount")
    Observable<ResponseDataBaseBean<ArrayList<PlagueCountInfoBean>>> getPlagueCount(@Query("date") String date, @Query("city_id") String cityId);

    /**
     * county_id is an int here, while the other epidemic endpoints send county ids as Strings.
     */
    @GET("epidemic_news/list")
    Observable<ResponseDataBaseBean<ArrayList<PlagueNewsInfoBean>>> getPlagueNewsList(@Query("county_id") int countyId, @Query("pageStart") int pageStart, @Query("pageSize") int pageSize);

    /**
     * getPlagueStatistics() takes no arguments and reads epidemic_situation/china/querylist. The
     * one-argument overload reads query_quarantineinhospital for a city_id and parses a different
     * bean.
     */
    @GET("epidemic_situation/china/querylist")
    Observable<ResponseDataBaseBean<PlagueChinaTotalInfoBean>> getPlagueStatistics();

    @GET("epidemic_situation/patient/query_quarantineinhospital")
    Observable<ResponseDataBaseBean<ArrayList<PlagueStatisticsInfoBean>>> getPlagueStatistics(@Query("city_id") String cityId);

    @GET("epidemic_situation/patient/query_patientsum")
    Observable<ResponseDataBaseBean<PlagueSumInfoBean>> getPlagueSum(@Query("date") String date, @Query("city_id") String cityId);

    @GET("emr/hospital/outpatient_prescribe_detail/list")
    Observable<ResponseDataBaseBean<ArrayList<PrescriptionDetailBean>>> getPrescriptionDetail(@Query("hospital_id") String hospitalId, @Query("prescribe_id") String prescribeId);

    @GET("emr/hospital/outpatient_prescribe/list")
    Observable<PrescriptionListBean> getPrescriptions(@Query("hospital_id") String hospitalId, @Query("visit_id") String visitId);

    @GET("family_doctor/user/contracte/doctors")
    Observable<ResponseDataBaseBean<ArrayList<FamilyDoctorInfoBean>>> getPrivateDoctorList(@Query("user_uid") int user_uid);

    @GET("family_doctor/user/get_message")
    Observable<ResponseDataBaseBean<ArrayList<FamilyDoctorGetMessageInfoBean>>> getPrivateDoctorMessages(@Query("uid") int uid);

    @GET("product/fee")
    Observable<ResponseDataBaseBean<ConsultFeeBean>> getProductFee(@Query("product_code") String productCode, @Query("uid") int uid, @Query("hospital_id") String hospitalId);

    /**
     * getProxyInHospitalDetail, getSpecialHelpOrderTz and getTzHelpResult are one request
     * (order_info/in_hospital). getProxySpecialistDetail, getDyHelpResult and
     * getSpecialHelpOrderDy are another (order_info).
     */
    @GET("special_help/order_info/in_hospital")
    Observable<SpecialHelpBean> getProxyInHospitalDetail(@Query("bill_code") String billCode);

    @GET("special_help/canteen/info")
    Observable<SpecialHelpBean> getProxyMealDetail(@Query("bill_code") String billCode);

    @GET("special_help/chaperon/info")
    Observable<SpecialHelpBean> getProxyPeihuDetail(@Query("bill_code") String billCode);

    @GET("special_help/supermarket/info")
    Observable<SpecialHelpBean> getProxyShopDetail(@Query("bill_code") String billCode);

    @GET("special_help/order_info")
    Observable<SpecialHelpBean> getProxySpecialistDetail(@Query("bill_code") String billCode);

    @GET("special_help/stretcher/info")
    Observable<SpecialHelpBean> getProxyStretcherDetail(@Query("bill_code") String billCode);

    @GET("return_visit/response_evaluation/template/query")
    Observable<ResponseDataBaseBean<ArrayList<PatientQuestionListBean>>> getQuestionList(@Query("account") String account);

    @GET("base_service/accurate_triage/recommend/department")
    Observable<ResponseDataBaseBean<ArrayList<RecommendDepBean>>> getRecommendDepartments(@Query("hospital_id") String hospitalId, @Query("part_code") int partCode, @Query("id_str") String idStr);

    @GET("consultation/record/all")
    Observable<ResponseDataBaseBean<ArrayList<ConsultationRecordInfoBean>>> getRecordList(@Query("uid") int uid, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    /**
     * order_status is an Integer here, so a null leaves it out; on the same path
     * getCommodityStatus takes an int and always sends it.
     */
    @GET("special_help/canteen_admin/order/list")
    Observable<ResponseDataBaseBean<ArrayList<ShoppingOrderInfoBean>>> getRefundCanteenOrderList(@Query("type_id") int typeId, @Query("merchant_id") String merchantId, @Query("bill_code") String billCode, @Query("order_status") Integer orderStatus, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    @GET("special_help/supermarket_admin/order/list")
    Observable<ResponseDataBaseBean<ArrayList<ShoppingOrderInfoBean>>> getRefundOrderList(@Query("type_id") int typeId, @Query("merchant_id") String merchantId, @Query("bill_code") String billCode, @Query("order_status") Integer orderStatus, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    @GET("family_doctor/doctor/region_service_status/query")
    Observable<ResponseDataBaseBean<FamilyDoctorGetServiceStatusInfoBean>> getRegionFamilyDoctorServiceStatus(@Query("uid") int uid);

    /**
     * This pages with camelCase pageStart/pageSize, like getNearbyHospitals on the other
     * fever_clinic path.
     */
    @GET("fever_clinic/hospital/query_feverclinic")
    Observable<ResponseDataBaseBean<ArrayList<HospitalByFeverRegionInfoBean>>> getRegionHospitals(@Query("city_name") String cityName, @Query("pageStart") int pageStart, @Query("pageSize") int pageSize);

    @GET("base/hospital/registration/list")
    Observable<HospitalBean> getRegistrationHospitalList(@Header("Cache-Control") String cacheControl, @Query("city") String city, @Query("regionid") String regionId, @Query("curlng") String curlng, @Query("curlat") String curlat, @Query("keyword") String keyword, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("base/hospital/registration/list")
    Observable<HospitalBean> getRegistrationHospitals(@Header("Cache-Control") String cacheControl, @Query("city") String city, @Query("regionid") String regionId, @Query("curlng") String curlng, @Query("curlat") String curlat, @Query("keyword") String keyword, @Query("pagestart") int pagestart, @Query("pagesize") int pagesize);

    @GET("registration/visit_status")
    Observable<ResponseDataBaseBean<RegistrationLineUpBean>> getRegistrationLineUp(@Query("hospital_id") String hospitalId, @Query("bill_code") String billCode);

    /**
     * uid is a String here. The result is the same RegistrationOrderDetailsBean of which
     * getUnpaidOrders returns a list.
     */
    @GET("registration/result")
    Observable<ResponseDataBaseBean<RegistrationOrderDetailsBean>> getRegistrationOrderDetails(@Query("uid") String uid, @Query("bill_code") String billCode);

    @GET("registration/params")
    Observable<ResponseDataBaseBean<RegistrationParamsBean>> getRegistrationParams(@Query("hospital_id") String hospitalId);

    @GET("registration/reg_source/info")
    Observable<DoctorRegistrationSourceTotalBean> getRegistrationSource(@Query("hospital_id") String hospitalId, @Query("department_id") String departmentId, @Query("doctor_id") String doctorId);

    @GET("mtmchk/binding/query")
    Observable<ResponseDataBaseBean<ArrayList<ReportInfoBean>>> getReportList(@Query("hospital_id") String hospitalId, @Query("id") int id);

    /**
     * There are three registration/list readers. (int) and (int, String, int, int) return entry
     * lists, while getReservationRecordsByUser sends only from_user_name and parses the full
     * ReservationRecordBean.
     */
    @GET("registration/list")
    Observable<ResponseDataBaseBean<ArrayList<ReservationRecordBean.InfoEntity>>> getReservationRecords(@Query("uid") int uid);

    @GET("registration/list")
    Observable<ResponseDataBaseBean<ArrayList<ReservationRecordBean.InfoEntity>>> getReservationRecords(@Query("uid") int uid, @Query("bill_code") String billCode, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    @GET("registration/list")
    Observable<ReservationRecordBean> getReservationRecordsByUser(@Query("from_user_name") String fromUserName);

    /**
     * This pages with page_index/page_size, yet another spelling of the paging keys.
     */
    @GET("consultation/single/records/reserve/doctor/query")
    Observable<ResponseDataBaseBean<ArrayList<ReserveListBean>>> getReserveList(@Query("uid") String uid, @Query("page_index") int pageIndex, @Query("page_size") int pageSize);

    @GET("base_service/scm/banner/pictures")
    Observable<RollingPictureBean> getRollingPictures(@Query("hospital_id") String hospitalId);

    @GET("registration/regist_source/info")
    Observable<DoctorRegistrationSourceSingleBean> getScheduleItemSource(@Query("hospital_id") String hospitalId, @Query("schedule_item_id") String scheduleItemId);

    @GET("mtmchk/regist/search")
    Observable<SearchDepartmentBean> getSearchDepartments(@Query("url") String url);

    @GET("base/doctor/list")
    Observable<DoctorListBean> getSearchDoctors(@Query("url") String url);

    @GET("base/hospital/list")
    Observable<HospitalBean> getSearchHospitals(@Query("city") String city);

    @GET("security/question/list")
    Observable<SecurityQuestionBean> getSecurityQuestions();

    @GET(" /api/v1.1/shipping_address/list")
    Observable<AllShippingAddressBean> getShippingAddresses(@Query("uid") int uid);

    /**
     * time_segment is an int here and always sent; getUnpaidOrders declares it as an Integer so it
     * can be omitted.
     */
    @GET("registration/source_detail/list")
    Observable<ResponseDataBaseBean<ArrayList<RegistrationDoctorSourceDetailsBean>>> getSourceDetails(@Query("clinic_date") String clinicDate, @Query("time_segment") int timeSegment, @Query("hospital_id") String hospitalId, @Query("department_id") String departmentId, @Query("doctor_id") String doctorId);

    @GET("special_help/supermarket/goods/query")
    Observable<ResponseDataBaseBean<ArrayList<SpecialHelpGoodsInfoBean>>> getSpecialHelpGoodsList(@Query("type_id") Integer typeId, @Query("hospital_id") String hospitalId, @Query("merchant_id") String merchantId, @Query("goods_name") String goodsName, @Query("status") int status, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    @GET("special_help/order_list")
    Observable<SpecialHelpBean> getSpecialHelpHistory(@Query("uid") String uid);

    @GET("special_help/order_info")
    Observable<SpecialHelpBean> getSpecialHelpOrderDy(@Query("bill_code") String billCode);

    @GET("special_help/order_info/doctor")
    Observable<SpecialHelpBean> getSpecialHelpOrderMy(@Query("bill_code") String billCode);

    @GET("special_help/order_info/in_hospital")
    Observable<SpecialHelpBean> getSpecialHelpOrderTz(@Query("bill_code") String billCode);

    /**
     * getSpecialityHospitalDetail and getSpecialityHospitalList share a path. The first sends only
     * hospital_id; the second filters and pages with page_index and pagesize.
     */
    @GET("ims/speciality/hospital/list")
    Observable<ResponseDataBaseBean<ArrayList<SpecialityHospitalBean>>> getSpecialityHospitalDetail(@Query("hospital_id") String hospital_id);

    @GET("ims/speciality/hospital/list")
    Observable<ResponseDataBaseBean<ArrayList<SpecialityHospitalBean>>> getSpecialityHospitalList(@Query("selected_department_code") String selectedDepartmentCode, @Query("illness_code") String illnessCode, @Query("selected_region_id") String selectedRegionId, @Query("page_index") int pageIndex, @Query("pagesize") int pagesize);

    @GET("hospital/president/statistics/clinic_income_statistic")
    Observable<ResponseDataBaseBean<ArrayList<StatisticsOutPatientIncomeInfoBean>>> getStatisticsOutPatientIncome(@Query("uid") int uid, @Query("begin_date") String beginDate, @Query("end_date") String endDate);

    @GET("hospital/president/statistics/inhospital_person_num_type")
    Observable<ResponseDataBaseBean<ArrayList<StatisticsTypeInfoBean>>> getStatisticsTypes(@Query("uid") int uid);

    @GET("special_help/supermarket_admin/repertory/list")
    Observable<ResponseDataBaseBean<ArrayList<SupermarketStockInfoBean>>> getStockList(@Query("hospital_id") String hospitalId, @Query("merchant_id") String merchantId, @Query("goods_name") String goodsName, @Query("type_id") Integer typeId, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    @GET("special_help/supermarket_admin/merchant/query")
    Observable<ResponseDataBaseBean<ArrayList<StoreInfoBean>>> getStoreInfo(@Query("hospital_id") String hospitalId, @Query("uid") int uid);

    @GET("base_service/sts")
    Observable<STSAuthInfoEntity> getStsAuthInfo(@Query("hospital_id") String hospitalId, @Query("time") double time);

    @GET("base_service/accurate_triage/part_feature/list")
    Observable<ResponseDataBaseBean<ArrayList<SymptomBean>>> getSymptoms(@Query("hospital_id") String hospitalId, @Query("part_code") int partCode, @Query("clinical_feature") String clinicalFeature);

    /**
     * getTeachLiveHistory pages teaching/live/list by uid. getTeachLiveListMainByUid and
     * getLiveMainList both read teaching/live/list/main, with and without uid, into different
     * beans.
     */
    @GET("teaching/live/list")
    Observable<ResponseDataBaseBean<ArrayList<TeachLiveBean>>> getTeachLiveHistory(@Query("uid") String uid, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    @GET("teaching/live/list/main")
    Observable<ResponseDataBaseBean<ArrayList<TeachLiveBean>>> getTeachLiveListMainByUid(@Query("uid") String uid);

    @GET("teaching/video/record")
    Observable<ResponseDataBaseBean<ArrayList<TeachingRecordBean>>> getTeachingRecordList(@Query("uid") String uid, @Query("pagestart") int pageStart, @Query("pagesize") int pageSize);

    /**
     * status is an Integer, so a null omits it from the query, while uid is always sent.
     */
    @GET("teaching/video/doctor/list")
    Observable<ResponseDataBaseBean<ArrayList<TeachingVideoCommitHistoryInfoBean>>> getTeachingVideoCommitHistory(@Query("uid") int uid, @Query("status") Integer status);

    @GET("emr/inhospital/consumption_list/inhospital_records")
    Observable<ResponseDataBaseBean<ArrayList<TotalConsumeListBean.InfoBean>>> getTotalConsumeList(@Query("idcard") String idcard, @Query("hospital_id") String hospitalId);

    @GET("hospital/statistic/decision/total_fee")
    Observable<ResponseDataBaseBean<StatisticsTotalIncomeBean>> getTotalIncome(@Query("uid") int uid);

    @GET("hospital/transfer_medical_record/status")
    Observable<MedicalRecordStatusBean> getTransferStatus(@Query("hospital_id") String hospitalId, @Query("event_type") int eventType, @Query("visit_id") String visitId);

    @GET("special_help/order_info/in_hospital")
    Observable<SpecialHelpBean> getTzHelpResult(@Query("bill_code") String billCode);

    /**
     * This is an absolute /api/v1.1 path. timeSegment is an Integer so callers can leave
     * time_segment out by passing null.
     */
    @GET("/api/v1.1/registration/wait_pay/list")
    Observable<ResponseDataBaseBean<ArrayList<RegistrationOrderDetailsBean>>> getUnpaidOrders(@Query("uid") String uid, @Query("hospital_id") String hospitalId, @Query("doctor_id") String doctorId, @Query("clinic_date") String clinicDate, @Query("time_segment") Integer timeSegment);

    /**
     * ims/user_count is read three ways with one parameter each: hospital_id in getHospitalCount,
     * uid here, and project in getUserCountByHospital.
     */
    @GET("ims/user_count")
    Observable<ResponseBaseBean> getUserCount(@Query("uid") String uid);

    @GET("ims/user_count")
    Observable<ResponseBaseBean> getUserCountByHospital(@Query("project") String project);

    @GET("user/personal_details/info")
    Observable<LoginSuccessBean> getUserDetail(@Query("uid") String uid);

    @GET("base/doctor/list")
    Observable<DoctorListBean> getUserDoctorList(@Query("city_code") String cityCode, @Query("uid") String uid, @Query("longitude") String longitude, @Query("latitude") String latitude, @Query("keyword") String keyword, @Query("depname") String depname, @Query("page") int page, @Query("pagesize") int pagesize);

    @GET("im/chat/friends/info")
    Observable<UserInfoBean> getUserInfo(@Query("uid") String uid);

    @GET("Acc_user_status/info")
    Observable<VipDetailBean> getVipDetail(@Query("hospital_id") String hospitalId, @Query("uid") String uid);

    @GET
    Observable<VipListBean> getVipList(@Url String url);

    @GET("user/user_status")
    Observable<ResponseDataBaseBean<UserVipStatusInfoBean>> getVipStatus(@Query("uid") int uid);

    @GET("epidemic_situation/user/query")
    Observable<ResponseDataBaseBean<VolunteerInfoBean>> getVolunteerInfo(@Query("uid") String uid);

    @GET("epidemic_situation/user/query_volunteerlist")
    Observable<ResponseDataBaseBean<ArrayList<VolunteerInfoBean>>> getVolunteerList(@Query("uid") String uid, @Query("pageStart") int pageStart, @Query("pageSize") int pageSize);

    /**
     * Taking goods off sale uses GoodsOnSaleInfoEntity, the same body type as putGoodsOnSale; only
     * the soldout versus putaway path tells them apart.
     */
    @POST("special_help/supermarket_admin/goods/soldout")
    Observable<ResponseDataBaseBean<String>> goodsOffSale(@Body GoodsOnSaleInfoEntity bean);

    /**
     * The canteen pair uses two different bodies: GoodsOffSaleCanteenInfoEntity here and
     * GoodsOnSaleCanteenInfoEntity for putCanteenGoodsOnSale.
     */
    @POST("special_help/canteen_admin/goods/soldout")
    Observable<ResponseDataBaseBean<String>> goodsOffSaleCanteen(@Body GoodsOffSaleCanteenInfoEntity bean);

    @POST("hospital/payment/inhospital/create")
    Observable<ResponseDataBaseBean<InHospitalPaymentInfoBean>> inHospitalPayment(@Body InHospitalPaymentInfoEntity entity);

    @GET("user/patient/medical/bind/query")
    Observable<ResponseDataBaseBean<ArrayList<MedicalCardIsBindInfoBean>>> isBindMedicalCard(@Query("uid") int uid, @Query("patient_id") String patientId, @Query("hospital_id") String hospitalId);

    @GET("user/favorite/hospital/exists")
    Observable<IsCollectBean> isCollectHospital(@Query("uid") String uid, @Query("hospital_id") String hospitalId);

    /**
     * login and loginByCode post a LoginInfoBean to the same user/login path, so any difference
     * between them lies only in how the caller fills the bean.
     */
    @POST("user/login")
    Observable<LoginSuccessBean> login(@Body LoginInfoBean body);

    @POST("user/login")
    Observable<LoginSuccessBean> loginByCode(@Body LoginInfoBean body);

    /**
     * This posts to hospital/transfer_medical_record. The related status is read from
     * transfer_medical_record/status by getMedicalRecordStatus and getTransferStatus.
     */
    @POST("hospital/transfer_medical_record")
    Observable<ObtainMedicalRecordResponseBean> obtainMedicalRecord(@Body ObtainMedicalRecordInfoBean body);

    @POST("hospital/medical_record/prepare_transfer")
    Observable<ResponseBaseBean> obtainMedicalRecordPacs(@Body ObtainMedicalRecordPacsInfoBean body);

    @POST("user/member/fee_records/add")
    Observable<ObtainVipBean> obtainVip(@Body ObtainVipInfoEntity body);

    @POST("hospital/payment/clinic/pay")
    Observable<ResponseDataBaseBean<BasePaymentResultInfoBean>> outpatientPayment(@Body OutpatientPaymentInfoEntity entity);

    @POST("hospital/payment/clinic/scan/pay")
    Observable<ResponseDataBaseBean<BasePaymentResultInfoBean>> outpatientPaymentForScan(@Body OutpatientPaymentForScanInfoEntity scanInfoEntity);

    @POST("family_doctor/contracte/add")
    Observable<ResponseDataBaseBean<BasePaymentResultInfoBean>> payFamilyDoctor(@Body FamilyDoctorPaymentInfoEntity entity);

    @POST("special_help/canteen_admin/goods/putaway")
    Observable<ResponseDataBaseBean<String>> putCanteenGoodsOnSale(@Body GoodsOnSaleCanteenInfoEntity bean);

    @POST("special_help/supermarket_admin/goods/putaway")
    Observable<ResponseDataBaseBean<String>> putGoodsOnSale(@Body GoodsOnSaleInfoEntity bean);

    @GET("user/patient/medical/bind/query")
    Observable<ResponseDataBaseBean<ArrayList<MedicalCardIsBindInfoBean>>> queryBindMedicalCard(@Query("uid") int uid, @Query("patient_id") String patientId, @Query("hospital_id") String hospitalId);

    @GET("user/favorite/doctor/exists")
    Observable<IsCollectBean> queryCollectStatus(@Query("uid") String uid, @Query("doctorid") String doctorId);

    @GET("/api/v1.1/case_history/copy/record/query")
    Observable<CopyQueryListBean> queryCopyList(@Query("hospital_id") String hospitalId, @Query("uid") int uid, @Query("bill") String bill);

    @GET("emr/inhospital/consumption_list/records/last_time")
    Observable<ResponseDataBaseBean<DailyConsumeInfoBean2>> queryDailyConsume(@Query("hospital_id") String hospitalId, @Query("idcard") String idcard);

    @GET("user/patient/list")
    Observable<PatientListBean> queryPatients(@Query("uid") int uid);

    @GET("payment/records/pay_status")
    Observable<PaySuccessResultBean> queryPayResult(@Query("uid") String uid, @Query("bill_no") String billCode);

    /**
     * recordView reports a read to ims/dynamics/read. updateReads and reportLiveInfoRead send the
     * identical ims/liveinfo/read request.
     */
    @GET("ims/dynamics/read")
    Observable<ResponseDataBaseBean<String>> recordView(@Query("id") int id);

    /**
     * refreshToken sends both tokens as query parameters on a GET to user/token/update, while
     * updateToken posts an UpdateTokenEntity body to the same path.
     */
    @GET("user/token/update")
    Observable<ResponseBaseBean> refreshToken(@Query("token") String token, @Query("refresh_token") String refreshToken);

    /**
     * refuseReserve and confirmReserve post the same ReserveConfirmEntity; only the refuse or
     * confirm path segment differs.
     */
    @POST("consultation/single/records/reserve/doctor/refuse")
    Observable<ResponseDataBaseBean<String>> refuseReserve(@Body ReserveConfirmEntity body);

    @POST("user/register")
    Observable<ResponseDataBaseBean> register(@Body RegisterBean body);

    /**
     * removeArrange posts to the detail/update path with the same UpdateArrangeBean type that
     * addArrange sends to detail/add.
     */
    @POST("consultation/single/records/reserve/schedule/detail/update")
    Observable<ResponseBaseBean> removeArrange(@Body UpdateArrangeBean bean);

    @POST("user/patient/medical/remove")
    Observable<ResponseDataBaseBean> removeMedicalCard(@Body MedicalCardRemoveInfoEntity body);

    @GET("consultation/user/online_status/port")
    Observable<ResponseDataBaseBean> reportClientVersion(@Query("uid") String uid, @Query("port") int port, @Query("os") String release, @Query("client_version") String version);

    @GET("ims/liveinfo/read")
    Observable<ResponseDataBaseBean<String>> reportLiveInfoRead(@Query("id") int id);

    /**
     * There are two check-image uploads: this one posts CheckImageUploadInfoEntity to
     * pacs_image/upload, and uploadCheckImageInfo posts CheckImageUploadInfoEntity2 to
     * transfer_visit_pacs.
     */
    @POST("pacs_image/upload")
    Observable<ResponseBaseBean> requestCheckImageUpload(@Body CheckImageUploadInfoEntity body);

    /**
     * resetLoginPassword (rest_password) and updateLoginPassword (changepwd) share
     * UpdatePasswordInfoEntity, while the phone and question recovery calls each take their own
     * bean.
     */
    @POST("user/rest_password")
    Observable<ResponseBaseBean> resetLoginPassword(@Body UpdatePasswordInfoEntity body);

    @POST("user/restloginpwd/verifycode")
    Observable<ResponseDataBaseBean> retrievePasswordByPhone(@Body RetrievePasswordAsPhoneInfoEntity body);

    @POST("user/restloginpwd")
    Observable<ResponseBaseBean> retrievePasswordByQuestion(@Body PetrievePasswordAsQuestionInfoBean body);

    @POST("user/reset_security_password")
    Observable<ResponseBaseBean> retrieveSecurityPassword(@Body RetrieveSecurityPasswordInfoBean body);

    @POST("family_doctor/user/commit_info")
    Observable<ResponseDataBaseBean<Object>> saveFamilyDoctorUserInfo(@Body FamilyDoctorUserInfoBean entity);

    @POST("epidemic_situation/patient/add")
    Observable<ResponseDataBaseBean<String>> savePatient(@Body PlagueAddPatientInfoEntity body);

    @POST("family_doctor/doctor/service_region/update")
    Observable<ResponseDataBaseBean<String>> saveRegionServiceInfo(@Body FamilyDoctorRegionServiceInfoEntity entity);

    /**
     * searchHospitals pages with page/pagesize and filters by district, level, province and city,
     * a different parameter set from the other base/hospital/list readers.
     */
    @GET("base/hospital/list")
    Observable<HospitalBean> searchHospitals(@Query("district") String district, @Query("user_id") String userId, @Query("level") String level, @Query("province") String province, @Query("city") String city, @Query("page") int page, @Query("pagesize") int pagesize);

    /**
     * getTeachingVideos reads teaching/video/top_pictures by hospital, while searchTeachingVideos
     * reads teaching/video/list by keyword and hospital.
     */
    @GET("teaching/video/top_pictures")
    Observable<ResponseDataBaseBean<ArrayList<TeachingVideoBean>>> getTeachingVideos(@Query("hospital_id") String hospitalId);

    @GET("teaching/video/list")
    Observable<ResponseDataBaseBean<ArrayList<TeachingVideoBean>>> searchTeachingVideos(@Query("keyword") String keyword, @Query("hospital_id") String hospitalId);

    /**
     * This is a GET to return_visit/response_evaluation/send with uid and port, both as Strings.
     * Each subscription sends a single request, so repeated sending depends on the caller
     * subscribing again.
     */
    @GET("return_visit/response_evaluation/send")
    Observable<ResponseBaseBean> sendHeartbeat(@Query("uid") String uid, @Query("port") String port);

    @POST("family_doctor/doctor/push")
    Observable<ResponseDataBaseBean<Object>> sendMessage(@Body FamilyDoctorPushMessageInfoEntity entity);

    @POST("epidemic_situation/patient/add_inform")
    Observable<ResponseDataBaseBean<String>> sendNotifyByVolunteer(@Body SendNotifyByVolunteerInfoEntity body);

    @GET("user/security/request/verifycode")
    Observable<ResponseDataBaseBean<String>> sendVerifyCode(@Query("uid") int uid, @Query("phone_no") String phoneNo, @Query("mark") String mark, @Query("type") String type);

    @POST("family_doctor/doctor/service_status")
    Observable<ResponseDataBaseBean> setFamilyDoctorServiceStatus(@Body FamilyDoctorSetServiceStatusInfoEntity entity);

    @POST("family_doctor/doctor/region_service_status")
    Observable<ResponseDataBaseBean> setRegionFamilyDoctorServiceStatus(@Body FamilyDoctorSetServiceStatusInfoEntity entity);

    @POST("user/security_login/security_pwd")
    Observable<ResponseBaseBean> setSecurityPassword(@Body SetSecurityPasswordInfoEntity body);

    /**
     * startConsultOrder, startConsultation and startConsultationOrder post the same body to
     * consultation/record/start. The first two parse the String-payload wrapper; the last parses
     * only the base wrapper.
     */
    @POST("consultation/record/start")
    Observable<ResponseDataBaseBean<String>> startConsultOrder(@Body ConsultationOrderStartInfoEntity entity);

    @POST("consultation/record/start")
    Observable<ResponseDataBaseBean<String>> startConsultation(@Body ConsultationOrderStartInfoEntity entity);

    @POST("consultation/record/start")
    Observable<ResponseBaseBean> startConsultationOrder(@Body ConsultationOrderStartInfoEntity entity);

    @POST("special_help/chaperon/commit")
    Observable<ResponseDataBaseBean<String>> submitChaperonHelp(@Body SpecialHelpByChaperonInfoEntity bean);

    @POST("consultation/record/cc")
    Observable<ResponseDataBaseBean<String>> submitConclusion(@Body ConsultationConclusionUpdateInfoEntity entity);

    /**
     * This uses the same absolute path as applyCopy but with an UpPostCopyApplyEnity body and a
     * Post_Copy_Bean reply; the Java types decide what is serialized and how the reply is parsed.
     */
    @POST("/api/v1.1/case_history/copy/apply")
    Observable<Post_Copy_Bean> submitCopyApply(@Body UpPostCopyApplyEnity applyEntity);

    @POST("base_service/accurate_triage/familiar_ill/guide/num")
    Observable<ResponseBaseBean> submitDiseaseId(@Body IdEntity id);

    @POST("prescription/dispensing/update")
    Observable<ResponseDataBaseBean<String>> submitDispensing(@Body DispensingInfoEntity inviteCode);

    @POST("user/doctor/apply")
    Observable<ResponseDataBaseBean<String>> submitDoctorInfo(@Body CommitCheckUserInfoBean body);

    @POST("base_service/feedback/add")
    Observable<ResponseBaseBean> submitFeedback(@Body FeedbackInfoEntity body);

    /**
     * submitHospitalHelp and applyHospitalHelp send the same HospitalHelpInfoEntity to
     * hospital_help/add.
     */
    @POST("hospital_help/add")
    Observable<ResponseBaseBean> submitHospitalHelp(@Body HospitalHelpInfoEntity bean);

    @POST("return_visit/response_evaluation/patient/answer")
    Observable<ResponseDataBaseBean<String>> submitPatientAnswer(@Body PatientAnswerBean bean);

    /**
     * The two submitSpecialHelp overloads are told apart by body type.
     * SpecialHelpBySpecialistInfoEntity posts to special_help/user/commit, and
     * SpecialHelpInfoEntity posts to special_help/user/commit/doctor. A bare null argument is
     * ambiguous between them and does not compile without a cast.
     */
    @POST("special_help/user/commit")
    Observable<ResponseDataBaseBean<String>> submitSpecialHelp(@Body SpecialHelpBySpecialistInfoEntity bean);

    @POST("special_help/user/commit/doctor")
    Observable<ResponseDataBaseBean<String>> submitSpecialHelp(@Body SpecialHelpInfoEntity bean);

    @POST("special_help/stretcher/commit")
    Observable<ResponseDataBaseBean<String>> submitStretcherHelp(@Body SpecialHelpByChaperonInfoEntity bean);

    @POST("user/complete_information")
    Observable<UserCenterInfo> submitUserInfo(@Body FillUserInfo fillUserInfo);

    /**
     * takeNumber and takeRegistrationNumber send the same registration/take_number request.
     */
    @POST("registration/take_number")
    Observable<ResponseDataBaseBean<RegistrationTakeNumberBean>> takeNumber(@Body RegistrationTakeNumberInfoEntity body);

    @POST("registration/take_number")
    Observable<ResponseDataBaseBean<RegistrationTakeNumberBean>> takeRegistrationNumber(@Body RegistrationTakeNumberInfoEntity body);

    @POST("special_help/supermarket/cart_item/update")
    Observable<ResponseDataBaseBean<String>> update(@Body ShoppingCartUpdateInfoEntity bean);

    /**
     * Settings are changed with a GET: uid and both service flags are passed as Strings in the
     * query, and a null flag is left out of the request.
     */
    @GET("consultation/setting/doctor_service")
    Observable<ResponseBaseBean> updateConsultSettings(@Query("uid") String uid, @Query("consulting_service") String consultingService, @Query("consulting_group_service") String consultingGroupService);

    @POST("consultation/single/records/start")
    Observable<ResponseBaseBean> updateConsultStatus(@Body ConsultStatusBean body);

    @POST("user/headimage/update")
    Observable<ResponseBaseBean> updateHeadImage(@Body UpdateHeadImageInfoEntity body);

    @POST("teaching/live/begin")
    Observable<ResponseDataBaseBean<String>> updateLiveInfo(@Body TeachLiveUpdateInfoEntity body);

    @POST("user/changepwd")
    Observable<ResponseBaseBean> updateLoginPassword(@Body UpdatePasswordInfoEntity body);

    @POST("user/resetUserNickname")
    Observable<ResponseBaseBean> updateNickname(@Body UpdateNicknameInfoBean body);

    @POST("consultation/user/online_status/update_active")
    Observable<ResponseBaseBean> updateOnlineState(@Body UpdateOnlineStateBean arg);

    @POST("epidemic_situation/patient/update_patient")
    Observable<ResponseDataBaseBean<String>> updatePatient(@Body PlagueUpdatePatientInfoEntity body);

    /**
     * Patient updates go to two families of paths: user/patient/update here, and the
     * epidemic_situation/patient/update_* paths used by updatePatient and updatePatientStatus.
     */
    @POST("user/patient/update")
    Observable<ResponseDataBaseBean<String>> updatePatientInfo(@Body UpdatePatientInfoBean body);

    @POST("epidemic_situation/patient/update_healthstatus")
    Observable<ResponseDataBaseBean<String>> updatePatientStatus(@Body UpdatePatientStatusByVolunteerInfoEntity body);

    @POST("user/updateUserMobile")
    Observable<ResponseBaseBean> updatePhoneNumber(@Body UpdatePhoneNumberInfoBean body);

    @POST("emr/medical_record_personal/update")
    Observable<ResponseBaseBean> updatePhotographMedicalRecord(@Body PhotographMedicalRecordUpdateInfoEntity bean);

    @GET("ims/liveinfo/read")
    Observable<ResponseDataBaseBean<String>> updateReads(@Query("id") int id);

    @POST("user/update_security_password")
    Observable<ResponseBaseBean> updateSecurityPassword(@Body UpdateSecurityPasswordInfoBean body);

    /**
     * The update takes UpLoadAddressBeanEntity2, while addShippingAddress takes
     * UpLoadAddressBeanEntity. The reply here is the raw wrapper rather than UpLoadAddressBean.
     */
    @POST("special_help/supermarket/address/update")
    Observable<ResponseDataBaseBean> updateShippingAddress(@Body UpLoadAddressBeanEntity2 bean);

    @POST("teaching/live/update_notice")
    Observable<ResponseDataBaseBean> updateTeachLiveNoticeInfo(@Body TeachLiveUpdateNoticeInfoEntity body);

    /**
     * This is the only method that returns a Call instead of an Observable. The caller runs it
     * with execute(), which blocks the current thread, or with enqueue(), and no RxJava adapter is
     * involved. A Call can run only once; clone() gives a fresh one for a retry.
     */
    @POST("user/token/update")
    Call<ResponseDataBaseBean<UpdateTokenEntity>> updateToken(@Body UpdateTokenEntity updateTokenEntity);

    @POST("epidemic_situation/user/volunteer/update")
    Observable<ResponseDataBaseBean<String>> updateVolunteerInfo(@Body VolunteerUpdateInfoEntity body);

    @POST("transfer_visit_pacs")
    Observable<ResponseDataBaseBean<Object>> uploadCheckImageInfo(@Body CheckImageUploadInfoEntity2 body);

    @Multipart
    @POST("https://upload.example/storage/upload/image")
    Observable<UploadImgSuccessBean> uploadFile(@Part MultipartBody.Part file);

    /**
     * This is the same multipart upload, but the target address comes from the url argument; a
     * relative url is resolved against the base URL.
     */
    @Multipart
    @POST
    Observable<UploadImgSuccessBean> uploadFile(@Url String url, @Part MultipartBody.Part file);

    /**
     * uploadFile, uploadImage and uploadImg are three names for the same pair of requests: one to
     * the fixed address and one to a caller-given address.
     */
    @Multipart
    @POST("https://upload.example/storage/upload/image")
    Observable<UploadImgSuccessBean> uploadImage(@Part MultipartBody.Part file);

    @Multipart
    @POST
    Observable<UploadImgSuccessBean> uploadImage(@Url String url, @Part MultipartBody.Part file);

    @Multipart
    @POST("https://upload.example/storage/upload/image")
    Observable<UploadImgSuccessBean> uploadImg(@Part MultipartBody.Part file);

    @Multipart
    @POST
    Observable<UploadImgSuccessBean> uploadImg(@Url String url, @Part MultipartBody.Part file);

    @GET("hospital/medical_record/verify")
    Observable<ResponseDataBaseBean> verifyReport(@Query("hospital_id") String hospitalId, @Query("uid") int uid, @Query("name") String name, @Query("phone_number") String phoneNumber, @Query("code") String code);

    @POST("user/security_login")
    Observable<ResponseBaseBean> verifySecurityPassword(@Body VerificationSecurityPasswordInfoBean body);

    /**
     * live_id and uid are ints, so both always appear in the query string, for example
     * ?live_id=5&uid=42.
     */
    @GET("teaching/live/like")
    Observable<ResponseDataBaseBean<String>> watchLive(@Query("live_id") int liveId, @Query("uid") int uid);
}
