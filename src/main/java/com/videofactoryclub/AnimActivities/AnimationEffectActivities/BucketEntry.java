/*
 * Plain public fields for an album and its cover image, with no logic of their own.
 */
package com.videofactoryclub.AnimActivities.AnimationEffectActivities;

import android.net.Uri;

/** A bucket as the media store scan first meets it, with its cover image. */
public class BucketEntry {
    public String bucketId;
    public String bucketName;
    public String path;
    public int imageId;
    public Uri imageUri;
}
