// Stand-in for Realm's io.realm.ImportFlag: passed through the mediator; the in-memory store always
// sets every field.
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
