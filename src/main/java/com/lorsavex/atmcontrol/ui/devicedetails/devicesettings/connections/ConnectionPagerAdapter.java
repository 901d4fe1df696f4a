/*
 * Supplies the five connection pages of the settings pager. Each page is inflated from one layout,
 * added to the container and tagged with the fragment's prefix plus its position. The fragment
 * then fills the page, finding it again through that tag.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorsavex.atmcontrol.R;

/**
 * Адаптер для отрисовки контейнеров с настройками
 * для каждого подключения
 */
public final class ConnectionPagerAdapter extends PagerAdapter {
    @Override
    public int getCount() {
        // Fixed at five, matching the five tab models the fragment builds.
        return 5;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View viewItem = LayoutInflater.from(this.pager.getContext()).inflate(
            R.layout.container_connection, container, false);
        // The page must be added and tagged before binding, because binding finds it by tag inside
        // the pager. For position 2 the tag is "connectionView2".
        container.addView(viewItem);
        viewItem.setTag(ConnectionsSettingsFragment.getViewTagPrefix(this.fragment)
            + position);
        ConnectionsSettingsFragment.bindConnection(this.fragment, position);
        return viewItem;
    }

    /** Удаляет страницу из контейнера */
    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        ((ViewPager)container).removeView((View)o);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so view and key must be equal
        // for a match.
        return view.equals(o);
    }

    ConnectionPagerAdapter(ViewPager pager, ConnectionsSettingsFragment fragment) {
        this.pager = pager;
        this.fragment = fragment;
    }

    final ViewPager pager;
    final ConnectionsSettingsFragment fragment;

}
