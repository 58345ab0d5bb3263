/*
 * One static list shared across activities; nothing in this class ever clears it.
 */
package com.videofactoryclub.AnimActivities.AnimationEffectActivities;

import java.util.ArrayList;

/** The picked images, as uri strings in the order picked. */
public class SelectedImages {
    public static ArrayList<String> uriList = new ArrayList<String>();
}
