/*
 * Inflates the shared list-item layout into a titled block whose items scroll horizontally under a
 * scale helper, and opens the module's URL when the header is tapped. The adapter is built from
 * the context alone, so the module data stays in this view. setLifeModuleBean sets the title and
 * refills the adapter. It must run before any header tap, because the click reads the stored bean.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.Apps8SubListSpecialAdapter;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.help.Apps8SubListScaleHelper;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modappsstyle8.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

import java.util.Map;

/**
 * 公众号专题列表
 */
public class Apps8ListSpecialItemView extends LinearLayout {
    private LifeModuleBean lifeModuleBean;
    private Apps8SpeedRecyclerView speedRecyclerView;
    private TextView apps8_list_title_tv;
    private RelativeLayout apps8_list_header_rl;

    private Apps8SubListScaleHelper scaleHelper;
    private Apps8SubListSpecialAdapter adapter;

    /**
     * Set only by the map constructor, which reads the uniqueid from it before init; the XML
     * constructors leave it null.
     */
    private Map<String, String> module_data;

    private String sign;

    public Apps8ListSpecialItemView(Context context, Map<String, String> module_data) {
        super(context);
        this.module_data = module_data;
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        init(context);
    }

    public Apps8ListSpecialItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Apps8ListSpecialItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * Stores the bean for the header click, shows its name, and clears the adapter before
     * appending the bean's items, so rebinding does not stack lists.
     */
    public void setLifeModuleBean(LifeModuleBean lifeModuleBean) {
        this.lifeModuleBean = lifeModuleBean;
        Util.setText(apps8_list_title_tv, lifeModuleBean.getName());
        // init, called from every constructor, creates the adapter, so this check passes after
        // construction.
        if (adapter != null) {
            adapter.clearData();
            adapter.appendData(lifeModuleBean.getNewsVideoBeans());
        }
    }

    /**
     * 初始化布局
     *
     * @param context
     */
    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.apps8_list_item, this);
        speedRecyclerView = findViewById(R.id.apps8_list_speed_rv);
        apps8_list_title_tv = findViewById(R.id.apps8_list_title_tv);
        apps8_list_header_rl = findViewById(R.id.apps8_list_header_rl);

        adapter = new Apps8SubListSpecialAdapter(context);
        speedRecyclerView.setAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        speedRecyclerView.setLayoutManager(mLayoutManager);

        // The helper gets scale 1 and start position 0 before attachToRecyclerView, so those
        // settings are in place when it binds to the list; it is then asked to refresh its
        // background.
        scaleHelper = new Apps8SubListScaleHelper();
        scaleHelper.setScale(1F);
        scaleHelper.setCurrentItemPos(0);
        scaleHelper.attachToRecyclerView(speedRecyclerView);
        scaleHelper.notifyBackgroundChange();
        setListener(context);
    }

    private void setListener(final Context context) {
        apps8_list_header_rl.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The bean is read at click time, so the target follows the last setLifeModuleBean
                // call.
                Go2Util.goTo(context, "", lifeModuleBean.getUrl(), "", null);
            }
        });
    }
}
