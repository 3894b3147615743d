/*
 * Binds the five child views of the row_mypage_mission layout under a LinearLayout root: an image,
 * a SquareImageView and three text views. Inflating always ends in bind, which checks the ids in a
 * fixed order and builds the binding only when all of them are found. A missing view stops the
 * lookup and is reported by its resource name in a NullPointerException, so callers either get a
 * complete binding or an exception.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;
import net.galrenix.www.common.SquareImageView;

public final class RowMypageMissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMypageMissionDetail;

  @NonNull
  public final SquareImageView squareMypageMission;

  @NonNull
  public final TextView txtMypageMissionAddress;

  @NonNull
  public final TextView txtMypageMissionLink;

  @NonNull
  public final TextView txtMypageMissionTitle;

  private RowMypageMissionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgMypageMissionDetail, @NonNull SquareImageView squareMypageMission,
      @NonNull TextView txtMypageMissionAddress, @NonNull TextView txtMypageMissionLink,
      @NonNull TextView txtMypageMissionTitle) {
    this.rootView = rootView;
    this.imgMypageMissionDetail = imgMypageMissionDetail;
    this.squareMypageMission = squareMypageMission;
    this.txtMypageMissionAddress = txtMypageMissionAddress;
    this.txtMypageMissionLink = txtMypageMissionLink;
    this.txtMypageMissionTitle = txtMypageMissionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMypageMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMypageMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params; adding to it happens on the next lines
    // when asked.
    View root = inflater.inflate(R.layout.row_mypage_mission, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMypageMissionBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first one missing ends the lookup.
    int id;
    // A break leaves this block and skips the return, so code after the block runs only for a
    // missing view.
    missingId: {
      id = R.id.img_mypage_mission_detail;
      ImageView imgMypageMissionDetail = rootView.findViewById(id);
      if (imgMypageMissionDetail == null) {
        break missingId;
      }

      id = R.id.square_mypage_mission;
      // findViewById is generic, so a view with this id but another class throws
      // ClassCastException at this assignment rather than reaching the null check.
      SquareImageView squareMypageMission = rootView.findViewById(id);
      if (squareMypageMission == null) {
        break missingId;
      }

      id = R.id.txt_mypage_mission_address;
      TextView txtMypageMissionAddress = rootView.findViewById(id);
      if (txtMypageMissionAddress == null) {
        break missingId;
      }

      id = R.id.txt_mypage_mission_link;
      TextView txtMypageMissionLink = rootView.findViewById(id);
      if (txtMypageMissionLink == null) {
        break missingId;
      }

      id = R.id.txt_mypage_mission_title;
      TextView txtMypageMissionTitle = rootView.findViewById(id);
      if (txtMypageMissionTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a LinearLayout, even
      // after all five lookups succeed.
      return new RowMypageMissionBinding((LinearLayout) rootView, imgMypageMissionDetail,
          squareMypageMission, txtMypageMissionAddress, txtMypageMissionLink, txtMypageMissionTitle);
    }
    // getResourceName turns the failed id into its resource name, so the message shows the layout
    // id, such as txt_mypage_mission_link, and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
