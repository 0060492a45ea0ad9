// Stand-in for Realm's io.realm.RealmModel: the marker of every class the store can keep.
package io.realm;

public interface RealmModel {
}
