// Stand-in for com.youth.banner.listener.OnBannerListener (banner 1.x, not served): told the
// position of a tapped banner page.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
