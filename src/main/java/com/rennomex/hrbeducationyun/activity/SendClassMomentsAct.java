/*
 * Lets a user write a text post with images and send it to the classes they choose, either as a
 * class moments post or, when the "type" extra is "homework", as a homework assignment. Images
 * come from MultiImageSelector after a storage permission check, are compressed and rotated into
 * new local files, and their paths fill mSelectPath, which also backs the grid adapter. Chosen
 * classes come back from ChooseClass4SendClassMomentsAct and fill selectedList and classIdList.
 * The right button checks the input, then each send path first asks the server for ids per class
 * in classIdList, then posts the content with the images as multipart bodies. On success it
 * returns RESULT_OK with a "refresh" extra and finishes.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.AddClassMomentsReqModel;
import com.rennomex.hrbeducationyun.db.model.ClassIdGetStudentIdReqModel;
import com.rennomex.hrbeducationyun.db.model.ClassIdGetStudentIdRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassNewRespModel;
import com.rennomex.hrbeducationyun.db.model.HomeWorkReqModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.CompressImageUtils;
import com.rennomex.hrbeducationyun.utils.FileUtils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.PhotoUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.rennomex.hrbeducationyun.widget.multiimageselector.ImageAdapter;
import com.rennomex.hrbeducationyun.widget.multiimageselector.ShowImageActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发布班级圈
 */

public class SendClassMomentsAct extends BaseActivity implements View.OnClickListener {
    /**
     * These five view fields are filled by ButterKnife.bind in initView, so they are null before
     * that call.
     */
    @Bind(R.id.content_send_class_moments)
    EditText contentSendClassMoments;
    @Bind(R.id.imgs_send_class_moments)
    GrapeGridview imgsSendClassMoments;
    @Bind(R.id.classNick_send_class_moments)
    TextView classNickSendClassMoments;
    @Bind(R.id.add_class_send_class_moments)
    LinearLayout addClassSendClassMoments;
    @Bind(R.id.tv_zuiduo)
    TextView tv_zuiduo;
    /**
     * The request codes REQUEST_IMAGE, REQUEST_SHOW_IMAGE and REQUEST_CLASS tell onActivityResult
     * which screen returned.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * onRequestPermissionsResult matches this code and calls pickImage again once the permission
     * is granted.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * The adapter holds this same list instance, so the code clears and refills it in place and
     * then calls notifyDataSetChanged; if it were assigned a new list, the grid would stop
     * matching it.
     */
    private ArrayList<String> mSelectPath;
    private ImageAdapter imgAdapter;
    /**
     * The whole list is replaced by the chooser's result, and while it is empty, rightOnClick
     * refuses to send.
     */
    private List<ClassNewRespModel> selectedList;
    private static final int REQUEST_CLASS = 33;
    /**
     * Every uploaded image part is labelled with this media type.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    protected static final int REQUEST_SHOW_IMAGE = 11;
    private LoadingDialog loadingDialog;
    /**
     * The send methods rebuild this map on each attempt; it is empty when no images are selected.
     */
    private HashMap<String, RequestBody> map;
    private YxApi yxApi;
    /**
     * Holds the class ids of selectedList in the same order and is sent to the id lookup request.
     */
    private List<String> classIdList;
    /**
     * Exactly "homework" selects the homework path and a 9 image limit; a null, empty or other
     * value gives class moments and 15.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_class_moments);
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        // These collections must exist before initImageGridView, because the adapter receives the
        // mSelectPath reference.
        mSelectPath = new ArrayList<String>();
        selectedList = new ArrayList<ClassNewRespModel>();
        classIdList = new ArrayList<>();
        map = new HashMap<>();
        setTitle(getIntent().getStringExtra("titlename"));
        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.uploading_data), R.style.loadingDialogStyle);
        loadingDialog.setCanceledOnTouchOutside(false);
        yxApi = YxService.createYxService4Yw();
        addClassSendClassMoments.setOnClickListener(this);
        setbtn_rightTxtRes(getString(R.string.send));

        type = getIntent().getStringExtra("type");

        // For example, a null type or "moments" takes this branch with a limit of 15, and
        // "homework" takes the else branch with 9.
        if (StringUtils.isEmpty(type) || !StringUtils.isEquals(type, "homework")) {
            tv_zuiduo.setText("点击上传图片（最多15张）");
            initImageGridView(15); // 最多不超过15张
        } else {
            tv_zuiduo.setText("点击上传图片（最多9张）");
            initImageGridView(9); // 最多不超过9张
        }

    }

    /**
     * Position mSelectPath.size() counts as the add cell. With 3 images, tapping position 3 opens
     * the picker, and positions 0 to 2 open the preview at that index.
     */
    private void initImageGridView(int maxCount) {
        imgAdapter = new ImageAdapter(this, mSelectPath, maxCount);
        imgsSendClassMoments.setAdapter(imgAdapter);
        imgsSendClassMoments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                if (position == mSelectPath.size()) {
                    pickImage();
                } else {
                    // The preview gets the path list and the tapped index, and its result comes
                    // back under REQUEST_SHOW_IMAGE.
                    Intent intent = new Intent(SendClassMomentsAct.this, ShowImageActivity.class);
                    intent.putStringArrayListExtra("imgList", mSelectPath);
                    intent.putExtra("ID", position);
                    startActivityForResult(intent, REQUEST_SHOW_IMAGE);
                }
            }
        });
    }

    /**
     * Checks run in order: classes first, then content length after trim. So "  a " (one
     * character) is rejected and "ab" passes.
     */
    @Override
    protected void rightOnClick() {
        if ((selectedList == null) || (selectedList.size() == 0)) {
            ToastUtils.show(this, "请选择班级");
        } else if (contentSendClassMoments.getText().toString().trim().length() < 2) {
            ToastUtils.show(this, "内容不能少于2个字");
        } else {
            // The dialog is shown before the network check, so the offline branch must dismiss it
            // again.
            loadingDialog.show();
            if (NetworkUtils.isNetwork(getApplication())) {
                // The send button stays disabled until a failure handler re-enables it, which
                // blocks a second send while requests are in flight.
                rightCanNotClikable();
                if (!StringUtils.isEmpty(type) && StringUtils.isEquals(type, "homework")) {
                    NetSendHomework();
                } else {
                    Net4AddClassMoments();
                }
            } else {
                rightCanClikable();
                loadingDialog.dismiss();
                ToastUtils.show(this, getString(R.string.network_fail));
            }
        }
    }

    // 布置作业
    private void NetSendHomework() {
        MobclickAgent.onEvent(this, "new_homeWork_send");
        // map is replaced instead of reused, so images from an earlier failed attempt are not
        // resent unless they are still selected.
        if (mSelectPath != null && mSelectPath.size() != 0) {
            map = setUpImageFiles(mSelectPath);
        } else {
            map = new HashMap<>();
        }

        ClassIdGetStudentIdReqModel reqModel = new ClassIdGetStudentIdReqModel();
        reqModel.setClassId(classIdList);
        YxService.createYxService4Yx()
                .postClassIdGetStudentId(reqModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(classIdGetStudentIdRespModels -> {
                    // When the lookup returns null, no second request is made.
                    if (classIdGetStudentIdRespModels != null) {
                        HomeWorkReqModel addModel = new HomeWorkReqModel();
                        addModel.setContent(contentSendClassMoments.getText().toString().trim());
                        addModel.setClassList(classIdGetStudentIdRespModels);
                        YxService.createYxService4Yw()
                                .postSendHomeWorkV02(addModel, map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(messageRespModel -> {
                                    loadingDialog.dismiss();
                                    ToastUtils.show(this, messageRespModel.getMessage());
                                    // The "refresh" flag is put on this activity's own launching
                                    // intent, which is returned as the result.
                                    setResult(RESULT_OK, getIntent().putExtra("refresh", true));
                                    finish();
                                }, _throwable -> {
                                    rightCanClikable();
                                    loadingDialog.dismiss();
                                    ApiExceptionUtils.exceptionHandler(this, _throwable);
                                });
                    }
                }, _throwable -> {
                    rightCanClikable();
                    loadingDialog.dismiss();
                    ApiExceptionUtils.exceptionHandler(this, _throwable);
                });
    }

    // 发班级圈
    private void Net4AddClassMoments() {
        if (mSelectPath != null && mSelectPath.size() != 0) {
            map = setUpImageFiles(mSelectPath);
        } else {
            map = new HashMap<>();
        }

        ClassIdGetStudentIdReqModel reqModel = new ClassIdGetStudentIdReqModel();
        reqModel.setClassId(classIdList);
        YxService.createYxService4Yx()
                .postClassIdGetStudentId(reqModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(classIdGetStudentIdRespModels -> {
                    List<ClassIdGetStudentIdRespModel> l = new ArrayList<>();
                    l.addAll(classIdGetStudentIdRespModels);
                    AddClassMomentsReqModel classList = new AddClassMomentsReqModel();
                    List<AddClassMomentsReqModel.ClassBean> saveList = new ArrayList<>();
                    for (ClassNewRespModel classNewRespModel : selectedList) {
                        saveList.add(new AddClassMomentsReqModel.ClassBean(classNewRespModel.getClassId(), classNewRespModel.getClassNick(), classNewRespModel.getClassGrade(),classNewRespModel.getClassGradeName()));
                    }
                    classList.setClassList(saveList);
                    classList.setContent(contentSendClassMoments.getText().toString().trim());

                    List<String> ll = new ArrayList<>();
                    // Every response element supplies teacher and guardian ids.
                    for (ClassIdGetStudentIdRespModel respModel : classIdGetStudentIdRespModels) {
                        List<String> teacherIds = respModel.getTeacherIds();
                        for (int i = 0; i < teacherIds.size(); i++) {
                            ll.add(teacherIds.get(i).toString());
                        }
                        List<String> guardianIds = respModel.getGuardianIds();
                        for (int j = 0; j < guardianIds.size(); j++) {
                            ll.add(guardianIds.get(j).toString());
                        }
                    }
                    classList.setTagss(ll);
                    // The upload runs on the io scheduler and its callbacks run on the main
                    // thread, so the views and the dialog can be touched inside them.
                    yxApi.postClassMoments(classList, map).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(messageRespModel -> {
                                rightCanClikable();
                                loadingDialog.dismiss();
                                // FileUtils.deleteDir is called only on this success path; the
                                // homework path does not call it.
                                FileUtils.deleteDir();
                                ToastUtils.show(this, messageRespModel.getMessage());
                                setResult(RESULT_OK, getIntent().putExtra("refresh", true));
                                finish();
                            }
                            , _throwable -> {
                                rightCanClikable();
                                loadingDialog.dismiss();
                                ApiExceptionUtils.exceptionHandler(this, _throwable);
                            });
                }, _throwable -> {
                    rightCanClikable();
                    loadingDialog.dismiss();
                    ApiExceptionUtils.exceptionHandler(this, _throwable);
                });
    }


    /**
     * Builds multipart parts whose key puts the file name into the part header. Index 2 gives the
     * key multipartFiles"; filename="2pp.png. A missing file is skipped but still uses up its
     * index, so paths [a, missing, c] give 0pp.png and 2pp.png.
     */
    private HashMap<String, RequestBody> setUpImageFiles(ArrayList<String> imagePath) {
        HashMap<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < imagePath.size(); i++) {
            File f = new File(imagePath.get(i));
            if (f.exists()) {
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE_PNG, f);
                map.put("multipartFiles" + "\"; filename=\"" + i + "pp.png\"", requestBody);
            }
        }
        return map;
    }


    /**
     * On SDK 16 and above, without read permission it asks for it and returns; the picker then
     * opens only through onRequestPermissionsResult after a grant.
     */
    private void pickImage() {
        if (Build.VERSION.SDK_INT >= 16) {
            int readExternalPermission = ActivityCompat.checkSelfPermission(this,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readExternalPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale),
                        REQUEST_STORAGE_READ_ACCESS_PERMISSION);
                return;
            }
        }

        MultiImageSelector selector = MultiImageSelector.create(this);
        selector.showCamera(true);

        // The same type rule as in initView sets the picker limit to 15 or 9.
        if (StringUtils.isEmpty(type) || !StringUtils.isEquals(type, "homework")) {
            tv_zuiduo.setText("点击上传图片（最多15张）");
            selector.count(15);
        } else {
            tv_zuiduo.setText("点击上传图片（最多9张）");
            selector.count(9);
        }
        selector.multi();
        // The current mSelectPath entries are passed as the preselected set for the picker.
        selector.origin(mSelectPath);
        selector.start(this, REQUEST_IMAGE);
    }

    /**
     * Shows an explanation dialog first when the system says a rationale is due; its OK button
     * then makes the request, and Cancel does nothing.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this).setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(SendClassMomentsAct.this, new String[]{permission}, requestCode);
                        }
                    }).setNegativeButton(R.string.mis_permission_dialog_cancel, null).create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // Only the first result is checked because exactly one permission was requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // A picker result replaces the whole selection with new compressed copies, and an
                // empty or missing result leaves the grid empty.
                mSelectPath.clear();
                if (data.getStringArrayListExtra("select_result") != null && data.getStringArrayListExtra("select_result").size() != 0) {
                    mSelectPath.addAll(compressImages(data.getStringArrayListExtra("select_result")));
                }
                imgAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_SHOW_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The preview's list replaces the selection only when it reports isDel; otherwise
                // the current paths stay.
                if (data.getBooleanExtra("isDel", false)) {
                    mSelectPath.clear();
                    mSelectPath.addAll(data.getStringArrayListExtra("imgList"));
                    imgAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == REQUEST_CLASS) {
            if (resultCode == RESULT_OK) {
                if (data.getSerializableExtra("classList") != null) {
                    selectedList = (List<ClassNewRespModel>) data.getSerializableExtra("classList");
                    // At most two names go into the label. For A, B and C the label is "A，B...";
                    // for A and B it is "A，B"; for A alone it is "A".
                    int size = selectedList.size() <= 2 ? selectedList.size() : 2;
                    String classes = "";
                    for (int i = 0; i < size; i++) {
                        if (i == size - 1) {
                            classes = classes + StringUtils.getClassGradeName(selectedList.get(i).getClassGradeName(),selectedList.get(i).getClassNick()) + (size == selectedList.size() ? "" : "...");
                        } else {
                            classes = classes + StringUtils.getClassGradeName(selectedList.get(i).getClassGradeName(),selectedList.get(i).getClassNick()) + "，";
                        }
                    }
                    // classIdList is rebuilt from the new selection so that it stays in step with
                    // selectedList.
                    classIdList.clear();
                    for (int k = 0; k < selectedList.size(); k++) {
                        classIdList.add(selectedList.get(k).getClassId());
                    }
                    classNickSendClassMoments.setText(classes);
                }
            }
        }
    }


    /**
     * 压缩图片，保存到本地文件夹并返回新路径
     */
    private ArrayList<String> compressImages(ArrayList<String> paths) {
        // For each path, this makes a thumbnail, rotates it by the EXIF angle and writes it to a
        // new jpg named by the current milliseconds. A path that throws is only logged, so the
        // returned list can be shorter than the input.
        ArrayList<String> list = new ArrayList<String>();
        for (String path : paths) {
            // 获取图片的缩略图
            try {
                Bitmap bm = CompressImageUtils.createImageThumbnail(path);
                int angle = PhotoUtils.getExifOrientation(path);
                // 如果有需要，旋转
                if (angle != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(angle);
                    // Drawing through the rotation matrix makes a new bitmap. With an angle of 90,
                    // a 400 by 300 image becomes 300 by 400.
                    bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                }
                // 创建一个文件
                File file = FileUtils.createNewFile(FileUtils.SDPATH + "image/yx" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                String copyPath = file.getPath();
                PhotoUtils.saveMyBitmap(copyPath, bm);
                list.add(copyPath);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_class_send_class_moments:
                // The current selection is passed so the chooser can start from it, and the title
                // follows the same homework rule as the rest of the screen.
                Intent intent = new Intent(this, ChooseClass4SendClassMomentsAct.class);
                intent.putExtra("classList", (Serializable) selectedList);
                if (StringUtils.isEmpty(type) || !StringUtils.isEquals(type, "homework")) {
                    intent.putExtra("titlename", "班级圈");
                } else {
                    intent.putExtra("titlename", "布置作业");
                }
                startActivityForResult(intent, REQUEST_CLASS);
                break;

            default:
                break;
        }
    }

}
