// Stand-in for the Google Maps SDK's OnMapReadyCallback (com.google.android.gms:play-services-maps),
// which needs Google Play services at run time.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
