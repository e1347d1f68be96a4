/*
 * Connects ApplyTixianActivity to its layout. bind first creates an InnerUnbinder, then finds each
 * required view by id in source, casts it and stores it in the matching target field. For the five
 * clickable views it also attaches a debouncing listener that forwards to target.onClick, and
 * keeps each of those views in the unbinder. Later, unbind detaches those listeners and nulls
 * every field bind set. The returned Unbinder works once, and a second unbind throws.
 */
package com.melviza.communitystaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melviza.communitystaff.R;

public class ApplyTixianActivity$$ViewBinder<T extends ApplyTixianActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when the id is absent from source, so every
   * view listed here must exist in the layout; the description names the field and method so the
   * failure points at the broken binding.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The view is kept in the unbinder so unbind can later remove this listener through it.
    unbinder.titleBackView = view;
    // Every clickable view routes into the same target.onClick, which tells them apart by id; the
    // library's debouncing base class filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get a field but no listener and no unbinder reference.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_bank, "field 'chooseBank' and method 'onClick'");
    target.chooseBank = finder.castView(view, R.id.choose_bank, "field 'chooseBank'");
    unbinder.chooseBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tixian_money, "field 'tixianMoney'");
    target.tixianMoney = finder.castView(view, R.id.tixian_money, "field 'tixianMoney'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd' and method 'onClick'");
    target.forgetPwd = finder.castView(view, R.id.forget_pwd, "field 'forgetPwd'");
    unbinder.forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_tixian, "field 'confirmTixian' and method 'onClick'");
    target.confirmTixian = finder.castView(view, R.id.confirm_tixian, "field 'confirmTixian'");
    unbinder.confirmTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    return unbinder;
  }

  /**
   * A separate factory method lets a subclass binder supply its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ApplyTixianActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View titleRightView;

    View chooseBankView;

    View forgetPwdView;

    View confirmTixianView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // reaches this exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches each listener through its stored view and nulls the matching target field, covering
     * every field bind sets; a binding added to bind needs its clearing step here as well.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      titleRightView.setOnClickListener(null);
      target.titleRight = null;
      chooseBankView.setOnClickListener(null);
      target.chooseBank = null;
      target.tixianMoney = null;
      target.password = null;
      forgetPwdView.setOnClickListener(null);
      target.forgetPwd = null;
      confirmTixianView.setOnClickListener(null);
      target.confirmTixian = null;
      target.money = null;
      target.tip = null;
    }
  }
}
