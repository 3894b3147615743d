/*
 * Holds final references to the views of the fragment_mypage_default layout, whose root is a
 * SwipeRefreshLayout, so callers read fields instead of repeating findViewById lookups. Either
 * inflate overload builds the view tree and hands it to bind. bind looks up each required id in a
 * fixed order and passes the results to the private constructor. bind can also be called directly
 * on a tree that was inflated some other way. The binding keeps no state beyond these references.
 * A layout missing any required id fails in bind with a NullPointerException naming that id, so a
 * half-filled binding is never returned.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import net.galrenix.www.R;

/**
 * The constructor is private, so instances come only from bind, and every field is set once there
 * and never reassigned.
 */
public final class FragmentMypageDefaultBinding implements ViewBinding {
  /**
   * This is the inflated root, which getRoot returns as a SwipeRefreshLayout so callers need no
   * cast.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnMypageDefaultFollow;

  @NonNull
  public final Button btnMypageDefaultSetting;

  @NonNull
  public final Button btnMypageTab;

  @NonNull
  public final Button btnTabComment;

  @NonNull
  public final Button btnTabFollow;

  @NonNull
  public final Button btnTabMission;

  @NonNull
  public final Button btnTabObserv;

  @NonNull
  public final Button btnTabScrap;

  @NonNull
  public final Button btnTabStatistics;

  @NonNull
  public final Button btnTabSuggest;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView imageViewProfileBadge;

  @NonNull
  public final ImageView imgDimLeft;

  @NonNull
  public final ImageView imgDimRight;

  @NonNull
  public final CircleImageView imgMypageRound;

  @NonNull
  public final LinearLayout layoutMypageDefaultCategory;

  @NonNull
  public final LinearLayout layoutMypageTab;

  @NonNull
  public final LinearLayout layoutMypageTabArrow;

  @NonNull
  public final LinearLayout stickyView;

  /**
   * This is the same object as rootView: bind casts the root instead of looking up an id, so the
   * layout needs no separate child with this id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabMypageDefault;

  @NonNull
  public final TextView txtMypageDefaultCategory;

  @NonNull
  public final TextView txtMypageDefaultExpertIntroduce;

  @NonNull
  public final TextView txtMypageDefaultName;

  @NonNull
  public final TextView txtMypageIntroduce;

  @NonNull
  public final ViewPager viewPager;

  private FragmentMypageDefaultBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull Button btnMypageDefaultFollow,
      @NonNull Button btnMypageDefaultSetting, @NonNull Button btnMypageTab,
      @NonNull Button btnTabComment, @NonNull Button btnTabFollow, @NonNull Button btnTabMission,
      @NonNull Button btnTabObserv, @NonNull Button btnTabScrap, @NonNull Button btnTabStatistics,
      @NonNull Button btnTabSuggest, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ImageView imageViewProfileBadge, @NonNull ImageView imgDimLeft,
      @NonNull ImageView imgDimRight, @NonNull CircleImageView imgMypageRound,
      @NonNull LinearLayout layoutMypageDefaultCategory, @NonNull LinearLayout layoutMypageTab,
      @NonNull LinearLayout layoutMypageTabArrow, @NonNull LinearLayout stickyView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabMypageDefault,
      @NonNull TextView txtMypageDefaultCategory, @NonNull TextView txtMypageDefaultExpertIntroduce,
      @NonNull TextView txtMypageDefaultName, @NonNull TextView txtMypageIntroduce,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnMypageDefaultFollow = btnMypageDefaultFollow;
    this.btnMypageDefaultSetting = btnMypageDefaultSetting;
    this.btnMypageTab = btnMypageTab;
    this.btnTabComment = btnTabComment;
    this.btnTabFollow = btnTabFollow;
    this.btnTabMission = btnTabMission;
    this.btnTabObserv = btnTabObserv;
    this.btnTabScrap = btnTabScrap;
    this.btnTabStatistics = btnTabStatistics;
    this.btnTabSuggest = btnTabSuggest;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.imageViewProfileBadge = imageViewProfileBadge;
    this.imgDimLeft = imgDimLeft;
    this.imgDimRight = imgDimRight;
    this.imgMypageRound = imgMypageRound;
    this.layoutMypageDefaultCategory = layoutMypageDefaultCategory;
    this.layoutMypageTab = layoutMypageTab;
    this.layoutMypageTabArrow = layoutMypageTabArrow;
    this.stickyView = stickyView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabMypageDefault = tabMypageDefault;
    this.txtMypageDefaultCategory = txtMypageDefaultCategory;
    this.txtMypageDefaultExpertIntroduce = txtMypageDefaultExpertIntroduce;
    this.txtMypageDefaultName = txtMypageDefaultName;
    this.txtMypageIntroduce = txtMypageIntroduce;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot derive layout parameters for the root from a container, so
   * the root's layout_* attributes are not applied as they would be under a parent.
   */
  @NonNull
  public static FragmentMypageDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMypageDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. attachToRoot
    // is always false here, and attaching is done by hand below, so the returned view is the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_mypage_default, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException. The view is added before bind runs, so if bind then throws, the view
    // stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This works on any already-inflated tree, provided its root is a SwipeRefreshLayout and the
   * tree contains every id checked below.
   */
  @NonNull
  public static FragmentMypageDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup first stores its id in id and breaks out on null, which skips the return, so
    // control reaches the throw below. Lookups after the first miss never run, so only one missing
    // id is reported per call. Example: if btn_tab_scrap is absent but the eight ids before it
    // resolve, id holds R.id.btn_tab_scrap when the block ends.
    missingId: {
      id = R.id.appbar;
      // findViewById checks the root itself and all of its descendants, so a matching view
      // anywhere in the tree satisfies the check.
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_mypage_default_follow;
      Button btnMypageDefaultFollow = rootView.findViewById(id);
      if (btnMypageDefaultFollow == null) {
        break missingId;
      }

      id = R.id.btn_mypage_default_setting;
      Button btnMypageDefaultSetting = rootView.findViewById(id);
      if (btnMypageDefaultSetting == null) {
        break missingId;
      }

      id = R.id.btn_mypage_tab;
      Button btnMypageTab = rootView.findViewById(id);
      if (btnMypageTab == null) {
        break missingId;
      }

      id = R.id.btn_tab_comment;
      Button btnTabComment = rootView.findViewById(id);
      if (btnTabComment == null) {
        break missingId;
      }

      id = R.id.btn_tab_follow;
      Button btnTabFollow = rootView.findViewById(id);
      if (btnTabFollow == null) {
        break missingId;
      }

      id = R.id.btn_tab_mission;
      Button btnTabMission = rootView.findViewById(id);
      if (btnTabMission == null) {
        break missingId;
      }

      id = R.id.btn_tab_observ;
      Button btnTabObserv = rootView.findViewById(id);
      if (btnTabObserv == null) {
        break missingId;
      }

      id = R.id.btn_tab_scrap;
      Button btnTabScrap = rootView.findViewById(id);
      if (btnTabScrap == null) {
        break missingId;
      }

      id = R.id.btn_tab_statistics;
      Button btnTabStatistics = rootView.findViewById(id);
      if (btnTabStatistics == null) {
        break missingId;
      }

      id = R.id.btn_tab_suggest;
      Button btnTabSuggest = rootView.findViewById(id);
      if (btnTabSuggest == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.imageView_profile_badge;
      ImageView imageViewProfileBadge = rootView.findViewById(id);
      if (imageViewProfileBadge == null) {
        break missingId;
      }

      id = R.id.img_dim_left;
      ImageView imgDimLeft = rootView.findViewById(id);
      if (imgDimLeft == null) {
        break missingId;
      }

      id = R.id.img_dim_right;
      ImageView imgDimRight = rootView.findViewById(id);
      if (imgDimRight == null) {
        break missingId;
      }

      id = R.id.img_mypage_round;
      CircleImageView imgMypageRound = rootView.findViewById(id);
      if (imgMypageRound == null) {
        break missingId;
      }

      id = R.id.layout_mypage_default_category;
      LinearLayout layoutMypageDefaultCategory = rootView.findViewById(id);
      if (layoutMypageDefaultCategory == null) {
        break missingId;
      }

      id = R.id.layout_mypage_tab;
      LinearLayout layoutMypageTab = rootView.findViewById(id);
      if (layoutMypageTab == null) {
        break missingId;
      }

      id = R.id.layout_mypage_tab_arrow;
      LinearLayout layoutMypageTabArrow = rootView.findViewById(id);
      if (layoutMypageTabArrow == null) {
        break missingId;
      }

      id = R.id.stickyView;
      LinearLayout stickyView = rootView.findViewById(id);
      if (stickyView == null) {
        break missingId;
      }

      // The root itself serves as this view, so there is no lookup and no null check. If the root
      // is some other type, the cast throws ClassCastException instead of the missing-view
      // exception, but only after the twenty lookups above have succeeded.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.tab_mypage_default;
      TabLayout tabMypageDefault = rootView.findViewById(id);
      if (tabMypageDefault == null) {
        break missingId;
      }

      id = R.id.txt_mypage_default_category;
      TextView txtMypageDefaultCategory = rootView.findViewById(id);
      if (txtMypageDefaultCategory == null) {
        break missingId;
      }

      id = R.id.txt_mypage_default_expert_introduce;
      TextView txtMypageDefaultExpertIntroduce = rootView.findViewById(id);
      if (txtMypageDefaultExpertIntroduce == null) {
        break missingId;
      }

      id = R.id.txt_mypage_default_name;
      TextView txtMypageDefaultName = rootView.findViewById(id);
      if (txtMypageDefaultName == null) {
        break missingId;
      }

      id = R.id.txt_mypage_introduce;
      TextView txtMypageIntroduce = rootView.findViewById(id);
      if (txtMypageIntroduce == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // This is the last required lookup; reaching the return below means all twenty-six lookups
      // found a view.
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as swipeRefreshLayout, so the constructor stores
      // one object in two fields.
      return new FragmentMypageDefaultBinding((SwipeRefreshLayout) rootView, appbar,
          btnMypageDefaultFollow, btnMypageDefaultSetting, btnMypageTab, btnTabComment, btnTabFollow,
          btnTabMission, btnTabObserv, btnTabScrap, btnTabStatistics, btnTabSuggest,
          collapsingToolbarLayout, imageViewProfileBadge, imgDimLeft, imgDimRight, imgMypageRound,
          layoutMypageDefaultCategory, layoutMypageTab, layoutMypageTabArrow, stickyView,
          swipeRefreshLayout, tabMypageDefault, txtMypageDefaultCategory,
          txtMypageDefaultExpertIntroduce, txtMypageDefaultName, txtMypageIntroduce, viewPager);
    }
    // getResourceName returns the full "package:type/entry" name, such as
    // "net.galrenix.www:id/appbar", so the message pinpoints the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers get either a complete binding or an
    // exception. The message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
