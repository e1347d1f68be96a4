/*
 * Wires the activity's bound view fields and its single click handler to the inflated layout, and
 * later undoes that wiring. bind looks up each required view by id through the Finder, casts it
 * into the matching field on the target, and gives the three clickable views (title_back,
 * receiving, title_right) a debouncing listener that forwards to target.onClick. Those three views
 * are also kept on the returned InnerUnbinder. Its unbind may run only once: it detaches the
 * listeners, nulls all six fields, then clears its own target so a second call throws.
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

public class HouseLookPathActivity$$ViewBinder<T extends com.melviza.communitystaff.activity.HouseLookPathActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    final InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView reports the description string when the id is absent, so every id used here
    // must exist in the content view set before binding.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // on one of these views is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.receiving, "field 'receiving' and method 'onClick'");
    target.receiving = finder.castView(view, R.id.receiving, "field 'receiving'");
    unbinder.receivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
   * Overridable factory; bind always obtains its unbinder here before any view is looked up, so a
   * subclass can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.melviza.communitystaff.activity.HouseLookPathActivity> implements Unbinder {
    private T target;

    /**
     * The clickable views are kept here because unbind needs them to detach their listeners after
     * the target's fields are cleared.
     */
    View titleBackView;

    View receivingView;

    View titleRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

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
