// Stand-in for Realm's io.realm.exceptions.RealmException: the store's general error.
package io.realm.exceptions;

/**
 * Takes only a message; Realm's class also takes a cause.
 */
public class RealmException extends RuntimeException {
    public RealmException(String message) {
        super(message);
    }
}
