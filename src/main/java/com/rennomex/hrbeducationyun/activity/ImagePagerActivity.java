/*
 * Titleless full-screen image viewer. A ViewPager adapter builds one ImageView per URL on demand,
 * loads it through GlideUtils and removes it when it is paged out. Both the page-change listener
 * and the initial call update the position text, and tapping any image closes the screen.
 */
package com.rennomex.hrbeducationyun.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.utils.GlideUtils;

/**
 * 看大图：image_urls（String[]）左右滑动，从 image_index 开始，底部显示 当前/总数，点图片关闭。
 */
public class ImagePagerActivity extends BaseActivity {

    private String[] urls;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected void initView() {
        // Requires the image_urls extra; both the page count and the indicator total come from its
        // length.
        urls = getIntent().getStringArrayExtra("image_urls");
        indicator = (TextView) findViewById(R.id.image_pager_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // Each image closes the viewer on tap, so there is no separate close control.
                imageView.setOnClickListener(v -> finish());
                GlideUtils.showImageView(urls[position], imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Views are removed when paged out and rebuilt in instantiateItem, so only nearby
                // pages stay in memory.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        // ViewPager clamps an out-of-range index, and no selection event fires when the index is
        // 0. The indicator is therefore drawn once from getCurrentItem rather than from the raw
        // extra.
        pager.setCurrentItem(index);
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Turns the zero-based position into one-based text: position 2 of 5 images shows 3 and 5.
        indicator.setText(getString(R.string.image_pager_indicator, position + 1, urls.length));
    }
}
