package net.galrenix.www.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's RecyclerView adapters: it keeps the rows as DATA items, and a subclass makes
 * the row view (a RecyclerItemView) and draws one item in it.
 */
public abstract class BaseAdapter<DATA extends BaseAdapter.ItemData, VIEW extends BaseAdapter.RecyclerItemView> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<DATA> items = new ArrayList<>();

    /**
     * One row's data. Subclasses add what their rows show.
     */
    public static class ItemData {
    }

    /**
     * One row's view. bind keeps the row's data and calls refreshView to draw it, so getData()
     * always returns the row the holder is bound to now.
     */
    public abstract class RecyclerItemView<T> extends RecyclerView.ViewHolder {
        private final Context context;
        private T data;

        public RecyclerItemView(Context context, View itemView) {
            super(itemView);
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public View getItemView() {
            return itemView;
        }

        public T getData() {
            return data;
        }

        void bind(T data) {
            this.data = data;
            refreshView(data);
        }

        protected abstract void refreshView(T data);
    }

    protected abstract RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateContentItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecyclerItemView<DATA>) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<DATA> getItems() {
        return items;
    }

    /**
     * Replaces every row with the given items.
     */
    public void setItems(ArrayList<DATA> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends the items after the rows already shown.
     */
    public void addAll(ArrayList<DATA> items) {
        int start = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
