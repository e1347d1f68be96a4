/*
 * Connects the registration screen's view fields to views in its layout, and later releases them.
 * bind looks up each of the fifteen views by id in the source, casts it to the type of its field
 * and stores it on the target. It then returns an InnerUnbinder holding that target. Calling
 * unbind on that object sets the same fifteen fields back to null and drops the target, so it can
 * clear them once per bind.
 */
package com.melviza.communitystaff.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.widget.GridViewForScrollView;

public class RegisterActivity$$ViewBinder<T extends com.melviza.communitystaff.activity.RegisterActivity> implements ViewBinder<T> {
  /**
   * Every lookup here is required. If an id is absent from the source, Butter Knife's finder
   * raises an error whose message carries the quoted field description, so a layout change that
   * drops or renames an id fails at this point instead of leaving a null field. castView converts
   * the found View to the type of the field it is assigned to.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.register_user_name, "field 'userNameEt'");
    target.userNameEt = finder.castView(view, R.id.register_user_name, "field 'userNameEt'");
    view = finder.findRequiredView(source, R.id.register_user_phone, "field 'userPhoneEt'");
    target.userPhoneEt = finder.castView(view, R.id.register_user_phone, "field 'userPhoneEt'");
    view = finder.findRequiredView(source, R.id.verification, "field 'verificationTv'");
    target.verificationTv = finder.castView(view, R.id.verification, "field 'verificationTv'");
    view = finder.findRequiredView(source, R.id.login_user_code, "field 'userCodeEt'");
    target.userCodeEt = finder.castView(view, R.id.login_user_code, "field 'userCodeEt'");
    view = finder.findRequiredView(source, R.id.login_user_pwd, "field 'userPwdEt'");
    target.userPwdEt = finder.castView(view, R.id.login_user_pwd, "field 'userPwdEt'");
    view = finder.findRequiredView(source, R.id.login_user_again_pwd, "field 'userAgainPwdEt'");
    target.userAgainPwdEt = finder.castView(view, R.id.login_user_again_pwd, "field 'userAgainPwdEt'");
    view = finder.findRequiredView(source, R.id.choose_skill, "field 'chooseSkill'");
    target.chooseSkill = finder.castView(view, R.id.choose_skill, "field 'chooseSkill'");
    view = finder.findRequiredView(source, R.id.skill_grid, "field 'skillGv'");
    target.skillGv = finder.castView(view, R.id.skill_grid, "field 'skillGv'");
    view = finder.findRequiredView(source, R.id.skill, "field 'skill'");
    target.skill = finder.castView(view, R.id.skill, "field 'skill'");
    view = finder.findRequiredView(source, R.id.check, "field 'checkCb'");
    target.checkCb = finder.castView(view, R.id.check, "field 'checkCb'");
    view = finder.findRequiredView(source, R.id.agreement, "field 'agreementTv'");
    target.agreementTv = finder.castView(view, R.id.agreement, "field 'agreementTv'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn'");
    target.registerBtn = finder.castView(view, R.id.register_btn, "field 'registerBtn'");
    view = finder.findRequiredView(source, R.id.choose_area_code, "field 'mAreaCode'");
    target.mAreaCode = finder.castView(view, R.id.choose_area_code, "field 'mAreaCode'");
    return unbinder;
  }

  /**
   * Protected hook: a subclass can return its own InnerUnbinder subclass that overrides unbind(T)
   * to clear more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target only until unbind runs, so the binding does not keep the screen
   * referenced afterwards.
   */
  protected static class InnerUnbinder<T extends com.melviza.communitystaff.activity.RegisterActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Single use. The first call clears the fields and sets target to null, so a second call finds
     * target null and throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear exactly the fields that bind sets. A field added to bind but not here keeps its
     * view referenced after unbind.
     */
    protected void unbind(T target) {
      target.titleBack = null;
      target.titleName = null;
      target.userNameEt = null;
      target.userPhoneEt = null;
      target.verificationTv = null;
      target.userCodeEt = null;
      target.userPwdEt = null;
      target.userAgainPwdEt = null;
      target.chooseSkill = null;
      target.skillGv = null;
      target.skill = null;
      target.checkCb = null;
      target.agreementTv = null;
      target.registerBtn = null;
      target.mAreaCode = null;
    }
  }
}
