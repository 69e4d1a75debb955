/*
 * Builds a two-tab screen on whatever activity is passed in: it inflates the layout, puts the
 * action bar into tab mode, wires the pager to the shared static adapter and a page listener,
 * creates the tabs once, then loads an ad. All state is held in static fields, so every caller
 * shares one pager, adapter and action bar.
 */
package com.solmeno.rootcheck;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class NewView extends FragmentActivity
{
    public static String logTag = "RootCheckB::NewView";
    static Activity activity;
    static ViewPager pager;
    static TabsPagerAdapter adapter;
    public static ActionBar actionBar;
    public static RootHelper rootHelper = null;

    public static TextView headerText;
    public static TextView statusText;
    public static TextView summaryText;
    public static TextView detailText;
    public static ImageView iconView;
    public static CardView cardView;

    public static String verifyRootTitle = "Verify Root";
    public static String basicsTitle = "Root Basics";

    public static int verifyTabIndex = 0;
    /**
     * Derived from the verify index, so it evaluates to 0 + 1 = 1.
     */
    public static int basicsTabIndex = verifyTabIndex + 1;
    public static int[] tabIndexes = new int[] {verifyTabIndex, basicsTabIndex};
	
    public static String tabIndexKey = "actionBarTabIndex";
    public static int initialTab = 0;

    public static ActionBar.TabListener tabListener = new TabSelectionListener ();


    /**
     * setContentView must run first, because the pager lookup below only finds views in the
     * inflated layout.
     */
    public static void initUi (Activity thisActivity, int adPosition) {

        activity = thisActivity;
        activity.setContentView(R.layout.newmain);
        actionBar = activity.getActionBar();
        ActionBarHelper.setup(activity, actionBar);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        pager = (ViewPager) activity.findViewById(R.id.pager);
        // adapter must already be set, since its page titles label the tabs.
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new PageChangeListener());

        // Tabs are only added the first time the action bar is set up
        if (actionBar.getTabCount() == 0) {

            // One tab per entry in tabIndexes, so two tabs, titled by page position.
            for (int i = 0; i < tabIndexes.length; i++) {

                ActionBar.Tab theTab = actionBar.newTab().setText(adapter.getPageTitle(i)).setTabListener (tabListener);
                actionBar.addTab(theTab);
            }
        }

        // The new AdView is stored in AdHelper.adView and passed to the same call.
        AdHelper.loadAd (activity, AdHelper.adView = new AdView(activity), AdConfig.adUnitId, AppState.adSetting, adPosition);
    }

}
