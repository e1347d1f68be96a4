/*
 * Binds SelectResultActivity's view fields to the views found by id in the given source, and
 * routes clicks on the back button to the activity's onClieck. bind looks up each required view,
 * casts it to the field's type and stores it on the target. It then returns an InnerUnbinder that
 * holds the target and the back-button view. Calling unbind on that object nulls the same fields
 * and removes the click listener; a second call throws, because the target reference is cleared
 * after the first.
 */
package com.melviza.communitystaff.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melviza.communitystaff.R;

public class SelectResultActivity$$ViewBinder<T extends com.melviza.communitystaff.activity.SelectResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it can record the back-button view as soon as
    // it is found; subclasses can override createUnbinder to supply their own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the error Butter Knife raises when no view with this id
    // exists, so every view bound here must be in the layout.
    view = finder.findRequiredView(source, R.id.wait_receiving_list, "field 'waitReceivingList'");
    target.waitReceivingList = finder.castView(view, R.id.wait_receiving_list, "field 'waitReceivingList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    view = finder.findRequiredView(source, R.id.no_net, "field 'noNet'");
    target.noNet = finder.castView(view, R.id.no_net, "field 'noNet'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClieck'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The view is kept separately so unbind can still clear its listener, whatever happens to
    // target.titleBack.
    unbinder.titleBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // calls onClieck once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClieck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.melviza.communitystaff.activity.SelectResultActivity> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.waitReceivingList = null;
      target.refreshLayout = null;
      target.noData = null;
      target.noNet = null;
      target.progressWheel = null;
      // The listener is removed through the saved view, which drops the listener's reference to
      // the target.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.titleRight = null;
    }
  }
}
