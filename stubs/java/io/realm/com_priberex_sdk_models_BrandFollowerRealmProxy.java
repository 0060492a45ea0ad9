// Stand-in for the proxy class Realm's annotation processor generates for com.priberex.sdk.models.BrandFollower: the type of a
// managed BrandFollower in the in-memory store. Its static members, called by PriberexRealmModuleMediator, hand
// each operation on to the store.
package io.realm;

import android.util.JsonReader;

import com.priberex.sdk.models.BrandFollower;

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
 * Declares no realmGet$ or realmSet$ accessor overrides, unlike the generated proxy, whose
 * accessors read and write the stored row; here the inherited fields hold the values. It also
 * lacks the generated equals, hashCode and toString, so those come from BrandFollower.
 */
public class com_priberex_sdk_models_BrandFollowerRealmProxy extends BrandFollower implements RealmObjectProxy {
    private transient ProxyState<BrandFollower> proxyState;

    com_priberex_sdk_models_BrandFollowerRealmProxy() {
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

    static final class BrandFollowerColumnInfo extends ColumnInfo {
        BrandFollowerColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("BrandFollower"));
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("BrandFollower", BrandFollower.class);
    }

    public static BrandFollowerColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BrandFollowerColumnInfo(schemaInfo);
    }

    /**
     * The flags argument is ignored here, while the generated copyOrUpdate honors ImportFlag
     * values such as CHECK_SAME_VALUES_BEFORE_SET.
     */
    public static BrandFollower copyOrUpdate(Realm realm, BrandFollowerColumnInfo columnInfo, BrandFollower object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.store.copyOrUpdate(realm, columnInfo, object, update, cache);
    }

    public static BrandFollower createDetachedCopy(BrandFollower realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return ObjectStore.createDetachedCopy(realmObject, currentDepth, maxDepth, cache);
    }

    public static BrandFollower createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(BrandFollower.class), ObjectStore.fromJson(json.toString(), BrandFollower.class), update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static BrandFollower createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(BrandFollower.class), ObjectStore.fromJson(reader, BrandFollower.class), false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static long insert(Realm realm, BrandFollower object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(BrandFollower.class), object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, (BrandFollower) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, BrandFollower object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(BrandFollower.class), object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (BrandFollower) objects.next(), cache);
        }
    }
}
