// Stand-in for Realm's io.realm.internal.OsObjectSchemaInfo: the schema of one model class, read
// from the class itself (its non-static, non-transient fields without @Ignore, and the @PrimaryKey).
package io.realm.internal;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OsObjectSchemaInfo {
    private final String className;
    private final Class<? extends RealmModel> modelClass;
    private final List<Field> fields = new ArrayList<>();
    private Field primaryKey;

    /**
     * Built by reflection over the class's own declared fields, so inherited fields are never
     * read, whereas Realm's schema is given each property through a builder.
     */
    public OsObjectSchemaInfo(String className, Class<? extends RealmModel> modelClass) {
        this.className = className;
        this.modelClass = modelClass;
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isAnnotationPresent(Ignore.class)) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                primaryKey = field;
            }
        }
    }

    public String getClassName() {
        return className;
    }

    public Class<? extends RealmModel> getModelClass() {
        return modelClass;
    }

    public List<Field> getFields() {
        return Collections.unmodifiableList(fields);
    }

    public Field getPrimaryKey() {
        return primaryKey;
    }
}
