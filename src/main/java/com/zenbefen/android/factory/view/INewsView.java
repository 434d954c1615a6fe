package com.zenbefen.android.factory.view;

import com.zenbefen.android.factory.bean.NewsDetailStyle8Bean;
import com.zenbefen.android.factory.player.bean.PlayBean;

import java.util.ArrayList;

/**
 * 负责从P层（Presenter）接收业务数据，进行分发到对应的视图
 *
 */
public interface INewsView {

    /**
     * 设置数据到PraiseView上
     * @param praiseCount
     */
    void setDataToPraiseView(String praiseCount, String isUp);

    /**
     * 网络请求错误或服务端异常，修改UI状态
     */
    void getNewsDetailErrorResponse();

    /**
     * 进行数据分发,负责展示数据到视图上
     * @param bean
     */
    void showDataToView(NewsDetailStyle8Bean bean, PlayBean playBean);

    /**
     * 历史浏览记录
     * @param bean
     */
    void saveHistory(NewsDetailStyle8Bean bean);

    /**
     关注成功
     **/
    void followSuccess();

    /**
     * 作者信息
     * @param bean
     */
    void setDataTOMemberInfo(NewsDetailStyle8Bean bean);

    /**
     *网络请求错误或服务端异常，修改UI状态
     */
    void getRelatedErrorResponse();

    /**
     检查返回数据是否有效
     **/
    void getNewsDetailIsHogeValidData();

    /**
     * 设置数据到相关推荐
     *
     * @param datas            推荐列表数据
     * @param hasMoreOrDefault 分页标识，true，分页设置，false，默认设置
     */
    void setDataToRelated(ArrayList<NewsDetailStyle8Bean> datas, boolean hasMoreOrDefault);

    /**
     检查返回数据是否有效
     * @param isFirst
     **/
    void getRelatedIsHogeValidData(boolean isFirst);
}
