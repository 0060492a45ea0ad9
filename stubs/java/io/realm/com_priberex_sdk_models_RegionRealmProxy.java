// Stand-in for the proxy class Realm's annotation processor generates for com.priberex.sdk.models.Region: the type of a
// managed Region in the in-memory store. Its static members, called by PriberexRealmModuleMediator, hand
// each operation on to the store.
package io.realm;

import android.util.JsonReader;

import com.priberex.sdk.models.Region;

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
 * Forwards each copy, JSON and insert call for Region to the realm's in-memory store or to
 * ObjectStore. Unlike Realm's generated proxy, it overrides no field getters or setters, so values
 * stay in the plain Region fields. Its copyOrUpdate also ignores the ImportFlag set, which Realm's
 * own proxy honours.
 */
public class com_priberex_sdk_models_RegionRealmProxy extends Region implements RealmObjectProxy {
    private transient ProxyState<Region> proxyState;

    com_priberex_sdk_models_RegionRealmProxy() {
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

    static final class RegionColumnInfo extends ColumnInfo {
        RegionColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("Region"));
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("Region", Region.class);
    }

    public static RegionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RegionColumnInfo(schemaInfo);
    }

    public static Region copyOrUpdate(Realm realm, RegionColumnInfo columnInfo, Region object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.store.copyOrUpdate(realm, columnInfo, object, update, cache);
    }

    public static Region createDetachedCopy(Region realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return ObjectStore.createDetachedCopy(realmObject, currentDepth, maxDepth, cache);
    }

    public static Region createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(Region.class), ObjectStore.fromJson(json.toString(), Region.class), update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static Region createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(Region.class), ObjectStore.fromJson(reader, Region.class), false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static long insert(Realm realm, Region object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(Region.class), object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, (Region) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, Region object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(Region.class), object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (Region) objects.next(), cache);
        }
    }
}
