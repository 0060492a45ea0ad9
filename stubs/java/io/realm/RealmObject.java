// Stand-in for Realm's io.realm.RealmObject: base class of the models. It holds no state; a managed
// object is an instance of the model's proxy class kept by the in-memory store.
package io.realm;

/**
 * Declares no methods, unlike Realm's RealmObject, which offers isValid and deleteFromRealm.
 */
public abstract class RealmObject implements RealmModel {
}
