/*
 * Null-tolerant size and emptiness checks, so callers need no separate null guard.
 */
package cn.rensatix.base.utils;

import java.util.Collection;

/**
 * Description: Collection 工具类
 */
public class CollectionUtils {
    /**
     * 返回集合的大小
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * 集合是否为空
     */
    public static boolean isEmpty(Collection<?> collection) {
        return size(collection) == 0;
    }

    /**
     * The same null-as-empty rule as isEmpty, for arrays.
     */
    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
