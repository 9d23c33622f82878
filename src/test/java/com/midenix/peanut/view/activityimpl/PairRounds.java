/*
 * Wraps the test server's pair endpoints for one account. The constructor logs in and keeps the
 * session id and user id. list fetches the account's rounds, first and find pick one of them, and
 * moveOn submits a stage. Every request after the constructor uses the kept session, and each list
 * call asks the server again instead of caching.
 */
package com.midenix.peanut.view.activityimpl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import peanut.server.ApiServer;

/**
 * A user's pair rounds as the server keeps them, read and played through a session of its own.
 */
class PairRounds {

    private final ApiServer server;
    private final String session;
    private final String userId;

    PairRounds(ApiServer server, String mobileNo, String password) {
        this.server = server;
        JSONObject login = new JSONObject();
        login.put("mobileNo", mobileNo);
        login.put("password", password);
        // A null session is passed because this login call is what creates the session.
        JSONObject answer = server.call("/user/login.gg", null, login);
        session = answer.getString("sessionId");
        userId = answer.getJSONObject("userView").getString("userId");
    }

    String userId() {
        return userId;
    }

    JSONArray list() {
        // Calls the endpoint on every use, so repeated calls return the server's current rounds.
        return server.call("/pair/generateUserPairRoundList.gg", session, new JSONObject()).getJSONArray("userRoundPairViewList");
    }

    JSONObject first() {
        // Requires at least one round, because index 0 of an empty list throws.
        return list().getJSONObject(0);
    }

    JSONObject find(long guid) {
        // Fetches the list again and scans it; the method returns null when no round has this
        // guid.
        JSONArray list = list();
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getLongValue("guid") == guid) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** Plays the round's current stage by picking its first user. */
    void moveOn(JSONObject round) {
        JSONObject request = new JSONObject();
        request.put("guid", round.getLongValue("guid"));
        request.put("step", round.getIntValue("step"));
        // Setting pidCheck1 to 1 and pidCheck2 to 0 selects the round's first user.
        request.put("pidCheck1", 1);
        request.put("pidCheck2", 0);
        // A fresh one-time token is fetched for every submission.
        request.put("onceToken", server.call("/pair/getOnceToken.gg", session, new JSONObject()).getString("onceToken"));
        server.call("/pair/updateUserRound.gg", session, request);
    }
}
