/*
 * Drives the follows tab from a MainActivity built through an ActivityController, so tests can
 * pause and resume the app around the login page and apply turns. Tests seed follows on the server
 * with follow, open the tab with openFollows and log in with logIn. They then wait on the adapters
 * of the official list (recycler_layout) and the translator feed (interpreter_recycler_layout) and
 * check badge texts such as "(5)". One test builds InterpreterAdapter on its own to check how a
 * reused row is rebound. The @After puts the qualifiers back to portrait, since turn changes them
 * for the whole process.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.adapter.InterpreterAdapter;
import com.zenbefen.android.factory.bean.InterpreterDataBean;
import com.zenbefen.android.factory.bean.OfficicalBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The follows tab (ModFanAttentionStyle1) from the app's start: the login panels, the official
 * messages with their unread badge, and the feed of the followed translators with in-place play.
 */
public class ModFanAttentionStyle1Test extends AppTestCase {
    /** The app, built as startApp() does; the controller lets a test pause, resume and turn it. */
    private ActivityController<MainActivity> controller;
    /**
     * Set by openFollows, so every helper that uses app or window needs openFollows to run first.
     */
    private MainActivity app;
    /**
     * The app's decor view, the root where every text and id search starts.
     */
    private View window;

    @After
    public void turnBack() {
        // Qualifiers set by turn would carry into later tests, so each test ends in portrait.
        RuntimeEnvironment.setQualifiers("port");
    }

    @Test
    public void loggedOutBothTabsAskForLoginAndAfterLoginBothListsLoad() {
        // Seeded on the server before the app starts, so the first feed request already sees it.
        follow("102", "9");
        openFollows();
        // Both tabs hold a panel with the id login_layout. withId collects both, where
        // findViewById would return only one.
        List<View> panels = withId(window, R.id.login_layout);
        assertEquals(2, panels.size());
        for (View panel : panels) {
            assertEquals(View.VISIBLE, panel.getVisibility());
        }
        assertEquals(View.GONE, window.findViewById(R.id.recycler_layout).getVisibility());
        assertEquals(View.GONE, window.findViewById(R.id.interpreter_recycler_layout).getVisibility());

        // The login page opens over the app, which comes back once the user has logged in.
        logIn(translatorLoginButton(), "viewer", "secret2");
        RecyclerViewLayout official = window.findViewById(R.id.recycler_layout);
        RecyclerViewLayout feed = window.findViewById(R.id.interpreter_recycler_layout);
        // One login loads both lists: three official messages and five feed items.
        waitFor(() -> official.getAdapter().getAdapterItemCount() == 3 && feed.getAdapter().getAdapterItemCount() == 5);
        assertEquals(View.GONE, panels.get(0).getVisibility());
        assertEquals(View.GONE, panels.get(1).getVisibility());
        // "(3)" and "(5)" are the two tabs' badges.
        assertTrue(texts(window).containsAll(Arrays.asList("(3)", "(5)", "Notice 32: Welcome to Factory: sign language videos every day.")));
    }

    @Test
    public void officialMessagesPageRefreshAndAreMarkedReadOnTap() {
        openFollows();
        logIn(window.findViewById(R.id.submit_login_btn), "reader", "secret1");
        RecyclerViewLayout list = window.findViewById(R.id.recycler_layout);
        // The first page holds 20 rows. Scrolling to the last row adds the next page for 23 in
        // all, and a refresh goes back to the first 20.
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 20);
        assertTrue(texts(window).contains("(5)"));
        list.getRecyclerview().scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 23);
        list.startRefresh();
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 20);
        // Scrolling back and settling gives row 0 a bound holder, which row() needs.
        list.getRecyclerview().scrollToPosition(0);
        settle();

        // An unread message: opened, greyed, and one less in the badge once the server has it.
        Object first = list.getAdapter().getItems().get(0);
        row(list, 0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ModAppsStyle8ListActivity.class.getName(), next.getComponent().getClassName());
        // This message links to the "ranking" section's list page.
        assertEquals("ranking", next.getStringExtra("bundle_id"));
        // The badge drops from five to four once the server has marked the message read.
        waitFor(() -> texts(window).contains("(4)"));
        settle();
        // A read row's name turns grey (0xffcccccc).
        assertEquals(0xffcccccc, ((TextView) row(list, 0).findViewById(R.id.official_item_name)).getCurrentTextColor());

        // The server keeps it read.
        list.startRefresh();
        // Compares by identity, so the wait ends once the refresh has placed a new object at
        // position 0.
        waitFor(() -> list.getAdapter().getItems().get(0) != first);
        // The server's is_read of "1" shows that the mark persisted.
        assertEquals("1", ((OfficicalBean) list.getAdapter().getItems().get(0)).getIs_read());
        assertTrue(texts(window).contains("(4)"));

        // A message about a video opens the video's detail page.
        settle();
        row(list, 1).performClick();
        // The second message opens video "26", and the badge drops to three.
        assertOpened(VideoDetailStyle8Activity.class, "26");
        waitFor(() -> texts(window).contains("(3)"));
    }

    @Test
    public void translatorFeedPagesOpensItemsAndAuthorsAndPlaysFullScreen() {
        // Member "101" (account "reader") follows authors "7" and "8".
        follow("101", "7", "8");
        openFollows();
        logIn(window.findViewById(R.id.submit_login_btn), "reader", "secret1");
        // Taps the second tab's label; settle(pager) then runs the pager's scroll so that item 1
        // is current.
        click("翻译官");
        ViewPager pager = window.findViewById(R.id.tag_pager_viewpager);
        settle(pager);
        assertEquals(1, pager.getCurrentItem());
        RecyclerViewLayout list = window.findViewById(R.id.interpreter_recycler_layout);
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 5);
        // "(11)" is the feed badge and matches the eleven items that load in pages of 5, 5 and 1,
        // as the waits below show.
        assertTrue(texts(window).containsAll(Arrays.asList("(11)", "River ferry", "#Travel", "07:15")));
        list.getRecyclerview().scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 10);
        list.getRecyclerview().scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 11);
        list.getRecyclerview().scrollToPosition(0);
        settle();

        // The item opens its detail page (and is read), the avatar its author's page.
        row(list, 0).performClick();
        assertOpened(VideoDetailStyle8Activity.class, "26");
        // Opening the item lowers the feed badge from eleven to ten.
        waitFor(() -> texts(window).contains("(10)"));
        row(list, 0).findViewById(R.id.interpreter_item_avatar).performClick();
        // The avatar opens its author's page with id "7".
        assertOpened(ModUserCenterStyle14PersonalActivity.class, "7");

        // The cover plays in place; turned to landscape it plays full screen without the tab strip.
        View cover = row(list, 0).findViewById(R.id.interpreter_item_pic);
        cover.performClick();
        // The VideoView exists only after the tap, so it is found by type.
        waitFor(() -> find(window, VideoView.class) != null);
        VideoView video = find(window, VideoView.class);
        // The video URL is the server's base plus "video/26.mp4".
        assertEquals(server.baseUrl() + "video/26.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        turn("+land");
        View frame = (View) video.getParent();
        // The menu view is reached by position: the second child of the content view's first
        // child.
        View menu = ((ViewGroup) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertFalse(menu.isShown());
        assertFalse(window.findViewById(R.id.tab_layout).isShown());
        assertFalse(list.isShown());
        // In landscape, the video frame fills its parent in both width and height.
        assertEquals(((View) frame.getParent()).getWidth(), frame.getWidth());
        assertEquals(((View) frame.getParent()).getHeight(), frame.getHeight());
        assertTrue(video.isPlaying());
        turn("port");
        assertTrue(menu.isShown());
        assertTrue(window.findViewById(R.id.tab_layout).isShown());
        // Back in portrait, the frame takes the cover's size again.
        assertEquals(cover.getWidth(), frame.getWidth());
        assertEquals(cover.getHeight(), frame.getHeight());
    }

    /** A feed row reused for a work with no video drops the old video's play tap on its cover. */
    @Test
    public void reusedFeedRowOfACoverWithNoVideoDoesNotPlay() {
        MainActivity main = startApp();
        // Built outside any list with the "fan" module data, so the test can drive binding by
        // hand.
        InterpreterAdapter adapter = new InterpreterAdapter(main, ConfigureUtils.getModuleData("fan"));
        adapter.setVideoPlayListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
            }
        });
        InterpreterDataBean vod = new InterpreterDataBean();
        vod.setModule_id("vod");
        vod.setVideo_url(server.baseUrl() + "video/26.mp4");
        // Item 0 is a video with a URL and module "vod"; item 1 is an empty bean.
        adapter.appendData(Arrays.asList(vod, new InterpreterDataBean()));
        // One holder is bound to both items in turn, the way a recycled row is.
        RVBaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(main), 0);
        View cover = holder.itemView.findViewById(R.id.interpreter_item_pic);
        adapter.onBindViewHolder(holder, 0);
        // Once bound to the video item, the cover holds a click listener and a tag.
        assertTrue(cover.hasOnClickListeners() && cover.getTag() != null);
        adapter.onBindViewHolder(holder, 1);
        // Rebinding the same holder to the empty item must clear both.
        assertFalse(cover.hasOnClickListeners());
        assertNull(cover.getTag());
    }

    /**
     * Native graphics lay out text with real fonts, which the line-count check below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void failedLoadOffersRetryAndNoFollowsGiveAnEmptyFeed() {
        // Only the next official request fails; the feed request is unaffected.
        server.failNext("fan/official_message");
        openFollows();
        // Logging in from the translator tab: the official list loads once, on the app's return.
        logIn(translatorLoginButton(), "walker", "secret3");
        String retry = app.getString(R.string.list_failure_retry);
        waitFor(() -> texts(window).contains(retry));
        // The failure tip must fit on one line.
        assertEquals(1, find(window, app.getString(R.string.list_failure_tip)).getLineCount());
        // After the retry, the official list must show the empty tip instead of the retry label.
        click(retry);
        RecyclerViewLayout official = window.findViewById(R.id.recycler_layout);
        waitFor(() -> texts(official).contains(app.getString(R.string.list_empty_tip)));
        assertFalse(texts(official).contains(retry));
        RecyclerViewLayout feed = window.findViewById(R.id.interpreter_recycler_layout);
        waitFor(() -> texts(feed).contains(app.getString(R.string.list_empty_tip)));
        assertEquals(0, feed.getAdapter().getAdapterItemCount());
        // With both lists empty, no badge text starting with "(" may remain.
        for (String text : texts(window)) {
            assertFalse(text, text.startsWith("("));
        }
    }

    private View translatorLoginButton() {
        // Each tab has a submit_login_btn, so searching under the feed list's parent picks the
        // feed tab's button.
        return ((View) window.findViewById(R.id.interpreter_recycler_layout).getParent()).findViewById(R.id.submit_login_btn);
    }

    private static void follow(String member, String... authors) {
        // Replaces any set the member had before, then adds the authors.
        server.follows.put(member, ConcurrentHashMap.newKeySet());
        server.follows.get(member).addAll(new HashSet<>(Arrays.asList(authors)));
    }

    private void openFollows() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        app = controller.get();
        window = app.getWindow().getDecorView();
        click("Follows");
    }

    /** Taps the login button, logs in on the login page and comes back to the app. */
    private void logIn(View button, String name, String password) {
        button.performClick();
        // Pausing the app while the login page covers it lets resume() further down run onResume,
        // as a real return to the app would.
        controller.pause();
        CompLoginStyle7Activity page = next(app, CompLoginStyle7Activity.class);
        ((EditText) page.findViewById(R.id.login7_login_name)).setText(name);
        ((EditText) page.findViewById(R.id.login7_login_psd)).setText(password);
        page.findViewById(R.id.login7_login_btn).performClick();
        // The login page finishes itself once the login succeeds.
        waitFor(page::isFinishing);
        controller.resume();
        settle();
    }

    /** Turns the device (qualifiers "+land" or "port") as an app that handles the turn itself. */
    private void turn(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        // Passes the new qualifiers to the running activity.
        controller.configurationChange();
        settle();
    }

    /** Go2Util opened the page with the id. */
    private void assertOpened(Class<?> page, String id) {
        // waitFor(() -> true) idles the main looper once, so a start that the tap posted is
        // recorded before it is read.
        waitFor(() -> true);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
    }

    private static View row(RecyclerViewLayout list, int position) {
        // The holder is null when the row is not laid out, which is why tests scroll and settle
        // before calling this.
        RecyclerView.ViewHolder holder = list.getRecyclerview().findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private void click(String text) {
        for (View v : all(window)) {
            // Unlike AppTestCase.click, this taps the text view itself without climbing to a
            // parent that has a listener.
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no text " + text);
    }

    private static List<View> withId(View root, int id) {
        List<View> found = new ArrayList<>();
        for (View v : all(root)) {
            // Collects every view with the id, not only the first.
            if (v.getId() == id) {
                found.add(v);
            }
        }
        return found;
    }
}
