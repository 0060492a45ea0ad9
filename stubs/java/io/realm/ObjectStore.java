// Part of the Realm stand-in (no Realm counterpart): the in-memory tables behind one configuration path.
// The proxies' static members hand their work on to it; linked objects and lists are written through
// the mediator with their parent.
package io.realm;

import android.os.Handler;
import android.os.Looper;
import android.util.JsonReader;

import com.google.gson.Gson;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ObjectStore {
    private static final Map<String, ObjectStore> STORES = new HashMap<>();

    final RealmProxyMediator mediator;
    final RealmSchema schema;

    private final Map<Class<?>, LinkedHashMap<Object, RealmModel>> tables = new HashMap<>();
    private final Map<RealmResults<?>, Class<?>> observed = new IdentityHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private long nextObjectKey;
    private volatile long version;

    // What the open transaction changed, to commit or undo it.
    private Map<Class<?>, LinkedHashMap<Object, RealmModel>> tablesBefore;
    private Map<RealmModel, Object[]> fieldsBefore;
    private Set<Class<?>> changed;

    private ObjectStore(RealmProxyMediator mediator) {
        this.mediator = mediator;
        this.schema = new RealmSchema(mediator);
    }

    static synchronized ObjectStore forConfiguration(RealmConfiguration configuration) {
        ObjectStore store = STORES.get(configuration.getPath());
        if (store == null) {
            store = new ObjectStore(configuration.getSchemaMediator());
            STORES.put(configuration.getPath(), store);
        }
        return store;
    }

    long getVersion() {
        return version;
    }

    // ---- transactions

    void beginTransaction() {
        writeLock.lock();
        if (writeLock.getHoldCount() > 1) {
            writeLock.unlock();
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        tablesBefore = new HashMap<>();
        fieldsBefore = new IdentityHashMap<>();
        changed = new HashSet<>();
    }

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void requireTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void commitTransaction() {
        requireTransaction();
        Set<Class<?>> committed = changed;
        endTransaction();
        if (!committed.isEmpty()) {
            List<RealmResults<?>> toNotify = new ArrayList<>();
            synchronized (observed) {
                for (Map.Entry<RealmResults<?>, Class<?>> entry : observed.entrySet()) {
                    // Only results of a class whose own table changed are told. Realm also reports
                    // changes to linked objects.
                    if (committed.contains(entry.getValue())) {
                        toNotify.add(entry.getKey());
                    }
                }
            }
            if (!toNotify.isEmpty()) {
                // Listeners always run on the main looper, while Realm calls each one on the
                // looper thread where it was added.
                new Handler(Looper.getMainLooper()).post(() -> toNotify.forEach(RealmResults::notifyListeners));
            }
        }
    }

    void cancelTransaction() {
        requireTransaction();
        tables.putAll(tablesBefore);
        for (Map.Entry<RealmModel, Object[]> entry : fieldsBefore.entrySet()) {
            List<Field> fields = infoOf(entry.getKey()).getFields();
            for (int i = 0; i < fields.size(); i++) {
                write(fields.get(i), entry.getKey(), entry.getValue()[i]);
            }
        }
        version++;
        endTransaction();
    }

    private void endTransaction() {
        tablesBefore = null;
        fieldsBefore = null;
        changed = null;
        writeLock.unlock();
    }

    void observe(RealmResults<?> results, Class<?> clazz) {
        synchronized (observed) {
            observed.put(results, clazz);
        }
    }

    void unobserve(RealmResults<?> results) {
        synchronized (observed) {
            observed.remove(results);
        }
    }

    void unobserve(BaseRealm realm) {
        synchronized (observed) {
            observed.keySet().removeIf(results -> results.getRealm() == realm);
        }
    }

    // ---- reads

    List<RealmModel> rows(Class<?> clazz) {
        LinkedHashMap<Object, RealmModel> table = tables.get(clazz);
        return table == null ? Collections.emptyList() : new ArrayList<>(table.values());
    }

    // ---- writes (inside a transaction)

    /**
     * Writes object and everything it links to. With a primary key, update decides whether a stored
     * object with the same key is overwritten (true) or is an error (false); without one, a new
     * object is always added. Returns the managed object; an object already managed here is
     * returned as it is.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> E copyOrUpdate(Realm realm, ColumnInfo info, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        requireTransaction();
        if (isManagedHere(object)) {
            return object;
        }
        RealmObjectProxy cached = cache.get(object);
        if (cached != null) {
            return (E) cached;
        }
        Class<E> clazz = (Class<E>) info.getModelClass();
        LinkedHashMap<Object, RealmModel> table = tableForWrite(clazz);
        Field primaryKey = info.getPrimaryKey();
        Object key = primaryKey == null ? null : normalize(read(primaryKey, object));
        E target = primaryKey == null ? null : (E) table.get(key);
        if (target != null && !update) {
            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " in " + clazz.getSimpleName());
        }
        if (target == null) {
            long objectKey = ++nextObjectKey;
            target = mediator.newInstance(clazz, realm, () -> objectKey, info, false, Collections.<String>emptyList());
            table.put(primaryKey == null ? objectKey : key, target);
        } else if (!fieldsBefore.containsKey(target)) {
            List<Field> fields = info.getFields();
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = read(fields.get(i), target);
            }
            fieldsBefore.put(target, values);
        }
        cache.put(object, (RealmObjectProxy) target);
        for (Field field : info.getFields()) {
            write(field, target, copyValue(realm, read(field, object), update, cache));
        }
        touch(clazz);
        return target;
    }

    private Object copyValue(Realm realm, Object value, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (value instanceof RealmModel) {
            return mediator.copyOrUpdate(realm, (RealmModel) value, update, cache, EnumSet.noneOf(ImportFlag.class));
        }
        if (value instanceof RealmList) {
            RealmList<Object> copy = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                copy.add(copyValue(realm, element, update, cache));
            }
            return copy;
        }
        return value;
    }

    /**
     * The insert form of copyOrUpdate: the cache holds the object key of each object written.
     */
    long insert(Realm realm, ColumnInfo info, RealmModel object, boolean update, Map<RealmModel, Long> cache) {
        Long done = cache.get(object);
        if (done != null) {
            return done;
        }
        RealmModel managed = copyOrUpdate(realm, info, object, update, new HashMap<RealmModel, RealmObjectProxy>());
        long objectKey = ((RealmObjectProxy) managed).realmGet$proxyState().getRow$realm().getObjectKey();
        cache.put(object, objectKey);
        return objectKey;
    }

    void setValue(Class<?> clazz, List<? extends RealmModel> rows, String fieldName, Object value) {
        requireTransaction();
        tableForWrite(clazz);
        for (RealmModel row : rows) {
            ColumnInfo info = infoOf(row);
            for (Field field : info.getFields()) {
                if (field.getName().equals(fieldName)) {
                    if (!fieldsBefore.containsKey(row)) {
                        List<Field> fields = info.getFields();
                        Object[] values = new Object[fields.size()];
                        for (int i = 0; i < values.length; i++) {
                            values[i] = read(fields.get(i), row);
                        }
                        fieldsBefore.put(row, values);
                    }
                    write(field, row, value);
                }
            }
        }
        touch(clazz);
    }

    void delete(RealmModel managed) {
        requireTransaction();
        ColumnInfo info = infoOf(managed);
        Field primaryKey = info.getPrimaryKey();
        Object key = primaryKey != null ? normalize(read(primaryKey, managed))
                : ((RealmObjectProxy) managed).realmGet$proxyState().getRow$realm().getObjectKey();
        tableForWrite(info.getModelClass()).remove(key);
        touch(info.getModelClass());
    }

    void deleteAll() {
        requireTransaction();
        for (Class<?> clazz : new ArrayList<>(tables.keySet())) {
            tableForWrite(clazz).clear();
            touch(clazz);
        }
    }

    /**
     * Results read after this run their query again, inside the transaction as after it.
     */
    private void touch(Class<?> clazz) {
        changed.add(clazz);
        version++;
    }

    private LinkedHashMap<Object, RealmModel> tableForWrite(Class<?> clazz) {
        LinkedHashMap<Object, RealmModel> table = tables.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
        if (!tablesBefore.containsKey(clazz)) {
            tablesBefore.put(clazz, new LinkedHashMap<>(table));
        }
        return table;
    }

    private boolean isManagedHere(RealmModel object) {
        if (!(object instanceof RealmObjectProxy)) {
            return false;
        }
        BaseRealm owner = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
        return owner != null && owner.store == this;
    }

    // ---- detached copies

    /**
     * An unmanaged copy of a managed object, following links down to maxDepth. The cache maps each
     * managed object to its copy, so an object reached twice is copied once.
     */
    @SuppressWarnings("unchecked")
    static <E extends RealmModel> E createDetachedCopy(E managed, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (managed == null || currentDepth > maxDepth) {
            return null;
        }
        ColumnInfo info = infoOf(managed);
        RealmObjectProxy.CacheData<RealmModel> cached = cache.get(managed);
        E copy;
        if (cached != null) {
            if (currentDepth >= cached.minDepth) {
                return (E) cached.object;
            }
            copy = (E) cached.object;
            cached.minDepth = currentDepth;
        } else {
            copy = (E) newUnmanaged(info.getModelClass());
            cache.put(managed, new RealmObjectProxy.CacheData<>(currentDepth, copy));
        }
        for (Field field : info.getFields()) {
            write(field, copy, detachValue(read(field, managed), currentDepth, maxDepth, cache));
        }
        return copy;
    }

    private static Object detachValue(Object value, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (value instanceof RealmModel) {
            return createDetachedCopy((RealmModel) value, currentDepth + 1, maxDepth, cache);
        }
        if (value instanceof RealmList) {
            RealmList<Object> copy = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                if (element instanceof RealmModel && currentDepth == maxDepth) {
                    return null;
                }
                copy.add(detachValue(element, currentDepth, maxDepth, cache));
            }
            return copy;
        }
        return value;
    }

    private static RealmModel newUnmanaged(Class<? extends RealmModel> clazz) {
        try {
            Constructor<? extends RealmModel> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create an unmanaged " + clazz.getName(), e);
        }
    }

    // ---- JSON (read with the models' own Gson names)

    static <E extends RealmModel> E fromJson(String json, Class<E> clazz) {
        // Gson follows @SerializedName names. Realm's own JSON import matches keys to the field
        // names instead.
        return new Gson().fromJson(json, clazz);
    }

    static <E extends RealmModel> E fromJson(JsonReader reader, Class<E> clazz) throws IOException {
        return fromJson(String.valueOf(readJsonValue(reader)), clazz);
    }

    private static Object readJsonValue(JsonReader reader) throws IOException {
        try {
            switch (reader.peek()) {
                case BEGIN_OBJECT:
                    JSONObject object = new JSONObject();
                    reader.beginObject();
                    while (reader.hasNext()) {
                        object.put(reader.nextName(), readJsonValue(reader));
                    }
                    reader.endObject();
                    return object;
                case BEGIN_ARRAY:
                    JSONArray array = new JSONArray();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        array.put(readJsonValue(reader));
                    }
                    reader.endArray();
                    return array;
                case NUMBER:
                    return new BigDecimal(reader.nextString());
                case BOOLEAN:
                    return reader.nextBoolean();
                case NULL:
                    reader.nextNull();
                    return JSONObject.NULL;
                default:
                    return reader.nextString();
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    // ---- fields

    private static ColumnInfo infoOf(RealmModel managed) {
        return ((RealmObjectProxy) managed).realmGet$proxyState().getColumnInfo();
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whole numbers compare by value whatever their boxed type, as Realm's integer columns do.
     */
    private static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return value;
    }

    static boolean sameValue(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            Object a = normalize(stored);
            Object b = normalize(value);
            if (a instanceof Long && b instanceof Long) {
                return a.equals(b);
            }
            return ((Number) stored).doubleValue() == ((Number) value).doubleValue();
        }
        return stored == null ? value == null : stored.equals(value);
    }
}
