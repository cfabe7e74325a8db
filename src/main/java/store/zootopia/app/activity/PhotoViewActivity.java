/*
 * Feeds the "PATHS" list to PhotoPagerAdapter and starts at "position". tvIndex follows page
 * changes through the listener, plus one direct call at start, where no change may be reported.
 */
package store.zootopia.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import store.zootopia.app.R;
import store.zootopia.app.activity.adapter.PhotoPagerAdapter;

/**
 * Full-screen pictures: pages through the "PATHS" the caller passes, starting at "position",
 * with an "n/total" counter; tapping a picture closes the screen.
 */
public class PhotoViewActivity extends BaseActivity {

    ViewPager vpPhoto;
    TextView tvIndex;
    ArrayList<String> mPathList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        vpPhoto = findViewById(R.id.vp_photo);
        tvIndex = findViewById(R.id.tv_index);
        mPathList = getIntent().getStringArrayListExtra("PATHS");
        // A missing extra leaves an empty pager and a blank counter.
        if (mPathList == null) {
            mPathList = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        vpPhoto.setAdapter(new PhotoPagerAdapter(getSupportFragmentManager(), mPathList));
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        vpPhoto.setCurrentItem(position, false);
        // getCurrentItem is read back instead of the requested position, so the counter matches
        // the page the pager actually shows.
        showIndex(vpPhoto.getCurrentItem());
    }

    private void showIndex(int position) {
        // The zero-based position is shown one-based: position 2 of 5 paths shows "3/5".
        tvIndex.setText(mPathList.size() == 0 ? "" : (position + 1) + "/" + mPathList.size());
    }
}
