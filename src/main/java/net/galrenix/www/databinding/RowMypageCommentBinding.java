/*
 * Binds the row_mypage_comment layout, a LinearLayout root, to six typed views: an image field
 * named emptyImageView, a SquareImageView from the app's common package, and four text views for
 * content, count, time and title. The inflate overloads produce the root and hand it to bind. bind
 * finds each child once by id and throws a NullPointerException naming the first id it cannot
 * find, so no field of a returned binding is null.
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

public final class RowMypageCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyImageView;

  /**
   * Declared as the app's own SquareImageView, so the view under square_mypage_comment must be of
   * that class or bind throws ClassCastException.
   */
  @NonNull
  public final SquareImageView squareMypageComment;

  @NonNull
  public final TextView txtMypageCommentContent;

  @NonNull
  public final TextView txtMypageCommentCount;

  @NonNull
  public final TextView txtMypageCommentTime;

  @NonNull
  public final TextView txtMypageCommentTitle;

  /**
   * Private; bind is the only caller, and it passes only views it has checked for null.
   */
  private RowMypageCommentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emptyImageView, @NonNull SquareImageView squareMypageComment,
      @NonNull TextView txtMypageCommentContent, @NonNull TextView txtMypageCommentCount,
      @NonNull TextView txtMypageCommentTime, @NonNull TextView txtMypageCommentTitle) {
    this.rootView = rootView;
    this.emptyImageView = emptyImageView;
    this.squareMypageComment = squareMypageComment;
    this.txtMypageCommentContent = txtMypageCommentContent;
    this.txtMypageCommentCount = txtMypageCommentCount;
    this.txtMypageCommentTime = txtMypageCommentTime;
    this.txtMypageCommentTitle = txtMypageCommentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and the caller must
   * attach getRoot itself.
   */
  @NonNull
  public static RowMypageCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMypageCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the LinearLayout root that bind needs rather than
    // the parent.
    View root = inflater.inflate(R.layout.row_mypage_comment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMypageCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if txt_mypage_comment_time is missing, id holds that id when the break runs,
    // the title lookup is skipped, and the exception names the time view.
    missingId: {
      id = R.id.emptyImageView;
      ImageView emptyImageView = rootView.findViewById(id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.square_mypage_comment;
      SquareImageView squareMypageComment = rootView.findViewById(id);
      if (squareMypageComment == null) {
        break missingId;
      }

      id = R.id.txt_mypage_comment_content;
      TextView txtMypageCommentContent = rootView.findViewById(id);
      if (txtMypageCommentContent == null) {
        break missingId;
      }

      id = R.id.txt_mypage_comment_count;
      TextView txtMypageCommentCount = rootView.findViewById(id);
      if (txtMypageCommentCount == null) {
        break missingId;
      }

      id = R.id.txt_mypage_comment_time;
      TextView txtMypageCommentTime = rootView.findViewById(id);
      if (txtMypageCommentTime == null) {
        break missingId;
      }

      id = R.id.txt_mypage_comment_title;
      TextView txtMypageCommentTitle = rootView.findViewById(id);
      if (txtMypageCommentTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException.
      return new RowMypageCommentBinding((LinearLayout) rootView, emptyImageView,
          squareMypageComment, txtMypageCommentContent, txtMypageCommentCount, txtMypageCommentTime,
          txtMypageCommentTitle);
    }
    // getResourceName turns the failed numeric id into its package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
