/*
 * Drives the mixed list module from the app's start with Robolectric: tapping the "Videos" tab
 * opens it, and the tests check column tabs, pager paging, the slider header, opening items,
 * in-place video playback and the failure view with its retry. Before each test, clearCache
 * empties the cached list replies. The server fixture's emptyNext and failNext calls are made
 * before the app starts, so they shape the requests the module sends when it first loads. The
 * helpers page, list, row and columns locate the pager's current page, its list, a row by item
 * position and the column names of the loaded items.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.NewsDetailBrowseHistoryBean;
import com.zenbefen.android.factory.bean.NewsVideoBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.NewsDetailBrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mixed list tab (ModMixListStyle9): column tabs, column lists with their slider, and the
 * in-place video player.
 */
public class ModMixListStyle9Test extends AppTestCase {
    /**
     * Set by openMixList or by the test itself; window is the decor view that find, click and
     * texts search.
     */
    private MainActivity app;
    private View window;

    /**
     * No cached list replies: a cached first page would show at once and be replaced by the
     * server's reply a moment later.
     */
    @Before
    public void clearCache() {
        Util.getFinalDb().deleteByWhere(DBListBean.class, null);
    }

    @Test
    public void columnTabsSwitchTheColumnLists() {
        openMixList();
        // Each column from the column reply must show as a tab.
        assertTrue(texts(window).containsAll(Arrays.asList("Latest", "City", "Travel", "Food", "Science", "Live")));
        ViewPager pager = window.findViewById(R.id.tag_pager_viewpager);

        // "Travel" is the third tab, so the pager moves to item 2 (Latest 0, City 1, Travel 2).
        click(window, "Travel");
        settle(pager);
        assertEquals(2, pager.getCurrentItem());
        // The column's list loads asynchronously, so the test waits. "Travel Travel Travel" means
        // three loaded items, each from that column.
        waitFor(() -> columns(list(page(pager))).equals("Travel Travel Travel"));
        // The tapped tab takes this text colour once it is selected.
        assertEquals(0xffd43c33, ((TextView) find(window, "Travel")).getCurrentTextColor());

        // A leftward drag moves from item 2 to the next column, item 3 ("Food"), which loads two
        // items.
        swipeLeft(pager);
        assertEquals(3, pager.getCurrentItem());
        waitFor(() -> columns(list(page(pager))).equals("Food Food"));
        assertEquals(0xffd43c33, ((TextView) find(window, "Food")).getCurrentTextColor());
    }

    @Test
    public void withNoColumnsTheBarHidesAndOneListShows() {
        // The column request gets an empty reply because this call is made before the app starts.
        server.emptyNext("mix/column_url");
        openMixList();
        ViewPager pager = window.findViewById(R.id.tag_pager_viewpager);
        // With no columns, the pager has a single page holding one list, and the tab bar is
        // hidden.
        assertEquals(1, pager.getAdapter().getCount());
        assertFalse(window.findViewById(R.id.column_tab_layout).isShown());
        assertFalse(texts(window).contains("City"));
    }

    @Test
    public void aFailedColumnRequestShowsOneList() {
        server.failNext("mix/column_url");
        openMixList();
        assertEquals(1, ((ViewPager) window.findViewById(R.id.tag_pager_viewpager)).getAdapter().getCount());
    }

    @Test
    public void aDecimalTitleSizeSizesTheRowTitles() {
        app = startApp();
        // The style is put after the app starts but before the tab is tapped, so the module reads
        // it when it builds the rows. The title size is in sp: at a scaledDensity of 2.0 the
        // expected size is 29.0 px, and 0.01 absorbs float rounding.
        ConfigureUtils.getModuleData("mix").put("attrs/_listStyleSet", "{\"\":{\"titleFontSize\":\"14.5\"}}");
        window = app.getWindow().getDecorView();
        click(window, "Videos");
        waitFor(() -> texts(window).contains("River ferry"));
        TextView title = find(window, "River ferry");
        assertEquals(14.5f * app.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01f);
    }

    @Test
    public void columnBarStyle1ShowsItsTabsBelowTheActionBar() {
        app = startApp();
        // The bar style is set before the tab opens, in the same way as the title size above.
        ConfigureUtils.getModuleData("mix").put("attrs/CompColumnBar/style", "CompColumnBarStyle1");
        window = app.getWindow().getDecorView();
        click(window, "Videos");
        waitFor(() -> texts(window).contains("River ferry"));
        View module = app.getSupportFragmentManager().findFragmentByTag("mix").getView();
        // The module's root child at index 1 is taken as the action bar. The tab layout's top must
        // equal the bottom of that child, so the tabs sit directly below it.
        View actionBar = ((ViewGroup) module).getChildAt(1);
        assertTrue(actionBar.isShown());
        assertEquals(top(actionBar) + actionBar.getHeight(), top(module.findViewById(R.id.column_tab_layout)));
        ViewPager pager = module.findViewById(R.id.tag_pager_viewpager);
        click(module, "Travel");
        settle(pager);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void columnListHasSliderPagingAndOpensItems() {
        openMixList();
        ViewPager pager = window.findViewById(R.id.tag_pager_viewpager);
        RecyclerViewLayout list = list(page(pager));
        SliderImageViewBase slider = find(list, SliderImageViewBase.class);
        assertTrue(texts(slider).contains("1/3"));
        // The adapter item count leaves out the slider header. The first page holds 20 items, the
        // default page size.
        assertEquals(20, list.getAdapter().getAdapterItemCount());

        // Load more at the end of the list, then a refresh brings back the first page alone.
        list.getRecyclerview().scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 27);
        list.startRefresh();
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 20);
        list.getRecyclerview().scrollToPosition(0);
        settle();

        // A row: opened through Go2Util, marked read, kept in the browse history.
        row(list, 0).performClick();
        assertOpened("26");
        assertTrue(ReadedUtil.isReaded(Util.getFinalDb(), "vod", "26"));
        assertEquals(1, Util.getFinalDb().findAllByWhere(BrowseHistoryBean.class, "id = ?", "26").size());

        // A slide (the second: item 12) likewise.
        for (View v : all(slider)) {
            if (v instanceof SliderImageViewItem && texts(v).contains("Stretching at the desk    #Health")) {
                ((SliderImageViewItem) v).getImageView().performClick();
            }
        }
        assertOpened("12");
        assertEquals(1, Util.getFinalDb().findAllByWhere(BrowseHistoryBean.class, "id = ?", "12").size());

        // An empty column shows the empty tip.
        click(window, "Live");
        settle(pager);
        waitFor(() -> texts(page(pager)).contains(app.getString(R.string.list_empty_tip)));
    }

    @Test
    public void vodRowPlaysInPlaceAndIsSavedToWatchHistory() {
        openMixList();
        RecyclerViewLayout list = list(page((ViewPager) window.findViewById(R.id.tag_pager_viewpager)));
        // Tapping a vod row's picture plays the video in the list instead of opening the detail
        // page.
        View picture = row(list, 0).findViewById(R.id.indexpic_img);
        picture.performClick();
        waitFor(() -> find(window, VideoView.class) != null);

        VideoView video = find(window, VideoView.class);
        assertEquals(server.baseUrl() + "video/26.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        // The player's container must be placed over the picture, at the same window coordinates.
        assertArrayEquals(location(picture), location((View) video.getParent()));

        List<NewsDetailBrowseHistoryBean> history = NewsDetailBrowseHistoryDBUtil.getList(Util.getFinalDb());
        // Index 0 holds the video that has just been played.
        assertEquals("26", history.get(0).getId());
        assertEquals(server.baseUrl() + "video/26.mp4", history.get(0).getVideo_url());

        // The player follows the row, and stops once the row has left the list.
        list.getRecyclerview().scrollBy(0, 100);
        settle();
        assertArrayEquals(location(picture), location((View) video.getParent()));
        list.getRecyclerview().scrollBy(0, 3000);
        settle();
        assertFalse(video.isPlaying());
        assertNull(find(window, VideoView.class));
    }

    @Test
    public void failedListLoadShowsFailureAndRetryLoads() {
        // There are no columns, so a single list is shown, and its first content request fails.
        // The failure view's retry text is then tapped and the second request succeeds.
        server.emptyNext("mix/column_url");
        server.failNext("mix/content_url");
        app = startApp();
        window = app.getWindow().getDecorView();
        click(window, "Videos");
        String retry = app.getString(R.string.list_failure_retry);
        waitFor(() -> texts(window).contains(retry));
        click(window, retry);
        waitFor(() -> texts(window).contains("River ferry"));
    }

    private void openMixList() {
        app = startApp();
        window = app.getWindow().getDecorView();
        click(window, "Videos");
        // The "River ferry" row text is taken as the sign that the first list has loaded.
        waitFor(() -> texts(window).contains("River ferry"));
    }

    /**
     * The vod item's detail page (VideoDetailStyle8) was opened through Go2Util with its id.
     */
    private void assertOpened(String id) {
        // No condition is needed here; the call only lets the work queued by the preceding click
        // settle.
        waitFor(() -> true);
        // getNextStartedActivity consumes the recorded start, so each call of assertOpened checks
        // a new start.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailStyle8Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
    }

    /**
     * The drag goes from 90% to 10% of the width in 8 moves of 10%, 10 ms apart, and is lifted at
     * 100 ms. At a width of 1000 the x positions are 900, 800, … down to 100. The drag is
     * leftward, so the pager turns to the next page.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        int y = view.getHeight() / 2;
        int w = view.getWidth();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        settle(view);
    }

    /** The current page of the pager (pages are laid out side by side, a pager's width apart). */
    private static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pages sit side by side, so the current page's left edge equals the current item
            // times the pager's width. For example, item 2 at a width of 720 gives a left of 1440.
            // If no child matches, the lookup fails.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no current page");
    }

    private static RecyclerViewLayout list(View page) {
        return find(page, RecyclerViewLayout.class);
    }

    /** The column names of the list's items, space-separated. */
    private static String columns(RecyclerViewLayout list) {
        StringBuilder names = new StringBuilder();
        for (Object item : list.getAdapter().getItems()) {
            // Each item is cast to NewsVideoBean. The names are joined with single spaces, and an
            // empty list gives "".
            names.append(names.length() > 0 ? " " : "").append(((NewsVideoBean) item).getColumn_name());
        }
        return names.toString();
    }

    /** The row of the list item at the item position (the slider header not counted). */
    private static View row(RecyclerViewLayout list, int position) {
        // The slider header takes adapter position 0, hence the +1. The holder is null when the
        // row is not laid out, which fails the assertion.
        RecyclerView.ViewHolder holder = list.getRecyclerview().findViewHolderForAdapterPosition(position + 1);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static int[] location(View view) {
        int[] at = new int[2];
        // The result is filled as {x, y} in window coordinates.
        view.getLocationInWindow(at);
        return at;
    }
}
