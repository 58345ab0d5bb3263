package com.videofactoryclub.AnimActivities.AnimationEffectActivities;

import com.nostra13.universalimageloader.core.ImageLoader;

/** The app's one image loader: Universal Image Loader, set up from a PhotoLoaderConfig. */
public class PhotoLoader extends ImageLoader {
    private static PhotoLoader instance;

    public static synchronized PhotoLoader getInstance() {
        if (instance == null) {
            instance = new PhotoLoader();
        }
        return instance;
    }

    public void init(PhotoLoaderConfig config) {
        init(config.configuration);
    }
}
