/*
 * Lets the user compose a class notice: pick one or more classes, enter a title and content, and
 * attach up to nine images. Class picks, image picks and image deletions all come back through
 * onActivityResult, which updates selectedList, classIdlList and mSelectPath. Picked images are
 * first compressed, turned upright and copied to new files. The right title button checks the
 * input and calls Net4Send. Net4Send resolves the class IDs to a student list on one service, then
 * posts the notice with the image parts to another, and closes the screen with a refresh flag on
 * success.
 */
package com.rennomex.hrbeducationyun.activity;

import android.Manifest;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.AddClassNoticeReqModel;
import com.rennomex.hrbeducationyun.db.model.ClassIdGetStudentIdReqModel;
import com.rennomex.hrbeducationyun.db.model.ClassNewRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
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

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * 发布一条班级公告 
 * */
public class SendClassNoticeAct extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that tell the results apart in onActivityResult: REQUEST_IMAGE is the image
     * picker and REQUEST_CLASS is the class chooser.
     */
    private static final int REQUEST_IMAGE = 2;
    private static final int REQUEST_CLASS = 44;
    /**
     * Content type given to every uploaded image part in setUpImageFiles.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    @Bind(R.id.add_send_class_notice)
    ImageView addSendClassNotice;
    @Bind(R.id.classNick_send_class_notice)
    TextView classNickSendClassNotice;
    @Bind(R.id.title_send_class_notice)
    TextView titleSendClassNotice;
    @Bind(R.id.content_send_class_notice)
    TextView contentSendClassNotice;
    @Bind(R.id.imgs_send_class_notice)
    GrapeGridview imgsSendClassNotice;
    /**
     * Classes last returned by the chooser. They are also sent back to it as the preselection, and
     * an empty list blocks sending.
     */
    private List<ClassNewRespModel> selectedList;
    /**
     * Class IDs taken from selectedList in the same order; the student lookup request carries
     * these.
     */
    private List<String> classIdlList = new ArrayList<>();
    /**
     * Image parts keyed by part name. The map is rebuilt on every send, so changes to mSelectPath
     * after a failed attempt are picked up on retry.
     */
    private HashMap<String, RequestBody> map;
    /**
     * Paths of the compressed copies, not the originals. This is the same list object handed to
     * imgAdapter, so it is cleared and refilled in place and followed by notifyDataSetChanged.
     */
    private ArrayList<String> mSelectPath;// 保存图片的路径
    private ImageAdapter imgAdapter;// 发表图片的adapter

    protected static final int REQUEST_SHOW_IMAGE = 11;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_class_notice_act);
        ButterKnife.bind(this);
    }

    /**
     * Creates the lists and the map before initImageGridView, because the adapter is built over
     * mSelectPath. The right title button is relabelled as send, and rightOnClick handles it.
     */
    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        setTitle(R.string.send_notice);
        setbtn_rightTxtRes(R.string.send);
        mSelectPath = new ArrayList<String>();
        selectedList = new ArrayList<>();
        addSendClassNotice.setOnClickListener(this);
        map = new HashMap<>();
        initImageGridView();
        loadingDialog = new LoadingDialog(this, getString(R.string.uploading_data), R.style.loadingDialogStyle);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Checks the input before any network work. At least one class must be chosen, and title and
     * content must each have 2 or more characters after trimming, so "a " fails and "ab" passes.
     * The right button is disabled while the request runs, so a second tap cannot start another
     * send; with no network it is re-enabled and the dialog closed at once.
     */
    @Override
    protected void rightOnClick() {
        if (selectedList == null || selectedList.size() == 0) {
            ToastUtils.show(SendClassNoticeAct.this, "请选择班级");
            return;
        }
        if (contentSendClassNotice.getText().toString().trim().length() < 2 || titleSendClassNotice.getText().toString().trim().length() < 2) {
            ToastUtils.show(SendClassNoticeAct.this, "标题或内容不能少于2个字");
            return;
        }

        loadingDialog.show();
        if (NetworkUtils.isNetwork(getApplication())) {
            rightCanNotClikable();
            Net4Send();
        } else {
            rightCanClikable();
            loadingDialog.dismiss();
            ToastUtils.show(this, getString(R.string.network_fail));
        }
    }


    /**
     * Sends in two chained calls. The image map is built first, on the calling thread, from the
     * paths selected now. The first call posts classIdlList and returns the students of those
     * classes. Only when that result is non-null is the notice built from the trimmed title and
     * content and posted with the map. Both calls run on the io scheduler and deliver on the main
     * thread, so the callbacks can read the text views and update the dialog and button.
     */
    private void Net4Send() {
        if (mSelectPath != null && mSelectPath.size() != 0) {
            map = setUpImageFiles(mSelectPath);
        } else {
            map = new HashMap<>();
        }

        ClassIdGetStudentIdReqModel reqModel = new ClassIdGetStudentIdReqModel();
        reqModel.setClassId(classIdlList);
        YxService.createYxService4Yx().postClassIdGetStudentId(reqModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(classIdGetStudentIdRespModels -> {
                    if (classIdGetStudentIdRespModels != null) {
                        AddClassNoticeReqModel addModel = new AddClassNoticeReqModel();
                        addModel.setContent(contentSendClassNotice.getText().toString().trim());
                        addModel.setTitle(titleSendClassNotice.getText().toString().trim());
                        addModel.setListClass(classIdGetStudentIdRespModels);
                        YxService.createYxService4Yw().postSendClassNotice(addModel, map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(messageRespModel -> {
                                    rightCanClikable();
                                    loadingDialog.dismiss();
                                    ToastUtils.show(this, messageRespModel.getMessage());
                                    // Returns RESULT_OK with a refresh extra on the launching
                                    // intent, so the caller can tell that a notice was added, then
                                    // closes.
                                    setResult(RESULT_OK, getIntent().putExtra("refresh", true));
                                    finish();
                                }, throwable -> {
                                    rightCanClikable();
                                    loadingDialog.dismiss();
                                    ApiExceptionUtils.exceptionHandler(this, throwable);
                                });
                    } else {
                        rightCanClikable();
                    }

                }, throwable -> {
                    rightCanClikable();
                    loadingDialog.dismiss();
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    /**
     * Sets up the image grid with a limit of nine. A click at the position equal to the number of
     * paths, one past the last image (position 3 when three images are shown), opens the picker. A
     * lower position opens the viewer at that index with the full list, and the viewer's result
     * may delete images.
     */
    private void initImageGridView() {
        imgAdapter = new ImageAdapter(SendClassNoticeAct.this, mSelectPath, 9);
        imgsSendClassNotice.setAdapter(imgAdapter);
        imgsSendClassNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 == mSelectPath.size()) {
                    pickImage();
                } else {
                    Intent intent = new Intent(SendClassNoticeAct.this, ShowImageActivity.class);
                    intent.putStringArrayListExtra("imgList", mSelectPath);
                    intent.putExtra("ID", arg2);
                    startActivityForResult(intent, REQUEST_SHOW_IMAGE);
                }

            }
        });
    }

    /**
     * Picker results replace the whole selection with compressed copies, and any path that fails
     * to compress is left out. Viewer results replace the list only when isDel is set. Class
     * results replace selectedList, and classIdlList and the label are rebuilt in the same order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE) {// add image
            if (resultCode == RESULT_OK) {
                // The list is cleared before the null check, so an empty picker result also
                // empties the selection.
                mSelectPath.clear();
                if (data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT) != null &&
                        data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT).size() != 0)
                    mSelectPath.addAll(compressImages(data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT)));
                imgAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == REQUEST_SHOW_IMAGE) {// delete image
            if (resultCode == RESULT_OK) {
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
                    // Names are joined with a full-width comma and no trailing separator: two
                    // classes give "name1，name2", and one class gives just its name.
                    String classes = "";
                    if (selectedList.size() > 0) {
                        classIdlList.clear();
                        for (int i = 0; i < selectedList.size(); i++) {
                            if (i == selectedList.size() - 1) {
                                classes = classes + StringUtils.getClassGradeName(selectedList.get(i).getClassGradeName(), selectedList.get(i).getClassNick());
                            } else {
                                classes = classes + StringUtils.getClassGradeName(selectedList.get(i).getClassGradeName(), selectedList.get(i).getClassNick()) + "，";
                            }

                            classIdlList.add(selectedList.get(i).getClassId());
                        }

                    }
                    // An empty returned list sets an empty label but keeps the old classIdlList;
                    // sending is still blocked, because selectedList is then empty.
                    classNickSendClassNotice.setText(classes);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the class chooser preloaded with the current selection; its result arrives
            // under REQUEST_CLASS.
            case R.id.add_send_class_notice: {
                Intent intent = new Intent(SendClassNoticeAct.this, ChooseClass4SendClassMomentsAct.class);
                intent.putExtra("classList", (Serializable) selectedList);
                startActivityForResult(intent, REQUEST_CLASS);
                break;
            }
            default:
                break;
        }
    }

    // 把要上传的图片放进map
    private HashMap<String, RequestBody> setUpImageFiles(ArrayList<String> imagePath) {
        // Builds one part for each file that exists. Missing files are skipped without shifting
        // the indexes. The key carries a quoted filename after the part name, so path index 0
        // gives 0pp.png and index 2 gives 2pp.png, which keeps the names distinct within one
        // request.
        HashMap<String, RequestBody> map = new HashMap<String, RequestBody>();
        for (int i = 0; i < imagePath.size(); i++) {
            File f = new File(imagePath.get(i));
            if (f.exists()) {
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE_PNG, f);
                map.put("multipartFiles\"; filename=\"" + i + "pp.png\"", requestBody);
            }
        }
        return map;
    }

    /**
     * Opens the multi-image picker with a camera entry, up to nine images, and the current paths
     * preselected. From API 16, if storage read is not granted, it asks for the permission
     * instead, and onRequestPermissionsResult calls back here once it is granted.
     */
    private void pickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        getString(R.string.mis_permission_rationale),
                        REQUEST_STORAGE_READ_ACCESS_PERMISSION);
            } else {
                MultiImageSelector selector = MultiImageSelector.create(this);
                selector.showCamera(true);
                selector.count(9);
                selector.multi();
                selector.origin(mSelectPath);
                selector.start(this, REQUEST_IMAGE);
            }
        } else {
            MultiImageSelector selector = MultiImageSelector.create(this);
            selector.showCamera(true);
            selector.count(9);
            selector.multi();
            selector.origin(mSelectPath);
            selector.start(this, REQUEST_IMAGE);

        }
    }

    /**
     * For each path, makes a thumbnail, rotates it by the EXIF angle (90 turns it a quarter turn),
     * and saves it as a new jpg under FileUtils.SDPATH's image folder, named by the current time.
     * Any exception skips that path, so the result can be shorter than the input, but it keeps the
     * input order.
     */
    private ArrayList<String> compressImages(ArrayList<String> stringArrayListExtra) {
        ArrayList<String> list = new ArrayList<>();
        for (String path : stringArrayListExtra) {
            //创建缩略图
            try {
                Bitmap bm = CompressImageUtils.createImageThumbnail(path);
                //图片旋转
                int angle = PhotoUtils.getExifOrientation(path);

                if (angle != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(angle);
                    bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                }

                File file = FileUtils.createNewFile(FileUtils.SDPATH + "image/hrb" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                String copyPath = file.getPath();
                //保存图片为文件
                PhotoUtils.saveMyBitmap(copyPath, bm);

                list.add(copyPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /* Handling with M permissions related */
    private void requestPermission(final String permission, String rationale,
                                   final int requestCode) {

        // When a rationale is due, a dialog is shown first, and only its positive button sends the
        // request; cancel just closes the dialog. Otherwise the request goes out directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                permission)) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    ActivityCompat.requestPermissions(
                                            SendClassNoticeAct.this,
                                            new String[]{permission},
                                            requestCode);
                                }
                            })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel,
                            null).create().show();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only a granted storage request retries pickImage; a denial does nothing, and other
        // request codes go to the superclass.
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }
}
