package com.priberex.sdk.modules;

import io.realm.annotations.RealmModule;

/**
 * The SDK's Realm module: every Realm model of this library. Handed to
 * RealmConfiguration.Builder.modules, it leads Realm to io.realm.PriberexRealmModuleMediator.
 */
@RealmModule(library = true, allClasses = true)
public class PriberexRealmModule {
}
