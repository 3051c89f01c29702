// Stand-in for the infoc analytics SDK's number encoder (com.cm.base.infoc.util.ByteCodec), which
// no registry serves. Numbers are written little-endian.
package com.cm.base.infoc.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteCodec {

    public static byte[] shortToBytes(Short value) {
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value).array();
    }

    public static byte[] intToBytes(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    public static byte[] longToBytes(long value) {
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array();
    }

    public static byte[] byteToBytes(byte value) {
        return new byte[]{value};
    }
}
