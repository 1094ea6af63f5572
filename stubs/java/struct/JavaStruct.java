/*
 * Stand-in for the JavaStruct library (struct.JavaStruct), which no registry serves. Only what the
 * app calls: pack(Object) and unpack(Object, byte[]), always in big-endian (Java stream) order.
 * The app swaps every multi-byte number itself, so the byte order must stay big-endian here.
 */
package struct;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Packs the {@link StructField} fields of a {@link StructClass} object into bytes and back.
 * <p>
 * The fields are the ones the class itself declares (inherited fields are not part of the record),
 * sorted by their order, written back to back with no padding. Supported field types are the
 * primitives, arrays of primitives, nested struct objects and arrays of them. Array lengths are
 * never on the wire: pack writes every element of the array the object holds, and unpack fills
 * the array the object already holds, in place. unpack reads from offset 0 and ignores trailing
 * bytes; too few bytes is a StructException.
 */
public final class JavaStruct {

    /** Sorted struct fields per class; read from several threads. */
    private static final ConcurrentHashMap<Class<?>, Field[]> FIELDS =
            new ConcurrentHashMap<Class<?>, Field[]>();

    private JavaStruct() {
    }

    /**
     * Returns the big-endian bytes of the struct fields of obj.
     */
    public static byte[] pack(Object obj) throws StructException {
        if (obj == null) {
            throw new StructException("Cannot pack null");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            packStruct(out, obj);
            out.flush();
        } catch (IOException e) {
            throw new StructException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * Fills the struct fields of obj from buffer, starting at offset 0.
     */
    public static void unpack(Object obj, byte[] buffer) throws StructException {
        if (obj == null) {
            throw new StructException("Cannot unpack into null");
        }
        if (buffer == null) {
            throw new StructException("Cannot unpack from a null buffer");
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(buffer));
        try {
            unpackStruct(in, obj);
        } catch (EOFException e) {
            throw new StructException("Buffer too short for " + obj.getClass().getName(), e);
        } catch (IOException e) {
            throw new StructException(e);
        }
    }

    private static void packStruct(DataOutputStream out, Object obj) throws StructException, IOException {
        for (Field field : structFields(obj.getClass())) {
            Object value = get(field, obj);
            Class<?> type = field.getType();
            if (type.isPrimitive()) {
                writePrimitive(out, type, value);
            } else if (type.isArray()) {
                if (value == null) {
                    if (type.getComponentType().isPrimitive()) {
                        throw new StructException("Array field " + field.getName() + " is null");
                    }
                    // a null struct array has no elements to write
                    continue;
                }
                packArray(out, field, value);
            } else if (isStruct(type)) {
                if (value == null) {
                    throw new StructException("Struct field " + field.getName() + " is null");
                }
                packStruct(out, value);
            } else {
                throw new StructException("Unsupported type " + type.getName() + " of field " + field.getName());
            }
        }
    }

    private static void packArray(DataOutputStream out, Field field, Object array)
            throws StructException, IOException {
        Class<?> component = array.getClass().getComponentType();
        int length = Array.getLength(array);
        if (component == byte.class) {
            out.write((byte[]) array);
        } else if (component.isPrimitive()) {
            for (int i = 0; i < length; i++) {
                writePrimitive(out, component, Array.get(array, i));
            }
        } else {
            for (int i = 0; i < length; i++) {
                Object element = Array.get(array, i);
                if (element == null) {
                    throw new StructException("Element " + i + " of " + field.getName() + " is null");
                }
                if (!isStruct(element.getClass())) {
                    throw new StructException("Unsupported element type " + element.getClass().getName()
                            + " in " + field.getName());
                }
                packStruct(out, element);
            }
        }
    }

    private static void unpackStruct(DataInputStream in, Object obj) throws StructException, IOException {
        for (Field field : structFields(obj.getClass())) {
            Class<?> type = field.getType();
            if (type.isPrimitive()) {
                set(field, obj, readPrimitive(in, type));
            } else if (type.isArray()) {
                Object value = get(field, obj);
                if (value == null) {
                    if (type.getComponentType().isPrimitive()) {
                        throw new StructException("Array field " + field.getName() + " is null");
                    }
                    continue;
                }
                unpackArray(in, field, value);
            } else if (isStruct(type)) {
                Object value = get(field, obj);
                if (value == null) {
                    value = newInstance(type);
                    set(field, obj, value);
                }
                unpackStruct(in, value);
            } else {
                throw new StructException("Unsupported type " + type.getName() + " of field " + field.getName());
            }
        }
    }

    private static void unpackArray(DataInputStream in, Field field, Object array)
            throws StructException, IOException {
        Class<?> component = array.getClass().getComponentType();
        int length = Array.getLength(array);
        if (component == byte.class) {
            in.readFully((byte[]) array);
        } else if (component.isPrimitive()) {
            for (int i = 0; i < length; i++) {
                Array.set(array, i, readPrimitive(in, component));
            }
        } else {
            for (int i = 0; i < length; i++) {
                Object element = Array.get(array, i);
                if (element == null) {
                    if (!isStruct(component)) {
                        throw new StructException("Unsupported element type " + component.getName()
                                + " in " + field.getName());
                    }
                    element = newInstance(component);
                    Array.set(array, i, element);
                }
                unpackStruct(in, element);
            }
        }
    }

    private static void writePrimitive(DataOutputStream out, Class<?> type, Object value) throws IOException {
        if (type == byte.class) {
            out.writeByte((Byte) value);
        } else if (type == short.class) {
            out.writeShort((Short) value);
        } else if (type == int.class) {
            out.writeInt((Integer) value);
        } else if (type == long.class) {
            out.writeLong((Long) value);
        } else if (type == float.class) {
            // raw bits, so a float whose bytes the app has already swapped goes out unchanged
            out.writeInt(Float.floatToRawIntBits((Float) value));
        } else if (type == double.class) {
            out.writeLong(Double.doubleToRawLongBits((Double) value));
        } else if (type == char.class) {
            out.writeChar((Character) value);
        } else {
            out.writeBoolean((Boolean) value);
        }
    }

    private static Object readPrimitive(DataInputStream in, Class<?> type) throws IOException {
        if (type == byte.class) {
            return in.readByte();
        } else if (type == short.class) {
            return in.readShort();
        } else if (type == int.class) {
            return in.readInt();
        } else if (type == long.class) {
            return in.readLong();
        } else if (type == float.class) {
            return Float.intBitsToFloat(in.readInt());
        } else if (type == double.class) {
            return Double.longBitsToDouble(in.readLong());
        } else if (type == char.class) {
            return in.readChar();
        } else {
            return in.readBoolean();
        }
    }

    private static boolean isStruct(Class<?> type) {
        return type.isAnnotationPresent(StructClass.class);
    }

    /**
     * The @StructField fields that cls declares, sorted by order. The orders must run 0..n-1.
     */
    private static Field[] structFields(Class<?> cls) throws StructException {
        Field[] fields = FIELDS.get(cls);
        if (fields != null) {
            return fields;
        }
        if (!isStruct(cls)) {
            throw new StructException(cls.getName() + " is not a @StructClass");
        }
        List<Field> annotated = new ArrayList<Field>();
        for (Field field : cls.getDeclaredFields()) {
            if (field.isAnnotationPresent(StructField.class)) {
                annotated.add(field);
            }
        }
        fields = new Field[annotated.size()];
        for (Field field : annotated) {
            int order = field.getAnnotation(StructField.class).order();
            if (order < 0 || order >= fields.length || fields[order] != null) {
                throw new StructException("Bad order " + order + " of field " + field.getName()
                        + " in " + cls.getName());
            }
            field.setAccessible(true);
            fields[order] = field;
        }
        FIELDS.putIfAbsent(cls, fields);
        return fields;
    }

    private static Object get(Field field, Object obj) throws StructException {
        try {
            return field.get(obj);
        } catch (IllegalAccessException e) {
            throw new StructException(e);
        }
    }

    private static void set(Field field, Object obj, Object value) throws StructException {
        try {
            field.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new StructException(e);
        }
    }

    private static Object newInstance(Class<?> type) throws StructException {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new StructException("Cannot create " + type.getName(), e);
        }
    }
}
