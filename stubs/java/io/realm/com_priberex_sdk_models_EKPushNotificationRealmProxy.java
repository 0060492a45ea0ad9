// Stand-in for the proxy class Realm's annotation processor generates for com.priberex.sdk.models.EKPushNotification: the type of a
// managed EKPushNotification in the in-memory store. Its static members, called by PriberexRealmModuleMediator, hand
// each operation on to the store.
package io.realm;

import android.util.JsonReader;

import com.priberex.sdk.models.EKPushNotification;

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
 * No realmGet$ or realmSet$ overrides exist here, while the generated proxy routes each accessor
 * to the stored row; values therefore live in the fields inherited from EKPushNotification. The
 * generated equals, hashCode and toString are also absent, so EKPushNotification's own are used.
 */
public class com_priberex_sdk_models_EKPushNotificationRealmProxy extends EKPushNotification implements RealmObjectProxy {
    private transient ProxyState<EKPushNotification> proxyState;

    com_priberex_sdk_models_EKPushNotificationRealmProxy() {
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

    static final class EKPushNotificationColumnInfo extends ColumnInfo {
        EKPushNotificationColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("EKPushNotification"));
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("EKPushNotification", EKPushNotification.class);
    }

    public static EKPushNotificationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new EKPushNotificationColumnInfo(schemaInfo);
    }

    /**
     * The flags argument is ignored, unlike the generated copyOrUpdate, which applies ImportFlag
     * values such as CHECK_SAME_VALUES_BEFORE_SET.
     */
    public static EKPushNotification copyOrUpdate(Realm realm, EKPushNotificationColumnInfo columnInfo, EKPushNotification object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.store.copyOrUpdate(realm, columnInfo, object, update, cache);
    }

    public static EKPushNotification createDetachedCopy(EKPushNotification realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return ObjectStore.createDetachedCopy(realmObject, currentDepth, maxDepth, cache);
    }

    public static EKPushNotification createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(EKPushNotification.class), ObjectStore.fromJson(json.toString(), EKPushNotification.class), update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static EKPushNotification createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(EKPushNotification.class), ObjectStore.fromJson(reader, EKPushNotification.class), false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static long insert(Realm realm, EKPushNotification object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(EKPushNotification.class), object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, (EKPushNotification) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, EKPushNotification object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(EKPushNotification.class), object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (EKPushNotification) objects.next(), cache);
        }
    }
}
