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

    /** setFullscreen */
    public void int__5(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** setPageScrollInterpolator: the pager keeps its own */
    public void for__4(int interpolatorRes) {
    }

    /** addSlide */
    public void do__39(IntroSlide slide) {
        slides.add(slide);
        adapter.notifyDataSetChanged();
    }

    /** setButtonBackVisible: this stand-in has no back button */
    public void do__35(boolean visible) {
    }

    /** setButtonNextVisible: this stand-in has no next button */
    public void for__5(boolean visible) {
    }

    /** setButtonCtaVisible */
    public void if__8(boolean visible) {
        ctaButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** setButtonCtaLabel */
    public void do__38(CharSequence label) {
        ctaButton.setText(label);
    }

    /** setButtonCtaClickListener */
    public void do__37(View.OnClickListener listener) {
        ctaButton.setOnClickListener(listener);
    }

    /** getCount */
    public int do__42() {
        return slides.size();
    }

    /** getCurrentSlidePosition */
    public int if__9() {
        return pager.getCurrentItem();
    }

    /** canGoForward / canGoBackward of a slide */
    public boolean if__6(int position, boolean forward) {
        return forward ? slides.get(position).canGoForward : slides.get(position).canGoBackward;
    }

    /** goToSlide: a position past the last slide ends the intro */
    public void int__4(int position) {
        if (position >= slides.size()) {
            handler.removeCallbacksAndMessages(null);
            setResult(RESULT_OK);
            finish();
        } else {
            pager.setCurrentItem(position, true);
        }
    }

    /** addOnPageChangeListener */
    public void do__36(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    /** setPageScrollDuration: the pager keeps its own */
    public void do__34(int durationMs) {
    }

    /** autoplay: the next slide every delayMs, from the last back to the first; repeatCount -1 never stops */
    public void do__33(final long delayMs, final int repeatCount) {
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
