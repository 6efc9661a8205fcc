/* Stand-in for the ad network SDK (see com.qq.e.comm.util.AdError): how a native video plays. */
package com.qq.e.ads.cfg;

public class VideoOption {
    public boolean autoPlayMuted;
    public int autoPlayPolicy;
    public boolean needCoverImage;
    public boolean needProgressBar;
    public boolean enableDetailPage;
    public boolean enableUserControl;

    VideoOption() {
    }

    /** Sets the options of the one VideoOption that build() hands out. */
    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayMuted(boolean v) {
            option.autoPlayMuted = v;
            return this;
        }

        public Builder setAutoPlayPolicy(int v) {
            option.autoPlayPolicy = v;
            return this;
        }

        public Builder setNeedCoverImage(boolean v) {
            option.needCoverImage = v;
            return this;
        }

        public Builder setNeedProgressBar(boolean v) {
            option.needProgressBar = v;
            return this;
        }

        public Builder setEnableDetailPage(boolean v) {
            option.enableDetailPage = v;
            return this;
        }

        public Builder setEnableUserControl(boolean v) {
            option.enableUserControl = v;
            return this;
        }

        /**
         * In the SDK, each build() call makes a new option. Here it is one shared object, so
         * setter calls after build() still change it.
         */
        public VideoOption build() {
            return option;
        }
    }
}
