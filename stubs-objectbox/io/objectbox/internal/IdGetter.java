// Stand-in for io.objectbox.internal.IdGetter of objectbox-java (pure-Java ObjectBox stand-in for
// Arm, where no native ObjectBox library is served): reads an entity's id.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T entity);
}
