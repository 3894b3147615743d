/*
 * Binds the views of the fragment_natureobserve_detail layout, whose root is a ScrollView, into
 * final public fields. The inflate overloads inflate the layout and pass the tree to bind. bind
 * looks up twenty-two required ids in a fixed order and takes the root itself as scrollView. It
 * calls the private constructor only when every lookup succeeds. The first absent id ends the
 * lookups and is reported in a NullPointerException, so a caller never holds a binding with a null
 * field.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import net.galrenix.www.R;

public final class FragmentNatureobserveDetailBinding implements ViewBinding {
  /**
   * This is the tree's root, returned by getRoot as a ScrollView. A ScrollView hosts at most one
   * direct child, so the other views here sit inside that child.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout fragmentContainerNatureobserveDetailTab;

  @NonNull
  public final FrameLayout frameLayoutSquareImageView;

  @NonNull
  public final CircleImageView imgWriterRoundImage;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final LinearLayout linearBack;

  @NonNull
  public final LinearLayout linearBackAndForward;

  @NonNull
  public final LinearLayout linearFoward;

  @NonNull
  public final LinearLayout linearGood;

  @NonNull
  public final LinearLayout linearGoodAnd;

  @NonNull
  public final LinearLayout linearWriter;

  /**
   * This is the same object as rootView, taken by casting the root in bind rather than by looking
   * up an id.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ViewPager squareImageViewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGood;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecommandName;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvScientificName;

  @NonNull
  public final TextView tvWriterName;

  /**
   * The field is typed as a plain View, so any view class carrying the viewLine id satisfies bind;
   * only the id's presence is checked, not the class.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  /**
   * The constructor stores references only; the null checks happened in bind before this call.
   */
  private FragmentNatureobserveDetailBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout fragmentContainerNatureobserveDetailTab,
      @NonNull FrameLayout frameLayoutSquareImageView, @NonNull CircleImageView imgWriterRoundImage,
      @NonNull CirclePageIndicator indicator, @NonNull LinearLayout linearBack,
      @NonNull LinearLayout linearBackAndForward, @NonNull LinearLayout linearFoward,
      @NonNull LinearLayout linearGood, @NonNull LinearLayout linearGoodAnd,
      @NonNull LinearLayout linearWriter, @NonNull ScrollView scrollView,
      @NonNull ViewPager squareImageViewPager, @NonNull TabLayout tabLayout,
      @NonNull TextView tvContent, @NonNull TextView tvDate, @NonNull TextView tvGood,
      @NonNull TextView tvName, @NonNull TextView tvRecommandName, @NonNull TextView tvReply,
      @NonNull TextView tvScientificName, @NonNull TextView tvWriterName, @NonNull View viewLine,
      @NonNull View viewLine2) {
    this.rootView = rootView;
    this.fragmentContainerNatureobserveDetailTab = fragmentContainerNatureobserveDetailTab;
    this.frameLayoutSquareImageView = frameLayoutSquareImageView;
    this.imgWriterRoundImage = imgWriterRoundImage;
    this.indicator = indicator;
    this.linearBack = linearBack;
    this.linearBackAndForward = linearBackAndForward;
    this.linearFoward = linearFoward;
    this.linearGood = linearGood;
    this.linearGoodAnd = linearGoodAnd;
    this.linearWriter = linearWriter;
    this.scrollView = scrollView;
    this.squareImageViewPager = squareImageViewPager;
    this.tabLayout = tabLayout;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvGood = tvGood;
    this.tvName = tvName;
    this.tvRecommandName = tvRecommandName;
    this.tvReply = tvReply;
    this.tvScientificName = tvScientificName;
    this.tvWriterName = tvWriterName;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNatureobserveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNatureobserveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root that bind expects rather than the
    // parent. The parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_natureobserve_detail, parent, false);
    // A true flag requires a non-null parent, or addView throws a NullPointerException. The view
    // is attached before bind runs, so it stays in the parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNatureobserveDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if indicator is missing but the three ids before it resolve, id equals
    // R.id.indicator when the break leaves the block, and the eighteen later lookups are skipped.
    missingId: {
      id = R.id.fragment_container_natureobserve_detail_tab;
      RelativeLayout fragmentContainerNatureobserveDetailTab = rootView.findViewById(id);
      if (fragmentContainerNatureobserveDetailTab == null) {
        break missingId;
      }

      id = R.id.frameLayoutSquareImageView;
      FrameLayout frameLayoutSquareImageView = rootView.findViewById(id);
      if (frameLayoutSquareImageView == null) {
        break missingId;
      }

      id = R.id.imgWriterRoundImage;
      CircleImageView imgWriterRoundImage = rootView.findViewById(id);
      if (imgWriterRoundImage == null) {
        break missingId;
      }

      id = R.id.indicator;
      // The assignment casts the found view to CirclePageIndicator, so a view of an unrelated
      // class under this id throws ClassCastException here rather than the missing-view exception.
      CirclePageIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.linearBack;
      LinearLayout linearBack = rootView.findViewById(id);
      if (linearBack == null) {
        break missingId;
      }

      id = R.id.linearBackAndForward;
      LinearLayout linearBackAndForward = rootView.findViewById(id);
      if (linearBackAndForward == null) {
        break missingId;
      }

      id = R.id.linearFoward;
      LinearLayout linearFoward = rootView.findViewById(id);
      if (linearFoward == null) {
        break missingId;
      }

      id = R.id.linearGood;
      LinearLayout linearGood = rootView.findViewById(id);
      if (linearGood == null) {
        break missingId;
      }

      id = R.id.linearGoodAnd;
      LinearLayout linearGoodAnd = rootView.findViewById(id);
      if (linearGoodAnd == null) {
        break missingId;
      }

      id = R.id.linearWriter;
      LinearLayout linearWriter = rootView.findViewById(id);
      if (linearWriter == null) {
        break missingId;
      }

      // This view is taken from the root by a cast, with no null check. After ten successful
      // lookups, a root that is not a ScrollView throws ClassCastException here instead of the
      // missing-view exception.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.squareImageViewPager;
      ViewPager squareImageViewPager = rootView.findViewById(id);
      if (squareImageViewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvGood;
      TextView tvGood = rootView.findViewById(id);
      if (tvGood == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRecommandName;
      TextView tvRecommandName = rootView.findViewById(id);
      if (tvRecommandName == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tvScientificName;
      TextView tvScientificName = rootView.findViewById(id);
      if (tvScientificName == null) {
        break missingId;
      }

      id = R.id.tvWriterName;
      TextView tvWriterName = rootView.findViewById(id);
      if (tvWriterName == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      // rootView and scrollView receive the same ScrollView, so both fields point at one object.
      return new FragmentNatureobserveDetailBinding((ScrollView) rootView,
          fragmentContainerNatureobserveDetailTab, frameLayoutSquareImageView, imgWriterRoundImage,
          indicator, linearBack, linearBackAndForward, linearFoward, linearGood, linearGoodAnd,
          linearWriter, scrollView, squareImageViewPager, tabLayout, tvContent, tvDate, tvGood,
          tvName, tvRecommandName, tvReply, tvScientificName, tvWriterName, viewLine, viewLine2);
    }
    // Turns the numeric id into its full resource name, for example "net.galrenix.www:id/tvDate",
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so code
    // that handles a layout missing one of these views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
