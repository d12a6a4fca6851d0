/*
 * Robolectric tests that EasyLineView rebuilds its rows when an adapter reports a change, either a
 * BaseAdapter set with setAdapter or a RecyclerView adapter set with setAdapterCompat. Both
 * adapters read the shared items list. Each test changes that list, notifies the adapter, and then
 * reads the rows back with rows().
 */
package com.draberia.view;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EasyLineViewTest {
    /**
     * The list is copied into an ArrayList because the list from Arrays.asList alone has a fixed
     * size and add would throw.
     */
    private final List<String> items = new ArrayList<>(Arrays.asList("a"));
    private final EasyLineView lines = new EasyLineView(RuntimeEnvironment.getApplication());

    /** Each row's texts, rows in order. */
    private String rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            // Every child of the view is taken to be a row whose children are TextViews; any other
            // child makes the casts throw.
            ViewGroup row = (ViewGroup) lines.getChildAt(i);
            StringBuilder texts = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) texts.append(((TextView) row.getChildAt(j)).getText());
            rows.add(texts.toString());
        }
        // List.toString gives the form the tests compare against, for example "[a, b]".
        return rows.toString();
    }

    /** The adapter makes a new view on every call, as SearchActivity's tag adapter does. */
    @Test
    public void rowsFollowTheAdaptersItems() {
        BaseAdapter adapter = new BaseAdapter() {
            public int getCount() { return items.size(); }
            public Object getItem(int position) { return items.get(position); }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = new TextView(parent.getContext());
                view.setText(items.get(position));
                return view;
            }
        };
        lines.setAdapter(adapter);
        items.add("b");
        // No view method is called here: the new row must appear from the notification alone.
        adapter.notifyDataSetChanged();
        assertEquals("[a, b]", rows());
        items.remove(0);
        adapter.notifyDataSetChanged();
        // After the first item is removed, its row must be gone too.
        assertEquals("[b]", rows());
    }

    @Test
    public void recyclerStyleAdapterChangesShow() {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, so an empty anonymous subclass is enough.
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }
            public int getItemCount() { return items.size(); }
        };
        lines.setAdapterCompat(adapter);
        items.add("b");
        adapter.notifyDataSetChanged();
        assertEquals("[a, b]", rows());
    }
}
