package com.priberex.sdk.models;

import io.realm.RealmObject;

/**
 * The location_urls object of an offer, linked from the stored offer. Nothing reads its content.
 */
public class LocationURLs extends RealmObject {
}
