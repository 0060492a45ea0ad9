// Stand-in for Realm's io.realm.internal.ColumnInfo: the persisted fields and primary key of one model
// class, as the store reads and writes them.
package io.realm.internal;

import io.realm.RealmModel;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Holds only its class's schema and no column keys, unlike Realm's.
 */
public abstract class ColumnInfo {
    private final OsObjectSchemaInfo schemaInfo;

    protected ColumnInfo(OsObjectSchemaInfo schemaInfo) {
        this.schemaInfo = schemaInfo;
    }

    public Class<? extends RealmModel> getModelClass() {
        return schemaInfo.getModelClass();
    }

    public List<Field> getFields() {
        return schemaInfo.getFields();
    }

    public Field getPrimaryKey() {
        return schemaInfo.getPrimaryKey();
    }
}
