/*
 * Builds the eighth column-bar style: a scrolling tab bar with a fixed logo on its left, a
 * one-pixel black rule along the bottom and no action bar. The logo is added during the base fade
 * setup, and the scroll layout is anchored to the logo's id, so the tabs start to its right.
 * initTagWidth sets itemWidth, which getItemView reads for each tab, and it always turns on
 * openColumnSort.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.compcolumnbarstyle8.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;

public class CompColumnBarStyle8 extends CompColumnBarBaseView {

    protected LinearLayout.LayoutParams tagviewpar;
    /**
     * The view id given to the logo, so that RIGHT_OF can place the scroll layout beside it.
     */
    private final int LEFT_ID = 32;

    public CompColumnBarStyle8(Context context) {
        super(context);
        // Item zoom is turned on in the constructor for every instance of this style.
        setColumnItemZoom(true);
    }

    public static CompColumnBarStyle8 getInstance(Context context) {
        return new CompColumnBarStyle8(context);
    }

    @Override
    public CompColumnBarBase setIColumnBarCursor(IColumnBarCursor iColumnBarCursor) {
        return super.setIColumnBarCursor(iColumnBarCursor);
    }


    @Override
    protected void initFadeView() {
        super.initFadeView();
        // The logo is added here, right after the base fade setup; setLeftLogo also moves
        // mFadeLeftView.
        setLeftLogo();
    }

    @Override
    public IColumnBarCursor getiColumnBarCursor() {
        return new IColumnBarCursor() {

            @Override
            public View getCursorView() {
                mCursorView = LayoutInflater.from(mContext).inflate(R.layout.compstyle8_columnbar_cursor, null);
                mCursorLine = mCursorView.findViewById(R.id.comp_columnbar_cursorline);
                mCursorView.setBackgroundColor(cursorBackground);
                // The line keeps the background from its layout file, cast to a GradientDrawable,
                // so only its color changes and its shape stays.
                GradientDrawable background = (GradientDrawable) mCursorLine.getBackground();
                background.setColor(cursorLineColor);
                // A width of zero becomes 10dp and is written back to columnLineWidth, so later
                // reads also get this default.
                columnLineWidth = columnLineWidth == 0 ? Util.toDip(10) : columnLineWidth;
                RelativeLayout.LayoutParams linepar = (RelativeLayout.LayoutParams) mCursorLine.getLayoutParams();
                linepar.height = cursorLineHeight;
                linepar.width = columnLineWidth;
                mCursorLine.setLayoutParams(linepar);
                mCursorLine.setBackgroundDrawable(background);
                mCursorView.setPadding(0, 0, 0, columnBottomLineDistance);
                return mCursorView;
            }
        };
    }

    @Override
    public IColumnBarItem getiColumnBarItem() {
        return new IColumnBarItem() {

            @Override
            public View getItemView(int position, final TabData bean) {
                TextView textView = new TextView(mContext);
                textView.setText(bean.getTitle());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, columnFontSize);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine();
                textView.setTextColor(getColumnTextColor());
                textView.setPadding(tagPading, Util.toDip(2), tagPading, Util.toDip(2));
                // itemWidth is positive only for evenly shared tabs; otherwise the tab wraps its
                // text.
                tagviewpar = new LinearLayout.LayoutParams(itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(tagviewpar);
                return textView;
            }
        };
    }

    @Override
    public void showColunmBar() {
        super.showColunmBar();
        // The action bar is hidden after the base class has shown the bar.
        Util.setVisibility(actionBar, View.GONE);
    }


    public CompColumnBarBase setLeftLogo() {
        ImageView leftView = new ImageView(mContext);
        leftView.setScaleType(ImageView.ScaleType.FIT_XY);
        leftView.setImageResource(R.drawable.columnstyle8_logo);

        // The 25dp logo sits 10dp from the left with 5dp after it, so it takes 40dp of width
        // including its margins.
        RelativeLayout.LayoutParams letLayout = new RelativeLayout.LayoutParams(Util.toDip(25), Util.toDip(25));
        letLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        letLayout.setMargins(Util.toDip(10), 0, Util.toDip(5), 0);
        letLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        leftView.setId(LEFT_ID);
        addView(leftView, letLayout);

        // The left fade edge is 10dp wide and starts 35dp in, which is the logo's 10dp margin plus
        // its 25dp width, so it sits beside the logo rather than on top of it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Util.toDip(10),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = Util.toDip(35);//左边模块占位

        mFadeLeftView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams scrollparms = (RelativeLayout.LayoutParams) mScrollLayout.getLayoutParams();
        // The rule is added to mScrollLayout's existing params, which places the tabs to the right
        // of the logo.
        scrollparms.addRule(RelativeLayout.RIGHT_OF, LEFT_ID);

        View lineView = new View(mContext);
        lineView.setBackgroundColor(Color.parseColor("#000000"));
        // A full-width line one pixel high, held to the bottom edge.
        RelativeLayout.LayoutParams linelayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        linelayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(lineView, linelayout);
        return this;
    }


    @Override
    protected void initTagWidth() {
        // Four or fewer tabs always share the width evenly.
        columnAverage = tagsList.size() <= 4 ? true : columnAverage;
        if (columnAverage) {
            int count = maxCount < tagsList.size() ? maxCount : tagsList.size();
            // Padding is taken off once from the total and once from each tab. For example, a
            // WIDTH of 1080, no extra pixels, a tagPading of 10 and 4 tabs give (1080 - 20) / 4 -
            // 20 = 245 pixels.
            itemWidth = (Variable.WIDTH - extraWidthPixels - tagPading * 2) / (count) - tagPading * 2;
            isHasFadeView = false;
        } else {
            itemWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
            isHasFadeView = true;
        }

        // Sorting is turned on in both width modes.
        openColumnSort = true;
    }
}
