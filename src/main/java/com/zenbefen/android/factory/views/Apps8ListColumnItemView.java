/*
 * Inflates the shared list-item layout into a titled block that shows a module's items in a
 * two-column grid, and opens the module's URL when the header is tapped. setLifeModuleBean fills
 * the title and refills the adapter. The header click reads the bean stored by that call, so the
 * bean must be set before any tap.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.Apps8SubListColumnAdapter;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modappsstyle8.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

/**
 * 栏目列表
 */
public class Apps8ListColumnItemView extends RelativeLayout {
    private LifeModuleBean lifeModuleBean;
    private Apps8SpeedRecyclerView speedRecyclerView;
    private TextView apps8_list_title_tv;
    private RelativeLayout apps8_list_header_rl;

    private Apps8SubListColumnAdapter adapter;

    /**
     * Set only by the map constructor, which reads the uniqueid from it before init runs; the XML
     * constructors leave it null.
     */
    private Map<String, String> module_data;

    private String sign;

    public Apps8ListColumnItemView(Context context, Map<String, String> module_data) {
        super(context);
        this.module_data = module_data;
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        init(context);
    }

    public Apps8ListColumnItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Apps8ListColumnItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stores the bean for the header click, shows its name as the title, and clears the adapter
     * before appending the bean's items, so rebinding to another bean does not stack lists.
     */
    public void setLifeModuleBean(LifeModuleBean lifeModuleBean) {
        this.lifeModuleBean = lifeModuleBean;
        Util.setText(apps8_list_title_tv, lifeModuleBean.getName());
        // init, which every constructor calls, creates the adapter, so this check passes once
        // construction is done.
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
    public void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.apps8_list_item, this);
        speedRecyclerView = findViewById(R.id.apps8_list_speed_rv);
        apps8_list_title_tv = findViewById(R.id.apps8_list_title_tv);
        apps8_list_header_rl = findViewById(R.id.apps8_list_header_rl);

        adapter = new Apps8SubListColumnAdapter(context);
        speedRecyclerView.setAdapter(adapter);

        // Two columns pair with the decoration below: 6 dp gaps between items, 15 dp at the left
        // and right edges, and nothing at the top or bottom.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);

        Apps8GridSpacingItemDecoration decoration = new Apps8GridSpacingItemDecoration(SizeUtils.dp2px(6));
        decoration.setPadding(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15), 0);
        speedRecyclerView.setLayoutManager(mLayoutManager);
        speedRecyclerView.addItemDecoration(decoration);
        setListener(context);
    }

    private void setListener(final Context context) {
        apps8_list_header_rl.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The bean is read at click time, so the link follows whichever module was bound
                // last.
                Go2Util.goTo(context, "", lifeModuleBean.getUrl(), "", null);
            }
        });
    }

}
