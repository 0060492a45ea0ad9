package com.priberex.sdk.models;

import io.realm.RealmObject;

/**
 * One element of a sponsor's sponsor_timings list, stored with the sponsor. Nothing reads its
 * content.
 */
public class SponsorTiming extends RealmObject {
}
