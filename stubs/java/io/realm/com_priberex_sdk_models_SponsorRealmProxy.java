// Stand-in for the proxy class Realm's annotation processor generates for com.priberex.sdk.models.Sponsor: the type of a
// managed Sponsor in the in-memory store. Its static members, called by PriberexRealmModuleMediator, hand
// each operation on to the store.
package io.realm;

import android.util.JsonReader;

import com.priberex.sdk.models.Sponsor;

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
 * Forwards each copy, JSON and insert call for Sponsor to the realm's in-memory store or to
 * ObjectStore. Unlike Realm's generated proxy, it overrides no field getters or setters, so values
 * stay in the plain Sponsor fields. Its copyOrUpdate also ignores the ImportFlag set, which
 * Realm's own proxy honours.
 */
public class com_priberex_sdk_models_SponsorRealmProxy extends Sponsor implements RealmObjectProxy {
    private transient ProxyState<Sponsor> proxyState;

    com_priberex_sdk_models_SponsorRealmProxy() {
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

    static final class SponsorColumnInfo extends ColumnInfo {
        SponsorColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("Sponsor"));
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("Sponsor", Sponsor.class);
    }

    public static SponsorColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SponsorColumnInfo(schemaInfo);
    }

    public static Sponsor copyOrUpdate(Realm realm, SponsorColumnInfo columnInfo, Sponsor object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.store.copyOrUpdate(realm, columnInfo, object, update, cache);
    }

    public static Sponsor createDetachedCopy(Sponsor realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return ObjectStore.createDetachedCopy(realmObject, currentDepth, maxDepth, cache);
    }

    public static Sponsor createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(Sponsor.class), ObjectStore.fromJson(json.toString(), Sponsor.class), update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static Sponsor createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(Sponsor.class), ObjectStore.fromJson(reader, Sponsor.class), false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static long insert(Realm realm, Sponsor object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(Sponsor.class), object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, (Sponsor) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, Sponsor object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(Sponsor.class), object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (Sponsor) objects.next(), cache);
        }
    }
}
