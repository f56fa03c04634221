/*
 * Holds two FrameLayouts, a LinearLayout root and a ViewPager2 in final fields. The constructor
 * takes the header frame before the content frame, and nothing here would catch the two being
 * swapped.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerBinding {
    public final FrameLayout headerFrame;
    public final FrameLayout contentFrame;
    public final LinearLayout rootLayout;
    public final ViewPager2 viewPager;

    public ViewPagerBinding(FrameLayout headerFrame, FrameLayout contentFrame, LinearLayout rootLayout, ViewPager2 viewPager) {
        this.headerFrame = headerFrame;
        this.contentFrame = contentFrame;
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }
}
