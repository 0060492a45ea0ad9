// Stand-in for Realm's io.realm.RealmQuery: conditions on the models' field names, all ANDed, run over
// the in-memory store's objects of one class.
package io.realm;

import io.realm.internal.ColumnInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final ColumnInfo columnInfo;
    private final List<Predicate<RealmModel>> conditions = new ArrayList<>();
    private String sortField;
    private long limit = -1;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.columnInfo = realm.getSchema().getColumnInfo(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return matching(fieldName, stored -> ObjectStore.sameValue(stored, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return matching(fieldName, stored -> ObjectStore.sameValue(stored, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return matching(fieldName, stored -> ObjectStore.sameValue(stored, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return matching(fieldName, stored -> ObjectStore.sameValue(stored, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return matching(fieldName, stored -> !ObjectStore.sameValue(stored, value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return matching(fieldName, stored -> Arrays.stream(values).anyMatch(value -> ObjectStore.sameValue(stored, value)));
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return matching(fieldName, stored -> Arrays.stream(values).anyMatch(value -> ObjectStore.sameValue(stored, value)));
    }

    /**
     * Conditions are ANDed anyway.
     */
    public RealmQuery<E> and() {
        return this;
    }

    /**
     * Ascending; null values sort first.
     */
    public RealmQuery<E> sort(String fieldName) {
        field(fieldName);
        this.sortField = fieldName;
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        this.limit = limit;
        return this;
    }

    public long count() {
        return evaluate().size();
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    Realm getRealm() {
        return realm;
    }

    Class<E> getModelClass() {
        return clazz;
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> rows = new ArrayList<>();
        for (RealmModel row : realm.store.rows(clazz)) {
            if (conditions.stream().allMatch(condition -> condition.test(row))) {
                rows.add((E) row);
            }
        }
        if (sortField != null) {
            Field field = field(sortField);
            rows.sort(Comparator.comparing(row -> (Comparable<Object>) ObjectStore.read(field, row), Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        // The limit always applies after the sort here, whereas Realm applies sort and limit in
        // the order they were called.
        if (limit > 0 && rows.size() > limit) {
            rows = new ArrayList<>(rows.subList(0, (int) limit));
        }
        return rows;
    }

    private RealmQuery<E> matching(String fieldName, Predicate<Object> test) {
        Field field = field(fieldName);
        conditions.add(row -> test.test(ObjectStore.read(field, row)));
        return this;
    }

    /**
     * Only a direct field name matches, so a dotted link path such as "owner.name" ends in the
     * IllegalArgumentException here, though Realm's RealmQuery accepts it.
     */
    private Field field(String fieldName) {
        for (Field field : columnInfo.getFields()) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
    }
}
