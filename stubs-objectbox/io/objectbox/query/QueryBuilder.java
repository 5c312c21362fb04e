// Stand-in for io.objectbox.query.QueryBuilder of objectbox-java (pure-Java ObjectBox stand-in for
// Arm, where no native ObjectBox library is served): the conditions (all must hold) and the order
// that the project's stores use.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import io.objectbox.Box;
import io.objectbox.Property;

public class QueryBuilder<T> {
    public enum StringOrder {
        CASE_INSENSITIVE,
        CASE_SENSITIVE
    }

    private final Box<T> box;
    private final List<Predicate<Map<Integer, Object>>> conditions = new ArrayList<>();
    private Comparator<Map<Integer, Object>> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    /**
     * An absent value gives null; any stored Number is widened to long, and a non-numeric value
     * throws ClassCastException.
     */
    private static Long number(Map<Integer, Object> row, Property<?> property) {
        Object value = row.get(property.id);
        return value == null ? null : ((Number) value).longValue();
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        // A row without the property never matches, since Long.equals(null) is false.
        conditions.add(row -> Long.valueOf(value).equals(number(row, property)));
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        conditions.add(row -> {
            Object stored = row.get(property.id);
            // An absent value never matches. CASE_SENSITIVE uses equals; any other order compares
            // with equalsIgnoreCase.
            return stored != null && (order == StringOrder.CASE_SENSITIVE
                    ? stored.equals(value) : ((String) stored).equalsIgnoreCase(value));
        });
        return this;
    }

    public QueryBuilder<T> between(Property<T> property, long value1, long value2) {
        conditions.add(row -> {
            Long stored = number(row, property);
            // Both bounds are inclusive: between(p, 5, 10) keeps 5 and 10. Rows without the value
            // are left out.
            return stored != null && stored >= value1 && stored <= value2;
        });
        return this;
    }

    public QueryBuilder<T> order(Property<T> property) {
        // Ascending, with rows that lack the value first.
        return addOrder(Comparator.comparing(row -> number(row, property), Comparator.nullsFirst(Comparator.<Long>naturalOrder())));
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        // Descending, with rows that lack the value last.
        return addOrder(Comparator.comparing(row -> number(row, property), Comparator.nullsLast(Comparator.<Long>reverseOrder())));
    }

    private QueryBuilder<T> addOrder(Comparator<Map<Integer, Object>> comparator) {
        // Each later order only breaks ties left by the earlier ones.
        order = order == null ? comparator : order.thenComparing(comparator);
        return this;
    }

    public Query<T> build() {
        // The conditions are copied, so conditions added after build do not change this query.
        return new Query<>(box, new ArrayList<>(conditions), order);
    }
}
