package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Men's date invitations (约会) to women. An invitation reaches the women the man chose; each sees
 * it on her date home until one of them responds, which takes the date (抢单): it is then hers and
 * gone for the others, whose responses fail. No screen of the app sends an invitation; tests put
 * one in with dates.invite.
 */
public class DateEndpoints {

    private final ApiServer server;
    /** The invitations, oldest first: mongoId, sendUserId, women, datingType, datingTime, takenBy. */
    private final List<JSONObject> invitations = new ArrayList<JSONObject>();
    private int nextId = 1;

    DateEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/date/getFemaleDateList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return femaleDateList(session);
            }
        });
        endpoints.put("/date/femaleResponseDate.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return respond(session, body.getString("mongoId"));
            }
        });
    }

    /**
     * The man (user id or mobile number) invites the women to a date of the type at the time;
     * answers the invitation's id.
     */
    public String invite(String man, String datingType, String datingTime, String... women) {
        synchronized (server) {
            JSONArray womenIds = new JSONArray();
            for (String woman : women) {
                womenIds.add(server.findUser(woman).getString("userId"));
            }
            JSONObject invitation = new JSONObject();
            invitation.put("mongoId", "date" + nextId++);
            invitation.put("sendUserId", server.findUser(man).getString("userId"));
            invitation.put("women", womenIds);
            invitation.put("datingType", datingType);
            invitation.put("datingTime", datingTime);
            invitations.add(invitation);
            return invitation.getString("mongoId");
        }
    }

    /** The woman who took the date, or null while it is open. */
    public String takenBy(String mongoId) {
        synchronized (server) {
            JSONObject invitation = find(mongoId);
            return invitation == null ? null : invitation.getString("takenBy");
        }
    }

    private JSONObject find(String mongoId) {
        for (JSONObject invitation : invitations) {
            if (invitation.getString("mongoId").equals(mongoId)) {
                return invitation;
            }
        }
        return null;
    }

    JSONObject femaleDateList(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray list = new JSONArray();
        for (int i = invitations.size() - 1; i >= 0; i--) {
            JSONObject invitation = invitations.get(i);
            if (invitation.containsKey("takenBy") || !invitation.getJSONArray("women").contains(me.getString("userId"))) {
                continue;
            }
            JSONObject man = server.users.get(invitation.getString("sendUserId"));
            JSONObject bean = new JSONObject();
            bean.put("mongoId", invitation.getString("mongoId"));
            bean.put("sendUserId", Long.parseLong(man.getString("userId")));
            bean.put("reveUserId", me.getString("userId"));
            bean.put("nickName", man.getString("nickName"));
            bean.put("userIcon", man.getString("userIcon"));
            bean.put("datingType", invitation.getString("datingType"));
            bean.put("datingTime", invitation.getString("datingTime"));
            list.add(bean);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("list", list);
        return answer;
    }

    JSONObject respond(ApiServer.Session session, String mongoId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject invitation = mongoId == null ? null : find(mongoId);
        if (invitation == null || !invitation.getJSONArray("women").contains(me.getString("userId"))) {
            return ApiServer.fail(-91, "约会不存在");
        }
        if (invitation.containsKey("takenBy")) {
            return ApiServer.fail(-92, "约会已被抢走");
        }
        invitation.put("takenBy", me.getString("userId"));
        return ApiServer.ok();
    }
}
