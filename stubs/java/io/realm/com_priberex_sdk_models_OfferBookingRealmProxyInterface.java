// Stand-in for the interface Realm's annotation processor generates for com.priberex.sdk.models.OfferBooking:
// the realmGet$/realmSet$ accessors of its persisted fields, which the model implements.
package io.realm;

import com.priberex.sdk.models.ExtraData;

public interface com_priberex_sdk_models_OfferBookingRealmProxyInterface {
    Integer realmGet$appointmentID();
    void realmSet$appointmentID(Integer appointmentID);
    String realmGet$dateCreated();
    void realmSet$dateCreated(String dateCreated);
    String realmGet$dateUpdated();
    void realmSet$dateUpdated(String dateUpdated);
    String realmGet$endTime();
    void realmSet$endTime(String endTime);
    String realmGet$locationCode();
    void realmSet$locationCode(String locationCode);
    ExtraData realmGet$locationExtraData();
    void realmSet$locationExtraData(ExtraData locationExtraData);
    String realmGet$locationName();
    void realmSet$locationName(String locationName);
    String realmGet$memberID();
    void realmSet$memberID(String memberID);
    ExtraData realmGet$offerExtraData();
    void realmSet$offerExtraData(ExtraData offerExtraData);
    Integer realmGet$offerID();
    void realmSet$offerID(Integer offerID);
    String realmGet$offerName();
    void realmSet$offerName(String offerName);
    String realmGet$startTime();
    void realmSet$startTime(String startTime);
    String realmGet$status();
    void realmSet$status(String status);
}
