package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;

import net.tsz.afinal.db.FinalDb;

/**
 * The local browse history: the list items the user opened, as BrowseHistoryBean rows.
 */
public class BrowseHistoryDBUtil {

    /**
     * Records the opened item (a row per item id, the latest opening kept).
     */
    public static void save(FinalDb fdb, String content_id, String id, String content_fromid, String imgUrl,
                            String outlink, String module_id, String title, String publish_time,
                            String content_url) {
        BrowseHistoryBean bean = new BrowseHistoryBean();
        // id is the item id; content_id is a separate value and comes first in the arguments, so
        // mind their order.
        bean.setId(id);
        bean.setContent_id(content_id);
        bean.setContent_fromid(content_fromid);
        bean.setIndexpic(imgUrl);
        bean.setOutlink(outlink);
        bean.setModule_id(module_id);
        bean.setTitle(title);
        bean.setPublish_time(publish_time);
        bean.setContent_url(content_url);
        // Epoch milliseconds of this opening.
        bean.setSave_time(System.currentTimeMillis());
        fdb.save(bean);
    }
}
