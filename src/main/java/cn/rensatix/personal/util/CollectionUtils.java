/*
 * Null-tolerant helpers: a null collection counts as size 0, so isEmpty(null) is true.
 */
package cn.rensatix.personal.util;

import java.util.Collection;

/**
 * 集合工具类
 */

public class CollectionUtils {

    /**
     * 获取集合大小
     */
    public static int getSize(Collection collection) {

        return collection == null ? 0 : collection.size();
    }

    /**
     * 判断集合是否为空
     */
    public static boolean isEmpty(Collection collection) {

        return getSize(collection) == 0;
    }

    /**
     * 判断数组是否为空
     */
    public static boolean isArrayEmpty(Object[] array) {

        // A null array and a zero-length array are both treated as empty.
        return array == null || array.length == 0;
    }
}
