// Stand-in for Realm's io.realm.internal.Row: in the in-memory store a row is only its object key.
package io.realm.internal;

/**
 * Carries only the object key; Realm's Row also reads and writes column values.
 */
public interface Row {
    long getObjectKey();
}
