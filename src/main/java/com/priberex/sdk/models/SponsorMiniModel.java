package com.priberex.sdk.models;

import io.realm.RealmObject;

/**
 * A Realm model of the SDK's module that nothing in the app stores or reads.
 */
public class SponsorMiniModel extends RealmObject {
}
