package com.midenix.meila.openplatform.bean;

/**
 * The outside platforms a user signs in with or shares to. The names are the ones the server
 * uses ("sina_weibo", "qzone", ...); a platform on the share bar also has its button's title.
 */
public enum OpenTypes {
    /**
     * A null title means the platform has no share bar button; toType matches it only by name.
     */
    sina_weibo("新浪微博"), sina_weibo_snapshot("微博快照"), tencent_weibo(null), qq("QQ好友"), qzone("QQ空间"),
    weixin("微信好友"), weixin_pyq("朋友圈"), weixin_pyq_snapshot("朋友圈快照"), renren(null), taobao(null),
    cellphone(null), invalid(null);

    /** The title of the platform's share bar button (ShareActionBar.SHARE_TYPE_NAME_*). */
    final String shareTitle;

    OpenTypes(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * The type named by a server name (any case) or by a share bar button's title; invalid for
     * anything else.
     */
    public static OpenTypes toType(String type) {
        // A null name gives invalid rather than failing.
        if (type == null) {
            return invalid;
        }
        for (OpenTypes t : values()) {
            // Titles match exactly, names in any case, and the first match in declaration order
            // wins. For example, toType("Weixin_PYQ") gives weixin_pyq.
            if (type.equals(t.shareTitle) || t.name().equalsIgnoreCase(type)) {
                return t;
            }
        }
        return invalid;
    }
}
