// Stand-in for Realm's io.realm.RealmList: a plain list; the store copies its elements when the
// parent object is written or detached.
package io.realm;

import java.util.ArrayList;

/**
 * Extends ArrayList, not AbstractList like Realm's RealmList, and has no managed mode.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(0);
    }
}
