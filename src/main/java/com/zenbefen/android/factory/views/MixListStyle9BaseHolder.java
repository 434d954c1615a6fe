/*
 * Binds one mixed-list item to a RecyclerView row: title, cover image, play icon, spacing and
 * colors, plus a click that opens the item and records it as read. Layout values are looked up per
 * style id, first in the style map passed to setModuleData and then in the global list-style map
 * under "cssid/key", so setCssid has to run before setModuleData. setData stores the bean that
 * resetView, setListener and setReaded all read. It sizes the cover from imgWidth and imgHeight,
 * which stay zero until setImageSize or resetView fills them. A click marks the item read locally
 * and adds it to browse history, either on the server or in the local database.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsVideoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.modmixliststyle9.R;
import com.zenbefen.android.util.ConvertUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;

public class MixListStyle9BaseHolder extends RVBaseViewHolder implements IMixListStyle9Holder {

    protected Context mContext;
    protected NewsVideoBean itemBaseBean;
    protected Map<String, String> module_data, listStyle_data;
    protected FinalDb fdb;
    protected int imgWidth, imgHeight;
    protected String cssid;
    /**
     * Distances in dp, converted with Util.toDip where used. The outer values become item margins
     * and the inner values item padding, and setModuleData can override all four from config.
     */
    protected int outSideDistance = 0, outTopDistance = 0, sideDistance = 15, topDistance = 15;
    protected int contentColor;
    /**
     * Only setReaded reads this flag. When it is false, a click still saves the read mark but
     * writes no browse history.
     */
    protected boolean enableHistory = true;
    /**
     * Global setting: "1" sends history to the server, and any other value writes it to the local
     * database.
     */
    protected String cloudHistory;

    public MixListStyle9BaseHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        fdb = Util.getFinalDb();
    }

    /**
     * Inflates without attaching to parent, so RecyclerView can add the row itself.
     */
    public MixListStyle9BaseHolder(Context context, int layoutId, ViewGroup parent) {
        this(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void initView() {
    }

    @Override
    public void setImageSize() {
    }

    @Override
    public void setData(NewsVideoBean bean) {
        itemBaseBean = bean;
        setTextView(R.id.title_tv, bean.getTitle());
        // imgWidth and imgHeight are still zero here unless setImageSize or resetView has already
        // run.
        setImageView(R.id.indexpic_img, bean.getImgUrl(), imgWidth, imgHeight, ImageLoaderUtil.loading_400);

        setListener();
    }

    @Override
    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    @Override
    public void setListener() {
        /* 需要加监听的都加 */

        if (itemBaseBean != null) {
            // The click reads module_data for the bundle's uniqueid, so setModuleData must have
            // run before any click.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", itemBaseBean.getId());
                    map.put("title", itemBaseBean.getTitle());
                    map.put("content_fromid", itemBaseBean.getContent_fromid());
                    Bundle bundle = new Bundle();
                    bundle.putString("sign_of_draft", module_data.get("uniqueid"));
                    Go2Util.goTo(mContext, Go2Util.join(itemBaseBean.getModule_id(), "", map), itemBaseBean.getOutlink(), "", bundle);
                    setReaded();
                }
            });
        }
    }

    @Override
    public void setVideoListener(OnClickEffectiveListener videoListener, int position) {
    }

    @Override
    public void resetView() {
        // The item keeps full width. Outer distances become the left, top and right margins, inner
        // distances become padding, and the bottom is zero for both.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(Util.toDip(outSideDistance), Util.toDip(outTopDistance), Util.toDip(outSideDistance), 0);
        itemView.setLayoutParams(linearParams);
        itemView.setPadding(Util.toDip(sideDistance), Util.toDip(topDistance), Util.toDip(sideDistance), 0);
        String imgWR = getConfigData("imageWidthAsScreenRatio", "");
        String imgHR = getConfigData("imageHeightAsWidthRatio", "");//寬高
        // A blank ratio keeps the size that setImageSize gave. Example: a width ratio of 0.5 on a
        // WIDTH of 1080 gives 540, and a height ratio of 1.5 then gives 540 / 1.5 = 360, so that
        // value is width over height.
        if (!TextUtils.isEmpty(imgWR)) {
            imgWidth = (int) (ConvertUtils.toFloat(imgWR) * Variable.WIDTH);
        }
        if (!TextUtils.isEmpty(imgHR)) {
            imgHeight = (int) (imgWidth / ConvertUtils.toFloat(imgHR));
        }
        // Both sizes are written into the existing layout params, and only when the layout has an
        // indexpic_img view.
        if (retrieveView(R.id.indexpic_img) != null) {
            retrieveView(R.id.indexpic_img).getLayoutParams().width = imgWidth;
            retrieveView(R.id.indexpic_img).getLayoutParams().height = imgHeight;
        }

        String style_config;
        if (retrieveView(R.id.title_tv) != null) {
            TextView title_tv = (TextView) retrieveView(R.id.title_tv);
            style_config = getConfigData("titleFontColor", "");
            if (!TextUtils.isEmpty(style_config)) {
                title_tv.setTextColor(getConfigColor(style_config));
            }
            style_config = getConfigData("titleFontSize", "");
            if (!TextUtils.isEmpty(style_config)) {
                // setTextSize with a bare float uses sp as its unit.
                title_tv.setTextSize(getConfigNum(style_config));
            }
        }

        // The play icon shows only for items with a non-empty video URL whose module id is exactly
        // "vod". This line reads itemBaseBean, so setData must come first.
        setVisibility(R.id.play_img, !TextUtils.isEmpty(itemBaseBean.getVideo()) && TextUtils.equals("vod", itemBaseBean.getModule_id()));
    }

    @Override
    public void setModuleData(Map<String, String> module_data, Map<String, String> listStyle_data) {
        this.module_data = module_data;
        // The stored map is not the one passed in: the entry under cssid is pulled out and turned
        // into a map, so cssid must already be set. Null input stays null.
        this.listStyle_data = listStyle_data == null ? null : ConfigureUtils.toMap(ConfigureUtils.getMultiValue(listStyle_data, cssid, ""));

        //公共背景配置
        outSideDistance = getConfigNum("contentOutSideDistance", outSideDistance);
        // Each distance keeps its current value when neither config map has it.
        outTopDistance = getConfigNum("contentOutTopDistance", outTopDistance);
        sideDistance = getConfigNum("contentSideDistance", sideDistance);
        topDistance = getConfigNum("contentTopDistance", topDistance);
        // contentBgColor falls back to black when it is not configured.
        contentColor = getConfigColor("contentBgColor", "#000000");
        cloudHistory = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudHistory", "0");
    }


    /**
     * Read state is keyed by module id plus item id in the local FinalDb.
     */
    protected boolean isReaded() {
        return ReadedUtil.isReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
    }

    /**
     * Always returns true. The local read mark is saved before either history branch runs.
     */
    protected boolean setReaded() {
        ReadedUtil.saveReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
        if (enableHistory) {
            if (TextUtils.equals("1", cloudHistory)) {
                // Server history: the add endpoint gets module_id and content_id appended as query
                // parameters, and a failed response is only logged.
                String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,
                        "cloudHistory/m_myHistory_add") +
                        "&module_id=" + itemBaseBean
                        .getModule_id() + "&content_id=" + itemBaseBean.getId();
                DataRequestUtil.getInstance(mContext).request(url,
                        new DataRequestUtil.SuccessResponseListener() {
                            @Override
                            public void successResponse(String response) {
                                // A response that fails validation is logged. A valid one is
                                // parsed as a JSON array and counts as success when its first
                                // object's status is "1". Parse errors are caught and printed.
                                if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                                    Log.e("SZH", "历史记录添加失败:response:" + response);
                                } else {
                                    try {
                                        JSONArray array = new JSONArray(response);
                                        if
                                                (TextUtils.equals("1", JsonUtil.parseJsonBykey(array.getJSONObject(0), "status"))) {
                                            Log.e("SZH", "历史记录添加成功:response:" + response);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, null);
            } else {
                BrowseHistoryDBUtil.save(fdb, itemBaseBean.getContent_id(), itemBaseBean.getId(),
                        itemBaseBean.getContent_fromid(), itemBaseBean.getImgUrl(), itemBaseBean
                                .getOutlink
                                        (), itemBaseBean.getModule_id(), itemBaseBean.getTitle(),
                        itemBaseBean.getPublish_time(), itemBaseBean.getContent_url());
            }
        }
        return true;
    }

    /**
     * Lookup order is the per-style map by key, then the global list-style map under "cssid/key",
     * then defaultValue. An empty string in the per-style map counts as absent.
     */
    protected String getConfigData(String listStyleName, String defaultValue) {
        String result = ConfigureUtils.getMultiValue(listStyle_data, listStyleName, "");
        if (TextUtils.isEmpty(result)) {
            result = ConfigureUtils.getMultiValue(ConfigureUtils.list_style_map, cssid + "/" + listStyleName, defaultValue);
        }
        return result;
    }

    /**
     * -1 marks a missing number, so a configured -1 in the per-style map falls through to the
     * global map and then the default.
     */
    protected int getConfigNum(String listStyleName, int defaultValue) {
        int result = ConfigureUtils.getMultiNum(listStyle_data, listStyleName, -1);
        if (result == -1) {
            result = ConfigureUtils.getMultiNum(ConfigureUtils.list_style_map, cssid + "/" + listStyleName, defaultValue);
        }
        return result;
    }

    /**
     * Resolved the same way as getConfigData. Any string Color.parseColor rejects, including a bad
     * default, yields Color.BLACK.
     */
    protected int getConfigColor(String listStyleName, String defaultValue) {
        String result = ConfigureUtils.getMultiValue(listStyle_data, listStyleName, "");
        if (TextUtils.isEmpty(result)) {
            result = ConfigureUtils.getMultiValue(ConfigureUtils.list_style_map, cssid + "/" + listStyleName, defaultValue);
        }

        int color = Color.BLACK;
        try {
            color = Color.parseColor(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return color;
    }

    /**
     * Parses a color string that has already been fetched, such as "#ff0000". Invalid input is
     * printed and gives Color.BLACK.
     */
    protected int getConfigColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.BLACK;
    }

    /**
     * Parses a configured font size as a float. A parse failure is printed and not thrown.
     */
    protected float getConfigNum(String num) {
        try {
            return Float.parseFloat(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.BLACK;
    }
}
