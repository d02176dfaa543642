package com.midenix.meila.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests: of bytes, and of text as 32 lower-case hex digits (the image cache's file names).
 */
public class HashUtil
{
    public static byte[] Md5(byte[] data)
    {
        try
        {
            // Every Java platform must provide MD5, so the catch below is not expected to run.
            return MessageDigest.getInstance("MD5").digest(data);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** The UTF-8 text's MD5 in hex, or null for null. */
    public static String strToMd5(String str)
    {
        if (str == null)
        {
            return null;
        }
        try
        {
            byte[] digest = Md5(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest)
            {
                // Each byte gives two lower-case hex digits, high half first, with a leading zero
                // kept (0x0a gives "0a"), so the result is always 32 characters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
