/*
 * Exercises BaseAdapter through a minimal subclass whose rows are single names drawn into bare
 * TextViews. The list calls decide what getItems and getItemCount return, and binding one holder
 * twice must leave it drawing and holding the second row.
 */
package net.galrenix.www.adapter.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The feed's rows: a reload replaces them, a next page is appended, a holder draws the row it is bound to. */
@RunWith(RobolectricTestRunner.class)
public class BaseAdapterTest {

    static class Row extends BaseAdapter.ItemData {
        final String name;

        Row(String name) {
            this.name = name;
        }
    }

    /**
     * Keeps the context it is given so that each holder it creates gets its own TextView built
     * from it.
     */
    static class RowAdapter extends BaseAdapter<Row, RowAdapter.RowView> {
        private final Context context;

        RowAdapter(Context context) {
            this.context = context;
        }

        /**
         * refreshView is the hook the row's data is drawn through; here it only copies the name
         * into the TextView.
         */
        class RowView extends BaseAdapter<Row, RowView>.RecyclerItemView<Row> {
            RowView(Context context) {
                super(context, new TextView(context));
            }

            @Override
            protected void refreshView(Row data) {
                ((TextView) getItemView()).setText(data.name);
            }
        }

        /**
         * viewType is ignored, so every content row gets the same holder.
         */
        @Override
        protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
            return new RowView(context);
        }
    }

    private static ArrayList<Row> rows(String... names) {
        ArrayList<Row> list = new ArrayList<>();
        for (String name : names) {
            list.add(new Row(name));
        }
        return list;
    }

    @Test
    public void pagesAreAppendedAndAReloadStartsOver() {
        RowAdapter adapter = new RowAdapter(RuntimeEnvironment.getApplication());
        adapter.setItems(rows("a", "b"));
        // Two rows plus one appended gives three, with c at index 2, which shows that addAll keeps
        // the rows already there.
        adapter.addAll(rows("c"));
        assertEquals(3, adapter.getItemCount());
        assertEquals("c", adapter.getItems().get(2).name);

        adapter.clear();
        assertEquals(0, adapter.getItemCount());

        adapter.setItems(rows("x"));
        // If setItems appended, index 0 would still be x; reading y and z shows that each call
        // replaces the list.
        adapter.setItems(rows("y", "z"));
        assertEquals(Arrays.asList("y", "z"), Arrays.asList(adapter.getItems().get(0).name, adapter.getItems().get(1).name));
    }

    @Test
    public void aReusedHolderDrawsAndReportsTheRowItIsBoundTo() {
        Context context = RuntimeEnvironment.getApplication();
        RowAdapter adapter = new RowAdapter(context);
        adapter.setItems(rows("a", "b"));
        // The cast assumes the base class hands view type 0 to onCreateContentItemViewHolder.
        RowAdapter.RowView holder = (RowAdapter.RowView) adapter.onCreateViewHolder(new FrameLayout(context), 0);

        // Binding the same holder to position 0 and then 1 is what recycling does. Both the drawn
        // text and getData must follow the later bind.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);

        assertEquals("b", ((TextView) holder.getItemView()).getText().toString());
        assertEquals("b", holder.getData().name);
    }
}
