/*
 * Binds the home page header from a HomeIndexDataResp: a banner built from APPSlideshows, a more
 * button that opens TenderingCentreListActivity, and a nested vertical list of projectList items
 * shown through BidsListAdapter. onBindViewHolder decides whether the banner is visible and passes
 * the slideshow list to resetBanner, which configures and starts the banner and forwards clicks as
 * EventBus posts. Every click handler runs its action only when HelpUtils.isEffectiveClick returns
 * true.
 */
package store.zootopia.app.activity.binder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

import store.zootopia.app.R;
import store.zootopia.app.activity.TenderingCentreListActivity;
import store.zootopia.app.activity.adapter.BidsListAdapter;
import store.zootopia.app.bean.BannerItem;
import store.zootopia.app.bean.HomeIndexDataResp;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.ImageUtil;

/**
 * 首页头部
 * 轮播图，招标列表
 */
public class HomeTopBinder extends ItemViewBinder<HomeIndexDataResp, HomeTopBinder.ViewHolder> {

    @Override
    protected HomeTopBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new HomeTopBinder.ViewHolder(inflater.inflate(R.layout.home_top_binder_view, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeTopBinder.ViewHolder holder, @NonNull HomeIndexDataResp item) {

        // A null or empty slideshow list hides the banner and skips resetBanner, so the banner is
        // never started without images.
        if (item.APPSlideshows == null || item.APPSlideshows.size() == 0) {
            holder.top_banner.setVisibility(View.GONE);
        } else {
            holder.top_banner.setVisibility(View.VISIBLE);
            resetBanner(holder.top_banner, item.APPSlideshows);
        }

        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtils.isEffectiveClick()) {
                    Context context = holder.ll_more.getContext();

                    Intent intent = new Intent(context, TenderingCentreListActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        // projectList is copied into a fresh list so BidsListAdapter always receives a non-null
        // list, which is empty when the response has no projects.
        List<HomeIndexDataResp.ProjectItem> list = new ArrayList<>();
        if (item.projectList != null && item.projectList.size() > 0) {
            list.addAll(item.projectList);
        }
        // A new adapter and layout manager are created on every bind, replacing whatever the
        // nested list showed for the item bound before.
        BidsListAdapter adapter = new BidsListAdapter(holder.rv_bids.getContext(), list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.rv_bids.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.rv_bids.setLayoutManager(layoutManager);
        holder.rv_bids.setAdapter(adapter);


    }


    /**
     * Collects the image values, sets style, animation, autoplay, delay and loader, then starts
     * the banner. The click listener keeps the original BannerItem list for lookups.
     */
    private void resetBanner(Banner banner, final List<BannerItem> list) {

        List<String> images = new ArrayList<>();
        // Images are added in list order, so banner position n corresponds to list.get(n) in the
        // click handler below.
        for (int num = 0; num < list.size(); num++) {
            images.add(list.get(num).image);
        }
        // 设置轮播样式
        banner.setBannerStyle(0);
        // 设置轮播要显示的图片
        banner.setImages(images);
        // 设置banner动画效果
        // Transformer.DepthPage   深度
        // Transformer.Default     默认
        // Transformer.ZoomOut     放大
        // Transformer.Tablet      平板
        banner.setBannerAnimation(Transformer.Default);
        // 设置自动轮播
        banner.isAutoPlay(true);
        // 设置轮播时间
        banner.setDelayTime(2500);
        // 设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The cast holds because setImages above receives only the String image values.
                ImageUtil.loadImg(imageView, (String) path);
            }
        });
        banner.start();


        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (HelpUtils.isEffectiveClick()) {
                    // The clicked BannerItem itself is posted to the default EventBus, and
                    // whichever subscriber handles BannerItem decides what the click does.
                    EventBus.getDefault().post(list.get(position));
                }

            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public Banner        top_banner;
        public LinearLayout  ll_more;
        public RecyclerView  rv_bids;


        ViewHolder(View itemView) {
            super(itemView);
            top_banner = itemView.findViewById(R.id.top_banner);
            ll_more = itemView.findViewById(R.id.ll_more);
            rv_bids = itemView.findViewById(R.id.rv_bids);
        }
    }
}
