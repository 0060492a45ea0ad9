// Stand-in for the proxy class Realm's annotation processor generates for com.priberex.sdk.models.CustomAttribute: the type of a
// managed CustomAttribute in the in-memory store. Its static members, called by PriberexRealmModuleMediator, hand
// each operation on to the store.
package io.realm;

import android.util.JsonReader;

import com.priberex.sdk.models.CustomAttribute;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The generated proxy overrides every realmGet$ and realmSet$ accessor to go through the stored
 * row; this class overrides none, so the fields inherited from CustomAttribute hold the values. It
 * also omits the generated equals, hashCode and toString, so CustomAttribute's versions apply.
 */
public class com_priberex_sdk_models_CustomAttributeRealmProxy extends CustomAttribute implements RealmObjectProxy {
    private transient ProxyState<CustomAttribute> proxyState;

    com_priberex_sdk_models_CustomAttributeRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public void realm$injectObjectContext() {
        if (proxyState == null) {
            proxyState = new ProxyState<>();
            proxyState.inject(BaseRealm.objectContext.get());
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    static final class CustomAttributeColumnInfo extends ColumnInfo {
        CustomAttributeColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("CustomAttribute"));
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("CustomAttribute", CustomAttribute.class);
    }

    public static CustomAttributeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CustomAttributeColumnInfo(schemaInfo);
    }

    /**
     * The flags argument is dropped; the generated copyOrUpdate reads ImportFlag values such as
     * CHECK_SAME_VALUES_BEFORE_SET.
     */
    public static CustomAttribute copyOrUpdate(Realm realm, CustomAttributeColumnInfo columnInfo, CustomAttribute object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.store.copyOrUpdate(realm, columnInfo, object, update, cache);
    }

    public static CustomAttribute createDetachedCopy(CustomAttribute realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return ObjectStore.createDetachedCopy(realmObject, currentDepth, maxDepth, cache);
    }

    public static CustomAttribute createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(CustomAttribute.class), ObjectStore.fromJson(json.toString(), CustomAttribute.class), update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static CustomAttribute createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(CustomAttribute.class), ObjectStore.fromJson(reader, CustomAttribute.class), false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static long insert(Realm realm, CustomAttribute object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(CustomAttribute.class), object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, (CustomAttribute) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, CustomAttribute object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(CustomAttribute.class), object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (CustomAttribute) objects.next(), cache);
        }
    }
}
