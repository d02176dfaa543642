package com.midenix.meila.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Bodies that the server sends gzip-compressed.
 */
public class GzipUtils
{
    /** Starts with the gzip magic bytes 1f 8b. */
    public static boolean isGzipFormat(byte[] data)
    {
        // The & 0xff turns the signed byte into 0..255. As a Java byte, 0x8b is negative and would
        // never equal 0x8b.
        return data != null && data.length >= 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b;
    }

    /** The gzip body unpacked as UTF-8 text. */
    public static String uncompressToString(byte[] data) throws IOException
    {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, n);
            }
            // The whole body is gathered before decoding, so a multi-byte character split across
            // two reads still decodes whole.
            return out.toString("UTF-8");
        }
        finally
        {
            in.close();
        }
    }
}
