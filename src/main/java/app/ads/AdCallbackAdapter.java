/*
 * Video lifecycle listener that ignores the end-of-video event.
 */
package app.ads;

import com.google.android.gms.ads.VideoController;

public class AdCallbackAdapter extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {

    }
}
