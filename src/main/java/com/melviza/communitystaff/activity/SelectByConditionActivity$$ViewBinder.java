/*
 * Generated ButterKnife binder that wires SelectByConditionActivity's views to its fields and
 * routes clicks to onClieck. bind() looks up each view by resource id in the layout and casts it
 * to the field's type. For every view that also has a click handler, it attaches a debouncing
 * listener and stores that view in the InnerUnbinder. The InnerUnbinder later uses those stored
 * views to detach the listeners and null the target's fields. bind must run once, after the layout
 * is inflated, and unbind at most once per returned Unbinder.
 */
package com.melviza.communitystaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melviza.communitystaff.R;

public class SelectByConditionActivity$$ViewBinder<T extends SelectByConditionActivity> implements ViewBinder<T> {
  /**
   * Binds fields and click listeners one view at a time, in layout order. It returns an unbinder
   * that holds the target and the clickable views.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the layout. The description string names the
    // field and method for that error, so a missing view is reported against what depends on it.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClieck'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The clickable view is kept on the unbinder because unbind needs the view itself to clear its
    // listener, not only the target's field.
    unbinder.titleBackView = view;
    // Each click passes through ButterKnife's debouncing listener before it reaches onClieck. That
    // listener's own gate is separate from the activity's 800 ms isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClieck(p0);
      }
    });
    // Display-only views such as this one get a field but no listener, so the unbinder keeps no
    // reference to them.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.mTvWeek, "field 'mTvWeek' and method 'onClieck'");
    target.mTvWeek = finder.castView(view, R.id.mTvWeek, "field 'mTvWeek'");
    unbinder.mTvWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClieck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvMonth, "field 'mTvMonth' and method 'onClieck'");
    target.mTvMonth = finder.castView(view, R.id.mTvMonth, "field 'mTvMonth'");
    unbinder.mTvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClieck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mtvStartTime, "field 'mtvStartTime'");
    target.mtvStartTime = finder.castView(view, R.id.mtvStartTime, "field 'mtvStartTime'");
    view = finder.findRequiredView(source, R.id.mlayout_strattime, "field 'mlayoutStrattime' and method 'onClieck'");
    target.mlayoutStrattime = finder.castView(view, R.id.mlayout_strattime, "field 'mlayoutStrattime'");
    unbinder.mlayoutStrattimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClieck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvStopTime, "field 'mTvStopTime'");
    target.mTvStopTime = finder.castView(view, R.id.mTvStopTime, "field 'mTvStopTime'");
    view = finder.findRequiredView(source, R.id.mlayout_StopTime, "field 'mlayoutStopTime' and method 'onClieck'");
    target.mlayoutStopTime = finder.castView(view, R.id.mlayout_StopTime, "field 'mlayoutStopTime'");
    unbinder.mlayoutStopTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClieck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvReset, "field 'mTvReset' and method 'onClieck'");
    target.mTvReset = finder.castView(view, R.id.mTvReset, "field 'mTvReset'");
    unbinder.mTvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClieck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvConfirmationcreening, "field 'mTvConfirmationcreening' and method 'onClieck'");
    target.mTvConfirmationcreening = finder.castView(view, R.id.mTvConfirmationcreening, "field 'mTvConfirmationcreening'");
    unbinder.mTvConfirmationcreeningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClieck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mEdOrderId, "field 'mEdOrderId'");
    target.mEdOrderId = finder.castView(view, R.id.mEdOrderId, "field 'mEdOrderId'");
    // The id is mIvSearch but the target field is mmIvSearch. The stored view keeps the id's
    // spelling, mIvSearchView.
    view = finder.findRequiredView(source, R.id.mIvSearch, "field 'mmIvSearch' and method 'onClieck'");
    target.mmIvSearch = finder.castView(view, R.id.mIvSearch, "field 'mmIvSearch'");
    unbinder.mIvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClieck(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply its own InnerUnbinder subclass with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target until unbind, plus one view per click-bound id. These views let unbind
   * clear the listeners after the target's fields are nulled.
   */
  protected static class InnerUnbinder<T extends SelectByConditionActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View mTvWeekView;

    View mTvMonthView;

    View mlayoutStrattimeView;

    View mlayoutStopTimeView;

    View mTvResetView;

    View mTvConfirmationcreeningView;

    View mIvSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after the first call makes a second unbind throw IllegalStateException
     * instead of clearing everything again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is cleared before the matching field is nulled. Every field that bind assigned
     * is set back to null, so the activity holds no view references after unbinding.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.titleRight = null;
      mTvWeekView.setOnClickListener(null);
      target.mTvWeek = null;
      mTvMonthView.setOnClickListener(null);
      target.mTvMonth = null;
      target.mtvStartTime = null;
      mlayoutStrattimeView.setOnClickListener(null);
      target.mlayoutStrattime = null;
      target.mTvStopTime = null;
      mlayoutStopTimeView.setOnClickListener(null);
      target.mlayoutStopTime = null;
      mTvResetView.setOnClickListener(null);
      target.mTvReset = null;
      mTvConfirmationcreeningView.setOnClickListener(null);
      target.mTvConfirmationcreening = null;
      target.mEdOrderId = null;
      mIvSearchView.setOnClickListener(null);
      target.mmIvSearch = null;
    }
  }
}
