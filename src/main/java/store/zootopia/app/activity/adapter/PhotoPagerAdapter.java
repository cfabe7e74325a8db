/*
 * Feeds a view pager with one photo page per path, creating a PhotoFragment for each position on
 * demand; the state-saving base adapter lets pages far from view be destroyed and rebuilt later.
 */
package store.zootopia.app.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import store.zootopia.app.activity.fragment.PhotoFragment;

public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    private final List<String> mPathList;
    public PhotoPagerAdapter(FragmentManager fm,final List<String> pathList) {
        super(fm);
        this.mPathList = pathList;
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoFragment.newInstance(mPathList.get(position));
    }

    @Override
    public int getCount() {
        return mPathList.size();
    }
}
