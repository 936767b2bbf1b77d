/* Stand-in for XBanner's BaseBannerInfo (com.stx.xhb.androidx), which the registry does not serve. */
package com.stx.xhb.androidx.entity;

/** A banner page's model: its image address and title. */
public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
