/*
 * Feeds the album grid from a bucket list that it holds by reference, not by copy. Cells are
 * inflated once and then reused. Each bind fills the cover, name and count, and sets a click
 * listener. A tap hides the album grid and shows the image grid through the activity's static
 * views, then has the activity load that bucket.
 */
package com.videofactoryclub.AnimActivities.AnimationEffectActivities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennebex.editor.maker.pro.ImageselectionActivity;
import com.rennebex.editor.maker.pro.R;

import java.util.ArrayList;

/** The album grid: each cell shows a bucket's cover, name and count, and a tap opens it. */
public class BucketAdapter extends BaseAdapter {
    private final ImageselectionActivity activity;
    private final ArrayList<Bucket> buckets;
    private final ImageLoader imageLoader;

    public BucketAdapter(ImageselectionActivity activity, ArrayList<Bucket> buckets, ImageLoader imageLoader) {
        this.activity = activity;
        this.buckets = buckets;
        this.imageLoader = imageLoader;
    }

    public int getCount() {
        return buckets.size();
    }

    public Object getItem(int position) {
        return buckets.get(position);
    }

    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        if (cell == null) {
            cell = LayoutInflater.from(activity).inflate(R.layout.bucket_item, parent, false);
        }
        Bucket bucket = buckets.get(position);
        // imageUri must not be null, or toString throws while the cell is being bound.
        imageLoader.displayImage(bucket.imageUri.toString(), (ImageView) cell.findViewById(R.id.ivCover));
        ((TextView) cell.findViewById(R.id.tvBucketName)).setText(bucket.bucketName);
        ((TextView) cell.findViewById(R.id.tvBucketCount)).setText(String.valueOf(bucket.getTotal()));
        // A new listener is set on every bind, so a reused cell always opens the bucket at its
        // current position.
        cell.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The views are switched before selectBucket runs, and the activity's static view
                // fields must already be set at this point.
                ImageselectionActivity.bucketListView.setVisibility(View.GONE);
                ImageselectionActivity.imageGridView.setVisibility(View.VISIBLE);
                activity.selectBucket(position);
            }
        });
        return cell;
    }
}
