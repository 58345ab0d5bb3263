package com.videofactoryclub.AnimActivities.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** The horizontal scroller of the picked-images strip. */
public class PagerViewer extends HorizontalScrollView {
    public PagerViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scrolls to the strip's end in the given focus direction, such as View.FOCUS_RIGHT. */
    public void scrollInDirection(int direction) {
        fullScroll(direction);
    }
}
