package com.midenix.meila.webView;

import android.os.Bundle;
import android.text.TextUtils;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;

public class WebJumpActivity extends BaseActivityGroup {

    public final String logTag = "WebJumpActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (!TextUtils.isEmpty(getIntent().getDataString())) {
                LogUtil.d(logTag, "uri: " + getIntent().getDataString());
                String uri = getIntent().getDataString();
                if (uri.startsWith("midenix://")) {
                    final String[] params = getUrlParams(uri.substring("midenix://".length()));
                    if (params != null && params.length > 0) {
                        // Decoding happens after the split, so encoded slashes inside the argument
                        // stay in one part; only the url label is decoded.
                        if (MeilaJump.JumpLabel.url.name().equals(params[0]) && params.length > 1) {
                            params[1] = com.midenix.meila.util.NetworkUtil.urlDecode(params[1]);
                        }
                        boolean jump = MeilaJump.jump(currentActivity, params.length > 1 ? params[1] : null, params[0], true);
                        if (!jump) {
                            urlJumpToApp(params);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(logTag, e.getMessage());
        } finally {
            // Being in finally, this closes the screen even when parsing or jumping throws.
            finish();
        }
    }

    public String[] getUrlParams(String url) {
        // String.split drops trailing empty parts, so "a/b/" yields two parts, while an empty
        // remainder still yields one empty part.
        String[] params = url.split("/");
        LogUtil.d(logTag, "uri: " + params);
        return params;
    }

    public boolean urlJumpToApp(final String[] params) {
        if (params == null || params.length <= 0) {
            return false;
        }
        boolean jumpFlag = false;

        return jumpFlag;
    }
}
