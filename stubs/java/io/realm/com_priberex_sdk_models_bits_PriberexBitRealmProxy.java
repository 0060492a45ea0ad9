// Stand-in for the proxy class Realm's annotation processor generates for com.priberex.sdk.models.bits.PriberexBit: the type of a
// managed PriberexBit in the in-memory store. Its static members, called by PriberexRealmModuleMediator, hand
// each operation on to the store.
package io.realm;

import android.util.JsonReader;

import com.priberex.sdk.models.bits.PriberexBit;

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
 * Managed PriberexBit type for the store; unlike the proxy Realm generates, it overrides none of
 * PriberexBit's accessors and keeps no column info, so a managed instance holds its values in the
 * fields it inherits.
 */
public class com_priberex_sdk_models_bits_PriberexBitRealmProxy extends PriberexBit implements RealmObjectProxy {
    private transient ProxyState<PriberexBit> proxyState;

    com_priberex_sdk_models_bits_PriberexBitRealmProxy() {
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

    static final class PriberexBitColumnInfo extends ColumnInfo {
        PriberexBitColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("PriberexBit"));
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("PriberexBit", PriberexBit.class);
    }

    public static PriberexBitColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PriberexBitColumnInfo(schemaInfo);
    }

    /**
     * The import flags are ignored here, whereas Realm's proxy uses them when updating, for
     * example to skip unchanged fields.
     */
    public static PriberexBit copyOrUpdate(Realm realm, PriberexBitColumnInfo columnInfo, PriberexBit object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.store.copyOrUpdate(realm, columnInfo, object, update, cache);
    }

    public static PriberexBit createDetachedCopy(PriberexBit realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return ObjectStore.createDetachedCopy(realmObject, currentDepth, maxDepth, cache);
    }

    public static PriberexBit createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(PriberexBit.class), ObjectStore.fromJson(json.toString(), PriberexBit.class), update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static PriberexBit createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(PriberexBit.class), ObjectStore.fromJson(reader, PriberexBit.class), false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static long insert(Realm realm, PriberexBit object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(PriberexBit.class), object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, (PriberexBit) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, PriberexBit object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(PriberexBit.class), object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (PriberexBit) objects.next(), cache);
        }
    }
}
