package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

/**
 * 向界面状态发送空值
 */
fun HelpShoppingViewModel.clearFirstDataLoading(){
    // postValue works from any thread; the screen shows its loading dialog.
    ui.showLoadingEvent().postValue(null)
}
