/*
 * Binds the seven child views of the row_mypage_suggest layout under a LinearLayout root: two
 * ImageViews, a SquareImageView and four text views. The inflate overloads create the view tree,
 * optionally add it to a parent, and pass the root to bind. bind looks each id up in turn and
 * stops at the first one that is absent, throwing a NullPointerException that names it. Fields are
 * assigned once in the private constructor and never change, so a binding stays tied to the row it
 * was built from.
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

public final class RowMypageSuggestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final ImageView imgMypageSuggestCheck;

  @NonNull
  public final SquareImageView squareMypageSuggest;

  @NonNull
  public final TextView txtMypageSuggestContent;

  @NonNull
  public final TextView txtMypageSuggestCount;

  @NonNull
  public final TextView txtMypageSuggestName;

  @NonNull
  public final TextView txtMypageSuggestTime;

  private RowMypageSuggestBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyImageView,
      @NonNull ImageView imgMypageSuggestCheck, @NonNull SquareImageView squareMypageSuggest,
      @NonNull TextView txtMypageSuggestContent, @NonNull TextView txtMypageSuggestCount,
      @NonNull TextView txtMypageSuggestName, @NonNull TextView txtMypageSuggestTime) {
    this.rootView = rootView;
    this.emptyImageView = emptyImageView;
    this.imgMypageSuggestCheck = imgMypageSuggestCheck;
    this.squareMypageSuggest = squareMypageSuggest;
    this.txtMypageSuggestContent = txtMypageSuggestContent;
    this.txtMypageSuggestCount = txtMypageSuggestCount;
    this.txtMypageSuggestName = txtMypageSuggestName;
    this.txtMypageSuggestTime = txtMypageSuggestTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMypageSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the row unattached; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMypageSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent argument only supplies layout params, and attaching
    // is done explicitly below.
    View root = inflater.inflate(R.layout.row_mypage_suggest, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMypageSuggestBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first one missing ends the lookup.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing: if both
      // txt_mypage_suggest_count and txt_mypage_suggest_time are absent, only
      // txt_mypage_suggest_count is named.
      id = R.id.emptyImageView;
      ImageView emptyImageView = rootView.findViewById(id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.img_mypage_suggest_check;
      ImageView imgMypageSuggestCheck = rootView.findViewById(id);
      if (imgMypageSuggestCheck == null) {
        break missingId;
      }

      id = R.id.square_mypage_suggest;
      SquareImageView squareMypageSuggest = rootView.findViewById(id);
      if (squareMypageSuggest == null) {
        break missingId;
      }

      id = R.id.txt_mypage_suggest_content;
      TextView txtMypageSuggestContent = rootView.findViewById(id);
      if (txtMypageSuggestContent == null) {
        break missingId;
      }

      id = R.id.txt_mypage_suggest_count;
      TextView txtMypageSuggestCount = rootView.findViewById(id);
      if (txtMypageSuggestCount == null) {
        break missingId;
      }

      id = R.id.txt_mypage_suggest_name;
      TextView txtMypageSuggestName = rootView.findViewById(id);
      if (txtMypageSuggestName == null) {
        break missingId;
      }

      id = R.id.txt_mypage_suggest_time;
      TextView txtMypageSuggestTime = rootView.findViewById(id);
      if (txtMypageSuggestTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even after all
      // seven lookups succeed.
      return new RowMypageSuggestBinding((LinearLayout) rootView, emptyImageView,
          imgMypageSuggestCheck, squareMypageSuggest, txtMypageSuggestContent,
          txtMypageSuggestCount, txtMypageSuggestName, txtMypageSuggestTime);
    }
    // id is left at the value whose lookup failed, because each step assigns id before calling
    // findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
