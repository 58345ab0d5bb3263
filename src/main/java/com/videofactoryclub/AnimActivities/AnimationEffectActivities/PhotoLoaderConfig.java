package com.videofactoryclub.AnimActivities.AnimationEffectActivities;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class PhotoLoaderConfig {
    final ImageLoaderConfiguration configuration;

    PhotoLoaderConfig(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class Builder {
        private final ImageLoaderConfiguration.Builder builder;

        public Builder(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        /** Names the files of the disk cache. */
        public Builder fileNamer(FileNameGenerator namer) {
            builder.diskCacheFileNameGenerator(namer);
            return this;
        }

        public Builder defaultDisplayImageOptions(DisplayImageOptions options) {
            builder.defaultDisplayImageOptions(options.options);
            return this;
        }

        public PhotoLoaderConfig build() {
            return new PhotoLoaderConfig(builder.build());
        }
    }
}
