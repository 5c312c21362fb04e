// Stand-in for io.objectbox.internal.CursorFactory of objectbox-java (pure-Java ObjectBox stand-in
// for Arm, where no native ObjectBox library is served): makes an entity's cursor.
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore);
}
