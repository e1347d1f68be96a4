/*
 * Connects MaiOrderDetailActivity to its layout. bind looks up each view the activity declares by
 * resource id, casts it to the field's type and stores it in that field. For six clickable views
 * it also attaches a listener that forwards to the activity's single onClick(View). Those six
 * views are kept in the returned InnerUnbinder, whose unbind detaches the listeners and sets every
 * bound field back to null. bind must therefore run after the layout is set, and unbind can
 * succeed only once per bind.
 */
package com.melviza.communitystaff.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.widget.GridViewForScrollView;

/**
 * The type bound lets a subclass of the activity reuse this binder. Every field written here must
 * be visible from this package, because the assignments go straight to the target's fields.
 */
public class MaiOrderDetailActivity$$ViewBinder<T extends MaiOrderDetailActivity> implements ViewBinder<T> {
  /**
   * Lookups follow the activity's field order, and every one is required. If the layout lacks any
   * of these ids, bind fails with an error built from the description text instead of leaving a
   * null field. source is the object finder searches; here that is the activity, whose content
   * view is already set.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that clickable views can be recorded on it as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method because this view serves both. The same
    // view object is then cast, recorded on the unbinder and given a listener.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept only so that unbind can remove the listener; the activity field is cleared separately.
    unbinder.titleBackView = view;
    // All six listeners call the same target.onClick, which tells views apart by id. A new
    // clickable view therefore needs both a listener here and a case in that switch.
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
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView checks the found view against the field's declared type. Changing the layout
    // element type without changing the field makes binding fail here.
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.buy_type, "field 'buyType'");
    target.buyType = finder.castView(view, R.id.buy_type, "field 'buyType'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderIdTv'");
    target.orderIdTv = finder.castView(view, R.id.order_id, "field 'orderIdTv'");
    view = finder.findRequiredView(source, R.id.shou_time, "field 'shouTime'");
    target.shouTime = finder.castView(view, R.id.shou_time, "field 'shouTime'");
    view = finder.findRequiredView(source, R.id.order_note, "field 'orderNote'");
    target.orderNote = finder.castView(view, R.id.order_note, "field 'orderNote'");
    view = finder.findRequiredView(source, R.id.voice_img, "field 'voiceImg'");
    target.voiceImg = finder.castView(view, R.id.voice_img, "field 'voiceImg'");
    // playerVoice is a container, so a tap anywhere inside it toggles voice playback in the
    // activity.
    view = finder.findRequiredView(source, R.id.player_voice, "field 'playerVoice' and method 'onClick'");
    target.playerVoice = finder.castView(view, R.id.player_voice, "field 'playerVoice'");
    unbinder.playerVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_time, "field 'voiceTime'");
    target.voiceTime = finder.castView(view, R.id.voice_time, "field 'voiceTime'");
    view = finder.findRequiredView(source, R.id.voice_layout, "field 'voiceLayout'");
    target.voiceLayout = finder.castView(view, R.id.voice_layout, "field 'voiceLayout'");
    view = finder.findRequiredView(source, R.id.pics, "field 'pics'");
    target.pics = finder.castView(view, R.id.pics, "field 'pics'");
    view = finder.findRequiredView(source, R.id.pics_layout, "field 'picsLayout'");
    target.picsLayout = finder.castView(view, R.id.pics_layout, "field 'picsLayout'");
    view = finder.findRequiredView(source, R.id.is_appoint, "field 'isAppoint'");
    target.isAppoint = finder.castView(view, R.id.is_appoint, "field 'isAppoint'");
    view = finder.findRequiredView(source, R.id.order_address, "field 'orderAddress'");
    target.orderAddress = finder.castView(view, R.id.order_address, "field 'orderAddress'");
    view = finder.findRequiredView(source, R.id.order_distance, "field 'orderDistance'");
    target.orderDistance = finder.castView(view, R.id.order_distance, "field 'orderDistance'");
    view = finder.findRequiredView(source, R.id.to_user_name, "field 'toUserName'");
    target.toUserName = finder.castView(view, R.id.to_user_name, "field 'toUserName'");
    view = finder.findRequiredView(source, R.id.to_user_phone, "field 'toUserPhone'");
    target.toUserPhone = finder.castView(view, R.id.to_user_phone, "field 'toUserPhone'");
    view = finder.findRequiredView(source, R.id.to_order_address, "field 'toOrderAddress'");
    target.toOrderAddress = finder.castView(view, R.id.to_order_address, "field 'toOrderAddress'");
    view = finder.findRequiredView(source, R.id.to_order_distance, "field 'toOrderDistance'");
    target.toOrderDistance = finder.castView(view, R.id.to_order_distance, "field 'toOrderDistance'");
    view = finder.findRequiredView(source, R.id.call_phone_bottom, "field 'callPhoneBottom' and method 'onClick'");
    target.callPhoneBottom = finder.castView(view, R.id.call_phone_bottom, "field 'callPhoneBottom'");
    unbinder.callPhoneBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.evaluation_head, "field 'evaluationHead'");
    target.evaluationHead = finder.castView(view, R.id.evaluation_head, "field 'evaluationHead'");
    view = finder.findRequiredView(source, R.id.evaluation_name, "field 'evaluationName'");
    target.evaluationName = finder.castView(view, R.id.evaluation_name, "field 'evaluationName'");
    view = finder.findRequiredView(source, R.id.evaluation_time, "field 'evaluationTime'");
    target.evaluationTime = finder.castView(view, R.id.evaluation_time, "field 'evaluationTime'");
    view = finder.findRequiredView(source, R.id.evaluation_content, "field 'evaluationContent'");
    target.evaluationContent = finder.castView(view, R.id.evaluation_content, "field 'evaluationContent'");
    view = finder.findRequiredView(source, R.id.comment_pics, "field 'commentPics'");
    target.commentPics = finder.castView(view, R.id.comment_pics, "field 'commentPics'");
    view = finder.findRequiredView(source, R.id.evaluation_star, "field 'evaluationStar'");
    target.evaluationStar = finder.castView(view, R.id.evaluation_star, "field 'evaluationStar'");
    view = finder.findRequiredView(source, R.id.arrow_top, "field 'arrowTop'");
    target.arrowTop = finder.castView(view, R.id.arrow_top, "field 'arrowTop'");
    view = finder.findRequiredView(source, R.id.reply_content, "field 'replyContent'");
    target.replyContent = finder.castView(view, R.id.reply_content, "field 'replyContent'");
    view = finder.findRequiredView(source, R.id.reply_time, "field 'replyTime'");
    target.replyTime = finder.castView(view, R.id.reply_time, "field 'replyTime'");
    view = finder.findRequiredView(source, R.id.reply_layout, "field 'replyLayout'");
    target.replyLayout = finder.castView(view, R.id.reply_layout, "field 'replyLayout'");
    view = finder.findRequiredView(source, R.id.evaluation_layout, "field 'evaluationLayout'");
    target.evaluationLayout = finder.castView(view, R.id.evaluation_layout, "field 'evaluationLayout'");
    view = finder.findRequiredView(source, R.id.look_path, "field 'lookPath' and method 'onClick'");
    target.lookPath = finder.castView(view, R.id.look_path, "field 'lookPath'");
    unbinder.lookPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // receiving is the action button whose meaning changes with order status. Its listener never
    // changes; the activity decides what a click does.
    view = finder.findRequiredView(source, R.id.receiving, "field 'receiving' and method 'onClick'");
    target.receiving = finder.castView(view, R.id.receiving, "field 'receiving'");
    unbinder.receivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_layout, "field 'toLayout'");
    target.toLayout = finder.castView(view, R.id.to_layout, "field 'toLayout'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_Yugou, "field 'tvYugou'");
    target.tvYugou = finder.castView(view, R.id.tv_Yugou, "field 'tvYugou'");
    // The description string matches the underscore field name, so an error names the right field.
    view = finder.findRequiredView(source, R.id.layout_yugu, "field 'layout_yugu'");
    target.layout_yugu = finder.castView(view, R.id.layout_yugu, "field 'layout_yugu'");
    return unbinder;
  }

  /**
   * Protected factory so that a binder for a subclass can supply its own InnerUnbinder subclass
   * with extra views to release.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the six views that received click listeners. Views without
   * listeners need no entry, because clearing the target field is enough for them.
   */
  protected static class InnerUnbinder<T extends MaiOrderDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind, so a null value marks a binding that has already been released.
     */
    private T target;

    View titleBackView;

    View titleRightView;

    View playerVoiceView;

    View callPhoneBottomView;

    View lookPathView;

    View receivingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of quietly repeating, because target is null after the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Cleanup is delegated before target is dropped, so the overridable unbind(T) still receives
      // the live activity.
      unbind(target);
      target = null;
    }

    /**
     * Removes each stored listener just before nulling the matching field, and nulls every field
     * that bind assigned. A field added to bind must also be added here, or it keeps its view
     * after unbinding.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      titleRightView.setOnClickListener(null);
      target.titleRight = null;
      target.progressWheel = null;
      target.buyType = null;
      target.orderStatus = null;
      target.orderIdTv = null;
      target.shouTime = null;
      target.orderNote = null;
      target.voiceImg = null;
      playerVoiceView.setOnClickListener(null);
      target.playerVoice = null;
      target.voiceTime = null;
      target.voiceLayout = null;
      target.pics = null;
      target.picsLayout = null;
      target.isAppoint = null;
      target.orderAddress = null;
      target.orderDistance = null;
      target.toUserName = null;
      target.toUserPhone = null;
      target.toOrderAddress = null;
      target.toOrderDistance = null;
      callPhoneBottomView.setOnClickListener(null);
      target.callPhoneBottom = null;
      target.money = null;
      target.evaluationHead = null;
      target.evaluationName = null;
      target.evaluationTime = null;
      target.evaluationContent = null;
      target.commentPics = null;
      target.evaluationStar = null;
      target.arrowTop = null;
      target.replyContent = null;
      target.replyTime = null;
      target.replyLayout = null;
      target.evaluationLayout = null;
      lookPathView.setOnClickListener(null);
      target.lookPath = null;
      receivingView.setOnClickListener(null);
      target.receiving = null;
      target.toLayout = null;
      target.refreshLayout = null;
      target.tvYugou = null;
      target.layout_yugu = null;
    }
  }
}
