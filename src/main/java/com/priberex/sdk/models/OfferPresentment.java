package com.priberex.sdk.models;

import com.google.gson.annotations.SerializedName;

/**
 * Display data for an offer. It does not extend RealmObject, so Realm cannot store it.
 */
public class OfferPresentment {

    @SerializedName("detail_html")
    private String detailHTML;
    @SerializedName("header_html")
    private String headerHTML;
    /**
     * id and offer are boxed, so either is null when its key is absent. offer holds an integer,
     * not an embedded object.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("image")
    private String image;
    @SerializedName("image_url")
    private String imageURL;
    @SerializedName("offer")
    private Integer offer;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("title")
    private String title;

    /**
     * 
     * @return
     *     The detailHTML
     */
    public String getDetailHTML() {
        return detailHTML;
    }

    /**
     * 
     * @param detailHTML
     *     The detail_html
     */
    public void setDetailHTML(String detailHTML) {
        this.detailHTML = detailHTML;
    }

    /**
     * 
     * @return
     *     The headerHTML
     */
    public String getHeaderHTML() {
        return headerHTML;
    }

    /**
     * 
     * @param headerHTML
     *     The header_html
     */
    public void setHeaderHTML(String headerHTML) {
        this.headerHTML = headerHTML;
    }

    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The image
     */
    public String getImage() {
        return image;
    }

    /**
     * 
     * @param image
     *     The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 
     * @return
     *     The imageURL
     */
    public String getImageURL() {
        return imageURL;
    }

    /**
     * 
     * @param imageURL
     *     The image_url
     */
    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    /**
     * 
     * @return
     *     The offer
     */
    public Integer getOffer() {
        return offer;
    }

    /**
     * 
     * @param offer
     *     The offer
     */
    public void setOffer(Integer offer) {
        this.offer = offer;
    }

    /**
     * 
     * @return
     *     The subtitle
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * 
     * @param subtitle
     *     The subtitle
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @param title
     *     The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
