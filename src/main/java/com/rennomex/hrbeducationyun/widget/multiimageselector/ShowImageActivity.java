/*
 * Holds the image path list from the intent and lets a ViewPager page through it. After a delete,
 * the current entry is removed and notifyDataSetChanged plus POSITION_NONE rebuild every page. The
 * title shows "current/total" and is refreshed on page change and after each delete. The back
 * button, the title-bar back and emptying the list all leave through finishWithResult, so the
 * caller always gets RESULT_OK with the current list.
 */
package com.rennomex.hrbeducationyun.widget.multiimageselector;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 已选图片的预览：从 "imgList" 中第 "ID" 张开始左右翻看，标题栏右侧“删除”去掉当前这张。
 * 返回时以 RESULT_OK 带回 "isDel"（是否删过）和删除后的 "imgList"；删光时直接返回。
 */
public class ShowImageActivity extends BaseActivity {

    private ArrayList<String> imgList;
    private boolean isDel = false;
    private ViewPager viewPager;
    private ImagePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgList = getIntent().getStringArrayListExtra("imgList");
        // A missing extra becomes an empty list, so the adapter and the title always have a list
        // to read.
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        setContentView(R.layout.widget_show_image);
        setbtn_rightTxtRes("删除");

        viewPager = (ViewPager) findViewById(R.id.vp_widget_show_image);
        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // Opens on the "ID" extra, or on 0 when it is missing.
        viewPager.setCurrentItem(getIntent().getIntExtra("ID", 0));
        // Called directly because setCurrentItem to the page already shown fires no
        // onPageSelected, and the title would stay unset.
        updateTitle();
    }

    private void updateTitle() {
        // The title counts from one: current item 2 in a list of 5 shows "3/5".
        setTitle((viewPager.getCurrentItem() + 1) + "/" + imgList.size());
    }

    /**
     * 删除当前图片
     */
    @Override
    protected void rightOnClick() {
        if (imgList.isEmpty()) {
            return;
        }
        // Removes the entry at the index currently shown. The adapter reads imgList directly, so
        // it sees the shorter list at once.
        imgList.remove(viewPager.getCurrentItem());
        isDel = true;
        if (imgList.isEmpty()) {
            // Once the last image is gone, there is nothing to page through, so the result is
            // returned right away.
            finishWithResult();
            return;
        }
        adapter.notifyDataSetChanged();
        // After the rebuild, the pager keeps a valid index; deleting the last page moves to the
        // one before it, and the title then reflects the new count.
        updateTitle();
    }

    @Override
    protected void backOnClick() {
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("isDel", isDel);
        // The list sent back is the edited one; isDel tells the caller whether anything changed.
        data.putStringArrayListExtra("imgList", imgList);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh ImageView per page; FIT_CENTER shows the whole image without cropping.
            ImageView imageView = new ImageView(ShowImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = imgList.get(position);
            GlideUtils.showImageView(path.startsWith("http") ? path : "file://" + path, imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 删除后让所有页面重建，避免显示已删掉的图片
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
