/*
 * Plain fields for one image: its uri, id, size and a selection index. No logic.
 */
package com.videofactoryclub.AnimActivities.AnimationEffectActivities;

import android.net.Uri;

/** One image row of the media store. */
public class ImageEntry {
    public Uri uri;
    public int id;
    public int selectedIndex;
    public int width;
    public int height;
}
