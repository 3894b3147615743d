package net.galrenix.www.fragments.mission;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import net.galrenix.www.R;

import net.galrenix.www.adapter.MissionParticipantEntryGridAdatper;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.databinding.FragmentMissionDetailParticipantBinding;
import net.galrenix.www.model.MissionEntry;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The participants page of MissionDetailActivity: a grid of the mission's members with their
 * counts, a name search, and for the founder the approve / refuse buttons of join requests.
 * Argument: "mission_seq".
 */
public class MissionDetailParticipantFragment extends BaseFragment {
    private static final String URL_MISSIONS = "https://www.galrenix.example/api/v1/missions";

    private FragmentMissionDetailParticipantBinding binding;
    private Context context;
    private String mission_seq;
    private String search;
    private MissionParticipantEntryGridAdatper adapter;

    private String missionTitle = "", missionApproval = "Y";
    private boolean bFounder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mission_seq = getArguments().getString("mission_seq");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        binding = FragmentMissionDetailParticipantBinding.inflate(inflater, container, false);

        adapter = new MissionParticipantEntryGridAdatper(mission_seq, context, Glide.with(this),
                new BtnMissionApprovalClickListener() {
                    @Override
                    public void onBtnMissionApprovalClick(Integer position) {
                        new EntryAsyncTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.getDataSet().get(position).getUser_seq());
                    }
                },
                new BtnMissionRefuseClickListener() {
                    @Override
                    public void onBtnMissionRefuseClick(Integer position) {
                        new EntryAsyncTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.getDataSet().get(position).getUser_seq());
                    }
                });
        binding.entryGridview.setLayoutManager(new GridLayoutManager(context, 3));
        binding.entryGridview.setAdapter(adapter);
        applyMission();

        binding.swipeContainer.setOnRefreshListener(this::refresh);
        binding.btnObservationSearch.setOnClickListener(v -> {
            search = binding.etObservationSearch.getText().toString().trim();
            refresh();
        });
        binding.btnObservationSearchRemove.setOnClickListener(v -> {
            binding.etObservationSearch.setText("");
            search = null;
            refresh();
        });

        refresh();
        return binding.getRoot();
    }

    /**
     * The mission's title, the viewer's role and open_yn ("Y" open, "N" by approval), from the
     * summary page.
     */
    public void setMission(String missionTitle, boolean bFounder, String missionApproval) {
        this.missionTitle = missionTitle;
        this.bFounder = bFounder;
        this.missionApproval = missionApproval;
        applyMission();
    }

    private void applyMission() {
        if (adapter == null) {
            return;
        }
        adapter.setMissionTitle(missionTitle);
        adapter.setIsMissionFounder(bFounder);
        adapter.setApproval(missionApproval);
        binding.imgApproval.setVisibility("Y".equals(missionApproval) ? View.GONE : View.VISIBLE);
    }

    public void refresh() {
        if (binding == null) {
            return;
        }
        new MissionEntryAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class MissionEntryAsyncTask extends AsyncTask<String, String, String> {
        ArrayList<MissionEntry> entries;

        @Override
        protected String doInBackground(String... params) {
            String jsonStr = JSONParser.getMissionEntries(URL_MISSIONS, mission_seq, search, CustomPreference.getInstance().userToken());
            if (jsonStr.equals("")) {
                return "servernotresponse";
            }
            String[] tokenarr = jsonStr.split("@!", -1);
            if (tokenarr[0].equals("200")) {
                entries = new Gson().fromJson(tokenarr[1], new TypeToken<ArrayList<MissionEntry>>() {
                }.getType());
            }
            return tokenarr[0];
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!isAdded()) {
                return;
            }
            binding.swipeContainer.setRefreshing(false);
            if (s.equals("200")) {
                adapter.clear();
                adapter.addAll(entries);
                int approved = 0;
                for (MissionEntry entry : entries) {
                    if ("1".equals(entry.getApproval())) {
                        approved++;
                    }
                }
                binding.tvPartCount.setText(String.valueOf(approved));
            } else if (s.equals("servernotresponse")) {
                showDialogNetworkFail();
            }
        }
    }

    /**
     * Param: the requesting member's user_seq; approves (true) or refuses (false) the request.
     */
    private class EntryAsyncTask extends AsyncTask<String, String, String> {
        private final boolean approve;
        String description;

        EntryAsyncTask(boolean approve) {
            this.approve = approve;
        }

        @Override
        protected String doInBackground(String... params) {
            String token = CustomPreference.getInstance().userToken();
            String jsonStr = approve
                    ? JSONParser.approveMissionEntry(URL_MISSIONS, mission_seq, params[0], token)
                    : JSONParser.refuseMissionEntry(URL_MISSIONS, mission_seq, params[0], token);
            if (jsonStr.equals("")) {
                return "servernotresponse";
            }
            String[] tokenarr = jsonStr.split("@!", -1);
            if (!tokenarr[0].equals("200")) {
                try {
                    description = new JSONObject(tokenarr[1]).getString("description");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return tokenarr[0];
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!isAdded()) {
                return;
            }
            if (s.equals("200")) {
                refresh();
            } else if (s.equals("servernotresponse")) {
                showDialogNetworkFail();
            } else {
                showDialog("알림", description != null ? description : getString(R.string.server_not_response));
            }
        }
    }

    public interface BtnMissionApprovalClickListener {
        void onBtnMissionApprovalClick(Integer position);
    }

    public interface BtnMissionRefuseClickListener {
        void onBtnMissionRefuseClick(Integer position);
    }
}
