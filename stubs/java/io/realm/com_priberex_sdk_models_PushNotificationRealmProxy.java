// Stand-in for the proxy class Realm's annotation processor generates for com.priberex.sdk.models.PushNotification: the type of a
// managed PushNotification in the in-memory store. Its static members, called by PriberexRealmModuleMediator, hand
// each operation on to the store.
package io.realm;

import android.util.JsonReader;

import com.priberex.sdk.models.PushNotification;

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
 * Forwards each copy, JSON and insert call for PushNotification to the realm's in-memory store or
 * to ObjectStore. Unlike Realm's generated proxy, it overrides no field getters or setters, so
 * values stay in the plain PushNotification fields. Its copyOrUpdate also ignores the ImportFlag
 * set, which Realm's own proxy honours.
 */
public class com_priberex_sdk_models_PushNotificationRealmProxy extends PushNotification implements RealmObjectProxy {
    private transient ProxyState<PushNotification> proxyState;

    com_priberex_sdk_models_PushNotificationRealmProxy() {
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

    static final class PushNotificationColumnInfo extends ColumnInfo {
        PushNotificationColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("PushNotification"));
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("PushNotification", PushNotification.class);
    }

    public static PushNotificationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PushNotificationColumnInfo(schemaInfo);
    }

    public static PushNotification copyOrUpdate(Realm realm, PushNotificationColumnInfo columnInfo, PushNotification object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.store.copyOrUpdate(realm, columnInfo, object, update, cache);
    }

    public static PushNotification createDetachedCopy(PushNotification realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return ObjectStore.createDetachedCopy(realmObject, currentDepth, maxDepth, cache);
    }

    public static PushNotification createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(PushNotification.class), ObjectStore.fromJson(json.toString(), PushNotification.class), update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static PushNotification createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(PushNotification.class), ObjectStore.fromJson(reader, PushNotification.class), false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static long insert(Realm realm, PushNotification object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(PushNotification.class), object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, (PushNotification) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, PushNotification object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(PushNotification.class), object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (PushNotification) objects.next(), cache);
        }
    }
}
