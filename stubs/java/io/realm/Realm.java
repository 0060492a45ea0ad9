// Stand-in for Realm's io.realm.Realm (the library ships only device native code): an in-memory object
// store per configuration path. Every write and copy goes through the configuration's module mediator
// and the proxy classes it names.
package io.realm;

import android.content.Context;

import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm extends BaseRealm {
    private static RealmConfiguration defaultConfiguration;

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /**
     * The first call for an application sets the default configuration (default.realm, no module);
     * later calls with the same application change nothing.
     */
    public static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (BaseRealm.applicationContext != appContext) {
            BaseRealm.applicationContext = appContext;
            // Unlike Realm, whose default configuration includes every model class, this
            // configuration has no module, so opening its store for the first time throws
            // IllegalStateException from getSchemaMediator.
            setDefaultConfiguration(new RealmConfiguration.Builder().build());
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(configuration);
    }

    /**
     * Runs the transaction and commits it; if it throws, every write it made is undone and the
     * exception is passed on.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public void insertOrUpdate(RealmModel object) {
        store.requireTransaction();
        store.mediator.insertOrUpdate(this, object, new HashMap<RealmModel, Long>());
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        // Realm throws IllegalArgumentException for an unmanaged or invalid object and checks that
        // the instance is open; this stub does neither.
        return store.mediator.createDetachedCopy(realmObject, Integer.MAX_VALUE, new HashMap<RealmModel, RealmObjectProxy.CacheData<RealmModel>>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache = new HashMap<>();
        for (E object : realmObjects) {
            copies.add(store.mediator.createDetachedCopy(object, Integer.MAX_VALUE, cache));
        }
        return copies;
    }

    RealmSchema getSchema() {
        return store.schema;
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
