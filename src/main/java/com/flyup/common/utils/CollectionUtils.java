/*
 * Null-tolerant emptiness checks: a null collection counts as empty, so hasData is true only for a
 * non-null collection holding at least one element.
 */
package com.flyup.common.utils;

import java.util.Collection;

/**
 * Collection checks of the library.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean hasData(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
