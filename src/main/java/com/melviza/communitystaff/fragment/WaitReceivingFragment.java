/*
 * Shows orders nobody has taken yet by giving "receiving" as the list status to OrderListFragment,
 * and reloads the list on new_order and receiving_success events.
 */
package com.melviza.communitystaff.fragment;

import org.simple.eventbus.Subscriber;

/**
 * 待接单：本身份下还没有人接的订单
 */
public class WaitReceivingFragment extends OrderListFragment {

    @Override
    String status() {
        return "receiving";
    }

    //来新订单了
    @Subscriber(tag = "new_order")
    private void newOrder(String count) {
        resetData();
    }

    //接单成功（列表或详情里）
    @Subscriber(tag = "receiving_success")
    private void receivingSuccess(boolean success) {
        resetData();
    }

    @Subscriber(tag = "network_connected")
    private void netWorkConnected(boolean connected) {
        // The list reloads only when the connection comes back, not when it drops.
        if (connected) {
            resetData();
        }
    }
}
