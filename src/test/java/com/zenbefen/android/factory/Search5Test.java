/*
 * Exercises the search module from the app's bottom menu: typing and searching, the history and
 * hot words page, the full user list and where result rows lead. openSearch() empties the stored
 * search history, starts the app once per test, opens the Search tab and keeps the fragment tagged
 * "search". page() reads which child fragment fills that fragment's content area, and
 * historyPage() and resultPage() wait until it is the expected type with a created view.
 * results(n) waits until the result list holds n item rows, and keywords() reads the saved history
 * from the database. Tests type into the box and search through the IME action, the button, a
 * history row or a hot word tag, then check rows, section spacing, paging, history and started
 * activities.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search module (ModSearchStyle5) from the bottom menu: search, history and hot words, the
 * full user list and the rows' links.
 */
public class Search5Test extends AppTestCase {
    private MainActivity app;
    /**
     * The module fragment found by its "search" tag; page() reads its child fragments.
     */
    private Fragment search;

    @Test
    public void searchSavesTheKeywordAndShowsUsersThenVideosWithPaging() {
        openSearch();
        // The button reads "Search" while the typed text has not been searched yet, and "Cancel"
        // once results for it are shown.
        TextView button = app.findViewById(R.id.search_cancle);
        EditText box = app.findViewById(R.id.search_edittext);
        box.setText("e");
        assertEquals("Search", button.getText().toString());
        // Acts like the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "e" matches 3 users followed by 20 videos; the loop below checks view type 0 for the
        // user rows and 1 for the video rows.
        RecyclerViewLayout list = results(23);
        Fragment resultPage = page();
        assertEquals("e", keywords().get(0));
        List<SearchResultBean> rows = list.getAdapter().getItems();
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(i < 3 ? 0 : 1, rows.get(i).getViewType());
        }
        RecyclerView.LayoutManager lm = list.getRecyclerview().getLayoutManager();
        // Decoration heights can only be read from laid-out views, so the wait makes sure position
        // 4 is bound first.
        waitFor(() -> lm.findViewByPosition(4) != null);
        assertEquals(Util.toDip(50), lm.getTopDecorationHeight(lm.findViewByPosition(4)));
        assertEquals(0, lm.getTopDecorationHeight(lm.findViewByPosition(3)));
        assertTrue(texts(list).contains("Morning market walk"));
        // Scrolling to the end loads the next page: 4 more videos give 27 rows, that is 3 users
        // and 24 videos.
        scrollToEnd(list);
        waitFor(() -> rows.size() == 27);
        HashSet<String> ids = new HashSet<>();
        for (SearchResultBean row : rows.subList(3, 27)) {
            ids.add(row.getRelation_id());
        }
        // 24 distinct relation ids across the 24 video rows show that the second page repeats no
        // video from the first.
        assertEquals(24, ids.size());

        // Clearing the box returns the search fragment to the history page.
        app.findViewById(R.id.search_clear).performClick();
        historyPage();
        box.setText("piano");
        button.performClick();
        list = results(1);
        // The same result fragment instance is reused for the second search.
        assertSame(resultPage, page());
        assertTrue(texts(list).contains("Street piano"));
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.LayoutManager videosOnly = list.getRecyclerview().getLayoutManager();
        waitFor(() -> videosOnly.findViewByPosition(0) != null);
        // With videos only, the video section's 50dp top spacing falls on position 0.
        assertEquals(Util.toDip(50), videosOnly.getTopDecorationHeight(videosOnly.findViewByPosition(0)));
        assertEquals("Cancel", button.getText().toString());
        box.setText("");
        // With the box empty the button closes the app's activity.
        button.performClick();
        assertTrue(app.isFinishing());
    }

    @Test
    public void historyAndHotWordsSearchAgainAndClearEmptiesTheHistory() {
        openSearch();
        EditText box = app.findViewById(R.id.search_edittext);
        FlexboxLayout hot = historyPage().findViewById(R.id.flexbox);
        // The hot words request fills six tags.
        waitFor(() -> hot.getChildCount() == 6);
        // Each keyword returns one row and is saved to history, including the non-Latin one.
        for (String keyword : new String[]{"market", "river ferry", "纸船"}) {
            box.setText(keyword);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            results(1);
            app.findViewById(R.id.search_clear).performClick();
        }
        RecyclerView history = historyPage().findViewById(R.id.recyclerView);
        // The list holds four items: the three keywords plus one more row, which is the only item
        // left after clearing.
        waitFor(() -> history.getAdapter().getItemCount() == 4);
        assertTrue(texts(history).containsAll(Arrays.asList("market", "river ferry", "纸船")));
        // Tapping a history row puts its keyword back in the box and searches it again.
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("market", box.getText().toString());
        assertTrue(texts(results(1)).contains("Morning market walk"));

        app.findViewById(R.id.search_clear).performClick();
        View page = historyPage();
        View clear = page.findViewById(R.id.search5_clear);
        waitFor(() -> clear.getVisibility() == View.VISIBLE);
        clear.performClick();
        // Clearing leaves only that extra row, hides the history label and deletes every stored
        // keyword.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.search5_history_label).getVisibility());
        assertTrue(keywords().isEmpty());

        FlexboxLayout tags = page.findViewById(R.id.flexbox);
        waitFor(() -> tags.getChildCount() == 6);
        // A hot word tag searches its word and saves it as a keyword.
        click(tags, "piano");
        assertTrue(texts(results(1)).contains("Street piano"));
        assertEquals("piano", keywords().get(0));
    }

    @Test
    public void showAllListsEveryMatchingUserPaged() {
        openSearch();
        EditText box = app.findViewById(R.id.search_edittext);
        box.setText("interpreter");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "interpreter" matches 3 users in the result page; show all opens the full list in its
        // own activity.
        results(3);
        resultPage().findViewById(R.id.search5_showall).performClick();
        ModSearch5ResultListActivity all = next(app, ModSearch5ResultListActivity.class);
        assertTrue(texts(all.getWindow().getDecorView()).contains(all.getString(R.string.search5_actionbar_list)));
        RecyclerViewLayout list = find(all.getWindow().getDecorView(), RecyclerViewLayout.class);
        // The full list loads users 20 at a time: 20 first, then 24 after scrolling, all with the
        // user view type 0.
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 20);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 24);
        for (Object row : list.getAdapter().getItems()) {
            assertEquals(0, ((SearchResultBean) row).getViewType());
        }
    }

    @Test
    public void aKeywordWithAnAmpersandIsSearchedWhole() {
        openSearch();
        EditText box = app.findViewById(R.id.search_edittext);
        box.setText("food & drink");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword with an ampersand matches exactly one user, both in the results and in the
        // full list.
        assertTrue(texts(results(1)).contains("Gang"));
        resultPage().findViewById(R.id.search5_showall).performClick();
        ModSearch5ResultListActivity all = next(app, ModSearch5ResultListActivity.class);
        RecyclerViewLayout list = find(all.getWindow().getDecorView(), RecyclerViewLayout.class);
        waitFor(() -> list.getAdapter().getAdapterItemCount() > 0);
        // The pause gives any further page time to arrive before the count of 1 is checked.
        pause(300);
        assertEquals(1, list.getAdapter().getAdapterItemCount());
    }

    @Test
    public void failedSearchesShowTheFailureTipAndRetryLoads() {
        // Set before the search, so the first result request fails and the page shows the retry
        // tip; tapping it loads the 3 rows.
        server.failNext("search/search_list");
        openSearch();
        EditText box = app.findViewById(R.id.search_edittext);
        box.setText("language");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String retry = app.getString(com.zenbefen.android.factory.R.string.list_failure_retry);
        waitFor(() -> texts(resultPage()).contains(retry));
        click(resultPage(), retry);
        results(3);
        // The first request of the full list fails too, and its retry loads the first 20 users.
        server.failNext("search/all_interpreter");
        resultPage().findViewById(R.id.search5_showall).performClick();
        ModSearch5ResultListActivity all = next(app, ModSearch5ResultListActivity.class);
        View window = all.getWindow().getDecorView();
        waitFor(() -> texts(window).contains(retry));
        click(window, retry);
        RecyclerViewLayout list = find(window, RecyclerViewLayout.class);
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 20);
    }

    @Test
    public void aUserRowOpensThePersonalPageAndAVideoRowItsDetail() {
        openSearch();
        EditText box = app.findViewById(R.id.search_edittext);
        box.setText("Mei");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "Mei" gives 6 rows; position 1 is a user and position 2 is a video, so the wait ensures
        // both are bound.
        RecyclerView rv = results(6).getRecyclerview();
        waitFor(() -> rv.findViewHolderForAdapterPosition(2) != null);
        assertOpens(rv.findViewHolderForAdapterPosition(1).itemView, ModUserCenterStyle14PersonalActivity.class, "8");
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailStyle8Activity.class.getName(), video.getComponent().getClassName());
        assertEquals("2", video.getStringExtra("id"));
    }

    @Test
    public void aKeywordIsKeptOnceAnEmptyOneIsIgnoredAndNoMatchShowsNoHeader() {
        openSearch();
        EditText box = app.findViewById(R.id.search_edittext);
        // Searching with an empty box stays on the history page and saves nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(page() instanceof ModSearchHistoryStyle5Fragment);
        assertTrue(keywords().isEmpty());
        // Searching "it's" twice shows the empty tip with no rows each time, yet saves the keyword
        // only once and keeps the apostrophe.
        for (int i = 0; i < 2; i++) {
            box.setText("it's");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            RecyclerViewLayout list = find(resultPage(), RecyclerViewLayout.class);
            String tip = app.getString(com.zenbefen.android.factory.R.string.list_empty_tip);
            waitFor(() -> texts(list).contains(tip));
            assertEquals(0, list.getAdapter().getItemCount());
            app.findViewById(R.id.search_clear).performClick();
            historyPage();
        }
        assertEquals(1, keywords().size());
        assertEquals("it's", keywords().get(0));
    }

    @Test
    public void hotWordsComeFromTheCacheWhenTheRequestFails() {
        app = startApp();
        // The URL of the hot words request; the cached body is saved under it so the page can fall
        // back to it.
        String url = ConfigureUtils.getUrl(ConfigureUtils.getApiData("search"), "textsearch");
        Util.save(Util.getFinalDb(), DBDetailBean.class, "[{\"name\":\"cached\"}]", url);
        server.failNext("search/textsearch");
        openSearch();
        FlexboxLayout tags = historyPage().findViewById(R.id.flexbox);
        long end = System.currentTimeMillis() + 300;
        // No tag count marks the end of the fallback, so the test waits a fixed 300 ms before
        // counting.
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, tags.getChildCount());
        // The failed request leaves exactly one tag, read from the cached body.
        assertEquals("cached", ((TextView) tags.getChildAt(0)).getText().toString());
    }

    /** Starts the app (with no search history: the database outlives a test) and opens the search module from the bottom menu. */
    private void openSearch() {
        Util.getFinalDb().deleteByWhere(SearchHistoryBean.class, null);
        // A test may already have started the app, as the hot words test does to reach the
        // database first.
        if (app == null) {
            app = startApp();
        }
        click(app.getWindow().getDecorView(), "Search");
        search = app.getSupportFragmentManager().findFragmentByTag("search");
        assertFalse(search == null);
    }

    /** The page (history or results) that the search fragment shows. */
    private Fragment page() {
        return search.getChildFragmentManager().findFragmentById(R.id.search_fragment_layout);
    }

    private View historyPage() {
        // The fragment type alone is not enough: its view must also exist before the caller
        // searches it.
        waitFor(() -> page() instanceof ModSearchHistoryStyle5Fragment && page().getView() != null);
        return page().getView();
    }

    private View resultPage() {
        waitFor(() -> page() instanceof ModSearchResultStyle5Fragment && page().getView() != null);
        return page().getView();
    }

    /** The result list, once it holds the number of item rows given. */
    private RecyclerViewLayout results(int rows) {
        RecyclerViewLayout list = find(resultPage(), RecyclerViewLayout.class);
        waitFor(() -> list.getAdapter().getAdapterItemCount() == rows);
        return list;
    }

    private static List<String> keywords() {
        List<String> keywords = new ArrayList<>();
        for (SearchHistoryBean bean : Util.getFinalDb().findAll(SearchHistoryBean.class, "id")) {
            keywords.add(bean.getKeyword());
        }
        return keywords;
    }

    /** Tapping the row opens the page with that id. */
    private void assertOpens(View row, Class<?> page, String id) {
        row.performClick();
        // getNextStartedActivity also removes the intent, so each check sees the activity started
        // by its own tap.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
    }
}
