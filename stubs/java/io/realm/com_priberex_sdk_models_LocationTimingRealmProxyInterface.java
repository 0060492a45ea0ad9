// Stand-in for the interface Realm's annotation processor generates for com.priberex.sdk.models.LocationTiming:
// the realmGet$/realmSet$ accessors of its persisted fields, which the model implements.
package io.realm;

public interface com_priberex_sdk_models_LocationTimingRealmProxyInterface {
    String realmGet$closeTime();
    void realmSet$closeTime(String closeTime);
    Integer realmGet$day();
    void realmSet$day(Integer day);
    Integer realmGet$id();
    void realmSet$id(Integer id);
    String realmGet$openTime();
    void realmSet$openTime(String openTime);
}
