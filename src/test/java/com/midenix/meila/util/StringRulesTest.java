/*
 * Checks the number, URL, digest and gzip helpers that format and transport server data, each with
 * plain inputs and their expected outputs.
 */
package com.midenix.meila.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public class StringRulesTest {
    @Test
    public void pricesAndScoresLoseTrailingZeros() {
        assertEquals("199", StringUtils.getFloatString(199.0));
        assertEquals("19.9", StringUtils.getFloatString(19.90));
        // The double sum is slightly above 0.3 but still prints as 0.3.
        assertEquals("0.3", StringUtils.getFloatString(0.1 + 0.2));
        // The value is rounded, not cut, to fewer decimals.
        assertEquals("20", StringUtils.getFloatString(19.999));
        assertEquals("8.5", StringUtils.truncateZero("8.50"));
        assertEquals("9", StringUtils.truncateZero("9.0"));
        // Text that is not a number comes back unchanged.
        assertEquals("n/a", StringUtils.truncateZero("n/a"));
    }

    @Test
    public void countsAboveTenThousandShowInWan() {
        assertEquals("9999", StringUtils.formatWithTimes(9999));
        assertEquals("1万", StringUtils.formatWithTimes(10000));
        // 19999 shows as 1.9万, not 2万, so the digit is cut rather than rounded.
        assertEquals("1.9万", StringUtils.formatWithTimes(19999));
    }

    @Test
    public void serverPathsJoinTheirHostWithOneSlash() {
        assertEquals("http://img.example/a.jpg", UrlUtil.concatUrl("http://img.example/", "/a.jpg"));
        assertEquals("http://img.example/a.jpg", UrlUtil.concatUrl("http://img.example", "a.jpg"));
        // A path that is already absolute, even with an uppercase scheme, replaces the host.
        assertEquals("HTTPS://cdn.example/b.jpg", UrlUtil.concatUrl("http://img.example", "HTTPS://cdn.example/b.jpg"));
        // A null path leaves the host as it is.
        assertEquals("http://img.example", UrlUtil.concatUrl("http://img.example", null));
    }

    @Test
    public void digestsAndGzipBodies() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.strToMd5("abc"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write("{\"ret\":0,\"msg\":\"好\"}".getBytes("UTF-8"));
        gzip.close();
        // A real gzip stream is detected, and plain JSON bytes are not.
        assertTrue(GzipUtils.isGzipFormat(bytes.toByteArray()));
        assertEquals("{\"ret\":0,\"msg\":\"好\"}", GzipUtils.uncompressToString(bytes.toByteArray()));
        assertFalse(GzipUtils.isGzipFormat("{}".getBytes("UTF-8")));
    }
}
