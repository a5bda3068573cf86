package com.torlerio.alosong.streamer.utils;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class ObjectUtils {
    /**
     * Returns true for null, a zero-length String, a zero-length array of any element type, an
     * empty Collection or Map, or a sparse container of size zero; any other object, including "
     * ", is not empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        } else if ((obj instanceof String)
                && obj.toString().length() == 0) {
            return true;
        } else if (obj.getClass().isArray()
                && Array.getLength(obj) == 0) {
            return true;
        } else if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        } else if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        } else if (obj instanceof SparseArray) {
            return ((SparseArray<?>) obj).size() == 0;
        } else if (obj instanceof SparseBooleanArray) {
            return ((SparseBooleanArray) obj).size() == 0;
        } else if (obj instanceof SparseIntArray) {
            return ((SparseIntArray) obj).size() == 0;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (obj instanceof SparseLongArray) {
                return ((SparseLongArray) obj).size() == 0;
            }
        }
        return false;
    }

    /**
     * So null gives false, as does a zero-length String.
     */
    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
