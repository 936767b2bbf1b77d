/*
 * Gives Gson the ArrayList<String> type when the popup first loads saved keywords.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import com.google.gson.reflect.TypeToken

internal class KeywordListToken : TypeToken<ArrayList<String>>()
