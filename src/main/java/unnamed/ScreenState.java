package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solmeno.rootcheck.MainActivity;
import com.solmeno.rootcheck.R;
import com.solmeno.rootcheck.VerifyRootTask;

/**
 * The main screen's shared state: the pager with its pages, the tab strip and the toolbar.
 */
public class ScreenState {

    public static Activity activity;
    public static ViewPager pager;
    public static PagesAdapter pagerAdapter;
    public static Toolbar toolbar;
    public static TextView statusText;
    public static AsyncTask scanTask;
    /**
     * Selects the set of pages; 4 is the full app with its six pages.
     */
    public static int pageType = 4;

    public static final String[] PAGE_TITLES = {"VERIFY ROOT", "BUSYBOX", "RESULTS", "ROOT BASICS", "RANKINGS", "UPGRADES"};
    private static final int[] PAGE_LAYOUTS = {R.layout.page_verify_root, R.layout.page_busybox, R.layout.page_results,
            R.layout.page_root_basics, R.layout.page_rankings, R.layout.page_upgrades};

    /**
     * Inflates each page from its layout and binds it to the part of the app that fills it.
     */
    public static class PagesAdapter extends PagerAdapter {

        public int getPageIndex(String title) {
            for (int i = 0; i < PAGE_TITLES.length; i++) {
                if (PAGE_TITLES[i].equalsIgnoreCase(title)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PAGE_TITLES[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(PAGE_LAYOUTS[position], container, false);
            container.addView(page);
            bindPage(page, PAGE_TITLES[position]);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    static void bindPage(View page, String title) {
        switch (title) {
            case "VERIFY ROOT":
                statusText = MainActivity.mtvVerifyRootResults = (TextView) page.findViewById(R.id.txtVerifyRootResults);
                MainActivity.btnVerifyRoot = page.findViewById(R.id.btnVerifyRoot);
                MainActivity.btnVerifyRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.solmeno.rootcheckp.MainActivity.rootCheckTask = new VerifyRootTask(activity).execute();
                    }
                });
                break;
            case "BUSYBOX":
                ResultViews.bind(page);
                scanTask = new ResultViews.BusyBoxScanTask().execute();
                break;
            case "RESULTS":
                ResultsFragment.bind(page);
                break;
            case "RANKINGS":
                RankingsHelper.render(activity, page);
                break;
            default:
                break;
        }
    }

    public static void setupPager(Activity activity) {
        RootCheckFlow.activity = activity;
        pagerAdapter = new PagesAdapter();
        pager.setAdapter(pagerAdapter);
    }

    /**
     * Fills the tab strip with one tab a page title; a tab click switches the pager to its page.
     */
    public static void setupTabs(Activity activity) {
        LinearLayout tabStrip = (LinearLayout) activity.findViewById(R.id.tabStrip);
        tabStrip.removeAllViews();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            final int position = i;
            TextView tab = (TextView) LayoutInflater.from(activity).inflate(R.layout.tab, tabStrip, false);
            tab.setText(pagerAdapter.getPageTitle(i));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position, true);
                }
            });
            tabStrip.addView(tab);
        }
        selectTab(activity, pager.getCurrentItem());
    }

    static void selectTab(Activity activity, int position) {
        LinearLayout tabStrip = (LinearLayout) activity.findViewById(R.id.tabStrip);
        for (int i = 0; tabStrip != null && i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Builds the pages again, for example for a new configuration, and shows the page named
     * pageTitle, or stays on the current one when it is null. A title with no page shows
     * fallbackPage.
     */
    public static void refreshScreen(Activity activity, String pageTitle, int fallbackPage) {
        int current = pager.getCurrentItem();
        pager.setAdapter(pagerAdapter);
        int target = pageTitle == null ? current : pagerAdapter.getPageIndex(pageTitle);
        pager.setCurrentItem(target != -1 ? target : fallbackPage, false);
        selectTab(activity, pager.getCurrentItem());
    }

    /**
     * A theme set after the views were made shows only on new views, so the screen is made again.
     */
    public static void applyTheme(Activity activity) {
        activity.recreate();
    }
}
