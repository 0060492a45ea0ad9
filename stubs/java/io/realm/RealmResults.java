// Stand-in for Realm's io.realm.RealmResults: the result of a query, run again whenever the store has
// committed a write since, so it stays live; change listeners run on the main looper after such a commit.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private List<E> rows;
    private long version = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> rows() {
        query.getRealm().checkIfValid();
        ObjectStore store = query.getRealm().store;
        if (version != store.getVersion()) {
            version = store.getVersion();
            rows = query.evaluate();
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /**
     * Iterates over the rows as they are now, so deleting while iterating skips nothing.
     */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public void setValue(String fieldName, Object value) {
        query.getRealm().store.setValue(query.getModelClass(), new ArrayList<>(rows()), fieldName, value);
    }

    public boolean deleteAllFromRealm() {
        List<E> current = new ArrayList<>(rows());
        for (E row : current) {
            query.getRealm().store.delete(row);
        }
        return !current.isEmpty();
    }

    /**
     * Neither a null nor an already added listener is rejected here. Realm throws
     * IllegalArgumentException on null and keeps a single copy of a duplicate. Here a listener
     * added twice runs twice on each notification.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listeners.isEmpty()) {
            query.getRealm().store.observe(this, query.getModelClass());
        }
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            query.getRealm().store.unobserve(this);
        }
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        query.getRealm().store.unobserve(this);
    }

    Realm getRealm() {
        return query.getRealm();
    }

    void notifyListeners() {
        if (getRealm().isClosed()) {
            return;
        }
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }
}
