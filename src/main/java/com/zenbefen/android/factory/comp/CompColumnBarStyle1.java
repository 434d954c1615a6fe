/*
 * Supplies the first column-bar style to CompColumnBarBaseView: its cursor view, its tab item
 * views and its rule for tab width. initTagWidth decides whether tabs share the screen width
 * evenly and stores the result in itemWidth and isHasFadeView. getItemView then reads itemWidth
 * for each tab. The cursor reads its color, height, width, corner and bottom distance from
 * base-class fields, so those fields must be set before getCursorView runs.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.compcolumnbarstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;

public class CompColumnBarStyle1 extends CompColumnBarBaseView {

    /**
     * Layout params of the tab built most recently; each getItemView call replaces them.
     */
    protected LinearLayout.LayoutParams tagviewpar;

    public CompColumnBarStyle1(Context context) {
        super(context);
    }

    public static CompColumnBarStyle1 getInstance(Context context) {
        return new CompColumnBarStyle1(context);
    }

    @Override
    public CompColumnBarBase setIColumnBarCursor(IColumnBarCursor iColumnBarCursor) {
        return super.setIColumnBarCursor(iColumnBarCursor);
    }


    @Override
    protected void initFadeView() {
        // The base setup runs first; then ThemeUtil gives both fade edges this style's drawables.
        super.initFadeView();
        ThemeUtil.setImageResource(mContext, mFadeLeftView, R.drawable.comp_columebarstyle1_fadeleft_bg);
        ThemeUtil.setImageResource(mContext, mFadeRightView, R.drawable.comp_columebarstyle1_faderight_bg);
    }

    @Override
    public IColumnBarCursor getiColumnBarCursor() {
        return new IColumnBarCursor() {

            @Override
            public View getCursorView() {
                // Each call inflates a new cursor and overwrites the shared mCursorView and
                // mCursorLine fields.
                mCursorView = LayoutInflater.from(mContext).inflate(R.layout.comp_columnbar_cursor, null);
                mCursorLine = mCursorView.findViewById(R.id.comp_columnbar_cursorline);
                mCursorView.setBackgroundColor(cursorBackground);
                RelativeLayout.LayoutParams linepar = (RelativeLayout.LayoutParams) mCursorLine.getLayoutParams();
                linepar.height = cursorLineHeight;
                // A width of zero keeps the line at the width its layout file gives it.
                if(columnLineWidth != 0){
                    linepar.width = columnLineWidth;
                }
                // A nonzero corner replaces the flat color with a rounded GradientDrawable of the
                // same color.
                if(columnLineCorner != 0){
                    mCursorLine.setBackgroundDrawable(getDrawableBackGround(cursorLineColor,columnLineCorner));
                }else{
                    mCursorLine.setBackgroundColor(cursorLineColor);
                }
                mCursorLine.setLayoutParams(linepar);
                // The bottom padding raises the line columnBottomLineDistance pixels above the
                // bar's lower edge.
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
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,columnFontSize);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine();
                textView.setTextColor(getColumnTextColor());
                textView.setPadding(tagPading, Util.toDip(2), tagPading, Util.toDip(2));
                // itemWidth is positive only when initTagWidth chose even widths; WRAP_CONTENT is
                // negative, so in that case the tab wraps its text.
                tagviewpar = new LinearLayout.LayoutParams(itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(tagviewpar);
                return textView;
            }
        };
    }

    @Override
    protected void initTagWidth() {
        // Three or fewer tabs always share the width evenly, whatever columnAverage was set to.
        columnAverage = tagsList.size() <= 3 ? true : columnAverage;

        // Four tabs with short titles still share the width evenly
        if(tagsList.size() == 4){
            String tagStri = "";
            for (int i = 0; i < 4; i++) {
                tagStri += tagsList.get(i).getTitle();
            }
            // The titles are joined and counted by characters. For example, Top, Hot, New and All
            // make 12 characters and turn even sharing on; a total of 13 keeps the configured
            // value.
            if (tagStri.length() <= 12) {
                columnAverage = true;
            }
        }

        if (columnAverage) {
            // The width is split among no more than maxCount tabs. For example, a WIDTH of 1080,
            // no extra pixels, 4 tabs and a maxCount of 5 give 270 pixels per tab.
            int num = maxCount < tagsList.size() ? maxCount : tagsList.size();
            itemWidth = (Variable.WIDTH - extraWidthPixels) / (num) - (columnAverage? 0 : (tagPading * 2));
            // Even tabs fill the width exactly, so the fade edges are turned off; wrapped tabs
            // turn them on.
            isHasFadeView = false;
        } else {
            itemWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
            isHasFadeView = true;
        }
    }

    /**
     * Builds a solid-color drawable with one radius on all four corners; the array holds an x and
     * a y radius for each corner.
     */
    public Drawable getDrawableBackGround(int bg,int corner){
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setColor(bg);
        normal_drawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        return normal_drawable;
    }
}
