/*
 * Gives typed, non-null access to the four child views of the row_mypage_follow layout, which sit
 * under a RelativeLayout root. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds each child by id and throws, naming the id it could not find, when one is
 * absent. The private constructor is only reached after every lookup succeeds, so a returned
 * binding has all fields set.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import net.galrenix.www.R;

public final class RowMypageFollowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnMypageFollow;

  @NonNull
  public final ImageView imageViewProfileBadge;

  @NonNull
  public final CircleImageView imgMypageFollowRound;

  @NonNull
  public final TextView txtMypageFollowName;

  private RowMypageFollowBinding(@NonNull RelativeLayout rootView, @NonNull Button btnMypageFollow,
      @NonNull ImageView imageViewProfileBadge, @NonNull CircleImageView imgMypageFollowRound,
      @NonNull TextView txtMypageFollowName) {
    this.rootView = rootView;
    this.btnMypageFollow = btnMypageFollow;
    this.imageViewProfileBadge = imageViewProfileBadge;
    this.imgMypageFollowRound = imgMypageFollowRound;
    this.txtMypageFollowName = txtMypageFollowName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMypageFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row is left unattached, and the inflater has no parent type to build
    // the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMypageFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below; the parent is still
    // passed so the root's layout params suit that parent.
    View root = inflater.inflate(R.layout.row_mypage_follow, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMypageFollowBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first one missing ends the lookup.
    int id;
    missingId: {
      id = R.id.btn_mypage_follow;
      Button btnMypageFollow = rootView.findViewById(id);
      if (btnMypageFollow == null) {
        break missingId;
      }

      id = R.id.imageView_profile_badge;
      ImageView imageViewProfileBadge = rootView.findViewById(id);
      if (imageViewProfileBadge == null) {
        break missingId;
      }

      id = R.id.img_mypage_follow_round;
      CircleImageView imgMypageFollowRound = rootView.findViewById(id);
      if (imgMypageFollowRound == null) {
        break missingId;
      }

      id = R.id.txt_mypage_follow_name;
      TextView txtMypageFollowName = rootView.findViewById(id);
      if (txtMypageFollowName == null) {
        break missingId;
      }

      return new RowMypageFollowBinding((RelativeLayout) rootView, btnMypageFollow,
          imageViewProfileBadge, imgMypageFollowRound, txtMypageFollowName);
    }
    // id still holds the failed lookup: if the button and badge are found but
    // img_mypage_follow_round is not, the message names img_mypage_follow_round.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
