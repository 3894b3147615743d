/*
 * Lists species as rows with a common name and a scientific name, italicising each word of the
 * scientific name except rank and hybrid markers. Each row is an untyped HashMap read by the keys
 * species_name, genus_code, species_code and etc_code, where the literal text "null" marks a
 * missing value. Callers fill and empty the list with addAll, remove and clear, each of which
 * notifies the RecyclerView.
 */
package net.galrenix.www.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.galrenix.www.R;

public class SpeciesNameAdapter extends RecyclerView.Adapter<SpeciesNameAdapter.ViewHolder> {
    private static final String TAG = "FieldGuide";
    private final Context context;
    /**
     * Every map must hold all four keys with non-null values, because binding calls toString on
     * each of them.
     */
    private final ArrayList<HashMap> dataSet = new ArrayList<HashMap>();

    public SpeciesNameAdapter(Context context) {
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.row_species_name, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        if (!dataSet.get(position).get("species_name").toString().equalsIgnoreCase("null")) {
            viewHolder.nameTxt.setText((dataSet.get(position).get("species_name").toString()));
        } else {
            viewHolder.nameTxt.setText("국명없음");
        }
        // The genus code decides whether a scientific name exists. The species and etc codes are
        // joined after it with spaces and any "null" text is stripped, so "Abc", "def", "null"
        // gives "Abc def " with a trailing space.
        if (!dataSet.get(position).get("genus_code").toString().equalsIgnoreCase("null")) {
            String id = String.valueOf(dataSet.get(position).get("genus_code").toString().replace("null", "") + " " +
                    dataSet.get(position).get("species_code").toString().replace("null", "") + " " +
                    dataSet.get(position).get("etc_code").toString().replace("null", ""));

            SpannableStringBuilder builder = new SpannableStringBuilder(id);

            // italicize each word of the scientific name, skipping hybrid and rank markers
            Pattern pattern = Pattern.compile("\\b(?!x |cf|cf |var. |f. |subsp. |\\.)\\b\\S+");
            Matcher matcher = pattern.matcher(id);

            while (matcher.find()) {
                SpannableString spannableString = new SpannableString(matcher.group());
                spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Each match is replaced by an italic copy of the same length, so later offsets
                // from the matcher, which scans the unchanged id string, stay valid. For "Abc def
                // var. ghi", Abc, def and ghi become italic and var. stays upright.
                builder.replace(matcher.start(), matcher.end(), spannableString);
            }

            // Clears any typeface style left on the recycled view so that only the spans style the
            // text.
            viewHolder.speciesTxt.setTypeface(null, Typeface.NORMAL);
            viewHolder.speciesTxt.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            viewHolder.speciesTxt.setText("학명없음");
        }

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public void addAll(List<HashMap> row) {
        dataSet.addAll(row);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        dataSet.remove(position);
        // Notifies only the removed slot, so later rows shift without a full rebind.
        notifyItemRemoved(position);
    }

    public void clear() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public ArrayList<HashMap> getDataSet() {
        return dataSet;
    }

    public HashMap getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so a row's id changes when rows before it are removed.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTxt;
        private TextView speciesTxt;
        private View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            nameTxt = (TextView) view.findViewById(R.id.tvName);
            speciesTxt = (TextView) view.findViewById(R.id.tvSpecies);
        }
    }
}
