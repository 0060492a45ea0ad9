// Stand-in for the proxy class Realm's annotation processor generates for com.priberex.sdk.models.CardDetails: the type of a
// managed CardDetails in the in-memory store. Its static members, called by PriberexRealmModuleMediator, hand
// each operation on to the store.
package io.realm;

import android.util.JsonReader;

import com.priberex.sdk.models.CardDetails;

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
 * Has no realmGet$ or realmSet$ overrides, unlike the generated proxy, whose accessors go to the
 * stored row; here the values sit in the fields inherited from CardDetails. The generated equals,
 * hashCode and toString are missing too, so CardDetails supplies them.
 */
public class com_priberex_sdk_models_CardDetailsRealmProxy extends CardDetails implements RealmObjectProxy {
    private transient ProxyState<CardDetails> proxyState;

    com_priberex_sdk_models_CardDetailsRealmProxy() {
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

    static final class CardDetailsColumnInfo extends ColumnInfo {
        CardDetailsColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("CardDetails"));
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("CardDetails", CardDetails.class);
    }

    public static CardDetailsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CardDetailsColumnInfo(schemaInfo);
    }

    /**
     * Ignores flags, whereas the generated copyOrUpdate acts on ImportFlag values such as
     * CHECK_SAME_VALUES_BEFORE_SET.
     */
    public static CardDetails copyOrUpdate(Realm realm, CardDetailsColumnInfo columnInfo, CardDetails object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.store.copyOrUpdate(realm, columnInfo, object, update, cache);
    }

    public static CardDetails createDetachedCopy(CardDetails realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return ObjectStore.createDetachedCopy(realmObject, currentDepth, maxDepth, cache);
    }

    public static CardDetails createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(CardDetails.class), ObjectStore.fromJson(json.toString(), CardDetails.class), update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static CardDetails createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return realm.store.copyOrUpdate(realm, realm.getSchema().getColumnInfo(CardDetails.class), ObjectStore.fromJson(reader, CardDetails.class), false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static long insert(Realm realm, CardDetails object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(CardDetails.class), object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, (CardDetails) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, CardDetails object, Map<RealmModel, Long> cache) {
        return realm.store.insert(realm, realm.getSchema().getColumnInfo(CardDetails.class), object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insertOrUpdate(realm, (CardDetails) objects.next(), cache);
        }
    }
}
