// Stand-in for material-intro's IntroActivity (material-intro is not served): a pager of slides with a call-to-action button and autoplay.
package com.heinrichreimersoftware.materialintro.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntroSlide;

public class IntroActivity extends AppCompatActivity {

    private final List<IntroSlide> slides = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager pager;
    private Button ctaButton;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            IntroSlide slide = slides.get(position);
            View view = LayoutInflater.from(container.getContext()).inflate(slide.layout, container, false);
            view.setBackgroundResource(slide.background);
            ((TextView) view.findViewById(android.R.id.title)).setText(slide.title);
            ((TextView) view.findViewById(android.R.id.summary)).setText(slide.description);
            ((ImageView) view.findViewById(android.R.id.icon)).setImageResource(slide.image);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        ctaButton = new Button(this);
        root.addView(ctaButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** the pager keeps its own interpolator */
    public void setPageScrollInterpolator(int interpolatorRes) {
    }

    public void addSlide(IntroSlide slide) {
        slides.add(slide);
        adapter.notifyDataSetChanged();
    }

    /** this stand-in has no back button */
    public void setButtonBackVisible(boolean visible) {
    }

    /** this stand-in has no next button */
    public void setButtonNextVisible(boolean visible) {
    }

    public void setButtonCtaVisible(boolean visible) {
        ctaButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setButtonCtaLabel(CharSequence label) {
        ctaButton.setText(label);
    }

    public void setButtonCtaClickListener(View.OnClickListener listener) {
        ctaButton.setOnClickListener(listener);
    }

    public int getCount() {
        return slides.size();
    }

    public int getCurrentSlidePosition() {
        return pager.getCurrentItem();
    }

    /** whether the slide at position lets the user move forward, or backward */
    public boolean canGo(int position, boolean forward) {
        return forward ? slides.get(position).canGoForward : slides.get(position).canGoBackward;
    }

    /** a position past the last slide ends the intro */
    public void goToSlide(int position) {
        if (position >= slides.size()) {
            handler.removeCallbacksAndMessages(null);
            setResult(RESULT_OK);
            finish();
        } else {
            pager.setCurrentItem(position, true);
        }
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    /** the pager keeps its own scroll duration */
    public void setPageScrollDuration(int durationMs) {
    }

    /** the next slide every delayMs, from the last back to the first; repeatCount -1 never stops */
    public void autoplay(final long delayMs, final int repeatCount) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            private int repeatsLeft = repeatCount;

            @Override
            public void run() {
                int next = pager.getCurrentItem() + 1;
                if (next >= slides.size()) {
                    if (repeatsLeft == 0) {
                        return;
                    }
                    repeatsLeft = repeatsLeft > 0 ? repeatsLeft - 1 : repeatsLeft;
                    next = 0;
                }
                pager.setCurrentItem(next, true);
                handler.postDelayed(this, delayMs);
            }
        }, delayMs);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
