/*
 * Holds one promotion or privilege record that Gson can map from JSON through the serialized key
 * names and that Realm stores as an object keyed by its privilege code. getPromotionFromJson is a
 * hand-written path from a Gson JsonObject: it copies each listed key that is present and not JSON
 * null into the matching setter, and flattens the two extra-data objects into lists of string
 * attributes. Dates arrive as text, so convertDateStringsToDate must run afterwards to fill the
 * indexed Date fields. Two of its source strings are marked @Ignore and are lost once the object
 * is stored.
 */
package com.priberex.sdk.models;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import com.google.gson.annotations.SerializedName;

public class Promotion extends RealmObject {

    /**
     * Log tag used when convertDateStringsToDate hits a parse failure.
     */
    private static final String TAG = Promotion.class.getSimpleName();

    public static final String CDC = "cdc";
    public static final String BIT_ID = "bit_id";
    public static final String END_DATE = "end_date";
    public static final String EXTERNAL_PRIVILEGE_SERVICE = "externalPrivilegeService";
    public static final String EXTERNAL_PRIVILEGE_RESPONSE = "externalPrivilegeResponse";
    public static final String IS_EXTERNAL_PRIVILEGE = "isExternalPrivilege";
    public static final String MEMBER_ID = "memberID";
    public static final String OFFER_DESC = "offerDesc";
    public static final String OFFER_MOBILE_IMAGE = "offer_mobile_image";
    public static final String OFFER_DESKTOP_IMAGE = "offer_desktop_image";
    public static final String OFFER_NAME = "offerName";
    public static final String OFFER_TITLE = "offerTitle";
    public static final String PRODUCT_COST = "productCost";
    public static final String PRODUCT_DESCRIPTION = "productDescription";
    public static final String PRODUCT_ID = "productID";
    public static final String PRODUCT_NAME = "productName";
    public static final String PRODUCT_CATEGORY = "productCategory";
    public static final String PRODUCT_LOGO = "productLogo";
    public static final String SPONSOR = "sponsor";
    public static final String OFFER_TYPE = "offerType";
    public static final String START_DATE = "start_date";
    public static final String USAGE_DATE = "usageDate";
    public static final String PRIVILEGE_CODE = "privilegeCode";
    public static final String OFFER_ID = "offerID";
    public static final String SPONSOR_ID = "sponsorID";
    public static final String STATUS = "status";
    public static final String ANAILMENT_COUNT = "availmentCount";
    public static final String VALUE = "value";
    public static final String VALID_TILL = "validTill";
    public static final String ANAILMENT_BIT_ID = "availmentBitID";
    public static final String EXTRA_DATA = "extraData";
    public static final String OFFER_EXTRA_DATA = "offerExtraData";


    @SerializedName("bit_id")
    private String bitId;

    @SerializedName("cdc")
    private String cdc;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("externalPrivilegeService")
    private String externalPrivilegeService;

    @SerializedName("externalPrivilegeResponse")
    private ExternalPrivilegeResponse externalPrivilegeResponse;

    @SerializedName("isExternalPrivilege")
    private Boolean isExternalPrivilege;

    @SerializedName("memberID")
    private String memberID;

    @SerializedName("offerDesc")
    private String offerDesc;

    @SerializedName("offer_mobile_image")
    private String offerMobileImage;

    @SerializedName("offer_desktop_image")
    private String offerDesktopImage;

    @SerializedName("offerName")
    private String offerName;

    @SerializedName("offerTitle")
    private String offerTitle;

    @SerializedName("productCost")
    private Integer productCost;

    @SerializedName("productDescription")
    private String productDescription;

    @SerializedName("productID")
    private Integer productID;

    @SerializedName("productName")
    private String productName;

    @SerializedName("productCategory")
    private String productCategory;

    @SerializedName("productLogo")
    private String productLogo;

    @SerializedName("sponsor")
    private String sponsor;

    @SerializedName("offerType")
    private String offerType;

    @SerializedName("start_date")
    private String startDate;

    @Ignore
    @SerializedName("usageDate")
    private String usageDateString;

    /**
     * Realm primary key; getPromotionFromJson leaves it null when privilegeCode is missing or JSON
     * null.
     */
    @PrimaryKey
    @SerializedName("privilegeCode")
    private String privilegeCode;

    @SerializedName("offerID")
    private Integer offerId;

    @SerializedName("sponsorID")
    private Integer sponsorID;

    @Index
    @SerializedName("status")
    private String status;

    @SerializedName("availmentCount")
    private Integer availmentCount;

    /**
     * Not read by getPromotionFromJson; only Gson mapping or setValue fills it.
     */
    @SerializedName("value")
    private Double value;

    @Ignore
    @SerializedName("validTill")
    private String validTill;

    /**
     * Indexed Date form of validTill, so expiry can be compared in Realm queries; filled by
     * convertDateStringsToDate or the setter.
     */
    @Index
    private Date validityDate;

    /**
     * Parsed from createdOn, which unlike the two ignored strings is persisted, so this can be
     * rebuilt from a stored object.
     */
    @Index
    private Date createdOnDate;

    /**
     * Kept and stored as text; neither it nor productAwardPrice below is read by
     * getPromotionFromJson.
     */
    @SerializedName("createdOn")
    private String createdOn;

    @SerializedName("productAwardPrice")
    private String productAwardPrice;

    @SerializedName("availmentBitID")
    private String availmentBitID;

    /**
     * Parsed from usageDateString; it stays unset when that string is null or empty, or when an
     * earlier parse in convertDateStringsToDate threw.
     */
    @Index
    private Date usedOnDate;

    /**
     * Filled from the extraData key as a flat list of string attributes; offerExtraData below is
     * built the same way from its own key.
     */
    @SerializedName("extraData")
    private ExtraData extraData;

    @SerializedName("offerExtraData")
    private ExtraData offerExtraData;

    /**
     * Builds a new unmanaged Promotion without Gson reflection. Each key follows one rule: a
     * missing key or an explicit JSON null leaves the field null, otherwise the value is converted
     * with getAsString, getAsInt or getAsBoolean. These conversions are not guarded, so a numeric
     * key holding text such as "abc" throws NumberFormatException and an object where a string is
     * expected throws too, ending the whole build with no partial result. requestJson itself must
     * be non-null.
     */
    public static Promotion getPromotionFromJson(JsonObject requestJson) {
        Promotion promotion = new Promotion();
        if ((requestJson.get(Promotion.ANAILMENT_BIT_ID) != null) &&
                !requestJson.get(Promotion.ANAILMENT_BIT_ID).isJsonNull()) {
            promotion.setAvailmentBitID(requestJson.get(Promotion.ANAILMENT_BIT_ID).getAsString());
        }
        if ((requestJson.get(Promotion.VALID_TILL) != null) &&
                !requestJson.get(Promotion.VALID_TILL).isJsonNull()) {
            promotion.setValidTill(requestJson.get(Promotion.VALID_TILL).getAsString());
        }
        // Any non-null externalPrivilegeResponse yields a non-null ExternalPrivilegeResponse, even
        // when voucher is missing or null, so a null response cannot be used to detect an absent
        // voucher. A primitive or array under this key makes getAsJsonObject throw
        // IllegalStateException.
        if ((requestJson.get(Promotion.EXTERNAL_PRIVILEGE_RESPONSE) != null) &&
                !requestJson.get(Promotion.EXTERNAL_PRIVILEGE_RESPONSE).isJsonNull()) {
            ExternalPrivilegeResponse epr = new ExternalPrivilegeResponse();
            if (requestJson.get(Promotion.EXTERNAL_PRIVILEGE_RESPONSE).getAsJsonObject().get("voucher") != null &&
                    !requestJson.get(Promotion.EXTERNAL_PRIVILEGE_RESPONSE).getAsJsonObject().get("voucher").isJsonNull()) {
                epr.setVoucher(requestJson.get(Promotion.EXTERNAL_PRIVILEGE_RESPONSE).getAsJsonObject().get("voucher").getAsString());
            }
            promotion.setExternalPrivilegeResponse(epr);
        }
        if ((requestJson.get(Promotion.PRIVILEGE_CODE) != null) &&
                !requestJson.get(Promotion.PRIVILEGE_CODE).isJsonNull()) {
            promotion.setPrivilegeCode(requestJson.get(Promotion.PRIVILEGE_CODE).getAsString());
        }
        // Gson getAsInt accepts a JSON number or a numeric string, so both 42 and "42" set offerId
        // to 42.
        if ((requestJson.get(Promotion.OFFER_ID) != null) &&
                !requestJson.get(Promotion.OFFER_ID).isJsonNull()) {
            promotion.setOfferId(requestJson.get(Promotion.OFFER_ID).getAsInt());
        }
        if ((requestJson.get(Promotion.SPONSOR_ID) != null) &&
                !requestJson.get(Promotion.SPONSOR_ID).isJsonNull()) {
            promotion.setSponsorID(requestJson.get(Promotion.SPONSOR_ID).getAsInt());
        }
        if ((requestJson.get(Promotion.STATUS) != null) &&
                !requestJson.get(Promotion.STATUS).isJsonNull()) {
            promotion.setStatus(requestJson.get(Promotion.STATUS).getAsString());
        }
        if ((requestJson.get(Promotion.ANAILMENT_COUNT) != null) &&
                !requestJson.get(Promotion.ANAILMENT_COUNT).isJsonNull()) {
            promotion.setAvailmentCount(requestJson.get(Promotion.ANAILMENT_COUNT).getAsInt());
        }
        if ((requestJson.get(Promotion.CDC) != null) &&
                !requestJson.get(Promotion.CDC).isJsonNull()) {
            promotion.setCdc(requestJson.get(Promotion.CDC).getAsString());
        }
        if ((requestJson.get(Promotion.BIT_ID) != null) &&
                !requestJson.get(Promotion.BIT_ID).isJsonNull()) {
            promotion.setBitId(requestJson.get(Promotion.BIT_ID).getAsString());
        }
        // end_date and start_date stay as the given strings; only validTill, usageDate and
        // createdOn are ever turned into Date values, in convertDateStringsToDate.
        if ((requestJson.get(Promotion.END_DATE) != null) &&
                !requestJson.get(END_DATE).isJsonNull()) {
            promotion.setEndDate(requestJson.get(Promotion.END_DATE).getAsString());
        }
        if ((requestJson.get(Promotion.EXTERNAL_PRIVILEGE_SERVICE) != null) &&
                !requestJson.get(Promotion.EXTERNAL_PRIVILEGE_SERVICE).isJsonNull()) {
            promotion.setExternalPrivilegeService(requestJson.get(Promotion.EXTERNAL_PRIVILEGE_SERVICE).getAsString());
        }
        // For a string primitive getAsBoolean uses Boolean.parseBoolean, so "TRUE" gives true
        // while "yes" or the number 1 give false rather than throwing.
        if ((requestJson.get(Promotion.IS_EXTERNAL_PRIVILEGE) != null) &&
                !requestJson.get(Promotion.IS_EXTERNAL_PRIVILEGE).isJsonNull()) {
            promotion.setIsExternalPrivilege(requestJson.get(Promotion.IS_EXTERNAL_PRIVILEGE).getAsBoolean());
        }
        if ((requestJson.get(Promotion.MEMBER_ID) != null) &&
                !requestJson.get(Promotion.MEMBER_ID).isJsonNull()) {
            promotion.setMemberID(requestJson.get(Promotion.MEMBER_ID).getAsString());
        }
        if ((requestJson.get(Promotion.OFFER_DESC) != null) &&
                !requestJson.get(Promotion.OFFER_DESC).isJsonNull()) {
            promotion.setOfferDesc(requestJson.get(Promotion.OFFER_DESC).getAsString());
        }
        if ((requestJson.get(Promotion.OFFER_MOBILE_IMAGE) != null) &&
                !requestJson.get(Promotion.OFFER_MOBILE_IMAGE).isJsonNull()) {
            promotion.setOfferMobileImage(requestJson.get(Promotion.OFFER_MOBILE_IMAGE).getAsString());
        }
        if ((requestJson.get(Promotion.OFFER_DESKTOP_IMAGE) != null) &&
                !requestJson.get(Promotion.OFFER_DESKTOP_IMAGE).isJsonNull()) {
            promotion.setOfferDesktopImage(requestJson.get(Promotion.OFFER_DESKTOP_IMAGE).getAsString());
        }
        if ((requestJson.get(Promotion.OFFER_NAME) != null) &&
                !requestJson.get(Promotion.OFFER_NAME).isJsonNull()) {
            promotion.setOfferName(requestJson.get(Promotion.OFFER_NAME).getAsString());
        }
        if ((requestJson.get(Promotion.OFFER_TITLE) != null) &&
                !requestJson.get(Promotion.OFFER_TITLE).isJsonNull()) {
            promotion.setOfferTitle(requestJson.get(Promotion.OFFER_TITLE).getAsString());
        }
        if ((requestJson.get(Promotion.PRODUCT_COST) != null) &&
                !requestJson.get(Promotion.PRODUCT_COST).isJsonNull()) {
            promotion.setProductCost(requestJson.get(Promotion.PRODUCT_COST).getAsInt());
        }
        if ((requestJson.get(Promotion.PRODUCT_DESCRIPTION) != null) &&
                !requestJson.get(Promotion.PRODUCT_DESCRIPTION).isJsonNull()) {
            promotion.setProductDescription(requestJson.get(Promotion.PRODUCT_DESCRIPTION).getAsString());
        }

        if ((requestJson.get(Promotion.PRODUCT_ID) != null) &&
                !requestJson.get(Promotion.PRODUCT_ID).isJsonNull()) {
            promotion.setProductID(requestJson.get(Promotion.PRODUCT_ID).getAsInt());
        }
        if ((requestJson.get(Promotion.PRODUCT_NAME) != null) &&
                !requestJson.get(Promotion.PRODUCT_NAME).isJsonNull()) {
            promotion.setProductName(requestJson.get(Promotion.PRODUCT_NAME).getAsString());
        }
        if ((requestJson.get(Promotion.PRODUCT_CATEGORY) != null) &&
                !requestJson.get(Promotion.PRODUCT_CATEGORY).isJsonNull()) {
            promotion.setProductCategory(requestJson.get(Promotion.PRODUCT_CATEGORY).getAsString());
        }
        if ((requestJson.get(Promotion.PRODUCT_LOGO) != null) &&
                !requestJson.get(Promotion.PRODUCT_LOGO).isJsonNull()) {
            promotion.setProductLogo(requestJson.get(Promotion.PRODUCT_LOGO).getAsString());
        }
        if ((requestJson.get(Promotion.SPONSOR) != null) &&
                !requestJson.get(Promotion.SPONSOR).isJsonNull()) {
            promotion.setSponsor(requestJson.get(Promotion.SPONSOR).getAsString());
        }
        if ((requestJson.get(Promotion.OFFER_TYPE) != null) &&
                !requestJson.get(Promotion.OFFER_TYPE).isJsonNull()) {
            promotion.setOfferType(requestJson.get(Promotion.OFFER_TYPE).getAsString());
        }
        if ((requestJson.get(Promotion.START_DATE) != null) &&
                !requestJson.get(Promotion.START_DATE).isJsonNull()) {
            promotion.setStartDate(requestJson.get(Promotion.START_DATE).getAsString());
        }

        // Flattens the object into CustomAttribute pairs in its key order; an empty object still
        // produces an ExtraData with an empty list, not null.
        if ((requestJson.get(Promotion.OFFER_EXTRA_DATA) != null) &&
                !requestJson.get(Promotion.OFFER_EXTRA_DATA).isJsonNull()) {
            JsonObject jsonObject = requestJson.get(Promotion.OFFER_EXTRA_DATA).getAsJsonObject();
            RealmList<CustomAttribute> attributesList = new RealmList<>();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                String attr = entry.getKey();
                // JSON-null values are dropped, so {"a": null, "b": 5} yields one attribute, b,
                // whose value is "5" from getAsString; a nested object value throws instead.
                if (!entry.getValue().isJsonNull()) {
                    String value = entry.getValue().getAsString();
                    attributesList.add(new CustomAttribute(attr, value));
                }
            }
            ExtraData extraData = new ExtraData(attributesList);
            promotion.setOfferExtraData(extraData);
        }
        // Same flattening applied to extraData; the two blocks share no state, so either may be
        // present without the other.
        if ((requestJson.get(Promotion.EXTRA_DATA) != null) &&
                !requestJson.get(Promotion.EXTRA_DATA).isJsonNull()) {
            JsonObject jsonObject = requestJson.get(Promotion.EXTRA_DATA).getAsJsonObject();
            RealmList<CustomAttribute> attributesList = new RealmList<>();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                String attr = entry.getKey();
                if (!entry.getValue().isJsonNull()) {
                    String value = entry.getValue().getAsString();
                    attributesList.add(new CustomAttribute(attr, value));
                }
            }
            ExtraData extraData = new ExtraData(attributesList);
            promotion.setExtraData(extraData);
        }

        // The result's Date fields are still null; convertDateStringsToDate has to run before
        // storing if validityDate, usedOnDate or createdOnDate are needed.
        return promotion;
    }

    /**
     * Parses the text dates into Date fields with one pattern read as UTC. The pattern ends at
     * whole seconds and SimpleDateFormat.parse(String) stops once the pattern is matched, so
     * fractional seconds or a zone suffix are ignored. An offset such as +05:30 is therefore
     * dropped and the wall time is taken as UTC. Parsing is lenient by default, so month 13 rolls
     * into the next year instead of failing. A new formatter is made per call because
     * SimpleDateFormat is not thread-safe.
     */
    public void convertDateStringsToDate() {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Without this the strings would be read in the device's default zone, shifting each
        // parsed instant by that zone's offset.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // An empty validTill is skipped here and, being non-null, also skips the default
            // below, so validityDate keeps its prior value, null on a fresh object.
            if (this.validTill != null && !this.validTill.isEmpty()) {
                this.setValidityDate(sdf.parse(this.validTill));
            }

            // A null validTill is taken as no expiry given; validityDate becomes 25 years from
            // now.
            if (this.validTill == null) {
                // The L suffix keeps the product in long arithmetic; 788,400,000,000 would
                // overflow an int. The figure assumes 365-day years, so it falls six or seven leap
                // days short of 25 calendar years.
                long twentyFiveYears = 1000L * 60 * 60 * 24 * 365 * 25; //25 years
                // Formatting then re-parsing drops the milliseconds, so the default lands on a
                // whole second like the parsed dates.
                this.setValidityDate(sdf.parse(sdf.format(new Date(System.currentTimeMillis() + twentyFiveYears))));
            }
            // Same empty-versus-null check as validTill but with no default: a null or empty
            // usageDateString leaves usedOnDate unchanged.
            if (this.usageDateString != null && !this.usageDateString.isEmpty()) {
                this.setUsedOnDate(sdf.parse(this.usageDateString));
            }
            // createdOn is persisted, so unlike the two steps above this one still works when
            // rerun on an object read back from Realm.
            if (this.getCreatedOn() != null && !this.getCreatedOn().isEmpty()) {
                this.setCreatedOnDate(sdf.parse(this.getCreatedOn()));
            }
        } catch (ParseException e) {
            // One try covers all steps, so a bad validTill also skips usageDate and createdOn; the
            // exception is only logged and the method returns normally.
            Log.e(TAG, "convertDateStringsToDate: ", e);
        }
    }

    public String getAvailmentBitID() {
        return availmentBitID;
    }

    public void setAvailmentBitID(String availmentBitID) {
        this.availmentBitID = availmentBitID;
    }

    public String getValidTill() {
        return validTill;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }

    public ExternalPrivilegeResponse getExternalPrivilegeResponse() {
        return externalPrivilegeResponse;
    }

    public void setExternalPrivilegeResponse(ExternalPrivilegeResponse externalPrivilegeResponse) {
        this.externalPrivilegeResponse = externalPrivilegeResponse;
    }

    public Integer getAvailmentCount() {
        return availmentCount;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setAvailmentCount(Integer availmentCount) {
        this.availmentCount = availmentCount;
    }

    public String getBitId() {
        return bitId;
    }

    public void setBitId(String bitId) {
        this.bitId = bitId;
    }

    public String getCdc() {
        return cdc;
    }

    public void setCdc(String cdc) {
        this.cdc = cdc;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getExternalPrivilegeService() {
        return externalPrivilegeService;
    }

    public void setExternalPrivilegeService(String externalPrivilegeService) {
        this.externalPrivilegeService = externalPrivilegeService;
    }

    public Boolean getIsExternalPrivilege() {
        return isExternalPrivilege;
    }

    public Date getCreatedOnDate() {
        return createdOnDate;
    }

    public void setCreatedOnDate(Date createdOnDate) {
        this.createdOnDate = createdOnDate;
    }

    public void setIsExternalPrivilege(Boolean isExternalPrivilege) {
        this.isExternalPrivilege = isExternalPrivilege;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    public ExtraData getOfferExtraData() {
        return offerExtraData;
    }

    public void setOfferExtraData(ExtraData offerExtraData) {
        this.offerExtraData = offerExtraData;
    }

    public String getOfferDesc() {
        return offerDesc;
    }

    public void setOfferDesc(String offerDesc) {
        this.offerDesc = offerDesc;
    }

    public String getOfferMobileImage() {
        return offerMobileImage;
    }

    public void setOfferMobileImage(String offerMobileImage) {
        this.offerMobileImage = offerMobileImage;
    }

    public String getOfferDesktopImage() {
        return offerDesktopImage;
    }

    public void setOfferDesktopImage(String offerDesktopImage) {
        this.offerDesktopImage = offerDesktopImage;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public Integer getProductCost() {
        return productCost;
    }

    public void setProductCost(Integer productCost) {
        this.productCost = productCost;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getPrivilegeCode() {
        return privilegeCode;
    }

    public void setPrivilegeCode(String privilegeCode) {
        this.privilegeCode = privilegeCode;
    }

    public Integer getOfferId() {
        return offerId;
    }

    public void setOfferId(Integer offerId) {
        this.offerId = offerId;
    }

    public Integer getSponsorID() {
        return sponsorID;
    }

    public void setSponsorID(Integer sponsorID) {
        this.sponsorID = sponsorID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public String getUsageDateString() {
        return usageDateString;
    }

    public void setUsageDateString(String usageDateString) {
        this.usageDateString = usageDateString;
    }

    /**
     * Null until convertDateStringsToDate or setValidityDate sets it.
     */
    public Date getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(Date validityDate) {
        this.validityDate = validityDate;
    }

    public String getProductAwardPrice() {
        return productAwardPrice;
    }

    public void setProductAwardPrice(String productAwardPrice) {
        this.productAwardPrice = productAwardPrice;
    }

    public Date getUsedOnDate() {
        return usedOnDate;
    }

    public void setUsedOnDate(Date usedOnDate) {
        this.usedOnDate = usedOnDate;
    }
}
