/*
 * Holds one offer as a Realm-persisted model and builds it from a Gson JsonObject.
 * getOfferFromJson reads the JSON keys by hand. It copies scalar keys only when they are present
 * and not JSON null, and it turns arrays into lists that are empty when the key is missing. Values
 * go in through the public setters, which pass through the realmSet$ methods to the fields, and
 * the public getters read back through realmGet$ in the same way. Start and end dates arrive as
 * strings, and the Date fields stay null until convertDateStringsToDate is called on the built
 * object. Nested objects are handed to plain Gson, to a Gson with an ExtraData adapter, or to
 * Product's own parser.
 */
package com.priberex.sdk.models;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import adapters.ExtraDataTypeAdapter;
import priberex.network.ConfigManager;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.com_priberex_sdk_models_OfferRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Extends RealmObject and implements the generated proxy interface, so every stored field is
 * reached through a realmGet$/realmSet$ pair. A Realm proxy subclass overrides that pair to read
 * and write the database instead of the Java field.
 */
public class Offer extends RealmObject implements com_priberex_sdk_models_OfferRealmProxyInterface {

    /**
     * Used only as the log tag in convertDateStringsToDate.
     */
    private static final String TAG = Offer.class.getSimpleName();

    private static final String STATUS = "status";
    private static final String OFFER_NAME = "offer_name";
    private static final String SUBTITLE = "subtitle";
    private static final String OFFER_TYPE = "offer_type";
    private static final String PRICE = "price";
    private static final String OFFER_DESCRIPTION = "offer_description";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String COST = "cost";
    private static final String NUM_CLIENTS = "num_of_clients";
    private static final String MAX_USAGE = "max_usage_per_user";
    private static final String ACCEPT_REQUIRED = "offer_acceptance_required";
    private static final String TSHARE = "twitter_share";
    private static final String FBSHARE = "fb_share";
    private static final String IS_LAUNCHED = "offer_launched";
    private static final String PRESENT_DESC = "presentment_description";
    private static final String SPONSORS = "sponsors";
    private static final String PRIMARY_SPONSOR = "primary_sponsor";
    /**
     * Read in getSponsorFromJson rather than inline, because that key is decoded with its own Gson
     * setup.
     */
    private static final String PRIMARY_SPONSOR_DATA = "primary_sponsor_data";
    private static final String DEAL_CODE = "deal_code";
    private static final String PRODUCTS = "products";
    private static final String VALID_FOR = "valid_for";
    private static final String VALID_PERIOD = "valid_period";
    private static final String VALID_UNTIL = "valid_until";
    private static final String REPEAT_WEEKDAY = "repeat_weekday";
    private static final String REPEAT_MONTH = "repeat_month";
    private static final String REPEAT_DAY = "repeat_day";
    private static final String LOCATIONS = "locations";
    private static final String LOCATIONS_DATA = "locations_data";
    private static final String LAUNCH_DATE = "launch_date";
    private static final String MOBILE_IMAGE = "mobile_image";
    private static final String DESKTOP_IMAGE = "desktop_image";
    private static final String AVG_RATING = "average_rating";
    private static final String RATING_COUNT = "rating_count";
    private static final String AVAILED_TOTAL = "availed_total";
    private static final String AVAILED_UNIQUE = "availed_unique";
    private static final String ACTION = "action";
    private static final String IS_BASE = "is_base_offer";
    private static final String LOCATION_URLS = "location_urls";
    private static final String LOCATION_CATEGORY = "location_category";
    private static final String TEMPL_PARAMS = "template_params";
    private static final String TERM_AND_CONDITION = "term_and_condition";
    private static final String OFFER_DISTANCE = "offer_distance";
    private static final String TAGS = "tags";
    private static final String EXTRA_DATA = "extra_data";
    private static final String FEATURED_RANK = "featured_rank";
    private static final String FEATURED = "featured";

    /**
     * Realm primary key. getOfferFromJson sets it only when the JSON has a non-null "id", so an
     * offer built from JSON without one keeps null here.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("offer_name")
    @Expose
    private String offerName;

    @SerializedName("subtitle")
    @Expose
    private String subtitle;

    @SerializedName("offer_type")
    @Expose
    @Index
    private String offerType;

    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("offer_description")
    @Expose
    private String offerDescription;

    /**
     * Raw start text exactly as received. It is the only source convertDateStringsToDate uses for
     * startDate.
     */
    @SerializedName("start_date")
    @Expose
    private String startDateString;

    @Index
    private Date startDate;

    /**
     * Raw end text as received, parsed into endDate by convertDateStringsToDate.
     */
    @SerializedName("end_date")
    @Expose
    private String endDateString;

    /**
     * Derived from endDateString in the same way startDate is derived from startDateString. It
     * stays null until that conversion runs with a parsable string.
     */
    @Index
    private Date endDate;

    @SerializedName("cost")
    @Expose
    private String cost;

    /**
     * Indexed, so Realm queries on the client count can use an index.
     */
    @Index
    @SerializedName("num_of_clients")
    @Expose
    private Integer numOfClients;

    @SerializedName("max_usage_per_user")
    @Expose
    private Integer maxUsagePerUser;

    @SerializedName("offer_acceptance_required")
    @Expose
    private Boolean offerAcceptanceRequired;

    @SerializedName("twitter_share")
    @Expose
    private Boolean twitterShare;

    @SerializedName("fb_share")
    @Expose
    private Boolean fbShare;

    @SerializedName("offer_launched")
    @Expose
    private Boolean offerLaunched;

    @SerializedName("presentment_description")
    @Expose
    private String presentmentDescription;

    /**
     * Sponsor ids only. The full object for the primary sponsor sits in primarySponsorData, and
     * nothing here checks that primarySponsor appears in this list.
     */
    @SerializedName("sponsors")
    @Expose
    private RealmList<Integer> sponsors;

    @SerializedName("primary_sponsor")
    @Expose
    private Integer primarySponsor;

    /**
     * Full sponsor object decoded by getSponsorFromJson. It is null when the JSON has no
     * primary_sponsor_data.
     */
    @SerializedName("primary_sponsor_data")
    @Expose
    private Sponsor primarySponsorData;

    @SerializedName("deal_code")
    @Expose
    private String dealCode;

    /**
     * Built element by element with Product.getProductFromJson, not with Gson.
     */
    @SerializedName("products")
    @Expose
    private RealmList<Product> products;

    @SerializedName("valid_for")
    @Expose
    private String validFor;

    @SerializedName("valid_period")
    @Expose
    private String validPeriod;

    @SerializedName("valid_until")
    @Expose
    private String validUntil;

    @SerializedName("repeat_weekday")
    @Expose
    private String repeatWeekday;

    @SerializedName("repeat_month")
    @Expose
    private String repeatMonth;

    @SerializedName("repeat_day")
    @Expose
    private String repeatDay;

    /**
     * Location ids, kept apart from locationsData, which holds the decoded Location objects. The
     * two lists are filled from separate keys and are not matched against each other.
     */
    @SerializedName("locations")
    @Expose
    private RealmList<Integer> locations;

    @SerializedName("locations_data")
    @Expose
    private RealmList<Location> locationsData;

    @SerializedName("launch_date")
    @Expose
    private String launchDate;

    @SerializedName("mobile_image")
    @Expose
    private String mobileImage;

    @SerializedName("desktop_image")
    @Expose
    private String desktopImage;

    /**
     * Read with getAsFloat, so a JSON number such as 4.5 or a numeric string "4.5" both give 4.5f.
     */
    @SerializedName("average_rating")
    @Expose
    private Float averageRating;

    @SerializedName("rating_count")
    @Expose
    private Integer ratingCount;

    /**
     * Both availed counters are indexed for querying and are stored as received.
     */
    @SerializedName("availed_total")
    @Expose
    @Index
    private Integer availedTotal;

    @SerializedName("availed_unique")
    @Expose
    @Index
    private Integer availedUnique;

    /**
     * The field is named actions but maps to the singular JSON key "action". It is decoded by
     * plain Gson into a MemberAction.
     */
    @SerializedName("action")
    @Expose
    private MemberAction actions;

    @SerializedName("is_base_offer")
    @Expose
    private Boolean baseOffer;

    @SerializedName("location_urls")
    @Expose
    private LocationURLs locationURLs;

    @SerializedName("location_category")
    @Expose
    private String locationCategory;

    @SerializedName("template_params")
    @Expose
    private OfferParams templateParams;

    @SerializedName("term_and_condition")
    @Expose
    private String termAndCondition;

    @SerializedName("offer_distance")
    private Double offerDistance;

    /**
     * Empty after getOfferFromJson when the JSON has no tags, and null on an Offer made only by
     * the constructor.
     */
    @SerializedName("tags")
    private RealmList<String> tags;

    /**
     * Flattened key/value pairs from extra_data. It stays null when that key is absent, unlike the
     * list fields.
     */
    @SerializedName("extra_data")
    private ExtraData offerExtraData;

    /**
     * Copied only when present, so null means the JSON gave no rank.
     */
    @SerializedName("featured_rank")
    private Integer featuredRank;

    @SerializedName("featured")
    private Boolean featured;


    /**
     * Realm needs a public no-argument constructor. When the instance is a Realm proxy, it
     * receives its object context first so that the setter calls below go through the proxy rather
     * than plain fields.
     */
    public Offer() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The four list fields start null, not empty. getOfferFromJson later replaces each with a
        // list, which may be empty.
        setSponsors(null);
        setProducts(null);
        setLocations(null);
        setLocationsData(null);
        // Sentinel for "no distance received". It must be set here because getOfferFromJson only
        // overrides it when offer_distance is present.
        setOfferDistance(Double.MAX_VALUE);
    }

    /**
     * Builds an unmanaged Offer from one offer JSON object. A key of the wrong JSON type makes the
     * Gson getAs call throw, and the exception leaves this method without an Offer. The result is
     * not written to any Realm, and its Date fields are still null. Persisting it and calling
     * convertDateStringsToDate are left to the caller.
     */
    public static Offer getOfferFromJson(JsonObject jobj) {
        Offer offer = new Offer();
        // getAsInt also accepts a numeric string, so "id": 42 and "id": "42" both give 42. A JSON
        // null id is skipped, which leaves the primary key null.
        if (jobj.get("id") != null && !jobj.get("id").isJsonNull()) {
            offer.setId(jobj.get("id").getAsInt());
        }
        if (jobj.get(STATUS) != null && !jobj.get(STATUS).isJsonNull())
            offer.setStatus(jobj.get(STATUS).getAsString());

        if (jobj.get(OFFER_NAME) != null && !jobj.get(OFFER_NAME).isJsonNull())
            offer.setOfferName(jobj.get(OFFER_NAME).getAsString());

        if (jobj.get(SUBTITLE) != null && !jobj.get(SUBTITLE).isJsonNull())
            offer.setSubtitle(jobj.get(SUBTITLE).getAsString());

        if (jobj.get(OFFER_TYPE) != null && !jobj.get(OFFER_TYPE).isJsonNull())
            offer.setOfferType(jobj.get(OFFER_TYPE).getAsString());

        if (jobj.get(PRICE) != null && !jobj.get(PRICE).isJsonNull())
            offer.setPrice(jobj.get(PRICE).getAsString());

        if (jobj.get(OFFER_DESCRIPTION) != null && !jobj.get(OFFER_DESCRIPTION).isJsonNull())
            offer.setOfferDescription(jobj.get(OFFER_DESCRIPTION).getAsString());

        // Stored as raw text only. No date parsing happens during JSON reading.
        if (jobj.get(START_DATE) != null && !jobj.get(START_DATE).isJsonNull())
            offer.setStartDateString(jobj.get(START_DATE).getAsString());

        if (jobj.get(END_DATE) != null && !jobj.get(END_DATE).isJsonNull())
            offer.setEndDateString(jobj.get(END_DATE).getAsString());

        if (jobj.get(COST) != null && !jobj.get(COST).isJsonNull())
            offer.setCost(jobj.get(COST).getAsString());

        if (jobj.get(NUM_CLIENTS) != null && !jobj.get(NUM_CLIENTS).isJsonNull())
            offer.setNumOfClients(jobj.get(NUM_CLIENTS).getAsInt());

        if (jobj.get(MAX_USAGE) != null && !jobj.get(MAX_USAGE).isJsonNull())
            offer.setMaxUsagePerUser(jobj.get(MAX_USAGE).getAsInt());

        if (jobj.get(ACCEPT_REQUIRED) != null && !jobj.get(ACCEPT_REQUIRED).isJsonNull())
            offer.setOfferAcceptanceRequired(jobj.get(ACCEPT_REQUIRED).getAsBoolean());

        if (jobj.get(TSHARE) != null && !jobj.get(TSHARE).isJsonNull())
            offer.setTwitterShare(jobj.get(TSHARE).getAsBoolean());

        if (jobj.get(FBSHARE) != null && !jobj.get(FBSHARE).isJsonNull())
            offer.setFbShare(jobj.get(FBSHARE).getAsBoolean());

        if (jobj.get(IS_LAUNCHED) != null && !jobj.get(IS_LAUNCHED).isJsonNull())
            offer.setOfferLaunched(jobj.get(IS_LAUNCHED).getAsBoolean());

        if (jobj.get(PRESENT_DESC) != null && !jobj.get(PRESENT_DESC).isJsonNull())
            offer.setPresentmentDescription(jobj.get(PRESENT_DESC).getAsString());

        // Sponsor ids go into a fresh list that is set even when the key is absent, so getSponsors
        // returns an empty list, not null, after this method. For example, [3, "7"] gives [3, 7].
        // A JSON null element makes getAsInt throw.
        JsonArray sponsors = null;

        RealmList<Integer> sponsorIds = new RealmList<>();
        // getAsJsonArray throws IllegalStateException when the value is a JSON object or primitive
        // rather than an array.
        if (jobj.get(SPONSORS) != null && !jobj.get(SPONSORS).isJsonNull()) {
            sponsors = jobj.get(SPONSORS).getAsJsonArray();
            if (sponsors != null) {
                for (JsonElement sp : sponsors) {
                    sponsorIds.add(sp.getAsInt());
                }
            }
        }
        offer.setSponsors(sponsorIds);

        // The primary sponsor id and its full object come from separate keys and are stored as
        // given.
        if (jobj.get(PRIMARY_SPONSOR) != null && !jobj.get(PRIMARY_SPONSOR).isJsonNull())
            offer.setPrimarySponsor(jobj.get(PRIMARY_SPONSOR).getAsInt());

        // getSponsorFromJson returns null when primary_sponsor_data is missing or JSON null, so
        // primarySponsorData is then set to null.
        Sponsor sp = getSponsorFromJson(jobj);
        offer.setPrimarySponsorData(sp);


        if (jobj.get(DEAL_CODE) != null && !jobj.get(DEAL_CODE).isJsonNull())
            offer.setDealCode(jobj.get(DEAL_CODE).getAsString());

        // Each product element must be a JSON object, because getAsJsonObject throws on anything
        // else. The list is empty when the key is missing.
        JsonArray products = null;

        RealmList<Product> productObjs = new RealmList<>();
        if (jobj.get(PRODUCTS) != null && !jobj.get(PRODUCTS).isJsonNull()) {
            products = jobj.get(PRODUCTS).getAsJsonArray();
            if (products != null) {
                for (JsonElement prod : products) {
                    productObjs.add(Product.getProductFromJson(prod.getAsJsonObject()));
                }
            }
        }
        offer.setProducts(productObjs);


        // The validity and repeat fields are copied as raw strings. Nothing here interprets or
        // checks them.
        if (jobj.get(VALID_FOR) != null && !jobj.get(VALID_FOR).isJsonNull())
            offer.setValidFor(jobj.get(VALID_FOR).getAsString());

        if (jobj.get(VALID_PERIOD) != null && !jobj.get(VALID_PERIOD).isJsonNull())
            offer.setValidPeriod(jobj.get(VALID_PERIOD).getAsString());

        if (jobj.get(VALID_UNTIL) != null && !jobj.get(VALID_UNTIL).isJsonNull())
            offer.setValidUntil(jobj.get(VALID_UNTIL).getAsString());

        if (jobj.get(REPEAT_WEEKDAY) != null && !jobj.get(REPEAT_WEEKDAY).isJsonNull())
            offer.setRepeatWeekday(jobj.get(REPEAT_WEEKDAY).getAsString());

        if (jobj.get(REPEAT_MONTH) != null && !jobj.get(REPEAT_MONTH).isJsonNull())
            offer.setRepeatMonth(jobj.get(REPEAT_MONTH).getAsString());

        if (jobj.get(REPEAT_DAY) != null && !jobj.get(REPEAT_DAY).isJsonNull())
            offer.setRepeatDay(jobj.get(REPEAT_DAY).getAsString());

        // Same handling as the sponsor ids: an empty list when the key is missing, and one int per
        // element.
        JsonArray locations = null;
        RealmList<Integer> locationIds = new RealmList<>();
        if (jobj.get(LOCATIONS) != null && !jobj.get(LOCATIONS).isJsonNull()) {
            locations = jobj.get(LOCATIONS).getAsJsonArray();
            if (locations != null) {
                for (JsonElement loc : locations) {
                    locationIds.add(loc.getAsInt());
                }
            }
        }
        offer.setLocations(locationIds);

        // Each location is decoded by a new plain Gson with no type adapters, unlike the sponsor
        // data, which gets the ExtraData adapter.
        JsonArray locationsData = null;
        RealmList<Location> locationObjs = new RealmList<>();
        if (jobj.get(LOCATIONS_DATA) != null && !jobj.get(LOCATIONS_DATA).isJsonNull()) {
            locationsData = jobj.get(LOCATIONS_DATA).getAsJsonArray();
            if (locationsData != null) {
                for (JsonElement loc : locationsData) {
                    locationObjs.add(new Gson().fromJson(loc, Location.class));
                }
            }
        }
        offer.setLocationsData(locationObjs);

        // launchDate stays a string. convertDateStringsToDate converts only the start and end
        // dates.
        if (jobj.get(LAUNCH_DATE) != null && !jobj.get(LAUNCH_DATE).isJsonNull())
            offer.setLaunchDate(jobj.get(LAUNCH_DATE).getAsString());

        if (jobj.get(MOBILE_IMAGE) != null && !jobj.get(MOBILE_IMAGE).isJsonNull())
            offer.setMobileImage(jobj.get(MOBILE_IMAGE).getAsString());

        if (jobj.get(DESKTOP_IMAGE) != null && !jobj.get(DESKTOP_IMAGE).isJsonNull())
            offer.setDesktopImage(jobj.get(DESKTOP_IMAGE).getAsString());

        if (jobj.get(AVG_RATING) != null && !jobj.get(AVG_RATING).isJsonNull())
            offer.setAverageRating(jobj.get(AVG_RATING).getAsFloat());

        if (jobj.get(RATING_COUNT) != null && !jobj.get(RATING_COUNT).isJsonNull())
            offer.setRatingCount(jobj.get(RATING_COUNT).getAsInt());

        if (jobj.get(AVAILED_TOTAL) != null && !jobj.get(AVAILED_TOTAL).isJsonNull())
            offer.setAvailedTotal(jobj.get(AVAILED_TOTAL).getAsInt());

        if (jobj.get(AVAILED_UNIQUE) != null && !jobj.get(AVAILED_UNIQUE).isJsonNull())
            offer.setAvailedUnique(jobj.get(AVAILED_UNIQUE).getAsInt());

        // Plain Gson maps the nested action object onto MemberAction's fields by their names or
        // @SerializedName values.
        if (jobj.get(ACTION) != null && !jobj.get(ACTION).isJsonNull())
            offer.setActions(new Gson().fromJson(jobj.get(ACTION), MemberAction.class));

        if (jobj.get(IS_BASE) != null && !jobj.get(IS_BASE).isJsonNull())
            offer.setBaseOffer(jobj.get(IS_BASE).getAsBoolean());

        if (jobj.get(LOCATION_URLS) != null && !jobj.get(LOCATION_URLS).isJsonNull())
            offer.setLocationURLs(new Gson().fromJson(jobj.get(LOCATION_URLS), LocationURLs.class));

        if (jobj.get(LOCATION_CATEGORY) != null && !jobj.get(LOCATION_CATEGORY).isJsonNull())
            offer.setLocationCategory(jobj.get(LOCATION_CATEGORY).getAsString());

        // Template params are decoded the same way, with a plain Gson, into OfferParams.
        if (jobj.get(TEMPL_PARAMS) != null && !jobj.get(TEMPL_PARAMS).isJsonNull())
            offer.setTemplateParams(new Gson().fromJson(jobj.get(TEMPL_PARAMS), OfferParams.class));

        if (jobj.get(TERM_AND_CONDITION) != null && !jobj.get(TERM_AND_CONDITION).isJsonNull())
            offer.setTermAndCondition(jobj.get(TERM_AND_CONDITION).getAsString());

        // This overrides the Double.MAX_VALUE set by the constructor only when the key is present
        // and not JSON null.
        if (jobj.get(OFFER_DISTANCE) != null && !jobj.get(OFFER_DISTANCE).isJsonNull())
            offer.setOfferDistance(jobj.get(OFFER_DISTANCE).getAsDouble());

        // Tags are read with getAsString, so a number becomes its text: ["new", 5] gives "new" and
        // "5". The list is set even when it is empty.
        RealmList<String> tags = new RealmList<>();
        if (jobj.get(TAGS) != null && !jobj.get(TAGS).isJsonNull()) {
            JsonArray tagsArray = jobj.get(TAGS).getAsJsonArray();
            if (tagsArray != null) {
                for (JsonElement tag : tagsArray) {
                    tags.add(tag.getAsString());
                }
            }
        }
        offer.setTags(tags);

        // Handled only when present, so offerExtraData stays null otherwise. getAsJsonObject
        // throws when extra_data is not a JSON object.
        if (jobj.get(EXTRA_DATA) != null && !jobj.get(EXTRA_DATA).isJsonNull()) {
            JsonObject extraJsonData = jobj.get(EXTRA_DATA).getAsJsonObject();
            RealmList<CustomAttribute> attributes = new RealmList<>();
            // Every entry becomes one CustomAttribute with a string value. For example,
            // {"color":"red","size":10,"note":null} gives color=red and size=10, and note is
            // skipped. A nested object value makes getAsString throw.
            for (Map.Entry<String, JsonElement> entry : extraJsonData.entrySet()) {
                String key = entry.getKey();
                if (!entry.getValue().isJsonNull()) {
                    String value = entry.getValue().getAsString();
                    CustomAttribute attribute = new CustomAttribute(key, value);
                    attributes.add(attribute);
                }
            }
            // The attributes keep the order in which the keys appear in the JSON object, because
            // Gson's JsonObject keeps insertion order.
            ExtraData extraData = new ExtraData(attributes);
            offer.setOfferExtraData(extraData);
        }

        if (jobj.get(FEATURED_RANK) != null && !jobj.get(FEATURED_RANK).isJsonNull())
            offer.setFeaturedRank(jobj.get(FEATURED_RANK).getAsInt());

        if (jobj.get(FEATURED) != null && !jobj.get(FEATURED).isJsonNull())
            offer.setFeatured(jobj.get(FEATURED).getAsBoolean());

        // The returned offer is unmanaged, and startDate and endDate are still null at this point.
        return offer;
    }

    /**
     * Decodes primary_sponsor_data into a Sponsor with a Gson that has ExtraDataTypeAdapter
     * registered, so any ExtraData inside Sponsor is read by that adapter rather than by
     * reflection. It returns null when the key is missing or JSON null. A new Gson is built on
     * every call, and malformed data throws Gson's JsonSyntaxException.
     */
    private static Sponsor getSponsorFromJson(JsonObject jobj) {
        JsonElement psObj = jobj.get(PRIMARY_SPONSOR_DATA);

        if (psObj != null && !psObj.isJsonNull()) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(ExtraData.class, new ExtraDataTypeAdapter());
            Gson gson = builder.create();
            return gson.fromJson(psObj, Sponsor.class);
        }
        return null;
    }

    /**
     * Fills startDate and endDate from their string forms and leaves a Date untouched when its
     * string is null or empty. It reads only the strings, so call it after they are set, for
     * example after getOfferFromJson. Parse errors are caught and logged and do not reach the
     * caller.
     */
    public void convertDateStringsToDate() {
        // The Z letter reads an RFC 822 offset such as +0100 or -0530, and a parsed offset takes
        // precedence over the formatter's zone. Locale.ENGLISH keeps parsing independent of the
        // device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        // TimeZone.getTimeZone returns GMT for an id it does not recognize, so an unknown zone id
        // gives GMT times instead of an error.
        TimeZone tz = TimeZone.getTimeZone(ConfigManager.getInstance().getTimeZoneId());
        simpleDateFormat.setTimeZone(tz);
        // If the start string parses but the end string fails, startDate is already set when the
        // catch runs. The retry then sets both again.
        try {
            if (getStartDateString() != null && !getStartDateString().isEmpty()) {
                setStartDate(simpleDateFormat.parse(getStartDateString()));
            }
            if (getEndDateString() != null && !getEndDateString().isEmpty()) {
                setEndDate(simpleDateFormat.parse(getEndDateString()));
            }
        } catch (Exception ex) {
            // Reached when either string fails the offset pattern. Both strings are then parsed
            // again, a string that carries an offset with the offset pattern and any other with the
            // offset-free pattern.
            try {
                // Retry without a zone offset in the date strings
                SimpleDateFormat fallbackFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                // The fallback uses the same zone, so an offset-free string is read as wall-clock
                // time in the ConfigManager zone. A string of that form parsed under GMT would
                // instead be read in GMT.
                fallbackFormat.setTimeZone(tz);
                if (getStartDateString() != null && !getStartDateString().isEmpty()) {
                    // parse with a ParsePosition returns null on failure instead of throwing,
                    // which lets the code choose a pattern without a nested try. The fallback's
                    // own parse does throw ParseException, which lands in the inner catch.
                    Date startDate = simpleDateFormat.parse(getStartDateString(), new ParsePosition(0));
                    setStartDate(startDate != null ? startDate : fallbackFormat.parse(getStartDateString()));
                }
                // If the start string fails both patterns, the ParseException skips this block, so
                // endDate keeps whatever value the first pass left.
                if (getEndDateString() != null && !getEndDateString().isEmpty()) {
                    Date endDate = simpleDateFormat.parse(getEndDateString(), new ParsePosition(0));
                    setEndDate(endDate != null ? endDate : fallbackFormat.parse(getEndDateString()));
                }
            } catch (Exception e) {
                //do nothing
            }
            // Logs the first parse failure even when the retry above then succeeded.
            Log.e(TAG, "convertDateStringsToDate: ", ex);
        }
    }

    /**
     * All public getters delegate to the matching realmGet$ method instead of reading the field,
     * so on a managed proxy the value comes from Realm. The setters do the same through realmSet$.
     */
    public MemberAction getActions() {
        return realmGet$actions();
    }

    public Integer getAvailedTotal() {
        return realmGet$availedTotal();
    }

    public Integer getAvailedUnique() {
        return realmGet$availedUnique();
    }

    public Float getAverageRating() {
        return realmGet$averageRating();
    }

    public Boolean getBaseOffer() {
        return realmGet$baseOffer();
    }

    public String getCost() {
        return realmGet$cost();
    }

    public String getDealCode() {
        return realmGet$dealCode();
    }

    public String getDesktopImage() {
        return realmGet$desktopImage();
    }

    /**
     * Null until convertDateStringsToDate has run with a non-empty end string that one of its two
     * patterns accepts.
     */
    public Date getEndDate() {
        return realmGet$endDate();
    }

    /**
     * The raw end text, which is the input that convertDateStringsToDate parses into getEndDate.
     */
    public String getEndDateString() {
        return realmGet$endDateString();
    }

    public Boolean getFbShare() {
        return realmGet$fbShare();
    }

    /**
     * May be null when the source JSON had no usable id.
     */
    public Integer getId() {
        return realmGet$id();
    }

    public String getLaunchDate() {
        return realmGet$launchDate();
    }

    public LocationURLs getLocationURLs() {
        return realmGet$locationURLs();
    }

    /**
     * Empty after getOfferFromJson when the key is missing, but null on an Offer that only went
     * through the constructor.
     */
    public RealmList<Integer> getLocations() {
        return realmGet$locations();
    }

    public RealmList<Location> getLocationsData() {
        return realmGet$locationsData();
    }

    public Integer getMaxUsagePerUser() {
        return realmGet$maxUsagePerUser();
    }

    public String getMobileImage() {
        return realmGet$mobileImage();
    }

    public Integer getNumOfClients() {
        return realmGet$numOfClients();
    }

    public Boolean getOfferAcceptanceRequired() {
        return realmGet$offerAcceptanceRequired();
    }

    public String getOfferDescription() {
        return realmGet$offerDescription();
    }

    public Boolean getOfferLaunched() {
        return realmGet$offerLaunched();
    }

    public String getOfferName() {
        return realmGet$offerName();
    }

    public String getOfferType() {
        return realmGet$offerType();
    }

    public String getPresentmentDescription() {
        return realmGet$presentmentDescription();
    }

    public String getPrice() {
        return realmGet$price();
    }

    public Integer getPrimarySponsor() {
        return realmGet$primarySponsor();
    }

    /**
     * Null when the JSON carried no primary sponsor data, even if getPrimarySponsor returns an id.
     */
    public Sponsor getPrimarySponsorData() {
        return realmGet$primarySponsorData();
    }

    public RealmList<Product> getProducts() {
        return realmGet$products();
    }

    public Integer getRatingCount() {
        return realmGet$ratingCount();
    }

    public String getRepeatDay() {
        return realmGet$repeatDay();
    }

    public String getRepeatMonth() {
        return realmGet$repeatMonth();
    }

    public String getRepeatWeekday() {
        return realmGet$repeatWeekday();
    }

    public RealmList<Integer> getSponsors() {
        return realmGet$sponsors();
    }

    /**
     * Null until convertDateStringsToDate runs, and also after it runs when the start string fails
     * both patterns.
     */
    public Date getStartDate() {
        return realmGet$startDate();
    }

    /**
     * The text as received, with or without a zone offset.
     */
    public String getStartDateString() {
        return realmGet$startDateString();
    }

    public String getStatus() {
        return realmGet$status();
    }

    public String getSubtitle() {
        return realmGet$subtitle();
    }

    public OfferParams getTemplateParams() {
        return realmGet$templateParams();
    }

    public String getTermAndCondition() {
        return realmGet$termAndCondition();
    }

    public Boolean getTwitterShare() {
        return realmGet$twitterShare();
    }

    public String getValidFor() {
        return realmGet$validFor();
    }

    public String getValidPeriod() {
        return realmGet$validPeriod();
    }

    public String getValidUntil() {
        return realmGet$validUntil();
    }

    /**
     * Setters store exactly what they are given, with no validation or copying.
     */
    public void setActions(MemberAction action) {
        realmSet$actions(action);
    }

    public void setAvailedTotal(Integer availedTotal) {
        realmSet$availedTotal(availedTotal);
    }

    public void setAvailedUnique(Integer availedUnique) {
        realmSet$availedUnique(availedUnique);
    }

    public void setAverageRating(Float averageRating) {
        realmSet$averageRating(averageRating);
    }

    public void setBaseOffer(Boolean baseOffer) {
        realmSet$baseOffer(baseOffer);
    }

    public void setCost(String cost) {
        realmSet$cost(cost);
    }

    public void setDealCode(String dealCode) {
        realmSet$dealCode(dealCode);
    }

    public void setDesktopImage(String desktopImage) {
        realmSet$desktopImage(desktopImage);
    }

    /**
     * Sets only the Date, and endDateString is left as it is. A later convertDateStringsToDate
     * call overwrites this value when that string is non-empty.
     */
    public void setEndDate(Date endDate) {
        realmSet$endDate(endDate);
    }

    /**
     * Changing the string does not update endDate. The two agree again only after
     * convertDateStringsToDate runs.
     */
    public void setEndDateString(String endDateString) {
        realmSet$endDateString(endDateString);
    }

    public void setFbShare(Boolean fbShare) {
        realmSet$fbShare(fbShare);
    }

    /**
     * Realm does not allow changing the primary key of an object it already manages, so set the id
     * before the object is stored.
     */
    public void setId(Integer id) {
        realmSet$id(id);
    }

    public void setLaunchDate(String launchDate) {
        realmSet$launchDate(launchDate);
    }

    public void setLocationURLs(LocationURLs locationURLs) {
        realmSet$locationURLs(locationURLs);
    }

    /**
     * Accepts null, as the constructor passes it.
     */
    public void setLocations(RealmList<Integer> locations) {
        realmSet$locations(locations);
    }

    public void setLocationsData(RealmList<Location> locationsData) {
        realmSet$locationsData(locationsData);
    }

    public void setMaxUsagePerUser(Integer maxUsagePerUser) {
        realmSet$maxUsagePerUser(maxUsagePerUser);
    }

    public void setMobileImage(String mobileImage) {
        realmSet$mobileImage(mobileImage);
    }

    public void setNumOfClients(Integer numOfClients) {
        realmSet$numOfClients(numOfClients);
    }

    public void setOfferAcceptanceRequired(Boolean offerAcceptanceRequired) {
        realmSet$offerAcceptanceRequired(offerAcceptanceRequired);
    }

    public void setOfferDescription(String offerDescription) {
        realmSet$offerDescription(offerDescription);
    }

    public void setOfferLaunched(Boolean offerLaunched) {
        realmSet$offerLaunched(offerLaunched);
    }

    public void setOfferName(String offerName) {
        realmSet$offerName(offerName);
    }

    public void setOfferType(String offerType) {
        realmSet$offerType(offerType);
    }

    public void setPresentmentDescription(String presentmentDescription) {
        realmSet$presentmentDescription(presentmentDescription);
    }

    public void setPrice(String price) {
        realmSet$price(price);
    }

    public void setPrimarySponsor(Integer primarySponsor) {
        realmSet$primarySponsor(primarySponsor);
    }

    public void setPrimarySponsorData(Sponsor primarySponsorData) {
        realmSet$primarySponsorData(primarySponsorData);
    }

    public void setProducts(RealmList<Product> products) {
        realmSet$products(products);
    }

    public void setRatingCount(Integer ratingCount) {
        realmSet$ratingCount(ratingCount);
    }

    public void setRepeatDay(String repeatDay) {
        realmSet$repeatDay(repeatDay);
    }

    public void setRepeatMonth(String repeatMonth) {
        realmSet$repeatMonth(repeatMonth);
    }

    public void setRepeatWeekday(String repeatWeekday) {
        realmSet$repeatWeekday(repeatWeekday);
    }

    public void setSponsors(RealmList<Integer> sponsors) {
        realmSet$sponsors(sponsors);
    }

    /**
     * Like setEndDate, this sets only the Date, and it can be overwritten from startDateString by
     * a later conversion.
     */
    public void setStartDate(Date startDate) {
        realmSet$startDate(startDate);
    }

    /**
     * Does not touch startDate. Call convertDateStringsToDate to bring the Date in line.
     */
    public void setStartDateString(String startDateString) {
        realmSet$startDateString(startDateString);
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public void setSubtitle(String subtitle) {
        realmSet$subtitle(subtitle);
    }

    public void setTemplateParams(OfferParams templateParams) {
        realmSet$templateParams(templateParams);
    }

    public void setTermAndCondition(String termAndCondition) {
        realmSet$termAndCondition(termAndCondition);
    }

    public void setTwitterShare(Boolean twitterShare) {
        realmSet$twitterShare(twitterShare);
    }

    public void setValidFor(String validFor) {
        realmSet$validFor(validFor);
    }

    public void setValidPeriod(String validPeriod) {
        realmSet$validPeriod(validPeriod);
    }

    public void setValidUntil(String validUntil) {
        realmSet$validUntil(validUntil);
    }

    public String getLocationCategory() {
        return realmGet$locationCategory();
    }

    public void setLocationCategory(String locationCategory) {
        realmSet$locationCategory(locationCategory);
    }

    /**
     * Double.MAX_VALUE unless the JSON gave offer_distance or setOfferDistance changed it.
     */
    public Double getOfferDistance() {
        return realmGet$offerDistance();
    }

    public void setOfferDistance(Double offerDistance) {
        realmSet$offerDistance(offerDistance);
    }

    /**
     * Empty after getOfferFromJson when the JSON had no tags, and null on a constructor-only
     * Offer.
     */
    public RealmList<String> getTags() {
        return realmGet$tags();
    }

    public void setTags(RealmList<String> tags) {
        realmSet$tags(tags);
    }

    /**
     * Null when the source JSON had no extra_data object.
     */
    public ExtraData getOfferExtraData() {
        return realmGet$offerExtraData();
    }

    public void setOfferExtraData(ExtraData offerExtraData) {
        realmSet$offerExtraData(offerExtraData);
    }

    public Integer getFeaturedRank() {
        return realmGet$featuredRank();
    }

    public void setFeaturedRank(Integer featuredRank) {
        realmSet$featuredRank(featuredRank);
    }

    public Boolean getFeatured() {
        return realmGet$featured();
    }

    public void setFeatured(Boolean featured) {
        realmSet$featured(featured);
    }

    /**
     * The realmGet$ and realmSet$ overrides below are the plain-field implementation of the proxy
     * interface. On an unmanaged instance they read and write the Java field directly, and a Realm
     * proxy subclass replaces them.
     */
    @Override
    public MemberAction realmGet$actions() {
        return actions;
    }

    @Override
    public Integer realmGet$availedTotal() {
        return availedTotal;
    }

    @Override
    public Integer realmGet$availedUnique() {
        return availedUnique;
    }

    @Override
    public Float realmGet$averageRating() {
        return averageRating;
    }

    @Override
    public Boolean realmGet$baseOffer() {
        return baseOffer;
    }

    @Override
    public String realmGet$cost() {
        return cost;
    }

    @Override
    public String realmGet$dealCode() {
        return dealCode;
    }

    @Override
    public String realmGet$desktopImage() {
        return desktopImage;
    }

    @Override
    public Date realmGet$endDate() {
        return endDate;
    }

    @Override
    public String realmGet$endDateString() {
        return endDateString;
    }

    @Override
    public Boolean realmGet$fbShare() {
        return fbShare;
    }

    @Override
    public Boolean realmGet$featured() {
        return featured;
    }

    @Override
    public Integer realmGet$featuredRank() {
        return featuredRank;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$launchDate() {
        return launchDate;
    }

    @Override
    public String realmGet$locationCategory() {
        return locationCategory;
    }

    @Override
    public LocationURLs realmGet$locationURLs() {
        return locationURLs;
    }

    /**
     * Returns the raw RealmList type. The public getter narrows it to RealmList<Integer> by an
     * unchecked conversion, so element types are not checked at this point.
     */
    @Override
    public RealmList realmGet$locations() {
        return locations;
    }

    @Override
    public RealmList realmGet$locationsData() {
        return locationsData;
    }

    @Override
    public Integer realmGet$maxUsagePerUser() {
        return maxUsagePerUser;
    }

    @Override
    public String realmGet$mobileImage() {
        return mobileImage;
    }

    @Override
    public Integer realmGet$numOfClients() {
        return numOfClients;
    }

    @Override
    public Boolean realmGet$offerAcceptanceRequired() {
        return offerAcceptanceRequired;
    }

    @Override
    public String realmGet$offerDescription() {
        return offerDescription;
    }

    /**
     * Returns the boxed value, which holds Double.MAX_VALUE unless it was changed after
     * construction.
     */
    @Override
    public Double realmGet$offerDistance() {
        return offerDistance;
    }

    @Override
    public ExtraData realmGet$offerExtraData() {
        return offerExtraData;
    }

    @Override
    public Boolean realmGet$offerLaunched() {
        return offerLaunched;
    }

    @Override
    public String realmGet$offerName() {
        return offerName;
    }

    @Override
    public String realmGet$offerType() {
        return offerType;
    }

    @Override
    public String realmGet$presentmentDescription() {
        return presentmentDescription;
    }

    @Override
    public String realmGet$price() {
        return price;
    }

    @Override
    public Integer realmGet$primarySponsor() {
        return primarySponsor;
    }

    @Override
    public Sponsor realmGet$primarySponsorData() {
        return primarySponsorData;
    }

    /**
     * Raw type, like the other list getters. The element type is fixed only by getProducts'
     * signature.
     */
    @Override
    public RealmList realmGet$products() {
        return products;
    }

    @Override
    public Integer realmGet$ratingCount() {
        return ratingCount;
    }

    @Override
    public String realmGet$repeatDay() {
        return repeatDay;
    }

    @Override
    public String realmGet$repeatMonth() {
        return repeatMonth;
    }

    @Override
    public String realmGet$repeatWeekday() {
        return repeatWeekday;
    }

    @Override
    public RealmList realmGet$sponsors() {
        return sponsors;
    }

    @Override
    public Date realmGet$startDate() {
        return startDate;
    }

    @Override
    public String realmGet$startDateString() {
        return startDateString;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$subtitle() {
        return subtitle;
    }

    /**
     * Raw type; getTags presents it as RealmList<String>.
     */
    @Override
    public RealmList realmGet$tags() {
        return tags;
    }

    @Override
    public OfferParams realmGet$templateParams() {
        return templateParams;
    }

    @Override
    public String realmGet$termAndCondition() {
        return termAndCondition;
    }

    @Override
    public Boolean realmGet$twitterShare() {
        return twitterShare;
    }

    @Override
    public String realmGet$validFor() {
        return validFor;
    }

    @Override
    public String realmGet$validPeriod() {
        return validPeriod;
    }

    @Override
    public String realmGet$validUntil() {
        return validUntil;
    }

    /**
     * Each realmSet$ method stores the given reference as is, so a list passed in is shared with
     * the caller, not copied.
     */
    @Override
    public void realmSet$actions(MemberAction actions) {
        this.actions = actions;
    }

    @Override
    public void realmSet$availedTotal(Integer availedTotal) {
        this.availedTotal = availedTotal;
    }

    @Override
    public void realmSet$availedUnique(Integer availedUnique) {
        this.availedUnique = availedUnique;
    }

    @Override
    public void realmSet$averageRating(Float averageRating) {
        this.averageRating = averageRating;
    }

    @Override
    public void realmSet$baseOffer(Boolean baseOffer) {
        this.baseOffer = baseOffer;
    }

    @Override
    public void realmSet$cost(String cost) {
        this.cost = cost;
    }

    @Override
    public void realmSet$dealCode(String dealCode) {
        this.dealCode = dealCode;
    }

    @Override
    public void realmSet$desktopImage(String desktopImage) {
        this.desktopImage = desktopImage;
    }

    @Override
    public void realmSet$endDate(Date endDate) {
        this.endDate = endDate;
    }

    @Override
    public void realmSet$endDateString(String endDateString) {
        this.endDateString = endDateString;
    }

    @Override
    public void realmSet$fbShare(Boolean fbShare) {
        this.fbShare = fbShare;
    }

    @Override
    public void realmSet$featured(Boolean featured) {
        this.featured = featured;
    }

    @Override
    public void realmSet$featuredRank(Integer featuredRank) {
        this.featuredRank = featuredRank;
    }

    /**
     * Plain assignment. The primary-key rule is enforced by Realm on a managed proxy, not here.
     */
    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$launchDate(String launchDate) {
        this.launchDate = launchDate;
    }

    @Override
    public void realmSet$locationCategory(String locationCategory) {
        this.locationCategory = locationCategory;
    }

    @Override
    public void realmSet$locationURLs(LocationURLs locationURLs) {
        this.locationURLs = locationURLs;
    }

    /**
     * Takes a raw RealmList, so any element type passes here. Only setLocations' signature limits
     * it to Integer.
     */
    @Override
    public void realmSet$locations(RealmList locations) {
        this.locations = locations;
    }

    @Override
    public void realmSet$locationsData(RealmList locationsData) {
        this.locationsData = locationsData;
    }

    @Override
    public void realmSet$maxUsagePerUser(Integer maxUsagePerUser) {
        this.maxUsagePerUser = maxUsagePerUser;
    }

    @Override
    public void realmSet$mobileImage(String mobileImage) {
        this.mobileImage = mobileImage;
    }

    @Override
    public void realmSet$numOfClients(Integer numOfClients) {
        this.numOfClients = numOfClients;
    }

    @Override
    public void realmSet$offerAcceptanceRequired(Boolean offerAcceptanceRequired) {
        this.offerAcceptanceRequired = offerAcceptanceRequired;
    }

    @Override
    public void realmSet$offerDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    /**
     * Accepts null as well, which replaces the Double.MAX_VALUE sentinel.
     */
    @Override
    public void realmSet$offerDistance(Double offerDistance) {
        this.offerDistance = offerDistance;
    }

    @Override
    public void realmSet$offerExtraData(ExtraData offerExtraData) {
        this.offerExtraData = offerExtraData;
    }

    @Override
    public void realmSet$offerLaunched(Boolean offerLaunched) {
        this.offerLaunched = offerLaunched;
    }

    @Override
    public void realmSet$offerName(String offerName) {
        this.offerName = offerName;
    }

    @Override
    public void realmSet$offerType(String offerType) {
        this.offerType = offerType;
    }

    @Override
    public void realmSet$presentmentDescription(String presentmentDescription) {
        this.presentmentDescription = presentmentDescription;
    }

    @Override
    public void realmSet$price(String price) {
        this.price = price;
    }

    @Override
    public void realmSet$primarySponsor(Integer primarySponsor) {
        this.primarySponsor = primarySponsor;
    }

    @Override
    public void realmSet$primarySponsorData(Sponsor primarySponsorData) {
        this.primarySponsorData = primarySponsorData;
    }

    /**
     * Raw parameter type, with the element type set by setProducts.
     */
    @Override
    public void realmSet$products(RealmList products) {
        this.products = products;
    }

    @Override
    public void realmSet$ratingCount(Integer ratingCount) {
        this.ratingCount = ratingCount;
    }

    @Override
    public void realmSet$repeatDay(String repeatDay) {
        this.repeatDay = repeatDay;
    }

    @Override
    public void realmSet$repeatMonth(String repeatMonth) {
        this.repeatMonth = repeatMonth;
    }

    @Override
    public void realmSet$repeatWeekday(String repeatWeekday) {
        this.repeatWeekday = repeatWeekday;
    }

    @Override
    public void realmSet$sponsors(RealmList sponsors) {
        this.sponsors = sponsors;
    }

    @Override
    public void realmSet$startDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public void realmSet$startDateString(String startDateString) {
        this.startDateString = startDateString;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$subtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Raw RealmList, typed as strings only by setTags.
     */
    @Override
    public void realmSet$tags(RealmList tags) {
        this.tags = tags;
    }

    @Override
    public void realmSet$templateParams(OfferParams templateParams) {
        this.templateParams = templateParams;
    }

    @Override
    public void realmSet$termAndCondition(String termAndCondition) {
        this.termAndCondition = termAndCondition;
    }

    @Override
    public void realmSet$twitterShare(Boolean twitterShare) {
        this.twitterShare = twitterShare;
    }

    @Override
    public void realmSet$validFor(String validFor) {
        this.validFor = validFor;
    }

    @Override
    public void realmSet$validPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    @Override
    public void realmSet$validUntil(String validUntil) {
        // Last of the plain-field setters, a direct assignment like the others.
        this.validUntil = validUntil;
    }

}
