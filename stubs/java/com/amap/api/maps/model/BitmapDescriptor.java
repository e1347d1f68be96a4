// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor: a marker icon, either a
// resource id or a bitmap drawn from a view.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }

    /** The drawable resource id, 0 for an icon drawn from a view. */
    public int getResId() {
        return resId;
    }

    /** The bitmap drawn from a view, null for a resource icon. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
