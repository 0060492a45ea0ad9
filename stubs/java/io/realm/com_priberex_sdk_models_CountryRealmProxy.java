// Stand-in for the proxy class Realm's annotation processor generates for com.priberex.sdk.models.Country: the type of a
// managed Country in the in-memory store. Its static members, called by PriberexRealmModuleMediator, hand
// each operation on to the store.
package io.realm;

import android.util.JsonReader;

import com.priberex.sdk.models.Country;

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
 * Unlike the generated proxy, there are no realmGet$ or realmSet$ overrides reading and writing a
 * stored row, so values stay in the fields inherited from Country. The generated equals, hashCode
 * and toString are absent, leaving Country's own.
 */
public class com_priberex_sdk_models_CountryRealmProxy extends Country implements RealmObjectProxy {
    private transient ProxyState<Country> proxyState;

    com_priberex_sdk_models_CountryRealmProxy() {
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

    static final class CountryColumnInfo extends ColumnInfo {
        CountryColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("Country"));
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("Country", Country.class);
    }

    public static CountryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CountryColumnInfo(schemaInfo);
    }

    /**
     * The flags set goes unused, though the generated copyOrUpdate honors ImportFlag values such
     * as CHECK_SAME_VALUES_BEFORE_SET.
     */
    public static Country copyOrUpdate(Realm realm, CountryColumnInfo columnInfo, Country object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.store.copyOrUpdate(realm, columnInfo, object, update, cache);
    }

    public static Country createDetachedCopy(Country realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return ObjectStore.createDetachedCopy(realmObject, currentDepth, maxDepth, cache);
    }

    public static Country createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(Country.class), ObjectStore.fromJson(json.toString(), Country.class), update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static Country createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(Country.class), ObjectStore.fromJson(reader, Country.class), false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static long insert(Realm realm, Country object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(Country.class), object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, (Country) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, Country object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(Country.class), object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (Country) objects.next(), cache);
        }
    }
}
