package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * Follows the main pager: each page that becomes current is navigated to.
 */
public class PagerListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        PageNavigator.navigateTo(ScreenState.activity, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
