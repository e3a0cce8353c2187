package com.renvatec.tlv.util;

public class Bits {

    /**
     * The two bytes of value, high byte first.
     */
    public static byte[] putShort(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
