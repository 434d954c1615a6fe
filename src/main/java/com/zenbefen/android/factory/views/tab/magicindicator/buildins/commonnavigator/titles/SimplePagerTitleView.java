/*
 * Text tab title for the tab navigator: centred single-line text with side padding, coloured by
 * selection through onSelected and onDeselected. It also reports where its text is drawn, so an
 * indicator can fit a line to the text rather than to the whole view.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Plain text tab title, centred on one line, drawn in the normal colour or, while its tab is
 * selected, in the selected colour.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    private int mNormalColor = Color.GRAY;
    private int mSelectedColor = Color.BLACK;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setTextColor(mNormalColor);
    }

    /**
     * Takes effect at the next onSelected or onDeselected call; the current text colour is not
     * changed here.
     */
    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    @Override
    public void onSelected() {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected() {
        setTextColor(mNormalColor);
    }

    @Override
    public int getContentLeft() {
        // Centres the measured text in the space between the paddings: with width 200, padding 10
        // and text 60 px wide, the space is 180 and the content runs from 10 + 60 = 70 to 10 + 120
        // = 130.
        return getPaddingLeft() + (int) (getTextSpace() - textWidth()) / 2;
    }

    @Override
    public int getContentRight() {
        return getPaddingLeft() + (int) (getTextSpace() + textWidth()) / 2;
    }

    private int getTextSpace() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private float textWidth() {
        return getPaint().measureText(getText().toString());
    }
}
