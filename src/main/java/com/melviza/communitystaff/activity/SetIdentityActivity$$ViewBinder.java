/*
 * Binds the views of a SetIdentityActivity to its fields by id through ButterKnife's Finder, and
 * sends clicks on the back arrow, ID-card image and submit button to the activity's onClick. bind
 * fills every field and returns an InnerUnbinder that holds the three clickable views. Calling
 * unbind on it removes those listeners and sets every bound field back to null.
 */
package com.melviza.communitystaff.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melviza.communitystaff.R;

public class SetIdentityActivity$$ViewBinder<T extends SetIdentityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // ButterKnife's debouncing listener filters out rapid repeated clicks before it forwards one
    // to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.true_name, "field 'trueName'");
    target.trueName = finder.castView(view, R.id.true_name, "field 'trueName'");
    view = finder.findRequiredView(source, R.id.user_card, "field 'userCard'");
    target.userCard = finder.castView(view, R.id.user_card, "field 'userCard'");
    view = finder.findRequiredView(source, R.id.add_card, "field 'addCard' and method 'onClick'");
    target.addCard = finder.castView(view, R.id.add_card, "field 'addCard'");
    unbinder.addCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    unbinder.okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.masaage, "field 'masaage'");
    target.masaage = finder.castView(view, R.id.masaage, "field 'masaage'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target and the three views that received listeners, because unbind has to reach
   * those views to remove the listeners.
   */
  protected static class InnerUnbinder<T extends SetIdentityActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View addCardView;

    View okBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed from its recorded view before the matching field is cleared, so no
     * click can reach the activity once the bindings are gone.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.trueName = null;
      target.userCard = null;
      addCardView.setOnClickListener(null);
      target.addCard = null;
      okBtnView.setOnClickListener(null);
      target.okBtn = null;
      target.tip = null;
      target.masaage = null;
    }
  }
}
