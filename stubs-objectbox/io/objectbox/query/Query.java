// Stand-in for io.objectbox.query.Query of objectbox-java (pure-Java ObjectBox stand-in for Arm,
// where no native ObjectBox library is served): runs the conditions over the box's rows at each
// find.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import io.objectbox.Box;

public class Query<T> {
    private final Box<T> box;
    private final List<Predicate<Map<Integer, Object>>> conditions;
    private final Comparator<Map<Integer, Object>> order;

    Query(Box<T> box, List<Predicate<Map<Integer, Object>>> conditions, Comparator<Map<Integer, Object>> order) {
        this.box = box;
        this.conditions = conditions;
        this.order = order;
    }

    public List<T> find() {
        List<Map<Integer, Object>> matches = new ArrayList<>();
        for (Map<Integer, Object> row : box.rows()) {
            if (conditions.stream().allMatch(condition -> condition.test(row))) {
                matches.add(row);
            }
        }
        if (order != null) {
            matches.sort(order);
        }
        List<T> result = new ArrayList<>();
        for (Map<Integer, Object> row : matches) {
            result.add(box.read(row));
        }
        return result;
    }

    public T findFirst() {
        List<T> all = find();
        return all.isEmpty() ? null : all.get(0);
    }

    public void close() {
    }
}
