package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the banner library's page holder (not served by a registry): makes the view of one
 * page from its item.
 */
public interface BannerViewHolder<T> {
    View createView(Context context, int position, T data);
}
