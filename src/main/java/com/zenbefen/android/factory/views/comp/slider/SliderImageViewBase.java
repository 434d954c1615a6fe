package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsVideoBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the slider views shown over a list: a pager of slides (SliderImageViewItem), one per
 * head item, with the page number ("2/5") at the top right. Set it up (setAttr, setHeadItems,
 * setImages, ...) and then show() it.
 */
public class SliderImageViewBase extends FrameLayout {
    private final ViewPager pager;
    private final TextView indicator;
    /**
     * The lists start empty, so show() works before the setters run. The setters keep the list
     * passed in.
     */
    private List<NewsVideoBean> headItems = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<SliderDataBean> sliderData;
    private LoadImageCallback loadImageCallback;
    private boolean showTitle = true;
    /**
     * Set by setPageIndicator before show(), then by each page change.
     */
    private int pageIndex;

    public SliderImageViewBase(Context context) {
        super(context);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setBackgroundColor(0x66000000);
        indicator.setPadding(SizeUtils.dp2px(6), SizeUtils.dp2px(2), SizeUtils.dp2px(6), SizeUtils.dp2px(2));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        lp.setMargins(0, SizeUtils.dp2px(8), SizeUtils.dp2px(8), 0);
        addView(indicator, lp);
        // Keeps the number in step with swipes.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                showPageNumber();
            }
        });
    }

    /**
     * Sizes the slider to width x height px.
     */
    public void setAttr(Context context, Map<String, String> moduleData, int width, int height) {
        // moduleData is not read.
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    /**
     * The page shown first.
     */
    public void setPageIndicator(int index) {
        // Only show() reads this. Calling it afterwards does not move the pager.
        pageIndex = index;
    }

    public View getPager() {
        return pager;
    }

    /**
     * Whether the slides show their titles.
     */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * The slides' titles, in slide order; the image callback may set fuller ones.
     */
    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    /**
     * The slides as ads and titles, for a slider that shows ads among its slides.
     */
    public void setSliderData(List<SliderDataBean> sliderData, Object adListener) {
        this.sliderData = sliderData;
    }

    /**
     * The items shown, one slide each.
     */
    public void setHeadItems(ArrayList<NewsVideoBean> headItems) {
        this.headItems = headItems;
    }

    /**
     * The callback that fills each slide. The slides follow the head items; the count is not
     * needed for that.
     */
    public void setImages(int count, LoadImageCallback callback) {
        loadImageCallback = callback;
    }

    /**
     * Makes the slides and shows the first page.
     */
    public void show(Context context) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One slide per head item, with no looping.
                return headItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each slide is its own key: instantiateItem returns the view it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SliderImageViewItem item = new SliderImageViewItem(container.getContext());
                item.getTitleView().setVisibility(showTitle ? VISIBLE : GONE);
                // A missing title shows as empty, so there may be fewer titles than items.
                item.getTitleView().setText(position < titles.size() ? titles.get(position) : "");
                if (loadImageCallback != null) {
                    // Runs after the title is set, so the callback may replace it.
                    loadImageCallback.loadImage(position, item);
                }
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Slides are not reused. A page that comes back is made again and calls the
                // callback again.
                container.removeView((View) object);
            }
        });
        // false: the first page is shown without a scroll animation.
        pager.setCurrentItem(pageIndex, false);
        // The number is set here as well as on page changes.
        showPageNumber();
    }

    private void showPageNumber() {
        // For example, index 1 of 5 items shows "2/5".
        indicator.setText((pageIndex + 1) + "/" + headItems.size());
        // Hidden when there is one slide or none.
        indicator.setVisibility(headItems.size() > 1 ? VISIBLE : GONE);
    }
}
