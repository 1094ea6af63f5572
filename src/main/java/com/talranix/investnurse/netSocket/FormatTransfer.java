package com.talranix.investnurse.netSocket;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.Charset;

import struct.StructClass;
import struct.StructField;

/**
 * Byte order and size helpers for the socket protocol. The wire is little-endian while JavaStruct
 * packs big-endian, so numbers are swapped with the reverse methods before pack and after unpack.
 * In the names, L means low byte first (little-endian) and H means high byte first (big-endian):
 * toLH/toHH write bytes, lBytesTo/hBytesTo/toLL/toHL read them.
 */
public class FormatTransfer {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private FormatTransfer() {
    }

    /**
     * Swaps the two bytes of a short.
     */
    public static short reverseShort(short s) {
        return Short.reverseBytes(s);
    }

    /**
     * Swaps the four bytes of an int.
     */
    public static int reverseInt(int i) {
        return Integer.reverseBytes(i);
    }

    /**
     * Swaps the eight bytes of a long.
     */
    public static long reverseLong(long l) {
        return Long.reverseBytes(l);
    }

    /**
     * Swaps the four bytes of the IEEE bits of a float.
     */
    public static float reverseFloat(float f) {
        return Float.intBitsToFloat(Integer.reverseBytes(Float.floatToRawIntBits(f)));
    }

    /**
     * Little-endian bytes of a short. toLH((short) 0x4853) is "SH".
     */
    public static byte[] toLH(short s) {
        byte[] b = new byte[2];
        b[0] = (byte) s;
        b[1] = (byte) (s >> 8);
        return b;
    }

    /**
     * Little-endian bytes of an int.
     */
    public static byte[] toLH(int n) {
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            b[i] = (byte) (n >> (8 * i));
        }
        return b;
    }

    /**
     * Little-endian bytes of a long.
     */
    public static byte[] toLH(long n) {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (n >> (8 * i));
        }
        return b;
    }

    /**
     * Little-endian bytes of the IEEE bits of a float.
     */
    public static byte[] toLH(float f) {
        return toLH(Float.floatToRawIntBits(f));
    }

    /**
     * Big-endian bytes of an int.
     */
    public static byte[] toHH(int n) {
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            b[3 - i] = (byte) (n >> (8 * i));
        }
        return b;
    }

    /**
     * Reads a short from b[0..1], high byte first.
     */
    public static short hBytesToShort(byte[] b) {
        return (short) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
    }

    /**
     * Reads an int from b[0..3], high byte first.
     */
    public static int hBytesToInt(byte[] b) {
        return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
    }

    /**
     * Reads a short from b[0..1], low byte first.
     */
    public static short lBytesToShort(byte[] b) {
        return (short) ((b[0] & 0xFF) | ((b[1] & 0xFF) << 8));
    }

    /**
     * Reads a long from b[0..7], low byte first.
     */
    public static long toLL(byte[] b) {
        return getLong(b, 0);
    }

    /**
     * Reads a long from b[0..7], high byte first.
     */
    public static long toHL(byte[] b) {
        long l = 0;
        for (int i = 0; i < 8; i++) {
            l = (l << 8) | (b[i] & 0xFF);
        }
        return l;
    }

    /**
     * Reads a long from b[index..index+7], low byte first, so that a value read here and sent back
     * through reverseLong and JavaStruct goes out with the same bytes.
     */
    public static long getLong(byte[] b, int index) {
        long l = 0;
        for (int i = 7; i >= 0; i--) {
            l = (l << 8) | (b[index + i] & 0xFF);
        }
        return l;
    }

    /**
     * UTF-8 bytes of a string; none for null (a field the caller has no value for, e.g. the owner
     * type of the trade screen's local "实盘" entry, goes out as zeros).
     */
    public static byte[] stringToBytes(String s) {
        return s == null ? new byte[0] : s.getBytes(UTF_8);
    }

    /**
     * Decodes UTF-8 bytes up to the first 0 byte (the rest of a fixed-size field).
     */
    public static String bytesToString(byte[] b) throws UnsupportedEncodingException {
        int len = 0;
        while (len < b.length && b[len] != 0) {
            len++;
        }
        return new String(b, 0, len, "UTF-8");
    }

    /**
     * Upper-case hex of the bytes, two digits a byte, for logs.
     */
    public static String bytesToHex(byte[] b) {
        char[] chars = new char[b.length * 2];
        for (int i = 0; i < b.length; i++) {
            chars[2 * i] = HEX[(b[i] >> 4) & 0x0F];
            chars[2 * i + 1] = HEX[b[i] & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Byte size of a struct object as JavaStruct packs it: the @StructField fields its class
     * declares, arrays by their current length. A null array counts 0; a null nested struct, or a
     * null slot of a struct array, counts as a new instance of its type.
     */
    public static int sizeOf(Object struct) {
        int size = 0;
        for (Field field : struct.getClass().getDeclaredFields()) {
            if (!field.isAnnotationPresent(StructField.class)) {
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            try {
                field.setAccessible(true);
                value = field.get(struct);
            } catch (Exception e) {
                continue;
            }
            if (type.isPrimitive()) {
                size += primitiveSize(type);
            } else if (type.isArray()) {
                if (value == null) {
                    continue;
                }
                Class<?> component = type.getComponentType();
                int length = Array.getLength(value);
                if (component.isPrimitive()) {
                    size += length * primitiveSize(component);
                } else {
                    for (int i = 0; i < length; i++) {
                        size += structSize(component, Array.get(value, i));
                    }
                }
            } else {
                size += structSize(type, value);
            }
        }
        return size;
    }

    /**
     * Byte size of a new instance of a struct class. Used by static initialisers, so it never
     * throws: 0 if the class cannot be instantiated.
     */
    public static int sizeof(Class<?> structClass) {
        Object struct = newInstance(structClass);
        return struct == null ? 0 : sizeOf(struct);
    }

    private static int structSize(Class<?> type, Object value) {
        if (!type.isAnnotationPresent(StructClass.class)
                && (value == null || !value.getClass().isAnnotationPresent(StructClass.class))) {
            return 0;
        }
        if (value == null) {
            value = newInstance(type);
        }
        return value == null ? 0 : sizeOf(value);
    }

    private static int primitiveSize(Class<?> type) {
        if (type == byte.class || type == boolean.class) {
            return 1;
        } else if (type == short.class || type == char.class) {
            return 2;
        } else if (type == int.class || type == float.class) {
            return 4;
        } else {
            return 8;
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
