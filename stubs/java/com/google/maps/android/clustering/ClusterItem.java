// Stand-in for android-maps-utils' ClusterItem (com.google.maps.android:android-maps-utils), whose map
// needs Google Play services at run time.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
