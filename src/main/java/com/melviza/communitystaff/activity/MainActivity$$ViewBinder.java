/*
 * Connects MainActivity's view fields to the views in its layout and later clears them. bind looks
 * up each view by resource ID through the Finder, casts it to the field's declared type and stores
 * it on the target. It then returns an InnerUnbinder holding the same target. Calling unbind on
 * that object nulls every field bind set and drops the target reference, so it works only once per
 * bind.
 */
package com.melviza.communitystaff.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melviza.communitystaff.R;

/**
 * T is bounded by MainActivity so the binder can write that class's package-visible fields
 * directly, with no reflection.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a view missing from source stops the bind at once with
   * an error naming the field from the quoted description, instead of leaving a null field behind.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any field is assigned, but it is returned only if all 24
    // lookups succeed.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.setting, "field 'setting'");
    target.setting = finder.castView(view, R.id.setting, "field 'setting'");
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mainToolbar'");
    target.mainToolbar = finder.castView(view, R.id.main_toolbar, "field 'mainToolbar'");
    // bottomLine1 is declared as a plain View, so the found view is stored without a cast;
    // bottomLine2 and bottomLine3 below follow the same pattern.
    view = finder.findRequiredView(source, R.id.bottom_line1, "field 'bottomLine1'");
    target.bottomLine1 = view;
    view = finder.findRequiredView(source, R.id.wait_receiving, "field 'waitReceiving'");
    target.waitReceiving = finder.castView(view, R.id.wait_receiving, "field 'waitReceiving'");
    view = finder.findRequiredView(source, R.id.bottom_line2, "field 'bottomLine2'");
    target.bottomLine2 = view;
    view = finder.findRequiredView(source, R.id.pending_layout, "field 'pendingLayout'");
    target.pendingLayout = finder.castView(view, R.id.pending_layout, "field 'pendingLayout'");
    view = finder.findRequiredView(source, R.id.bottom_line3, "field 'bottomLine3'");
    target.bottomLine3 = view;
    view = finder.findRequiredView(source, R.id.complete_layout, "field 'completeLayout'");
    target.completeLayout = finder.castView(view, R.id.complete_layout, "field 'completeLayout'");
    view = finder.findRequiredView(source, R.id.main_viewpager, "field 'mainViewpager'");
    target.mainViewpager = finder.castView(view, R.id.main_viewpager, "field 'mainViewpager'");
    view = finder.findRequiredView(source, R.id.main_drawerlayout, "field 'mainDrawerlayout'");
    target.mainDrawerlayout = finder.castView(view, R.id.main_drawerlayout, "field 'mainDrawerlayout'");
    view = finder.findRequiredView(source, R.id.receiving_text, "field 'receivingText'");
    target.receivingText = finder.castView(view, R.id.receiving_text, "field 'receivingText'");
    view = finder.findRequiredView(source, R.id.pending_text, "field 'pendingText'");
    target.pendingText = finder.castView(view, R.id.pending_text, "field 'pendingText'");
    view = finder.findRequiredView(source, R.id.complete_text, "field 'completeText'");
    target.completeText = finder.castView(view, R.id.complete_text, "field 'completeText'");
    view = finder.findRequiredView(source, R.id.manager_list, "field 'managerList'");
    target.managerList = finder.castView(view, R.id.manager_list, "field 'managerList'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_layout, "field 'userLayout'");
    target.userLayout = finder.castView(view, R.id.user_layout, "field 'userLayout'");
    view = finder.findRequiredView(source, R.id.pending_count, "field 'pendingCount'");
    target.pendingCount = finder.castView(view, R.id.pending_count, "field 'pendingCount'");
    view = finder.findRequiredView(source, R.id.no_net, "field 'noNet'");
    target.noNet = finder.castView(view, R.id.no_net, "field 'noNet'");
    // The field name differs from the resource ID here (is_verify becomes goVerify), as with
    // mtvJujue and mtvJuejue below; the description string uses the field name, so errors point at
    // the Java field.
    view = finder.findRequiredView(source, R.id.is_verify, "field 'goVerify'");
    target.goVerify = finder.castView(view, R.id.is_verify, "field 'goVerify'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.mtvJujue, "field 'mtvJuejue'");
    target.mtvJuejue = finder.castView(view, R.id.mtvJujue, "field 'mtvJuejue'");
    view = finder.findRequiredView(source, R.id.jujuelayout, "field 'jujuelayout'");
    target.jujuelayout = finder.castView(view, R.id.jujuelayout, "field 'jujuelayout'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own InnerUnbinder subclass that also
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    /**
     * Becomes null after the first unbind, and that null is what marks the bindings as already
     * cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only guard cannot be overridden: a second call throws
     * IllegalStateException. target is nulled only after the per-field reset returns.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Resets the same 24 fields that bind assigned, so the activity holds no views after teardown.
     * A subclass overriding this should call super to keep all of them cleared.
     */
    protected void unbind(T target) {
      target.setting = null;
      target.mainToolbar = null;
      target.bottomLine1 = null;
      target.waitReceiving = null;
      target.bottomLine2 = null;
      target.pendingLayout = null;
      target.bottomLine3 = null;
      target.completeLayout = null;
      target.mainViewpager = null;
      target.mainDrawerlayout = null;
      target.receivingText = null;
      target.pendingText = null;
      target.completeText = null;
      target.managerList = null;
      target.head = null;
      target.userPhone = null;
      target.userName = null;
      target.userLayout = null;
      target.pendingCount = null;
      target.noNet = null;
      target.goVerify = null;
      target.tv_type = null;
      target.mtvJuejue = null;
      target.jujuelayout = null;
    }
  }
}
