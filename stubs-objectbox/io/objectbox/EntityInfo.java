// Stand-in for io.objectbox.EntityInfo of objectbox-java (pure-Java ObjectBox stand-in for Arm,
// where no native ObjectBox library is served): an entity's metadata, written by hand in the
// project's X_ classes.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {
    String getEntityName();

    String getDbName();

    Class<T> getEntityClass();

    int getEntityId();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
