package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

/**
 * 向界面状态发送空值
 */
private fun HelpShoppingViewModel.clearFirstDataLoading(){
    // postValue works from any thread, and null clears the state.
    ui2.liveData().postValue(null)
}
