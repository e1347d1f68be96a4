/*
 * Lets UpdateNameActivity reach its views and clicks by filling its four view fields from the
 * layout. The title back and title right views also get debounced click listeners that forward to
 * the activity's onClick. The returned InnerUnbinder keeps those two views so unbind can detach
 * the listeners and null all four fields.
 */
package com.melviza.communitystaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melviza.communitystaff.R;

public class UpdateNameActivity$$ViewBinder<T extends UpdateNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so each listener-bearing view can be stored in it as it is
        // bound.
        InnerUnbinder<T> unbinder = createUnbinder(target);
      View view;
      // findRequiredView throws if the id is missing; the text names the field and method for that
      // error.
      view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
      target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
      unbinder.titleBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
      target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
      view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
      target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
      // Kept only because it has a listener; unbind clears that listener through this reference.
      unbinder.titleRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The text field has no listener, so it is bound but not stored in the unbinder.
      view = finder.findRequiredView(source, R.id.set_name_et, "field 'setNameEt'");
      target.setNameEt = finder.castView(view, R.id.set_name_et, "field 'setNameEt'");
      return unbinder;
    }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the two clickable views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends UpdateNameActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View titleRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before the fields are nulled, so the views stop calling into the
     * activity.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;

      target.titleName = null;
      titleRightView.setOnClickListener(null);
      target.titleRight = null;
      target.setNameEt = null;
    }
  }
}
