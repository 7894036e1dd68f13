/*
 * Collects the inputs for a notification-type assignment: a title cut at 20 characters, a
 * description cut at 500, up to nine images and an online-answer flag. After each change it pushes
 * the whole set to the host through callBack.callBackByWork. Picked images pass through
 * compressImages, which rotates and re-saves them as copies, into mSelectPath. setUpImageFiles
 * then turns each existing file into a multipart RequestBody in map. The flag is chosen in a
 * separate activity started with request code 1002 and mapped onto ifNeedSubmit in
 * onActivityResult. setCallBackTZ should run before the view takes edits, because most paths call
 * callBack directly.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.AssignmentTypeAct;
import com.rennomex.hrbeducationyun.activity.AssignmentsAct;
import com.rennomex.hrbeducationyun.base.BaseFragment2;
import com.rennomex.hrbeducationyun.utils.CompressImageUtils;
import com.rennomex.hrbeducationyun.utils.FileUtils;
import com.rennomex.hrbeducationyun.utils.PhotoUtil;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.multiimageselector.ImageAdapter;
import com.rennomex.hrbeducationyun.widget.multiimageselector.ShowImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 作业 通知
 */

public class AssignmentTongZhiFragment extends BaseFragment2 {

    @Bind(R.id.et_tz_title)
    EditText etTzTitle;
    @Bind(R.id.tv_tz_submission)
    TextView tvTzSubmission;
    @Bind(R.id.ll_tz_submission)
    LinearLayout llTzSubmission;
    @Bind(R.id.grid_add_image)
    GrapeGridview gridAddImage;
    @Bind(R.id.et_tz_description)
    EditText etTzDescription;
    @Bind(R.id.fx_content_num)
    TextView fxContentNum;
    @Bind(R.id.ll_tz_select_sub)
    LinearLayout llTzSelectSub;
    @Bind(R.id.tv_tz_sub_content)
    TextView tvTzSubContent;
    @Bind(R.id.scroll_root)
    ScrollView scrollRoot;
    @Bind(R.id.tv_title_info)
    TextView tvTitleInfo;

    /**
     * Set to the hosting activity in onAttach. It is used for preferences, intents and the
     * adapter, and it is cast to Activity for the transition animation.
     */
    private Context mContext;
    /**
     * Receives the full state after every change. The first argument is 0 except when a 1001
     * result forwards its type.
     */
    private AssignmentsAct.ContactInterface callBack;

    /**
     * REQUEST_IMAGE is the picker's request code and REQUEST_SHOW_IMAGE is the preview's;
     * onActivityResult tells the two results apart by these codes.
     */
    private static final int REQUEST_IMAGE = 2;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_SHOW_IMAGE = 11;
    /**
     * Paths of the compressed copies shown in the grid. The list is cleared and refilled in place
     * rather than reassigned.
     */
    private ArrayList<String> mSelectPath;
    private ImageAdapter imgAdapter;
    private static final MediaType MEDIA_TYPE_PNG = MediaType
            .parse("image/png");
    /**
     * Multipart parts keyed by a name that carries the filename. After each picker or deletion
     * result it is replaced by a new map built from mSelectPath.
     */
    private LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
    /**
     * Starts at 2 in onViewCreated, and each 1002 result resets it from submissionsType.
     */
    private int ifNeedSubmit;//是否需要在线作答(1:需要；2：不需要)
    private String stageName;
    private String subjectName;
    /**
     * Last type returned by the submission chooser, sent back to it as the preselected type. A
     * value of 1 maps to ifNeedSubmit 2 and any other value to 1; for example, a result of 2 gives
     * ifNeedSubmit 1.
     */
    private int submissionsType = 1;

    public void setCallBackTZ(AssignmentsAct.ContactInterface callBack) {
        this.callBack = callBack;
    }

    /**
     * Re-reads stage and subject whenever visibility changes, since they may have changed while
     * hidden. The null check skips the labels after unbinding, and if either name is empty the old
     * text stays.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        stageName = Spf4RefreshUtils.getSelectStageName(mContext);
        subjectName = Spf4RefreshUtils.getSelectSubjectName(mContext);
        if (tvTzSubContent != null) {
            //可能初始化没有成功，记录下来
            if (!StringUtils.isEmpty(stageName) && !StringUtils.isEmpty(subjectName)) {
                tvTzSubContent.setText(stageName + " - " + subjectName);
                tvTitleInfo.setText(stageName + " - " + subjectName + " - 通知类作业");
            }
        }
    }

    /**
     * Inflates the layout and binds the annotated fields to it before returning it.
     */
    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignment_tongzhi, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses getActivity rather than the passed context, so the cast to Activity in
        // onViewClicked works.
        mContext = getActivity();
    }

    /**
     * Sets the defaults shown in the view and wires the grid, the two text watchers and the
     * title's clear-on-touch behaviour.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //学段
        stageName = Spf4RefreshUtils.getSelectStageName(mContext);
        //学科
        subjectName = Spf4RefreshUtils.getSelectSubjectName(mContext);
        //可能初始化没有成功，记录下来
        if (!StringUtils.isEmpty(stageName) && !StringUtils.isEmpty(subjectName)) {
            tvTzSubContent.setText(stageName + " - " + subjectName);
            tvTitleInfo.setText(stageName + " - " + subjectName + " - 通知类作业");
        }
        //默认选择的是“非在线作答”
        ifNeedSubmit = 2;
        tvTzSubmission.setText("仅为通知，无需在线作答");
        mSelectPath = new ArrayList<>();
        // Passes the same 9 that pickImage gives the selector as its count.
        imgAdapter = new ImageAdapter(mContext, mSelectPath, 9);
        gridAddImage.setAdapter(imgAdapter);
        gridAddImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position mSelectPath.size() is treated as the add cell. With 3 images, tapping
                // position 3 opens the picker, while positions 0 to 2 open the preview at that
                // index.
                if (position == mSelectPath.size()) {
                    pickImage();
                } else {
                    Intent intent = new Intent(mContext, ShowImageActivity.class);
                    intent.putStringArrayListExtra("imgList", mSelectPath);
                    intent.putExtra("ID", position);
                    startActivityForResult(intent, REQUEST_SHOW_IMAGE);
                }

            }
        });
        etTzDescription.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = etTzDescription.getSelectionStart();
                selectionEnd = etTzDescription.getSelectionEnd();
                // When an edit pushes the length past 500, the character just before the cursor is
                // removed. setText fires this watcher again, so the check repeats on the shortened
                // text.
                if (temp.length() > 500) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    etTzDescription.setText(s);
                    etTzDescription.setSelection(tempSelection);
                }
                // Shows the current length over the limit, for example 37/500 after 37 characters.
                fxContentNum.setText(etTzDescription.getText().toString()
                        .length() + "/500");
                // Reports the state on every edit and passes an empty list as the last argument.
                callBack.callBackByWork(0, map, ifNeedSubmit, etTzTitle.getText().toString(), etTzDescription.getText().toString(), new ArrayList<>());

            }
        });
        etTzTitle.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = etTzTitle.getSelectionStart();
                selectionEnd = etTzTitle.getSelectionEnd();
                // Same trimming as the description watcher, with a 20-character limit for the
                // title.
                if (temp.length() > 20) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    etTzTitle.setText(s);
                    etTzTitle.setSelection(tempSelection);
                }
                // An exception from the callback is swallowed here, so a title edit still
                // completes.
                try {
                    callBack.callBackByWork(0, map, ifNeedSubmit, etTzTitle.getText().toString(), etTzDescription.getText().toString(), new ArrayList<>());
                } catch (Exception e) {

                }

            }
        });
        // Index 2 of getCompoundDrawables is the right-hand drawable. Lifting a finger inside its
        // width, measured from the right padding edge, clears the title: with width 600, padding
        // 20 and a 40-pixel icon, any x above 540 clears it.
        etTzTitle.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                Drawable drawable = etTzTitle.getCompoundDrawables()[2];
                if (drawable == null) return false;
                if (event.getAction() != MotionEvent.ACTION_UP) return false;
                if (event.getX() > etTzTitle.getWidth()
                        - etTzTitle.getPaddingRight()
                        - drawable.getIntrinsicWidth()) etTzTitle.setText("");

                // Returning false lets the EditText handle the touch as usual, for example to
                // place the cursor.
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result code must both be 1001. The extra becomes the callback's first
        // argument, or 0 when it is absent.
        if (requestCode == 1001 && resultCode == 1001 && data != null) {
            callBack.callBackByWork(data.getIntExtra("assigmentType", 0), map, ifNeedSubmit, etTzTitle.getText().toString(), etTzDescription.getText().toString(), new ArrayList<>());
        }
        // Both codes must be 1002. The returned type is kept in submissionsType so the next click
        // preselects it.
        if (requestCode == 1002 && resultCode == 1002 && data != null) {
            submissionsType = data.getIntExtra("assigmentType", 0);
            // 判断是否需要学生在线作答
            if (submissionsType == 1) {// 选择的是"不需要学生提交"
                ifNeedSubmit = 2;
                tvTzSubmission.setText("仅为通知，无需在线作答");
            } else {
                ifNeedSubmit = 1;
                tvTzSubmission.setText("在线作答作业");
            }
            callBack.callBackByWork(0, map, ifNeedSubmit, etTzTitle.getText().toString(), etTzDescription.getText().toString(), new ArrayList<>());
        }
        // Replaces the selection with compressed copies of what the picker returned. An absent or
        // empty list leaves mSelectPath empty.
        if (requestCode == REQUEST_IMAGE) {// 接图片
            if (resultCode == Activity.RESULT_OK) {
                mSelectPath.clear();
                if (data.getStringArrayListExtra("select_result")!=null&&data.getStringArrayListExtra("select_result").size() != 0) {
                    mSelectPath.addAll(compressImages(data.getStringArrayListExtra("select_result")));
                }

                imgAdapter.notifyDataSetChanged();
                if (mSelectPath != null) {
                    // The map is rebuilt from the current paths; with an empty selection it
                    // becomes empty.
                    map = setUpImageFiles(mSelectPath);
                }

                callBack.callBackByWork(0, map, ifNeedSubmit, etTzTitle.getText().toString(), etTzDescription.getText().toString(), new ArrayList<>());
            }
        }
        // Acts only when the preview reports a deletion. The returned imgList then becomes the
        // whole selection.
        if (requestCode == REQUEST_SHOW_IMAGE && resultCode == Activity.RESULT_OK) {
            boolean isDel = data.getBooleanExtra("isDel", false);
            if (!isDel) return;
            mSelectPath.clear();
            mSelectPath.addAll(data.getStringArrayListExtra("imgList"));
            imgAdapter.notifyDataSetChanged();
            if (mSelectPath != null) {
                map = setUpImageFiles(mSelectPath);
            }

            callBack.callBackByWork(0, map, ifNeedSubmit, etTzTitle.getText().toString(), etTzDescription.getText().toString(), new ArrayList<>());
        }

    }//onActivityResult

    /**
     * Builds a fresh map, so parts for images no longer selected drop out.
     */
    private LinkedHashMap<String, RequestBody> setUpImageFiles(ArrayList<String> imagePath) {
        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
        for (int i = 0; i < imagePath.size(); i++) {
            File f = new File(imagePath.get(i));
            if (f.exists()) {
                RequestBody requestBody = RequestBody.create(
                        MEDIA_TYPE_PNG, f);
                // The key closes the name quote and adds a filename parameter, so used as a part
                // name the header reads name="multipartFiles"; filename="0pp.png". The index comes
                // from the path's position, so a missing file leaves a gap: files at positions 0
                // and 2 give 0pp.png and 2pp.png.
                map.put("multipartFiles\"; filename=\""
                        + i
                        + "pp.png\"", requestBody);
            }
        }
        return map;
    }

    private long lastClickTime1;
    private long lastClickTime2;

    /**
     * Opens the submission-type chooser with the current type preselected, and the choice returns
     * as request 1002.
     */
    @OnClick({R.id.ll_tz_submission, R.id.tv_tz_submission})
    public void onViewClicked(View view) {
        Intent intents;
        switch (view.getId()) {
            case R.id.ll_tz_submission:
            case R.id.tv_tz_submission:
                long currentTime2 = Calendar.getInstance().getTimeInMillis();
                // For example, clicks at 5000 ms and 5800 ms are 800 ms apart, so the second is
                // ignored; a third at 6100 ms is accepted.
                if (currentTime2 - lastClickTime2 > 1000) { // 屏蔽在1秒内的快速点击
                    lastClickTime2 = currentTime2;
                    //弹出是否需要学生提交对话框
                    intents = new Intent(getContext(), AssignmentTypeAct.class);
                    intents.putExtra("SelectionSubmissions", true);
                    intents.putExtra("type", submissionsType);
                    startActivityForResult(intents, 1002);
                    ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);


                }
                break;

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Calls pickImage again once the permission is granted. A denial does nothing, and other
        // request codes go to the base class.
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * READ_EXTERNAL_STORAGE was introduced in API 16, which is why the check is limited to that
     * level and above.
     */
    private void pickImage() {
        if (Build.VERSION.SDK_INT >= 16 && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {


            MultiImageSelector selector = MultiImageSelector.create(mContext);
            selector.showCamera(true);
            selector.count(9);
            selector.multi();
            // origin passes the current paths so they open preselected. The picker's result
            // replaces the selection rather than adding to it.
            selector.origin(mSelectPath);
            selector.start(this, REQUEST_IMAGE);

        }
    }

    /**
     * Shows the rationale dialog first only when the system asks for one; otherwise it requests
     * the permission directly. Cancelling the dialog sends no request.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
                        }
                    }).setNegativeButton(R.string.mis_permission_dialog_cancel, null).create().show();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
        }
    }

    /**
     * For each path, loads a thumbnail, rotates it by the EXIF angle when that is non-zero (for
     * example 90), and saves it under a new timestamp-named file. The returned copies keep the
     * input order, but a path that throws is logged and left out, so the list can be shorter than
     * the input.
     */
    private ArrayList<String> compressImages(ArrayList<String> stringArrayListExtra) {
        Bitmap bm = null;
        ArrayList<String> list = new ArrayList<>();
        for (String path : stringArrayListExtra) {
            try {
                bm = CompressImageUtils.createImageThumbnail(path);
                int angle = PhotoUtil.getExifOrientation(path);
                if (angle != 0) {
                    // 下面的方法主要作用是把图片转一个角度，也可以放大缩小等
                    Matrix m = new Matrix();
                    m.postRotate(angle);
                    bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
                }

                File file = FileUtils.createNewFile(FileUtils.SDPATH + "image/yx" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                String copyPath = file.getPath();
                PhotoUtil.saveMyBitmap(copyPath, bm);
                list.add(copyPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }



    /**
     * Binds the fields again to the root view that the base class returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Unbinding nulls the view fields, which is why onHiddenChanged checks tvTzSubContent for
     * null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
