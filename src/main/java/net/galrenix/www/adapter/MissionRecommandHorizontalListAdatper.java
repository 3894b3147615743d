package net.galrenix.www.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import net.galrenix.www.model.MissionRecommend;

import java.util.ArrayList;

/**
 * Horizontal list of the recommended missions on the mission home: the mission part cards.
 */
public class MissionRecommandHorizontalListAdatper extends MissionPartHorizontalListAdatper {

    public MissionRecommandHorizontalListAdatper(ArrayList<MissionRecommend> dataSet, Context context, Activity activity, RecyclerView recyclerView) {
        super(dataSet, context, activity, recyclerView);
    }
}
