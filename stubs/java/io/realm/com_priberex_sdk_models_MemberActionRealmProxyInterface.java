// Stand-in for the interface Realm's annotation processor generates for com.priberex.sdk.models.MemberAction:
// the realmGet$/realmSet$ accessors of its persisted fields, which the model implements.
package io.realm;

public interface com_priberex_sdk_models_MemberActionRealmProxyInterface {
    Boolean realmGet$accepted();
    void realmSet$accepted(Boolean accepted);
    Integer realmGet$offerID();
    void realmSet$offerID(Integer offerID);
    Integer realmGet$rating();
    void realmSet$rating(Integer rating);
}
