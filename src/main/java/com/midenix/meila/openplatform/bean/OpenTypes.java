package com.midenix.meila.openplatform.bean;

/**
 * The outside platforms a user signs in with or shares to. The names are the ones the server
 * uses ("sina_weibo", "qzone", ...).
 */
public enum OpenTypes {
    sina_weibo, sina_weibo_snapshot, tencent_weibo, qq, qzone, weixin, weixin_pyq, weixin_pyq_snapshot, renren,
    taobao, cellphone, invalid;

    /**
     * The type named by a server name (any case) or by a share bar button's title ("微信好友",
     * "朋友圈", ...); invalid for anything else.
     */
    public static OpenTypes toType(String type) {
        if (type == null) {
            return invalid;
        }
        if (type.equals(ShareActionBar.SHARE_TYPE_NAME_WCHAT)) {
            return weixin;
        } else if (type.equals(ShareActionBar.SHARE_TYPE_NAME_PYQ)) {
            return weixin_pyq;
        } else if (type.equals(ShareActionBar.SHARE_TYPE_NAME_SNAPSHOT_WECHAT)) {
            return weixin_pyq_snapshot;
        } else if (type.equals(ShareActionBar.SHARE_TYPE_NAME_SINA)) {
            return sina_weibo;
        } else if (type.equals(ShareActionBar.SHARE_TYPE_NAME_SNAPSHOT_SINA)) {
            return sina_weibo_snapshot;
        } else if (type.equals(ShareActionBar.SHARE_TYPE_NAME_QQ)) {
            return qq;
        } else if (type.equals(ShareActionBar.SHARE_TYPE_NAME_QZONE)) {
            return qzone;
        }
        for (OpenTypes t : values()) {
            if (t.name().equalsIgnoreCase(type)) {
                return t;
            }
        }
        return invalid;
    }
}
