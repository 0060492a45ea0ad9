// Stand-in for the proxy class Realm's annotation processor generates for com.priberex.sdk.models.bits.BitHeader: the type of a
// managed BitHeader in the in-memory store. Its static members, called by PriberexRealmModuleMediator, hand
// each operation on to the store.
package io.realm;

import android.util.JsonReader;

import com.priberex.sdk.models.bits.BitHeader;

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
 * Managed BitHeader type for the store; unlike the proxy Realm generates, it overrides none of
 * BitHeader's accessors and keeps no column info, so a managed instance holds its values in the
 * fields it inherits.
 */
public class com_priberex_sdk_models_bits_BitHeaderRealmProxy extends BitHeader implements RealmObjectProxy {
    private transient ProxyState<BitHeader> proxyState;

    com_priberex_sdk_models_bits_BitHeaderRealmProxy() {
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

    static final class BitHeaderColumnInfo extends ColumnInfo {
        BitHeaderColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("BitHeader"));
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("BitHeader", BitHeader.class);
    }

    public static BitHeaderColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BitHeaderColumnInfo(schemaInfo);
    }

    /**
     * The import flags are ignored here, whereas Realm's proxy uses them when updating, for
     * example to skip unchanged fields.
     */
    public static BitHeader copyOrUpdate(Realm realm, BitHeaderColumnInfo columnInfo, BitHeader object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.store.copyOrUpdate(realm, columnInfo, object, update, cache);
    }

    public static BitHeader createDetachedCopy(BitHeader realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return ObjectStore.createDetachedCopy(realmObject, currentDepth, maxDepth, cache);
    }

    public static BitHeader createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(BitHeader.class), ObjectStore.fromJson(json.toString(), BitHeader.class), update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static BitHeader createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(BitHeader.class), ObjectStore.fromJson(reader, BitHeader.class), false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static long insert(Realm realm, BitHeader object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(BitHeader.class), object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, (BitHeader) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, BitHeader object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(BitHeader.class), object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (BitHeader) objects.next(), cache);
        }
    }
}
