/*
 * Connects a NatureObserveDetailFragmentBackup to its inflated layout. The constructor looks up
 * each view by id in source, stores it in the fragment's field, and wires clicks and long clicks
 * on six views to fragment methods. The clickable views are also kept in this object's own fields
 * so that unbind can later detach their listeners, after nulling every view field it filled in the
 * fragment. The constructor must run before the fragment touches those fields, and unbind may run
 * only once per binding.
 */
package net.galrenix.www.fragments.observe.observe_detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galrenix.www.R;

public class NatureObserveDetailFragmentBackup_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private NatureObserveDetailFragmentBackup target;

  /**
   * Kept only so unbind can remove the click listener from the imageView_cc view; the other view
   * fields below do the same for their own views.
   */
  private View view7f0a01a0;

  private View view7f0a04f4;

  private View view7f0a0294;

  private View view7f0a0297;

  private View view7f0a0273;

  private View view7f0a0285;

  public NatureObserveDetailFragmentBackup_ViewBinding(final NatureObserveDetailFragmentBackup target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field in its message,
    // when the id is missing from source or the view has another type, so a layout change fails
    // here rather than later.
    target.imgElevationFaq = Utils.findRequiredViewAsType(source, R.id.imgElevationFaq, "field 'imgElevationFaq'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imageView_cc, "field 'imageView_cc' and method 'onClickCC'");
    target.imageView_cc = Utils.castView(view, R.id.imageView_cc, "field 'imageView_cc'", ImageView.class);
    view7f0a01a0 = view;
    // DebouncingOnClickListener drops a click that arrives before its reset is posted back on the
    // main thread, so a fast double tap runs onClickCC once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCC();
      }
    });
    target.emptyImageView = Utils.findRequiredViewAsType(source, R.id.emptyImageView, "field 'emptyImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvSubInterest, "field 'tvSubInterest' and method 'onClickInterest'");
    target.tvSubInterest = Utils.castView(view, R.id.tvSubInterest, "field 'tvSubInterest'", TextView.class);
    view7f0a04f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInterest();
      }
    });
    target.textView_beta = Utils.findRequiredViewAsType(source, R.id.textView_beta, "field 'textView_beta'", TextView.class);
    target.linearRecommand = Utils.findRequiredViewAsType(source, R.id.linearRecommand, "field 'linearRecommand'", RelativeLayout.class);
    target.linearBackAndForward = Utils.findRequiredViewAsType(source, R.id.linearBackAndForward, "field 'linearBackAndForward'", LinearLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.lenearTitle = Utils.findRequiredViewAsType(source, R.id.lenearTitle, "field 'lenearTitle'", RelativeLayout.class);
    target.frameLayoutSquareImageView = Utils.findRequiredViewAsType(source, R.id.frameLayoutSquareImageView, "field 'frameLayoutSquareImageView'", FrameLayout.class);
    target.viewLine2 = Utils.findRequiredView(source, R.id.viewLine2, "field 'viewLine2'");
    target.linearGoodAnd = Utils.findRequiredViewAsType(source, R.id.linearGoodAnd, "field 'linearGoodAnd'", LinearLayout.class);
    target.stickyView = Utils.findRequiredViewAsType(source, R.id.stickyView, "field 'stickyView'", LinearLayout.class);
    target.linearLayout_newAddress = Utils.findRequiredViewAsType(source, R.id.linearLayout_newAddress, "field 'linearLayout_newAddress'", LinearLayout.class);
    target.tvNewAddress = Utils.findRequiredViewAsType(source, R.id.tvNewAddress, "field 'tvNewAddress'", TextView.class);
    target.textView_cc = Utils.findRequiredViewAsType(source, R.id.textView_cc, "field 'textView_cc'", TextView.class);
    target.textView_onlyFounder = Utils.findRequiredViewAsType(source, R.id.textView_onlyFounder, "field 'textView_onlyFounder'", TextView.class);
    target.imageView_more_people_add = Utils.findRequiredViewAsType(source, R.id.imageView_more_people_add, "field 'imageView_more_people_add'", ImageView.class);
    target.relativeLayout_writer = Utils.findRequiredViewAsType(source, R.id.relativeLayout_writer, "field 'relativeLayout_writer'", RelativeLayout.class);
    // linearRecommandName has no field in the fragment. It is looked up only to receive a click
    // handler, which it shares with linearReply below.
    view = Utils.findRequiredView(source, R.id.linearRecommandName, "method 'onClickReplyAndRecommandName'");
    view7f0a0294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReplyAndRecommandName();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearReply, "method 'onClickReplyAndRecommandName'");
    view7f0a0297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReplyAndRecommandName();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearGood, "method 'onClickLike' and method 'onLongClickLike'");
    view7f0a0273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike();
      }
    });
    // The result of the fragment's onLongClickLike is returned as is, so the fragment decides
    // whether the long press is consumed. When it returns false, the touch can still be handled as
    // a normal click.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearMoabogi, "method 'onClickMoabogi' and method 'onLongClickMoabogi'");
    view7f0a0285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoabogi();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickMoabogi();
      }
    });
  }

  @Override
  public void unbind() {
    NatureObserveDetailFragmentBackup target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields releases the fragment's references to the old view hierarchy, so a
    // fragment that outlives its view does not keep that hierarchy in memory, and code reading
    // these fields afterwards sees null.
    target.imgElevationFaq = null;
    target.imageView_cc = null;
    target.emptyImageView = null;
    target.tvSubInterest = null;
    target.textView_beta = null;
    target.linearRecommand = null;
    target.linearBackAndForward = null;
    target.viewLine = null;
    target.lenearTitle = null;
    target.frameLayoutSquareImageView = null;
    target.viewLine2 = null;
    target.linearGoodAnd = null;
    target.stickyView = null;
    target.linearLayout_newAddress = null;
    target.tvNewAddress = null;
    target.textView_cc = null;
    target.textView_onlyFounder = null;
    target.imageView_more_people_add = null;
    target.relativeLayout_writer = null;

    // Each anonymous listener holds the fragment, so removing them breaks the link from the views
    // back to the fragment. Views that have a long-click handler lose both listeners.
    view7f0a01a0.setOnClickListener(null);
    view7f0a01a0 = null;
    view7f0a04f4.setOnClickListener(null);
    view7f0a04f4 = null;
    view7f0a0294.setOnClickListener(null);
    view7f0a0294 = null;
    view7f0a0297.setOnClickListener(null);
    view7f0a0297 = null;
    view7f0a0273.setOnClickListener(null);
    view7f0a0273.setOnLongClickListener(null);
    view7f0a0273 = null;
    view7f0a0285.setOnClickListener(null);
    view7f0a0285.setOnLongClickListener(null);
    view7f0a0285 = null;
  }
}
