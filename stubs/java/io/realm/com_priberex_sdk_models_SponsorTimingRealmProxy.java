// Stand-in for the proxy class Realm's annotation processor generates for com.priberex.sdk.models.SponsorTiming: the type of a
// managed SponsorTiming in the in-memory store. Its static members, called by PriberexRealmModuleMediator, hand
// each operation on to the store.
package io.realm;

import android.util.JsonReader;

import com.priberex.sdk.models.SponsorTiming;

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
 * Forwards each copy, JSON and insert call for SponsorTiming to the realm's in-memory store or to
 * ObjectStore. Unlike Realm's generated proxy, it overrides no field getters or setters, so values
 * stay in the plain SponsorTiming fields. Its copyOrUpdate also ignores the ImportFlag set, which
 * Realm's own proxy honours.
 */
public class com_priberex_sdk_models_SponsorTimingRealmProxy extends SponsorTiming implements RealmObjectProxy {
    private transient ProxyState<SponsorTiming> proxyState;

    com_priberex_sdk_models_SponsorTimingRealmProxy() {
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

    static final class SponsorTimingColumnInfo extends ColumnInfo {
        SponsorTimingColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("SponsorTiming"));
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("SponsorTiming", SponsorTiming.class);
    }

    public static SponsorTimingColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SponsorTimingColumnInfo(schemaInfo);
    }

    public static SponsorTiming copyOrUpdate(Realm realm, SponsorTimingColumnInfo columnInfo, SponsorTiming object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.store.copyOrUpdate(realm, columnInfo, object, update, cache);
    }

    public static SponsorTiming createDetachedCopy(SponsorTiming realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return ObjectStore.createDetachedCopy(realmObject, currentDepth, maxDepth, cache);
    }

    public static SponsorTiming createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(SponsorTiming.class), ObjectStore.fromJson(json.toString(), SponsorTiming.class), update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static SponsorTiming createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(SponsorTiming.class), ObjectStore.fromJson(reader, SponsorTiming.class), false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static long insert(Realm realm, SponsorTiming object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(SponsorTiming.class), object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, (SponsorTiming) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, SponsorTiming object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(SponsorTiming.class), object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (SponsorTiming) objects.next(), cache);
        }
    }
}
