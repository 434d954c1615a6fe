/*
 * Exercises the user centre module from the app's start against the server fixture: the "Me" tab
 * before and after login, the menu cache, settings and logout, a translator's page with follow,
 * share and in-place playback, the followed translators, the daily picture share, failure views,
 * cover rows being reused, the watch history and the liked videos. openTab builds a fresh
 * MainActivity each time and replaces app and window, so menu and tap always work on the newest
 * tab. Logins made through openLogin on a separate activity carry over to later activities.
 * Variable.DEFAULT_COUNT is static page-size state: some tests lower it to 4, and reset puts it
 * back to 20 after each test.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.adapter.UserCenter14PersonalAdapter;
import com.zenbefen.android.factory.adapter.UserCenter14VideoHistoryAdapter;
import com.zenbefen.android.factory.adapter.UserCenter14VideoLikeAdapter;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.NewsDetailBrowseHistoryBean;
import com.zenbefen.android.factory.bean.UserCenter14VideoBean;
import com.zenbefen.android.factory.listener.ConcernListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modusercenterstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsDetailBrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.UserCenter14Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.StorageUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre (ModUserCenterStyle14) from the app's start, against the API server stand-in:
 * the tab, settings, a translator's page, the followed translators, the daily picture, the watch
 * history and the liked videos.
 */
public class ModUserCenterStyle14Test extends AppTestCase {
    /**
     * These are replaced by each openTab call.
     */
    private ActivityController<MainActivity> app;
    private View window;

    @After
    public void reset() {
        // Without this reset, a test that set pages of 4 would leave short pages for the tests
        // after it.
        Variable.DEFAULT_COUNT = 20;
    }

    /**
     * Native graphics and a 360x640 dp screen give real text measurement, which the ellipsis check
     * below relies on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void userCentreTabAsksToLogInThenShowsTheUserAndOpensMenuRows() {
        openTab();
        // A logged-out header shows the go-login text.
        assertTrue(texts(window).contains(get(R.string.usercenter14_header_go_login_tv)));
        waitFor(() -> texts(window).contains("Settings"));
        // The menu rows must appear in this order.
        assertEquals(Arrays.asList("Followed translators", "Daily picture", "Watch history", "Liked videos", "Settings"),
                menu());

        window.findViewById(R.id.usercenter14_header_img).performClick();
        logIn(next(app.get(), CompLoginStyle7Activity.class), "walker", "secret3");
        app.pause().resume();
        waitFor(() -> window.findViewById(R.id.usercenter14_user_info).isShown());
        assertTrue(texts(window).containsAll(Arrays.asList("Walker", "City Daily", get(R.string.usercenter14_personal_identity0))));
        // An ellipsis count of 0 on the first line means the level text fits without being cut.
        assertEquals(0, ((TextView) window.findViewById(R.id.usercenter14_level)).getLayout().getEllipsisCount(0));
        assertEquals("7", Variable.SETTING_AUTH_ID);

        // The menu comes from the cache first: a new start shows it although the server fails.
        String menuUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/rmenu");
        // The menu reply must be stored under its URL before the next menu request is made to
        // fail. Otherwise the restarted tab would have nothing cached to show.
        waitFor(() -> Util.find(Util.getFinalDb(), DBListBean.class, menuUrl) != null);
        server.failNext("userInfo/rmenu");
        openTab();
        waitFor(() -> menu().contains("Settings"));
        tap("Settings");
        next(app.get(), ModUserCenterStyle14SettingActivity.class);
        tap("Watch history");
        next(app.get(), ModUserCenterStyle14VideoHistoryActivity.class);
    }

    @Test
    public void settingsShowTheConfiguredRowsAndLogOut() {
        // With no extra configuration and no login, the introduce and recommend rows are hidden,
        // the version shows with a leading space and the quit button is hidden.
        ModUserCenterStyle14SettingActivity settings = openSettings(false);
        assertFalse(settings.findViewById(R.id.setting_introduce).isShown());
        assertFalse(settings.findViewById(R.id.info_recommend_btn).isShown());
        assertTrue(texts(settings.findViewById(R.id.usercenter14_setting_root)).contains(" V 1.0.0"));
        assertFalse(settings.findViewById(R.id.setting_quit).isShown());

        logIn(openLogin(), "reader", "secret1");
        settings = openSettings(true);
        assertTrue(settings.findViewById(R.id.setting_introduce).isShown());
        assertTrue(settings.findViewById(R.id.info_recommend_btn).isShown());
        // Quitting closes the settings and sets the token to "" both in Variable and in the shared
        // preferences. After that, a reopened settings page hides quit again.
        settings.findViewById(R.id.setting_quit).performClick();
        assertTrue(settings.isFinishing());
        assertEquals("", Variable.SETTING_USER_TOKEN);
        assertEquals("", new SharedPreferenceService(settings).get("access_token", null));
        assertFalse(openSettings(false).findViewById(R.id.setting_quit).isShown());
    }

    @Test
    public void personalPageShowsTheProfilePagesVideosFollowsSharesAndPlays() {
        // With pages of 4, the first page holds 4 videos and scrolling to the end loads the fifth.
        Variable.DEFAULT_COUNT = 4;
        ModUserCenterStyle14PersonalActivity page = openPersonal("8");
        RecyclerViewLayout list = find(page.getWindow().getDecorView(), RecyclerViewLayout.class);
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 4);
        assertTrue(texts(list).containsAll(Arrays.asList("Mei", "Food Club", get(R.string.usercenter14_personal_identity), "5")));
        TextView follow = page.findViewById(R.id.usercenter14_personal_follow);
        TextView fans = page.findViewById(R.id.usercenter14_personal_followed_num);
        list.getRecyclerview().scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 5);

        // Follow: a logged-out user is sent to log in first.
        assertEquals(get(R.string.usercenter14_personal_follow), follow.getText().toString());
        follow.performClick();
        // A logged-out user who taps follow gets the login_first toast, and the login page is
        // started.
        assertEquals(get(R.string.login_first), ShadowToast.getTextOfLatestToast());
        logIn(next(page, CompLoginStyle7Activity.class), "reader", "secret1");
        // follow was tapped moments earlier, so the click guard would ignore a tap made at once.
        clickLater(follow);
        waitFor(() -> get(R.string.usercenter14_personal_followed).contentEquals(follow.getText()));
        // Calling onResume reloads the profile, so the fans count shows the new follow as 1.
        page.onResume();
        waitFor(() -> "1".contentEquals(fans.getText()));
        assertEquals(get(R.string.usercenter14_personal_followed), follow.getText().toString());
        // A second tap on follow turns it back to unfollowed.
        clickLater(follow);
        waitFor(() -> get(R.string.usercenter14_personal_follow).contentEquals(follow.getText()));

        // Share: the name and the page's link go to the chooser.
        page.getWindow().getDecorView().findViewWithTag(ModUserCenterStyle14PersonalActivity.MENU_RIGHT).performClick();
        // The chooser wraps the send intent in EXTRA_INTENT. Its text is the name, a newline and
        // the user's share link.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Mei\n" + server.baseUrl() + "share/user/8", send.getStringExtra(Intent.EXTRA_TEXT));

        // A vod cover plays its video in place.
        list.getRecyclerview().scrollToPosition(0);
        waitFor(() -> true);
        list.getRecyclerview().findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.usercenter14_personal_item_img).performClick();
        waitFor(() -> find(page.getWindow().getDecorView(), VideoView.class) != null);
        VideoView video = find(page.getWindow().getDecorView(), VideoView.class);
        assertTrue(shadowOf(video).getVideoURIString().startsWith(server.baseUrl() + "video/"));
        assertTrue(video.isPlaying());
    }

    @Test
    public void followedTranslatorsArePagedAndOpenTheirPages() {
        logIn(openLogin(), "reader", "secret1");
        // The count is held in a one-element array so that the anonymous listener can increase it.
        // Five translators, ids 2 to 6, are followed directly through UserCenter14Util.
        int[] done = {0};
        for (String id : Arrays.asList("2", "3", "4", "5", "6")) {
            UserCenter14Util.handleConcern(RuntimeEnvironment.getApplication(), "my", id, false, new ConcernListener() {
                @Override
                public void success(String result) {
                    done[0]++;
                }

                @Override
                public void error(String msg) {
                }
            });
        }
        // An error callback leaves the count below 5, so this wait is not met.
        waitFor(() -> done[0] == 5);
        Variable.DEFAULT_COUNT = 4;
        openTab();
        waitFor(() -> menu().contains("Followed translators"));
        tap("Followed translators");
        ModUserCenterStyle14TranslatorActivity page = next(app.get(), ModUserCenterStyle14TranslatorActivity.class);
        RecyclerViewLayout list = find(page.getWindow().getDecorView(), RecyclerViewLayout.class);
        // Pages of 4: the short first page leaves the list's end in sight, so the second loads.
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 5);
        // A row's text joins name, organisation and identity with the spacing shown.
        assertTrue(texts(list).contains("Bo  /  Sport Now  /      " + get(R.string.usercenter14_personal_identity)));
        list.getRecyclerview().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ModUserCenterStyle14PersonalActivity.class.getName(), intent.getComponent().getClassName());
        // The first row opens the personal page of translator "2", the first one followed.
        assertEquals("2", intent.getStringExtra("id"));
    }

    @Test
    public void dailyPictureSharesTheCardAsAPicture() throws Exception {
        openTab();
        waitFor(() -> menu().contains("Daily picture"));
        tap("Daily picture");
        ModUserCenterStyle14DailyPictureActivity page = next(app.get(), ModUserCenterStyle14DailyPictureActivity.class);
        TextView title = page.findViewById(R.id.usercenter14_daily_picture_title);
        waitFor(() -> title.length() > 0);
        // The title must be any one of these three quotations.
        assertTrue(Arrays.asList("Hands speak", "Quiet morning", "Small steps").contains(title.getText().toString()));

        page.findViewById(R.id.usercenter14_daily_picture_share_action).performClick();
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The card is shared as a PNG through the app's file provider.
        assertEquals("image/png", send.getType());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zenbefen.android.factory.fileprovider", picture.getAuthority());
        // The shared file is found under StorageUtils' path by the URI's last path segment. Only
        // its bounds are decoded.
        File file = new File(StorageUtils.getPath(page), picture.getLastPathSegment());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), size);
        View card = page.findViewById(R.id.usercenter14_daily_picture_share_view0);
        assertEquals(card.getWidth(), size.outWidth);
        // The picture is as wide as the card but taller than it.
        assertTrue(size.outHeight > card.getHeight());
    }

    @Test
    public void failedLoadsShowTheFailureViews() {
        ModUserCenterStyle14PersonalActivity page = openPersonal("99");
        // Id "99" gives the quote_remind toast and the list's failure tip.
        waitFor(() -> get(R.string.usercenter14_quote_remind).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(page.getWindow().getDecorView()).contains(get(com.zenbefen.android.factory.R.string.list_failure_tip)));

        // The next quotation request fails, so the daily picture page started below shows its
        // failure layout.
        server.failNext("userInfo/quotations");
        MainActivity main = startApp();
        Go2Util.goTo(main, "mxuinner://my/ModUserCenterStyle14DailyPicture", "", "", null);
        ModUserCenterStyle14DailyPictureActivity daily = next(main, ModUserCenterStyle14DailyPictureActivity.class);
        waitFor(() -> daily.findViewById(com.zenbefen.android.factory.R.id.loading_failure_layout).isShown());
    }

    /**
     * A row reused for a cover with no video opens the item instead of playing the old video: the
     * personal page's list, the liked videos' list and the watch history's list.
     */
    @Test
    public void reusedRowOfACoverWithNoVideoDoesNotPlay() {
        // The three adapters are built and bound directly, without a list. For each one, a row
        // with a video is bound first and then a row without one, into the same holder.
        MainActivity main = startApp();
        // The listener does nothing; the test checks only whether it is attached to the cover.
        OnClickEffectiveListener play = new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
            }
        };
        UserCenter14PersonalAdapter adapter = new UserCenter14PersonalAdapter(main, "my");
        adapter.setVideoPlayListener(play);
        UserCenter14VideoLikeAdapter likes = new UserCenter14VideoLikeAdapter(main, "my");
        likes.setVideoPlayListener(play);
        UserCenter14VideoBean vod = new UserCenter14VideoBean();
        vod.setModule_id("vod");
        vod.setVideo_url(server.baseUrl() + "video/1.mp4");
        // The second row's module is "news", so it has no video to play.
        UserCenter14VideoBean news = new UserCenter14VideoBean();
        news.setModule_id("news");
        adapter.appendData(Arrays.asList(vod, news));
        likes.appendData(Arrays.asList(vod, news));
        UserCenter14VideoHistoryAdapter history = new UserCenter14VideoHistoryAdapter(main, "my");
        history.setVideoPlayListener(play);
        NewsDetailBrowseHistoryBean watched = new NewsDetailBrowseHistoryBean();
        watched.setModule_id("vod");
        watched.setVideo_url(vod.getVideo_url());
        // In the history adapter, the second row is a bean with no fields set.
        history.appendData(Arrays.asList(watched, new NewsDetailBrowseHistoryBean()));
        for (BaseSimpleRecycleAdapter<RVBaseViewHolder> list : Arrays.asList(adapter, likes, history)) {
            // A plain FrameLayout serves as the parent, with view type 0.
            RVBaseViewHolder holder = list.onCreateViewHolder(new FrameLayout(main), 0);
            // The personal adapter uses its own cover id, and the other two adapters share one.
            View cover = holder.itemView.findViewById(list == adapter ? R.id.usercenter14_personal_item_img : R.id.usercenter14_video_img);
            list.onBindViewHolder(holder, 0);
            // After the vod row, the cover has a click listener and a tag. After the second row is
            // bound, both must be gone.
            assertTrue(cover.hasOnClickListeners() && cover.getTag() != null);
            list.onBindViewHolder(holder, 1);
            assertFalse(cover.hasOnClickListeners());
            assertNull(cover.getTag());
        }
    }

    @Test
    public void watchHistoryListsTheWatchedVideosNewestFirstAndClears() {
        MainActivity main = startApp();
        // Two vod detail pages are opened, for "1" and then "2". The test waits for each page's
        // name to load so that each visit is recorded.
        for (String id : Arrays.asList("1", "2")) {
            Go2Util.goTo(main, Go2Util.join("vod", "", Collections.singletonMap("id", id)), "", "", null);
            VideoDetailStyle8Activity detail = next(main, VideoDetailStyle8Activity.class);
            waitFor(() -> ((TextView) detail.findViewById(R.id.news_detail8_name_tv)).length() > 0);
        }
        openTab();
        waitFor(() -> menu().contains("Watch history"));
        tap("Watch history");
        ModUserCenterStyle14VideoHistoryActivity page = next(app.get(), ModUserCenterStyle14VideoHistoryActivity.class);
        RecyclerViewLayout list = find(page.getWindow().getDecorView(), RecyclerViewLayout.class);
        List<String> titles = texts(list);
        assertEquals(2, list.getAdapter().getAdapterItemCount());
        assertTrue(titles.contains("Morning market walk"));
        // The newest entry comes first, so the title expected for the later visit sits above the
        // earlier one.
        assertTrue(titles.indexOf("Night bus across town") < titles.indexOf("Morning market walk"));

        click(page.getWindow().getDecorView(), get(R.string.usercenter14_video_history_clear));
        click(dialog(), get(R.string.app_ok));
        // After the confirm dialog, the list, the stored history and the clear action are all
        // gone.
        assertEquals(0, list.getAdapter().getAdapterItemCount());
        assertTrue(NewsDetailBrowseHistoryDBUtil.getList(Util.getFinalDb()).isEmpty());
        assertFalse(texts(page.getWindow().getDecorView()).contains(get(R.string.usercenter14_video_history_clear)));
    }

    @Test
    public void likedVideosArePagedRefreshedAndTheFirstPageIsCached() {
        // Five liked ids are seeded under "101", kept in insertion order by a synchronized set.
        server.likes.put("101", Collections.synchronizedSet(new LinkedHashSet<>(Arrays.asList("1", "2", "3", "4", "5"))));
        Variable.DEFAULT_COUNT = 4;
        logIn(openLogin(), "reader", "secret1");
        ModUserCenterStyle14VideoLikeActivity page = openLikes();
        RecyclerViewLayout list = find(page.getWindow().getDecorView(), RecyclerViewLayout.class);
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 4);
        assertEquals("Five-a-side final", title(list, 0));
        list.getRecyclerview().scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Pages of 4: scrolling to the end loads the fifth like.
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 5);

        // A sixth like is added and the list refreshed. The first page again has 4 items, now with
        // a new first title.
        server.likes.get("101").add("6");
        list.startRefresh();
        waitFor(() -> list.getAdapter().getAdapterItemCount() == 4 && "Why the sky is blue".equals(title(list, 0)));

        // The next like request fails, so the reopened page shows the 4 cached items of the first
        // page.
        server.failNext("userInfo/my_like_video");
        RecyclerViewLayout cached = find(openLikes().getWindow().getDecorView(), RecyclerViewLayout.class);
        waitFor(() -> cached.getAdapter().getAdapterItemCount() == 4);
    }

    private static String title(RecyclerViewLayout list, int position) {
        // The title is read from the adapter's item at that index, cast to UserCenter14VideoBean.
        return ((UserCenter14VideoBean) list.getAdapter().getItems().get(position)).getTitle();
    }

    private ModUserCenterStyle14VideoLikeActivity openLikes() {
        openTab();
        waitFor(() -> menu().contains("Liked videos"));
        tap("Liked videos");
        return next(app.get(), ModUserCenterStyle14VideoLikeActivity.class);
    }

    static View dialog() {
        // Every dialog lookup goes through this latest shown dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private void openTab() {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        window = app.get().getWindow().getDecorView();
        // Tapping "Me" opens the user centre tab in the new MainActivity.
        find(window, "Me").performClick();
        waitFor(() -> true);
    }

    /** Opens the settings from the tab; allRows enables the introduce and recommend rows. */
    private ModUserCenterStyle14SettingActivity openSettings(boolean allRows) {
        openTab();
        if (allRows) {
            // Both settings are put after the tab opens but before Settings is tapped, so the
            // settings page reads them when it starts.
            ConfigureUtils.getModuleData("my").put("attrs/introduce", "1");
            ConfigureUtils.getModuleData("my").put("solidify", "[\"tuijian\"]");
        }
        waitFor(() -> menu().contains("Settings"));
        tap("Settings");
        return next(app.get(), ModUserCenterStyle14SettingActivity.class);
    }

    private ModUserCenterStyle14PersonalActivity openPersonal(String id) {
        MainActivity main = startApp();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // The personal page is started directly, with the translator id in the bundle.
        Go2Util.startDetailActivity(main, "my", "ModUserCenterStyle14Personal", null, bundle);
        return next(main, ModUserCenterStyle14PersonalActivity.class);
    }

    private static CompLoginStyle7Activity openLogin() {
        // The login page is opened from its own MainActivity.
        MainActivity main = startApp();
        Go2Util.goTo(main, Go2Util.join("my", "CompLoginStyle7", null), "", "", null);
        return next(main, CompLoginStyle7Activity.class);
    }

    static void logIn(CompLoginStyle7Activity page, String name, String password) {
        ((EditText) page.findViewById(com.zenbefen.android.factory.R.id.login7_login_name)).setText(name);
        ((EditText) page.findViewById(com.zenbefen.android.factory.R.id.login7_login_psd)).setText(password);
        page.findViewById(com.zenbefen.android.factory.R.id.login7_login_btn).performClick();
        // The login page finishing is taken as the sign that the login succeeded.
        waitFor(page::isFinishing);
    }

    /** Clicks the view once the click guard's half second has passed. */
    private static void clickLater(View view) {
        // One second of looper time passes, more than the guard's half second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** The names of the menu rows shown. */
    private List<String> menu() {
        return texts(window.findViewById(R.id.usercenter14_ml_ll_item));
    }

    /** Taps the menu row with the name. */
    private void tap(String name) {
        View view = find(window, name);
        // The search climbs from the text view to the nearest ancestor with a click listener,
        // which is the menu row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitFor(() -> true);
    }

    static String get(int resId) {
        // The string is resolved from the application's resources.
        return RuntimeEnvironment.getApplication().getString(resId);
    }
}
