// Stand-in for the ads SDK: a native ad's video controller; the stand-in's ads hold no video.
package com.google.android.gms.ads;

public class VideoController {
    /**
     * Always false, whatever ad this controller came with.
     */
    public boolean hasVideoContent() {
        return false;
    }

    // No video plays, so the callbacks are never called.
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
