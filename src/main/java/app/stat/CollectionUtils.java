/*
 * Counts a null collection as empty, so callers need no separate null check.
 */
package app.stat;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
