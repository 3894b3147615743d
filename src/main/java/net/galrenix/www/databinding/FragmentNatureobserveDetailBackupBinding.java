/*
 * Holds typed references to the views of the layout fragment_natureobserve_detail_backup so
 * callers can use them without their own findViewById calls. The one-argument inflate passes to
 * the three-argument inflate, which inflates the layout without attaching it, adds the root to the
 * parent only when asked, and hands the root to bind. bind looks up each required id in a fixed
 * order, stops at the first one that is absent, and throws a NullPointerException naming that id.
 * When every lookup succeeds, bind passes the views to the private constructor, which stores them
 * in final fields that are never reassigned; getRoot then returns the root.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import net.galrenix.www.R;
import net.galrenix.www.common.SquareImageView;
import net.galrenix.www.etc.scrollview.ObservableScrollView;

/**
 * Implements ViewBinding so code that handles bindings in general can reach the inflated tree
 * through getRoot. Every public field is final and is set once by the private constructor, which
 * only bind calls after each view has been found, so no field is ever null on a returned instance.
 */
public final class FragmentNatureobserveDetailBackupBinding implements ViewBinding {
  /**
   * The view that was passed to bind, cast to RelativeLayout; it is private and reachable only
   * through getRoot, while the public fields below are its descendants (or the view itself, if an
   * id matches it).
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout because bind assigns the lookup result to a LinearLayout local; if the
   * layout puts another view class under this id, that assignment throws ClassCastException before
   * the binding exists.
   */
  @NonNull
  public final LinearLayout btnComment;

  @NonNull
  public final Button btnInfoMoE;

  @NonNull
  public final Button btnInfoWiki;

  @NonNull
  public final LinearLayout btnRecommand;

  @NonNull
  public final ImageView emptyImageView;

  /**
   * Plain FrameLayout reference; the binding adds no behavior to any field, it only stores the
   * reference that findViewById returned.
   */
  @NonNull
  public final FrameLayout frameLayoutSquareImageView;

  /**
   * Found under the id imageView_cc; ids with underscores map to camel-case field names, so a
   * search for the field name will not match the layout id directly.
   */
  @NonNull
  public final ImageView imageViewCc;

  /**
   * Found under the id imageView_more_people_add, following the same underscore-to-camel-case
   * naming as imageViewCc.
   */
  @NonNull
  public final ImageView imageViewMorePeopleAdd;

  /**
   * Declared as the project's SquareImageView rather than ImageView, so the layout must use that
   * exact class (or a subclass) for this id or the typed assignment in bind fails.
   */
  @NonNull
  public final SquareImageView imgBiology;

  @NonNull
  public final ImageView imgDropdown;

  @NonNull
  public final ImageView imgEcFaq;

  @NonNull
  public final ImageView imgElevationFaq;

  @NonNull
  public final ImageView imgGood;

  /**
   * Typed as the third-party CircleImageView; bind depends on that library's class being the one
   * declared in the layout for this id.
   */
  @NonNull
  public final CircleImageView imgHabitat;

  @NonNull
  public final ImageView imgInterest;

  @NonNull
  public final ImageView imgLocationFaq;

  /**
   * Another SquareImageView field; the same layout-class requirement as imgBiology applies here.
   */
  @NonNull
  public final SquareImageView imgMission;

  @NonNull
  public final ImageView imgMoabogi;

  /**
   * First of five ImageView fields numbered 1 to 5; bind checks all five separately, so each id
   * must exist in the layout even if some are never shown.
   */
  @NonNull
  public final ImageView imgRelative1;

  @NonNull
  public final ImageView imgRelative2;

  @NonNull
  public final ImageView imgRelative3;

  @NonNull
  public final ImageView imgRelative4;

  @NonNull
  public final ImageView imgRelative5;

  @NonNull
  public final ImageView imgReply;

  @NonNull
  public final ImageView imgWeatherFaq;

  /**
   * CircleImageView like imgHabitat, so it carries the same requirement on the layout class.
   */
  @NonNull
  public final CircleImageView imgWriterRoundImage;

  /**
   * Typed as the viewpagerindicator library's CirclePageIndicator; the binding only stores it and
   * does not link it to squareImageViewPager.
   */
  @NonNull
  public final CirclePageIndicator indicator;

  /**
   * The name keeps its spelling from the layout id lenearTitle, and despite the name the field is
   * a RelativeLayout, matching the cast made in bind.
   */
  @NonNull
  public final RelativeLayout lenearTitle;

  @NonNull
  public final LinearLayout linearAddress;

  @NonNull
  public final LinearLayout linearBack;

  /**
   * Stored separately from linearBack and linearFoward; the binding does not enforce any
   * parent-child link among the three.
   */
  @NonNull
  public final LinearLayout linearBackAndForward;

  @NonNull
  public final LinearLayout linearEc;

  @NonNull
  public final LinearLayout linearElevation;

  @NonNull
  public final LinearLayout linearFooter;

  /**
   * Named after the id linearFoward exactly as spelled in the layout, so renaming the field means
   * changing that id too.
   */
  @NonNull
  public final LinearLayout linearFoward;

  @NonNull
  public final LinearLayout linearGood;

  @NonNull
  public final LinearLayout linearGoodAnd;

  /**
   * Found under the id linearLayout_newAddress; the underscore is dropped in the field name.
   */
  @NonNull
  public final LinearLayout linearLayoutNewAddress;

  @NonNull
  public final LinearLayout linearLocation;

  @NonNull
  public final LinearLayout linearMission;

  @NonNull
  public final LinearLayout linearMoabogi;

  @NonNull
  public final LinearLayout linearNearby;

  /**
   * Despite the linear prefix this is a RelativeLayout, because that is the type bind assigns the
   * result of R.id.linearRecommand to.
   */
  @NonNull
  public final RelativeLayout linearRecommand;

  @NonNull
  public final LinearLayout linearRecommandName;

  @NonNull
  public final LinearLayout linearReply;

  @NonNull
  public final LinearLayout linearSimilar;

  @NonNull
  public final LinearLayout linearTime;

  @NonNull
  public final LinearLayout linearWeather;

  /**
   * Held as a ListView; the binding sets no adapter, so a caller must supply one before any rows
   * appear.
   */
  @NonNull
  public final ListView listRelativeMission;

  @NonNull
  public final ListView listReply;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * RecyclerView from AndroidX; the binding sets no layout manager or adapter, and both must be
   * set elsewhere before items can be shown.
   */
  @NonNull
  public final RecyclerView nearRecyclerView;

  @NonNull
  public final RelativeLayout relativeCs;

  @NonNull
  public final RelativeLayout relativeFliker;

  @NonNull
  public final RelativeLayout relativeInterestInformation;

  /**
   * Found under the id relativeLayout_writer and renamed to camel case like the other underscore
   * ids.
   */
  @NonNull
  public final RelativeLayout relativeLayoutWriter;

  @NonNull
  public final RelativeLayout relativeMap;

  @NonNull
  public final RelativeLayout relativeReplyAndRecommand;

  /**
   * The project's ObservableScrollView type; the layout must declare that class for the scrollView
   * id, or the typed assignment in bind throws.
   */
  @NonNull
  public final ObservableScrollView scrollView;

  /**
   * The second RecyclerView; like nearRecyclerView it is stored without a layout manager or
   * adapter.
   */
  @NonNull
  public final RecyclerView similarRecyclerView;

  /**
   * AndroidX ViewPager (not ViewPager2); any adapter and any link to the indicator field must be
   * set outside this class.
   */
  @NonNull
  public final ViewPager squareImageViewPager;

  /**
   * A WebView held directly, so the binding keeps a reference to it for as long as the binding
   * object lives.
   */
  @NonNull
  public final WebView squareWebView;

  @NonNull
  public final LinearLayout stickyView;

  @NonNull
  public final LinearLayout subDivision;

  @NonNull
  public final LinearLayout subDivisionLine;

  /**
   * Found under textView_beta; this and the following two fields come from underscore ids renamed
   * to camel case.
   */
  @NonNull
  public final TextView textViewBeta;

  @NonNull
  public final TextView textViewCc;

  @NonNull
  public final TextView textViewOnlyFounder;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvClassificationSystem;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCsEmpty;

  @NonNull
  public final TextView tvCsOption;

  @NonNull
  public final TextView tvCstitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvElevationContent;

  @NonNull
  public final TextView tvFlickerAll;

  @NonNull
  public final TextView tvGood;

  @NonNull
  public final TextView tvMissionEmpty;

  @NonNull
  public final TextView tvMoabogi;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNearbyEmpty;

  @NonNull
  public final TextView tvNearbyObservation;

  @NonNull
  public final TextView tvNewAddress;

  @NonNull
  public final TextView tvRecommandName;

  @NonNull
  public final TextView tvRelativeImage;

  @NonNull
  public final TextView tvRelativeMission;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvReplyEmpty;

  @NonNull
  public final TextView tvScientificName;

  @NonNull
  public final TextView tvSimilarEmpty;

  @NonNull
  public final TextView tvSimilarMore;

  @NonNull
  public final TextView tvSimilarObservation;

  @NonNull
  public final TextView tvSubInterest;

  @NonNull
  public final TextView tvSubReply;

  @NonNull
  public final TextView tvTimeContent;

  @NonNull
  public final TextView tvWeatherContent;

  @NonNull
  public final TextView tvWriterName;

  /**
   * Found under the id view_center and typed as plain View, so any view class in the layout
   * satisfies the lookup.
   */
  @NonNull
  public final View viewCenter;

  /**
   * viewLine through viewLine9 are plain View fields, so the layout may use any view class for
   * these ids; there is no viewLine1, and the unnumbered viewLine comes first.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final View viewLine4;

  @NonNull
  public final View viewLine5;

  @NonNull
  public final View viewLine6;

  @NonNull
  public final View viewLine7;

  @NonNull
  public final View viewLine8;

  @NonNull
  public final View viewLine9;

  /**
   * Private so that instances come only from bind, which has already rejected every null. The
   * parameter order must match the argument list at the end of bind exactly; many parameters share
   * a type (for example dozens of TextView), so swapping two same-typed arguments still compiles
   * but silently stores each view in the other's field.
   */
  private FragmentNatureobserveDetailBackupBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnComment, @NonNull Button btnInfoMoE, @NonNull Button btnInfoWiki,
      @NonNull LinearLayout btnRecommand, @NonNull ImageView emptyImageView,
      @NonNull FrameLayout frameLayoutSquareImageView, @NonNull ImageView imageViewCc,
      @NonNull ImageView imageViewMorePeopleAdd, @NonNull SquareImageView imgBiology,
      @NonNull ImageView imgDropdown, @NonNull ImageView imgEcFaq, @NonNull ImageView imgElevationFaq,
      @NonNull ImageView imgGood, @NonNull CircleImageView imgHabitat, @NonNull ImageView imgInterest,
      @NonNull ImageView imgLocationFaq, @NonNull SquareImageView imgMission,
      @NonNull ImageView imgMoabogi, @NonNull ImageView imgRelative1, @NonNull ImageView imgRelative2,
      @NonNull ImageView imgRelative3, @NonNull ImageView imgRelative4, @NonNull ImageView imgRelative5,
      @NonNull ImageView imgReply, @NonNull ImageView imgWeatherFaq,
      @NonNull CircleImageView imgWriterRoundImage, @NonNull CirclePageIndicator indicator,
      @NonNull RelativeLayout lenearTitle, @NonNull LinearLayout linearAddress,
      @NonNull LinearLayout linearBack, @NonNull LinearLayout linearBackAndForward,
      @NonNull LinearLayout linearEc, @NonNull LinearLayout linearElevation,
      @NonNull LinearLayout linearFooter, @NonNull LinearLayout linearFoward,
      @NonNull LinearLayout linearGood, @NonNull LinearLayout linearGoodAnd,
      @NonNull LinearLayout linearLayoutNewAddress, @NonNull LinearLayout linearLocation,
      @NonNull LinearLayout linearMission, @NonNull LinearLayout linearMoabogi,
      @NonNull LinearLayout linearNearby, @NonNull RelativeLayout linearRecommand,
      @NonNull LinearLayout linearRecommandName, @NonNull LinearLayout linearReply,
      @NonNull LinearLayout linearSimilar, @NonNull LinearLayout linearTime,
      @NonNull LinearLayout linearWeather, @NonNull ListView listRelativeMission,
      @NonNull ListView listReply, @NonNull FrameLayout mapContainer,
      @NonNull RecyclerView nearRecyclerView, @NonNull RelativeLayout relativeCs,
      @NonNull RelativeLayout relativeFliker, @NonNull RelativeLayout relativeInterestInformation,
      @NonNull RelativeLayout relativeLayoutWriter, @NonNull RelativeLayout relativeMap,
      @NonNull RelativeLayout relativeReplyAndRecommand, @NonNull ObservableScrollView scrollView,
      @NonNull RecyclerView similarRecyclerView, @NonNull ViewPager squareImageViewPager,
      @NonNull WebView squareWebView, @NonNull LinearLayout stickyView,
      @NonNull LinearLayout subDivision, @NonNull LinearLayout subDivisionLine,
      @NonNull TextView textViewBeta, @NonNull TextView textViewCc,
      @NonNull TextView textViewOnlyFounder, @NonNull TextView tvAddress,
      @NonNull TextView tvClassificationSystem, @NonNull TextView tvContent,
      @NonNull TextView tvCsEmpty, @NonNull TextView tvCsOption, @NonNull TextView tvCstitle,
      @NonNull TextView tvDate, @NonNull TextView tvElevationContent,
      @NonNull TextView tvFlickerAll, @NonNull TextView tvGood,
      @NonNull TextView tvMissionEmpty, @NonNull TextView tvMoabogi, @NonNull TextView tvMore,
      @NonNull TextView tvName, @NonNull TextView tvNearbyEmpty,
      @NonNull TextView tvNearbyObservation, @NonNull TextView tvNewAddress,
      @NonNull TextView tvRecommandName, @NonNull TextView tvRelativeImage,
      @NonNull TextView tvRelativeMission, @NonNull TextView tvReply, @NonNull TextView tvReplyEmpty,
      @NonNull TextView tvScientificName, @NonNull TextView tvSimilarEmpty,
      @NonNull TextView tvSimilarMore, @NonNull TextView tvSimilarObservation,
      @NonNull TextView tvSubInterest, @NonNull TextView tvSubReply,
      @NonNull TextView tvTimeContent, @NonNull TextView tvWeatherContent,
      @NonNull TextView tvWriterName, @NonNull View viewCenter, @NonNull View viewLine,
      @NonNull View viewLine2, @NonNull View viewLine3, @NonNull View viewLine4,
      @NonNull View viewLine5, @NonNull View viewLine6, @NonNull View viewLine7,
      @NonNull View viewLine8, @NonNull View viewLine9) {
    // Each assignment copies a parameter into the field of the same name; none of them checks for
    // null because bind does that before calling.
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.btnInfoMoE = btnInfoMoE;
    this.btnInfoWiki = btnInfoWiki;
    this.btnRecommand = btnRecommand;
    this.emptyImageView = emptyImageView;
    this.frameLayoutSquareImageView = frameLayoutSquareImageView;
    this.imageViewCc = imageViewCc;
    this.imageViewMorePeopleAdd = imageViewMorePeopleAdd;
    this.imgBiology = imgBiology;
    this.imgDropdown = imgDropdown;
    this.imgEcFaq = imgEcFaq;
    this.imgElevationFaq = imgElevationFaq;
    this.imgGood = imgGood;
    this.imgHabitat = imgHabitat;
    this.imgInterest = imgInterest;
    this.imgLocationFaq = imgLocationFaq;
    this.imgMission = imgMission;
    this.imgMoabogi = imgMoabogi;
    this.imgRelative1 = imgRelative1;
    this.imgRelative2 = imgRelative2;
    this.imgRelative3 = imgRelative3;
    this.imgRelative4 = imgRelative4;
    this.imgRelative5 = imgRelative5;
    this.imgReply = imgReply;
    this.imgWeatherFaq = imgWeatherFaq;
    this.imgWriterRoundImage = imgWriterRoundImage;
    this.indicator = indicator;
    this.lenearTitle = lenearTitle;
    this.linearAddress = linearAddress;
    this.linearBack = linearBack;
    this.linearBackAndForward = linearBackAndForward;
    this.linearEc = linearEc;
    this.linearElevation = linearElevation;
    this.linearFooter = linearFooter;
    this.linearFoward = linearFoward;
    this.linearGood = linearGood;
    this.linearGoodAnd = linearGoodAnd;
    this.linearLayoutNewAddress = linearLayoutNewAddress;
    this.linearLocation = linearLocation;
    this.linearMission = linearMission;
    this.linearMoabogi = linearMoabogi;
    this.linearNearby = linearNearby;
    this.linearRecommand = linearRecommand;
    this.linearRecommandName = linearRecommandName;
    this.linearReply = linearReply;
    this.linearSimilar = linearSimilar;
    this.linearTime = linearTime;
    this.linearWeather = linearWeather;
    this.listRelativeMission = listRelativeMission;
    this.listReply = listReply;
    this.mapContainer = mapContainer;
    this.nearRecyclerView = nearRecyclerView;
    this.relativeCs = relativeCs;
    this.relativeFliker = relativeFliker;
    this.relativeInterestInformation = relativeInterestInformation;
    this.relativeLayoutWriter = relativeLayoutWriter;
    this.relativeMap = relativeMap;
    this.relativeReplyAndRecommand = relativeReplyAndRecommand;
    this.scrollView = scrollView;
    this.similarRecyclerView = similarRecyclerView;
    this.squareImageViewPager = squareImageViewPager;
    this.squareWebView = squareWebView;
    this.stickyView = stickyView;
    this.subDivision = subDivision;
    this.subDivisionLine = subDivisionLine;
    this.textViewBeta = textViewBeta;
    this.textViewCc = textViewCc;
    this.textViewOnlyFounder = textViewOnlyFounder;
    this.tvAddress = tvAddress;
    this.tvClassificationSystem = tvClassificationSystem;
    this.tvContent = tvContent;
    this.tvCsEmpty = tvCsEmpty;
    this.tvCsOption = tvCsOption;
    this.tvCstitle = tvCstitle;
    this.tvDate = tvDate;
    this.tvElevationContent = tvElevationContent;
    this.tvFlickerAll = tvFlickerAll;
    this.tvGood = tvGood;
    this.tvMissionEmpty = tvMissionEmpty;
    this.tvMoabogi = tvMoabogi;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvNearbyEmpty = tvNearbyEmpty;
    this.tvNearbyObservation = tvNearbyObservation;
    this.tvNewAddress = tvNewAddress;
    this.tvRecommandName = tvRecommandName;
    this.tvRelativeImage = tvRelativeImage;
    this.tvRelativeMission = tvRelativeMission;
    this.tvReply = tvReply;
    this.tvReplyEmpty = tvReplyEmpty;
    this.tvScientificName = tvScientificName;
    this.tvSimilarEmpty = tvSimilarEmpty;
    this.tvSimilarMore = tvSimilarMore;
    this.tvSimilarObservation = tvSimilarObservation;
    this.tvSubInterest = tvSubInterest;
    this.tvSubReply = tvSubReply;
    this.tvTimeContent = tvTimeContent;
    this.tvWeatherContent = tvWeatherContent;
    this.tvWriterName = tvWriterName;
    this.viewCenter = viewCenter;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
    this.viewLine4 = viewLine4;
    this.viewLine5 = viewLine5;
    this.viewLine6 = viewLine6;
    this.viewLine7 = viewLine7;
    this.viewLine8 = viewLine8;
    this.viewLine9 = viewLine9;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the root without a cast.
   * When inflate was called with attachToParent false, this root is not attached anywhere and the
   * caller must add it, for example by returning it from a fragment's view-creation callback.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is inflated with no parent to build its layout
   * parameters from; LayoutInflater then does not apply the root's own layout_ attributes, and the
   * caller attaches the root later.
   */
  @NonNull
  public static FragmentNatureobserveDetailBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When it is non-null, the inflater uses
   * it to build the root's layout parameters even though it does not attach the root.
   */
  @NonNull
  public static FragmentNatureobserveDetailBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when the caller wants attaching. With true the
    // inflater would return the parent instead of the layout's root, and bind would then search
    // the parent and cast the parent to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_natureobserve_detail_backup, parent, false);
    // Attaching is done here, after inflation, so that root still points to the layout's own top
    // view; a null parent with attachToParent true makes the addView call below throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the inflated root to bind, so both inflate overloads and direct callers of bind go
    // through the same lookup and the same missing-view check.
    return bind(root);
  }

  /**
   * Can also bind a view tree that was inflated elsewhere, as long as its top view is a
   * RelativeLayout and it contains every required id. The cast in the constructor call throws
   * ClassCastException when the top view is of another class, and that check runs only after all
   * the lookups succeed.
   */
  @NonNull
  public static FragmentNatureobserveDetailBackupBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found ends the lookup and its id is reported.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error code
    // after the block. The local named missingId after the block does not clash with this label,
    // because Java keeps labels and variables in separate namespaces.
    missingId: {
      // id is set before each lookup so that, on break, it still holds the id that failed. If both
      // btnComment and viewLine9 were absent, only btnComment would be reported, because it is
      // checked first and the block ends there.
      id = R.id.btnComment;
      LinearLayout btnComment = rootView.findViewById(id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btnInfoMoE;
      // Button, unlike the LinearLayout before it, so the same null check also works as a type
      // guard: if the layout puts another class under this id, the typed assignment throws
      // ClassCastException instead of reaching the null branch.
      Button btnInfoMoE = rootView.findViewById(id);
      if (btnInfoMoE == null) {
        break missingId;
      }

      id = R.id.btnInfoWiki;
      Button btnInfoWiki = rootView.findViewById(id);
      if (btnInfoWiki == null) {
        break missingId;
      }

      id = R.id.btnRecommand;
      LinearLayout btnRecommand = rootView.findViewById(id);
      if (btnRecommand == null) {
        break missingId;
      }

      id = R.id.emptyImageView;
      ImageView emptyImageView = rootView.findViewById(id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.frameLayoutSquareImageView;
      FrameLayout frameLayoutSquareImageView = rootView.findViewById(id);
      if (frameLayoutSquareImageView == null) {
        break missingId;
      }

      // The layout id imageView_cc is looked up and stored in the camel-case local imageViewCc;
      // the report on failure uses the layout id, not the field name.
      id = R.id.imageView_cc;
      ImageView imageViewCc = rootView.findViewById(id);
      if (imageViewCc == null) {
        break missingId;
      }

      id = R.id.imageView_more_people_add;
      ImageView imageViewMorePeopleAdd = rootView.findViewById(id);
      if (imageViewMorePeopleAdd == null) {
        break missingId;
      }

      id = R.id.imgBiology;
      // The assignment to SquareImageView fixes the type the layout must declare; with a plain
      // ImageView at this id, bind throws ClassCastException here rather than the
      // NullPointerException at the end.
      SquareImageView imgBiology = rootView.findViewById(id);
      if (imgBiology == null) {
        break missingId;
      }

      id = R.id.imgDropdown;
      ImageView imgDropdown = rootView.findViewById(id);
      if (imgDropdown == null) {
        break missingId;
      }

      id = R.id.imgEcFaq;
      ImageView imgEcFaq = rootView.findViewById(id);
      if (imgEcFaq == null) {
        break missingId;
      }

      id = R.id.imgElevationFaq;
      ImageView imgElevationFaq = rootView.findViewById(id);
      if (imgElevationFaq == null) {
        break missingId;
      }

      id = R.id.imgGood;
      ImageView imgGood = rootView.findViewById(id);
      if (imgGood == null) {
        break missingId;
      }

      id = R.id.imgHabitat;
      // The same typed-assignment rule holds for the third-party CircleImageView; the library
      // class must be on the classpath for the layout to inflate at all.
      CircleImageView imgHabitat = rootView.findViewById(id);
      if (imgHabitat == null) {
        break missingId;
      }

      id = R.id.imgInterest;
      ImageView imgInterest = rootView.findViewById(id);
      if (imgInterest == null) {
        break missingId;
      }

      id = R.id.imgLocationFaq;
      ImageView imgLocationFaq = rootView.findViewById(id);
      if (imgLocationFaq == null) {
        break missingId;
      }

      id = R.id.imgMission;
      SquareImageView imgMission = rootView.findViewById(id);
      if (imgMission == null) {
        break missingId;
      }

      id = R.id.imgMoabogi;
      ImageView imgMoabogi = rootView.findViewById(id);
      if (imgMoabogi == null) {
        break missingId;
      }

      // The five numbered images are checked one by one in order 1 to 5; if imgRelative3 were
      // missing, its id would be reported even though 4 and 5 are never looked up.
      id = R.id.imgRelative1;
      ImageView imgRelative1 = rootView.findViewById(id);
      if (imgRelative1 == null) {
        break missingId;
      }

      id = R.id.imgRelative2;
      ImageView imgRelative2 = rootView.findViewById(id);
      if (imgRelative2 == null) {
        break missingId;
      }

      id = R.id.imgRelative3;
      ImageView imgRelative3 = rootView.findViewById(id);
      if (imgRelative3 == null) {
        break missingId;
      }

      id = R.id.imgRelative4;
      ImageView imgRelative4 = rootView.findViewById(id);
      if (imgRelative4 == null) {
        break missingId;
      }

      id = R.id.imgRelative5;
      ImageView imgRelative5 = rootView.findViewById(id);
      if (imgRelative5 == null) {
        break missingId;
      }

      id = R.id.imgReply;
      ImageView imgReply = rootView.findViewById(id);
      if (imgReply == null) {
        break missingId;
      }

      id = R.id.imgWeatherFaq;
      ImageView imgWeatherFaq = rootView.findViewById(id);
      if (imgWeatherFaq == null) {
        break missingId;
      }

      id = R.id.imgWriterRoundImage;
      CircleImageView imgWriterRoundImage = rootView.findViewById(id);
      if (imgWriterRoundImage == null) {
        break missingId;
      }

      id = R.id.indicator;
      // The indicator is found like any other view; bind does not attach it to
      // squareImageViewPager, so pairing the two is left to the caller.
      CirclePageIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.lenearTitle;
      // The field name lenearTitle follows the layout id as spelled, and the lookup expects a
      // RelativeLayout at that id.
      RelativeLayout lenearTitle = rootView.findViewById(id);
      if (lenearTitle == null) {
        break missingId;
      }

      id = R.id.linearAddress;
      LinearLayout linearAddress = rootView.findViewById(id);
      if (linearAddress == null) {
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

      id = R.id.linearEc;
      LinearLayout linearEc = rootView.findViewById(id);
      if (linearEc == null) {
        break missingId;
      }

      id = R.id.linearElevation;
      LinearLayout linearElevation = rootView.findViewById(id);
      if (linearElevation == null) {
        break missingId;
      }

      id = R.id.linearFooter;
      LinearLayout linearFooter = rootView.findViewById(id);
      if (linearFooter == null) {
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

      id = R.id.linearLayout_newAddress;
      LinearLayout linearLayoutNewAddress = rootView.findViewById(id);
      if (linearLayoutNewAddress == null) {
        break missingId;
      }

      id = R.id.linearLocation;
      LinearLayout linearLocation = rootView.findViewById(id);
      if (linearLocation == null) {
        break missingId;
      }

      id = R.id.linearMission;
      LinearLayout linearMission = rootView.findViewById(id);
      if (linearMission == null) {
        break missingId;
      }

      id = R.id.linearMoabogi;
      LinearLayout linearMoabogi = rootView.findViewById(id);
      if (linearMoabogi == null) {
        break missingId;
      }

      id = R.id.linearNearby;
      LinearLayout linearNearby = rootView.findViewById(id);
      if (linearNearby == null) {
        break missingId;
      }

      id = R.id.linearRecommand;
      // Expects a RelativeLayout at the id linearRecommand despite the prefix, so changing that
      // view to a LinearLayout in the layout also requires changing this type and the field.
      RelativeLayout linearRecommand = rootView.findViewById(id);
      if (linearRecommand == null) {
        break missingId;
      }

      id = R.id.linearRecommandName;
      LinearLayout linearRecommandName = rootView.findViewById(id);
      if (linearRecommandName == null) {
        break missingId;
      }

      id = R.id.linearReply;
      LinearLayout linearReply = rootView.findViewById(id);
      if (linearReply == null) {
        break missingId;
      }

      id = R.id.linearSimilar;
      LinearLayout linearSimilar = rootView.findViewById(id);
      if (linearSimilar == null) {
        break missingId;
      }

      id = R.id.linearTime;
      LinearLayout linearTime = rootView.findViewById(id);
      if (linearTime == null) {
        break missingId;
      }

      id = R.id.linearWeather;
      LinearLayout linearWeather = rootView.findViewById(id);
      if (linearWeather == null) {
        break missingId;
      }

      id = R.id.listRelativeMission;
      ListView listRelativeMission = rootView.findViewById(id);
      if (listRelativeMission == null) {
        break missingId;
      }

      id = R.id.listReply;
      ListView listReply = rootView.findViewById(id);
      if (listReply == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      // mapContainer is looked up only to check that it exists; the binding puts nothing into it.
      FrameLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.nearRecyclerView;
      RecyclerView nearRecyclerView = rootView.findViewById(id);
      if (nearRecyclerView == null) {
        break missingId;
      }

      id = R.id.relativeCs;
      RelativeLayout relativeCs = rootView.findViewById(id);
      if (relativeCs == null) {
        break missingId;
      }

      id = R.id.relativeFliker;
      RelativeLayout relativeFliker = rootView.findViewById(id);
      if (relativeFliker == null) {
        break missingId;
      }

      id = R.id.relativeInterestInformation;
      RelativeLayout relativeInterestInformation = rootView.findViewById(id);
      if (relativeInterestInformation == null) {
        break missingId;
      }

      id = R.id.relativeLayout_writer;
      RelativeLayout relativeLayoutWriter = rootView.findViewById(id);
      if (relativeLayoutWriter == null) {
        break missingId;
      }

      id = R.id.relativeMap;
      RelativeLayout relativeMap = rootView.findViewById(id);
      if (relativeMap == null) {
        break missingId;
      }

      id = R.id.relativeReplyAndRecommand;
      RelativeLayout relativeReplyAndRecommand = rootView.findViewById(id);
      if (relativeReplyAndRecommand == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Typed as the project's ObservableScrollView, so the scrollView id in the layout must carry
      // that class for bind to succeed.
      ObservableScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.similarRecyclerView;
      RecyclerView similarRecyclerView = rootView.findViewById(id);
      if (similarRecyclerView == null) {
        break missingId;
      }

      id = R.id.squareImageViewPager;
      ViewPager squareImageViewPager = rootView.findViewById(id);
      if (squareImageViewPager == null) {
        break missingId;
      }

      id = R.id.squareWebView;
      // Lookup of the WebView; by this point the layout has already been inflated, so creating the
      // WebView itself is not part of this check.
      WebView squareWebView = rootView.findViewById(id);
      if (squareWebView == null) {
        break missingId;
      }

      id = R.id.stickyView;
      LinearLayout stickyView = rootView.findViewById(id);
      if (stickyView == null) {
        break missingId;
      }

      id = R.id.subDivision;
      LinearLayout subDivision = rootView.findViewById(id);
      if (subDivision == null) {
        break missingId;
      }

      id = R.id.subDivisionLine;
      LinearLayout subDivisionLine = rootView.findViewById(id);
      if (subDivisionLine == null) {
        break missingId;
      }

      id = R.id.textView_beta;
      // From here, several ids with underscores (textView_beta, textView_cc, textView_onlyFounder,
      // then view_center) are found and stored in camel-case locals.
      TextView textViewBeta = rootView.findViewById(id);
      if (textViewBeta == null) {
        break missingId;
      }

      id = R.id.textView_cc;
      TextView textViewCc = rootView.findViewById(id);
      if (textViewCc == null) {
        break missingId;
      }

      id = R.id.textView_onlyFounder;
      TextView textViewOnlyFounder = rootView.findViewById(id);
      if (textViewOnlyFounder == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvClassificationSystem;
      TextView tvClassificationSystem = rootView.findViewById(id);
      if (tvClassificationSystem == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCsEmpty;
      TextView tvCsEmpty = rootView.findViewById(id);
      if (tvCsEmpty == null) {
        break missingId;
      }

      id = R.id.tvCsOption;
      TextView tvCsOption = rootView.findViewById(id);
      if (tvCsOption == null) {
        break missingId;
      }

      id = R.id.tvCstitle;
      TextView tvCstitle = rootView.findViewById(id);
      if (tvCstitle == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvElevationContent;
      TextView tvElevationContent = rootView.findViewById(id);
      if (tvElevationContent == null) {
        break missingId;
      }

      id = R.id.tvFlickerAll;
      TextView tvFlickerAll = rootView.findViewById(id);
      if (tvFlickerAll == null) {
        break missingId;
      }

      id = R.id.tvGood;
      TextView tvGood = rootView.findViewById(id);
      if (tvGood == null) {
        break missingId;
      }

      id = R.id.tvMissionEmpty;
      TextView tvMissionEmpty = rootView.findViewById(id);
      if (tvMissionEmpty == null) {
        break missingId;
      }

      id = R.id.tvMoabogi;
      TextView tvMoabogi = rootView.findViewById(id);
      if (tvMoabogi == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNearbyEmpty;
      TextView tvNearbyEmpty = rootView.findViewById(id);
      if (tvNearbyEmpty == null) {
        break missingId;
      }

      id = R.id.tvNearbyObservation;
      TextView tvNearbyObservation = rootView.findViewById(id);
      if (tvNearbyObservation == null) {
        break missingId;
      }

      id = R.id.tvNewAddress;
      TextView tvNewAddress = rootView.findViewById(id);
      if (tvNewAddress == null) {
        break missingId;
      }

      id = R.id.tvRecommandName;
      TextView tvRecommandName = rootView.findViewById(id);
      if (tvRecommandName == null) {
        break missingId;
      }

      id = R.id.tvRelativeImage;
      TextView tvRelativeImage = rootView.findViewById(id);
      if (tvRelativeImage == null) {
        break missingId;
      }

      id = R.id.tvRelativeMission;
      TextView tvRelativeMission = rootView.findViewById(id);
      if (tvRelativeMission == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tvReplyEmpty;
      TextView tvReplyEmpty = rootView.findViewById(id);
      if (tvReplyEmpty == null) {
        break missingId;
      }

      id = R.id.tvScientificName;
      TextView tvScientificName = rootView.findViewById(id);
      if (tvScientificName == null) {
        break missingId;
      }

      id = R.id.tvSimilarEmpty;
      TextView tvSimilarEmpty = rootView.findViewById(id);
      if (tvSimilarEmpty == null) {
        break missingId;
      }

      id = R.id.tvSimilarMore;
      TextView tvSimilarMore = rootView.findViewById(id);
      if (tvSimilarMore == null) {
        break missingId;
      }

      id = R.id.tvSimilarObservation;
      TextView tvSimilarObservation = rootView.findViewById(id);
      if (tvSimilarObservation == null) {
        break missingId;
      }

      id = R.id.tvSubInterest;
      TextView tvSubInterest = rootView.findViewById(id);
      if (tvSubInterest == null) {
        break missingId;
      }

      id = R.id.tvSubReply;
      TextView tvSubReply = rootView.findViewById(id);
      if (tvSubReply == null) {
        break missingId;
      }

      id = R.id.tvTimeContent;
      TextView tvTimeContent = rootView.findViewById(id);
      if (tvTimeContent == null) {
        break missingId;
      }

      id = R.id.tvWeatherContent;
      TextView tvWeatherContent = rootView.findViewById(id);
      if (tvWeatherContent == null) {
        break missingId;
      }

      id = R.id.tvWriterName;
      TextView tvWriterName = rootView.findViewById(id);
      if (tvWriterName == null) {
        break missingId;
      }

      id = R.id.view_center;
      // view_center is looked up as a plain View, so the only way this step can fail is a missing
      // id; no type mismatch is possible.
      View viewCenter = rootView.findViewById(id);
      if (viewCenter == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // The viewLine lookups run in numeric order after the unnumbered viewLine; one missing
      // divider id ends bind even though every text and image view was already found.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.viewLine3;
      View viewLine3 = rootView.findViewById(id);
      if (viewLine3 == null) {
        break missingId;
      }

      id = R.id.viewLine4;
      View viewLine4 = rootView.findViewById(id);
      if (viewLine4 == null) {
        break missingId;
      }

      id = R.id.viewLine5;
      View viewLine5 = rootView.findViewById(id);
      if (viewLine5 == null) {
        break missingId;
      }

      id = R.id.viewLine6;
      View viewLine6 = rootView.findViewById(id);
      if (viewLine6 == null) {
        break missingId;
      }

      id = R.id.viewLine7;
      View viewLine7 = rootView.findViewById(id);
      if (viewLine7 == null) {
        break missingId;
      }

      id = R.id.viewLine8;
      View viewLine8 = rootView.findViewById(id);
      if (viewLine8 == null) {
        break missingId;
      }

      id = R.id.viewLine9;
      // Last lookup in the chain; when it succeeds control falls through to the return, and the
      // error code after the block is skipped.
      View viewLine9 = rootView.findViewById(id);
      if (viewLine9 == null) {
        break missingId;
      }

      // Reached only when every lookup above has returned non-null. The cast of rootView to
      // RelativeLayout happens here, after the lookups, so a tree whose top view is another class
      // still passes the id checks but then fails with ClassCastException.
      return new FragmentNatureobserveDetailBackupBinding((RelativeLayout) rootView, btnComment,
          btnInfoMoE, btnInfoWiki, btnRecommand, emptyImageView, frameLayoutSquareImageView,
          imageViewCc, imageViewMorePeopleAdd, imgBiology, imgDropdown, imgEcFaq, imgElevationFaq,
          imgGood, imgHabitat, imgInterest, imgLocationFaq, imgMission, imgMoabogi, imgRelative1,
          imgRelative2, imgRelative3, imgRelative4, imgRelative5, imgReply, imgWeatherFaq,
          imgWriterRoundImage, indicator, lenearTitle, linearAddress, linearBack,
          linearBackAndForward, linearEc, linearElevation, linearFooter, linearFoward, linearGood,
          linearGoodAnd, linearLayoutNewAddress, linearLocation, linearMission, linearMoabogi,
          linearNearby, linearRecommand, linearRecommandName, linearReply, linearSimilar,
          linearTime, linearWeather, listRelativeMission, listReply, mapContainer, nearRecyclerView,
          relativeCs, relativeFliker, relativeInterestInformation, relativeLayoutWriter,
          relativeMap, relativeReplyAndRecommand, scrollView, similarRecyclerView,
          squareImageViewPager, squareWebView, stickyView, subDivision, subDivisionLine,
          textViewBeta, textViewCc, textViewOnlyFounder, tvAddress, tvClassificationSystem,
          tvContent, tvCsEmpty, tvCsOption, tvCstitle, tvDate, tvElevationContent, tvFlickerAll,
          tvGood, tvMissionEmpty, tvMoabogi, tvMore, tvName, tvNearbyEmpty, tvNearbyObservation,
          tvNewAddress, tvRecommandName, tvRelativeImage, tvRelativeMission, tvReply,
          tvReplyEmpty, tvScientificName, tvSimilarEmpty, tvSimilarMore, tvSimilarObservation,
          tvSubInterest, tvSubReply, tvTimeContent, tvWeatherContent, tvWriterName, viewCenter,
          viewLine, viewLine2, viewLine3, viewLine4, viewLine5, viewLine6, viewLine7, viewLine8,
          viewLine9);
    }
    // Reached only through a break, with id holding the failed lookup's id. getResourceName
    // returns the full package:type/entry form, for example one ending in id/tvDate, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a checked exception, so inflate and bind declare nothing,
    // and callers see the failure at inflation time instead of when the missing view is first
    // used; the message is the fixed prefix followed by the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
