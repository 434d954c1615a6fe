package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.NewsDetailBrowseHistoryBean;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

/**
 * The local watch history: the videos the user played or opened, as NewsDetailBrowseHistoryBean
 * rows, newest first.
 */
public class NewsDetailBrowseHistoryDBUtil {

    /**
     * Records the video now; watching it again replaces its row.
     */
    public static void save(FinalDb fdb, NewsDetailBrowseHistoryBean bean) {
        // The stamp must be set before saving, so that getList's save_time DESC order puts this
        // entry first.
        bean.setSave_time(System.currentTimeMillis());
        fdb.save(bean);
    }

    public static List<NewsDetailBrowseHistoryBean> getList(FinalDb fdb) {
        // Newest first, by the time set in save.
        return fdb.findAll(NewsDetailBrowseHistoryBean.class, "save_time DESC");
    }

    public static void clear(FinalDb fdb) {
        fdb.deleteByWhere(NewsDetailBrowseHistoryBean.class, null);
    }
}
