/*
 * Connects TiXianDetailActivity's view fields to the views with matching ids, routes back-button
 * clicks to its onClick, and returns an Unbinder that undoes both. bind looks up each required
 * view through the Finder, casts it to the field's type and stores it on the target. The back view
 * is also recorded on the InnerUnbinder so its listener can be removed later. InnerUnbinder.unbind
 * works once: it clears that listener, nulls each bound field and drops the target, and any
 * further call throws IllegalStateException.
 */
package com.melviza.communitystaff.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.widget.ListViewForScrollView;
import com.melviza.communitystaff.widget.ListenerScrollView;

public class TiXianDetailActivity$$ViewBinder<T extends TiXianDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Made before the lookups so the clickable view can be recorded on it as it is bound.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView fail, and this text names the field and method in that
    // error.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // The debouncing listener ignores a click that comes too soon after an accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.tixian_detail_list, "field 'tixianDetailList'");
    target.tixianDetailList = finder.castView(view, R.id.tixian_detail_list, "field 'tixianDetailList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.no_tixian, "field 'noTixian'");
    target.noTixian = finder.castView(view, R.id.no_tixian, "field 'noTixian'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TiXianDetailActivity> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * After this the activity's view fields are null, so they must not be used once unbound.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.tixianDetailList = null;
      target.refreshLayout = null;
      target.scrollView = null;
      target.noTixian = null;
    }
  }
}
