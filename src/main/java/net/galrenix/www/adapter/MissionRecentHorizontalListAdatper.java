package net.galrenix.www.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import net.galrenix.www.model.MissionRecent;

import java.util.ArrayList;

/**
 * Horizontal list of the newest missions on the mission home: the mission part cards.
 */
public class MissionRecentHorizontalListAdatper extends MissionPartHorizontalListAdatper {

    public MissionRecentHorizontalListAdatper(ArrayList<MissionRecent> dataSet, Context context, Activity activity, RecyclerView recyclerView) {
        super(dataSet, context, activity, recyclerView);
    }
}
