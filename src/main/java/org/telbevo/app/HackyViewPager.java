/*
 * A ViewPager subclass that adds no behaviour of its own. Its two constructors pass straight to
 * ViewPager's, and the second is the form that layout inflation calls.
 */
package org.telbevo.app;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of SlideshowDialogFragment's full-screen pages (layout fragment_image_slider).
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
