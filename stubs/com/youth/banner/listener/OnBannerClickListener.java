// Replacement of the Banner library (OnBannerClickListener), written from the app's calls: told
// which page was tapped, counting the first image as 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
