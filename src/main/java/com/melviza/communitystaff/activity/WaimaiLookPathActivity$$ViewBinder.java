/*
 * Binds WaimaiLookPathActivity's seven view fields to the views in its layout and sends clicks on
 * the back icon, the receiving label and the title-right label to the activity's onClick. bind
 * fills the fields and returns an InnerUnbinder that keeps the three clickable views. Its unbind
 * later detaches their listeners and nulls every field. unbind may run only once per bind.
 */
package com.melviza.communitystaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melviza.communitystaff.R;

public class WaimaiLookPathActivity$$ViewBinder<T extends WaimaiLookPathActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be stored on it as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // so every bound view must exist.
        view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
        // The view is kept so unbind can clear its listener; non-clickable views are not kept.
        unbinder.titleBackView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");

        view = finder.findRequiredView(source, R.id.receiving, "field 'receiving' and method 'onClick'");
        target.receiving = finder.castView(view, R.id.receiving, "field 'receiving'");
        unbinder.receivingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
        target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
        unbinder.titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.money_layout, "field 'moneyLayout'");
        target.moneyLayout = finder.castView(view, R.id.money_layout, "field 'moneyLayout'");

        view = finder.findRequiredView(source, R.id.order_money, "field 'orderMoney'");
        target.orderMoney = finder.castView(view, R.id.order_money, "field 'orderMoney'");

        view = finder.findRequiredView(source, R.id.money_label, "field 'moneyLabel'");
        target.moneyLabel = finder.castView(view, R.id.money_label, "field 'moneyLabel'");

        return unbinder;
    }


    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the listener-bearing views between bind and unbind.
     */
    protected static class InnerUnbinder<T extends WaimaiLookPathActivity> implements Unbinder {
        private T target;

        View titleBackView;
        View receivingView;
        View titleRightView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because the first one nulls target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Overridable step that undoes bind: it clears all three listeners and nulls all seven
         * fields.
         */
        protected void unbind(T target) {
            titleBackView.setOnClickListener(null);
            target.titleBack = null;

            target.titleName = null;

            receivingView.setOnClickListener(null);
            target.receiving = null;

            titleRightView.setOnClickListener(null);
            target.titleRight = null;

            target.moneyLayout = null;
            target.orderMoney = null;
            target.moneyLabel = null;
        }
    }
}
