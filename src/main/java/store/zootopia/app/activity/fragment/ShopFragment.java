/*
 * Builds the shop screen: a tab strip bound to a ViewPager, whose first tab is a fixed recommend
 * page and whose other tabs come from the category list cached on MainApplication. initView calls
 * resetPageData, which fetches the categories only when that cache is empty and then calls
 * resetTabs. resetTabs fills two parallel lists, installs a new pager adapter and gives each tab a
 * custom title view. The selected tab is shown by recolouring its title, not by the indicator, and
 * child pages call getSelectType to learn which category id is on screen.
 */
package store.zootopia.app.activity.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import store.zootopia.app.R;
import store.zootopia.app.activity.GoodsSearchListActivity;
import store.zootopia.app.activity.adapter.ShopMallViewPagerAdapter;
import store.zootopia.app.application.MainApplication;
import store.zootopia.app.bean.OperatingItem;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;

/**
   * 类描述 : 商城页面
   */
public class ShopFragment extends NewBaseFragment {
  @BindView(R.id.tabs) TabLayout tabs;
  @BindView(R.id.viewpager) ViewPager viewPager;
  /**
   * Tab titles, index-aligned with mTypes; index 0 is always the recommend title.
   */
  private List<String> mTitles = new ArrayList<>();
  /**
   * Category ids per tab, in the same order as mTitles; index 0 holds an empty id for the
   * recommend tab.
   */
  private List<String> mTypes = new ArrayList<>();
  private ShopMallViewPagerAdapter mShopMallViewPagerAdapter;
  /**
   * Requests under way; cleared with the view, so no reply builds tabs for a page that is gone.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  @Override public int getContentView() {
    return R.layout.fragment_layout_shop;
  }


  @Override public void onDestroyView() {
    super.onDestroyView();
    disposables.clear();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Unregisters from the default EventBus only if this fragment is registered.
    if(EventBus.getDefault().isRegistered(this)){
      EventBus.getDefault().unregister(this);
    }
  }

  @Override public void initData() {
  }

  @Override public void initView() {
    resetPageData();
  }

  @OnClick({R.id.container, R.id.ll_search})
  public void onViewClicked(View view) {
    // Only the search bar acts: it opens the goods search screen when HelpUtils.isEffectiveClick
    // allows the click, while taps on the container do nothing.
    switch (view.getId()) {
      case R.id.container:
        break;
      case R.id.ll_search:
        if(HelpUtils.isEffectiveClick()){
          getContext().startActivity(new Intent(getContext(), GoodsSearchListActivity.class));
        }
        break;
    }
  }


  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  /**目录管理*/
  private void resetTabs(){
    // Both lists are cleared first, so a repeated call rebuilds the tabs instead of appending a
    // second set. Each category then adds a title and an id at the same index: two categories give
    // three tabs, recommend first.
    mTypes.clear();
    mTitles.clear();
    mTypes.add("");
    mTitles.add("推荐");
    for (int i=0;i<MainApplication.getInstance().operating.size();i++){
      mTitles.add(MainApplication.getInstance().operating.get(i).categoryName);
      mTypes.add(MainApplication.getInstance().operating.get(i).categoryId);
    }

    // A new adapter is built on every call from the current lists, using the child fragment
    // manager so that the pages belong to this fragment.
    mShopMallViewPagerAdapter =
            new ShopMallViewPagerAdapter(getChildFragmentManager(), mTypes, mTitles);
    viewPager.setAdapter(mShopMallViewPagerAdapter);
    // setupWithViewPager creates the tabs from the adapter, so the custom views below must be
    // attached after it.
    tabs.setupWithViewPager(viewPager);
    tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
    for (int i = 0; i < mTitles.size(); i++) {
      TabLayout.Tab tab = tabs.getTabAt(i);
      tab.setCustomView(getTabView(i));
    }
    // Selecting a tab recolours its title to the selected colour and the previous title back to
    // the normal colour; reselecting changes nothing.
    tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        changeTabSelect(tab);
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {
        changeTabNormal(tab);
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });

  }

  /** 数据检查 */
  private void resetPageData(){
    // The category cache on MainApplication is shared, so the request runs only while it is empty;
    // later calls build the tabs from the cached copy.
    if(MainApplication.getInstance().operating.size()==0){
      NetTool.getApi().getOperatings()
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new BaseObserver<BaseResponse<List<OperatingItem>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                  super.onSubscribe(d);
                  disposables.add(d);
                }

                @Override
                public void onData(BaseResponse<List<OperatingItem>> response) {
                  // On success the cache is replaced as a whole and the tabs are built on the main
                  // thread. On failure or error no tabs are built and the cache stays empty, so
                  // the next call requests again.
                  if(response.isSuccess()){
                    MainApplication.getInstance().operating.clear();
                    MainApplication.getInstance().operating.addAll(response.data);
                    resetTabs();
                  }
                }

                @Override
                public void onError(Throwable e) {
                  super.onError(e);
                }

              });
    }else{
      resetTabs();
    }
  }

  /**
   * 标题样式
   */
  private void changeTabNormal(TabLayout.Tab tab) {
    View view = tab.getCustomView();
    if (view != null) {

      TextView tv = view.findViewById(R.id.txt_title);
      tv.setTextColor(Color.parseColor("#999999"));
    }
  }

  /**
   * tab布局
   */
  public View getTabView(int position) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_shop_mall_tab, null);
    TextView tv = view.findViewById(R.id.txt_title);
    tv.setText(mTitles.get(position));

    // Position 0 starts in the colour changeTabSelect uses, because the first tab is the one shown
    // first; every other position starts in the normal colour.
    if (position == 0) {
      tv.setTextColor(Color.parseColor("#FF3639"));
    } else {
      tv.setTextColor(Color.parseColor("#999999"));
    }
    return view;
  }

  /**设置tab宽度*/
    public void setTabPadding() {
        // Reads the private field "mTabStrip" of the TabLayout's runtime class by reflection; if
        // that class has no such field, the exception is printed and no tab changes.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout llTab = null;
            try {
                llTab = (LinearLayout) tabStrip.get(tabs);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Converts 1dp to whole pixels with the system display metrics: at density 3.0 this is
            // 3px.
            int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    Resources.getSystem().getDisplayMetrics()));
            int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    Resources.getSystem().getDisplayMetrics()));

            // Each tab loses its padding and gets wrap-content size with 1dp margins, except that
            // the first tab has no left margin and the last has no right one. Neighbours therefore
            // sit 2dp apart, with no outer gap.
            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = left;
                params.rightMargin = right;
                if (i == 0) {
                    params.leftMargin = 0;
                } else if (i == llTab.getChildCount() - 1) {
                    params.rightMargin = 0;
                }
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

  private void changeTabSelect(TabLayout.Tab tab) {
    View view = tab.getCustomView();
    if (view != null) {
      TextView tv = view.findViewById(R.id.txt_title);
      tv.setTextColor(Color.parseColor("#FF3639"));
    }
  }


  public String getSelectType(){
    // Returns the id of the page the pager shows, so it must not be called before resetTabs has
    // filled mTypes.
    return mTypes.get(viewPager.getCurrentItem());
  }
}
