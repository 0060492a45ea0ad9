package com.priberex.sdk.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class represents a "product" object.
 */
public class Product extends RealmObject {

    /**
     * id is the Realm primary key, so there is at most one stored Product per id.
     * getProductFromJson leaves it null when "id" is missing or null.
     */
    @Expose
    @PrimaryKey
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("product")
    private Integer productValue;
    @Expose
    @SerializedName("product_name")
    private String productName;
    @Expose
    @SerializedName("award_price")
    private Double awardPrice;
    @Expose
    @SerializedName("product_cost")
    private Double productCost;
    @Expose
    @SerializedName("product_currency_id")
    private String productCurrencyId;
    @Expose
    @SerializedName("product_currency_name")
    private String productCurrencyName;
    @SerializedName("product_extra_data")
    private ExtraData productExtraData;

    public Product() {
    }


    /**
     * Converts a JSON object into a Product object.
     */
    static Product getProductFromJson(JsonObject object) {
        // Builds a Product field by field. Every key is optional: a field is set only when its key
        // exists and is not JSON null, because the getAs calls throw on JsonNull. A value of the
        // wrong kind still throws; for example, a non-numeric string under "product" throws
        // NumberFormatException.
        Product product = new Product();

        // "id" is read by its literal key, while the other fields use the constants below.
        if (object.get("id") !=null && !object.get("id").isJsonNull()) {
            // getAsInt truncates a numeric fraction, so 3.7 becomes 3.
            product.setId(object.get("id").getAsInt());
        }
        if (object.get(PRODUCT_VALUE) !=null && !object.get(PRODUCT_VALUE).isJsonNull()) {
            product.setProductValue(object.get(PRODUCT_VALUE).getAsInt());
        }
        if(object.get(PRODUCT_NAME) !=null && !object.get(PRODUCT_NAME).isJsonNull()){
            product.setProductName(object.get(PRODUCT_NAME).getAsString());
        }

        if(object.get(AWARD_PRICE) !=null && !object.get(AWARD_PRICE).isJsonNull()){
            // getAsDouble accepts numbers and numeric strings, so "12.50" becomes 12.5.
            product.setAwardPrice(object.get(AWARD_PRICE).getAsDouble());
        }
        if(object.get(PRODUCT_COST) !=null && !object.get(PRODUCT_COST).isJsonNull()){
            product.setProductCost(object.get(PRODUCT_COST).getAsDouble());
        }
        if(object.get(PRODUCT_CURRENCY_ID) !=null && !object.get(PRODUCT_CURRENCY_ID).isJsonNull()){
            product.setProductCurrencyId(object.get(PRODUCT_CURRENCY_ID).getAsString());
        }
        if(object.get(PRODUCT_CURRENCY_NAME) !=null && !object.get(PRODUCT_CURRENCY_NAME).isJsonNull()){
            product.setProductCurrencyName(object.get(PRODUCT_CURRENCY_NAME).getAsString());
        }
        if(object.get(PRODUCT_EXTRA_DATA) !=null && !object.get(PRODUCT_EXTRA_DATA).isJsonNull()){
            // getAsJsonObject throws IllegalStateException when the value is not a JSON object.
            JsonObject custom = object.get(PRODUCT_EXTRA_DATA).getAsJsonObject();
            RealmList<CustomAttribute> customAttributes = new RealmList<>();
            String key;
            String value;
            for (Map.Entry<String, JsonElement> entry : custom.entrySet()) {
                key = entry.getKey();
                // Null entries are dropped, so the list can be shorter than the JSON object. An
                // empty object still yields an ExtraData with an empty list, not null.
                if(!entry.getValue().isJsonNull()) {
                    // Numbers and booleans become their text: 5 gives "5" and true gives "true". A
                    // nested object throws instead of being skipped.
                    value = entry.getValue().getAsString();
                    customAttributes.add(new CustomAttribute(key, value));

                }
            }
            ExtraData extraData = new ExtraData(customAttributes);
            product.setProductExtraData(extraData);
        }

        return product;
    }

    /**
     * Product keys
     */
    private static final String PRODUCT_VALUE = "product";
    private static final String PRODUCT_NAME = "product_name";
    private static final String AWARD_PRICE = "award_price";
    private static final String PRODUCT_COST = "product_cost";
    private static final String PRODUCT_CURRENCY_ID = "product_currency_id";
    private static final String PRODUCT_CURRENCY_NAME = "product_currency_name";
    private static final String PRODUCT_EXTRA_DATA = "product_extra_data";



    /**
     * Returns the award price
     * @return The award price
     */
    public Double getAwardPrice() {
        return awardPrice;
    }

    /**
     * Returns the Id
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * Returns the product cost
     * @return The product cost
     */
    public Double getProductCost() {
        return productCost;
    }

    /**
     * Returns the product currency id
     * @return the product currency id
     */
    public String getProductCurrencyId() {
        return productCurrencyId;
    }

    /**
     * Returns the Product currency name
     * @return the product currency name
     */
    public String getProductCurrencyName() {
        return productCurrencyName;
    }

    /**
     * The returns "Extra Data" object associated with the product
     * @return the "Extra Data" object associated with the product
     */
    public ExtraData getProductExtraData() {
        return productExtraData;
    }

    /**
     * Returns the product name
     * @return the product name
     */
    public String getProductName() {
        return productName;
    }

    /**
     * Returns the product value
     * @return the product value
     */
    public Integer getProductValue() {
        return productValue;
    }

    /**
     * Sets the awardprice
     * @param awardPrice the award price
     */
    public void setAwardPrice(Double awardPrice) {
        this.awardPrice = awardPrice;
    }

    /**
     * Sets the Id
     * @param id  the id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Sets the product cost
     * @param productCost the product cost
     */
    public void setProductCost(Double productCost) {
        this.productCost = productCost;
    }

    /**
     * Sets the product currency id
     * @param productCurrencyId the product currency id
     */
    public void setProductCurrencyId(String productCurrencyId) {
        this.productCurrencyId = productCurrencyId;
    }

    /**
     * Sets the product currency name
     * @param productCurrencyName the product currency name
     */
    public void setProductCurrencyName(String productCurrencyName) {
        this.productCurrencyName = productCurrencyName;
    }

    /**
     * Sets the product extra data
     * @param productExtraData the product extra data
     */
    public void setProductExtraData(ExtraData productExtraData) {
        this.productExtraData = productExtraData;
    }

    /**
     * Sets the product name
     * @param productName the product name
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Sets the product value
     * @param productValue the product value
     */
    public void setProductValue(Integer productValue) {
        this.productValue = productValue;
    }

}
