/*
 * Binds the views of the activity_mypage_follow_profile layout to typed, non-null fields so
 * callers can reach them without doing their own lookups. The inflate overloads build the view
 * tree from that layout and pass its root to bind. bind finds each view by id in a fixed order and
 * hands them all to the private constructor. The layout root must be a SwipeRefreshLayout: bind
 * casts the root to that type, returns it from getRoot and also stores it as the
 * swipeRefreshLayout field. If any looked-up view is absent, bind throws instead of producing a
 * binding with a null field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import net.galrenix.www.R;

/**
 * Instances are fixed holders: every field is final and set once in the constructor, and the only
 * way to get one is through bind or the inflate methods that call it.
 */
public final class ActivityMypageFollowProfileBinding implements ViewBinding {
  /**
   * The root of the inflated layout, kept private and exposed through getRoot; bind passes the
   * same object again for the public swipeRefreshLayout field.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Each public field is assigned only by the constructor, so a binding's view references never
   * change after bind returns.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnMypageDefaultFollow;

  @NonNull
  public final Button btnMypageTab;

  @NonNull
  public final Button btnTabCommentMy;

  @NonNull
  public final Button btnTabFollow;

  @NonNull
  public final Button btnTabFollowMy;

  @NonNull
  public final Button btnTabMission;

  @NonNull
  public final Button btnTabMissionMy;

  @NonNull
  public final Button btnTabObserv;

  @NonNull
  public final Button btnTabObservMy;

  @NonNull
  public final Button btnTabScrapMy;

  @NonNull
  public final Button btnTabStatistics;

  @NonNull
  public final Button btnTabStatisticsMy;

  @NonNull
  public final Button btnTabSuggest;

  @NonNull
  public final Button btnTabSuggestMy;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView imageViewProfileBadge;

  @NonNull
  public final ImageView imgDimLeft;

  @NonNull
  public final ImageView imgDimRight;

  @NonNull
  public final CircleImageView imgMypageRound;

  @NonNull
  public final ImageView imgToolbarSearch;

  @NonNull
  public final LinearLayout layoutMypageDefaultCategory;

  @NonNull
  public final LinearLayout layoutMypageTab;

  @NonNull
  public final LinearLayout layoutMypageTabArrow;

  @NonNull
  public final LinearLayout layoutMypageTabMy;

  @NonNull
  public final LinearLayout stickyView;

  /**
   * Same instance as rootView: bind takes it from the root by a cast rather than by an id lookup,
   * so it cannot be missing once that cast succeeds.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabPeoplepageDefault;

  @NonNull
  public final Toolbar toolbarMypageFollowProfile;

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

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null; the values are stored without further checks.
   */
  private ActivityMypageFollowProfileBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull Button btnMypageDefaultFollow,
      @NonNull Button btnMypageTab, @NonNull Button btnTabCommentMy, @NonNull Button btnTabFollow,
      @NonNull Button btnTabFollowMy, @NonNull Button btnTabMission, @NonNull Button btnTabMissionMy,
      @NonNull Button btnTabObserv, @NonNull Button btnTabObservMy, @NonNull Button btnTabScrapMy,
      @NonNull Button btnTabStatistics, @NonNull Button btnTabStatisticsMy,
      @NonNull Button btnTabSuggest, @NonNull Button btnTabSuggestMy,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView imageViewProfileBadge, @NonNull ImageView imgDimLeft,
      @NonNull ImageView imgDimRight, @NonNull CircleImageView imgMypageRound,
      @NonNull ImageView imgToolbarSearch, @NonNull LinearLayout layoutMypageDefaultCategory,
      @NonNull LinearLayout layoutMypageTab, @NonNull LinearLayout layoutMypageTabArrow,
      @NonNull LinearLayout layoutMypageTabMy, @NonNull LinearLayout stickyView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabPeoplepageDefault,
      @NonNull Toolbar toolbarMypageFollowProfile, @NonNull TextView txtMypageDefaultCategory,
      @NonNull TextView txtMypageDefaultExpertIntroduce, @NonNull TextView txtMypageDefaultName,
      @NonNull TextView txtMypageIntroduce, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnMypageDefaultFollow = btnMypageDefaultFollow;
    this.btnMypageTab = btnMypageTab;
    this.btnTabCommentMy = btnTabCommentMy;
    this.btnTabFollow = btnTabFollow;
    this.btnTabFollowMy = btnTabFollowMy;
    this.btnTabMission = btnTabMission;
    this.btnTabMissionMy = btnTabMissionMy;
    this.btnTabObserv = btnTabObserv;
    this.btnTabObservMy = btnTabObservMy;
    this.btnTabScrapMy = btnTabScrapMy;
    this.btnTabStatistics = btnTabStatistics;
    this.btnTabStatisticsMy = btnTabStatisticsMy;
    this.btnTabSuggest = btnTabSuggest;
    this.btnTabSuggestMy = btnTabSuggestMy;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinator = coordinator;
    this.imageViewProfileBadge = imageViewProfileBadge;
    this.imgDimLeft = imgDimLeft;
    this.imgDimRight = imgDimRight;
    this.imgMypageRound = imgMypageRound;
    this.imgToolbarSearch = imgToolbarSearch;
    this.layoutMypageDefaultCategory = layoutMypageDefaultCategory;
    this.layoutMypageTab = layoutMypageTab;
    this.layoutMypageTabArrow = layoutMypageTabArrow;
    this.layoutMypageTabMy = layoutMypageTabMy;
    this.stickyView = stickyView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabPeoplepageDefault = tabPeoplepageDefault;
    this.toolbarMypageFollowProfile = toolbarMypageFollowProfile;
    this.txtMypageDefaultCategory = txtMypageDefaultCategory;
    this.txtMypageDefaultExpertIntroduce = txtMypageDefaultExpertIntroduce;
    this.txtMypageDefaultName = txtMypageDefaultName;
    this.txtMypageIntroduce = txtMypageIntroduce;
    this.viewPager = viewPager;
  }

  /**
   * Overrides the ViewBinding method with the narrower SwipeRefreshLayout return type, giving the
   * view through which the whole tree is attached or shown.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment, so the root gets no layout params generated for a
   * parent and must be attached by the caller.
   */
  @NonNull
  public static ActivityMypageFollowProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMypageFollowProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params that match it, but
    // attachToRoot is always false here. Attaching, when asked, is done by addView, so root stays
    // the inflated layout itself; with attachToRoot true the inflater would return the parent
    // instead.
    View root = inflater.inflate(R.layout.activity_mypage_follow_profile, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws only after root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMypageFollowProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out of it with id still holding the id that was not
    // found, and reaching the return inside means every view was found.
    missingId: {
      id = R.id.appbar;
      // findViewById is generic, so its result is cast to the declared type on assignment; a view
      // of a different class under this id fails with ClassCastException instead of the
      // missing-view error at the end.
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first missing view, so only one missing id is
      // reported even when several views are absent.
      id = R.id.btn_mypage_default_follow;
      Button btnMypageDefaultFollow = rootView.findViewById(id);
      if (btnMypageDefaultFollow == null) {
        break missingId;
      }

      id = R.id.btn_mypage_tab;
      Button btnMypageTab = rootView.findViewById(id);
      if (btnMypageTab == null) {
        break missingId;
      }

      id = R.id.btn_tab_comment_my;
      Button btnTabCommentMy = rootView.findViewById(id);
      if (btnTabCommentMy == null) {
        break missingId;
      }

      id = R.id.btn_tab_follow;
      Button btnTabFollow = rootView.findViewById(id);
      if (btnTabFollow == null) {
        break missingId;
      }

      id = R.id.btn_tab_follow_my;
      Button btnTabFollowMy = rootView.findViewById(id);
      if (btnTabFollowMy == null) {
        break missingId;
      }

      id = R.id.btn_tab_mission;
      Button btnTabMission = rootView.findViewById(id);
      if (btnTabMission == null) {
        break missingId;
      }

      id = R.id.btn_tab_mission_my;
      Button btnTabMissionMy = rootView.findViewById(id);
      if (btnTabMissionMy == null) {
        break missingId;
      }

      id = R.id.btn_tab_observ;
      Button btnTabObserv = rootView.findViewById(id);
      if (btnTabObserv == null) {
        break missingId;
      }

      id = R.id.btn_tab_observ_my;
      Button btnTabObservMy = rootView.findViewById(id);
      if (btnTabObservMy == null) {
        break missingId;
      }

      id = R.id.btn_tab_scrap_my;
      Button btnTabScrapMy = rootView.findViewById(id);
      if (btnTabScrapMy == null) {
        break missingId;
      }

      id = R.id.btn_tab_statistics;
      Button btnTabStatistics = rootView.findViewById(id);
      if (btnTabStatistics == null) {
        break missingId;
      }

      id = R.id.btn_tab_statistics_my;
      Button btnTabStatisticsMy = rootView.findViewById(id);
      if (btnTabStatisticsMy == null) {
        break missingId;
      }

      id = R.id.btn_tab_suggest;
      Button btnTabSuggest = rootView.findViewById(id);
      if (btnTabSuggest == null) {
        break missingId;
      }

      id = R.id.btn_tab_suggest_my;
      Button btnTabSuggestMy = rootView.findViewById(id);
      if (btnTabSuggestMy == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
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

      id = R.id.imgToolbarSearch;
      ImageView imgToolbarSearch = rootView.findViewById(id);
      if (imgToolbarSearch == null) {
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

      id = R.id.layout_mypage_tab_my;
      LinearLayout layoutMypageTabMy = rootView.findViewById(id);
      if (layoutMypageTabMy == null) {
        break missingId;
      }

      id = R.id.stickyView;
      LinearLayout stickyView = rootView.findViewById(id);
      if (stickyView == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is this view; the cast throws
      // ClassCastException if the layout root is of another type.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.tab_peoplepage_default;
      TabLayout tabPeoplepageDefault = rootView.findViewById(id);
      if (tabPeoplepageDefault == null) {
        break missingId;
      }

      id = R.id.toolbar_mypage_follow_profile;
      Toolbar toolbarMypageFollowProfile = rootView.findViewById(id);
      if (toolbarMypageFollowProfile == null) {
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
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so each @NonNull field of the
      // binding holds a real view.
      return new ActivityMypageFollowProfileBinding((SwipeRefreshLayout) rootView, appbar,
          btnMypageDefaultFollow, btnMypageTab, btnTabCommentMy, btnTabFollow, btnTabFollowMy,
          btnTabMission, btnTabMissionMy, btnTabObserv, btnTabObservMy, btnTabScrapMy,
          btnTabStatistics, btnTabStatisticsMy, btnTabSuggest, btnTabSuggestMy,
          collapsingToolbarLayout, coordinator, imageViewProfileBadge, imgDimLeft, imgDimRight,
          imgMypageRound, imgToolbarSearch, layoutMypageDefaultCategory, layoutMypageTab,
          layoutMypageTabArrow, layoutMypageTabMy, stickyView, swipeRefreshLayout,
          tabPeoplepageDefault, toolbarMypageFollowProfile, txtMypageDefaultCategory,
          txtMypageDefaultExpertIntroduce, txtMypageDefaultName, txtMypageIntroduce, viewPager);
    }
    // Turns the failed integer id into its full resource name. For example, a missing
    // R.id.btn_tab_follow is reported with a name ending in id/btn_tab_follow, which is easier to
    // match against the layout than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with absent views, which is what lets every
    // field be declared @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
