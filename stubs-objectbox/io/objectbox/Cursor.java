// Stand-in for io.objectbox.Cursor of objectbox-java (pure-Java ObjectBox stand-in for Arm, where no
// native ObjectBox library is served). The project's XCursor classes hand an entity's values to the
// collect calls as (property id, value) pairs, id 0 meaning unused; here those calls store the pairs
// as the row of the box that the cursor handle names and give back the row's id (a new one for key 0).
package io.objectbox;

public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 1 << 1;

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return Box.forHandle(cursor).write(keyIfComplete, idLong1, valueLong1, idLong2, valueLong2,
                idLong3, valueLong3, idLong4, valueLong4);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3,
                                        int idInt1, int valueInt1, int idInt2, int valueInt2,
                                        int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return Box.forHandle(cursor).write(keyIfComplete, idStr1, valueStr1, idStr2, valueStr2,
                idStr3, valueStr3, idBA1, valueBA1, idLong1, valueLong1, idLong2, valueLong2,
                idLong3, valueLong3, idInt1, (long) valueInt1, idInt2, (long) valueInt2,
                idInt3, (long) valueInt3, idFloat1, valueFloat1, idDouble1, valueDouble1);
    }
}
