// Stand-in for Realm's io.realm.RealmChangeListener: told after a committed write changed its results.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
