package com.zenbefen.android.factory.server;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The API server stand-in's follow endpoint, userInfo/my_concern: the logged-in user follows the
 * user noticer_id (delete=0) or stops following (delete=1). The follows are kept in
 * ApiServer.follows, which the user and feed endpoints read.
 */
class ConcernApi implements ApiServer.Api {
    private final ApiServer server;

    ConcernApi(ApiServer server) {
        this.server = server;
    }

    @Override
    public String reply(String path, Map<String, String> params) throws Exception {
        if (!"userInfo/my_concern".equals(path)) {
            return null;
        }
        JSONObject user = server.login.session(params);
        String noticer = params.get("noticer_id");
        if (noticer == null || noticer.isEmpty()) {
            throw new ApiServer.ApiError("no_noticer", "Nobody to follow");
        }
        Set<String> followed = server.follows.computeIfAbsent(user.getString("member_id"), k -> ConcurrentHashMap.newKeySet());
        if ("1".equals(params.get("delete"))) {
            followed.remove(noticer);
        } else {
            followed.add(noticer);
        }
        return new JSONObject().put("is_concern", followed.contains(noticer) ? "1" : "0").toString();
    }
}
