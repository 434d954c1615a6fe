/*
 * Robolectric tests that drive VideoDetailStyle8Activity by opening it the way the app routes to
 * it and then checking the screen against what the test server answers. Each test gets a fresh
 * MainActivity in start(), opens a detail through open() or loaded(), and polls with waitFor until
 * the page's asynchronous responses have been applied. Tests share static state through Variable
 * (the cache flag, the user token) and shape server answers through server.failNext and
 * server.likes before the page opens. logIn only works right after a click that has started the
 * login screen.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.bean.NewsDetailBrowseHistoryBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsDetailBrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.util.security.EncodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video detail page (VideoDetailStyle8), opened as the modules open a vod item, against the
 * API server stand-in: the detail, play and full screen, praise, follow, related items, share,
 * report and cache, and the watch history.
 */
public class VideoDetailStyle8Test extends AppTestCase {
    /**
     * Launcher for every detail in a test; open() reads the next activity started on it through
     * its shadow.
     */
    private MainActivity app;

    @Before
    public void start() {
        app = startApp();
    }

    @After
    public void cacheOff() {
        // VIDEOCACHE is a static flag, so a value set by the cache test would carry into later
        // tests in the same run; resetting it after each test returns it to false.
        Variable.VIDEOCACHE = false;
    }

    /** Opens the vod item's detail as the modules do: Go2Util with the module and the id. */
    private ActivityController<VideoDetailStyle8Activity> open(String id) {
        // The page is reached through Go2Util with module "vod" and a single id parameter rather
        // than a hand-built intent, so the test checks the routing the modules rely on.
        Go2Util.goTo(app, Go2Util.join("vod", "", Collections.singletonMap("id", id)), "", "", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails here if the route for "vod" leads to any activity other than the style 8 detail.
        assertEquals(VideoDetailStyle8Activity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, which starts the page's load; the controller is
        // returned so a test can later apply configuration changes to the same activity.
        return Robolectric.buildActivity(VideoDetailStyle8Activity.class, intent).setup();
    }

    /** Opens the item's detail and waits until its author card has come. */
    private VideoDetailStyle8Activity loaded(String id) {
        VideoDetailStyle8Activity page = open(id).get();
        TextView name = page.findViewById(R.id.news_detail8_name_tv);
        // The author name text stays empty until the author's data has arrived, so non-empty text
        // marks the page as loaded.
        waitFor(() -> name.getText().length() > 0);
        return page;
    }

    private static void logIn(VideoDetailStyle8Activity from, String name, String password) {
        // Precondition: the last click on from must have started CompLoginStyle7Activity, which
        // next() takes as the started activity.
        CompLoginStyle7Activity login = next(from, CompLoginStyle7Activity.class);
        ((EditText) login.findViewById(R.id.login7_login_name)).setText(name);
        ((EditText) login.findViewById(R.id.login7_login_psd)).setText(password);
        login.findViewById(R.id.login7_login_btn).performClick();
        // Login finishes asynchronously; a non-empty static user token shows the login answer has
        // been processed.
        waitFor(() -> !Variable.SETTING_USER_TOKEN.isEmpty());
    }

    private static boolean praise(VideoDetailStyle8Activity page, String count, int icon) {
        ImageView praise = page.findViewById(R.id.news_detail8_praise_iv);
        // True only when the count text equals count and the icon's drawable came from the
        // resource icon, so a waitFor on it holds off until text and icon both match.
        return count.equals(((TextView) page.findViewById(R.id.news_detail8_praise_num_tv)).getText().toString())
                && shadowOf(praise.getDrawable()).getCreatedFromResId() == icon;
    }

    private static String text(VideoDetailStyle8Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aVodItemShowsItsTextsAuthorCardAndPraiseCountUnderItsCover() {
        VideoDetailStyle8Activity page = loaded("1");
        List<String> texts = texts(page.getWindow().getDecorView());
        // The author line joins the source name, a fixed gap of spaces and the localized gender
        // word.
        assertTrue(texts.containsAll(Arrays.asList("Morning market walk", "#City", "A short video: morning market walk.",
                "Lin", "City Daily /    " + page.getString(R.string.news8_male), page.getString(R.string.news_detail_follow))));
        assertTrue(praise(page, "0", R.drawable.news_detail8_praise_normal));
        // Before play the cover image shows and the player container stays gone.
        assertEquals(View.VISIBLE, page.findViewById(R.id.news_detail8_video_iv).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.news_detail8_video_container_rl).getVisibility());
    }

    @Test
    public void withAutoplayTheVideoPlaysAtOnceAndAnUnknownIdClosesThePage() {
        // The autoplay attribute goes into the shared vod module data before the page opens.
        ConfigureUtils.getModuleData("vod").put("attrs/newsVodAutoPlay", "1");
        VideoDetailStyle8Activity page = loaded("2");
        VideoView video = find(page.getWindow().getDecorView(), VideoView.class);
        // The played address is the server base URL plus the item's video path, here video/2.mp4.
        assertEquals(server.baseUrl() + "video/2.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, page.findViewById(R.id.news_detail8_video_iv).getVisibility());

        // The server has no item 999, and the page finishes itself once that answer arrives.
        VideoDetailStyle8Activity unknown = open("999").get();
        waitFor(unknown::isFinishing);
    }

    @Test
    public void aFailedLoadShowsTheRetryViewAndRetryLoads() {
        // Only the next detail request fails, so the request sent by the retry click succeeds.
        server.failNext("publish/detail_url");
        VideoDetailStyle8Activity page = open("1").get();
        View root = page.getWindow().getDecorView();
        String retry = page.getString(R.string.list_failure_retry);
        waitFor(() -> texts(root).contains(retry));
        assertEquals(View.GONE, page.findViewById(R.id.news_detail8_container_ll).getVisibility());
        ((View) find(root, retry).getParent()).performClick();
        waitFor(() -> texts(root).contains("Morning market walk"));
        assertFalse(texts(root).contains(retry));
    }

    @Test
    public void playStartsTheItemsVideoAndTurningTheScreenGoesFullScreenAndBack() {
        // The controller is kept for the configuration changes further down.
        ActivityController<VideoDetailStyle8Activity> controller = open("1");
        VideoDetailStyle8Activity page = controller.get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Morning market walk"));
        page.findViewById(R.id.news_detail8_video_play_iv).performClick();
        VideoView video = find(root, VideoView.class);
        assertEquals(server.baseUrl() + "video/1.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        assertEquals(View.VISIBLE, page.findViewById(R.id.news_detail8_video_container_rl).getVisibility());

        assertEquals(0, top(page.findViewById(R.id.news_detail8_video_rl)));
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // assertSame shows the rotation is handled in place rather than by recreating the
        // activity, which is why the video view found earlier can still be checked.
        assertSame(page, controller.get());
        waitFor(() -> top(page.findViewById(R.id.news_detail8_video_rl)) == 0);
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.GONE, page.findViewById(R.id.news_detail8_rv).getVisibility());
        // In landscape the video box takes the portrait screen height as its width, filling the
        // rotated screen.
        assertEquals(Variable.HEIGHT, page.findViewById(R.id.news_detail8_video_rl).getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ((View) video.getParent()).getLayoutParams().height);
        // Back in full screen is consumed: it asks for portrait orientation instead of finishing
        // the page.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertFalse(page.isFinishing());

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        // Rotating back clears the full-screen flag, shows the related list again and restores the
        // portrait width.
        assertEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.VISIBLE, page.findViewById(R.id.news_detail8_rv).getVisibility());
        assertEquals(Variable.WIDTH, page.findViewById(R.id.news_detail8_video_rl).getLayoutParams().width);
        // The same video keeps playing across both rotations.
        assertTrue(video.isPlaying());
    }

    @Test
    public void praiseAsksAGuestToLogInThenTheCountAndIconFollowTheServer() {
        VideoDetailStyle8Activity page = loaded("3");
        View icon = page.findViewById(R.id.news_detail8_praise_iv);
        // As a guest the praise click opens the login screen, which logIn takes over.
        icon.performClick();
        logIn(page, "reader", "secret1");
        icon.performClick();
        // Once logged in, the same click praises: the count goes from 0 to 1 and the icon turns
        // pressed.
        waitFor(() -> praise(page, "1", R.drawable.news_detail8_praise_pressed));
        VideoDetailStyle8Activity again = loaded("3");
        // A second page for item 3 shows the praise read back from the server, not just local
        // state.
        waitFor(() -> praise(again, "1", R.drawable.news_detail8_praise_pressed));
        icon.performClick();
        // Clicking again on the first page withdraws the praise, back to 0 with the normal icon.
        waitFor(() -> praise(page, "0", R.drawable.news_detail8_praise_normal));
    }

    @Test
    public void followAsksAGuestToLogInFirstThenFollowsAndUnfollowsTheAuthor() {
        VideoDetailStyle8Activity page = loaded("2");
        View follow = page.findViewById(R.id.news_detail8_follow_tv);
        follow.performClick();
        // The guest click both shows the login toast and starts the login screen that logIn needs.
        assertEquals(page.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
        logIn(page, "viewer", "secret2");
        String followed = page.getString(R.string.news_detail_followed);
        follow.performClick();
        waitFor(() -> followed.equals(text(page, R.id.news_detail8_follow_tv)));
        // Item 7 has the same author.
        assertEquals(followed, text(loaded("7"), R.id.news_detail8_follow_tv));
        follow.performClick();
        // A second click unfollows, and the button text returns to the follow string.
        waitFor(() -> page.getString(R.string.news_detail_follow).equals(text(page, R.id.news_detail8_follow_tv)));
    }

    @Test
    public void aRefusedFollowShowsTheToastAndKeepsTheButton() {
        VideoDetailStyle8Activity page = loaded("4");
        String before = text(page, R.id.news_detail8_follow_tv);
        // An invalid token makes the server refuse the follow request.
        Variable.SETTING_USER_TOKEN = "outdated";
        page.findViewById(R.id.news_detail8_follow_tv).performClick();
        String refused = page.getString(R.string.news_detail_follow_remind0);
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the toast appears and the button text stays what it was before the click.
        assertEquals(before, text(page, R.id.news_detail8_follow_tv));
    }

    @Test
    public void relatedItemsPageAndOneOpensItsOwnDetail() {
        VideoDetailStyle8Activity page = loaded("1");
        RecyclerViewLayout list = page.findViewById(R.id.news_detail8_rv);
        // The first page of related items holds 20 entries.
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 20);
        RecyclerView rv = list.getRecyclerview();
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // After the jump to the last item, the extra scrollBy gives the list a real scroll step at
        // its end, which asks for the next page; 26 entries mean that page added 6.
        rv.scrollBy(0, 10);
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 26);
        rv.scrollToPosition(1);
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        // Same column first, newest first: item 25.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoDetailStyle8Activity.class.getName(), intent.getComponent().getClassName());
        // A related item opens the same detail activity, with the chosen item's id as the "id"
        // extra.
        assertEquals("25", intent.getStringExtra("id"));
        VideoDetailStyle8Activity related = Robolectric.buildActivity(VideoDetailStyle8Activity.class, intent).setup().get();
        // The related page loads its own item, shown by that item's title.
        waitFor(() -> texts(related.getWindow().getDecorView()).contains("Tide pools"));
    }

    @Test
    public void shareHandsTitleAndLinkToTheChooserAndReportShowsTheNoPageToast() {
        VideoDetailStyle8Activity page = loaded("1");
        page.findViewById(R.id.news_detail8_share_tv).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share chooser wraps an ACTION_SEND intent whose text is the title, a newline, then
        // the server's share link for the item.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Morning market walk\n" + server.baseUrl() + "share/vod/1", send.getStringExtra(Intent.EXTRA_TEXT));
        page.findViewById(R.id.news_detail8_report_tv).performClick();
        // Report starts no activity and shows only the no-page toast.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(page.getString(R.string.go2_no_page), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withVideoCacheOnCacheDownloadsTheVideoOnceThenShowsTheCachedTip() throws Exception {
        // The flag is set before the page opens, so the cache button is visible.
        Variable.VIDEOCACHE = true;
        VideoDetailStyle8Activity page = loaded("1");
        View cache = page.findViewById(R.id.news_detail8_cache);
        assertEquals(View.VISIBLE, cache.getVisibility());
        cache.performClick();
        // The cached file sits in the package's cache directory, in a folder named by the md5 of
        // the video URL, under the item title plus ".mp4".
        File file = new File(VideoCacheUtil.getPath(page, Variable.PACKAGE_NAME)
                + EncodeUtils.md5(server.baseUrl() + "video/1.mp4") + "/Morning market walk.mp4");
        waitFor(file::exists);
        // The file holds exactly the body the server serves for video/1.mp4.
        assertEquals("video video/1.mp4", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // Advances the main looper by a second so work the download posted ahead runs before the
        // second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cache.performClick();
        // With the file present, the second click shows the already-cached tip instead of
        // downloading again.
        assertEquals(page.getString(R.string.video_cache_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingAVideoRecordsItInTheWatchHistory() {
        loaded("1");
        // After a single visit, entry 0 of the browse history is item 1, with its title, author
        // and video address.
        List<NewsDetailBrowseHistoryBean> history = NewsDetailBrowseHistoryDBUtil.getList(Util.getFinalDb());
        assertEquals("1", history.get(0).getId());
        assertEquals("Morning market walk", history.get(0).getTitle());
        assertEquals("Lin", history.get(0).getCreate_user());
        assertEquals(server.baseUrl() + "video/1.mp4", history.get(0).getVideo_url());
    }

    @Test
    public void aSecondVisitShowsTheCachedAuthorPraiseCountAndRelatedItemsWhenTheirRequestsFail() {
        // Seeds the server's likes so the first visit reads a count of 1 while the icon stays
        // normal.
        server.likes.put("102", Collections.singleton("1"));
        VideoDetailStyle8Activity first = loaded("1");
        RecyclerViewLayout firstList = first.findViewById(R.id.news_detail8_rv);
        waitFor(() -> firstList.getAdapter().getAdapterItemCount() == 20 && praise(first, "1", R.drawable.news_detail8_praise_normal));
        // The second visit's author, praise-count and related requests all fail, so whatever it
        // shows must come from what the first visit stored.
        server.failNext("publish/getMemberById");
        server.failNext("publish/work_total_up_num");
        server.failNext("publish/related_content_url");
        VideoDetailStyle8Activity page = loaded("1");
        // loaded() has already waited for the name, so the author and count can be checked at
        // once.
        assertEquals("Lin", text(page, R.id.news_detail8_name_tv));
        assertEquals("1", text(page, R.id.news_detail8_praise_num_tv));
        RecyclerViewLayout list = page.findViewById(R.id.news_detail8_rv);
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 20);
    }
}
