// Stand-in for multi-image-selector (me.nereo.multi_image_selector): opens MultiImageSelectorActivity, which
// returns the chosen image's path in the "select_result" string list.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MultiImageSelector {

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /** One image only: the picker always returns one. */
    public MultiImageSelector single() {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MultiImageSelectorActivity.class), requestCode);
    }
}
