/*
 * Page change listener attached to the connection pager. All three callbacks have empty bodies, so
 * scrolls and page selections trigger no action.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections;

import androidx.viewpager.widget.ViewPager;

/** Actions on ViewPager switches */
     public final class ConnectionPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int value) {
        }

        ConnectionPageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int value) {
        }
    }
