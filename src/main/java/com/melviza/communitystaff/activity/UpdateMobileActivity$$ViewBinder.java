/*
 * Lets UpdateMobileActivity reach its views and clicks by filling its view fields from the layout
 * and wiring three of those views to the activity's onClick. bind looks up each required view by
 * id and casts it into the matching target field. For the title back, verification and submit
 * views it also attaches a debounced click listener. It returns an InnerUnbinder that remembers
 * those three views, so that unbind can later detach their listeners and null every field it
 * filled.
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

public class UpdateMobileActivity$$ViewBinder<T extends UpdateMobileActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
        // createUnbinder is protected so a subclass binder can return its own InnerUnbinder
        // subtype; the unbinder keeps the target until unbind is called.
        InnerUnbinder<T> unbinder = createUnbinder(target);
      View view;
      // findRequiredView throws when the id is absent from source; the description text names the
      // field and method so that error says which binding failed.
      view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
      target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
      // Only views that get a click listener are stored in the unbinder, because unbind must reach
      // them again to clear the listener; fields with no listener are simply nulled.
      unbinder.titleBackView = view;
      // The debouncing listener drops rapid repeat clicks, so a double tap does not call onClick
      // twice in a row.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
      target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
      view = finder.findRequiredView(source, R.id.current_mobile, "field 'currentMobile'");
      target.currentMobile = finder.castView(view, R.id.current_mobile, "field 'currentMobile'");
      view = finder.findRequiredView(source, R.id.update_user_phone, "field 'updateUserPhone'");
      target.updateUserPhone = finder.castView(view, R.id.update_user_phone, "field 'updateUserPhone'");
      // The verification view is bound like title_back: field, stored view and a listener that
      // routes to the same onClick, which switches on the view id.
      view = finder.findRequiredView(source, R.id.verification, "field 'verification' and method 'onClick'");
      target.verification = finder.castView(view, R.id.verification, "field 'verification'");
      unbinder.verificationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.update_user_code, "field 'updateUserCode'");
      target.updateUserCode = finder.castView(view, R.id.update_user_code, "field 'updateUserCode'");
      view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onClick'");
      target.registerBtn = finder.castView(view, R.id.register_btn, "field 'registerBtn'");
      unbinder.registerBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The caller keeps this unbinder; the fields stay filled until its unbind runs.
      return unbinder;
    }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the listener-bearing views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends UpdateMobileActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View verificationView;

    View registerBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a second unbind throws instead of
      // touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each listener before nulling its field, so the views no longer call back into the
     * activity.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;

      target.titleName = null;
      target.currentMobile = null;
      target.updateUserPhone = null;

      verificationView.setOnClickListener(null);
      target.verification = null;
      target.updateUserCode = null;

      registerBtnView.setOnClickListener(null);
      target.registerBtn = null;
    }
  }
}
