// Stand-in for Realm's io.realm.exceptions.RealmPrimaryKeyConstraintException: a plain insert met a
// stored object with the same primary key.
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RealmException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
