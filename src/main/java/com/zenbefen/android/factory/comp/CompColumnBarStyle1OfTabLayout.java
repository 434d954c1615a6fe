/*
 * Supplies the first column-bar style for the tab-layout variant: a title view that scales and a
 * line indicator, both handed to CompColumnBarBaseViewOfTabLayout. setModuleData reads the
 * is_match_width flag. getPagerIndicator reads that flag along with cursor fields from the base
 * class, so module data must be set before the indicator is built.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;

import com.zenbefen.android.factory.compcolumnbarstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

public class CompColumnBarStyle1OfTabLayout extends CompColumnBarBaseViewOfTabLayout{

    public CompColumnBarStyle1OfTabLayout(Context context) {
        super(context);
    }

    /**
     * Comes from module data; when no fixed line width is given, it chooses edge-to-edge line
     * mode.
     */
    private boolean is_match_width = false;

    public static CompColumnBarStyle1OfTabLayout getInstance(Context context) {
        return new CompColumnBarStyle1OfTabLayout(context);
    }

    @Override
    protected void initFadeView() {
        super.initFadeView();
        ThemeUtil.setImageResource(mContext, mFadeLeftView, R.drawable.comp_columebarstyle1_fadeleft_bg);
        ThemeUtil.setImageResource(mContext, mFadeRightView, R.drawable.comp_columebarstyle1_faderight_bg);
    }

    @Override
    public void setModuleData(Map<String, String> module_data) {
        super.setModuleData(module_data);
        // If the key is missing, the value falls back to "0".
        is_match_width = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/CompColumnBar/is_match_width","0"));
    }

    @Override
    protected SimplePagerTitleView getPagerTitleView() {
        // The selected title grows by the ratio of the selected font size to the normal one; for
        // example, 32 over 16 gives a scale of 2. A normal size of zero falls back to 1.1, so the
        // division is never by zero.
        float maxScale = columnFontSize == 0 ? 1.1f :  selectedColumnFontSize /columnFontSize ;
        SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(mContext);
        ((ScaleTransitionPagerTitleView)simplePagerTitleView).setMaxScale(maxScale);
        return simplePagerTitleView;
    }

    @Override
    protected IPagerIndicator getPagerIndicator() {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(mContext);
        linePagerIndicator.setColors(cursorLineColor);
        linePagerIndicator.setLineHeight(cursorLineHeight);
        // A fixed line width takes priority. Otherwise the line either fits the title's content or
        // spans the title from edge to edge, depending on is_match_width.
        if (columnLineWidth != 0) {
            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            linePagerIndicator.setLineWidth(columnLineWidth);
        }else {
            if (!is_match_width) {
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            }else {
                linePagerIndicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
            }
        }
        if (columnLineCorner != 0) {
            linePagerIndicator.setRoundRadius(columnLineCorner);
        }
        linePagerIndicator.setBackgroundColor(cursorBackground);
        // Raises the line columnBottomLineDistance above the bottom of the bar.
        linePagerIndicator.setYOffset(columnBottomLineDistance);
        return linePagerIndicator;
    }
}
