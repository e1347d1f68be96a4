// Stand-in for AMap's com.amap.api.maps.model.Marker: a marker on an AMap stand-in (nothing is rendered).
package com.amap.api.maps.model;

public final class Marker {
    public void remove() {
    }
}
