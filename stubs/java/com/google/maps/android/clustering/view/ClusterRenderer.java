// Stand-in for android-maps-utils' ClusterRenderer (com.google.maps.android:android-maps-utils), whose
// map needs Google Play services at run time.
package com.google.maps.android.clustering.view;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;

/**
 * Lacks the library's onAdd, onRemove and click-listener setters.
 */
public interface ClusterRenderer<T extends ClusterItem> {

    void onClustersChanged(Set<? extends Cluster<T>> clusters);
}
