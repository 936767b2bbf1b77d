/*
 * Delegates straight to PerformanceFragmentHolder.newInstance, passing type unchanged; nothing
 * here limits it to 1 or 2.
 */
package com.zalratec.mtyl.mvvm.doctor.ui.home.fragment

import androidx.fragment.app.Fragment
import com.zalratec.mtyl.mvvm.doctor.ui.home.PerformanceFragmentHolder

/**
 * 公立医院绩效考核的两页：1 医疗质量，2 运营效率；PerformanceFragmentHolder 按 type 取对应的一组结果。
 */
object PerformanceFragmentFactory {

    fun create(type: Int): Fragment {
        return PerformanceFragmentHolder.newInstance(type)
    }
}
