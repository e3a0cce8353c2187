package com.renvatec.tlv.util;

public class ArrayUtils {

    /**
     * The bytes of first followed by those of second; a null array counts as empty, and two nulls
     * give null.
     */
    public static byte[] addAll(byte[] first, byte[] second) {
        if (first == null || second == null) {
            return first == null ? second : first;
        }
        byte[] all = new byte[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
