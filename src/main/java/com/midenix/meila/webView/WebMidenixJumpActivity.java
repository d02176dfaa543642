package com.midenix.meila.webView;

import android.os.Bundle;
import android.text.TextUtils;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;

public class WebMidenixJumpActivity extends BaseActivityGroup {

    public final String logTag = "WebMidenixJumpActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (!TextUtils.isEmpty(getIntent().getDataString())) {
                LogUtil.d(logTag, "uri: " + getIntent().getDataString());
                String uri = getIntent().getDataString();
                if (uri.startsWith("meilappjump://")) {
                    final String[] params = getUrlParams(uri.substring("meilappjump://".length()));
                    if (params != null && params.length > 0) {
                        // Decoding comes after the split, so encoded slashes inside the address do
                        // not produce extra parts.
                        if (MeilaJump.JumpLabel.url.name().equals(params[0]) && params.length > 1) {
                            params[1] = com.midenix.meila.util.NetworkUtil.urlDecode(params[1]);
                        }
                        LogUtil.d(logTag, "=====params[1]:" + params[0]);
                        if (MeilaJump.JumpLabel.tagfilter.name().equals(params[0])) {
                            String meila_title = "";
                            // The title is optional; with fewer than four parts it stays empty for
                            // the topic page statistic.
                            if (params != null && params.length >= 4) {
                                meila_title = params[3];
                            }
                            LogUtil.d(logTag, "=====params[1]:" + params[0] + "=====title:" + params.length);
                            if (params != null && params.length >= 3) {
                                LogUtil.d(logTag, "=====params[1]:" + params[2] + "=====title:" + meila_title);
                                // Exactly one source marker branch can match per link; the product
                                // detail marker is matched but records nothing.
                                if ("tag_from_huati".equals(params[2])) // 从话题首页过来的
                                {
                                    StatFunctions.log_click_vtalkdetailv4_tag(2, 1, meila_title);
                                }
                                else if ("tag_from_home".equals(params[2]))
                                {
                                    StatFunctions.log_click_indexv5_itemtag();
                                }
                                else if ("tag_from_productdetail".equals(params[2])) // 从产品详情页顶部标签过来的
                                {
                                }
                                else if ("tag_from_video_detail".equals(params[2])){
                                    try {
                                        // The video statistic needs all six parts; any error in it
                                        // is logged at debug level and the jump below still runs.
                                        if(params != null && params.length >= 6)
                                        {
                                            StatFunctions.log_click_videodetails_videolabel(params[4],params[1] );
                                        }
                                    } catch (Exception e) {
                                        LogUtil.d(logTag, e.getMessage());
                                    }
                                }
                            }
                            
                            // Separately from the source branch above, a six-part link whose
                            // module is one of the three home feeds also records a feed tag click
                            // with its filter id, module, title and label.
                            if(params != null && params.length >= 6)
                            {//首页标签打点，所有参数都传进来了
                                String meila_filter_id = params[5];
                                String tagTitle = params[3];
                                String meila_label = params[4];
                                String meila_module = params[2];
                                // Matching ignores case, so "Show_Home" counts the same as
                                // "show_home".
                                if(meila_module.equalsIgnoreCase("show_home")
                                    ||  meila_module.equalsIgnoreCase("learn_home")
                                    ||  meila_module.equalsIgnoreCase("fo_home") )
                                {
                                    StatFunctions.log_click_index_feeds_tag(meila_filter_id, meila_module, tagTitle, meila_label);  
                                }
                            }
                            
                        }
                        // Reached for every label, tagfilter or not, once the statistics above
                        // finish without throwing.
                        boolean jump = MeilaJump.jump(currentActivity, params.length > 1 ? params[1] : null, params[0], false);
                        if (!jump) {
                            urlJumpToApp(params);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(logTag, e.getMessage());
        } finally {
            // Closes the screen on every path, including when an exception was caught above.
            finish();
        }
    }

    public String[] getUrlParams(String url) {
        // String.split drops trailing empty parts, so a link ending in "/" adds no empty argument.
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
