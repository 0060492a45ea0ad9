/*
 * Routes each model operation that Realm asks of this module to the proxy class belonging to one
 * of 32 fixed model classes. Most methods settle on the model class, walk the same ordered chain
 * of equals tests, and forward their arguments to the matching proxy's static helper or
 * constructor, so the result or side effect comes from that proxy. isEmbedded and
 * getSimpleClassNameImpl answer from literals in the chain instead, and updateEmbeddedObject
 * throws for every known class. Any class outside the chain ends in the exception built by
 * getMissingProxyClassException. MODEL_CLASSES, filled once in the static initializer and wrapped
 * read-only, is the only field; newInstance alone touches outside state, filling the BaseRealm
 * object context before construction and clearing it afterwards.
 */
package io.realm;

import android.util.JsonReader;

import com.priberex.sdk.models.BrandFollower;
import com.priberex.sdk.models.CardDetails;
import com.priberex.sdk.models.Country;
import com.priberex.sdk.models.CustomAttribute;
import com.priberex.sdk.models.EKPushNotification;
import com.priberex.sdk.models.ExternalPrivilegeResponse;
import com.priberex.sdk.models.ExtraData;
import com.priberex.sdk.models.Location;
import com.priberex.sdk.models.LocationOffer;
import com.priberex.sdk.models.LocationTiming;
import com.priberex.sdk.models.LocationURLs;
import com.priberex.sdk.models.LookUp;
import com.priberex.sdk.models.MemberAction;
import com.priberex.sdk.models.MemberBalance;
import com.priberex.sdk.models.MemberDetails;
import com.priberex.sdk.models.Offer;
import com.priberex.sdk.models.OfferBooking;
import com.priberex.sdk.models.OfferParams;
import com.priberex.sdk.models.PendingPointsBalance;
import com.priberex.sdk.models.PointsExpiration;
import com.priberex.sdk.models.Privilege;
import com.priberex.sdk.models.Product;
import com.priberex.sdk.models.Promotion;
import com.priberex.sdk.models.PushNotification;
import com.priberex.sdk.models.Region;
import com.priberex.sdk.models.Sponsor;
import com.priberex.sdk.models.SponsorLocation;
import com.priberex.sdk.models.SponsorMiniModel;
import com.priberex.sdk.models.SponsorTiming;
import com.priberex.sdk.models.User;
import com.priberex.sdk.models.bits.BitHeader;
import com.priberex.sdk.models.bits.PriberexBit;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation carries no arguments, so nothing about which classes belong to the module is
 * declared here; that set is fixed by the equals chains, the schema map and MODEL_CLASSES below.
 */
@RealmModule(
)
class PriberexRealmModuleMediator extends RealmProxyMediator {
    /**
     * Assigned exactly once, in the static block at the end of the class, as an unmodifiable view
     * of a 32-entry HashSet. Being static final, it is shared by every instance and is already set
     * before any instance method can run.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    /**
     * Resolves the model class, fetches the column info the realm's schema holds for it, and
     * passes object, update flag, cache and import flags to that proxy's copyOrUpdate. This method
     * neither reads nor changes the cache or the flags; they reach the proxy exactly as the caller
     * gave them.
     */
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed object arrives as a proxy subclass that implements RealmObjectProxy, so its
        // superclass is the model class; an unmanaged object is a plain model instance, so
        // getClass already gives the model class. Example: a managed Country is a
        // CountryRealmProxy and resolves to Country, while new Country() resolves to Country
        // directly. A null obj fails the instanceof test and then throws NullPointerException at
        // getClass.
        Class<?> clazz = obj instanceof RealmObjectProxy ? obj.getClass().getSuperclass() : obj.getClass();
        // Classes are matched with equals, not instanceof, so only the exact model class hits a
        // branch; an unmanaged instance of a further subclass of a model falls through every test
        // to the exception. The first match returns, and the order of tests is the same in each
        // method here.
        if (clazz.equals(BrandFollower.class)) {
            // getColumnInfo returns the general ColumnInfo type, and the cast to
            // BrandFollowerColumnInfo matches the subtype createColumnInfo returns for
            // BrandFollower, so the two methods must keep naming the same proxy. clazz.cast checks
            // at run time that the proxy's result is a BrandFollower, and the (E) cast then only
            // adapts the static type to the caller's parameter.
            return (E) clazz.cast(com_priberex_sdk_models_BrandFollowerRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_BrandFollowerRealmProxy.BrandFollowerColumnInfo)realm.getSchema().getColumnInfo(BrandFollower.class), (BrandFollower)obj, update, cache, flags));
        } else if (clazz.equals(CardDetails.class)) {
            // The (CardDetails)obj cast cannot fail at this point, because the resolved class has
            // just been found equal to CardDetails, either as obj's own class or as its proxy's
            // superclass.
            return (E) clazz.cast(com_priberex_sdk_models_CardDetailsRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_CardDetailsRealmProxy.CardDetailsColumnInfo)realm.getSchema().getColumnInfo(CardDetails.class), (CardDetails)obj, update, cache, flags));
        } else if (clazz.equals(Country.class)) {
            // Each branch repeats the same shape with three names changed: the model class in the
            // test, the proxy class holding the static method, and that proxy's nested ColumnInfo
            // subtype used in the cast.
            return (E) clazz.cast(com_priberex_sdk_models_CountryRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_CountryRealmProxy.CountryColumnInfo)realm.getSchema().getColumnInfo(Country.class), (Country)obj, update, cache, flags));
        } else if (clazz.equals(CustomAttribute.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_CustomAttributeRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_CustomAttributeRealmProxy.CustomAttributeColumnInfo)realm.getSchema().getColumnInfo(CustomAttribute.class), (CustomAttribute)obj, update, cache, flags));
        } else if (clazz.equals(EKPushNotification.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_EKPushNotificationRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_EKPushNotificationRealmProxy.EKPushNotificationColumnInfo)realm.getSchema().getColumnInfo(EKPushNotification.class), (EKPushNotification)obj, update, cache, flags));
        } else if (clazz.equals(ExternalPrivilegeResponse.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_ExternalPrivilegeResponseRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_ExternalPrivilegeResponseRealmProxy.ExternalPrivilegeResponseColumnInfo)realm.getSchema().getColumnInfo(ExternalPrivilegeResponse.class), (ExternalPrivilegeResponse)obj, update, cache, flags));
        } else if (clazz.equals(ExtraData.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_ExtraDataRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_ExtraDataRealmProxy.ExtraDataColumnInfo)realm.getSchema().getColumnInfo(ExtraData.class), (ExtraData)obj, update, cache, flags));
        } else if (clazz.equals(Location.class)) {
            // Location and LocationOffer are separate classes and only equals decides between
            // them, so their order in this chain has no effect on which branch a given object
            // takes.
            return (E) clazz.cast(com_priberex_sdk_models_LocationRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_LocationRealmProxy.LocationColumnInfo)realm.getSchema().getColumnInfo(Location.class), (Location)obj, update, cache, flags));
        } else if (clazz.equals(LocationOffer.class)) {
            // A LocationOffer object never reaches the Location branch above, because the tests
            // compare Class objects and not names or prefixes.
            return (E) clazz.cast(com_priberex_sdk_models_LocationOfferRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_LocationOfferRealmProxy.LocationOfferColumnInfo)realm.getSchema().getColumnInfo(LocationOffer.class), (LocationOffer)obj, update, cache, flags));
        } else if (clazz.equals(LocationTiming.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_LocationTimingRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_LocationTimingRealmProxy.LocationTimingColumnInfo)realm.getSchema().getColumnInfo(LocationTiming.class), (LocationTiming)obj, update, cache, flags));
        } else if (clazz.equals(LocationURLs.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_LocationURLsRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_LocationURLsRealmProxy.LocationURLsColumnInfo)realm.getSchema().getColumnInfo(LocationURLs.class), (LocationURLs)obj, update, cache, flags));
        } else if (clazz.equals(LookUp.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_LookUpRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_LookUpRealmProxy.LookUpColumnInfo)realm.getSchema().getColumnInfo(LookUp.class), (LookUp)obj, update, cache, flags));
        } else if (clazz.equals(MemberAction.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_MemberActionRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_MemberActionRealmProxy.MemberActionColumnInfo)realm.getSchema().getColumnInfo(MemberAction.class), (MemberAction)obj, update, cache, flags));
        } else if (clazz.equals(MemberBalance.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_MemberBalanceRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_MemberBalanceRealmProxy.MemberBalanceColumnInfo)realm.getSchema().getColumnInfo(MemberBalance.class), (MemberBalance)obj, update, cache, flags));
        } else if (clazz.equals(MemberDetails.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_MemberDetailsRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_MemberDetailsRealmProxy.MemberDetailsColumnInfo)realm.getSchema().getColumnInfo(MemberDetails.class), (MemberDetails)obj, update, cache, flags));
        } else if (clazz.equals(Offer.class)) {
            // For a managed Offer the column info is looked up on the same realm the call
            // received, so an object is always written with the column layout of the target
            // realm's schema.
            return (E) clazz.cast(com_priberex_sdk_models_OfferRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_OfferRealmProxy.OfferColumnInfo)realm.getSchema().getColumnInfo(Offer.class), (Offer)obj, update, cache, flags));
        } else if (clazz.equals(OfferBooking.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_OfferBookingRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_OfferBookingRealmProxy.OfferBookingColumnInfo)realm.getSchema().getColumnInfo(OfferBooking.class), (OfferBooking)obj, update, cache, flags));
        } else if (clazz.equals(OfferParams.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_OfferParamsRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_OfferParamsRealmProxy.OfferParamsColumnInfo)realm.getSchema().getColumnInfo(OfferParams.class), (OfferParams)obj, update, cache, flags));
        } else if (clazz.equals(PendingPointsBalance.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_PendingPointsBalanceRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_PendingPointsBalanceRealmProxy.PendingPointsBalanceColumnInfo)realm.getSchema().getColumnInfo(PendingPointsBalance.class), (PendingPointsBalance)obj, update, cache, flags));
        } else if (clazz.equals(PointsExpiration.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_PointsExpirationRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_PointsExpirationRealmProxy.PointsExpirationColumnInfo)realm.getSchema().getColumnInfo(PointsExpiration.class), (PointsExpiration)obj, update, cache, flags));
        } else if (clazz.equals(Privilege.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_PrivilegeRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_PrivilegeRealmProxy.PrivilegeColumnInfo)realm.getSchema().getColumnInfo(Privilege.class), (Privilege)obj, update, cache, flags));
        } else if (clazz.equals(Product.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_ProductRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_ProductRealmProxy.ProductColumnInfo)realm.getSchema().getColumnInfo(Product.class), (Product)obj, update, cache, flags));
        } else if (clazz.equals(Promotion.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_PromotionRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_PromotionRealmProxy.PromotionColumnInfo)realm.getSchema().getColumnInfo(Promotion.class), (Promotion)obj, update, cache, flags));
        } else if (clazz.equals(PushNotification.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_PushNotificationRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_PushNotificationRealmProxy.PushNotificationColumnInfo)realm.getSchema().getColumnInfo(PushNotification.class), (PushNotification)obj, update, cache, flags));
        } else if (clazz.equals(Region.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_RegionRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_RegionRealmProxy.RegionColumnInfo)realm.getSchema().getColumnInfo(Region.class), (Region)obj, update, cache, flags));
        } else if (clazz.equals(Sponsor.class)) {
            // Sponsor, SponsorLocation, SponsorMiniModel and SponsorTiming share a prefix but are
            // four distinct classes; each has its own proxy and ColumnInfo subtype, and none can
            // be reached through another's branch.
            return (E) clazz.cast(com_priberex_sdk_models_SponsorRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_SponsorRealmProxy.SponsorColumnInfo)realm.getSchema().getColumnInfo(Sponsor.class), (Sponsor)obj, update, cache, flags));
        } else if (clazz.equals(SponsorLocation.class)) {
            // The realm's schema is asked for the column info on each call; nothing is kept in
            // this class between calls.
            return (E) clazz.cast(com_priberex_sdk_models_SponsorLocationRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_SponsorLocationRealmProxy.SponsorLocationColumnInfo)realm.getSchema().getColumnInfo(SponsorLocation.class), (SponsorLocation)obj, update, cache, flags));
        } else if (clazz.equals(SponsorMiniModel.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_SponsorMiniModelRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_SponsorMiniModelRealmProxy.SponsorMiniModelColumnInfo)realm.getSchema().getColumnInfo(SponsorMiniModel.class), (SponsorMiniModel)obj, update, cache, flags));
        } else if (clazz.equals(SponsorTiming.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_SponsorTimingRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_SponsorTimingRealmProxy.SponsorTimingColumnInfo)realm.getSchema().getColumnInfo(SponsorTiming.class), (SponsorTiming)obj, update, cache, flags));
        } else if (clazz.equals(User.class)) {
            // The update and cache arguments are passed in the same position for every model, so
            // the proxy for User sees exactly what a caller gave for any other class.
            return (E) clazz.cast(com_priberex_sdk_models_UserRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_UserRealmProxy.UserColumnInfo)realm.getSchema().getColumnInfo(User.class), (User)obj, update, cache, flags));
        } else if (clazz.equals(BitHeader.class)) {
            // For models in the bits subpackage the proxy's name gains an extra bits_ segment, as
            // in the bits_BitHeaderRealmProxy class here, while the model itself is still matched
            // by its Class object.
            return (E) clazz.cast(com_priberex_sdk_models_bits_BitHeaderRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_bits_BitHeaderRealmProxy.BitHeaderColumnInfo)realm.getSchema().getColumnInfo(BitHeader.class), (BitHeader)obj, update, cache, flags));
        } else if (clazz.equals(PriberexBit.class)) {
            // Last model in the chain; anything resolved to a class other than these 32 moves on
            // to the else branch.
            return (E) clazz.cast(com_priberex_sdk_models_bits_PriberexBitRealmProxy.copyOrUpdate(realm, (com_priberex_sdk_models_bits_PriberexBitRealmProxy.PriberexBitColumnInfo)realm.getSchema().getColumnInfo(PriberexBit.class), (PriberexBit)obj, update, cache, flags));
        } else {
            // getMissingProxyClassException returns the exception rather than throwing it, so the
            // throw is written here. It is reached for any resolved class that is not one of the
            // 32, for example an unmanaged subclass of a model.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds the column info for one model from the given schema info by delegating to that
     * proxy's static createColumnInfo. The subtype returned for each class is the same one
     * copyOrUpdate casts the schema's column info to, so the proxy named in a branch here must
     * match the proxy named for that class there.
     */
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The inherited checkClass runs before any equals test, so it applies on every path
        // through this method, including the one that ends in the missing-proxy exception.
        checkClass(clazz);
        if (clazz.equals(BrandFollower.class)) {
            // Unlike copyOrUpdate there is no object to inspect, so the class is taken as given; a
            // proxy class passed here would match no branch because the tests compare exact model
            // classes.
            return com_priberex_sdk_models_BrandFollowerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CardDetails.class)) {
            return com_priberex_sdk_models_CardDetailsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Country.class)) {
            return com_priberex_sdk_models_CountryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CustomAttribute.class)) {
            return com_priberex_sdk_models_CustomAttributeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EKPushNotification.class)) {
            return com_priberex_sdk_models_EKPushNotificationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ExternalPrivilegeResponse.class)) {
            return com_priberex_sdk_models_ExternalPrivilegeResponseRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ExtraData.class)) {
            return com_priberex_sdk_models_ExtraDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Location.class)) {
            // The schemaInfo argument is handed on unchanged; this method only chooses which proxy
            // reads it.
            return com_priberex_sdk_models_LocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LocationOffer.class)) {
            return com_priberex_sdk_models_LocationOfferRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LocationTiming.class)) {
            return com_priberex_sdk_models_LocationTimingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LocationURLs.class)) {
            return com_priberex_sdk_models_LocationURLsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LookUp.class)) {
            return com_priberex_sdk_models_LookUpRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MemberAction.class)) {
            return com_priberex_sdk_models_MemberActionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MemberBalance.class)) {
            return com_priberex_sdk_models_MemberBalanceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MemberDetails.class)) {
            return com_priberex_sdk_models_MemberDetailsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Offer.class)) {
            return com_priberex_sdk_models_OfferRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(OfferBooking.class)) {
            return com_priberex_sdk_models_OfferBookingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(OfferParams.class)) {
            return com_priberex_sdk_models_OfferParamsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PendingPointsBalance.class)) {
            return com_priberex_sdk_models_PendingPointsBalanceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PointsExpiration.class)) {
            return com_priberex_sdk_models_PointsExpirationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Privilege.class)) {
            return com_priberex_sdk_models_PrivilegeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Product.class)) {
            return com_priberex_sdk_models_ProductRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Promotion.class)) {
            return com_priberex_sdk_models_PromotionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PushNotification.class)) {
            return com_priberex_sdk_models_PushNotificationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Region.class)) {
            return com_priberex_sdk_models_RegionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Sponsor.class)) {
            // Sponsor gets its own column info even though three other models share its prefix;
            // each proxy builds the layout for its own class only.
            return com_priberex_sdk_models_SponsorRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SponsorLocation.class)) {
            return com_priberex_sdk_models_SponsorLocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SponsorMiniModel.class)) {
            return com_priberex_sdk_models_SponsorMiniModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SponsorTiming.class)) {
            return com_priberex_sdk_models_SponsorTimingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(User.class)) {
            return com_priberex_sdk_models_UserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BitHeader.class)) {
            // BitHeader's column info comes from the bits proxy, so a schema holding both bits
            // models produces two separate ColumnInfo objects, one per model.
            return com_priberex_sdk_models_bits_BitHeaderRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PriberexBit.class)) {
            // PriberexBit is the last class tested here, as in every other chain in this class.
            return com_priberex_sdk_models_bits_PriberexBitRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only when checkClass has accepted clazz yet no branch matched it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds an unmanaged copy of a managed object through the proxy's createDetachedCopy, limited
     * by maxDepth. The literal 0 is passed as the current depth of the object handed in, alongside
     * the caller's maxDepth, and the cache maps source objects to CacheData and is handed on
     * untouched for the proxy to use.
     */
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike copyOrUpdate, the superclass is taken without an instanceof test, so the object
        // is expected to be a managed proxy. A plain model instance resolves to its own
        // superclass, which matches a branch only if that superclass is itself one of the 32
        // models; otherwise the call ends in the exception.
        Class<?> superclass = realmObject.getClass().getSuperclass();
        if (superclass.equals(BrandFollower.class)) {
            // Worked case: a managed BrandFollower arrives as its BrandFollowerRealmProxy
            // subclass, getSuperclass gives BrandFollower, this branch matches, and the detached
            // copy comes back cast to BrandFollower.
            return (E) superclass.cast(com_priberex_sdk_models_BrandFollowerRealmProxy.createDetachedCopy((BrandFollower)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(CardDetails.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_CardDetailsRealmProxy.createDetachedCopy((CardDetails)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(Country.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_CountryRealmProxy.createDetachedCopy((Country)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(CustomAttribute.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_CustomAttributeRealmProxy.createDetachedCopy((CustomAttribute)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(EKPushNotification.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_EKPushNotificationRealmProxy.createDetachedCopy((EKPushNotification)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(ExternalPrivilegeResponse.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_ExternalPrivilegeResponseRealmProxy.createDetachedCopy((ExternalPrivilegeResponse)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(ExtraData.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_ExtraDataRealmProxy.createDetachedCopy((ExtraData)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(Location.class)) {
            // The (Location)realmObject cast holds because a proxy subclass is an instance of its
            // superclass, and that superclass has just tested equal to Location.
            return (E) superclass.cast(com_priberex_sdk_models_LocationRealmProxy.createDetachedCopy((Location)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(LocationOffer.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_LocationOfferRealmProxy.createDetachedCopy((LocationOffer)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(LocationTiming.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_LocationTimingRealmProxy.createDetachedCopy((LocationTiming)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(LocationURLs.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_LocationURLsRealmProxy.createDetachedCopy((LocationURLs)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(LookUp.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_LookUpRealmProxy.createDetachedCopy((LookUp)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(MemberAction.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_MemberActionRealmProxy.createDetachedCopy((MemberAction)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(MemberBalance.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_MemberBalanceRealmProxy.createDetachedCopy((MemberBalance)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(MemberDetails.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_MemberDetailsRealmProxy.createDetachedCopy((MemberDetails)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(Offer.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_OfferRealmProxy.createDetachedCopy((Offer)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(OfferBooking.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_OfferBookingRealmProxy.createDetachedCopy((OfferBooking)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(OfferParams.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_OfferParamsRealmProxy.createDetachedCopy((OfferParams)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(PendingPointsBalance.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_PendingPointsBalanceRealmProxy.createDetachedCopy((PendingPointsBalance)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(PointsExpiration.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_PointsExpirationRealmProxy.createDetachedCopy((PointsExpiration)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(Privilege.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_PrivilegeRealmProxy.createDetachedCopy((Privilege)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(Product.class)) {
            // Every branch passes the same starting depth of 0, so the depth budget always starts
            // fresh for the object given to this method, whatever its class.
            return (E) superclass.cast(com_priberex_sdk_models_ProductRealmProxy.createDetachedCopy((Product)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(Promotion.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_PromotionRealmProxy.createDetachedCopy((Promotion)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(PushNotification.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_PushNotificationRealmProxy.createDetachedCopy((PushNotification)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(Region.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_RegionRealmProxy.createDetachedCopy((Region)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(Sponsor.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_SponsorRealmProxy.createDetachedCopy((Sponsor)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(SponsorLocation.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_SponsorLocationRealmProxy.createDetachedCopy((SponsorLocation)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(SponsorMiniModel.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_SponsorMiniModelRealmProxy.createDetachedCopy((SponsorMiniModel)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(SponsorTiming.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_SponsorTimingRealmProxy.createDetachedCopy((SponsorTiming)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(User.class)) {
            // The cache argument keeps its CacheData value type end to end; this method neither
            // creates nor inspects entries.
            return (E) superclass.cast(com_priberex_sdk_models_UserRealmProxy.createDetachedCopy((User)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(BitHeader.class)) {
            // The bits models are copied through their own proxies just like the rest; nothing
            // here treats the subpackage differently.
            return (E) superclass.cast(com_priberex_sdk_models_bits_BitHeaderRealmProxy.createDetachedCopy((BitHeader)realmObject, 0, maxDepth, cache));
        } else if (superclass.equals(PriberexBit.class)) {
            return (E) superclass.cast(com_priberex_sdk_models_bits_PriberexBitRealmProxy.createDetachedCopy((PriberexBit)realmObject, 0, maxDepth, cache));
        } else {
            // The class passed to the exception is the superclass, so the message names whatever
            // the object's parent class was, not the object's own class.
            throw getMissingProxyClassException(superclass);
        }
    }

    /**
     * Creates an object from a JSONObject through the proxy's static method of the same name, with
     * the update flag passed straight through. A JSONException raised by the proxy is not caught
     * here and reaches the caller. Note the argument order: realm comes after clazz here but first
     * in the proxy call.
     */
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        // Here the class is given by the caller, not read from an object, so checkClass is the
        // only screening before the equals chain.
        checkClass(clazz);
        if (clazz.equals(BrandFollower.class)) {
            // The proxy returns its result typed as the model; clazz.cast confirms it is an
            // instance of the requested class before the unchecked (E) cast.
            return (E) clazz.cast(com_priberex_sdk_models_BrandFollowerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CardDetails.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_CardDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Country.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_CountryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CustomAttribute.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_CustomAttributeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EKPushNotification.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_EKPushNotificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ExternalPrivilegeResponse.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_ExternalPrivilegeResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ExtraData.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_ExtraDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Location.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_LocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LocationOffer.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_LocationOfferRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LocationTiming.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_LocationTimingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LocationURLs.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_LocationURLsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LookUp.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_LookUpRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MemberAction.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_MemberActionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MemberBalance.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_MemberBalanceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MemberDetails.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_MemberDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Offer.class)) {
            // For Offer, as for each model, the same json object and update flag reach the proxy;
            // this method does not read any field of the JSON itself.
            return (E) clazz.cast(com_priberex_sdk_models_OfferRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OfferBooking.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_OfferBookingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OfferParams.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_OfferParamsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PendingPointsBalance.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_PendingPointsBalanceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PointsExpiration.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_PointsExpirationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Privilege.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_PrivilegeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Product.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_ProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Promotion.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_PromotionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PushNotification.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_PushNotificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Region.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_RegionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Sponsor.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_SponsorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SponsorLocation.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_SponsorLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SponsorMiniModel.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_SponsorMiniModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SponsorTiming.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_SponsorTimingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(User.class)) {
            // The realm argument is handed on unchanged; whether the call needs an open write
            // transaction is left to the proxy and the realm.
            return (E) clazz.cast(com_priberex_sdk_models_UserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BitHeader.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_bits_BitHeaderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PriberexBit.class)) {
            // Last branch; with update and json unchanged, the bits model is parsed by its own
            // proxy like any other.
            return (E) clazz.cast(com_priberex_sdk_models_bits_PriberexBitRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Unknown classes fail before any JSON is read, so a rejected class never consumes or
            // changes the JSONObject.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object from a JsonReader stream through the proxy. There is no update flag in this
     * path, and an IOException from the reader propagates unchanged. The reader is not advanced by
     * this method; any reading is done inside the proxy call.
     */
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        // Because checkClass and the equals chain run before the proxy is called, a rejected class
        // leaves the reader at the position the caller gave.
        checkClass(clazz);
        if (clazz.equals(BrandFollower.class)) {
            // The stream variant takes only realm and reader, so each proxy here decides for
            // itself how to read the next value from the stream.
            return (E) clazz.cast(com_priberex_sdk_models_BrandFollowerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CardDetails.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_CardDetailsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Country.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_CountryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CustomAttribute.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_CustomAttributeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EKPushNotification.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_EKPushNotificationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ExternalPrivilegeResponse.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_ExternalPrivilegeResponseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ExtraData.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_ExtraDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Location.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_LocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LocationOffer.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_LocationOfferRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LocationTiming.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_LocationTimingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LocationURLs.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_LocationURLsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LookUp.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_LookUpRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MemberAction.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_MemberActionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MemberBalance.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_MemberBalanceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MemberDetails.class)) {
            // The same JsonReader goes to the MemberDetails proxy as given; position and state
            // after return depend on that proxy.
            return (E) clazz.cast(com_priberex_sdk_models_MemberDetailsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Offer.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_OfferRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OfferBooking.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_OfferBookingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OfferParams.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_OfferParamsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PendingPointsBalance.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_PendingPointsBalanceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PointsExpiration.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_PointsExpirationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Privilege.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_PrivilegeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Product.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_ProductRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Promotion.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_PromotionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PushNotification.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_PushNotificationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Region.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_RegionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Sponsor.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_SponsorRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SponsorLocation.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_SponsorLocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SponsorMiniModel.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_SponsorMiniModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SponsorTiming.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_SponsorTimingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(User.class)) {
            // For User the stream is read exactly as for the other models; the branch only selects
            // the proxy.
            return (E) clazz.cast(com_priberex_sdk_models_UserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BitHeader.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_bits_BitHeaderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PriberexBit.class)) {
            return (E) clazz.cast(com_priberex_sdk_models_bits_PriberexBitRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Thrown before the reader is touched, so a caller can still use the stream after this
            // exception.
            throw getMissingProxyClassException(clazz);
        }
    }

    @SuppressWarnings("cast")
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // 32 is only the initial capacity, matching the number of puts below; it is a sizing hint,
        // not a limit.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(32);
        // The keys here must be the same 32 classes as MODEL_CLASSES, since both describe this
        // module's models; a class put here without an add in the static block, or the reverse,
        // would make the two lists disagree.
        map.put(BrandFollower.class, com_priberex_sdk_models_BrandFollowerRealmProxy.getExpectedObjectSchemaInfo());
        map.put(CardDetails.class, com_priberex_sdk_models_CardDetailsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Country.class, com_priberex_sdk_models_CountryRealmProxy.getExpectedObjectSchemaInfo());
        map.put(CustomAttribute.class, com_priberex_sdk_models_CustomAttributeRealmProxy.getExpectedObjectSchemaInfo());
        map.put(EKPushNotification.class, com_priberex_sdk_models_EKPushNotificationRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ExternalPrivilegeResponse.class, com_priberex_sdk_models_ExternalPrivilegeResponseRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ExtraData.class, com_priberex_sdk_models_ExtraDataRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Location.class, com_priberex_sdk_models_LocationRealmProxy.getExpectedObjectSchemaInfo());
        map.put(LocationOffer.class, com_priberex_sdk_models_LocationOfferRealmProxy.getExpectedObjectSchemaInfo());
        map.put(LocationTiming.class, com_priberex_sdk_models_LocationTimingRealmProxy.getExpectedObjectSchemaInfo());
        map.put(LocationURLs.class, com_priberex_sdk_models_LocationURLsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(LookUp.class, com_priberex_sdk_models_LookUpRealmProxy.getExpectedObjectSchemaInfo());
        map.put(MemberAction.class, com_priberex_sdk_models_MemberActionRealmProxy.getExpectedObjectSchemaInfo());
        map.put(MemberBalance.class, com_priberex_sdk_models_MemberBalanceRealmProxy.getExpectedObjectSchemaInfo());
        map.put(MemberDetails.class, com_priberex_sdk_models_MemberDetailsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Offer.class, com_priberex_sdk_models_OfferRealmProxy.getExpectedObjectSchemaInfo());
        map.put(OfferBooking.class, com_priberex_sdk_models_OfferBookingRealmProxy.getExpectedObjectSchemaInfo());
        map.put(OfferParams.class, com_priberex_sdk_models_OfferParamsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(PendingPointsBalance.class, com_priberex_sdk_models_PendingPointsBalanceRealmProxy.getExpectedObjectSchemaInfo());
        map.put(PointsExpiration.class, com_priberex_sdk_models_PointsExpirationRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Privilege.class, com_priberex_sdk_models_PrivilegeRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Product.class, com_priberex_sdk_models_ProductRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Promotion.class, com_priberex_sdk_models_PromotionRealmProxy.getExpectedObjectSchemaInfo());
        map.put(PushNotification.class, com_priberex_sdk_models_PushNotificationRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Region.class, com_priberex_sdk_models_RegionRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Sponsor.class, com_priberex_sdk_models_SponsorRealmProxy.getExpectedObjectSchemaInfo());
        map.put(SponsorLocation.class, com_priberex_sdk_models_SponsorLocationRealmProxy.getExpectedObjectSchemaInfo());
        map.put(SponsorMiniModel.class, com_priberex_sdk_models_SponsorMiniModelRealmProxy.getExpectedObjectSchemaInfo());
        map.put(SponsorTiming.class, com_priberex_sdk_models_SponsorTimingRealmProxy.getExpectedObjectSchemaInfo());
        map.put(User.class, com_priberex_sdk_models_UserRealmProxy.getExpectedObjectSchemaInfo());
        // Keys are model classes, so the bits models are listed by their Class objects, with no
        // subpackage handling needed.
        map.put(BitHeader.class, com_priberex_sdk_models_bits_BitHeaderRealmProxy.getExpectedObjectSchemaInfo());
        map.put(PriberexBit.class, com_priberex_sdk_models_bits_PriberexBitRealmProxy.getExpectedObjectSchemaInfo());
        // The map returned is mutable and owned by the caller; changes to it do not affect later
        // calls, which build their own.
        return map;
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy, so every caller sees the same
     * object.
     */
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Any attempt to add or remove through this set throws UnsupportedOperationException,
        // which keeps the module's class list fixed after class loading.
        return MODEL_CLASSES;
    }

    /**
     * Maps each model class to the bare simple-name string reported for it, without a package
     * prefix. The strings are literals, so renaming a model class does not change what this
     * returns unless the matching literal is edited too.
     */
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // The same inherited checkClass gate as the other class-taking methods runs before any
        // string is chosen.
        checkClass(clazz);
        if (clazz.equals(BrandFollower.class)) {
            // The returned text equals BrandFollower's simple name; because it is a literal, it is
            // not computed from the Class object.
            return "BrandFollower";
        } else if (clazz.equals(CardDetails.class)) {
            return "CardDetails";
        } else if (clazz.equals(Country.class)) {
            return "Country";
        } else if (clazz.equals(CustomAttribute.class)) {
            return "CustomAttribute";
        } else if (clazz.equals(EKPushNotification.class)) {
            return "EKPushNotification";
        } else if (clazz.equals(ExternalPrivilegeResponse.class)) {
            return "ExternalPrivilegeResponse";
        } else if (clazz.equals(ExtraData.class)) {
            return "ExtraData";
        } else if (clazz.equals(Location.class)) {
            // Location and LocationOffer get different strings, so no two of the 32 classes share
            // a name here.
            return "Location";
        } else if (clazz.equals(LocationOffer.class)) {
            return "LocationOffer";
        } else if (clazz.equals(LocationTiming.class)) {
            return "LocationTiming";
        } else if (clazz.equals(LocationURLs.class)) {
            return "LocationURLs";
        } else if (clazz.equals(LookUp.class)) {
            return "LookUp";
        } else if (clazz.equals(MemberAction.class)) {
            return "MemberAction";
        } else if (clazz.equals(MemberBalance.class)) {
            return "MemberBalance";
        } else if (clazz.equals(MemberDetails.class)) {
            return "MemberDetails";
        } else if (clazz.equals(Offer.class)) {
            return "Offer";
        } else if (clazz.equals(OfferBooking.class)) {
            return "OfferBooking";
        } else if (clazz.equals(OfferParams.class)) {
            return "OfferParams";
        } else if (clazz.equals(PendingPointsBalance.class)) {
            return "PendingPointsBalance";
        } else if (clazz.equals(PointsExpiration.class)) {
            return "PointsExpiration";
        } else if (clazz.equals(Privilege.class)) {
            return "Privilege";
        } else if (clazz.equals(Product.class)) {
            return "Product";
        } else if (clazz.equals(Promotion.class)) {
            return "Promotion";
        } else if (clazz.equals(PushNotification.class)) {
            return "PushNotification";
        } else if (clazz.equals(Region.class)) {
            return "Region";
        } else if (clazz.equals(Sponsor.class)) {
            return "Sponsor";
        } else if (clazz.equals(SponsorLocation.class)) {
            return "SponsorLocation";
        } else if (clazz.equals(SponsorMiniModel.class)) {
            return "SponsorMiniModel";
        } else if (clazz.equals(SponsorTiming.class)) {
            return "SponsorTiming";
        } else if (clazz.equals(User.class)) {
            return "User";
        } else if (clazz.equals(BitHeader.class)) {
            // BitHeader reports only its simple name; the qualified form with the bits subpackage
            // appears only in updateEmbeddedObject's messages.
            return "BitHeader";
        } else if (clazz.equals(PriberexBit.class)) {
            // PriberexBit and BitHeader sit in the bits subpackage, yet they are named here without
            // it, like every other model.
            return "PriberexBit";
        } else {
            // Reached only for a class checkClass let through that is not one of the 32.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through the proxy's insert, resolving the class exactly as copyOrUpdate
     * does. Nothing is returned; the cache map, keyed by model object with Long values, is not
     * read or changed by this method and goes to the proxy as given.
     */
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A managed object resolves to its proxy's superclass and a plain instance to its own
        // class; a null object throws NullPointerException at getClass.
        Class<?> clazz = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
        if (clazz.equals(BrandFollower.class)) {
            // The (BrandFollower) cast is backed by the equals test just made, so it cannot throw
            // here.
            com_priberex_sdk_models_BrandFollowerRealmProxy.insert(realm, (BrandFollower)object, cache);
        } else if (clazz.equals(CardDetails.class)) {
            com_priberex_sdk_models_CardDetailsRealmProxy.insert(realm, (CardDetails)object, cache);
        } else if (clazz.equals(Country.class)) {
            com_priberex_sdk_models_CountryRealmProxy.insert(realm, (Country)object, cache);
        } else if (clazz.equals(CustomAttribute.class)) {
            com_priberex_sdk_models_CustomAttributeRealmProxy.insert(realm, (CustomAttribute)object, cache);
        } else if (clazz.equals(EKPushNotification.class)) {
            com_priberex_sdk_models_EKPushNotificationRealmProxy.insert(realm, (EKPushNotification)object, cache);
        } else if (clazz.equals(ExternalPrivilegeResponse.class)) {
            com_priberex_sdk_models_ExternalPrivilegeResponseRealmProxy.insert(realm, (ExternalPrivilegeResponse)object, cache);
        } else if (clazz.equals(ExtraData.class)) {
            com_priberex_sdk_models_ExtraDataRealmProxy.insert(realm, (ExtraData)object, cache);
        } else if (clazz.equals(Location.class)) {
            com_priberex_sdk_models_LocationRealmProxy.insert(realm, (Location)object, cache);
        } else if (clazz.equals(LocationOffer.class)) {
            com_priberex_sdk_models_LocationOfferRealmProxy.insert(realm, (LocationOffer)object, cache);
        } else if (clazz.equals(LocationTiming.class)) {
            com_priberex_sdk_models_LocationTimingRealmProxy.insert(realm, (LocationTiming)object, cache);
        } else if (clazz.equals(LocationURLs.class)) {
            com_priberex_sdk_models_LocationURLsRealmProxy.insert(realm, (LocationURLs)object, cache);
        } else if (clazz.equals(LookUp.class)) {
            com_priberex_sdk_models_LookUpRealmProxy.insert(realm, (LookUp)object, cache);
        } else if (clazz.equals(MemberAction.class)) {
            com_priberex_sdk_models_MemberActionRealmProxy.insert(realm, (MemberAction)object, cache);
        } else if (clazz.equals(MemberBalance.class)) {
            com_priberex_sdk_models_MemberBalanceRealmProxy.insert(realm, (MemberBalance)object, cache);
        } else if (clazz.equals(MemberDetails.class)) {
            com_priberex_sdk_models_MemberDetailsRealmProxy.insert(realm, (MemberDetails)object, cache);
        } else if (clazz.equals(Offer.class)) {
            // Unlike copyOrUpdate, no column info is fetched in this path; each proxy's insert
            // receives only realm, object and cache.
            com_priberex_sdk_models_OfferRealmProxy.insert(realm, (Offer)object, cache);
        } else if (clazz.equals(OfferBooking.class)) {
            com_priberex_sdk_models_OfferBookingRealmProxy.insert(realm, (OfferBooking)object, cache);
        } else if (clazz.equals(OfferParams.class)) {
            com_priberex_sdk_models_OfferParamsRealmProxy.insert(realm, (OfferParams)object, cache);
        } else if (clazz.equals(PendingPointsBalance.class)) {
            com_priberex_sdk_models_PendingPointsBalanceRealmProxy.insert(realm, (PendingPointsBalance)object, cache);
        } else if (clazz.equals(PointsExpiration.class)) {
            com_priberex_sdk_models_PointsExpirationRealmProxy.insert(realm, (PointsExpiration)object, cache);
        } else if (clazz.equals(Privilege.class)) {
            com_priberex_sdk_models_PrivilegeRealmProxy.insert(realm, (Privilege)object, cache);
        } else if (clazz.equals(Product.class)) {
            com_priberex_sdk_models_ProductRealmProxy.insert(realm, (Product)object, cache);
        } else if (clazz.equals(Promotion.class)) {
            com_priberex_sdk_models_PromotionRealmProxy.insert(realm, (Promotion)object, cache);
        } else if (clazz.equals(PushNotification.class)) {
            com_priberex_sdk_models_PushNotificationRealmProxy.insert(realm, (PushNotification)object, cache);
        } else if (clazz.equals(Region.class)) {
            com_priberex_sdk_models_RegionRealmProxy.insert(realm, (Region)object, cache);
        } else if (clazz.equals(Sponsor.class)) {
            com_priberex_sdk_models_SponsorRealmProxy.insert(realm, (Sponsor)object, cache);
        } else if (clazz.equals(SponsorLocation.class)) {
            com_priberex_sdk_models_SponsorLocationRealmProxy.insert(realm, (SponsorLocation)object, cache);
        } else if (clazz.equals(SponsorMiniModel.class)) {
            com_priberex_sdk_models_SponsorMiniModelRealmProxy.insert(realm, (SponsorMiniModel)object, cache);
        } else if (clazz.equals(SponsorTiming.class)) {
            com_priberex_sdk_models_SponsorTimingRealmProxy.insert(realm, (SponsorTiming)object, cache);
        } else if (clazz.equals(User.class)) {
            com_priberex_sdk_models_UserRealmProxy.insert(realm, (User)object, cache);
        } else if (clazz.equals(BitHeader.class)) {
            com_priberex_sdk_models_bits_BitHeaderRealmProxy.insert(realm, (BitHeader)object, cache);
        } else if (clazz.equals(PriberexBit.class)) {
            com_priberex_sdk_models_bits_PriberexBitRealmProxy.insert(realm, (PriberexBit)object, cache);
        } else {
            // The resolved class goes into the exception, so an unmanaged subclass of a model is
            // reported under its own name.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same dispatch as the single-object insert, but to each proxy's insertOrUpdate. The choice
     * between the two methods is the caller's; this method only picks the proxy and passes realm,
     * object and cache through.
     */
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Resolution matches insert, so a managed and an unmanaged object of the same model reach
        // the same branch.
        Class<?> clazz = obj instanceof RealmObjectProxy ? obj.getClass().getSuperclass() : obj.getClass();
        if (clazz.equals(BrandFollower.class)) {
            // The cache map is shared with the proxy as given; a caller that reuses one map across
            // several calls passes the same map into each proxy call.
            com_priberex_sdk_models_BrandFollowerRealmProxy.insertOrUpdate(realm, (BrandFollower)obj, cache);
        } else if (clazz.equals(CardDetails.class)) {
            com_priberex_sdk_models_CardDetailsRealmProxy.insertOrUpdate(realm, (CardDetails)obj, cache);
        } else if (clazz.equals(Country.class)) {
            com_priberex_sdk_models_CountryRealmProxy.insertOrUpdate(realm, (Country)obj, cache);
        } else if (clazz.equals(CustomAttribute.class)) {
            com_priberex_sdk_models_CustomAttributeRealmProxy.insertOrUpdate(realm, (CustomAttribute)obj, cache);
        } else if (clazz.equals(EKPushNotification.class)) {
            com_priberex_sdk_models_EKPushNotificationRealmProxy.insertOrUpdate(realm, (EKPushNotification)obj, cache);
        } else if (clazz.equals(ExternalPrivilegeResponse.class)) {
            com_priberex_sdk_models_ExternalPrivilegeResponseRealmProxy.insertOrUpdate(realm, (ExternalPrivilegeResponse)obj, cache);
        } else if (clazz.equals(ExtraData.class)) {
            com_priberex_sdk_models_ExtraDataRealmProxy.insertOrUpdate(realm, (ExtraData)obj, cache);
        } else if (clazz.equals(Location.class)) {
            com_priberex_sdk_models_LocationRealmProxy.insertOrUpdate(realm, (Location)obj, cache);
        } else if (clazz.equals(LocationOffer.class)) {
            com_priberex_sdk_models_LocationOfferRealmProxy.insertOrUpdate(realm, (LocationOffer)obj, cache);
        } else if (clazz.equals(LocationTiming.class)) {
            com_priberex_sdk_models_LocationTimingRealmProxy.insertOrUpdate(realm, (LocationTiming)obj, cache);
        } else if (clazz.equals(LocationURLs.class)) {
            com_priberex_sdk_models_LocationURLsRealmProxy.insertOrUpdate(realm, (LocationURLs)obj, cache);
        } else if (clazz.equals(LookUp.class)) {
            com_priberex_sdk_models_LookUpRealmProxy.insertOrUpdate(realm, (LookUp)obj, cache);
        } else if (clazz.equals(MemberAction.class)) {
            com_priberex_sdk_models_MemberActionRealmProxy.insertOrUpdate(realm, (MemberAction)obj, cache);
        } else if (clazz.equals(MemberBalance.class)) {
            com_priberex_sdk_models_MemberBalanceRealmProxy.insertOrUpdate(realm, (MemberBalance)obj, cache);
        } else if (clazz.equals(MemberDetails.class)) {
            com_priberex_sdk_models_MemberDetailsRealmProxy.insertOrUpdate(realm, (MemberDetails)obj, cache);
        } else if (clazz.equals(Offer.class)) {
            com_priberex_sdk_models_OfferRealmProxy.insertOrUpdate(realm, (Offer)obj, cache);
        } else if (clazz.equals(OfferBooking.class)) {
            com_priberex_sdk_models_OfferBookingRealmProxy.insertOrUpdate(realm, (OfferBooking)obj, cache);
        } else if (clazz.equals(OfferParams.class)) {
            com_priberex_sdk_models_OfferParamsRealmProxy.insertOrUpdate(realm, (OfferParams)obj, cache);
        } else if (clazz.equals(PendingPointsBalance.class)) {
            com_priberex_sdk_models_PendingPointsBalanceRealmProxy.insertOrUpdate(realm, (PendingPointsBalance)obj, cache);
        } else if (clazz.equals(PointsExpiration.class)) {
            com_priberex_sdk_models_PointsExpirationRealmProxy.insertOrUpdate(realm, (PointsExpiration)obj, cache);
        } else if (clazz.equals(Privilege.class)) {
            com_priberex_sdk_models_PrivilegeRealmProxy.insertOrUpdate(realm, (Privilege)obj, cache);
        } else if (clazz.equals(Product.class)) {
            com_priberex_sdk_models_ProductRealmProxy.insertOrUpdate(realm, (Product)obj, cache);
        } else if (clazz.equals(Promotion.class)) {
            com_priberex_sdk_models_PromotionRealmProxy.insertOrUpdate(realm, (Promotion)obj, cache);
        } else if (clazz.equals(PushNotification.class)) {
            com_priberex_sdk_models_PushNotificationRealmProxy.insertOrUpdate(realm, (PushNotification)obj, cache);
        } else if (clazz.equals(Region.class)) {
            com_priberex_sdk_models_RegionRealmProxy.insertOrUpdate(realm, (Region)obj, cache);
        } else if (clazz.equals(Sponsor.class)) {
            com_priberex_sdk_models_SponsorRealmProxy.insertOrUpdate(realm, (Sponsor)obj, cache);
        } else if (clazz.equals(SponsorLocation.class)) {
            com_priberex_sdk_models_SponsorLocationRealmProxy.insertOrUpdate(realm, (SponsorLocation)obj, cache);
        } else if (clazz.equals(SponsorMiniModel.class)) {
            com_priberex_sdk_models_SponsorMiniModelRealmProxy.insertOrUpdate(realm, (SponsorMiniModel)obj, cache);
        } else if (clazz.equals(SponsorTiming.class)) {
            com_priberex_sdk_models_SponsorTimingRealmProxy.insertOrUpdate(realm, (SponsorTiming)obj, cache);
        } else if (clazz.equals(User.class)) {
            com_priberex_sdk_models_UserRealmProxy.insertOrUpdate(realm, (User)obj, cache);
        } else if (clazz.equals(BitHeader.class)) {
            com_priberex_sdk_models_bits_BitHeaderRealmProxy.insertOrUpdate(realm, (BitHeader)obj, cache);
        } else if (clazz.equals(PriberexBit.class)) {
            com_priberex_sdk_models_bits_PriberexBitRealmProxy.insertOrUpdate(realm, (PriberexBit)obj, cache);
        } else {
            // Thrown before any proxy is called, so nothing is written for an unknown class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Answers false for each of the 32 classes, so none of them is an embedded type in this
     * module; the answer comes from the chain, not from the schema. No checkClass runs first, so a
     * null clazz throws NullPointerException at the first equals, while any other unknown class
     * gets the missing-proxy exception.
     */
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(BrandFollower.class)) {
            // Each branch returns the same literal false; a model that became embedded would need
            // its own branch here changed to true.
            return false;
        } else if (clazz.equals(CardDetails.class)) {
            return false;
        } else if (clazz.equals(Country.class)) {
            return false;
        } else if (clazz.equals(CustomAttribute.class)) {
            return false;
        } else if (clazz.equals(EKPushNotification.class)) {
            return false;
        } else if (clazz.equals(ExternalPrivilegeResponse.class)) {
            return false;
        } else if (clazz.equals(ExtraData.class)) {
            return false;
        } else if (clazz.equals(Location.class)) {
            return false;
        } else if (clazz.equals(LocationOffer.class)) {
            return false;
        } else if (clazz.equals(LocationTiming.class)) {
            return false;
        } else if (clazz.equals(LocationURLs.class)) {
            return false;
        } else if (clazz.equals(LookUp.class)) {
            return false;
        } else if (clazz.equals(MemberAction.class)) {
            return false;
        } else if (clazz.equals(MemberBalance.class)) {
            return false;
        } else if (clazz.equals(MemberDetails.class)) {
            return false;
        } else if (clazz.equals(Offer.class)) {
            return false;
        } else if (clazz.equals(OfferBooking.class)) {
            return false;
        } else if (clazz.equals(OfferParams.class)) {
            return false;
        } else if (clazz.equals(PendingPointsBalance.class)) {
            return false;
        } else if (clazz.equals(PointsExpiration.class)) {
            return false;
        } else if (clazz.equals(Privilege.class)) {
            return false;
        } else if (clazz.equals(Product.class)) {
            return false;
        } else if (clazz.equals(Promotion.class)) {
            return false;
        } else if (clazz.equals(PushNotification.class)) {
            return false;
        } else if (clazz.equals(Region.class)) {
            return false;
        } else if (clazz.equals(Sponsor.class)) {
            return false;
        } else if (clazz.equals(SponsorLocation.class)) {
            return false;
        } else if (clazz.equals(SponsorMiniModel.class)) {
            return false;
        } else if (clazz.equals(SponsorTiming.class)) {
            return false;
        } else if (clazz.equals(User.class)) {
            return false;
        } else if (clazz.equals(BitHeader.class)) {
            return false;
        } else if (clazz.equals(PriberexBit.class)) {
            // The last known class also answers false, so no path in this method returns true.
            return false;
        } else {
            // A class outside the 32 is not answered with false; it is rejected with the
            // missing-proxy exception instead.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an empty proxy instance for clazz while the BaseRealm object context holds the
     * realm, row, column info, default-value flag and excluded field names passed in. The context
     * is filled before checkClass and any constructor run, and cleared in finally, so it is empty
     * again after every return or exception.
     */
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // objectContext is a static holder on BaseRealm; get() returns the context object that
        // this call fills and then clears.
        io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();

        // Set only on the BrandFollower path at the bottom of the try; every other class returns
        // from inside the if block before this variable is used.
        Object instance;
        try {
            // baseRealm is typed Object and cast to BaseRealm here; any other type throws
            // ClassCastException inside the try, and the finally block still runs.
            objectContext.set((BaseRealm)baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is set, so if it throws, the finally block still
            // clears what was just stored.
            checkClass(clazz);
            // The test is inverted: every class except BrandFollower enters this block and returns
            // from it, while BrandFollower skips the block and reaches the assignment after it.
            // Example: for Offer, the tests fail through to the Offer test, which builds the Offer
            // proxy and returns; finally then clears the context before the caller receives the
            // instance.
            if (!clazz.equals(BrandFollower.class)) {
                if (clazz.equals(CardDetails.class)) {
                    // Each branch uses the proxy's no-argument constructor; the row, realm and
                    // column info for the new object are passed only through the context filled
                    // above.
                    return (E) clazz.cast(new com_priberex_sdk_models_CardDetailsRealmProxy());
                }

                if (clazz.equals(Country.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_CountryRealmProxy());
                }

                if (clazz.equals(CustomAttribute.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_CustomAttributeRealmProxy());
                }

                if (clazz.equals(EKPushNotification.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_EKPushNotificationRealmProxy());
                }

                if (clazz.equals(ExternalPrivilegeResponse.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_ExternalPrivilegeResponseRealmProxy());
                }

                if (clazz.equals(ExtraData.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_ExtraDataRealmProxy());
                }

                if (clazz.equals(Location.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_LocationRealmProxy());
                }

                if (clazz.equals(LocationOffer.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_LocationOfferRealmProxy());
                }

                if (clazz.equals(LocationTiming.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_LocationTimingRealmProxy());
                }

                if (clazz.equals(LocationURLs.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_LocationURLsRealmProxy());
                }

                if (clazz.equals(LookUp.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_LookUpRealmProxy());
                }

                if (clazz.equals(MemberAction.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_MemberActionRealmProxy());
                }

                if (clazz.equals(MemberBalance.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_MemberBalanceRealmProxy());
                }

                if (clazz.equals(MemberDetails.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_MemberDetailsRealmProxy());
                }

                if (clazz.equals(Offer.class)) {
                    // For Offer, returning from inside the try still runs the finally block, so
                    // the context is cleared after construction and before the value reaches the
                    // caller.
                    return (E) clazz.cast(new com_priberex_sdk_models_OfferRealmProxy());
                }

                if (clazz.equals(OfferBooking.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_OfferBookingRealmProxy());
                }

                if (clazz.equals(OfferParams.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_OfferParamsRealmProxy());
                }

                if (clazz.equals(PendingPointsBalance.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_PendingPointsBalanceRealmProxy());
                }

                if (clazz.equals(PointsExpiration.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_PointsExpirationRealmProxy());
                }

                if (clazz.equals(Privilege.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_PrivilegeRealmProxy());
                }

                if (clazz.equals(Product.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_ProductRealmProxy());
                }

                if (clazz.equals(Promotion.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_PromotionRealmProxy());
                }

                if (clazz.equals(PushNotification.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_PushNotificationRealmProxy());
                }

                if (clazz.equals(Region.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_RegionRealmProxy());
                }

                if (clazz.equals(Sponsor.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_SponsorRealmProxy());
                }

                if (clazz.equals(SponsorLocation.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_SponsorLocationRealmProxy());
                }

                if (clazz.equals(SponsorMiniModel.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_SponsorMiniModelRealmProxy());
                }

                if (clazz.equals(SponsorTiming.class)) {
                    return (E) clazz.cast(new com_priberex_sdk_models_SponsorTimingRealmProxy());
                }

                if (clazz.equals(User.class)) {
                    // User follows the same pattern as every model but BrandFollower: test,
                    // construct, cast and return inside the try.
                    return (E) clazz.cast(new com_priberex_sdk_models_UserRealmProxy());
                }

                if (clazz.equals(BitHeader.class)) {
                    // The bits proxies are built the same way; only their class names carry the
                    // extra bits_ segment.
                    return (E) clazz.cast(new com_priberex_sdk_models_bits_BitHeaderRealmProxy());
                }

                // PriberexBit is the last known model. Any class that gets past checkClass but
                // matches nothing above ends in the missing-proxy exception, and the context is
                // still cleared on the way out.
                if (!clazz.equals(PriberexBit.class)) {
                    throw getMissingProxyClassException(clazz);
                }

                // This line is reached only when clazz is PriberexBit, because the test above throws
                // for everything else.
                return (E) clazz.cast(new com_priberex_sdk_models_bits_PriberexBitRealmProxy());
            }

            // Reached only when clazz is BrandFollower; the result is held in instance so that it
            // can be returned after finally has cleared the context.
            instance = clazz.cast(new com_priberex_sdk_models_BrandFollowerRealmProxy());
        } finally {
            // Runs on every exit from the try, whether a branch returned, the missing-proxy
            // exception was thrown, or checkClass or the baseRealm cast failed, so the values set
            // above never outlive this call.
            objectContext.clear();
        }

        // clazz.cast already checked the proxy is a BrandFollower; this (E) cast only adapts the
        // static type.
        return (E) instance;
    }

    /**
     * Throws for each of the 32 classes, in line with isEmbedded returning false for all of them;
     * realm, unmanagedObject, cache and flags are never read. The class comes from managedObject's
     * superclass, so it must be a managed proxy for the not-embedded message to name the model; a
     * null managedObject throws NullPointerException at getClass.
     */
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // No instanceof check here, unlike copyOrUpdate and insert, so an unmanaged model instance
        // resolves to its parent class and usually ends in the missing-proxy exception instead.
        Class<?> clazz = managedObject.getClass().getSuperclass();
        if (clazz.equals(BrandFollower.class)) {
            // The message carries the fully qualified model name as a literal, unlike
            // getSimpleClassNameImpl, which returns the bare simple name.
            throw getNotEmbeddedClassException("com.priberex.sdk.models.BrandFollower");
        } else if (clazz.equals(CardDetails.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.CardDetails");
        } else if (clazz.equals(Country.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.Country");
        } else if (clazz.equals(CustomAttribute.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.CustomAttribute");
        } else if (clazz.equals(EKPushNotification.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.EKPushNotification");
        } else if (clazz.equals(ExternalPrivilegeResponse.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.ExternalPrivilegeResponse");
        } else if (clazz.equals(ExtraData.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.ExtraData");
        } else if (clazz.equals(Location.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.Location");
        } else if (clazz.equals(LocationOffer.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.LocationOffer");
        } else if (clazz.equals(LocationTiming.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.LocationTiming");
        } else if (clazz.equals(LocationURLs.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.LocationURLs");
        } else if (clazz.equals(LookUp.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.LookUp");
        } else if (clazz.equals(MemberAction.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.MemberAction");
        } else if (clazz.equals(MemberBalance.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.MemberBalance");
        } else if (clazz.equals(MemberDetails.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.MemberDetails");
        } else if (clazz.equals(Offer.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.Offer");
        } else if (clazz.equals(OfferBooking.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.OfferBooking");
        } else if (clazz.equals(OfferParams.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.OfferParams");
        } else if (clazz.equals(PendingPointsBalance.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.PendingPointsBalance");
        } else if (clazz.equals(PointsExpiration.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.PointsExpiration");
        } else if (clazz.equals(Privilege.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.Privilege");
        } else if (clazz.equals(Product.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.Product");
        } else if (clazz.equals(Promotion.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.Promotion");
        } else if (clazz.equals(PushNotification.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.PushNotification");
        } else if (clazz.equals(Region.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.Region");
        } else if (clazz.equals(Sponsor.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.Sponsor");
        } else if (clazz.equals(SponsorLocation.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.SponsorLocation");
        } else if (clazz.equals(SponsorMiniModel.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.SponsorMiniModel");
        } else if (clazz.equals(SponsorTiming.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.SponsorTiming");
        } else if (clazz.equals(User.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.User");
        } else if (clazz.equals(BitHeader.class)) {
            // Here the qualified name keeps the .bits. segment of the subpackage, so the two bits
            // models are reported with their full package.
            throw getNotEmbeddedClassException("com.priberex.sdk.models.bits.BitHeader");
        } else if (clazz.equals(PriberexBit.class)) {
            throw getNotEmbeddedClassException("com.priberex.sdk.models.bits.PriberexBit");
        } else {
            // A class that is not one of the 32 gets the missing-proxy exception, not the
            // not-embedded one, so the two exceptions tell an unknown class apart from a known
            // non-embedded one.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert: the proxy is chosen from the first element's class alone, that element is
     * inserted on its own, and the same iterator, now past the first element, goes to the proxy's
     * iterator overload for the rest. One cache map serves both calls. An empty collection skips
     * everything and inserts nothing without error.
     */
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // A single iterator is used throughout, so the element consumed below is never handed to
        // the proxy a second time.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // The map is sized to objects.size() up front and created even for an empty collection,
        // where it is simply discarded.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Guards the empty case; with no elements there is no class to resolve and no proxy is
        // called.
        if (iterator.hasNext()) {
            // The first element is consumed here, which is why the iterator overload below starts
            // from the second.
            RealmModel firstElement = iterator.next();
            // Only the first element's class is examined; the remaining elements all go to the
            // proxy chosen here, whatever their own class.
            Class<?> clazz = firstElement instanceof RealmObjectProxy ? firstElement.getClass().getSuperclass() : firstElement.getClass();
            if (clazz.equals(BrandFollower.class)) {
                // The first element goes through the single-object insert with the shared cache,
                // so the iterator call below sees whatever that call left in the map.
                com_priberex_sdk_models_BrandFollowerRealmProxy.insert(realm, (BrandFollower)firstElement, cache);
            } else if (clazz.equals(CardDetails.class)) {
                com_priberex_sdk_models_CardDetailsRealmProxy.insert(realm, (CardDetails)firstElement, cache);
            } else if (clazz.equals(Country.class)) {
                com_priberex_sdk_models_CountryRealmProxy.insert(realm, (Country)firstElement, cache);
            } else if (clazz.equals(CustomAttribute.class)) {
                com_priberex_sdk_models_CustomAttributeRealmProxy.insert(realm, (CustomAttribute)firstElement, cache);
            } else if (clazz.equals(EKPushNotification.class)) {
                com_priberex_sdk_models_EKPushNotificationRealmProxy.insert(realm, (EKPushNotification)firstElement, cache);
            } else if (clazz.equals(ExternalPrivilegeResponse.class)) {
                com_priberex_sdk_models_ExternalPrivilegeResponseRealmProxy.insert(realm, (ExternalPrivilegeResponse)firstElement, cache);
            } else if (clazz.equals(ExtraData.class)) {
                com_priberex_sdk_models_ExtraDataRealmProxy.insert(realm, (ExtraData)firstElement, cache);
            } else if (clazz.equals(Location.class)) {
                com_priberex_sdk_models_LocationRealmProxy.insert(realm, (Location)firstElement, cache);
            } else if (clazz.equals(LocationOffer.class)) {
                com_priberex_sdk_models_LocationOfferRealmProxy.insert(realm, (LocationOffer)firstElement, cache);
            } else if (clazz.equals(LocationTiming.class)) {
                com_priberex_sdk_models_LocationTimingRealmProxy.insert(realm, (LocationTiming)firstElement, cache);
            } else if (clazz.equals(LocationURLs.class)) {
                com_priberex_sdk_models_LocationURLsRealmProxy.insert(realm, (LocationURLs)firstElement, cache);
            } else if (clazz.equals(LookUp.class)) {
                com_priberex_sdk_models_LookUpRealmProxy.insert(realm, (LookUp)firstElement, cache);
            } else if (clazz.equals(MemberAction.class)) {
                com_priberex_sdk_models_MemberActionRealmProxy.insert(realm, (MemberAction)firstElement, cache);
            } else if (clazz.equals(MemberBalance.class)) {
                com_priberex_sdk_models_MemberBalanceRealmProxy.insert(realm, (MemberBalance)firstElement, cache);
            } else if (clazz.equals(MemberDetails.class)) {
                com_priberex_sdk_models_MemberDetailsRealmProxy.insert(realm, (MemberDetails)firstElement, cache);
            } else if (clazz.equals(Offer.class)) {
                com_priberex_sdk_models_OfferRealmProxy.insert(realm, (Offer)firstElement, cache);
            } else if (clazz.equals(OfferBooking.class)) {
                com_priberex_sdk_models_OfferBookingRealmProxy.insert(realm, (OfferBooking)firstElement, cache);
            } else if (clazz.equals(OfferParams.class)) {
                com_priberex_sdk_models_OfferParamsRealmProxy.insert(realm, (OfferParams)firstElement, cache);
            } else if (clazz.equals(PendingPointsBalance.class)) {
                com_priberex_sdk_models_PendingPointsBalanceRealmProxy.insert(realm, (PendingPointsBalance)firstElement, cache);
            } else if (clazz.equals(PointsExpiration.class)) {
                com_priberex_sdk_models_PointsExpirationRealmProxy.insert(realm, (PointsExpiration)firstElement, cache);
            } else if (clazz.equals(Privilege.class)) {
                com_priberex_sdk_models_PrivilegeRealmProxy.insert(realm, (Privilege)firstElement, cache);
            } else if (clazz.equals(Product.class)) {
                com_priberex_sdk_models_ProductRealmProxy.insert(realm, (Product)firstElement, cache);
            } else if (clazz.equals(Promotion.class)) {
                com_priberex_sdk_models_PromotionRealmProxy.insert(realm, (Promotion)firstElement, cache);
            } else if (clazz.equals(PushNotification.class)) {
                com_priberex_sdk_models_PushNotificationRealmProxy.insert(realm, (PushNotification)firstElement, cache);
            } else if (clazz.equals(Region.class)) {
                com_priberex_sdk_models_RegionRealmProxy.insert(realm, (Region)firstElement, cache);
            } else if (clazz.equals(Sponsor.class)) {
                com_priberex_sdk_models_SponsorRealmProxy.insert(realm, (Sponsor)firstElement, cache);
            } else if (clazz.equals(SponsorLocation.class)) {
                com_priberex_sdk_models_SponsorLocationRealmProxy.insert(realm, (SponsorLocation)firstElement, cache);
            } else if (clazz.equals(SponsorMiniModel.class)) {
                com_priberex_sdk_models_SponsorMiniModelRealmProxy.insert(realm, (SponsorMiniModel)firstElement, cache);
            } else if (clazz.equals(SponsorTiming.class)) {
                com_priberex_sdk_models_SponsorTimingRealmProxy.insert(realm, (SponsorTiming)firstElement, cache);
            } else if (clazz.equals(User.class)) {
                com_priberex_sdk_models_UserRealmProxy.insert(realm, (User)firstElement, cache);
            } else if (clazz.equals(BitHeader.class)) {
                // BitHeader is the last explicit branch; the final model is handled by the
                // inverted test in the else block.
                com_priberex_sdk_models_bits_BitHeaderRealmProxy.insert(realm, (BitHeader)firstElement, cache);
            } else {
                // Anything other than PriberexBit throws here, before any insert, so nothing is
                // written for a collection whose first element has an unknown class.
                if (!clazz.equals(PriberexBit.class)) {
                    throw getMissingProxyClassException(clazz);
                }

                // Reached only for PriberexBit, since the test above throws for every other class.
                com_priberex_sdk_models_bits_PriberexBitRealmProxy.insert(realm, (PriberexBit)firstElement, cache);
            }

            // Skipped for a one-element collection, so one object costs one single-object insert
            // and no iterator call. Example: [a, b, c] of Region sends a through insert(realm, a,
            // cache) and then b and c through insert(realm, iterator, cache).
            if (iterator.hasNext()) {
                if (clazz.equals(BrandFollower.class)) {
                    // The class test is repeated because clazz was fixed from the first element;
                    // the iterator overload of the same proxy receives the remaining elements and
                    // the shared cache.
                    com_priberex_sdk_models_BrandFollowerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CardDetails.class)) {
                    com_priberex_sdk_models_CardDetailsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Country.class)) {
                    com_priberex_sdk_models_CountryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CustomAttribute.class)) {
                    com_priberex_sdk_models_CustomAttributeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EKPushNotification.class)) {
                    com_priberex_sdk_models_EKPushNotificationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ExternalPrivilegeResponse.class)) {
                    com_priberex_sdk_models_ExternalPrivilegeResponseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ExtraData.class)) {
                    com_priberex_sdk_models_ExtraDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Location.class)) {
                    com_priberex_sdk_models_LocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LocationOffer.class)) {
                    com_priberex_sdk_models_LocationOfferRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LocationTiming.class)) {
                    com_priberex_sdk_models_LocationTimingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LocationURLs.class)) {
                    com_priberex_sdk_models_LocationURLsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LookUp.class)) {
                    com_priberex_sdk_models_LookUpRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MemberAction.class)) {
                    com_priberex_sdk_models_MemberActionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MemberBalance.class)) {
                    com_priberex_sdk_models_MemberBalanceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MemberDetails.class)) {
                    com_priberex_sdk_models_MemberDetailsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Offer.class)) {
                    com_priberex_sdk_models_OfferRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OfferBooking.class)) {
                    com_priberex_sdk_models_OfferBookingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OfferParams.class)) {
                    com_priberex_sdk_models_OfferParamsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PendingPointsBalance.class)) {
                    com_priberex_sdk_models_PendingPointsBalanceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PointsExpiration.class)) {
                    com_priberex_sdk_models_PointsExpirationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Privilege.class)) {
                    com_priberex_sdk_models_PrivilegeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Product.class)) {
                    com_priberex_sdk_models_ProductRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Promotion.class)) {
                    com_priberex_sdk_models_PromotionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PushNotification.class)) {
                    com_priberex_sdk_models_PushNotificationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Region.class)) {
                    com_priberex_sdk_models_RegionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Sponsor.class)) {
                    com_priberex_sdk_models_SponsorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SponsorLocation.class)) {
                    com_priberex_sdk_models_SponsorLocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SponsorMiniModel.class)) {
                    com_priberex_sdk_models_SponsorMiniModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SponsorTiming.class)) {
                    com_priberex_sdk_models_SponsorTimingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(User.class)) {
                    com_priberex_sdk_models_UserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BitHeader.class)) {
                    com_priberex_sdk_models_bits_BitHeaderRealmProxy.insert(realm, iterator, cache);
                } else {
                    if (!clazz.equals(PriberexBit.class)) {
                        throw getMissingProxyClassException(clazz);
                    }

                    // Remaining PriberexBit elements go to that proxy's iterator overload,
                    // matching the single insert done for the first one.
                    com_priberex_sdk_models_bits_PriberexBitRealmProxy.insert(realm, iterator, cache);
                }
            }
        }
    }

    /**
     * Same two-phase shape as the bulk insert, calling each proxy's insertOrUpdate: the first
     * element alone, then the iterator for the rest, with one shared cache. An empty collection
     * does nothing.
     */
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Sized to the collection like the insert variant; the map lives only for this call.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            RealmModel firstElement = iterator.next();
            // As in the bulk insert, only the first element decides the proxy for the whole
            // collection.
            Class<?> clazz = firstElement instanceof RealmObjectProxy ? firstElement.getClass().getSuperclass() : firstElement.getClass();
            if (clazz.equals(BrandFollower.class)) {
                // The first element is written on its own so that clazz can be fixed before the
                // rest of the iterator is handed over.
                com_priberex_sdk_models_BrandFollowerRealmProxy.insertOrUpdate(realm, (BrandFollower)firstElement, cache);
            } else if (clazz.equals(CardDetails.class)) {
                com_priberex_sdk_models_CardDetailsRealmProxy.insertOrUpdate(realm, (CardDetails)firstElement, cache);
            } else if (clazz.equals(Country.class)) {
                com_priberex_sdk_models_CountryRealmProxy.insertOrUpdate(realm, (Country)firstElement, cache);
            } else if (clazz.equals(CustomAttribute.class)) {
                com_priberex_sdk_models_CustomAttributeRealmProxy.insertOrUpdate(realm, (CustomAttribute)firstElement, cache);
            } else if (clazz.equals(EKPushNotification.class)) {
                com_priberex_sdk_models_EKPushNotificationRealmProxy.insertOrUpdate(realm, (EKPushNotification)firstElement, cache);
            } else if (clazz.equals(ExternalPrivilegeResponse.class)) {
                com_priberex_sdk_models_ExternalPrivilegeResponseRealmProxy.insertOrUpdate(realm, (ExternalPrivilegeResponse)firstElement, cache);
            } else if (clazz.equals(ExtraData.class)) {
                com_priberex_sdk_models_ExtraDataRealmProxy.insertOrUpdate(realm, (ExtraData)firstElement, cache);
            } else if (clazz.equals(Location.class)) {
                com_priberex_sdk_models_LocationRealmProxy.insertOrUpdate(realm, (Location)firstElement, cache);
            } else if (clazz.equals(LocationOffer.class)) {
                com_priberex_sdk_models_LocationOfferRealmProxy.insertOrUpdate(realm, (LocationOffer)firstElement, cache);
            } else if (clazz.equals(LocationTiming.class)) {
                com_priberex_sdk_models_LocationTimingRealmProxy.insertOrUpdate(realm, (LocationTiming)firstElement, cache);
            } else if (clazz.equals(LocationURLs.class)) {
                com_priberex_sdk_models_LocationURLsRealmProxy.insertOrUpdate(realm, (LocationURLs)firstElement, cache);
            } else if (clazz.equals(LookUp.class)) {
                com_priberex_sdk_models_LookUpRealmProxy.insertOrUpdate(realm, (LookUp)firstElement, cache);
            } else if (clazz.equals(MemberAction.class)) {
                com_priberex_sdk_models_MemberActionRealmProxy.insertOrUpdate(realm, (MemberAction)firstElement, cache);
            } else if (clazz.equals(MemberBalance.class)) {
                com_priberex_sdk_models_MemberBalanceRealmProxy.insertOrUpdate(realm, (MemberBalance)firstElement, cache);
            } else if (clazz.equals(MemberDetails.class)) {
                com_priberex_sdk_models_MemberDetailsRealmProxy.insertOrUpdate(realm, (MemberDetails)firstElement, cache);
            } else if (clazz.equals(Offer.class)) {
                com_priberex_sdk_models_OfferRealmProxy.insertOrUpdate(realm, (Offer)firstElement, cache);
            } else if (clazz.equals(OfferBooking.class)) {
                com_priberex_sdk_models_OfferBookingRealmProxy.insertOrUpdate(realm, (OfferBooking)firstElement, cache);
            } else if (clazz.equals(OfferParams.class)) {
                com_priberex_sdk_models_OfferParamsRealmProxy.insertOrUpdate(realm, (OfferParams)firstElement, cache);
            } else if (clazz.equals(PendingPointsBalance.class)) {
                com_priberex_sdk_models_PendingPointsBalanceRealmProxy.insertOrUpdate(realm, (PendingPointsBalance)firstElement, cache);
            } else if (clazz.equals(PointsExpiration.class)) {
                com_priberex_sdk_models_PointsExpirationRealmProxy.insertOrUpdate(realm, (PointsExpiration)firstElement, cache);
            } else if (clazz.equals(Privilege.class)) {
                com_priberex_sdk_models_PrivilegeRealmProxy.insertOrUpdate(realm, (Privilege)firstElement, cache);
            } else if (clazz.equals(Product.class)) {
                com_priberex_sdk_models_ProductRealmProxy.insertOrUpdate(realm, (Product)firstElement, cache);
            } else if (clazz.equals(Promotion.class)) {
                com_priberex_sdk_models_PromotionRealmProxy.insertOrUpdate(realm, (Promotion)firstElement, cache);
            } else if (clazz.equals(PushNotification.class)) {
                com_priberex_sdk_models_PushNotificationRealmProxy.insertOrUpdate(realm, (PushNotification)firstElement, cache);
            } else if (clazz.equals(Region.class)) {
                com_priberex_sdk_models_RegionRealmProxy.insertOrUpdate(realm, (Region)firstElement, cache);
            } else if (clazz.equals(Sponsor.class)) {
                com_priberex_sdk_models_SponsorRealmProxy.insertOrUpdate(realm, (Sponsor)firstElement, cache);
            } else if (clazz.equals(SponsorLocation.class)) {
                com_priberex_sdk_models_SponsorLocationRealmProxy.insertOrUpdate(realm, (SponsorLocation)firstElement, cache);
            } else if (clazz.equals(SponsorMiniModel.class)) {
                com_priberex_sdk_models_SponsorMiniModelRealmProxy.insertOrUpdate(realm, (SponsorMiniModel)firstElement, cache);
            } else if (clazz.equals(SponsorTiming.class)) {
                com_priberex_sdk_models_SponsorTimingRealmProxy.insertOrUpdate(realm, (SponsorTiming)firstElement, cache);
            } else if (clazz.equals(User.class)) {
                com_priberex_sdk_models_UserRealmProxy.insertOrUpdate(realm, (User)firstElement, cache);
            } else if (clazz.equals(BitHeader.class)) {
                com_priberex_sdk_models_bits_BitHeaderRealmProxy.insertOrUpdate(realm, (BitHeader)firstElement, cache);
            } else {
                // An unknown first class throws here, before anything is written.
                if (!clazz.equals(PriberexBit.class)) {
                    throw getMissingProxyClassException(clazz);
                }

                com_priberex_sdk_models_bits_PriberexBitRealmProxy.insertOrUpdate(realm, (PriberexBit)firstElement, cache);
            }

            // Only runs when a second element exists; for [x] a single insertOrUpdate is the whole
            // call.
            if (iterator.hasNext()) {
                if (clazz.equals(BrandFollower.class)) {
                    // Same cache map and same iterator as the first phase, so the proxy continues
                    // from the second element.
                    com_priberex_sdk_models_BrandFollowerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CardDetails.class)) {
                    com_priberex_sdk_models_CardDetailsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Country.class)) {
                    com_priberex_sdk_models_CountryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CustomAttribute.class)) {
                    com_priberex_sdk_models_CustomAttributeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EKPushNotification.class)) {
                    com_priberex_sdk_models_EKPushNotificationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ExternalPrivilegeResponse.class)) {
                    com_priberex_sdk_models_ExternalPrivilegeResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ExtraData.class)) {
                    com_priberex_sdk_models_ExtraDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Location.class)) {
                    com_priberex_sdk_models_LocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LocationOffer.class)) {
                    com_priberex_sdk_models_LocationOfferRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LocationTiming.class)) {
                    com_priberex_sdk_models_LocationTimingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LocationURLs.class)) {
                    com_priberex_sdk_models_LocationURLsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LookUp.class)) {
                    com_priberex_sdk_models_LookUpRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MemberAction.class)) {
                    com_priberex_sdk_models_MemberActionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MemberBalance.class)) {
                    com_priberex_sdk_models_MemberBalanceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MemberDetails.class)) {
                    com_priberex_sdk_models_MemberDetailsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Offer.class)) {
                    com_priberex_sdk_models_OfferRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OfferBooking.class)) {
                    com_priberex_sdk_models_OfferBookingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OfferParams.class)) {
                    com_priberex_sdk_models_OfferParamsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PendingPointsBalance.class)) {
                    com_priberex_sdk_models_PendingPointsBalanceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PointsExpiration.class)) {
                    com_priberex_sdk_models_PointsExpirationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Privilege.class)) {
                    com_priberex_sdk_models_PrivilegeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Product.class)) {
                    com_priberex_sdk_models_ProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Promotion.class)) {
                    com_priberex_sdk_models_PromotionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PushNotification.class)) {
                    com_priberex_sdk_models_PushNotificationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Region.class)) {
                    com_priberex_sdk_models_RegionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Sponsor.class)) {
                    com_priberex_sdk_models_SponsorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SponsorLocation.class)) {
                    com_priberex_sdk_models_SponsorLocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SponsorMiniModel.class)) {
                    com_priberex_sdk_models_SponsorMiniModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SponsorTiming.class)) {
                    com_priberex_sdk_models_SponsorTimingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(User.class)) {
                    com_priberex_sdk_models_UserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BitHeader.class)) {
                    com_priberex_sdk_models_bits_BitHeaderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    if (!clazz.equals(PriberexBit.class)) {
                        throw getMissingProxyClassException(clazz);
                    }

                    // Last branch; PriberexBit collections finish through that proxy's iterator
                    // overload.
                    com_priberex_sdk_models_bits_PriberexBitRealmProxy.insertOrUpdate(realm, iterator, cache);
                }
            }
        }
    }

    /**
     * Returns a constant; the answer does not depend on any model class or argument.
     */
    public boolean transformerApplied() {
        // No method in this class reads this value.
        return true;
    }

    static {
        // The mutable HashSet lives only in this block; the field receives a read-only wrapper,
        // and no other reference to the mutable set is kept. 32 is the initial capacity, matching
        // the adds below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet(32);
        // Additions follow the same order as the dispatch chains, which keeps the lists easy to
        // compare when a model is added or removed.
        modelClasses.add(BrandFollower.class);
        modelClasses.add(CardDetails.class);
        modelClasses.add(Country.class);
        modelClasses.add(CustomAttribute.class);
        modelClasses.add(EKPushNotification.class);
        modelClasses.add(ExternalPrivilegeResponse.class);
        modelClasses.add(ExtraData.class);
        modelClasses.add(Location.class);
        modelClasses.add(LocationOffer.class);
        modelClasses.add(LocationTiming.class);
        modelClasses.add(LocationURLs.class);
        modelClasses.add(LookUp.class);
        modelClasses.add(MemberAction.class);
        modelClasses.add(MemberBalance.class);
        modelClasses.add(MemberDetails.class);
        modelClasses.add(Offer.class);
        modelClasses.add(OfferBooking.class);
        modelClasses.add(OfferParams.class);
        modelClasses.add(PendingPointsBalance.class);
        modelClasses.add(PointsExpiration.class);
        modelClasses.add(Privilege.class);
        modelClasses.add(Product.class);
        modelClasses.add(Promotion.class);
        modelClasses.add(PushNotification.class);
        modelClasses.add(Region.class);
        modelClasses.add(Sponsor.class);
        modelClasses.add(SponsorLocation.class);
        modelClasses.add(SponsorMiniModel.class);
        modelClasses.add(SponsorTiming.class);
        modelClasses.add(User.class);
        // The bits models are added by Class object like the rest, so MODEL_CLASSES holds all 32
        // regardless of subpackage.
        modelClasses.add(BitHeader.class);
        modelClasses.add(PriberexBit.class);
        // Collections.unmodifiableSet wraps rather than copies, and because modelClasses goes out
        // of scope with this block, the contents stay fixed from here on.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }
}
