/*
 * Lists the actions a news detail screen asks of its presenter: loading the detail, praise count
 * and member info, praising or cancelling, following, and paging related content. Most take the
 * current detail bean.
 */
package com.zenbefen.android.factory.presenter;

import com.zenbefen.android.factory.bean.NewsDetailStyle8Bean;

public interface INewsPresenter {

    void getNewsDetail(String id);

    void getPraiseNum(String content_id, NewsDetailStyle8Bean newsDetailBean);

    void getMemberInfo(NewsDetailStyle8Bean newsDetailBean);

    void praiseAction(String id, NewsDetailStyle8Bean newsDetailBean);

    void cancelPraiseAction(String id, NewsDetailStyle8Bean newsDetailBean);

    void followAction(String sign,boolean isFollow, NewsDetailStyle8Bean newsDetailBean);

    void getRelatedList(boolean isEmpty, int offset, boolean isRefresh, NewsDetailStyle8Bean newsDetailBean);

}
