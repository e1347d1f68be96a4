// Stand-in for AMap's com.amap.api.maps.MapView (the real one needs a native renderer): a plain
// View that holds one AMap and takes the lifecycle calls the screens forward to it.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private AMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) map = new AMap();
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Releases what the map holds. */
    public void onDestroy() {
        if (map != null) map.clear();
    }
}
