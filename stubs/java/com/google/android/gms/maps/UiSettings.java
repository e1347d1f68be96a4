// Stand-in for Google Maps' com.google.android.gms.maps.UiSettings: the GoogleMap stand-in shows no
// controls, so the setting changes nothing.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
