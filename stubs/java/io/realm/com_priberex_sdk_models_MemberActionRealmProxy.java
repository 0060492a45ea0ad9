// Stand-in for the proxy class Realm's annotation processor generates for com.priberex.sdk.models.MemberAction: the type of a
// managed MemberAction in the in-memory store. Its static members, called by PriberexRealmModuleMediator, hand
// each operation on to the store.
package io.realm;

import android.util.JsonReader;

import com.priberex.sdk.models.MemberAction;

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
 * Unlike the proxy class Realm generates, this stub overrides none of the model's
 * realmGet$/realmSet$ accessors, so reads and writes reach the MemberAction fields themselves
 * rather than a database row.
 */
public class com_priberex_sdk_models_MemberActionRealmProxy extends MemberAction implements RealmObjectProxy {
    private transient ProxyState<MemberAction> proxyState;

    com_priberex_sdk_models_MemberActionRealmProxy() {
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

    static final class MemberActionColumnInfo extends ColumnInfo {
        MemberActionColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("MemberAction"));
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("MemberAction", MemberAction.class);
    }

    public static MemberActionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MemberActionColumnInfo(schemaInfo);
    }

    /**
     * The flags argument is ignored in this stub; Realm's generated proxy passes the ImportFlag
     * set on to its copy or update, where CHECK_SAME_VALUES_BEFORE_SET skips writing unchanged
     * values.
     */
    public static MemberAction copyOrUpdate(Realm realm, MemberActionColumnInfo columnInfo, MemberAction object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.store.copyOrUpdate(realm, columnInfo, object, update, cache);
    }

    public static MemberAction createDetachedCopy(MemberAction realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return ObjectStore.createDetachedCopy(realmObject, currentDepth, maxDepth, cache);
    }

    public static MemberAction createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(MemberAction.class), ObjectStore.fromJson(json.toString(), MemberAction.class), update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static MemberAction createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(MemberAction.class), ObjectStore.fromJson(reader, MemberAction.class), false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static long insert(Realm realm, MemberAction object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(MemberAction.class), object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, (MemberAction) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, MemberAction object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(MemberAction.class), object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (MemberAction) objects.next(), cache);
        }
    }
}
