// Stand-in for io.objectbox.Box of objectbox-java (pure-Java ObjectBox stand-in for Arm, where no
// native ObjectBox library is served): the entities of one class, kept in memory as rows of
// (property id -> value) under their ids. Reads build a fresh entity from its row, as the native
// library does, so an entity changes in the store only when it is put.
package io.objectbox;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import io.objectbox.query.QueryBuilder;

public class Box<T> {
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Box<?>> BY_HANDLE = new ConcurrentHashMap<>();

    final BoxStore store;
    final EntityInfo<T> info;
    final long handle = HANDLES.incrementAndGet();
    private final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
        BY_HANDLE.put(handle, this);
    }

    static Box<?> forHandle(long handle) {
        return BY_HANDLE.get(handle);
    }

    public long put(T entity) {
        return info.getCursorFactory().createCursor(new Transaction(), handle, store).put(entity);
    }

    /** Stores one row from (property id, value) pairs; key 0 gives the row the next free id. */
    synchronized long write(long key, Object... pairs) {
        long id = key != 0 ? key : (rows.isEmpty() ? 1 : rows.lastKey() + 1);
        Map<Integer, Object> row = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            int propertyId = (Integer) pairs[i];
            if (propertyId != 0) {
                row.put(propertyId, pairs[i + 1]);
            }
        }
        row.put(info.getIdProperty().id, id);
        rows.put(id, row);
        return id;
    }

    public synchronized List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (Map<Integer, Object> row : rows.values()) {
            all.add(read(row));
        }
        return all;
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** A copy of the rows, for a query to filter and sort. */
    public synchronized List<Map<Integer, Object>> rows() {
        return new ArrayList<>(rows.values());
    }

    /** Builds an entity from a row: its no-argument constructor, then each property's field. */
    public T read(Map<Integer, Object> row) {
        try {
            T entity = info.getEntityClass().getDeclaredConstructor().newInstance();
            for (Property<T> property : info.getAllProperties()) {
                Object value = row.get(property.id);
                if (value == null) {
                    continue;
                }
                Field field = info.getEntityClass().getDeclaredField(property.name);
                field.setAccessible(true);
                if (field.getType() == int.class) {
                    field.setInt(entity, ((Number) value).intValue());
                } else if (field.getType() == long.class) {
                    field.setLong(entity, ((Number) value).longValue());
                } else {
                    field.set(entity, value);
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + info.getEntityName(), e);
        }
    }
}
