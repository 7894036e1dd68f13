/*
 * Stand-in for the multi-image-selector library (me.nereo.multi_image_selector.
 * MultiImageSelectorActivity), which no registry serves. A plain picker built in code: a grid of
 * the device's images (MediaStore), optionally a camera cell first; the user ticks up to
 * max_select_count images and "完成" returns their paths under EXTRA_RESULT with RESULT_OK.
 */
package me.nereo.multi_image_selector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    private static final int REQUEST_CAMERA = 100;

    private final List<String> mImages = new ArrayList<>();
    private ArrayList<String> mResult = new ArrayList<>();
    private int mMaxCount;
    private boolean mMulti;
    private boolean mShowCamera;
    private Uri mCameraUri;
    private Button mDoneButton;
    private BaseAdapter mAdapter;
    private int mCellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMaxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        mMulti = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI;
        mShowCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        if (intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST) != null) {
            mResult.addAll(intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST));
        }
        mCellSize = getResources().getDisplayMetrics().widthPixels / 3;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF333333);
        TextView title = new TextView(this);
        title.setText("图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding(mCellSize / 8, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDoneButton = new Button(this);
        // Done returns RESULT_OK even with nothing ticked, giving an empty list, whereas the
        // library keeps its done button disabled until an image is chosen.
        mDoneButton.setOnClickListener(v -> finishWithResult());
        bar.addView(mDoneButton);
        root.addView(bar);
        // One grid of all images is shown here, whereas the library also lets the user switch
        // between image folders.
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        mAdapter = new ImageGridAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onCellClick(position));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDoneButton();
        loadImages();
    }

    /**
     * Reads the image paths from MediaStore, newest first, off the main thread. Ticked paths that
     * MediaStore does not list (e.g. compressed copies) are shown first so they can be unticked.
     */
    private void loadImages() {
        new Thread(() -> {
            List<String> paths = new ArrayList<>();
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).exists()) {
                        paths.add(path);
                    }
                }
                cursor.close();
            }
            for (int i = mResult.size() - 1; i >= 0; i--) {
                if (!paths.contains(mResult.get(i))) {
                    paths.add(0, mResult.get(i));
                }
            }
            runOnUiThread(() -> {
                mImages.clear();
                mImages.addAll(paths);
                mAdapter.notifyDataSetChanged();
            });
        }).start();
    }

    private void onCellClick(int position) {
        if (mShowCamera && position == 0) {
            if (mMulti && mResult.size() >= mMaxCount) {
                Toast.makeText(this, "最多只能选择" + mMaxCount + "张", Toast.LENGTH_SHORT).show();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            } else {
                openCamera();
            }
            return;
        }
        String path = mImages.get(position - (mShowCamera ? 1 : 0));
        if (!mMulti) {
            mResult.clear();
            mResult.add(path);
            finishWithResult();
        } else if (mResult.contains(path)) {
            mResult.remove(path);
        } else if (mResult.size() >= mMaxCount) {
            Toast.makeText(this, "最多只能选择" + mMaxCount + "张", Toast.LENGTH_SHORT).show();
        } else {
            mResult.add(path);
        }
        updateDoneButton();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The camera writes into a new MediaStore row; its file path is what gets returned.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // The camera fills a new MediaStore row here, whereas the library has the camera write
            // a file it creates itself and then asks the media scanner to add that file.
            mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (mCameraUri == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || mCameraUri == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            Cursor cursor = getContentResolver().query(mCameraUri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    if (!mMulti) {
                        mResult.clear();
                    }
                    mResult.add(cursor.getString(0));
                }
                cursor.close();
            }
            finishWithResult();
        } else {
            getContentResolver().delete(mCameraUri, null, null);
        }
        mCameraUri = null;
    }

    private void updateDoneButton() {
        mDoneButton.setText("完成(" + mResult.size() + "/" + mMaxCount + ")");
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, mResult);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size() + (mShowCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(MultiImageSelectorActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(mCellSize, mCellSize));
                ImageView image = new ImageView(MultiImageSelectorActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(mCellSize, mCellSize));
                TextView mark = new TextView(MultiImageSelectorActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setGravity(Gravity.CENTER);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            if (mShowCamera && position == 0) {
                Glide.clear(image);
                image.setImageDrawable(null);
                image.setBackgroundColor(0xFF555555);
                mark.setLayoutParams(new FrameLayout.LayoutParams(mCellSize, mCellSize));
                mark.setBackgroundColor(Color.TRANSPARENT);
                mark.setText("拍照");
                return cell;
            }
            String path = mImages.get(position - (mShowCamera ? 1 : 0));
            image.setBackgroundColor(Color.TRANSPARENT);
            Glide.with(MultiImageSelectorActivity.this).load(new File(path)).centerCrop().into(image);
            mark.setLayoutParams(new FrameLayout.LayoutParams(mCellSize / 4, mCellSize / 4,
                    Gravity.TOP | Gravity.END));
            boolean selected = mResult.contains(path);
            mark.setBackgroundColor(selected ? 0xFF2196F3 : 0x66000000);
            mark.setText(selected ? "✓" : "");
            return cell;
        }
    }
}
