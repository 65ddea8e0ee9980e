/*
 * Keeps the signed-in user's info plus a cookie string and the session id taken from it. The
 * constructor, run once through getInstance, restores the stored user info and rebuilds cookie and
 * session id from the cookies UserStore kept. It then builds an ApiService from HttpManager's
 * client and base URL. setCookie and loadStoredCookies both split the cookie on ';' and take the
 * session id from the first segment containing SHAREJSESSIONID=.
 */
package com.android.clean;

import android.text.TextUtils;

import com.android.api.ApiService;
import com.android.contract.UserSessionProvider;
import com.android.converter.ResponseConverterFactory;
import com.android.helper.UserStore;
import com.android.net.HttpManager;
import com.android.rest.ServiceFactory;
import com.android.utils.PrefsHelper;
import com.solmelor.wifi.bean.response.UserInfo;

import java.util.HashSet;
import java.util.Iterator;

import okhttp3.OkHttpClient;

public class UserSession implements UserSessionProvider {

    public static UserSession instance;

    public UserInfo userInfo;
    public String sessionId = "";
    public String cookie = "";

    public UserSession() {
        // Passing false stops the restore from setting canautoLogin; the info is still written
        // back through UserStore.saveUserInfo.
        setUserInfo(UserStore.getUserInfo(), false);
        PrefsHelper.getInstance().getBoolean("canautoLogin", true);
        loadStoredCookies();
        createApiClient();
    }

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    public String getCookie() {
        return cookie;
    }

    /**
     * Null or empty input changes nothing. For "a=1;SHAREJSESSIONID=abc" the session id becomes
     * "abc", and a space after the ';' stays in the id. Without that segment the previous session
     * id is kept.
     */
    public void setCookie(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        this.cookie = cookie;
        String sessionId = this.sessionId;
        String[] temp = cookie.split(";");
        if (temp.length > 0) {
            for (String item : temp) {
                if (item.contains("SHAREJSESSIONID=")) {
                    sessionId = item.replace("SHAREJSESSIONID=", "");
                    break;
                }
            }
        }
        this.sessionId = sessionId;
    }

    public void clear() {

    }

    /**
     * Stores and persists the value even when it is null; canautoLogin is set to true only for a
     * non-null user with loggin true.
     */
    public void setUserInfo(UserInfo userInfo, boolean loggin) {
        this.userInfo = userInfo;
        UserStore.saveUserInfo(this.userInfo);
        if (userInfo != null) {
            userInfo.getRoleId();
            if (loggin) {
                PrefsHelper.getInstance().putBoolean("canautoLogin", true);
            }
        }

    }

    public final void loadStoredCookies() {
        // Entries are joined in HashSet iteration order with no separator between them. When the
        // stored set is null, sessionId becomes empty while cookie keeps its value.
        HashSet<String> cookies = (HashSet<String>) UserStore.getCookies();
        String sessionId = "";
        String cookie = "";
        if (cookies != null) {
            Iterator<String> iterator = cookies.iterator();
            while (iterator.hasNext()) {
                cookie += iterator.next();
            }
            this.cookie = cookie;
            // without a SHAREJSESSIONID entry the whole cookie string is kept as session id
            sessionId = cookie;
            String[] temp = cookie.split(";");
            if (temp.length > 0) {
                for (String item : temp) {
                    if (item.contains("SHAREJSESSIONID=")) {
                        sessionId = item.replace("SHAREJSESSIONID=", "");
                        break;
                    }
                }
            }

        }
        this.sessionId = sessionId;
    }

    public void createApiClient() {
        OkHttpClient okHttpClient = HttpManager.getInstance().getOkHttpClient();
        ServiceFactory.Builder builder = new ServiceFactory.Builder();
        builder.client(okHttpClient);
        builder.baseUrl(HttpManager.baseUrl);
        builder.addConverterFactory(ResponseConverterFactory.create());
        ApiService apiService = builder.build().create(ApiService.class);
    }
}
