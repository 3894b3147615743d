/*
 * Gives typed access to the views of the fragment_mission_detail_participant layout: a search text
 * field with search and clear buttons, a recycler view, an approval image, count and title labels
 * and a divider. Both inflate overloads end in bind, which looks up each child id in order and
 * throws, naming the first missing one; otherwise it returns the binding. The root must be a
 * SwipeRefreshLayout, and it is also stored as swipeContainer.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;

public final class FragmentMissionDetailParticipantBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind stores this same object in swipeContainer.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnObservationSearch;

  @NonNull
  public final Button btnObservationSearchRemove;

  @NonNull
  public final RecyclerView entryGridview;

  @NonNull
  public final EditText etObservationSearch;

  @NonNull
  public final ImageView imgApproval;

  @NonNull
  public final LinearLayout linearEdit;

  /**
   * Same object as rootView; no lookup by id is done for it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvPartCount;

  @NonNull
  public final TextView tvPartTitle;

  @NonNull
  public final View viewLine;

  private FragmentMissionDetailParticipantBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button btnObservationSearch, @NonNull Button btnObservationSearchRemove,
      @NonNull RecyclerView entryGridview, @NonNull EditText etObservationSearch,
      @NonNull ImageView imgApproval, @NonNull LinearLayout linearEdit,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView tvPartCount,
      @NonNull TextView tvPartTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnObservationSearch = btnObservationSearch;
    this.btnObservationSearchRemove = btnObservationSearchRemove;
    this.entryGridview = entryGridview;
    this.etObservationSearch = etObservationSearch;
    this.imgApproval = imgApproval;
    this.linearEdit = linearEdit;
    this.swipeContainer = swipeContainer;
    this.tvPartCount = tvPartCount;
    this.tvPartTitle = tvPartTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMissionDetailParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissionDetailParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent; attaching
    // happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mission_detail_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMissionDetailParticipantBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters: with several views missing, only the first in this sequence is reported.
      id = R.id.btnObservationSearch;
      Button btnObservationSearch = rootView.findViewById(id);
      if (btnObservationSearch == null) {
        break missingId;
      }

      id = R.id.btnObservationSearchRemove;
      Button btnObservationSearchRemove = rootView.findViewById(id);
      if (btnObservationSearchRemove == null) {
        break missingId;
      }

      id = R.id.entryGridview;
      RecyclerView entryGridview = rootView.findViewById(id);
      if (entryGridview == null) {
        break missingId;
      }

      id = R.id.etObservationSearch;
      // The generic lookup casts to EditText, so a view with this id but another class throws
      // ClassCastException rather than breaking out.
      EditText etObservationSearch = rootView.findViewById(id);
      if (etObservationSearch == null) {
        break missingId;
      }

      id = R.id.imgApproval;
      ImageView imgApproval = rootView.findViewById(id);
      if (imgApproval == null) {
        break missingId;
      }

      id = R.id.linearEdit;
      LinearLayout linearEdit = rootView.findViewById(id);
      if (linearEdit == null) {
        break missingId;
      }

      // The cast runs before the later lookups, so a root of another type fails here with
      // ClassCastException.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      id = R.id.tvPartCount;
      TextView tvPartCount = rootView.findViewById(id);
      if (tvPartCount == null) {
        break missingId;
      }

      id = R.id.tvPartTitle;
      TextView tvPartTitle = rootView.findViewById(id);
      if (tvPartTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new FragmentMissionDetailParticipantBinding((SwipeRefreshLayout) rootView,
          btnObservationSearch, btnObservationSearchRemove, entryGridview, etObservationSearch,
          imgApproval, linearEdit, swipeContainer, tvPartCount, tvPartTitle, viewLine);
    }
    // Reached only by a break, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
