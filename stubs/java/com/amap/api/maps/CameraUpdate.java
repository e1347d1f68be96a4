// Stand-in for AMap's com.amap.api.maps.CameraUpdate: a camera move (nothing is rendered).
package com.amap.api.maps;

public final class CameraUpdate {
}
