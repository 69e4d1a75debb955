package unnamed;

import android.app.Activity;

/**
 * Moves the main screen to a page and records the screen name that is then shown.
 */
public class PageNavigator {

    public static void navigateTo(Activity activity, int position) {
        if (ScreenState.pager.getCurrentItem() != position) {
            ScreenState.pager.setCurrentItem(position, true);
        }
        ScreenState.selectTab(activity, position);
        String title = String.valueOf(ScreenState.pagerAdapter.getPageTitle(position));
        // The rankings page is live only while it is shown.
        if ("RANKINGS".equals(title)) {
            RankingsHelper.instance = activity.findViewById(com.solmeno.rootcheck.R.id.rankingsPage);
            RankingsHelper.refresh(activity);
        } else {
            RankingsHelper.instance = null;
        }
        AnalyticsTracker.trackScreen(activity, title);
    }

    /**
     * Records a dialog shown over the screen by its tag.
     */
    public static void showTag(Activity activity, String tag) {
        AnalyticsTracker.trackScreen(activity, tag);
    }
}
