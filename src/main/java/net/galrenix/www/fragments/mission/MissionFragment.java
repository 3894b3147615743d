/*
 * Hosts three mission tabs (default, all and part) and swaps the matching child fragment into
 * frameLayout_mission_container when a tab label is tapped. Each set*Fragment method records the
 * chosen tab under the "naturemissionflag" preference, brightens the chosen label, dims the other
 * two, then replaces the child fragment. The default tab opens when the view is created, and
 * onRefresh later reads the stored flag to reopen a tab. The all and part tabs receive whatever
 * filterUrl holds at tap time, so setFilterUrl must come first for a filter to apply.
 */
package net.galrenix.www.fragments.mission;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.galrenix.www.R;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.etc.FmUtil;

public class MissionFragment extends BaseFragment {

    @BindView(R.id.tvMissionDefault)
    TextView tvMissionDefault;
    @BindView(R.id.tvMissionAll)
    TextView tvMissionAll;

    @BindView(R.id.tvMissionPart)
    TextView tvMissionPart;

    /**
     * Filter sent to the all and part tabs under the "filter" key. It is null until setFilterUrl
     * is called, and a later change reaches only tabs opened after it.
     */
    private String filterUrl;

    MissionDefaultFragment missionDefaultFragment;
    MissionAllFragment missionAllFragment;
    MissionPartFragment missionPartFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this fragment instance, including filterUrl and missionDefaultFragment, across
        // activity recreation.
        setRetainInstance(true);
        View v = inflater.inflate(R.layout.fragment_mission, container, false);
        ButterKnife.bind(this, v);
        // Runs after ButterKnife.bind, so the tab TextViews exist when the default tab styles
        // them.
        initView();
        return v;
    }

    private void initView() {
        onClickDefault();
    }

    @OnClick(R.id.tvMissionDefault)
    public void onClickDefault() {
        // The default tab gets no arguments, so it never sees filterUrl.
        setMissionDefaultFragment(null);


    }

    @OnClick(R.id.tvMissionAll)
    public void onClickAll() {
        Bundle bundle = new Bundle();
        bundle.putString("filter", filterUrl);
        setMissionAllFragment(bundle);

    }

    @OnClick(R.id.tvMissionPart)
    public void onClickPart() {
        Bundle bundle = new Bundle();
        bundle.putString("filter", filterUrl);
        setMissionPartFragment(bundle);
    }

    public void setFilterUrl(String url) {
        filterUrl = url;
    }


    public void setMissionAllFragment(Bundle bundle) {

        // Does nothing while the fragment is not attached, since getChildFragmentManager throws
        // before attachment.
        if (!isAdded())
            return;
        CustomPreference.getInstance().put("naturemissionflag", "all");
        // #33ffffff is white at alpha 0x33 (about 20%) and marks the unselected labels; the
        // selected label is opaque white.
        tvMissionDefault.setTextColor(Color.parseColor("#33ffffff"));
        tvMissionAll.setTextColor(Color.parseColor("#ffffff"));
        tvMissionPart.setTextColor(Color.parseColor("#33ffffff"));
        FmUtil.replaceFragment(getChildFragmentManager(), R.id.frameLayout_mission_container, MissionAllFragment.newInstance(bundle));
    }

    public void setMissionPartFragment(Bundle bundle) {
        if (!isAdded())
            return;
        CustomPreference.getInstance().put("naturemissionflag", "part");
        tvMissionDefault.setTextColor(Color.parseColor("#33ffffff"));
        tvMissionAll.setTextColor(Color.parseColor("#33ffffff"));
        tvMissionPart.setTextColor(Color.parseColor("#ffffff"));
        FmUtil.replaceFragment(getChildFragmentManager(), R.id.frameLayout_mission_container, MissionPartFragment.newInstance(bundle));
    }

    public void setMissionDefaultFragment(Bundle bundle) {
        if (!isAdded())

            return;
        CustomPreference.getInstance().put("naturemissionflag", "default");
        tvMissionDefault.setTextColor(Color.parseColor("#ffffff"));
        tvMissionAll.setTextColor(Color.parseColor("#33ffffff"));
        tvMissionPart.setTextColor(Color.parseColor("#33ffffff"));
        // Unlike the other tabs, this one is kept in a field so refreshDefaultTab can reach the
        // current default tab later.
        missionDefaultFragment = MissionDefaultFragment.newInstance(bundle);
        FmUtil.replaceFragment(getChildFragmentManager(), R.id.frameLayout_mission_container, missionDefaultFragment);
    }

    public void refreshDefaultTab() {
        // Reloads only when the default tab is currently attached; otherwise the call does
        // nothing.
        if (missionDefaultFragment != null && missionDefaultFragment.isAdded())
            missionDefaultFragment.initMain();
    }

    public void onRefresh() {
        // Both "all" and "default" (the fallback when nothing is stored) reopen the all tab,
        // "part" reopens the part tab, and any other value does nothing. Reopening builds a new
        // child fragment rather than refreshing the existing one.
        String flag = CustomPreference.getInstance().getValue("naturemissionflag", "default");
        if (flag.equals("all") || flag.equals("default"))
            onClickAll();
        else if (flag.equals("part"))
            onClickPart();
    }
}
