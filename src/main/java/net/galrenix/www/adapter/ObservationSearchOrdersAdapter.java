/*
 * Binds a RecyclerView list of selectable icons, each described by a HashMap with "image_url",
 * "click" and "name". The flag given at construction decides the icon variant: "o" uses circle
 * icons and any other value uses plain ones. Each bind shows the on or off icon from "click", sets
 * the name, and routes a tap on the row to the OnItemClickListener with the item, the row view and
 * the position.
 */
package net.galrenix.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;
import net.galrenix.www.common.SquareImageView;

public class ObservationSearchOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = "Galrenix";

    private ArrayList<HashMap> dataSet;
    private final Context context;

    private int resource;
    private int pos = -1;
    /**
     * Compared only with "o", and a null flag would make the equals call in bind throw.
     */
    private String flag = "";
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick (HashMap item, View view, int position);
    }

    public ObservationSearchOrdersAdapter(String flag, ArrayList<HashMap> dataSet, int resource,
                                          Context context, OnItemClickListener clickListener) {
        this.flag = flag;
        this.dataSet = dataSet;
        this.context = context;
        this.resource = resource;
        this.listener = clickListener;
    }

    @Override
    public int getItemCount() {
        // dataSet must not be null, because its size is read directly.
        return dataSet.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        // Every row uses the single resource layout passed to the constructor.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder) {
            ((ViewHolder)holder).bind(dataSet.get(position), listener, position);
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        SquareImageView ordersCircleImageView;
        TextView nameTxt;

        public ViewHolder(View view) {
            super(view);
            ordersCircleImageView = (SquareImageView) view.findViewById(R.id.img_search_orders_round);
            nameTxt = (TextView) view.findViewById(R.id.txt_search_orders_name);
        }

        public void bind(final HashMap item, final OnItemClickListener listener, int position) {
            // Icon choice: with flag "o" a selected row loads "_circle.png" and an unselected one
            // "_circle_off.png". With any other flag the suffixes are ".png" and "_off.png". Only
            // "f" counts as unselected.
            if(!dataSet.get(position).get("click").toString().equals("f")) {
                // True
                ordersCircleImageView.setSelected(true);
                if(flag.equals("o")) {
                    Picasso.with(context).load(dataSet.get(position).get("image_url").toString() + "_circle.png").into(ordersCircleImageView);
                } else {
                    Picasso.with(context).load(dataSet.get(position).get("image_url").toString() + ".png").into(ordersCircleImageView);
                }
            } else {
                // False
                ordersCircleImageView.setSelected(false);
                if(flag.equals("o")) {
                    Picasso.with(context).load(dataSet.get(position).get("image_url").toString() + "_circle_off.png").into(ordersCircleImageView);
                } else {
                    Picasso.with(context).load(dataSet.get(position).get("image_url").toString() + "_off.png").into(ordersCircleImageView);
                }
            }
            // A name equal to "null" is skipped, so the text view is left empty.
            if(!dataSet.get(position).get("name").toString().equalsIgnoreCase("null")) {
                nameTxt.setText(dataSet.get(position).get("name").toString());
            } else {
                nameTxt.setText("");
            }

            // The listener is called without a null check, so one must be supplied. The position
            // passed is the one captured when this row was bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item, itemView, position);
                }
            });
        }
    }

    /**
     * Only stores the value and triggers no redraw.
     */
    public void setPosition(int pos) {
        this.pos = pos;
    }
}
