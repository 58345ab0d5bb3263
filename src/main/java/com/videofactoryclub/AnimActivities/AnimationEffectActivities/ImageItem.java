/*
 * Wraps the single uri that one grid cell needs.
 */
package com.videofactoryclub.AnimActivities.AnimationEffectActivities;

import android.net.Uri;

/** One cell of the image grid. */
public class ImageItem {
    public Uri uri;

    public ImageItem(Uri uri) {
        this.uri = uri;
    }
}
