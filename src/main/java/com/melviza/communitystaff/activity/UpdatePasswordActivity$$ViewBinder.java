/*
 * Looks up ten views in a source by resource id and stores each one in a field of an
 * UpdatePasswordActivity, then returns an unbinder that later sets those same fields back to null.
 * bind must run before any of the fields are read. The returned unbinder's unbind may run only
 * once, and after it the unbinder drops its reference to the activity.
 */
package com.melviza.communitystaff.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melviza.communitystaff.R;

public class UpdatePasswordActivity$$ViewBinder<T extends com.melviza.communitystaff.activity.UpdatePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so it can be returned once all ten fields are
    // assigned; it keeps a reference to the target until unbind runs.
    UpdatePasswordActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is not found, and the quoted field description goes into
    // that message, so a layout missing any of these ids stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    // castView converts the found view to the field's declared type (here ImageView) and reports a
    // type mismatch using the same description.
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.update_user_phone, "field 'updateUserPhone'");
    target.updateUserPhone = finder.castView(view, R.id.update_user_phone, "field 'updateUserPhone'");
    view = finder.findRequiredView(source, R.id.verification, "field 'verification'");
    target.verification = finder.castView(view, R.id.verification, "field 'verification'");
    view = finder.findRequiredView(source, R.id.update_user_code, "field 'updateUserCode'");
    target.updateUserCode = finder.castView(view, R.id.update_user_code, "field 'updateUserCode'");
    view = finder.findRequiredView(source, R.id.update_user_pwd, "field 'updateUserPwd'");
    target.updateUserPwd = finder.castView(view, R.id.update_user_pwd, "field 'updateUserPwd'");
    view = finder.findRequiredView(source, R.id.update_user_again_pwd, "field 'updateUserAgainPwd'");
    target.updateUserAgainPwd = finder.castView(view, R.id.update_user_again_pwd, "field 'updateUserAgainPwd'");
    view = finder.findRequiredView(source, R.id.update_btn, "field 'updateBtn'");
    target.updateBtn = finder.castView(view, R.id.update_btn, "field 'updateBtn'");
    view = finder.findRequiredView(source, R.id.snackbar_content, "field 'snackbarContent'");
    target.snackbarContent = finder.castView(view, R.id.snackbar_content, "field 'snackbarContent'");
    view = finder.findRequiredView(source, R.id.choose_area_code, "field 'mAreaCode'");
    target.mAreaCode = finder.castView(view, R.id.choose_area_code, "field 'mAreaCode'");
    return unbinder;
  }

  /**
   * Because this method is protected, a subclass binder can override it to return its own unbinder
   * subtype.
   */
  protected UpdatePasswordActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new UpdatePasswordActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.melviza.communitystaff.activity.UpdatePasswordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws instead of touching
      // the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same ten fields that bind assigned, so the activity no longer holds references to
     * those views.
     */
    protected void unbind(T target) {
      target.titleBack = null;
      target.titleName = null;
      target.updateUserPhone = null;
      target.verification = null;
      target.updateUserCode = null;
      target.updateUserPwd = null;
      target.updateUserAgainPwd = null;
      target.updateBtn = null;
      target.snackbarContent = null;
      target.mAreaCode = null;
    }
  }
}
