/*
 * Drives the web news detail page through the running app and checks the article template, the
 * page's bridge handlers and the bottom bar. open() routes the main screen to the news module with
 * an article id and waits until the page has loaded its template. send() calls the bridge
 * interface the way page script does, under a fresh callback id. reply() waits for the page to
 * evaluate the matching _reply script and returns its data, and ask() combines the two steps. For
 * handlers that need a user, a test sends first, then logs in on the login page that the call
 * opened, and only then reads the reply, which shows that the pending call finishes after login.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetailstyle8.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web news detail page (NewsDetailStyle8), opened from the app the way a list opens a news
 * item, against the API server stand-in: the article in the template, the page's bridge calls and
 * the bottom bar.
 */
public class NewsDetailStyle8Test extends AppTestCase {
    private MainActivity app;
    private NewsDetailStyle8Activity page;
    /**
     * Counter behind the callback ids; JUnit creates a new instance for each test, so every test
     * starts its ids at cb_1.
     */
    private int callbacks;

    /** Opens article id from the app's main screen and waits until its page is loaded. */
    private void open(String id) {
        app = startApp();
        // Goes through the same Go2Util routing a list row uses, with the article id as the only
        // parameter.
        Go2Util.goTo(app, Go2Util.join("news", "", Collections.singletonMap("id", id)), null, null, null);
        page = next(app, NewsDetailStyle8Activity.class);
        // Loading is asynchronous, and the shadow's last loadDataWithBaseURL stays null until the
        // page has put the article into its template, so bridge calls are only made after this
        // wait.
        waitFor(() -> web().getLastLoadDataWithBaseURL() != null);
    }

    private ShadowWebView web() {
        // The shadow records the data loaded, the scripts evaluated and the JavaScript interfaces
        // added, which send() and reply() read.
        return shadowOf((SimpleBridgeWebView) page.findViewById(R.id.webView));
    }

    /** Sends the page's message to the handler as the page's script does; returns its callback id. */
    private String send(String handler, String data) {
        // The id is incremented before use, so the first id is cb_1; unique ids let reply() tell
        // one handler's answer from another's.
        String id = "cb_" + (++callbacks);
        ((SimpleBridgeWebView) web().getJavascriptInterface(SimpleBridgeWebView.JS_INTERFACE)).send(handler, data, id);
        return id;
    }

    /** Waits for the reply to callback id and returns its data. */
    private String reply(String id) {
        // For cb_1 the prefix is WebViewJavascriptBridge._reply("cb_1", and the reply data follows
        // it.
        String call = "WebViewJavascriptBridge._reply(" + JSONObject.quote(id) + ",";
        // String.valueOf turns a null script, when nothing has been evaluated yet, into "null", so
        // startsWith does not throw.
        waitFor(() -> String.valueOf(web().getLastEvaluatedJavascript()).startsWith(call));
        String js = web().getLastEvaluatedJavascript();
        try {
            // Drops the prefix and the closing parenthesis and reads what is left as a JSON
            // string; _reply("cb_1","{}") yields {}. Data that is not a JSON string fails the
            // cast, and the catch turns that into an AssertionError.
            return (String) new JSONTokener(js.substring(call.length(), js.length() - 1)).nextValue();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String ask(String handler, String data) {
        // Suits only handlers that answer without further user action; calls that open the login
        // page use send, logIn and reply in turn.
        return reply(send(handler, data));
    }

    /** Logs in on the login page that the page opened. */
    private void logIn() {
        // peek leaves the started intent in place for next() to take.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        CompLoginStyle7Activity login = next(page, CompLoginStyle7Activity.class);
        ((EditText) login.findViewById(com.zenbefen.android.factory.comploginstyle7.R.id.login7_login_name)).setText("reader");
        ((EditText) login.findViewById(com.zenbefen.android.factory.comploginstyle7.R.id.login7_login_psd)).setText("secret1");
        login.findViewById(com.zenbefen.android.factory.comploginstyle7.R.id.login7_login_btn).performClick();
    }

    @Test
    public void tappingANewsRowShowsTheArticleInTheTemplateWithTheCommentCount() {
        app = startApp();
        View window = app.getWindow().getDecorView();
        // Reaches the row through the menu: the Videos tab, then the Local category.
        click(window, "Videos");
        waitFor(() -> texts(window).contains("Local"));
        click(window, "Local");
        waitFor(() -> texts(window).contains("River park opens its new footbridge"));
        click(window, "River park opens its new footbridge");
        page = next(app, NewsDetailStyle8Activity.class);
        // The row passes article id 27 to the detail page as the "id" extra.
        assertEquals("27", page.getIntent().getStringExtra("id"));
        waitFor(() -> web().getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL loaded = web().getLastLoadDataWithBaseURL();
        assertTrue(loaded.data.contains("<h1>River park opens its new footbridge</h1>"));
        assertTrue(loaded.data.contains("Local · City Daily · 2024-05-03 09:00"));
        assertTrue(loaded.data.contains("<p>The new footbridge over the river opened on Friday morning.</p>"));
        assertTrue(loaded.data.contains("NativeBridge.send("));
        // No {{ placeholder is left once the template is filled.
        assertFalse(loaded.data.contains("{{"));
        // The bottom bar shows the article's comment count of 2.
        assertTrue(texts(page.findViewById(R.id.detail_bottom_layout)).contains("2"));
    }

    @Test
    public void userInfoIsEmptyLoggedOutAndPraiseDiggAndCommentPraiseLogInFirst() throws Exception {
        open("27");
        // Logged out, getUserInfo answers an empty object and the praise total is 0.
        assertEquals("{}", ask("getUserInfo", ""));
        assertEquals("0", new JSONObject(ask("getPraiseInfo", "")).getString("total"));

        // The praise call opens the login page instead of answering; its reply arrives after
        // login, with the total raised to 1.
        String praise = send("newsZan", "");
        logIn();
        JSONObject praised = new JSONObject(reply(praise));
        assertEquals("1", praised.getString("total"));
        assertEquals("1", praised.getString("is_praise"));
        assertEquals("Reader", new JSONObject(ask("getUserInfo", "")).getJSONObject("userInfo").getString("username"));

        // A "down" vote replies with a down count of 1, and getDiggInfo then reports 0 up and 1
        // down.
        JSONObject digg = new JSONObject(ask("digg", "down"));
        assertEquals("1", digg.getString("down"));
        assertEquals("down", digg.getString("digg"));
        digg = new JSONObject(ask("getDiggInfo", ""));
        assertEquals("0", digg.getString("up"));
        assertEquals("1", digg.getString("down"));
        assertEquals("5", new JSONObject(ask("commentZan", "1")).getString("praise_num"));
    }

    @Test
    public void relatedNewsAndHotCommentsLinkToTheirPages() throws Exception {
        open("27");
        JSONArray related = new JSONArray(ask("getRelateNews", ""));
        assertEquals(1, related.length());
        assertEquals("Night market returns to the old harbour", related.getJSONObject(0).getString("title"));
        JSONArray comments = new JSONArray(ask("getCommentList", ""));
        assertEquals("Is it open for bikes too?", comments.getJSONObject(0).getString("content"));
        assertEquals("Finally we can walk across.", comments.getJSONObject(1).getString("content"));

        // A linkTo message with module news and id 28 opens another detail page for article 28.
        send("linkTo", "{\"module_id\":\"news\",\"id\":\"28\",\"content_fromid\":\"302\"}");
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("28", next(page, NewsDetailStyle8Activity.class).getIntent().getStringExtra("id"));

        // No comment composer is in the app: the reply opens nothing and says so.
        send("commentReply", comments.getJSONObject(0).toString());
        waitFor(() -> page.getString(com.zenbefen.android.factory.R.string.go2_no_page).equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity returns null, so no activity was started.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void subscribingLogsInFirstAndTheStateFollows() {
        open("27");
        // The subscription state travels as a bare "0" or "1"; goSubscription takes the current
        // state and replies with the new one.
        assertEquals("0", ask("getSubsInfo", ""));
        String subscribe = send("goSubscription", "0");
        logIn();
        assertEquals("1", reply(subscribe));
        assertEquals(page.getString(R.string.detail8_subscribed), ShadowToast.getTextOfLatestToast());
        assertEquals("1", ask("getSubsInfo", ""));
        // Sending "1", the subscribed state, unsubscribes and replies "0".
        assertEquals("0", ask("goSubscription", "1"));
        assertEquals("0", ask("getSubsInfo", ""));
    }

    @Test
    public void aFailedSubscribeOrUnsubscribeTellsThePageTheStateItKeeps() {
        open("27");
        String subscribe = send("goSubscription", "0");
        logIn();
        assertEquals("1", reply(subscribe));
        // With the request failing, the page replies with the state it already had, "1", so it
        // stays subscribed.
        server.failNext("subscribe/set");
        assertEquals("1", ask("goSubscription", "1"));
        // The retry succeeds and unsubscribes.
        assertEquals("0", ask("goSubscription", "1"));
        server.failNext("subscribe/set");
        // A failed subscribe from "0" keeps "0", and getSubsInfo agrees.
        assertEquals("0", ask("goSubscription", "0"));
        assertEquals("0", ask("getSubsInfo", ""));
    }

    @Test
    public void sharingHandsTheArticleToEachPlatformOrTheChooser() {
        open("27");
        // Each pair holds the value sent to shareTo and the package the send intent must target.
        String[][] platforms = {{"weiXinFriend", "com.tencent.mm"}, {"weiXinTimeline", "com.tencent.mm"},
                {"sina", "com.sina.weibo"}, {"qq", "com.tencent.mobileqq"}, {"qzone", "com.qzone"}};
        for (String[] platform : platforms) {
            send("shareTo", platform[0]);
            waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
            Intent share = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(platform[1], share.getPackage());
            // The shared text is the title, a newline and the article's URL.
            assertEquals("River park opens its new footbridge\nhttps://news.example.com/1.html",
                    share.getStringExtra(Intent.EXTRA_TEXT));
        }
        // "more" targets no package and opens the system chooser instead.
        send("shareTo", "more");
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void theBottomBarsCommentActionsReachThePage() {
        open("27");
        String noPage = page.getString(com.zenbefen.android.factory.R.string.go2_no_page);
        page.findViewById(R.id.comment_create_layout).performClick();
        assertEquals(noPage, ShadowToast.getTextOfLatestToast());
        // Resetting makes sure the next assertion sees a toast raised by the second tap and not
        // the first.
        ShadowToast.reset();
        page.findViewById(R.id.comment_list_layout).performClick();
        assertEquals(noPage, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownArticleClosesThePageAndAFailedLoadKeepsItEmpty() {
        app = startApp();
        // Article 99 does not exist: the page shows the server's message and closes itself.
        Go2Util.goTo(app, Go2Util.join("news", "", Collections.singletonMap("id", "99")), null, null, null);
        NewsDetailStyle8Activity unknown = next(app, NewsDetailStyle8Activity.class);
        waitFor(unknown::isFinishing);
        assertEquals("No such article", ShadowToast.getTextOfLatestToast());

        // When the detail request fails, the page stays open with a connection error toast, loads
        // nothing and hides the comment count.
        server.failNext("news/detail");
        Go2Util.goTo(app, Go2Util.join("news", "", Collections.singletonMap("id", "28")), null, null, null);
        page = next(app, NewsDetailStyle8Activity.class);
        waitFor(() -> page.getString(com.zenbefen.android.factory.R.string.error_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertNull(web().getLastLoadDataWithBaseURL());
        assertFalse(((TextView) page.findViewById(R.id.comment_num)).isShown());
    }
}
