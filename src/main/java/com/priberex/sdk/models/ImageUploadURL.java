/*
 * Gson model for an upload response carrying a signed request and a URL. The url field has no
 * @SerializedName, so Gson matches the key url by the field name.
 */
package com.priberex.sdk.models;

import com.google.gson.annotations.SerializedName;

public class ImageUploadURL {
    @SerializedName("signed_request")
    private String signedRequest;
    private String url;

    public String getSignedRequest() {
        return this.signedRequest;
    }

    public String getUrl() {
        return this.url;
    }

    public void setSignedRequest(String signedRequest) {
        this.signedRequest = signedRequest;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
