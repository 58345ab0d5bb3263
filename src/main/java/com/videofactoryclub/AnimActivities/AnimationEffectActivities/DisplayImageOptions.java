package com.videofactoryclub.AnimActivities.AnimationEffectActivities;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class DisplayImageOptions {
    final com.nostra13.universalimageloader.core.DisplayImageOptions options;

    DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        this.options = options;
    }

    public static class Builder {
        private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

        public Builder cacheInMemory(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public Builder displayer(BitmapDisplayer displayer) {
            builder.displayer(displayer);
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(builder.build());
        }
    }
}
