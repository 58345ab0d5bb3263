/*
 * Pairs one bucket id with its list of images: plain fields with no logic.
 */
package com.videofactoryclub.AnimActivities.AnimationEffectActivities;

import java.util.ArrayList;

/** The images that the media store scan collected for one bucket id. */
public class BucketImages {
    public String bucketId;
    public ArrayList<ImageEntry> images;
}
