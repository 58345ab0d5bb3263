/*
 * Holds one album's id, name, folder path, cover image and image list. The constructor takes the
 * total as a separate argument, so the count need not match the list's size. The comparator orders
 * albums by that total alone.
 */
package com.videofactoryclub.AnimActivities.AnimationEffectActivities;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Comparator;

/** One album of the media store: its cover image and the images it holds. */
public class Bucket {
    /** Orders buckets by their image count, smallest first. */
    public static final Comparator<Bucket> COMPARATOR = new Comparator<Bucket>() {
        public int compare(Bucket a, Bucket b) {
            // Integer.compare cannot overflow the way subtracting two counts could; for totals 3
            // and 2 it returns a positive value, which sorts the 2 first.
            return Integer.compare(a.getTotal(), b.getTotal());
        }
    };
    public String bucketId;
    public String bucketName;
    public String path;
    public int imageId;
    public Uri imageUri;
    public int total;
    public ArrayList<ImageEntry> images;

    public Bucket(String bucketId, String bucketName, String path, int imageId, Uri imageUri, int total, ArrayList<ImageEntry> images) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.path = path;
        this.imageId = imageId;
        this.imageUri = imageUri;
        this.total = total;
        this.images = images;
    }

    public int getTotal() {
        return total;
    }
}
