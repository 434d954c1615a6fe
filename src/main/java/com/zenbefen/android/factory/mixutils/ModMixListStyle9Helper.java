/*
 * Builds the slide carousel shown as the header of a mixed-style list, using module configuration
 * and slide JSON. The constructor reads the title flag and the slider aspect ratio from
 * module_data and derives the slide image height once. adapterData parses the text and hands it to
 * adapterSliderData. That method gets beans from MixList9JsonUtil.getSlideList, optionally appends
 * an ad bean, and installs the slider view from getSlideImage as the RecyclerViewLayout header, or
 * removes the header when there are no slides. The slider then calls initImageView for each
 * position, which fills in text, loads the image and attaches a click handler that opens the item
 * and records it in browse history.
 */
package com.zenbefen.android.factory.mixutils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.NewsVideoBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.modmixliststyle9.R;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModMixListStyle9Helper {
    private Context mContext;
    private Map<String, String> module_data;
    /**
     * Height requested for each slide image. It is fixed in the constructor and used by
     * initImageView.
     */
    private int slideHeight;
    private String shouldShowSlideTitle;
    private static final String SLIDER_TAG = "mix_slider_tag";
    private static final String TEXT_TAG = "mix_text_tag";
    private RecyclerViewLayout mRecyclerView;

    public ModMixListStyle9Helper(Context context, Map<String, String> module_data, RecyclerViewLayout recyclerViewLayout) {
        mContext = context;
        this.module_data = module_data;
        this.mRecyclerView = recyclerViewLayout;
        // Defaults to "1"; adapterSliderData turns it into the slider's show-title switch through
        // ConvertUtils.toBoolean.
        shouldShowSlideTitle = ConfigureUtils.getMultiValue(module_data, "attrs/shouldShowSlideTitle", "1");
        String radio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        float margin = 0;
        if (!TextUtils.isEmpty(radio) && !"0".equals(radio)) {
            // With the margin fixed at zero, the height is Variable.WIDTH times the ratio: 1080
            // and the default 0.563 give 608 after truncation. An empty or "0" ratio leaves
            // slideHeight at 0, and a non-numeric ratio makes parseFloat throw out of the
            // constructor.
            slideHeight = (int) ((Variable.WIDTH - (margin * Variable.DESITY)) * Float.parseFloat(radio));
        }
    }

    /**
     * 根据数据类型转换数据
     */
    public void adapterData(String data, NewsVideoBean slideAdBean) {
        // Only text starting with a brace is handled; anything else is ignored and the current
        // header is left as it is. data must not be null.
        if (data.startsWith("{")) {
            try {
                adapterSliderData(new JSONObject(data), slideAdBean);
            } catch (JSONException e) {
                // A malformed object is only printed, so the header is not changed here either.
                e.printStackTrace();
            }
        }
    }


    private void adapterSliderData(JSONObject o, final NewsVideoBean slideAdBean) {
        final ArrayList<NewsVideoBean> slideList = MixList9JsonUtil.getSlideList(o);
        ArrayList<String> titleList = new ArrayList<>();
        // No slides means no header at all, ad included: the ad is only shown alongside real
        // slides.
        if (listIsEmpty(slideList)) {
            mRecyclerView.removeHeaderView();
        } else {
            for (int i = 0; i < slideList.size(); i++) {
                titleList.add(slideList.get(i).getTitle());
            }
            //添加广告
            if (slideAdBean != null) {
                // The ad goes last in both lists. That keeps titleList and slideList
                // index-aligned, so position i in the slider maps to the same bean in each.
                slideList.add(slideAdBean);
                titleList.add(slideAdBean.getTitle());
            }
            SliderImageViewBase sliderImageView = getSlideImage();
            // If CompUtil provides no slider view for this module, nothing is attached and any
            // existing header stays.
            if (sliderImageView == null) {
                return;
            }
            mRecyclerView.setHeaderView(sliderImageView);
            sliderImageView.setVisibility(View.VISIBLE);
            sliderImageView.setShowTitle(ConvertUtils.toBoolean(shouldShowSlideTitle));
            sliderImageView.setTitles(titleList);
            // The SliderDataBean list mirrors slideList entry by entry, carrying the ad flag and
            // response. It is only built when ad support is on and an ad bean was given.
            if (Variable.IS_OPEN_ADHUB && slideAdBean != null) {
                List<SliderDataBean> sliderDataBeanList = new ArrayList<>();
                for (int i = 0; i < slideList.size(); i++) {
                    NewsVideoBean newsVideoBean = slideList.get(i);
                    SliderDataBean bean = new SliderDataBean();
                    bean.setAd(newsVideoBean.isAd());
                    bean.setTitle(newsVideoBean.getTitle());
                    bean.setResponse(newsVideoBean.getResponse());
                    sliderDataBeanList.add(bean);
                }
                if (sliderDataBeanList.size() > 0) {
                    sliderImageView.setSliderData(sliderDataBeanList, null);
                }
            }
            sliderImageView.setHeadItems(slideList);
            // The count passed is the number of slides, the ad included.
            sliderImageView.setImages(slideList.size(), new LoadImageCallback() {
                @Override
                public void loadImage(int pos, SliderImageViewItem slideItem) {
                    // The callback captures slideList, so initImageView reads beans by the same
                    // positions as the titles and head items.
                    initImageView(slideList, pos, slideItem);
                }
            });
            // show is called last, after the items, titles and image callback are in place.
            sliderImageView.show(mContext);
        }
    }

    private void initImageView(List headerItems, int pos, SliderImageViewItem slideItem) {
        // The raw list is cast per item; pos must lie within the list that was passed to
        // setImages.
        final NewsVideoBean bean = (NewsVideoBean) headerItems.get(pos);
        if (slideItem.getSlider_suspend_view() != null) {
            // The date pattern is month digits, a localized month word, day digits and a localized
            // day word.
            slideItem.getSuspend_date().setText(DataConvertUtil.formatTime(bean.getPublish_time(), "MM" + Util.getString(R.string.mix_month) + "dd" + Util.getString(R.string.mix_day)));
            slideItem.getSuspend_title().setText(bean.getTitle());
        }
        if (slideItem.getTitleView() != null) {
            // Title and column name are joined with four spaces and a hash: "Storm" and "Weather"
            // give "Storm    #Weather". Either part is left out when empty.
            StringBuilder stringBuilder = new StringBuilder();
            if (!Util.isEmpty(bean.getTitle())) {
                stringBuilder.append(bean.getTitle());
            }
            if (!Util.isEmpty(bean.getColumn_name())) {
                stringBuilder.append("    #" + bean.getColumn_name());
            }
            slideItem.getTitleView().setText(stringBuilder.toString());
            slideItem.getTitleView().getPaint().setFakeBoldText(true);
        }
        try {
            ImageView imageView = slideItem.getImageView();
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                // Requests the image at the full width and the slideHeight computed in the
                // constructor.
                String url = Util.getImageUrlByWidthHeight(bean.getImgUrl(), Variable.WIDTH, slideHeight);
                ImageLoaderUtil.loadingImg(mContext, url, imageView, ImageLoaderUtil.loading_400);
            } else {
                // Without an image address the loading placeholder is shown, and the click handler
                // below is still attached.
                ThemeUtil.setImageResource(mContext, imageView, ImageLoaderUtil.loading_400);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    //点击广告添加点击事件
                    if (bean.isAd() && Variable.IS_OPEN_ADHUB && bean.getResponse() != null) {
                        Util.AdHubClickEvent(bean.getResponse());
                    }
                    map.put("id", bean.getId());
                    map.put("title", bean.getTitle());
                    map.put("content_fromid", bean.getContent_fromid());
                    // Navigation uses the module id with id, title and content_fromid as
                    // parameters, plus the outlink.
                    Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", null);
                    // The visit is saved to browse history after navigation is requested, from the
                    // same bean fields.
                    BrowseHistoryDBUtil.save(Util.getFinalDb(), bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getImgUrl(), bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取slide图片
     */
    private SliderImageViewBase getSlideImage() {
        int width = Variable.WIDTH;
        // The configured slideHeight (default 200), scaled by parseSize320, is only a fallback.
        // The aspect ratio, which defaults to 0.563, replaces it whenever it is non-empty and not
        // "0".
        int height = (Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200)));
        String radio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        float margin = 0;
        if (!TextUtils.isEmpty(radio) && !"0".equals(radio)) {
            height = (int) ((Variable.WIDTH - (margin * Variable.DESITY)) * Float.parseFloat(radio));
        }
        // May return null; adapterSliderData then stops without touching the header.
        SliderImageViewBase slideImageView = CompUtil.getSliderImage(mContext, module_data);

        if (slideImageView != null) {
            slideImageView.setAttr(mContext, module_data, width, height);
            // Starts the page indicator at the first slide.
            slideImageView.setPageIndicator(0);
            slideImageView.setVisibility(View.VISIBLE);
            if (slideImageView.getPager() != null) {
                // The pager background color is chosen by getMultiColorByMain from
                // attrs/listBackground, attrs/globalBackground and a default of #000000.
                slideImageView.getPager().setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#000000"));
            }
        }

        return slideImageView;
    }

    /**
     * 判断一个list集合是否为空
     */
    private boolean listIsEmpty(List list) {
        // Null and zero-size lists both count as empty.
        return list == null || list.size() == 0;
    }
}
