/*
 * Turns the three stored stats JSON strings into the rankings page text. parseList converts each
 * string into typed results with the shared Moshi instance. render appends a device section, then
 * a makes section and a versions section, each with a heading only when it has rows. refresh finds
 * the page in an activity's layout and renders into it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solmeno.rootcheck.Preferences;
import com.solmeno.rootcheck.R;
import com.solmeno.rootcheckp.Rankings.GlobalAndVerResultJsonAdapter;
import com.solmeno.rootcheckp.Rankings.GlobalManufResultJsonAdapter;
import com.solmeno.rootcheckp.Rankings.GlobalResultJsonAdapter;
import com.solmeno.rootcheckp.Rankings.NewsFeedJsonAdapter;
import com.solmeno.rootcheckp.Rankings.RootBasicsLikeCountersJsonAdapter;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The RANKINGS page, rendered from the stored stats documents.
 */
public class RankingsHelper {

    /**
     * The rankings page while it is shown, else null.
     */
    public static View instance;

    /**
     * The custom adapters let Moshi read each result type that parseList is asked for, so a new
     * result class needs its adapter registered here.
     */
    public static final Moshi moshi = new Moshi.Builder()
            .add(new GlobalResultJsonAdapter())
            .add(new GlobalManufResultJsonAdapter())
            .add(new GlobalAndVerResultJsonAdapter())
            .add(new NewsFeedJsonAdapter())
            .add(new RootBasicsLikeCountersJsonAdapter())
            .build();

    /**
     * Builds a Moshi adapter for List<T> from the element class, so one method serves every stats
     * type.
     */
    public static <T> List<T> parseList(String json, Class<T> type) {
        // Preferences may hold nothing yet, so a null or empty string yields an empty list and no
        // parse error is reported.
        if (json == null || json.isEmpty()) {
            return Collections.emptyList();
        }
        JsonAdapter<List<T>> adapter = moshi.adapter(Types.newParameterizedType(List.class, type));
        try {
            List<T> list = adapter.fromJson(json);
            // The JSON literal null parses to null, and that is also turned into an empty list, so
            // callers can iterate without checks.
            return list != null ? list : Collections.<T>emptyList();
        } catch (IOException | RuntimeException e) {
            ErrorReporter.getInstance().report(e);
            return Collections.emptyList();
        }
    }

    /**
     * If the rankings page is not in the activity's current layout, findViewById returns null and
     * render does nothing.
     */
    public static void refresh(Activity activity) {
        render(activity, activity.findViewById(R.id.rankingsPage));
    }

    /**
     * The page view is passed in, so the pager can render a freshly inflated page before that page
     * is attached to the activity.
     */
    public static void render(Context context, View page) {
        if (page == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (GlobalResult result : parseList(Preferences.getGlobalRootStats(context), GlobalResult.class)) {
            text.append(context.getString(R.string.rankingsDeviceLine, result.rank, result.deviceMakeModel,
                    result.deviceVersion, result.rootAvailable)).append('\n');
        }
        List<GlobalManufResult> makes = parseList(Preferences.getGlobalRootManufStats(context), GlobalManufResult.class);
        // A heading is written only when its section has rows, so an empty section leaves no
        // orphan title.
        if (!makes.isEmpty()) {
            text.append('\n').append(context.getString(R.string.rankingsMakesHeading)).append('\n');
        }
        for (GlobalManufResult make : makes) {
            text.append(context.getString(R.string.rankingsShareLine, make.deviceMake, make.percentOfSumDistinctUserCount)).append('\n');
        }
        List<GlobalAndVerResult> versions = parseList(Preferences.getGlobalRootAndVerStats(context), GlobalAndVerResult.class);
        if (!versions.isEmpty()) {
            text.append('\n').append(context.getString(R.string.rankingsVersionsHeading)).append('\n');
        }
        for (GlobalAndVerResult version : versions) {
            text.append(context.getString(R.string.rankingsShareLine, version.deviceVersion, version.percentOfSumDistinctUserCount)).append('\n');
        }
        TextView rankingsText = (TextView) page.findViewById(R.id.rankingsText);
        // trim drops the leading newline of a makes or versions heading when there are no device
        // lines, and the last newline. For example, one make and nothing else gives
        // "\nHeading\nline\n", which is shown as "Heading\nline".
        rankingsText.setText(text.length() == 0 ? context.getString(R.string.rankingsEmpty) : text.toString().trim());
    }
}
