/*
 * Keeps one UserOpenplatform per OpenTypes in a process-wide singleton. Each one is created on the
 * first authorize() for its type and reused afterwards. The host activity's onResume and
 * onActivityResult calls are passed on to every cached platform. The token, uid and expiry getters
 * read only from that cache, so they return null for a type that was never authorized or was
 * dropped by onDestroy. authList and currentType are public shared state that callers set and read
 * directly.
 */
package com.midenix.meila.openplatform;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.AuthList;
import com.midenix.meila.openplatform.bean.AuthListener;
import com.midenix.meila.openplatform.bean.OauthParams;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.openplatform.bean.UserOpenplatform;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.LogWriter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 第三方接口帮助类
 */
public class OpenPlatformHelper {
    /**
     * Class simple name, used as the tag for every LogUtil call here.
     */
    final String logTag = getClass().getSimpleName();
    /**
     * Stays null until a caller assigns it; ShareChooseListener treats null as needing a new Weibo
     * authorization.
     */
    public AuthList authList = null;
    public OpenTypes currentType = OpenTypes.invalid;

    /**
     * Cache keyed by platform type; entries are added only in authorize() and removed only by
     * onDestroy().
     */
    Map<OpenTypes, UserOpenplatform> openPlatforms = new HashMap<OpenTypes, UserOpenplatform>();
    private static OpenPlatformHelper instance;

    private OpenPlatformHelper() {
    }

    /**
     * Created lazily on the first call and returned unchanged afterwards.
     */
    public static OpenPlatformHelper getHelper() {
        if (instance == null) {
            instance = new OpenPlatformHelper();
        }
        return instance;
    }

    void authorize(Activity activity, OpenTypes openType, AuthListener listener) {
        LogWriter.writeLog("log_login step15-----" + openType);
        LogUtil.d(logTag, "auth, " + openType);
        UserOpenplatform centerism = openPlatforms.get(openType);
        if (centerism == null) {
            LogWriter.writeLog("log_login step16-----" + openType);
            centerism = UserOpenplatform.create(openType);
            // A null factory result is not stored, so the next authorize() for that type calls
            // create() again.
            if (centerism != null){
                openPlatforms.put(openType, centerism);
            }
        }
        
        LogWriter.writeLog("log_login step17-----" + openType);
        if (centerism != null) {
            LogWriter.writeLog("log_login step18--\t---" + openType);
            // The listener from this call is handed over before auth() starts the flow.
            centerism.setListener(listener);
            centerism.auth(activity);
        }
        else
        {
            LogWriter.writeLog("log_login step19-----" + openType);
            // For an unsupported type, the listener, if there is one, hears the failure
            // synchronously, before authorize() returns.
            if (listener != null) {
                listener.onAuthFailed("not support opentype: " + openType);
            }
        }
    }

    /**
     * Drops every cached platform. Later getters then return null until authorize() runs again for that
     * type.
     */
    public void onDestroy() {
        openPlatforms.clear();
    }

    public void onResume() {
        Iterator<Map.Entry<OpenTypes, UserOpenplatform>> iter = openPlatforms.entrySet().iterator();
        Map.Entry<OpenTypes, UserOpenplatform> entry;
        UserOpenplatform value;
        while (iter.hasNext()) {
            entry = iter.next();
            value = entry.getValue();
            if (value != null) {
                value.onResume();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UserOpenplatform openplatform;
        // Nothing is filtered by requestCode here; every cached platform receives the same result
        // arguments.
        for (Map.Entry<OpenTypes, UserOpenplatform> entry : openPlatforms.entrySet()) {
            openplatform = entry.getValue();
            if (openplatform != null) {
                openplatform.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public String getToken(OpenTypes openType) {
        String token = null;

        UserOpenplatform openplatform = openPlatforms.get(openType);
        if (openplatform != null) {
            token = openplatform.getToken();
        } else {
            LogUtil.e(logTag, "not support opentype: " + openType);
        }

        return token;
    }

    public String getUid(OpenTypes openType) {
        String uid = null;

        UserOpenplatform openplatform = openPlatforms.get(openType);
        if (openplatform != null) {
            uid = openplatform.getUid();
        } else {
            LogUtil.e(logTag, "not support opentype: " + openType);
        }

        return uid;
    }

    public String getExpiresIn(OpenTypes openType) {
        String expires_in = null;

        UserOpenplatform openplatform = openPlatforms.get(openType);
        if (openplatform != null) {
            expires_in = openplatform.getExpiresIn();
        } else {
            LogUtil.e(logTag, "not support opentype: " + openType);
        }

        return expires_in;
    }

    public UserOpenplatform getUserOpenplatform(OpenTypes openType) {
        return openPlatforms.get(openType);
    }
    
    /**
     * True only when expiry, token and uid are all non-empty; an uncached type yields null from
     * each getter and so returns false.
     */
    public boolean hasOauthParams(OpenTypes openType){
        if(openType == null || openType == OpenTypes.invalid)return false;
        // Stops at the first empty value; for example, an uncached type logs one error from
        // getExpiresIn and goes no further.
        if(TextUtils.isEmpty(getExpiresIn(openType)) || TextUtils.isEmpty(getToken(openType)) || TextUtils.isEmpty(getUid(openType)))return false;
        return true;
    }
    
    public OauthParams getOauthParams(OpenTypes openType){
        // Always returns a new object; for an uncached type every field except openType is null,
        // so hasOauthParams tells whether it is complete.
        OauthParams params = new OauthParams();
        params.expiresIn = getExpiresIn(openType);
        params.openType = openType;
        params.token = getToken(openType);
        params.uid = getUid(openType);
        return params;
    }
        
    /**
     * A missing platform counts as invalid, which makes callers fall back to authorize().
     */
    public boolean isTokenValid(OpenTypes openType){
        boolean isValid = false;
        UserOpenplatform openplatform = openPlatforms.get(openType);
        if(openplatform != null){
            isValid = openplatform.isTokenValid();
        } else {
            LogUtil.e(logTag, "not support opentype: " + openType);
        }
        return isValid;
    }
}
