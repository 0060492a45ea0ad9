// Stand-in for android-maps-utils' ClusterManager (com.google.maps.android:android-maps-utils), whose
// map needs Google Play services at run time. It keeps its items, groups them on a grid whose cells
// are about 100 dp wide at the camera's zoom, and hands the groups to its renderer. A marker tap on an
// item goes to the item-click listener.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Listens only for marker clicks; the library's manager also reclusters when the camera goes idle,
 * so here cluster must be called after every zoom change.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnMarkerClickListener {

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private ClusterRenderer<T> renderer;
    private OnClusterItemClickListener<T> onClusterItemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer = renderer;
        cluster();
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        this.onClusterItemClickListener = listener;
    }

    public synchronized void addItem(T item) {
        items.add(item);
    }

    public synchronized void clearItems() {
        items.clear();
    }

    /** Regroups the items for the camera's current zoom and renders the groups. */
    public void cluster() {
        // Degrees of longitude per 100 dp at this zoom (256 dp show 360 degrees at zoom 0)
        double cell = 360.0 / Math.pow(2, map.getCameraPosition().zoom) * 100.0 / 256.0;
        // Grouping and rendering run at once on the calling thread; the library clusters in a
        // background task and renders asynchronously.
        Map<String, List<T>> cells = new LinkedHashMap<>();
        synchronized (this) {
            for (T item : items) {
                LatLng position = item.getPosition();
                String key = Math.floor(position.longitude / cell) + ":" + Math.floor(position.latitude / cell);
                cells.computeIfAbsent(key, k -> new ArrayList<>()).add(item);
            }
        }
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        for (List<T> group : cells.values()) {
            clusters.add(new GridCluster<>(group));
        }
        renderer.onClustersChanged(clusters);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Cluster markers never reach a listener here, unlike the library, which has a
        // cluster-click listener.
        if (onClusterItemClickListener == null || !(renderer instanceof DefaultClusterRenderer)) {
            return false;
        }
        T item = ((DefaultClusterRenderer<T>) renderer).getClusterItem(marker);
        return item != null && onClusterItemClickListener.onClusterItemClick(item);
    }

    private static final class GridCluster<T extends ClusterItem> implements Cluster<T> {
        private final List<T> items;
        private final LatLng position;

        GridCluster(List<T> items) {
            this.items = items;
            double latitude = 0;
            double longitude = 0;
            for (T item : items) {
                latitude += item.getPosition().latitude;
                longitude += item.getPosition().longitude;
            }
            this.position = new LatLng(latitude / items.size(), longitude / items.size());
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
