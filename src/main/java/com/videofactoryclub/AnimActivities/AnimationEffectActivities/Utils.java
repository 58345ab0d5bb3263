/*
 * Static state shared across screens, plus a dp-to-pixel helper.
 */
package com.videofactoryclub.AnimActivities.AnimationEffectActivities;

import android.content.res.Resources;

import java.util.ArrayList;

public class Utils {
    public static int screenWidth;
    /** The scan's images per bucket, in the order the buckets were met. */
    public static ArrayList<BucketImages> bucketImages = new ArrayList<BucketImages>();

    public static int dpToPx(int dp) {
        // Uses the system display density and truncates the result; at density 2.75, 10 dp gives
        // 27 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
