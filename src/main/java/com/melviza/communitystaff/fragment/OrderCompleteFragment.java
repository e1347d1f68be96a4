/*
 * The complete tab of the order lists. On each complete_changed event it shows the text when
 * non-empty and reloads from page one.
 */
package com.melviza.communitystaff.fragment;

import org.simple.eventbus.Subscriber;

/**
 * 已完成：完成、已设定总额和取消的订单
 */
public class OrderCompleteFragment extends OrderListFragment {

    @Override
    String status() {
        return "complete";
    }

    @Subscriber(tag = "complete_changed")
    private void completeChanged(String message) {
        showAndReset(message);
    }
}
