package com.midenix.meila.push.client;

import java.nio.charset.Charset;

/**
 * The push packet header's numbers, in network (big-endian) byte order.
 */
class ByteUtils {

    static byte[] intToBytes(int value) {
        // High byte first. For example, 0x01020304 gives {1, 2, 3, 4}.
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    static byte[] shortToBytes(short value) {
        return new byte[] {(byte) (value >>> 8), (byte) value};
    }

    /** The int in the first four bytes. */
    static int bytesToInt(byte[] data) {
        return bytesToInt(data, 0);
    }

    static int bytesToInt(byte[] data, int offset) {
        // & 0xff stops sign extension; without it, byte -1 would fill the upper bits with ones.
        // This needs four bytes from offset.
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }

    static short bytesToShort(byte[] data, int offset) {
        // This needs two bytes from offset. {0x12, 0x34} gives 0x1234.
        return (short) (((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff));
    }

    /** The bytes as ASCII text. */
    static String bytes2AsciiString(byte[] data) {
        // Bytes above 0x7F are not ASCII and do not come out as their own characters.
        return new String(data, Charset.forName("US-ASCII"));
    }
}
