package com.midenix.peanut.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.request.LoginRequest;
import com.midenix.peanut.model.response.LoginResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
            String body = read(connection.getInputStream());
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

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }
}
