// Stand-in for Realm's io.realm.ProxyState: which realm, row and column info a managed proxy belongs to.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

public final class ProxyState<E extends RealmModel> {
    private BaseRealm realm;
    private Row row;
    private ColumnInfo columnInfo;

    public void inject(BaseRealm.RealmObjectContext context) {
        realm = context.getRealm();
        row = context.getRow();
        columnInfo = context.getColumnInfo();
    }

    public BaseRealm getRealm$realm() {
        return realm;
    }

    public Row getRow$realm() {
        return row;
    }

    ColumnInfo getColumnInfo() {
        return columnInfo;
    }
}
