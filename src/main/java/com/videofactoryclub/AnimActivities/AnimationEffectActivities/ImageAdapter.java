/*
 * Feeds one album's image grid from an item list held by reference. Each bind loads the image and
 * marks the cell activated when its uri string is in the shared SelectedImages.uriList. It also
 * sets a click listener that appends the uri, raises this adapter's pick count and passes both to
 * the activity, then asks the activity to refresh. The count starts at 0 and changes only through
 * setSelectedCount and taps.
 */
package com.videofactoryclub.AnimActivities.AnimationEffectActivities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennebex.editor.maker.pro.ImageselectionActivity;
import com.rennebex.editor.maker.pro.R;

import java.util.ArrayList;

/** The image grid of one album: a tap picks the image, and picked images are marked. */
public class ImageAdapter extends BaseAdapter {
    private final ImageselectionActivity activity;
    private final ArrayList<ImageItem> items;
    private final ImageLoader imageLoader;
    /**
     * Counts the picks made through this adapter; the activity can reset it with setSelectedCount
     * when an album opens.
     */
    private int selectedCount;

    public ImageAdapter(ImageselectionActivity activity, ArrayList<ImageItem> items, ImageLoader imageLoader) {
        this.activity = activity;
        this.items = items;
        this.imageLoader = imageLoader;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires the root of the image_item layout to be an ImageView.
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = (ImageView) LayoutInflater.from(activity).inflate(R.layout.image_item, parent, false);
        }
        final ImageItem item = items.get(position);
        imageLoader.displayImage(item.uri.toString(), cell);
        // An activated cell shows the picked frame of its background.
        cell.setActivated(SelectedImages.uriList.contains(item.uri.toString()));
        cell.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A uri that is already picked is added again, so one image can appear in the list
                // more than once.
                SelectedImages.uriList.add(item.uri.toString());
                selectedCount++;
                // The count passed is the value after the increment, so the first pick passes 1;
                // getX and getY give the cell's position inside the grid.
                activity.addSelectedImage(item.uri, v.getX(), v.getY(), selectedCount);
                activity.refreshViews();
            }
        });
        return cell;
    }
}
