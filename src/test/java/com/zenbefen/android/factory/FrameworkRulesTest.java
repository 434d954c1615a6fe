/*
 * Checks the framework helpers directly once startApp has loaded the config: URL building in
 * ConfigureUtils, reply checking in ValidateHelper, link routing in Go2Util, and the reply cache
 * that Util reads and writes. Each test calls these static helpers and asserts on their return
 * value, on the latest toast or on the next started intent.
 */
package com.zenbefen.android.factory;

import android.content.Intent;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules that every screen rests on: request URLs, reply checks, routing and the reply cache.
 */
public class FrameworkRulesTest extends AppTestCase {

    @Test
    public void urlsCarryTheTokenOnlyWhileLoggedIn() {
        startApp();
        HashMap<String, String> api = new HashMap<>();
        api.put("list", "apps/news_list");
        // The expected URL is the base, then the path, then the appid and appkey query, with no
        // token while none is set.
        assertEquals(server.baseUrl() + "apps/news_list?appid=factory&appkey=factory-key", ConfigureUtils.getUrl(api, "list"));
        // The token is a shared static, so finally restores the logged-out state for later tests.
        Variable.SETTING_USER_TOKEN = "t1";
        try {
            assertTrue(ConfigureUtils.getUrl(api, "list").endsWith("&access_token=t1"));
        } finally {
            Variable.SETTING_USER_TOKEN = "";
        }
        assertEquals("d", ConfigureUtils.getMultiValue(null, "k", "d"));
        // An empty value counts as missing, just like a null map, so both return the default.
        assertEquals("d", ConfigureUtils.getMultiValue(Collections.singletonMap("k", ""), "k", "d"));
    }

    @Test
    public void serverErrorsAreInvalidAndShownOnlyWhenAsked() {
        MainActivity activity = startApp();
        String error = "{\"ErrorCode\":\"x\",\"ErrorText\":\"Refused\"}";
        // An object with ErrorCode is invalid. With false no toast appears; with true its
        // ErrorText is shown.
        assertFalse(ValidateHelper.isValidData(activity, error, false));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ValidateHelper.isValidData(activity, error, true));
        assertEquals("Refused", ShadowToast.getTextOfLatestToast());
        // Text that is not JSON is invalid, while an empty JSON array is valid.
        assertFalse(ValidateHelper.isValidData(activity, "<html>", false));
        assertTrue(ValidateHelper.isValidData(activity, "[]", false));
    }

    @Test
    public void linksOpenTheirPageWithParamsAndOutlinkWins() {
        MainActivity activity = startApp();
        String link = Go2Util.join("apps", "ModAppsStyle8List", Collections.singletonMap("title", "A & B"));
        // The first link names a page "Missing", and the test expects the page from the second
        // link to open instead.
        Go2Util.goTo(activity, "mxuinner://apps/Missing", link, "", null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModAppsStyle8ListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("apps", intent.getStringExtra("sign"));
        // The ampersand must survive the link intact rather than split the query.
        assertEquals("A & B", intent.getStringExtra("title"));
    }

    @Test
    public void theCacheKeepsOneReplyPerUrl() {
        startApp();
        // Saving twice under one URL keeps a single row holding the newer reply. The quote in
        // "u'1" checks that such a URL is stored and found.
        Util.save(Util.getFinalDb(), DBListBean.class, "old", "u'1");
        Util.save(Util.getFinalDb(), DBListBean.class, "new", "u'1");
        assertEquals("new", ((DBListBean) Util.find(Util.getFinalDb(), DBListBean.class, "u'1")).getData());
        assertEquals(1, Util.getFinalDb().findAllByWhere(DBListBean.class, "url = ?", "u'1").size());
        // A URL with nothing saved gives null.
        assertNull(Util.find(Util.getFinalDb(), DBListBean.class, "u2"));
    }
}
