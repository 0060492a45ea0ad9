// Stand-in for the interface Realm's annotation processor generates for com.priberex.sdk.models.LocationOffer:
// the realmGet$/realmSet$ accessors of its persisted fields, which the model implements.
package io.realm;

import com.priberex.sdk.models.OfferParams;

import java.util.Date;

public interface com_priberex_sdk_models_LocationOfferRealmProxyInterface {
    Date realmGet$endDate();
    void realmSet$endDate(Date endDate);
    String realmGet$endDateString();
    void realmSet$endDateString(String endDateString);
    Integer realmGet$id();
    void realmSet$id(Integer id);
    Integer realmGet$primarySponsor();
    void realmSet$primarySponsor(Integer primarySponsor);
    Date realmGet$startDate();
    void realmSet$startDate(Date startDate);
    String realmGet$startDateString();
    void realmSet$startDateString(String startDateString);
    OfferParams realmGet$templateParams();
    void realmSet$templateParams(OfferParams templateParams);
}
