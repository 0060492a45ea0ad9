// Stand-in for the proxy class Realm's annotation processor generates for com.priberex.sdk.models.ExternalPrivilegeResponse: the type of a
// managed ExternalPrivilegeResponse in the in-memory store. Its static members, called by PriberexRealmModuleMediator, hand
// each operation on to the store.
package io.realm;

import android.util.JsonReader;

import com.priberex.sdk.models.ExternalPrivilegeResponse;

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
 * Unlike the generated proxy, whose realmGet$ and realmSet$ overrides read and write the stored
 * row, this class declares no accessors, so values live in the fields inherited from
 * ExternalPrivilegeResponse. It also lacks the generated equals, hashCode and toString, leaving
 * those of ExternalPrivilegeResponse in effect.
 */
public class com_priberex_sdk_models_ExternalPrivilegeResponseRealmProxy extends ExternalPrivilegeResponse implements RealmObjectProxy {
    private transient ProxyState<ExternalPrivilegeResponse> proxyState;

    com_priberex_sdk_models_ExternalPrivilegeResponseRealmProxy() {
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

    static final class ExternalPrivilegeResponseColumnInfo extends ColumnInfo {
        ExternalPrivilegeResponseColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("ExternalPrivilegeResponse"));
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("ExternalPrivilegeResponse", ExternalPrivilegeResponse.class);
    }

    public static ExternalPrivilegeResponseColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ExternalPrivilegeResponseColumnInfo(schemaInfo);
    }

    /**
     * The flags set is passed nowhere, whereas the generated copyOrUpdate honors ImportFlag values
     * such as CHECK_SAME_VALUES_BEFORE_SET when it updates an existing object.
     */
    public static ExternalPrivilegeResponse copyOrUpdate(Realm realm, ExternalPrivilegeResponseColumnInfo columnInfo, ExternalPrivilegeResponse object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.store.copyOrUpdate(realm, columnInfo, object, update, cache);
    }

    public static ExternalPrivilegeResponse createDetachedCopy(ExternalPrivilegeResponse realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return ObjectStore.createDetachedCopy(realmObject, currentDepth, maxDepth, cache);
    }

    public static ExternalPrivilegeResponse createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(ExternalPrivilegeResponse.class), ObjectStore.fromJson(json.toString(), ExternalPrivilegeResponse.class), update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static ExternalPrivilegeResponse createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(ExternalPrivilegeResponse.class), ObjectStore.fromJson(reader, ExternalPrivilegeResponse.class), false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static long insert(Realm realm, ExternalPrivilegeResponse object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(ExternalPrivilegeResponse.class), object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, (ExternalPrivilegeResponse) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, ExternalPrivilegeResponse object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(ExternalPrivilegeResponse.class), object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (ExternalPrivilegeResponse) objects.next(), cache);
        }
    }
}
