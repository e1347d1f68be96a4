/*
 * Binds the activity's views to its fields, sends clicks to its onClick, and returns an unbinder
 * that undoes both. bind looks up each required view by id and casts it into the matching target
 * field. The three clickable views (back, receiving, title right) each get a debouncing listener
 * that forwards to target.onClick, and each is stored on the unbinder so its listener can be
 * cleared later. unbind may run only once; a second call throws because the target reference is
 * nulled after the first.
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

public class PaotuiLookPathActivity$$ViewBinder<T extends PaotuiLookPathActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded on it as soon as it
        // is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from the layout; the description string
        // names the field and method in that failure message.
        view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
        unbinder.titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // titleName, moneyLayout and orderMoney get no listener, so the unbinder keeps no view for
        // them and unbind only nulls their fields.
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
        return unbinder;
    }

    /**
     * Protected factory, so a subclass can supply its own InnerUnbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the three views that received listeners; target becomes null once
     * bindings are cleared.
     */
    protected static class InnerUnbinder<T extends PaotuiLookPathActivity> implements Unbinder {
        private T target;
        View titleBackView;
        View receivingView;
        View titleRightView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbinder that has already run, so unbind cannot run twice.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        /**
         * Listeners are removed before fields are nulled because each anonymous listener captures
         * the target, and a view that outlives the activity would otherwise keep it reachable.
         */
        protected void unbind(T target) {
            this.titleBackView.setOnClickListener(null);
            target.titleBack = null;
            target.titleName = null;
            this.receivingView.setOnClickListener(null);
            target.receiving = null;
            this.titleRightView.setOnClickListener(null);
            target.titleRight = null;
            target.moneyLayout = null;
            target.orderMoney = null;
        }
    }
}
