/*
 * Walks each login page against the local API server: logging in, cancelling, registering, binding
 * a mobile number, retrieving a password, and binding or unbinding a platform. Each test opens the
 * login page through LoginUtil.goLogin from a started MainActivity, fills the EditTexts by id and
 * taps buttons. It then runs the main looper until a toast, a finishing page or a changed static
 * in Variable shows the result. Verification codes are read from the server's lastCode for the
 * account, never from a screen. The session statics in Variable persist between tests, and the
 * base class's @After ends the session each test leaves.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.comploginstyle7.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login component from the app's start, against the API server stand-in: log in, register,
 * bind a mobile number, retrieve a password, bind a sign-in platform.
 */
public class CompLoginStyle7Test extends AppTestCase {

    /** Receives the app's events. */
    public static class Events {
        /**
         * Events in the order they arrive; the platform test checks its size and reads entries by
         * index.
         */
        final List<EventBean> got = new ArrayList<>();

        @Subscribe
        public void onEvent(EventBean event) {
            got.add(event);
        }
    }

    /** Opens the login page as the app's modules do. */
    private static CompLoginStyle7Activity openLogin(ILoginListener listener) {
        MainActivity main = startApp();
        // goLogin gets the module sign "apps". next() then builds the activity this call started
        // and fails if a different page was started.
        LoginUtil.getInstance(main).goLogin("apps", listener);
        return next(main, CompLoginStyle7Activity.class);
    }

    private static void logIn(CompLoginStyle7Activity page, String name, String password) {
        type(page, R.id.login7_login_name, name);
        type(page, R.id.login7_login_psd, password);
        // Only the button tap sends anything, so the fields must be set before it.
        page.findViewById(R.id.login7_login_btn).performClick();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Waits for a code the server made for account and returns it. */
    private static String code(String account) {
        // The code comes from an asynchronous request, so lastCode may still be null at first.
        waitFor(() -> server.lastCode(account) != null);
        return server.lastCode(account);
    }

    private static void waitForToast(Activity page, int resId) {
        waitFor(() -> page.getString(resId).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logsInWithARegisteredAccount() {
        // A one-element array lets the lambda set a flag, since a captured local must be
        // effectively final.
        boolean[] success = {false};
        CompLoginStyle7Activity page = openLogin(context -> success[0] = true);
        // With an empty password, the toast is asserted with no wait, so it must appear during the
        // tap itself.
        logIn(page, "reader", "");
        assertEquals(page.getString(R.string.login7_input_password), ShadowToast.getTextOfLatestToast());
        logIn(page, "reader", "wrong");
        waitFor(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must leave the token empty.
        assertEquals("", Variable.SETTING_USER_TOKEN);
        logIn(page, "reader", "secret1");
        waitFor(() -> success[0]);
        assertFalse(Variable.SETTING_USER_TOKEN.isEmpty());
        // "101" is the member id of account "reader" on the server, the same id the follows test
        // seeds with follow("101", ...).
        assertEquals("101", Variable.SETTING_USER_ID);
        // A successful login finishes the page itself.
        assertTrue(page.isFinishing());
    }

    @Test
    public void leavingTheLoginPageCancelsTheLogin() {
        boolean[] cancelled = {false};
        CompLoginStyle7Activity page = openLogin(new ILoginListener() {
            @Override
            public void onLoginSuccess(Context context) {
            }

            @Override
            public void onLoginCancel(Context context) {
                cancelled[0] = true;
            }
        });
        // Reaches the back control by its tag -2 from the window's root view.
        page.findViewById(android.R.id.content).getRootView().findViewWithTag(-2).performClick();
        assertTrue(cancelled[0] && page.isFinishing());
        // After the cancel, LoginUtil no longer holds a listener to call.
        assertFalse(LoginUtil.getInstance(page).needCallback());
    }

    @Test
    public void registersAMobileNumberAndLogsIn() {
        boolean[] success = {false};
        CompLoginStyle7Activity page = openLogin(context -> success[0] = true);
        page.findViewById(R.id.login7_login_register).performClick();
        RegisterStyle7Activity register = next(page, RegisterStyle7Activity.class);
        // The server already has the first number bound, so sending a code for it must show the
        // "bound by other" toast. The second number is free.
        type(register, R.id.login7_name_edit, "13800000001");
        register.findViewById(R.id.login7_code_send).performClick();
        waitForToast(register, R.string.user_mobile_bind_by_other);
        type(register, R.id.login7_name_edit, "13900000001");
        register.findViewById(R.id.login7_code_send).performClick();
        // code() waits until the server has made the code, so it is typed only once it exists.
        type(register, R.id.login7_code_edit, code("13900000001"));
        type(register, R.id.login7_psd_edit, "pass01");
        type(register, R.id.login7_psd2_edit, "pass01");
        register.findViewById(R.id.login7_register).performClick();
        waitFor(() -> success[0]);
        assertFalse(Variable.SETTING_USER_TOKEN.isEmpty());
        // Registering finishes both the register page and the login page beneath it.
        assertTrue(register.isFinishing() && page.isFinishing());
    }

    @Test
    public void bindsAMobileNumberAfterCheckingItsCode() {
        // No listener is given, because this login only serves to get a token for the bind page.
        CompLoginStyle7Activity page = openLogin(null);
        logIn(page, "viewer", "secret2");
        waitFor(() -> !Variable.SETTING_USER_TOKEN.isEmpty());
        Bundle bundle = new Bundle();
        bundle.putInt("opration_type", 4);
        Go2Util.goBindActivity(page, "apps", bundle);
        MobileBindStyle7Activity bind = next(page, MobileBindStyle7Activity.class);
        type(bind, R.id.user_name_et, "13900000002");
        bind.findViewById(R.id.user_send_code).performClick();
        String code = code("13900000002");
        // The code-sent toast shows that the page has handled the send reply before any code is
        // typed.
        waitForToast(bind, R.string.login7_code_sent);
        // Appending a digit makes the code wrong, so the page must stay open and show the server's
        // error.
        type(bind, R.id.user_code_et, code + "1");
        bind.findViewById(R.id.register_next_btn).performClick();
        waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        type(bind, R.id.user_code_et, code);
        bind.findViewById(R.id.register_next_btn).performClick();
        waitFor(bind::isFinishing);
        // With the right code, the page finishes and the number lands in
        // Variable.SETTING_USER_MOBILE.
        assertEquals("13900000002", Variable.SETTING_USER_MOBILE);
    }

    @Test
    public void retrievesAPasswordByMobile() {
        CompLoginStyle7Activity page = openLogin(null);
        page.findViewById(R.id.login7_login_forget).performClick();
        RetrievePasswordStyle7Activity account = next(page, RetrievePasswordStyle7Activity.class);
        // On the server, account "walker" has mobile 13800000003, which is where code() looks
        // further down.
        type(account, R.id.user_name_et, "walker");
        account.findViewById(R.id.next_btn).performClick();
        RetrievePasswordNextStepStyle7Activity steps = next(account, RetrievePasswordNextStepStyle7Activity.class);
        View byMobile = steps.findViewById(R.id.mobile_confirm);
        // The option to recover by mobile shows only after the account lookup returns.
        waitFor(() -> byMobile.getVisibility() == View.VISIBLE);
        byMobile.performClick();
        steps.findViewById(R.id.user_send_code).performClick();
        type(steps, R.id.user_code_et, code("13800000003"));
        steps.findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> steps.findViewById(R.id.step_3_layout).getVisibility() == View.VISIBLE);
        // Advances the clock one second and runs the main-thread work queued in that time,
        // including delayed posts, before step three is filled in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        type(steps, R.id.pwd_et, "newpass3");
        type(steps, R.id.pwd_again_et, "newpass3");
        // The same confirm button serves both the code step and the password step.
        steps.findViewById(R.id.confirm_btn).performClick();
        waitFor(steps::isFinishing);
        // Finishing the steps page also finishes the account page, while the login page stays open
        // for the next login.
        assertTrue(account.isFinishing());
        assertFalse(page.isFinishing());
        // Logging in with the new password shows the server stored it.
        logIn(page, "walker", "newpass3");
        waitFor(() -> !Variable.SETTING_USER_TOKEN.isEmpty());
    }

    @Test
    public void bindsAndUnbindsASignInPlatform() {
        CompLoginStyle7Activity page = openLogin(null);
        logIn(page, "viewer", "secret2");
        waitFor(() -> !Variable.SETTING_USER_TOKEN.isEmpty());
        Events events = new Events();
        // Registered before the bind page opens, so that no event is missed.
        EventUtil.getInstance().register(events);
        // join builds the inner link for the module "apps" and the page "PlatBindType7".
        Go2Util.goTo(page, Go2Util.join("apps", "PlatBindType7", null), "", "", null);
        PlatBindType7Activity plat = next(page, PlatBindType7Activity.class);
        ListView list = plat.findViewById(R.id.list_view);
        String bind = plat.getString(R.string.user_add_bind);
        String unbind = plat.getString(R.string.user_unbind);
        // There are four rows, and the second row's bind label appears only after the platform
        // list has loaded.
        waitFor(() -> list.getChildCount() == 4 && texts(list.getChildAt(1)).contains(bind));
        assertEquals("QQ", texts(list.getChildAt(1)).get(0));
        list.getChildAt(1).performClick();
        // Binding posts one event with action "updatePlat", after which the row shows the user's
        // name in brackets and the unbind label.
        waitFor(() -> events.got.size() == 1 && texts(list.getChildAt(1)).contains(unbind));
        assertEquals("QQ(QQ user)", texts(list.getChildAt(1)).get(0));
        assertEquals("updatePlat", events.got.get(0).action);
        list.getChildAt(1).performClick();
        // Unbinding asks first in a dialog. findViewsWithText matches any text that contains the
        // word, ignoring case, so the loop taps only the exact confirm label.
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, plat.getString(R.string.user_confirm), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(plat.getString(R.string.user_confirm))) {
                view.performClick();
            }
        }
        // The second event carries an empty list, and the row goes back to the plain name with the
        // bind label.
        waitFor(() -> events.got.size() == 2);
        assertTrue(((List<?>) events.got.get(1).object).isEmpty());
        assertEquals("QQ", texts(list.getChildAt(1)).get(0));
        assertTrue(texts(list.getChildAt(1)).contains(bind));
        EventUtil.getInstance().unregister(events);
    }
}
