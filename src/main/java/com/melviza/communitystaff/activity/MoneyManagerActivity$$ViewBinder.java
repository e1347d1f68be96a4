/*
 * Connects MoneyManagerActivity's views to its fields and sends four of them to its onClick. It
 * returns an unbinder that undoes this. bind finds each required view in the source and casts it
 * into the matching target field. For clickable views it also records the view in the unbinder and
 * attaches a debounced listener that calls target.onClick. unbind may run only once after bind; it
 * detaches those listeners and nulls every bound field.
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

public class MoneyManagerActivity$$ViewBinder<T extends MoneyManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as it is
    // found. createUnbinder is an overridable hook for supplying a different unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the source, so
    // every id listed here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // The debounced listener drops a repeat click that arrives before the first is handled. All
    // four clickable views forward to the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get no listener and are not stored in the unbinder, because nothing needs
    // detaching from them.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.tixian_money, "field 'tixianMoney'");
    target.tixianMoney = finder.castView(view, R.id.tixian_money, "field 'tixianMoney'");
    view = finder.findRequiredView(source, R.id.income_detail, "field 'incomeDetail' and method 'onClick'");
    target.incomeDetail = finder.castView(view, R.id.income_detail, "field 'incomeDetail'");
    unbinder.incomeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tixian_detail, "field 'tixianDetail' and method 'onClick'");
    target.tixianDetail = finder.castView(view, R.id.tixian_detail, "field 'tixianDetail'");
    unbinder.tixianDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.apply_tixian, "field 'applyTixian' and method 'onClick'");
    target.applyTixian = finder.castView(view, R.id.apply_tixian, "field 'applyTixian'");
    unbinder.applyTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.tixian_wait_money, "field 'tixianWaitMoney'");
    target.tixianWaitMoney = finder.castView(view, R.id.tixian_wait_money, "field 'tixianWaitMoney'");
    view = finder.findRequiredView(source, R.id.wait_tixian_layout, "field 'waitTixianLayout'");
    target.waitTixianLayout = finder.castView(view, R.id.wait_tixian_layout, "field 'waitTixianLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MoneyManagerActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View incomeDetailView;

    View tixianDetailView;

    View applyTixianView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than working on fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are detached before the fields are nulled so these views stop calling back into
      // the activity.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.tixianMoney = null;
      incomeDetailView.setOnClickListener(null);
      target.incomeDetail = null;
      tixianDetailView.setOnClickListener(null);
      target.tixianDetail = null;
      applyTixianView.setOnClickListener(null);
      target.applyTixian = null;
      target.balance = null;
      target.tixianWaitMoney = null;
      target.waitTixianLayout = null;
    }
  }
}
