package com.zalratec.mtyl.patient.pager.home.registration.hospital;

import com.zalratec.mtyl.common.base.BasePresenter;
import com.zalratec.mtyl.common.base.BaseView;
import com.zalratec.mtyl.common.bean.HospitalBean;

/**
 * 医院搜索契约类
 */
public interface HospitalContract {

    // View接口
    interface HospitalContractView extends BaseView {
        // 成功获取
        void onSuccess();

        // 无数据
        void noData();

        // 请求错误
        void onError(String errorMsg);

        // 成功获取医院列表
        void setHospitalList(HospitalBean hospitalBean, int loadType);

        // 医院列表已经加载完毕
        void onHospitalListEnd();
    }

    // Presenter接口
    interface HospitalContractPresenter extends BasePresenter {
        // 更新页数
        void loadPage(int pageIndex);

        // 加载医院列表
        void loadList();

        // 按距离排序
        void loadByLocation(String longitude, String latitude);

        // 选择城市
        void selectCity(String cityId);

        // 选择区域
        void setRegion(String region);

        // 搜索关键字
        void searchKeyword(String keyword);

        // 重置
        void refresh();

        // 按方式排序
        void loadListBySort(String sort);
    }
}
