/*
 * Gives Gson the ArrayList<String> type for reading the saved keyword history when the popup
 * reopens.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import com.google.gson.reflect.TypeToken

internal class KeywordHistoryToken : TypeToken<ArrayList<String>>()
