/*
 * Shows the staff member's own orders by giving "pending" as the list status to OrderListFragment,
 * and reloads the list when pending_changed, receiving_success or complete_changed events arrive.
 */
package com.melviza.communitystaff.fragment;

import org.simple.eventbus.Subscriber;

/**
 * 待处理：自己手上的订单（状态1到4）
 */
public class WaitPendingFragment extends OrderListFragment {

    @Override
    String status() {
        return "pending";
    }

    @Subscriber(tag = "pending_changed")
    private void pendingChanged(String message) {
        // Only this handler passes its message on; the other two just reload.
        showAndReset(message);
    }

    @Subscriber(tag = "receiving_success")
    private void receivingSuccess(boolean success) {
        resetData();
    }

    //设定总额后订单从待处理移到已完成，只发了complete_changed
    @Subscriber(tag = "complete_changed")
    private void completeChanged(String message) {
        resetData();
    }
}
