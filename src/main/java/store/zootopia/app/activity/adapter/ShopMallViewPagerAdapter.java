/*
 * Maps page positions to fragments through two parallel lists: types picks the fragment and titles
 * gives the tab text, so both must have the same length, and getCount is taken from types.
 */
package store.zootopia.app.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import store.zootopia.app.activity.fragment.ShopMallClassifyFragment;
import store.zootopia.app.activity.fragment.ShopMallRecommendFragment;

/**
 * Shop pages: an empty category id is the recommend page, any other id that category's goods.
 */
public class ShopMallViewPagerAdapter extends FragmentPagerAdapter {

    private final List<String> types;
    private final List<String> titles;

    public ShopMallViewPagerAdapter(FragmentManager fm, List<String> types, List<String> titles) {
        // Only the visible page's fragment is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.types = types;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        String type = types.get(position);
        // Null counts as empty here, so either one gives the recommend page.
        return type == null || type.isEmpty() ? ShopMallRecommendFragment.newInstance()
                : ShopMallClassifyFragment.newInstance(type);
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
