/*
 * Gson TypeToken that captures ArrayList<String> for reading JSON string arrays.
 */
package com.zalratec.mtyl.doctor.ui.medical

import com.google.gson.reflect.TypeToken

class SelectedStringListTypeToken : TypeToken<ArrayList<String>>()
