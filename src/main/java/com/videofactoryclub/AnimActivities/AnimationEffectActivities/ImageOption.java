package com.videofactoryclub.AnimActivities.AnimationEffectActivities;

/** Per-image options of the image grid; none are set yet. */
public class ImageOption {
}
