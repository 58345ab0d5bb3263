package com.videofactoryclub.AnimActivities.AnimationEffectActivities;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/** Fades each loaded image in over the given milliseconds. */
public class FadeDisplayer extends FadeInBitmapDisplayer {
    public FadeDisplayer(int durationMillis) {
        super(durationMillis);
    }
}
