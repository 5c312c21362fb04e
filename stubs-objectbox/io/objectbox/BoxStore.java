// Stand-in for io.objectbox.BoxStore of objectbox-java (pure-Java ObjectBox stand-in for Arm, where
// no native ObjectBox library is served): one box per entity class, in memory while the store is
// open.
package io.objectbox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private boolean closed;

    BoxStore(List<EntityInfo<?>> entityInfos) {
        for (EntityInfo<?> info : entityInfos) {
            entities.put(info.getEntityClass(), info);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
        if (info == null) {
            throw new IllegalArgumentException(entityClass + " is not a known entity");
        }
        return (Box<T>) boxes.computeIfAbsent(entityClass, type -> new Box<>(this, info));
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }
}
