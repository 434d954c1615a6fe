/*
 * Drives the apps home screen and its two follow-on list pages under Robolectric against the local
 * API server. The tests check the home list's adapter after replies that succeed, fail, come back
 * empty or come from the reply cache. Each test starts the app with startApp and finds the page's
 * list with the private list helper. It then runs the main looper until the adapter count reaches
 * the number the server's reply gives. The paging tests scroll to the end and wait for the count
 * to grow by the next page.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.modappsstyle8.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The apps module (ModAppsStyle8): the home sections, the column grid, a section's full list and
 * item routing.
 */
public class AppsModuleTest extends AppTestCase {

    /**
     * Breadth first from the decor view, so on a page holding more than one list this returns the
     * one nearest the root.
     */
    private static RecyclerViewLayout list(android.app.Activity activity) {
        return find(activity.getWindow().getDecorView(), RecyclerViewLayout.class);
    }

    @Test
    public void homeShowsTheFourSectionsInOrder() {
        MainActivity activity = startApp();
        final RecyclerViewLayout layout = list(activity);
        // The reply arrives asynchronously, and the server sends four sections, which the order
        // check below relies on.
        waitFor(() -> layout.getAdapter().getAdapterItemCount() == 4);
        List<?> sections = layout.getAdapter().getItems();
        // The bundle ids the sections must have, by position.
        String[] kinds = {"special", "livmedia", "ranking", "column"};
        for (int i = 0; i < 4; i++) {
            assertEquals(kinds[i], ((LifeModuleBean) sections.get(i)).getBundle_id());
        }
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Specials"));
    }

    @Test
    public void aFullHomeReplyLoadsNoMoreAtTheEnd() {
        // DEFAULT_COUNT is a static shared by every test in the process, so finally puts it back
        // to 20. A page size of four makes the four-section reply a full page, and the test
        // expects that scrolling to the end still adds nothing.
        Variable.DEFAULT_COUNT = 4;
        try {
            MainActivity activity = startApp();
            final RecyclerViewLayout layout = list(activity);
            waitFor(() -> layout.getAdapter().getAdapterItemCount() == 4);
            scrollToEnd(layout);
            // The pause gives any request that scrolling starts 300 ms to land before the count is
            // checked.
            pause(300);
            assertEquals(4, layout.getAdapter().getAdapterItemCount());
        } finally {
            Variable.DEFAULT_COUNT = 20;
        }
    }

    @Test
    public void cachedReplyShowsAndStaysWhenTheRequestFails() {
        ConfigureUtilsLoader.load();
        // The cache key is the home request's URL plus "&recomend_list=1". The config must be
        // loaded before the app starts to compute it the same way.
        String url = ConfigureUtils.getUrl(ConfigureUtils.getApiData("apps"), "recomend_list") + "&recomend_list=1";
        // Stores a one-section reply under that key; its title "Cached" tells it apart from
        // anything the server sends.
        Util.save(Util.getFinalDb(), DBListBean.class,
                "{\"special\":{\"rowattr\":{\"title\":\"Cached\",\"bundle_id\":\"special\",\"url\":\"\"},\"data\":[]}}", url);
        // failNext makes the server fail the next request to this path, so only the cached reply
        // can fill the list.
        server.failNext("apps/recomend_list");
        MainActivity activity = startApp();
        final RecyclerViewLayout layout = list(activity);
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("Cached"));
        // The pause lets the failed request finish, so the check below shows that the failure
        // leaves the cached section in place.
        pause(300);
        assertEquals("Cached", ((LifeModuleBean) layout.getAdapter().getItems().get(0)).getName());
    }

    @Test
    public void failedRequestStopsTheRefresh() {
        server.failNext("apps/recomend_list");
        MainActivity activity = startApp();
        final RecyclerViewLayout layout = list(activity);
        // The test expects the refresh view to be visible once the request fails, with nothing in
        // the adapter.
        waitFor(() -> layout.getxRefreshRecycleView().getVisibility() == View.VISIBLE);
        assertEquals(0, layout.getAdapter().getAdapterItemCount());
    }

    @Test
    public void emptyReplyShowsTheNoDataTip() {
        // emptyNext makes the next reply for the path empty, and the no-data tip from resources
        // must then appear.
        server.emptyNext("apps/recomend_list");
        MainActivity activity = startApp();
        final String tip = activity.getString(R.string.no_data);
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains(tip));
        assertEquals(0, list(activity).getAdapter().getAdapterItemCount());
    }

    @Test
    public void allColumnsOpensATwoColumnGridThatPages() {
        MainActivity activity = startApp();
        String allColumns = activity.getString(R.string.apps_all_column);
        // click climbs from the label to the nearest parent that has a click listener.
        click(activity.getWindow().getDecorView(), allColumns);
        ModAppsStyle8ColumnActivity columns = next(activity, ModAppsStyle8ColumnActivity.class);
        assertTrue(texts(columns.getWindow().getDecorView()).contains(columns.getString(R.string.apps_column)));
        final RecyclerViewLayout layout = list(columns);
        // The first page holds 20 columns, and after the scroll the next page brings the total to
        // 25 (20 + 5).
        waitFor(() -> layout.getAdapter().getAdapterItemCount() == 20);
        assertEquals(2, ((GridLayoutManager) layout.getRecyclerview().getLayoutManager()).getSpanCount());
        scrollToEnd(layout);
        waitFor(() -> layout.getAdapter().getAdapterItemCount() == 25);
    }

    @Test
    public void sectionHeaderOpensThatSectionsListWithPaging() {
        MainActivity activity = startApp();
        final RecyclerViewLayout home = list(activity);
        waitFor(() -> home.getAdapter().getAdapterItemCount() == 4);
        // The first header in the home list belongs to the "special" section, whose title
        // "Specials" the list page must then show.
        activity.findViewById(R.id.apps8_list_header_rl).performClick();
        ModAppsStyle8ListActivity special = next(activity, ModAppsStyle8ListActivity.class);
        assertTrue(texts(special.getWindow().getDecorView()).contains("Specials"));
        final RecyclerViewLayout layout = list(special);
        waitFor(() -> layout.getAdapter().getAdapterItemCount() == 20);
        scrollToEnd(layout);
        // The second page adds 6 items, so 20 + 6 = 26.
        waitFor(() -> layout.getAdapter().getAdapterItemCount() == 26);
    }

    @Test
    public void itemTapRoutesThroughGo2UtilToTheVideoDetailPage() {
        MainActivity activity = startApp();
        final RecyclerViewLayout home = list(activity);
        waitFor(() -> home.getAdapter().getAdapterItemCount() == 4);
        RecyclerView cards = activity.findViewById(R.id.apps8_list_speed_rv);
        // The card row fills only after the sections bind, so the test waits for a child before
        // tapping it.
        waitFor(() -> cards.getChildCount() > 0);
        cards.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailStyle8Activity.class.getName(), intent.getComponent().getClassName());
        // "5" is the id of the first card in the server's data.
        assertEquals("5", intent.getStringExtra("id"));
    }

    /** Loads the config as MainActivity does, to compute a URL before the app starts. */
    private static class ConfigureUtilsLoader {
        /**
         * Turns the checked exception from loadConfig into an AssertionError, so the test fails
         * with its cause.
         */
        static void load() {
            try {
                ConfigureUtils.loadConfig(RuntimeEnvironment.getApplication());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }
}
