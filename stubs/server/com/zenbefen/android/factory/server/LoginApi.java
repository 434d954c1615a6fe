package com.zenbefen.android.factory.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The API server stand-in's accounts (the login component): log in, register, SMS and e-mail
 * codes, image codes, code checks, the ways an account can verify, password reset, user info, the
 * sign-in platforms, and binding of a mobile number or a platform account. Users and platforms
 * come from login7.json. Codes are made at random and kept per number, address or image session
 * (lastCode() tells them); a log-in makes a new session token.
 */
class LoginApi implements ApiServer.Api {
    private final ApiServer server;
    private final List<JSONObject> users = new ArrayList<>();
    private final JSONArray plats;
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Numbers whose code was checked; binding one of them uses up its check. */
    private final Set<String> checked = ConcurrentHashMap.newKeySet();
    private final Random random = new Random();

    LoginApi(ApiServer server) throws Exception {
        this.server = server;
        JSONObject data = new JSONObject(server.data("login7.json"));
        JSONArray list = data.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            users.add(list.getJSONObject(i));
        }
        plats = data.getJSONArray("plats");
    }

    @Override
    public String reply(String path, Map<String, String> params) throws Exception {
        switch (path) {
            case "userInfo/m_login":
                return login(params);
            case "userInfo/m_register":
                return register(params);
            case "login/check_bind":
                String account = empty(params.get("mobile")) ? params.get("email") : params.get("mobile");
                return new JSONObject().put("is_bind", holder(account) == null ? "0" : "1").toString();
            case "login/send_mobile_code":
                String mobile = need(params, "mobile");
                if (holder(mobile) != null) {
                    throw new ApiServer.ApiError("user_mobile_bind_by_other", "This number is bound to another account");
                }
                return sent(mobile);
            case "login/send_reset_code":
                return sendResetCode(params);
            case "login/send_email_code":
                String email = need(params, "email");
                if ("6".equals(params.get("type")) && holder(email) == null) {
                    throw new ApiServer.ApiError("no_user", "No account has this e-mail");
                }
                return sent(email);
            case "login/validate_code":
                account = empty(params.get("mobile")) ? need(params, "email") : params.get("mobile");
                checkCode(account, params.get("code"));
                checked.add(account);
                return ok();
            case "login/validate_methods":
                return methods(user(params.get("member_name")));
            case "login/image_code":
                String session = UUID.randomUUID().toString();
                newCode(session);
                return new JSONObject().put("img", server.baseUrl() + "img/code_" + session + ".png")
                        .put("session_id", session).toString();
            case "login/reset_password":
                account = need(params, "account");
                checkCode(account, params.get("code"));
                user(account).put("password", need(params, "password"));
                codes.remove(account);
                return ok();
            case "login/user_info":
                return new JSONArray().put(view(session(params), params.get("access_token"))).toString();
            case "login/plat_list":
                return plats.toString();
            case "login/bind":
                return bind(session(params), params);
            case "login/unbind":
                return unbind(session(params), params);
            default:
                return null;
        }
    }

    /** The last code made for a number, an e-mail address or an image session, or null. */
    String lastCode(String account) {
        return codes.get(account);
    }

    private String login(Map<String, String> params) throws Exception {
        JSONObject user = find(need(params, "member_name"));
        if (user == null || !user.getString("password").equals(params.get("password"))) {
            throw new ApiServer.ApiError("password_error", "Wrong account or password");
        }
        return signIn(user);
    }

    private String register(Map<String, String> params) throws Exception {
        String mobile = need(params, "member_name");
        if (find(mobile) != null) {
            throw new ApiServer.ApiError("user_mobile_bind_by_other", "This number is bound to another account");
        }
        checkCode(mobile, params.get("mobile_verifycode"));
        codes.remove(mobile);
        JSONObject user = new JSONObject().put("member_id", String.valueOf(101 + users.size()))
                .put("member_name", mobile).put("password", need(params, "password")).put("nick_name", mobile)
                .put("avatar", "").put("mobile", mobile).put("email", "").put("is_resetpassword_verifycode", "0")
                .put("bind_plats", new JSONArray());
        users.add(user);
        return signIn(user);
    }

    /** The reset SMS goes to the account's number; an account that asks for it needs the image code. */
    private String sendResetCode(Map<String, String> params) throws Exception {
        JSONObject user = user(need(params, "member_name"));
        if ("1".equals(user.optString("is_resetpassword_verifycode"))) {
            String session = need(params, "session_id");
            checkCode(session, params.get("graph_code"));
            codes.remove(session);
        }
        if (empty(user.optString("mobile"))) {
            throw new ApiServer.ApiError("no_mobile", "The account has no mobile number");
        }
        return sent(user.getString("mobile"));
    }

    private String methods(JSONObject user) throws Exception {
        JSONArray methods = new JSONArray();
        String verify = user.optString("is_resetpassword_verifycode");
        if (!empty(user.optString("mobile"))) {
            methods.put(new JSONObject().put("type", "shouji").put("platform_id", user.getString("mobile"))
                    .put("is_resetpassword_verifycode", verify));
        }
        if (!empty(user.optString("email"))) {
            methods.put(new JSONObject().put("type", "email").put("platform_id", user.getString("email"))
                    .put("is_resetpassword_verifycode", verify));
        }
        return methods.toString();
    }

    /** Type "shouji" binds a number whose code was checked; another type, a platform account. */
    private String bind(JSONObject user, Map<String, String> params) throws Exception {
        String type = need(params, "type");
        String id = need(params, "platform_id");
        if ("shouji".equals(type)) {
            if (!checked.remove(id)) {
                throw new ApiServer.ApiError("code_error", "Check the code sent to the number first");
            }
            if (holder(id) != null && holder(id) != user) {
                throw new ApiServer.ApiError("user_mobile_bind_by_other", "This number is bound to another account");
            }
            user.put("mobile", id);
            return ok();
        }
        for (JSONObject other : users) {
            if (indexOf(other, type, id) >= 0) {
                throw new ApiServer.ApiError("plat_bind_by_other", "This account is bound already");
            }
        }
        String name = params.containsKey("nick_name") ? params.get("nick_name") : "";
        user.getJSONArray("bind_plats").put(new JSONObject().put("type", type).put("platform_id", id)
                .put("third_name", name).put("nick_name", name).put("avatar", params.containsKey("avatar") ? params.get("avatar") : ""));
        return ok();
    }

    private String unbind(JSONObject user, Map<String, String> params) throws Exception {
        int index = indexOf(user, need(params, "type"), need(params, "platform_id"));
        if (index < 0) {
            throw new ApiServer.ApiError("not_bound", "This account is not bound");
        }
        user.getJSONArray("bind_plats").remove(index);
        return ok();
    }

    private static int indexOf(JSONObject user, String type, String id) throws Exception {
        JSONArray bound = user.getJSONArray("bind_plats");
        for (int i = 0; i < bound.length(); i++) {
            if (type.equals(bound.getJSONObject(i).getString("type")) && id.equals(bound.getJSONObject(i).getString("platform_id"))) {
                return i;
            }
        }
        return -1;
    }

    private String signIn(JSONObject user) throws Exception {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return new JSONArray().put(view(user, token)).toString();
    }

    /** The user as the app sees it: no password, the bind flags, the session token. */
    private static JSONObject view(JSONObject user, String token) throws Exception {
        JSONObject view = new JSONObject(user.toString());
        view.remove("password");
        view.put("is_bind_mobile", empty(user.optString("mobile")) ? "0" : "1");
        view.put("is_bind_email", empty(user.optString("email")) ? "0" : "1");
        return view.put("access_token", token);
    }

    /** The logged-in user of the request's access_token; the not_login error when there is none. */
    JSONObject session(Map<String, String> params) {
        JSONObject user = params.get("access_token") == null ? null : sessions.get(params.get("access_token"));
        if (user == null) {
            throw new ApiServer.ApiError("not_login", "Please log in");
        }
        return user;
    }

    /** The user whose name, number or e-mail is account; an error when there is none. */
    private JSONObject user(String account) {
        JSONObject user = find(account);
        if (user == null) {
            throw new ApiServer.ApiError("no_user", "No such account");
        }
        return user;
    }

    private JSONObject find(String account) {
        return empty(account) ? null : users.stream().filter(u -> account.equals(u.optString("member_name"))
                || account.equals(u.optString("mobile")) || account.equals(u.optString("email"))).findFirst().orElse(null);
    }

    /** The user whose mobile number or e-mail is account, or null. */
    private JSONObject holder(String account) {
        return empty(account) ? null : users.stream().filter(u -> account.equals(u.optString("mobile"))
                || account.equals(u.optString("email"))).findFirst().orElse(null);
    }

    private void checkCode(String account, String code) {
        if (empty(code) || !code.equals(codes.get(account))) {
            throw new ApiServer.ApiError("code_error", "Wrong verification code");
        }
    }

    private String sent(String account) throws Exception {
        newCode(account);
        return ok();
    }

    private void newCode(String account) {
        codes.put(account, String.format("%06d", random.nextInt(1000000)));
    }

    private static String ok() {
        return "{\"result\":\"1\"}";
    }

    private static String need(Map<String, String> params, String key) {
        if (empty(params.get(key))) {
            throw new ApiServer.ApiError("missing_" + key, "Missing " + key);
        }
        return params.get(key);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
