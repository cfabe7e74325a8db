// Stand-in for com.youth.banner.Transformer (banner 1.x, not served): the page animations a
// Banner can be given with setBannerAnimation; the app uses Default, the plain slide.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> Default = Slide.class;

    private Transformer() {
    }

    /** Pages slide side by side, each drawn at full size and opacity. */
    public static class Slide implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(1f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        }
    }
}
