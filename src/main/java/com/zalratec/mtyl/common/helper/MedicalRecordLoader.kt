/*
 * Loads a patient's medical records through the app's Retrofit API service and delivers the
 * outcome to a LoadCallback on the Android main thread. Most entry points first fetch a card list.
 * They then send one clinic request, one inpatient request or both for each card, chosen by a mode
 * value of 0, 1 or 2, and zip the responses into one MedicalRecordBean that keeps only responses
 * whose result is 200. Other entry points query a single hospital and card and reduce the merged
 * entries to the one with the latest visit_time, or pick the newer of two last-consult lookups and
 * then reuse loadRecordsByType. No state is kept between calls; each method fetches its own
 * apiService and reports through onSuccess, onMessage or onError.
 */
package com.zalratec.mtyl.common.helper

import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.patient.bean.LastConsultInfoBean
import com.zalratec.mtyl.patient.bean.MedicalRecordBean
import com.zalratec.publicutils.DateUtils2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * Holds only companion functions and the callback interface, so callers use it without creating an
 * instance.
 */
class MedicalRecordLoader {
    companion object {

        /**
         * Fetches every card of the given type, with null passed instead of an id, and merges the
         * records of all cards into one bean with result 200. Mode 0 requests clinic records, mode
         * 1 inpatient records and mode 2 both. Any other mode builds no requests, so onSuccess
         * receives an empty MedicalRecordBean. Unlike loadRecordsByType, this method leaves
         * event_type untouched.
         */
        fun loadRecords(type: Int, mode: Int, onLoad: LoadCallback<MedicalRecordBean>) {
            val apiService = ApiClient.getInstance().apiService
            apiService.getCardList(type, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( { t ->
                        if (t.result == 200) {
                            val observables = ArrayList<Observable<MedicalRecordBean>>()
                            val cards = t.info
                            when (mode) {
                                0 -> cards.forEach { observables.add(apiService.getClinicRecord(type, it.hospital_id, it.id)) }
                                1 -> cards.forEach { observables.add(apiService.getInpatientRecord(type, it.hospital_id, it.id)) }
                                // The list holds all clinic requests followed by all inpatient
                                // requests, so 3 cards make zip wait for 6 responses.
                                2 -> {
                                    val os1 = cards.map { apiService.getClinicRecord(type, it.hospital_id, it.id) }
                                    val os2 = cards.map { apiService.getInpatientRecord(type, it.hospital_id, it.id) }
                                    observables.addAll(os1)
                                    observables.addAll(os2)
                                }
                            }
                            // With no cards, or with an unknown mode, there is nothing to zip, so
                            // onSuccess is called at once with a fresh bean.
                            if (observables.isEmpty()) {
                                onLoad.onSuccess(MedicalRecordBean())
                            } else {
                                // zip emits once, after every request has produced a value. If any
                                // request fails, the whole result goes to onError and the other
                                // responses are dropped.
                                Observable.zip(observables, { data ->
                                    val resultData = MedicalRecordBean()
                                    resultData.result = 200
                                    resultData.info = ArrayList()
                                    // Responses whose result is not 200 are skipped without
                                    // notice, so a partial merge still reaches onSuccess.
                                    data.map { it as MedicalRecordBean }
                                            .filter { it.result == 200 }
                                            .forEach { resultData.info.addAll(it.info) }
                                    // The merged list passes through
                                    // AppHelper.filterRecordsByHospital before it is delivered.
                                    return@zip AppHelper.filterRecordsByHospital(resultData)
                                })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ t ->
                                            onLoad.onSuccess(t)
                                        }, { t ->
                                            onLoad.onError(t)
                                        })
                            }
                        } else {
                            // A card-list response whose result is not 200 goes to onMessage with
                            // the server's error text, not to onError.
                            onLoad.onMessage(t.error)
                        }
                    }, { t ->
                        onLoad.onError(t)
                    })
        }

        /**
         * Follows the same card-then-records flow, but the card list is requested for the given
         * id, and each delivered entry is tagged with event_type 0 for clinic or 1 for inpatient.
         * For a mode other than 0, 1 or 2, no request is made and the callback is never invoked.
         */
        fun loadRecordsByType(type: Int, id: Int, mode: Int, onLoad: LoadCallback<MedicalRecordBean>) {
            val apiService = ApiClient.getInstance().apiService
            when (mode) {
                0 -> apiService.getCardList(type, id.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ info ->
                            if (info.result == 200) {
                                val observables = ArrayList<Observable<MedicalRecordBean>>()
                                info.info.forEach { observables.add(apiService.getClinicRecord(type, it.hospital_id, it.id)) }
                                if (observables.isEmpty()) {
                                    onLoad.onSuccess(MedicalRecordBean())
                                } else {
                                    Observable.zip(observables, { resultData ->
                                        val bean = MedicalRecordBean()
                                        resultData.map { it as MedicalRecordBean }
                                                .filter { it.result == 200 }
                                                .forEach {
                                                    // The response's own entry objects are tagged and
                                                    // then copied by reference into bean.
                                                    it.info.forEach { it.event_type = 0 }
                                                    bean.info.addAll(it.info)
                                                }
                                        return@zip AppHelper.filterRecordsByHospital(bean)
                                    }).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({ info -> onLoad.onSuccess(info) },
                                                    { e -> onLoad.onError(e) })
                                }
                            } else {
                                onLoad.onMessage(info.error)
                            }
                        }, { e -> onLoad.onError(e) })
                1 -> apiService.getCardList(type, id.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ info ->
                            if (info.result == 200) {
                                val observables = ArrayList<Observable<MedicalRecordBean>>()
                                info.info.forEach { observables.add(apiService.getInpatientRecord(type, it.hospital_id, it.id)) }
                                if (observables.isEmpty()) {
                                    onLoad.onSuccess(MedicalRecordBean())
                                } else {
                                    Observable.zip(observables, { data ->
                                        val bean = MedicalRecordBean()
                                        data.map { it as MedicalRecordBean }
                                                .filter { it.result == 200 }
                                                .forEach {
                                                    it.info.forEach { it.event_type = 1 }
                                                    bean.info.addAll(it.info)
                                                }

                                        return@zip AppHelper.filterRecordsByHospital(bean)
                                    }).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({ info -> onLoad.onSuccess(info) },
                                                    { e -> onLoad.onError(e) })
                                }
                            } else {
                                onLoad.onMessage(info.error)
                            }
                        }, { e -> onLoad.onError(e) })
                // Mode 2 runs the clinic zip first and starts the inpatient zip only after the
                // clinic zip succeeds, so the two batches run one after the other instead of in
                // parallel.
                2 -> {
                    apiService.getCardList(type, id.toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ info ->
                                if (info.result == 200) {
                                    val observablesOut = ArrayList<Observable<MedicalRecordBean>>()
                                    val os1 = info.info.map { apiService.getClinicRecord(type, it.hospital_id, it.id) }
                                    val os2 = info.info.map { apiService.getInpatientRecord(type, it.hospital_id, it.id) }
                                    observablesOut.addAll(os1)
                                    observablesOut.addAll(os2)
                                    // os1 and os2 each hold one request per card, so
                                    // observablesOut is empty only when the card list is empty.
                                    // That also guarantees os1 is non-empty for the zip below.
                                    if (observablesOut.isEmpty()) {
                                        onLoad.onSuccess(MedicalRecordBean())
                                    } else {
                                        // Only the clinic requests are zipped here. The inpatient
                                        // requests in os2 are zipped inside this zip's success
                                        // handler.
                                        Observable.zip(os1, { data ->
                                            val bean = MedicalRecordBean()
                                            data.map { it as MedicalRecordBean }
                                                    .filter { it.result == 200 }
                                                    .forEach {
                                                        it.info.forEach { it.event_type = 0 }
                                                        bean.info.addAll(it.info)
                                                    }

                                            return@zip AppHelper.filterRecordsByHospital(bean)
                                        })
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe( { info2 ->
                                                    Observable.zip(os2, { data2 ->
                                                        val bean2 = MedicalRecordBean()
                                                        data2.map { it as MedicalRecordBean }
                                                                .filter { it.result == 200 }
                                                                .forEach {
                                                                    it.info.forEach { it.event_type = 1 }
                                                                    bean2.info.addAll(it.info)
                                                                }

                                                        return@zip AppHelper.filterRecordsByHospital(bean2)
                                                    })
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe({ info3 ->
                                                                info3.info.addAll(info2.info)
                                                                // The clinic entries (info2) are appended after the
                                                                // inpatient ones, so the inpatient records come
                                                                // first. For example, 2 inpatient and 3 clinic
                                                                // entries give inpatient at indices 0–1 and clinic
                                                                // at 2–4. Each half has already passed through
                                                                // filterRecordsByHospital on its own.
                                                                onLoad.onSuccess(info3)
                                                            }, { e -> onLoad.onError(e) })
                                                }, { e -> onLoad.onError(e) })
                                    }
                                } else {
                                    onLoad.onMessage(info.error)
                                }
                            }, { e -> onLoad.onError(e) })
                }
            }
        }

        /**
         * Queries one hospital and card directly, with no card list, and reports only the most
         * recent entry. Mode selects clinic, inpatient or both, as in loadRecords.
         */
        fun loadHospitalRecords(type: Int, hospital_id: String, id: Int, mode: Int,
                                onLoad: LoadCallback<MedicalRecordBean.InfoEntity>) {
            val apiService = ApiClient.getInstance().apiService
            val observables = ArrayList<Observable<MedicalRecordBean>>()
            when (mode) {
                0 -> observables.add(apiService.getClinicRecord(type, hospital_id, id))
                1 -> observables.add(apiService.getInpatientRecord(type, hospital_id, id))
                2 -> {
                    observables.add(apiService.getClinicRecord(type, hospital_id, id))
                    observables.add(apiService.getInpatientRecord(type, hospital_id, id))
                }
            }
            // Merges the responses as loadRecords does, but skips filterRecordsByHospital and does
            // not set event_type.
            Observable.zip(observables, { data ->
                val resultData = MedicalRecordBean()
                resultData.result = 200
                resultData.info = ArrayList()
                data.map { it as MedicalRecordBean }
                        .filter { it.result == 200 }
                        .forEach { resultData.info.addAll(it.info) }
                return@zip resultData
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe ({ data ->
                        val resultInfos = data.info
                        // An empty merged list, which includes the case where every response was
                        // non-200, is reported through onError with a fixed message rather than
                        // through onMessage.
                        if (resultInfos.isEmpty()) {
                            onLoad.onError(Throwable("没有就诊记录"))
                        } else {
                            // A linear scan for the largest visit_time. The strict comparison
                            // keeps the first of equal times: times 5, 9, 9 select the entry at
                            // index 1. Entry 0 is compared with itself with no effect.
                            var maxEntity: MedicalRecordBean.InfoEntity = resultInfos[0]
                            // visit_time is parsed with a millisecond pattern, while
                            // loadLatestConsult parses add_time without milliseconds.
                            var maxTime = DateUtils2.parseToMillis(resultInfos[0].visit_time, "yyyy-MM-dd HH:mm:ss.SSS")
                            resultInfos.forEach {
                                val time = DateUtils2.parseToMillis(it.visit_time, "yyyy-MM-dd HH:mm:ss.SSS")
                                if (time > maxTime) {
                                    maxEntity = it
                                    maxTime = time
                                }
                            }
                            onLoad.onSuccess(maxEntity)
                        }
                    }, { e -> onLoad.onError(e) })
        }

        /**
         * Sends the clinic request and then the inpatient request one after the other through
         * flatMap, collects both into list, and delivers the latest entry by the same scan as
         * loadHospitalRecords. Clinic entries get event_type 0 and inpatient entries 1.
         */
        fun loadChainedRecords(type: Int, hospital_id: String, id: Int,
                                onLoad: LoadCallback<MedicalRecordBean.InfoEntity>) {
            val apiService = ApiClient.getInstance().apiService
            // Both lambdas capture this list. It is created on each call, so separate calls never
            // share entries.
            val list = ArrayList<MedicalRecordBean.InfoEntity>()
            // 查询门诊病历
            apiService.getClinicRecord(type, hospital_id, id)
                    .flatMap { data ->
                        if (data.result == 200) {
                            // A clinic response whose result is not 200 adds nothing but still
                            // lets the inpatient request go ahead.
                            data.info.forEach {
                                it.event_type = 0
                                list.add(it)
                            }
                        }
                        // The inpatient request is made only after the clinic response arrives. A
                        // clinic network error skips it and goes straight to onError.
                        return@flatMap  apiService.getInpatientRecord(type, hospital_id, id)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ data ->
                        if (data.result == 200) {
                            data.info.forEach {
                                it.event_type = 1
                                list.add(it)
                            }

                            // The empty check runs only when the inpatient result is 200.
                            if (list.isEmpty()) {
                                onLoad.onError(Throwable("没有就诊记录"))
                            } else {
                                var maxEntity: MedicalRecordBean.InfoEntity = list[0]
                                var maxTime = DateUtils2.parseToMillis(list[0].visit_time, "yyyy-MM-dd HH:mm:ss.SSS")
                                list.forEach {
                                    val time = DateUtils2.parseToMillis(it.visit_time, "yyyy-MM-dd HH:mm:ss.SSS")
                                    if (time > maxTime) {
                                        maxEntity = it
                                        maxTime = time
                                    }
                                }
                                onLoad.onSuccess(maxEntity)
                            }
                        } else {
                            // A non-200 inpatient response ends in onError with its error text,
                            // even when clinic entries were already collected in list.
                            onLoad.onError(Throwable(data.error))
                        }
                    }, { e -> onLoad.onError(e) })
        }

        /**
         * Looks up the last consult in both directions between uid1 and uid2, keeps the newer one,
         * and then calls loadRecordsByType. That call passes the consult's sender_uid as its type,
         * patient_id as its id, and this method's type as its mode, with the same callback.
         */
        fun loadLatestConsult(uid1: String, uid2: String, type: Int, onLoad: LoadCallback<MedicalRecordBean>) {
            // For a uid1 accepted by AppHelper.isAdminOrListed, the method returns at once and the
            // callback is never invoked.
            if(AppHelper.isAdminOrListed(uid1)) {
                return
            }

            val apiService = ApiClient.getInstance().apiService
            val observable1 = apiService.getLastConsultInfo(uid1, uid2)
            val observable2 = apiService.getLastConsultInfo(uid2, uid1)
            // Both lookups must emit before the BiFunction runs, and a failure in either one goes
            // to onError.
            Observable.zip(observable1, observable2,
                    BiFunction<LastConsultInfoBean, LastConsultInfoBean, LastConsultInfoBean> { t1, t2 ->
                        return@BiFunction if (t1.info == null && t2.info == null) {
                            // Throwing inside the zip function ends the stream, so onError
                            // receives this exception and its fixed message.
                            throw Exception("查询无数据")
                        } else if (t1.info != null && t2.info != null) {
                            val time1 = DateUtils2.parseToMillis(t1.info.add_time, "yyyy-MM-dd HH:mm:ss")
                            val time2 = DateUtils2.parseToMillis(t2.info.add_time, "yyyy-MM-dd HH:mm:ss")
                            // Equal add_time values select t2, the lookup made with uid2 first.
                            // Only a strictly newer t1 wins.
                            if (time1 > time2) {
                                t1
                            } else {
                                t2
                            }
                        } else if (t1.info != null) {
                            // When only one lookup has info, that one is used without parsing any
                            // time.
                            t1
                        } else if (t2.info != null) {
                            t2
                        } else {
                            throw Exception("查询无数据")
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( { info ->
                        loadRecordsByType(info.info.sender_uid, info.info.patient_id, type, onLoad)
                    }, { e -> onLoad.onError(e)})
        }
    }

    /**
     * The receiver of every loader result. The contravariant `in T` lets a LoadCallback of a
     * supertype, such as LoadCallback<Any>, be passed where a LoadCallback<MedicalRecordBean> is
     * expected.
     */
    interface LoadCallback<in T: Any> {
        /**
         * Gets the merged bean, an empty bean when there was nothing to request, or a single
         * latest entry, depending on the loader.
         */
        fun onSuccess(data: T)
        /**
         * Called with the server's error text only when a card-list response's result is not 200.
         * loadHospitalRecords and loadChainedRecords never call it.
         */
        fun onMessage(message: String)
        /**
         * Receives network and zip failures, as well as the fixed-message Throwables and
         * Exceptions built in this file.
         */
        fun onError(e: Throwable)
    }
}
