package com.midenix.meila.openplatform.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OpenTypesTest {

    /** A share bar tap reports its button's title; the server names a platform by its name. */
    @Test
    public void titlesAndServerNamesResolveOthersAreInvalid() {
        assertEquals(OpenTypes.weixin_pyq, OpenTypes.toType("朋友圈"));
        assertEquals(OpenTypes.weixin_pyq_snapshot, OpenTypes.toType("朋友圈快照"));
        assertEquals(OpenTypes.qzone, OpenTypes.toType("QQ空间"));
        assertEquals(OpenTypes.sina_weibo, OpenTypes.toType("SINA_WEIBO"));
        // A title naming no platform, and null, give invalid rather than throwing.
        assertEquals(OpenTypes.invalid, OpenTypes.toType("复制链接"));
        assertEquals(OpenTypes.invalid, OpenTypes.toType(null));
    }
}
