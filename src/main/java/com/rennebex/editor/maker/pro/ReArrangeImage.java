/*
 * Adds one square image view for each uri string in the shared SelectedImages.uriList, in list
 * order, and has the universal image loader fill each view. The list is read only once, in
 * onCreate, so picks changed afterwards do not show until the activity is created again.
 */
package com.rennebex.editor.maker.pro;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.videofactoryclub.AnimActivities.AnimationEffectActivities.SelectedImages;

/** Shows the picked images in the order picked. */
public class ReArrangeImage extends FragmentActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rearrange_image);
        LinearLayout imageList = findViewById(R.id.llImages);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        int imageSize = (int) getResources().getDimension(R.dimen.imgsize);
        for (String uri : SelectedImages.uriList) {
            ImageView image = new ImageView(this);
            imageList.addView(image, imageSize, imageSize);
            ImageLoader.getInstance().displayImage(uri, image);
        }
    }
}
