// Stand-in for the proxy class Realm's annotation processor generates for com.priberex.sdk.models.OfferBooking: the type of a
// managed OfferBooking in the in-memory store. Its static members, called by PriberexRealmModuleMediator, hand
// each operation on to the store.
package io.realm;

import android.util.JsonReader;

import com.priberex.sdk.models.OfferBooking;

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

public class com_priberex_sdk_models_OfferBookingRealmProxy extends OfferBooking implements RealmObjectProxy {
    private transient ProxyState<OfferBooking> proxyState;

    com_priberex_sdk_models_OfferBookingRealmProxy() {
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

    /**
     * This stub's column info receives only the object schema and records no column for any field,
     * unlike Realm's generated ColumnInfo, which keeps one per persisted field.
     */
    static final class OfferBookingColumnInfo extends ColumnInfo {
        OfferBookingColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("OfferBooking"));
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("OfferBooking", OfferBooking.class);
    }

    public static OfferBookingColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OfferBookingColumnInfo(schemaInfo);
    }

    /**
     * The flags set is ignored here, whereas Realm's generated copyOrUpdate passes it on to the
     * object builder that writes the fields.
     */
    public static OfferBooking copyOrUpdate(Realm realm, OfferBookingColumnInfo columnInfo, OfferBooking object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.store.copyOrUpdate(realm, columnInfo, object, update, cache);
    }

    public static OfferBooking createDetachedCopy(OfferBooking realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return ObjectStore.createDetachedCopy(realmObject, currentDepth, maxDepth, cache);
    }

    /**
     * The object is built from the JSON text through ObjectStore.fromJson, while Realm's generated
     * method reads each field from the JSONObject.
     */
    public static OfferBooking createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(OfferBooking.class), ObjectStore.fromJson(json.toString(), OfferBooking.class), update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static OfferBooking createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(OfferBooking.class), ObjectStore.fromJson(reader, OfferBooking.class), false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static long insert(Realm realm, OfferBooking object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(OfferBooking.class), object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, (OfferBooking) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, OfferBooking object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(OfferBooking.class), object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (OfferBooking) objects.next(), cache);
        }
    }
}
