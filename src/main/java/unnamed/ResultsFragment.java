/*
 * Fills the results page list from the stored root checks. bind builds a fresh adapter with the
 * stored results, attaches it to the page's ListView, and shows the empty view when the list is
 * empty. The adapter inflates or reuses a row for each result and formats its title and details.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solmeno.rootcheck.Preferences;
import com.solmeno.rootcheck.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The RESULTS page: the stored root checks, newest first, or its empty view when there are none.
 */
public class ResultsFragment {

    /**
     * The adapter is static and replaced on each bind, so it always belongs to the most recently
     * bound results page.
     */
    public static ResultsAdapter adapter;
    public static View emptyView;

    public static void bind(View page) {
        adapter = new ResultsAdapter(page.getContext());
        // Items are kept in the order Preferences returns them, because no sorting happens here.
        adapter.items.addAll(Preferences.getRootResults());
        ((ListView) page.findViewById(R.id.resultsList)).setAdapter(adapter);
        emptyView = page.findViewById(R.id.resultsEmpty);
        // Visibility is decided once, at bind time, so items added to the adapter later do not
        // hide the empty view by this code.
        emptyView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static class ResultsAdapter extends BaseAdapter {

        /**
         * The list is public and mutable, so whoever changes it must also call
         * notifyDataSetChanged for the ListView to redraw.
         */
        public final ArrayList<RootResult> items = new ArrayList<>();
        private final Context context;

        public ResultsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public RootResult getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an item's id changes whenever items before it are added or
            // removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, and both text views are overwritten below, so
            // no stale text remains.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.result_row, parent, false);
            // The title uses the rooted or not-rooted template with the check's time, which is
            // stored as epoch milliseconds, formatted in the default locale.
            RootResult result = items.get(position);
            ((TextView) row.findViewById(R.id.resultTitle)).setText(context.getString(
                    result.rooted ? R.string.resultRooted : R.string.resultNotRooted,
                    DateFormat.getDateTimeInstance().format(new Date(result.time))));
            ((TextView) row.findViewById(R.id.resultDetails)).setText(context.getString(R.string.resultDevice,
                    result.deviceType, result.androidVersion, result.details));
            return row;
        }
    }
}
