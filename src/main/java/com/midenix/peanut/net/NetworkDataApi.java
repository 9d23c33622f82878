package com.midenix.peanut.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.request.LoginRequest;
import com.midenix.peanut.model.request.SayHaiToFourRequst;
import com.midenix.peanut.model.response.GetDailyRecommendResponse;
import com.midenix.peanut.model.response.GetCommendGirlsResponse;
import com.midenix.peanut.model.response.GetTodayFateUsersResponse;
import com.midenix.peanut.model.response.GetTopicListResponse;
import com.midenix.peanut.model.response.GetUserDatasResponse;
import com.midenix.peanut.model.response.LoginResponse;
import com.midenix.peanut.model.response.RegisterRequest;
import com.midenix.peanut.model.response.SetFavoriteTopicResponse;
import com.midenix.peanut.model.response.SignResponse;
import com.midenix.peanut.model.response.SignStatusResponse;
import com.midenix.peanut.model.response.Step0Reponse;
import com.midenix.peanut.model.response.UpLoadIconResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's calls to its API server. Each call POSTs its request as JSON to the server address
 * plus the call's path, reads the JSON answer into the response class and hands it to the
 * callback on the main thread, with the path constant as url. The server names the session in a
 * sessionId header, which every later request sends back.
 */
public class NetworkDataApi {

    private static final String TAG = "NetworkDataApi";
    private static final String SESSION_PREFS = "peanut_session";
    private static final String SESSION_HEADER = "sessionId";

    public static final String URL_ACTIVATE = "/user/activate.gg";
    public static final String URL_LOGIN = "/user/login.gg";
    public static final String URL_STEP0 = "/user/step0.gg";
    public static final String URL_REGISTER = "/user/register.gg";
    public static final String URL_GET_CODE = "/user/getCode.gg";
    public static final String URL_PHONE_REGISTER = "/user/phoneRegister.gg";
    public static final String URL_NEW_BAND_PHONE = "/user/newBandPhone.gg";
    public static final String URL_VALIDATE_CHECK = "/user/validateCheck.gg";
    public static final String URL_RESET_PASSWORD = "/user/resetPassword.gg";
    public static final String URL_UPLOAD_ICON = "/user/uploadIcon.gg";
    public static final String URL_TOPIC_LIST = "/user/getTopicList.gg";
    public static final String URL_SET_FAVORITE_TOPIC = "/user/setFavoriteTopic.gg";
    public static final String URL_COMMEND_GIRLS = "/user/getCommendGirls.gg";
    public static final String URL_SAY_GROUP_HELLO = "/msg/sayGroupHello.gg";
    public static final String URL_DAILY_RECOMMEND = "/topic/getDailyRecommendB2.gg";
    public static final String URL_SAY_HI_TO_FOUR = "/msg/sayHiToFour.gg";
    public static final String URL_LOGIN_GUIDE = "/user/loginGuide.gg";
    public static final String URL_BATCH_FOLLOW = "/user/batchFollow.gg";
    public static final String URL_USER_DATAS = "/user/getUserDatas.gg";
    public static final String URL_SIGN_STATUS = "/user/getSignStatus.gg";
    public static final String URL_SIGN = "/user/sign.gg";

    private static final NetworkDataApi instance = new NetworkDataApi();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NetworkDataApi getInstance() {
        return instance;
    }

    public static void uploadActivate(Map<String, Object> data, NetWorkCallBack callBack) {
        post(URL_ACTIVATE, data, BaseResponse.class, callBack);
    }

    public static void login(LoginRequest request, Class<LoginResponse> cls, NetWorkCallBack callBack) {
        post(URL_LOGIN, request, cls, callBack);
    }

    /** The server's nickname and place suggestions for a new user of that sex. */
    public static void getStep0(int sex, NetWorkCallBack callBack) {
        post(URL_STEP0, params("sex", sex), Step0Reponse.class, callBack);
    }

    /** Creates the account with its profile, or completes the profile of the session's account. */
    public static void register(Map<String, Object> profile, NetWorkCallBack callBack) {
        post(URL_REGISTER, profile, LoginResponse.class, callBack);
    }

    /** Has the server text an SMS code to the number. */
    public static void getCode(String mobileNo, NetWorkCallBack callBack) {
        post(URL_GET_CODE, params("mobileNo", mobileNo), BaseResponse.class, callBack);
    }

    /** Creates an account with a phone number, its SMS code and a password. */
    public static void phoneRegister(RegisterRequest request, NetWorkCallBack callBack) {
        post(URL_PHONE_REGISTER, request, LoginResponse.class, callBack);
    }

    /** Sends an SMS code to a number that is to be bound; a number that has an account is refused with -3001. */
    public static void newBandPhone(int sex, String mobileNo, String thirdPartyId, NetWorkCallBack callBack) {
        Map<String, Object> request = params("mobileNo", mobileNo);
        request.put("sex", sex);
        request.put("thirdPartyId", thirdPartyId);
        post(URL_NEW_BAND_PHONE, request, BaseResponse.class, callBack);
    }

    /** Checks the SMS code of the number; a right code binds the number to the session. */
    public static void validateCheck(int code, String mobileNo, int type, NetWorkCallBack callBack) {
        Map<String, Object> request = params("mobileNo", mobileNo);
        request.put("code", code);
        request.put("type", type);
        post(URL_VALIDATE_CHECK, request, BaseResponse.class, callBack);
    }

    /** Gives the account of that number a new password. */
    public static void resetPassword(String mobileNo, String password, NetWorkCallBack callBack) {
        Map<String, Object> request = params("mobileNo", mobileNo);
        request.put("password", password);
        post(URL_RESET_PASSWORD, request, BaseResponse.class, callBack);
    }

    /** Uploads the picture at the path as the user's avatar. */
    public static void uploadIcon(String path, NetWorkCallBack callBack) {
        post(URL_UPLOAD_ICON, fileParams(path), UpLoadIconResponse.class, callBack);
    }

    public static void getTopicList(NetWorkCallBack callBack) {
        post(URL_TOPIC_LIST, null, GetTopicListResponse.class, callBack);
    }

    public static void setFavoriteTopic(int[] ids, int flag, NetWorkCallBack callBack) {
        Map<String, Object> request = params("ids", ids);
        request.put("flag", flag);
        post(URL_SET_FAVORITE_TOPIC, request, SetFavoriteTopicResponse.class, callBack);
    }

    /** The women the server recommends to a new user, with whether he has greeted each. */
    public static void getCommendGirls(NetWorkCallBack callBack) {
        post(URL_COMMEND_GIRLS, null, GetCommendGirlsResponse.class, callBack);
    }

    /** Greets each of the users. */
    public static void sayGroupHello(List<String> userIds, NetWorkCallBack callBack) {
        post(URL_SAY_GROUP_HELLO, params("userIds", userIds), BaseResponse.class, callBack);
    }

    /** Today's recommended users for the signed-in man. */
    public static void getDailyRecommendB2(NetWorkCallBack callBack) {
        post(URL_DAILY_RECOMMEND, null, GetDailyRecommendResponse.class, callBack);
    }

    public static void sayHiToFour(SayHaiToFourRequst request, NetWorkCallBack callBack) {
        post(URL_SAY_HI_TO_FOUR, request, BaseResponse.class, callBack);
    }

    /** The users to follow that the login guide suggests, given the time of the last first login of a day. */
    public static void loginGuide(Long lastLoginTime, NetWorkCallBack callBack) {
        post(URL_LOGIN_GUIDE, params("lastLoginTime", lastLoginTime), GetTodayFateUsersResponse.class, callBack);
    }

    /** Follows each of the users. */
    public static void batchFollow(List<Long> userIds, NetWorkCallBack callBack) {
        post(URL_BATCH_FOLLOW, params("userIds", userIds), BaseResponse.class, callBack);
    }

    public static void getUserDatas(NetWorkCallBack callBack) {
        post(URL_USER_DATAS, null, GetUserDatasResponse.class, callBack);
    }

    public static void getSignStatus(NetWorkCallBack callBack) {
        post(URL_SIGN_STATUS, null, SignStatusResponse.class, callBack);
    }

    /** Checks in for today. */
    public static void userSign(NetWorkCallBack callBack) {
        post(URL_SIGN, null, SignResponse.class, callBack);
    }

    private static Map<String, Object> params(String key, Object value) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(key, value);
        return params;
    }

    /** The file at the path as request fields: its name and its bytes in base64. */
    private static Map<String, Object> fileParams(String path) {
        File file = new File(path);
        Map<String, Object> params = params("fileName", file.getName());
        try {
            InputStream in = new FileInputStream(file);
            params.put("file", Base64.encodeToString(readBytes(in), Base64.NO_WRAP));
        } catch (java.io.IOException e) {
            LogUtil.e(TAG, "cannot read " + path + ": " + e);
        }
        return params;
    }

    /**
     * Sends the request on a pool thread; onStart runs first, then onSuccess or onFailure, all on
     * the main thread. A null callback is allowed.
     */
    static void post(final String url, final Object request, final Class<?> cls, final NetWorkCallBack callBack) {
        final Runnable send = new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(url, callBack, postImme(url, request, cls), null);
                } catch (HttpException e) {
                    deliver(url, callBack, null, e);
                }
            }
        };
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onStart(url);
                }
                ThreadManager.getLongPool().execute(send);
            }
        });
    }

    /** Sends the request on the calling thread and returns the parsed answer. */
    static <T> T postImme(String url, Object request, Class<T> cls) throws HttpException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(PreferenceUtil.getInstance().getServerAddress() + url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            String session = sessionPrefs().getString(SESSION_HEADER, null);
            if (session != null) {
                connection.setRequestProperty(SESSION_HEADER, session);
            }
            OutputStream out = connection.getOutputStream();
            out.write(JSON.toJSONString(request == null ? new Object() : request).getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new HttpException(code, "HTTP " + code + " for " + url, null);
            }
            String newSession = connection.getHeaderField(SESSION_HEADER);
            if (newSession != null) {
                sessionPrefs().edit().putString(SESSION_HEADER, newSession).apply();
            }
            String body = new String(readBytes(connection.getInputStream()), "UTF-8");
            LogUtil.i(TAG, url + " -> " + body);
            return JSON.parseObject(body, cls);
        } catch (HttpException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpException(0, e.toString(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void deliver(final String url, final NetWorkCallBack callBack, final Object response, final HttpException error) {
        if (callBack == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callBack.onSuccess(url, response);
                } else {
                    callBack.onFailure(url, error);
                }
            }
        });
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static SharedPreferences sessionPrefs() {
        return UIUtils.getContext().getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE);
    }

    private static byte[] readBytes(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toByteArray();
    }
}
