/*
 * Gson TypeToken that captures ArrayList<String> so Gson can deserialize string lists.
 */
package com.zalratec.mtyl.doctor.ui.medical

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<ArrayList<String>>()
