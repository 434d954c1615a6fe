/*
 * Binds InterpreterDataBean items into cards that show an avatar, a name line with an inline icon,
 * a formatted publish time, content text, a cover picture and optional category, label and
 * duration badges. Picture and badge sizes are worked out once from the screen width in the
 * constructor. Each bind sets every view and handler again, so a recycled row keeps nothing from
 * an earlier item. There are three click targets. The whole row uses numListener with the bean as
 * its tag. The avatar opens the bean's catalog URL. The cover uses the video listener only for
 * "vod" items that have a video URL. Both listeners are read at bind time, so setting one later
 * only affects rows bound after that.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.InterpreterDataBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modfanattentionstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.CenterAlignImageSpan;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

public class InterpreterAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Separates the name, level and icon segments in the name line. The span math below depends on
     * the lengths of these two strings.
     */
    private String barSplit = "  /  ";
    private String imageSplit = "    ";
    /**
     * Read from the module data in the constructor.
     */
    private String sign;
    private Context mContext;
    private int picWidth;
    private int picHight;
    /**
     * Badge box width as a share of screen width. With WIDTH 1080 this is 1080*100/750 = 144.
     */
    private int lableWidth;

    private Map<String, String> module_data;
    private OnClickEffectiveListener listener;
    private OnClickEffectiveListener numListener;

    public InterpreterAdapter(Context mContext, Map<String, String> module_data) {
        super(mContext);
        this.mContext = mContext;
        this.module_data = module_data;
        this.sign = module_data.get("uniqueid");
        picWidth = Variable.WIDTH - SizeUtils.dp2px(30);
        // Keeps a 690:388 cover ratio. With picWidth 990 this gives 990*388/690 = 556 after
        // integer division.
        picHight = picWidth*388/690;
        lableWidth = Variable.WIDTH*100/750;
    }

    /**
     * Handles taps on a whole row. The bound bean is available from the clicked view's tag.
     */
    public void setInterperterClickFornumLister(OnClickEffectiveListener listener) {
        this.numListener = listener;
    }

    /**
     * Handles taps on a playable cover. The tag holds a ListVideoBean with the URL and position.
     */
    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.listener = listener;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = inflater.inflate(R.layout.fan_interpreter_item_layout, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        RelativeLayout pic_layout = (RelativeLayout)holder.retrieveView(R.id.pic_layout);
        // The frame and the image both get the same fixed height, so every card keeps its ratio
        // whatever the image size.
        pic_layout.getLayoutParams().height = picHight;

        RoundedImageView indexpic = (RoundedImageView)holder.retrieveView(R.id.interpreter_item_pic);
        indexpic.getLayoutParams().height = picHight;

        RelativeLayout lablelayout = (RelativeLayout)holder.retrieveView(R.id.interpreter_item_lable_layout);
        lablelayout.getLayoutParams().width = lableWidth;
        // The badge box is slightly shorter than it is wide. With 144 wide it becomes (int)(136.8)
        // = 136 tall.
        lablelayout.getLayoutParams().height = (int) (lableWidth*0.95);

        final InterpreterDataBean bean = (InterpreterDataBean)items.get(position);

        ImageLoaderUtil.loadingImg(mContext, bean.getAvater(), (RoundedImageView)holder.retrieveView(R.id
                .interpreter_item_avatar), ImageLoaderUtil.default_avatar, Util.toDip(44), Util.toDip(44));
        String name = bean.getName();
        String occupation = bean.getUser_level();
        String sex;
        Drawable drawable;
        // A user_lable of "2" picks one label and drawable. Any other value, null included, picks
        // the other one.
        if("2".equals(bean.getUser_lable())) {
            sex = "女神范";
            drawable = mContext.getResources().getDrawable(R.drawable.fan_attention_famale);
        }else{
            sex = "男神范";
            drawable = mContext.getResources().getDrawable(R.drawable.fan_attention_male);
        }
        StringBuilder stringBuilder = new StringBuilder();
        if(!Util.isEmpty(name)){
            stringBuilder.append(name);
        }
        if(!Util.isEmpty(occupation)){
            // Name and level are joined with the bar separator only when present. With both empty,
            // the line starts with the separator.
            stringBuilder.append(barSplit + occupation);
        }
        if(!Util.isEmpty(sex)){
            // Appends the separator, then four spaces, then the label. The icon will cover part of
            // those spaces.
            stringBuilder.append(barSplit + imageSplit + sex);
            try {
                SpannableString spannableString = new SpannableString(stringBuilder);
                // Bounds must be set, because an ImageSpan draws a drawable at its bounds, and a
                // drawable without bounds draws at zero size.
                drawable.setBounds(0, 0, SizeUtils.dp2px(13), SizeUtils.dp2px(12));
                //此处修改字体基线，解决图片上下与文字对应不齐的问题
                CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
                //此处-2是字母距离图片的间隔，由于没有间隔，无法找到，所以-2，根据此间隔重新设置了imagesplit，也可以直接拆分字符串进行读取
                spannableString.setSpan(span, stringBuilder.length() - sex.length() - imageSplit.length(),
                        stringBuilder.length() - sex.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ((TextView)holder.retrieveView(R.id.interpreter_item_nameandjob)).setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The raw create time is reformatted, or kept as is if parsing fails. The fixed suffix is
        // then added.
        holder.setTextView(R.id.interpreter_item_time, getFormatTime(bean.getCreate_time()) + "发布了作品");

        holder.setTextView(R.id.interpreter_item_content, bean.getContent());

        // The second badge always shows the app name, whatever the item.
        holder.setTextView(R.id.interpreter_item_lable2, Variable.APP_NAME);
        // With no cover bean the image is cleared, so a recycled row drops an earlier picture.
        if (bean.getIndexPicBean() != null) {
            IndexPicBean picBean = bean.getIndexPicBean();
            holder.setImageView(R.id.interpreter_item_pic, picBean.getUrl(), ConvertUtils.toInt(picBean
                    .getImgwidth()), ConvertUtils.toInt(picBean.getImgheight()), picWidth, picHight, 0);
        } else {
            holder.setImageView(R.id.interpreter_item_pic, null, picWidth, picHight, 0);
        }

        // The badge box is hidden when there is no category, which also hides the other badges
        // inside it.
        if(!TextUtils.isEmpty(bean.getVideo_category())){
            holder.setVisibiity(R.id.interpreter_item_lable_layout,true);
            holder.setTextView(R.id.interpreter_item_lable1, "#" + bean.getVideo_category());
        } else {
            holder.setVisibiity(R.id.interpreter_item_lable_layout,false);
        }

        if(!TextUtils.isEmpty(bean.getVideo_lable())) {
            holder.setVisibiity(R.id.interpreter_item_lable3,true);
            holder.setTextView(R.id.interpreter_item_lable3,bean.getVideo_lable());
        } else {
            holder.setVisibiity(R.id.interpreter_item_lable3,false);
        }

        if(!TextUtils.isEmpty(bean.getVideotime())){
            holder.setVisibiity(R.id.interpreter_item_vtime,true);
            holder.setTextView(R.id.interpreter_item_vtime,bean.getVideotime());
        } else
            holder.setVisibiity(R.id.interpreter_item_vtime,false);

        // Set on every bind, so a recycled row reports its current bean to numListener.
        holder.itemView.setTag(bean);
        holder.itemView.setOnClickListener(numListener);

        holder.retrieveView(R.id.interpreter_item_avatar).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The empty strings and null are passed as given to the navigation helper, with
                // the bean's catalog URL as the target.
                Go2Util.goTo(mContext, "", bean.getCatlog_content_url(), "", null);
            }
        });
        String video_url = bean.getVideo_url();
        // Only items with a video URL and module id "vod" show the play icon and accept cover
        // taps.
        if (!TextUtils.isEmpty(video_url) && TextUtils.equals("vod", bean.getModule_id())) {
            holder.setVisibility(R.id.interpreter_item_play_img, View.VISIBLE);
            ListVideoBean listVideoBean = new ListVideoBean();
            listVideoBean.setUrl(video_url);
            // The list position is stored so the listener knows which row to play in.
            listVideoBean.setPosition(position);
            holder.retrieveView(R.id.interpreter_item_pic).setTag(listVideoBean);
            holder.retrieveView(R.id.interpreter_item_pic).setOnClickListener(listener);
        } else {
            holder.setVisibility(R.id.interpreter_item_play_img, View.GONE);
            // Removing the listener does not reset clickable, which setOnClickListener had turned
            // on earlier. Clickable is cleared explicitly and the stale video tag is dropped.
            holder.retrieveView(R.id.interpreter_item_pic).setOnClickListener(null);
            holder.retrieveView(R.id.interpreter_item_pic).setClickable(false);
            holder.retrieveView(R.id.interpreter_item_pic).setTag(null);
        }

    }

    /**
     * Turns the raw time into the helper's relative display text using the given pattern. If a
     * NumberFormatException occurs, the input string is returned unchanged. Other exceptions still
     * propagate.
     */
    protected String getFormatTime(String createtime) {
        try {
            createtime = MXUTimeFormatUtil.getRefrshOfficeTime(createtime, "yyyy-MM-dd HH:mm");
        } catch (NumberFormatException e) {

        }
        return createtime;
    }

}
