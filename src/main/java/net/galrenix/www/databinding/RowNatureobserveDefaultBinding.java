/*
 * Binds the views of the row_natureobserve_default layout, a RelativeLayout root holding images,
 * round images, layouts, a ViewPager with a CirclePageIndicator, text views and plain views.
 * Inflating always goes through bind, which makes 29 findViewById lookups in a fixed order and
 * casts the root itself to fill relativeContainer. A missing id stops the lookups and becomes a
 * NullPointerException naming that id. Only when every lookup succeeds does the private
 * constructor run, taking 31 arguments that must follow its parameter order. The root is passed
 * twice, so getRoot and relativeContainer return the same object.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import net.galrenix.www.R;
import net.galrenix.www.common.SquareImageView;

public final class RowNatureobserveDefaultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SquareImageView emptyImageView;

  @NonNull
  public final FrameLayout frameLayoutSquareImageView;

  @NonNull
  public final ImageView imageViewMorePeopleAdd;

  @NonNull
  public final ImageView imageViewShare;

  @NonNull
  public final SquareImageView imgBiology;

  @NonNull
  public final ImageView imgComment;

  @NonNull
  public final ImageView imgGood;

  @NonNull
  public final CircleImageView imgHabitat;

  @NonNull
  public final SquareImageView imgMission;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgRecommand;

  @NonNull
  public final CircleImageView imgWriterRoundImage;

  /**
   * CirclePageIndicator comes from the viewpagerindicator library; bind only finds it and does not
   * connect it to the ViewPager.
   */
  @NonNull
  public final CirclePageIndicator indicator;

  /**
   * The name is spelled lenearGood to match its layout id, R.id.lenearGood, which bind looks up.
   */
  @NonNull
  public final LinearLayout lenearGood;

  @NonNull
  public final LinearLayout lenearImgGood;

  @NonNull
  public final LinearLayout linearLayoutComment;

  @NonNull
  public final LinearLayout linearLayoutRecommend;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final RelativeLayout relativeLayoutWriter;

  @NonNull
  public final ViewPager squareImageViewPager;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGood;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecommand;

  @NonNull
  public final TextView tvWriterName;

  @NonNull
  public final View viewBackTopBottomBlack;

  @NonNull
  public final View viewLine;

  /**
   * Arguments follow the field order with the root first; bind supplies the root again as
   * relativeContainer, so a call that reorders or drops an argument assigns views to the wrong
   * fields.
   */
  private RowNatureobserveDefaultBinding(@NonNull RelativeLayout rootView,
      @NonNull SquareImageView emptyImageView, @NonNull FrameLayout frameLayoutSquareImageView,
      @NonNull ImageView imageViewMorePeopleAdd, @NonNull ImageView imageViewShare,
      @NonNull SquareImageView imgBiology, @NonNull ImageView imgComment, @NonNull ImageView imgGood,
      @NonNull CircleImageView imgHabitat, @NonNull SquareImageView imgMission,
      @NonNull ImageView imgMore, @NonNull ImageView imgRecommand,
      @NonNull CircleImageView imgWriterRoundImage, @NonNull CirclePageIndicator indicator,
      @NonNull LinearLayout lenearGood, @NonNull LinearLayout lenearImgGood,
      @NonNull LinearLayout linearLayoutComment, @NonNull LinearLayout linearLayoutRecommend,
      @NonNull RelativeLayout relativeContainer, @NonNull RelativeLayout relativeLayoutWriter,
      @NonNull ViewPager squareImageViewPager, @NonNull TextView tvAddress,
      @NonNull TextView tvComment, @NonNull TextView tvContent, @NonNull TextView tvDate,
      @NonNull TextView tvGood, @NonNull TextView tvName, @NonNull TextView tvRecommand,
      @NonNull TextView tvWriterName, @NonNull View viewBackTopBottomBlack,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.emptyImageView = emptyImageView;
    this.frameLayoutSquareImageView = frameLayoutSquareImageView;
    this.imageViewMorePeopleAdd = imageViewMorePeopleAdd;
    this.imageViewShare = imageViewShare;
    this.imgBiology = imgBiology;
    this.imgComment = imgComment;
    this.imgGood = imgGood;
    this.imgHabitat = imgHabitat;
    this.imgMission = imgMission;
    this.imgMore = imgMore;
    this.imgRecommand = imgRecommand;
    this.imgWriterRoundImage = imgWriterRoundImage;
    this.indicator = indicator;
    this.lenearGood = lenearGood;
    this.lenearImgGood = lenearImgGood;
    this.linearLayoutComment = linearLayoutComment;
    this.linearLayoutRecommend = linearLayoutRecommend;
    this.relativeContainer = relativeContainer;
    this.relativeLayoutWriter = relativeLayoutWriter;
    this.squareImageViewPager = squareImageViewPager;
    this.tvAddress = tvAddress;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvGood = tvGood;
    this.tvName = tvName;
    this.tvRecommand = tvRecommand;
    this.tvWriterName = tvWriterName;
    this.viewBackTopBottomBlack = viewBackTopBottomBlack;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNatureobserveDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the row is returned unattached and its root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNatureobserveDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given; the parent only shapes layout params,
    // and attaching happens below if asked.
    View root = inflater.inflate(R.layout.row_natureobserve_default, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNatureobserveDefaultBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first one missing ends the lookup.
    int id;
    // Each findViewById call searches the whole tree under rootView, so one bind walks the tree
    // once per id.
    missingId: {
      id = R.id.emptyImageView;
      // Assigning the generic findViewById result to a SquareImageView throws ClassCastException
      // if the view with this id has another class.
      SquareImageView emptyImageView = rootView.findViewById(id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.frameLayoutSquareImageView;
      FrameLayout frameLayoutSquareImageView = rootView.findViewById(id);
      if (frameLayoutSquareImageView == null) {
        break missingId;
      }

      id = R.id.imageView_more_people_add;
      ImageView imageViewMorePeopleAdd = rootView.findViewById(id);
      if (imageViewMorePeopleAdd == null) {
        break missingId;
      }

      id = R.id.imageView_share;
      ImageView imageViewShare = rootView.findViewById(id);
      if (imageViewShare == null) {
        break missingId;
      }

      id = R.id.imgBiology;
      SquareImageView imgBiology = rootView.findViewById(id);
      if (imgBiology == null) {
        break missingId;
      }

      id = R.id.imgComment;
      ImageView imgComment = rootView.findViewById(id);
      if (imgComment == null) {
        break missingId;
      }

      id = R.id.imgGood;
      ImageView imgGood = rootView.findViewById(id);
      if (imgGood == null) {
        break missingId;
      }

      id = R.id.imgHabitat;
      CircleImageView imgHabitat = rootView.findViewById(id);
      if (imgHabitat == null) {
        break missingId;
      }

      id = R.id.imgMission;
      SquareImageView imgMission = rootView.findViewById(id);
      if (imgMission == null) {
        break missingId;
      }

      id = R.id.imgMore;
      ImageView imgMore = rootView.findViewById(id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.imgRecommand;
      ImageView imgRecommand = rootView.findViewById(id);
      if (imgRecommand == null) {
        break missingId;
      }

      id = R.id.imgWriterRoundImage;
      CircleImageView imgWriterRoundImage = rootView.findViewById(id);
      if (imgWriterRoundImage == null) {
        break missingId;
      }

      id = R.id.indicator;
      CirclePageIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.lenearGood;
      LinearLayout lenearGood = rootView.findViewById(id);
      if (lenearGood == null) {
        break missingId;
      }

      id = R.id.lenearImgGood;
      LinearLayout lenearImgGood = rootView.findViewById(id);
      if (lenearImgGood == null) {
        break missingId;
      }

      id = R.id.linearLayoutComment;
      LinearLayout linearLayoutComment = rootView.findViewById(id);
      if (linearLayoutComment == null) {
        break missingId;
      }

      id = R.id.linearLayoutRecommend;
      LinearLayout linearLayoutRecommend = rootView.findViewById(id);
      if (linearLayoutRecommend == null) {
        break missingId;
      }

      // Casts the root without a lookup and without changing id; if the root is not a
      // RelativeLayout this throws ClassCastException after the first 17 views are found, so the
      // twelve lookups after it never run.
      RelativeLayout relativeContainer = (RelativeLayout) rootView;

      // From here the lookups resume; a missing relativeLayout_writer leaves id at that value, and
      // the root cast above has already succeeded.
      id = R.id.relativeLayout_writer;
      RelativeLayout relativeLayoutWriter = rootView.findViewById(id);
      if (relativeLayoutWriter == null) {
        break missingId;
      }

      id = R.id.squareImageViewPager;
      ViewPager squareImageViewPager = rootView.findViewById(id);
      if (squareImageViewPager == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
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

      id = R.id.tvRecommand;
      TextView tvRecommand = rootView.findViewById(id);
      if (tvRecommand == null) {
        break missingId;
      }

      id = R.id.tvWriterName;
      TextView tvWriterName = rootView.findViewById(id);
      if (tvWriterName == null) {
        break missingId;
      }

      id = R.id.view_backTopBottomBlack;
      View viewBackTopBottomBlack = rootView.findViewById(id);
      if (viewBackTopBottomBlack == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // relativeContainer is passed both as the root and as its own field, so both refer to the
      // same RelativeLayout.
      return new RowNatureobserveDefaultBinding(relativeContainer, emptyImageView,
          frameLayoutSquareImageView, imageViewMorePeopleAdd, imageViewShare, imgBiology,
          imgComment, imgGood, imgHabitat, imgMission, imgMore, imgRecommand, imgWriterRoundImage,
          indicator, lenearGood, lenearImgGood, linearLayoutComment, linearLayoutRecommend,
          relativeContainer, relativeLayoutWriter, squareImageViewPager, tvAddress, tvComment,
          tvContent, tvDate, tvGood, tvName, tvRecommand, tvWriterName, viewBackTopBottomBlack,
          viewLine);
    }
    // Only the first missing id is reported: if tvDate and viewLine are both absent, the message
    // names tvDate, because tvDate is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
