/*
 * Search screen with a text field, a grid of fixed tags and a list of past keywords kept in an
 * ObjectBox box. A keyboard search saves a non-empty keyword, reloads the history and then starts
 * ProductListActivity after posting the keyword as a sticky EventBus MessageEvent. Tapping a
 * history row runs the same search. refreshHistory opens the box on first use and replaces
 * historyItems with a fresh query result, which the history adapter reads on every call. The clear
 * button empties the box after a confirm dialog.
 */
package com.draberia.product;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.event.MessageEvent;
import com.draberia.model.HistoryModel;
import com.draberia.view.DividerLinearLayout;
import com.draberia.view.EasyTagLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    EasyTagLayout tagLayout;
    private EditText searchInput;
    /**
     * Opened lazily by refreshHistory, so it is null until setupHistoryList first calls that
     * method.
     */
    private Box<HistoryModel> historyBox;
    /**
     * Null until setupHistoryList sets it, which is why refreshHistory checks it before notifying.
     */
    private BaseAdapter historyAdapter;

    private void bindSearchAction() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning false leaves the event unconsumed.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    String keyWord = searchInput.getText().toString().trim();
                    // Empty or blank text is not saved, but it still goes to startSearch as an
                    // empty keyword.
                    if (!TextUtils.isEmpty(keyWord)) {
                        // Each submit puts a new HistoryModel with the current time, so the same
                        // keyword can appear more than once.
                        historyBox.put(new HistoryModel(System.currentTimeMillis(), keyWord));
                    }
                    refreshHistory();
                    startSearch(keyWord);
                }
                return false;
            }
        });
    }

    private void startSearch(String keyWord) {
        // A sticky post keeps the last event for subscribers that register later, such as the
        // activity started on the next line.
        EventBus.getDefault().postSticky(new MessageEvent(keyWord));
        startActivity(new Intent(this, ProductListActivity.class));
    }

    /**
     * Fixed tag labels read by index in setupTagLayout. The array length sets the tag count, here
     * 15.
     */
    String[] tagTexts = new String[]{
            "Are you OK?",
            "我了个去我了个去我了个去",
            "不要",
            "Are you OK?",
            "我了个去",
            "不要",
            "Are you OK?",
            "我了个去",
            "不要",
            "Are you OK?",
            "我了个去",
            "不要",
            "Are you OK?",
            "我了个去",
            "不要不要不要不要不要",
    };
    private ListView historyList;
    private List<HistoryModel> historyItems = new ArrayList<>();

    private void setupTagLayout() {
        // An empty GradientDrawable sized mid by mid acts as a blank gap of that size between tags
        // in both directions.
        GradientDrawable drawable = new GradientDrawable();
        int dimension = getResources().getDimensionPixelSize(R.dimen.mid);
        drawable.setSize(dimension, dimension);

        tagLayout.setHorizontalDivider(drawable);
        tagLayout.setVerticalDivider(drawable);

        tagLayout.setAdapter(new BaseAdapter() {
            LayoutInflater inflater = LayoutInflater.from(SearchActivity.this);

            public String getTagText(int position) {
                return tagTexts[position];
            }

            @Override
            public int getCount() {
                return tagTexts.length;
            }

            @Override
            public Object getItem(int position) {
                return getTagText(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a new view on every call and does not reuse convertView.
                TextView textView = (TextView) inflater.inflate(R.layout.list_item_tag, parent, false);
                textView.setText(getTagText(position));
                return textView;
            }
        });
        tagLayout.setOnItemClickListener(new DividerLinearLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                // A tag click only shows its position in a toast and does not start a search.
                Toast.makeText(SearchActivity.this, "position:" + position, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setupHistoryList() {
        historyList.setAdapter(historyAdapter = new BaseAdapter() {
            LayoutInflater inflater = getLayoutInflater();

            public HistoryModel getHistory(int position) {
                return historyItems.get(position);
            }

            @Override
            public int getCount() {
                return historyItems.size();
            }

            @Override
            public Object getItem(int position) {
                return getHistory(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused. The root of list_item_history must be a TextView for
                // the cast below.
                if (null == convertView)
                    convertView = inflater.inflate(R.layout.list_item_history, parent, false);
                TextView textView = (TextView) convertView;
                textView.setText(getHistory(position).getKeyWord());
                return convertView;
            }
        });
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Follows the same path as the keyboard action, but adds no new history entry.
                startSearch(historyItems.get(position).getKeyWord());
            }
        });

        refreshHistory();
    }

    private void refreshHistory() {
        if (null == historyBox)
            historyBox = DrabeRiaApp.getInstance().getBoxStore().boxFor(HistoryModel.class);
        // Assigns a new list instead of filling the old one. The adapter reads historyItems when
        // it is called, so notifyDataSetChanged picks up the new list.
        historyItems = historyBox.query().build().find();
        if (null != historyAdapter)
            historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                onBackPressed();
                break;
            case R.id.btn_clear_history:
                // No dialog when the list is already empty. If the adapter is not set yet, the
                // dialog still shows.
                if (null != historyAdapter && historyAdapter.getCount() == 0)
                    break;
                new AlertDialog.Builder(this)
                        .setMessage("是否清空历史记录？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                historyBox.removeAll();
                                // Re-read after historyBox.removeAll() so the list matches the box.
                                refreshHistory();
                            }
                        })
                        .create()
                        .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        tagLayout = (EasyTagLayout) findViewById(R.id.etl);
        historyList = (ListView) findViewById(R.id.lv_history);
        searchInput = (EditText) findViewById(R.id.tv_search);
        findViewById(R.id.btn_clear_history).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        // bindSearchAction runs first, but its listener only touches historyBox on a submit. By
        // then setupHistoryList has opened the box through refreshHistory.
        bindSearchAction();
        setupTagLayout();
        setupHistoryList();
    }
}
