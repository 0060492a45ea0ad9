// Stand-in for the Google Maps SDK's BitmapDescriptorFactory (com.google.android.gms:play-services-maps),
// which needs Google Play services at run time.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        // Works before the map is initialized; the Maps SDK throws then.
        return new BitmapDescriptor(image);
    }
}
