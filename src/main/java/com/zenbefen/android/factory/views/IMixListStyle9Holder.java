/*
 * Contract for a mixed-list item holder that builds and resets its views, takes module and theme
 * settings, binds one NewsVideoBean, sizes its image, and wires click and per-position video
 * listeners.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.NewsVideoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;

import java.util.Map;

/**
 * 聚合列表
 */

public interface IMixListStyle9Holder {
    void initView();

    void resetView();

    void setModuleData(Map<String, String> moduleData, Map<String, String> themeData);

    void setData(NewsVideoBean newsVideoBean);

    void setListener();

    void setImageSize();

    void setCssid(String cssid);

    void setVideoListener(OnClickEffectiveListener onClickListener, int position);
}
