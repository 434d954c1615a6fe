package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.server.ApiServer;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the API server stand-in, started anew for each test, and
 * ends the login session a test leaves (the session's statics outlive a test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Static so the static helpers and subclasses reach it; replaced for every test.
     */
    protected static ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start();
        // Set before any test starts the app, so that the app's requests go to this test's server.
        System.setProperty("api.base", server.baseUrl());
    }

    @After
    public void stopServerAndEndSession() {
        server.stop();
        // The login statics outlive the activity; without clearing them, the next test would start
        // logged in.
        Util.clearUserInfo();
        LoginConstant.clearAll();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        // The ten seconds are real time, while the looper is idled every round.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Runs all posted main-thread work first, so the condition sees what callbacks
                // have done.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The deadline is checked after the condition, so a condition met in the last
                // round still passes.
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time");
                }
                // Gives background threads, such as network replies, real time to post their
                // results.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // fail() throws an AssertionError, which is an Error and passes through unwrapped;
            // exceptions thrown by the condition are wrapped here.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for the given time. */
    public static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        // pause(300) keeps the looper running for 300 ms of real time, so late replies can land.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static MainActivity startApp() {
        // setup() runs create, start, postCreate, resume and visible, so the first frame is laid
        // out.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Builds the activity that from started last, checking that it is of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> page) {
        // Consumes the recorded start, so calling it twice checks two successive starts. When
        // nothing was started, the intent is null and this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** The views under root, root first, breadth first. */
    public static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        // The list grows as it is read by index, which makes the walk breadth first without a
        // queue.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    views.add(group.getChildAt(j));
                }
            }
        }
        return views;
    }

    /** The first view of the type under root, or null. */
    public static <T> T find(View root, Class<T> type) {
        for (View view : all(root)) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    /** The shown text view with the text under root; fails when there is none. */
    public static TextView find(View root, String text) {
        for (View view : all(root)) {
            // isShown() leaves out text in hidden parents, such as tabs off screen. contentEquals
            // compares styled text by its characters.
            if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
        }
        throw new AssertionError("no text " + text);
    }

    /** Taps the shown text, or its nearest parent that takes taps, and runs the main looper. */
    public static void click(View root, String text) {
        View view = find(root, text);
        // Climbs until some ancestor has a listener, and ends in an exception when none does.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // An always-true condition idles the main looper exactly once.
        waitFor(() -> true);
    }

    /** Scrolls the list to its last row, so that it loads its next page. */
    public static void scrollToEnd(RecyclerViewLayout list) {
        RecyclerView recyclerView = list.getRecyclerview();
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        // A real 10-pixel scroll after the jump, so scroll listeners see movement.
        recyclerView.scrollBy(0, 10);
    }

    /** Runs the main looper for a second, moving the scroll of the views given. */
    public static void settle(View... scrolling) {
        // 50 rounds of 20 ms advance the looper clock by one second. computeScroll() steps running
        // scrollers, such as a pager's.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (View view : scrolling) {
                view.computeScroll();
            }
        }
    }

    /** The view's top in its window. */
    public static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views (INVISIBLE or GONE) drop their whole subtree, and empty texts are left out.
        // Unlike find, this ignores the visibility of parents above root.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
