/*
 * Binds the views of the tab_mypage_statistics layout to typed public fields so callers reach them
 * without their own id lookups. Either inflate variant builds the view tree and passes its root to
 * bind. bind finds each required child by id in a fixed order and either returns a full binding or
 * throws for the first child it cannot find. The root must be a NestedScrollView, and it serves
 * both as getRoot's result and as the nestedScrollView field.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;

import net.galrenix.www.R;

/**
 * Holds only references into the inflated tree. Each child field is whatever findViewById returned
 * for its id, so if the layout repeats an id, only the first match found under the root is bound.
 */
public final class TabMypageStatisticsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnYearSelect;

  @NonNull
  public final LineChart chartMypageStatisticsLine;

  @NonNull
  public final LinearLayout layoutMypageStatisticsYear;

  @NonNull
  public final ListView listviewMypageStatistics;

  @NonNull
  public final ProgressBar mypageStatisticsProgressbar;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of looking
   * up a child for this field.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView txtMypageStatisticsYear;

  @NonNull
  public final TextView txtStatisticsCount1;

  @NonNull
  public final TextView txtStatisticsCount2;

  @NonNull
  public final TextView txtStatisticsCount3;

  @NonNull
  public final TextView txtStatisticsCount4;

  /**
   * Private, so every instance comes through bind, which has already checked that each argument is
   * non-null.
   */
  private TabMypageStatisticsBinding(@NonNull NestedScrollView rootView, @NonNull Button btnYearSelect,
      @NonNull LineChart chartMypageStatisticsLine, @NonNull LinearLayout layoutMypageStatisticsYear,
      @NonNull ListView listviewMypageStatistics, @NonNull ProgressBar mypageStatisticsProgressbar,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView txtMypageStatisticsYear,
      @NonNull TextView txtStatisticsCount1, @NonNull TextView txtStatisticsCount2,
      @NonNull TextView txtStatisticsCount3, @NonNull TextView txtStatisticsCount4) {
    this.rootView = rootView;
    this.btnYearSelect = btnYearSelect;
    this.chartMypageStatisticsLine = chartMypageStatisticsLine;
    this.layoutMypageStatisticsYear = layoutMypageStatisticsYear;
    this.listviewMypageStatistics = listviewMypageStatistics;
    this.mypageStatisticsProgressbar = mypageStatisticsProgressbar;
    this.nestedScrollView = nestedScrollView;
    this.txtMypageStatisticsYear = txtMypageStatisticsYear;
    this.txtStatisticsCount1 = txtStatisticsCount1;
    this.txtStatisticsCount2 = txtStatisticsCount2;
    this.txtStatisticsCount3 = txtStatisticsCount3;
    this.txtStatisticsCount4 = txtStatisticsCount4;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMypageStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMypageStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root and not parent. A
    // given parent only supplies layout parameters, and any attaching is done by hand below.
    View root = inflater.inflate(R.layout.tab_mypage_statistics, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a NestedScrollView holding all ten looked-up ids, including one
   * inflated elsewhere.
   */
  @NonNull
  public static TabMypageStatisticsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.btnYearSelect;
      Button btnYearSelect = rootView.findViewById(id);
      if (btnYearSelect == null) {
        break missingId;
      }

      id = R.id.chart_mypage_statistics_line;
      LineChart chartMypageStatisticsLine = rootView.findViewById(id);
      if (chartMypageStatisticsLine == null) {
        break missingId;
      }

      id = R.id.layout_mypage_statistics_year;
      LinearLayout layoutMypageStatisticsYear = rootView.findViewById(id);
      if (layoutMypageStatisticsYear == null) {
        break missingId;
      }

      id = R.id.listview_mypage_statistics;
      ListView listviewMypageStatistics = rootView.findViewById(id);
      if (listviewMypageStatistics == null) {
        break missingId;
      }

      id = R.id.mypageStatisticsProgressbar;
      ProgressBar mypageStatisticsProgressbar = rootView.findViewById(id);
      if (mypageStatisticsProgressbar == null) {
        break missingId;
      }

      // This cast runs after the first five lookups. A missing earlier view is still reported as a
      // missing ID, but a root of another type then throws ClassCastException here.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.txt_mypage_statistics_year;
      TextView txtMypageStatisticsYear = rootView.findViewById(id);
      if (txtMypageStatisticsYear == null) {
        break missingId;
      }

      id = R.id.txt_statistics_count_1;
      TextView txtStatisticsCount1 = rootView.findViewById(id);
      if (txtStatisticsCount1 == null) {
        break missingId;
      }

      id = R.id.txt_statistics_count_2;
      TextView txtStatisticsCount2 = rootView.findViewById(id);
      if (txtStatisticsCount2 == null) {
        break missingId;
      }

      id = R.id.txt_statistics_count_3;
      TextView txtStatisticsCount3 = rootView.findViewById(id);
      if (txtStatisticsCount3 == null) {
        break missingId;
      }

      id = R.id.txt_statistics_count_4;
      TextView txtStatisticsCount4 = rootView.findViewById(id);
      if (txtStatisticsCount4 == null) {
        break missingId;
      }

      return new TabMypageStatisticsBinding((NestedScrollView) rootView, btnYearSelect,
          chartMypageStatisticsLine, layoutMypageStatisticsYear, listviewMypageStatistics,
          mypageStatisticsProgressbar, nestedScrollView, txtMypageStatisticsYear,
          txtStatisticsCount1, txtStatisticsCount2, txtStatisticsCount3, txtStatisticsCount4);
    }
    // The name has the form "package:id/entry", e.g. "Missing required view with ID:
    // net.galrenix.www:id/txt_statistics_count_3".
    String missingId = rootView.getResources().getResourceName(id);
    // Checks stop at the first absence, so if txt_statistics_count_2 and txt_statistics_count_4
    // are both missing, only count_2 is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
