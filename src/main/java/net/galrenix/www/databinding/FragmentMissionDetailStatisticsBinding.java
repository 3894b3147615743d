/*
 * Wraps the views of the mission statistics layout in one object whose root is a swipe-to-refresh
 * container, so callers reach each child through a typed final field instead of repeated lookups.
 * Control runs from either inflate overload into bind, which finds every required child by id and
 * only then calls the private constructor. If any child is missing, bind throws a
 * NullPointerException naming the first id it could not find. The instance holds no other state,
 * and its fields never change after construction.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;

import net.galrenix.www.R;

/**
 * Instances come only from bind, through inflate or directly, so every public field below refers
 * to a view that was found in the layout.
 */
public final class FragmentMissionDetailStatisticsBinding implements ViewBinding {
    /**
     * Same object as swipeContainer: bind casts the one root view and passes it in for both
     * parameters.
     */
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final Button btnYearSelect;

    @NonNull
    public final PieChart chartMissionStatisticsPie;

    @NonNull
    public final ImageView imgApproval;

    @NonNull
    public final LinearLayout layoutMissionStatisticsEmpty;

    @NonNull
    public final LinearLayout layoutMissionStatisticsEntryEmpty;

    @NonNull
    public final LinearLayout layoutMissionStatisticsObservationEmpty;

    @NonNull
    public final LinearLayout layoutMissionStatisticsSpeciesEmpty;

    @NonNull
    public final ListView listviewMissionStatistics;

    @NonNull
    public final ListView listviewMissionStatisticsTopObservation;

    @NonNull
    public final ProgressBar missionDetailStatisticsProgressbar;

    /**
     * Not looked up by id, because it is the root view itself, so getRoot() and this field return
     * the same instance.
     */
    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    @NonNull
    public final TableLayout tableMissionStatisticsTopEntry;

    @NonNull
    public final TableLayout tableMissionStatisticsTopSpecies;

    @NonNull
    public final TextView txtMissionStatisticsTitle;

    /**
     * The three total-count text views are told apart only by their numeric suffix, which matches
     * the suffix of their layout ids in bind.
     */
    @NonNull
    public final TextView txtMissionStatisticsTotalCount1;

    @NonNull
    public final TextView txtMissionStatisticsTotalCount2;

    @NonNull
    public final TextView txtMissionStatisticsTotalCount3;

    @NonNull
    public final ImageButton yearInfo;

    /**
     * Private so that a binding with a null view cannot be built; bind checks each view before
     * passing it here.
     */
    private FragmentMissionDetailStatisticsBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull Button btnYearSelect, @NonNull PieChart chartMissionStatisticsPie,
            @NonNull ImageView imgApproval, @NonNull LinearLayout layoutMissionStatisticsEmpty,
            @NonNull LinearLayout layoutMissionStatisticsEntryEmpty,
            @NonNull LinearLayout layoutMissionStatisticsObservationEmpty,
            @NonNull LinearLayout layoutMissionStatisticsSpeciesEmpty,
            @NonNull ListView listviewMissionStatistics,
            @NonNull ListView listviewMissionStatisticsTopObservation,
            @NonNull ProgressBar missionDetailStatisticsProgressbar,
            @NonNull SwipeRefreshLayout swipeContainer,
            @NonNull TableLayout tableMissionStatisticsTopEntry,
            @NonNull TableLayout tableMissionStatisticsTopSpecies,
            @NonNull TextView txtMissionStatisticsTitle,
            @NonNull TextView txtMissionStatisticsTotalCount1,
            @NonNull TextView txtMissionStatisticsTotalCount2,
            @NonNull TextView txtMissionStatisticsTotalCount3, @NonNull ImageButton yearInfo) {
        // Plain field assignment in parameter order; a parameter added to the signature must also
        // be assigned here and passed from bind.
        this.rootView = rootView;
        this.btnYearSelect = btnYearSelect;
        this.chartMissionStatisticsPie = chartMissionStatisticsPie;
        this.imgApproval = imgApproval;
        this.layoutMissionStatisticsEmpty = layoutMissionStatisticsEmpty;
        this.layoutMissionStatisticsEntryEmpty = layoutMissionStatisticsEntryEmpty;
        this.layoutMissionStatisticsObservationEmpty = layoutMissionStatisticsObservationEmpty;
        this.layoutMissionStatisticsSpeciesEmpty = layoutMissionStatisticsSpeciesEmpty;
        this.listviewMissionStatistics = listviewMissionStatistics;
        this.listviewMissionStatisticsTopObservation = listviewMissionStatisticsTopObservation;
        this.missionDetailStatisticsProgressbar = missionDetailStatisticsProgressbar;
        this.swipeContainer = swipeContainer;
        this.tableMissionStatisticsTopEntry = tableMissionStatisticsTopEntry;
        this.tableMissionStatisticsTopSpecies = tableMissionStatisticsTopSpecies;
        this.txtMissionStatisticsTitle = txtMissionStatisticsTitle;
        this.txtMissionStatisticsTotalCount1 = txtMissionStatisticsTotalCount1;
        this.txtMissionStatisticsTotalCount2 = txtMissionStatisticsTotalCount2;
        this.txtMissionStatisticsTotalCount3 = txtMissionStatisticsTotalCount3;
        this.yearInfo = yearInfo;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        // Returns the SwipeRefreshLayout type rather than View, so callers can use refresh
        // features of the root without a cast.
        return rootView;
    }

    @NonNull
    public static FragmentMissionDetailStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout parameters from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMissionDetailStatisticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always passed to the inflater as false, so inflate returns the
        // layout's own root rather than the parent, and that root is what bind expects to be a
        // SwipeRefreshLayout.
        View root = inflater.inflate(R.layout.fragment_mission_detail_statistics, parent, false);
        // Attaching happens here by hand instead; if attachToParent is true while parent is null,
        // this call throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the view may already be attached, so a failing bind leaves the root
        // inside the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentMissionDetailStatisticsBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was missing when the error is built.
        int id;
        // Labeled block: each failed lookup breaks out of it to the error path below, and the
        // return inside is reached only when every lookup succeeds.
        missingId: {
            id = R.id.btnYearSelect;
            // The cast assumes the layout declares this id with a matching view type; a mismatch
            // throws ClassCastException here, not the missing-view error.
            Button btnYearSelect = (Button) rootView.findViewById(id);
            if (btnYearSelect == null) {
                break missingId;
            }

            // The pie chart is a view from the MPAndroidChart library and is found like any other
            // child.
            id = R.id.chart_mission_statistics_pie;
            PieChart chartMissionStatisticsPie = (PieChart) rootView.findViewById(id);
            if (chartMissionStatisticsPie == null) {
                break missingId;
            }

            id = R.id.imgApproval;
            ImageView imgApproval = (ImageView) rootView.findViewById(id);
            if (imgApproval == null) {
                break missingId;
            }

            id = R.id.layout_mission_statistics_empty;
            LinearLayout layoutMissionStatisticsEmpty = (LinearLayout) rootView.findViewById(id);
            if (layoutMissionStatisticsEmpty == null) {
                break missingId;
            }

            id = R.id.layout_mission_statistics_entry_empty;
            LinearLayout layoutMissionStatisticsEntryEmpty = (LinearLayout) rootView.findViewById(id);
            if (layoutMissionStatisticsEntryEmpty == null) {
                break missingId;
            }

            id = R.id.layout_mission_statistics_observation_empty;
            LinearLayout layoutMissionStatisticsObservationEmpty = (LinearLayout) rootView.findViewById(id);
            if (layoutMissionStatisticsObservationEmpty == null) {
                break missingId;
            }

            id = R.id.layout_mission_statistics_species_empty;
            LinearLayout layoutMissionStatisticsSpeciesEmpty = (LinearLayout) rootView.findViewById(id);
            if (layoutMissionStatisticsSpeciesEmpty == null) {
                break missingId;
            }

            id = R.id.listview_mission_statistics;
            ListView listviewMissionStatistics = (ListView) rootView.findViewById(id);
            if (listviewMissionStatistics == null) {
                break missingId;
            }

            id = R.id.listview_mission_statistics_top_observation;
            ListView listviewMissionStatisticsTopObservation = (ListView) rootView.findViewById(id);
            if (listviewMissionStatisticsTopObservation == null) {
                break missingId;
            }

            id = R.id.missionDetailStatisticsProgressbar;
            ProgressBar missionDetailStatisticsProgressbar = (ProgressBar) rootView.findViewById(id);
            if (missionDetailStatisticsProgressbar == null) {
                break missingId;
            }

            // No id lookup or null check is needed, since this is the root that was passed in; a
            // root of another type throws ClassCastException at this cast.
            SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

            // The two tables are found like the other views; their rows are not touched here.
            id = R.id.table_mission_statistics_top_entry;
            TableLayout tableMissionStatisticsTopEntry = (TableLayout) rootView.findViewById(id);
            if (tableMissionStatisticsTopEntry == null) {
                break missingId;
            }

            id = R.id.table_mission_statistics_top_species;
            TableLayout tableMissionStatisticsTopSpecies = (TableLayout) rootView.findViewById(id);
            if (tableMissionStatisticsTopSpecies == null) {
                break missingId;
            }

            id = R.id.txt_mission_statistics_title;
            TextView txtMissionStatisticsTitle = (TextView) rootView.findViewById(id);
            if (txtMissionStatisticsTitle == null) {
                break missingId;
            }

            id = R.id.txt_mission_statistics_total_count_1;
            TextView txtMissionStatisticsTotalCount1 = (TextView) rootView.findViewById(id);
            if (txtMissionStatisticsTotalCount1 == null) {
                break missingId;
            }

            id = R.id.txt_mission_statistics_total_count_2;
            TextView txtMissionStatisticsTotalCount2 = (TextView) rootView.findViewById(id);
            if (txtMissionStatisticsTotalCount2 == null) {
                break missingId;
            }

            id = R.id.txt_mission_statistics_total_count_3;
            TextView txtMissionStatisticsTotalCount3 = (TextView) rootView.findViewById(id);
            if (txtMissionStatisticsTotalCount3 == null) {
                break missingId;
            }

            // Last lookup; if it fails, id still equals R.id.yearInfo and the error names it.
            id = R.id.yearInfo;
            ImageButton yearInfo = (ImageButton) rootView.findViewById(id);
            if (yearInfo == null) {
                break missingId;
            }

            // Reached only when all lookups above returned non-null views; the root is passed
            // twice, once as rootView and once as swipeContainer.
            return new FragmentMissionDetailStatisticsBinding((SwipeRefreshLayout) rootView,
                    btnYearSelect, chartMissionStatisticsPie, imgApproval,
                    layoutMissionStatisticsEmpty, layoutMissionStatisticsEntryEmpty,
                    layoutMissionStatisticsObservationEmpty, layoutMissionStatisticsSpeciesEmpty,
                    listviewMissionStatistics, listviewMissionStatisticsTopObservation,
                    missionDetailStatisticsProgressbar, swipeContainer,
                    tableMissionStatisticsTopEntry, tableMissionStatisticsTopSpecies,
                    txtMissionStatisticsTitle, txtMissionStatisticsTotalCount1,
                    txtMissionStatisticsTotalCount2, txtMissionStatisticsTotalCount3, yearInfo);
        }
        // getResourceName gives the full resource name in package:type/entry form, for example one
        // ending in ":id/yearInfo" when that view is missing, and throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning null, so callers never receive a
        // partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
