/*
 * Links the password screen to its presenter; View2 adds updateSuccess, called when a request
 * returns result 200.
 */
package com.zalratec.mtyl.common.ui.setting.update.password;

import com.zalratec.mtyl.common.base.BasePresenter;
import com.zalratec.mtyl.common.base.BaseView;

public interface UpdatePasswordContract {

    interface View2 extends BaseView{
        void updateSuccess();
    }

    interface Presenter extends BasePresenter{}
}
