/*
 * Screen for writing a text entry with up to six images and sending it as an add request or, when
 * a miaozhaoId extra is present, as an update of that entry. initView reads the intent extras and
 * wires the image grid. Tapping the cell after the last image starts the permission check and the
 * image picker; tapping an image opens ShowImageActivity. onActivityResult replaces the shared
 * mSelectPath list with rotated, compressed copies, or with the list the viewer returns after a
 * deletion. The right button checks the text length, then Net4MiaoZhao turns mSelectPath into
 * multipart parts, sends them on an IO thread and, on success, finishes with RESULT_OK.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.AddMiaoZhaoReqModel;
import com.rennomex.hrbeducationyun.db.model.MiaoZhaoDetailsRespModel;
import com.rennomex.hrbeducationyun.db.model.UpdateMiaoZhaoReqModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.apiv3.ResultMessageApiV3Entity;
import com.rennomex.hrbeducationyun.net.apiv3.YxServiceApiV3;
import com.rennomex.hrbeducationyun.utils.CompressImageUtils;
import com.rennomex.hrbeducationyun.utils.FileUtils;
import com.rennomex.hrbeducationyun.utils.KeyboardUtils;
import com.rennomex.hrbeducationyun.utils.PhotoUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.rennomex.hrbeducationyun.widget.multiimageselector.ImageAdapter;
import com.rennomex.hrbeducationyun.widget.multiimageselector.ShowImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddMiaoZhaoAct extends BaseActivity {


    /**
     * These fields are package-private because AddMiaoZhaoAct$$ViewBinder assigns them directly.
     */
    @Bind(R.id.et_add_miao_zhao)
    EditText etAddMiaoZhao;
    @Bind(R.id.imgs_add_miao_zhao)
    GrapeGridview imgsAddMiaoZhao;
    @Bind(R.id.activity_add_miao_zhao)
    LinearLayout activityAddMiaoZhao;

    /**
     * 图片选择
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    private ImageAdapter imgAdapter;
    /**
     * Holds paths of the compressed copies, not the picked originals. It is handed to the adapter
     * once in initView and afterwards only changed in place with clear and addAll, each time
     * followed by notifyDataSetChanged.
     */
    private ArrayList<String> mSelectPath;
    private static final int REQUEST_IMAGE = 2;
    protected static final int REQUEST_SHOW_IMAGE = 11;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private LoadingDialog loadingDialog;
    /**
     * Image parts for the current send; Net4MiaoZhao rebuilds it on every send.
     */
    private HashMap<String, RequestBody> map;
    /**
     * An empty value selects the add request and the add title; any other value selects the update
     * request for that id.
     */
    private String miaozhaoId = "";
    private YxApi yxApi;
    private String knowId;
    private MiaoZhaoDetailsRespModel miaoZhaoDetailsRespModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_miao_zhao);
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run after setContentView in onCreate, because the ids are looked up in that layout.
        ButterKnife.bind(this);
        setbtn_rightTxtRes(getString(R.string.send));
        mSelectPath = new ArrayList<>();
        loadingDialog = new LoadingDialog(this, getString(R.string.uploading_data), R.style.loadingDialogStyle);
        map = new HashMap<>();
        yxApi = YxServiceApiV3.createYxService();
        // knowId is used only by the add request; the update request sends miaozhaoId instead.
        knowId = getIntent().getStringExtra("knowId");
        miaozhaoId = getIntent().getStringExtra("miaozhaoId");
        if (StringUtils.isEmpty(miaozhaoId)){
            setTitle("添加妙招");
        } else {
            setTitle("编辑妙招");
        }
        // The limit of 6 matches the count given to the selector in pickImage.
        imgAdapter = new ImageAdapter(this, mSelectPath, 6);
        imgsAddMiaoZhao.setAdapter(imgAdapter);
        imgsAddMiaoZhao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The cell at index size comes right after the last image. With two images,
                // positions 0 and 1 open the viewer at that index and position 2 opens the picker.
                if (position == mSelectPath.size()) {
                    pickImage();
                } else {

                    Intent intent = new Intent(AddMiaoZhaoAct.this, ShowImageActivity.class);
                    intent.putStringArrayListExtra("imgList", mSelectPath);
                    intent.putExtra("ID", position);
                    startActivityForResult(intent, REQUEST_SHOW_IMAGE);
                }
            }
        });

    }

    @Override
    protected void rightOnClick() {
        // The length is measured after trimming, so "  abcd  " counts as 4 characters, shows the
        // toast and sends nothing. The loading dialog is shown only when a request actually
        // starts.
        if (etAddMiaoZhao.getText().toString().trim().length() >= 5){
            loadingDialog.show();
            Net4MiaoZhao();
        } else {
            ToastUtils.show(this,"妙招不能少于5个字");
        }

    }

    private void Net4MiaoZhao() {

        // With no images, map is replaced by an empty map, so no parts from an earlier send
        // remain.
        if (mSelectPath != null && mSelectPath.size() != 0) {
            map = setUpImageFiles(mSelectPath);
        } else {
            map = new HashMap<>();
        }
        // Both branches send the same trimmed text and the region values stored in
        // Spf4RefreshUtils; they differ only in the model type and in knowId versus miaozhaoId.
        Observable<ResultMessageApiV3Entity<String>> observable = null;
        if (StringUtils.isEmpty(miaozhaoId)) {  //添加

            AddMiaoZhaoReqModel addMiaoZhaoReqModel = new AddMiaoZhaoReqModel();
            addMiaoZhaoReqModel.setContent(etAddMiaoZhao.getText().toString().trim());
            addMiaoZhaoReqModel.setProvince(Spf4RefreshUtils.getProvince(this));
            addMiaoZhaoReqModel.setCity(Spf4RefreshUtils.getCity(this));
            addMiaoZhaoReqModel.setKnowledgeId(knowId);
            addMiaoZhaoReqModel.setDistrict(Spf4RefreshUtils.getDistrict(this));

            observable = yxApi.postAddMiaoZhao(addMiaoZhaoReqModel, map);
        } else { //修改旧的妙招
            UpdateMiaoZhaoReqModel updateMiaoZhaoReqModel = new UpdateMiaoZhaoReqModel();
            updateMiaoZhaoReqModel.setContent(etAddMiaoZhao.getText().toString().trim());
            updateMiaoZhaoReqModel.setProvince(Spf4RefreshUtils.getProvince(AddMiaoZhaoAct.this));
            updateMiaoZhaoReqModel.setCity(Spf4RefreshUtils.getCity(AddMiaoZhaoAct.this));
            updateMiaoZhaoReqModel.setMiaozhaoId(miaozhaoId);
            updateMiaoZhaoReqModel.setDistrict(Spf4RefreshUtils.getDistrict(this));
            observable = yxApi.updateMiaoZhao(updateMiaoZhaoReqModel, map);
        }
        // The request runs on the IO scheduler and only the message string is passed on. Both
        // callbacks run on the main thread because they touch the dialog, the keyboard and the
        // activity.
        observable.subscribeOn(Schedulers.io())
                .map(ResultMessageApiV3Entity::getMsg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    FileUtils.deleteDir();
                    loadingDialog.dismiss();
                    KeyboardUtils.hideKeyboard(this, etAddMiaoZhao);
                    ToastUtils.show(this, s);
                    // -1 is RESULT_OK, which tells the starting activity that the send succeeded.
                    setResult(-1);
                    finish();
                }, throwable -> {
                    // On failure the screen stays open with its text and images, so the user can
                    // press send again.
                    loadingDialog.dismiss();
                    ApiExceptionUtils.exceptionHandler(AddMiaoZhaoAct.this, throwable);
                });
    }

    private HashMap<String, RequestBody> setUpImageFiles(ArrayList<String> imagePath) {
        HashMap<String, RequestBody> map = new HashMap<>();
        File f;
        // The index i counts skipped missing files too. If the file at index 1 is gone, the keys
        // are built from 0 and 2.
        for (int i = 0; i < imagePath.size(); i++) {
            f = new File(imagePath.get(i));
            if (f.exists()) {
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE_PNG, f);
                // The key closes the part-name quote and appends a filename, so the part header
                // reads name="multipartFiles"; filename="0pp.png". Distinct indices keep the keys,
                // and so the map entries, from overwriting each other.
                map.put("multipartFiles\"; filename=\"" + i + "pp.png\"", requestBody);
            }
        }
        return map;
    }

    private void pickImage() {
        // READ_EXTERNAL_STORAGE exists as a permission from API 16, and 0 is PERMISSION_GRANTED.
        // When the permission is missing the picker is not opened here; onRequestPermissionsResult
        // calls pickImage again if it is granted.
        if (Build.VERSION.SDK_INT >= 16 && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            MultiImageSelector selector = MultiImageSelector.create(this);
            selector.showCamera(true);
            selector.count(6);
            selector.multi();
            // The current list is passed as the starting selection, and the picker is capped at
            // six images with the camera offered.
            selector.origin(mSelectPath);
            selector.start(this, REQUEST_IMAGE);
        }
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // The explanation dialog appears only when the system asks for it, and only its OK button
        // requests the permission. Cancel closes it without asking.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this).setTitle(R.string.mis_permission_dialog_title).setMessage(rationale).setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
//这里的dialog参数就是弹出的对话框，如果后面没有其他处理的话不需要调用disimiss方法关闭对话框的
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(AddMiaoZhaoAct.this, new String[]{permission}, requestCode);
                }
            }).setNegativeButton(R.string.mis_permission_dialog_cancel, (android.content.DialogInterface.OnClickListener) null).create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // Only a grant reopens the picker; a denial or an empty result array ends the flow
            // silently.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == RESULT_OK) {
                    // The list is cleared before the check, so a result with no selection empties
                    // the grid. The new list is the compressed copies, which can be shorter than
                    // the selection if some images fail.
                    mSelectPath.clear();
                    if (data.getStringArrayListExtra("select_result") != null && data
                            .getStringArrayListExtra("select_result").size() !=
                            0) {
                        mSelectPath.addAll(compressImages(data
                                .getStringArrayListExtra("select_result")));
                    }
                    imgAdapter.notifyDataSetChanged();
                }
                break;

            case REQUEST_SHOW_IMAGE:
                if (resultCode == RESULT_OK) {
                    // The viewer's list replaces the current one only when it reports a deletion;
                    // otherwise the selection is kept.
                    Boolean isDel = data.getBooleanExtra("isDel", false);
                    if (isDel) {
                        mSelectPath.clear();
                        mSelectPath.addAll(data.getStringArrayListExtra("imgList"));
                        imgAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    private ArrayList<String> compressImages(ArrayList<String> paths) {
        ArrayList<String> list = new ArrayList<String>();
        for (String path : paths) {
            try {
                String filePath;
                // Each image is scaled down, rotated upright by its EXIF angle, and written to a
                // new file whose name includes the current time in milliseconds. For an angle of
                // 90 the bitmap is redrawn through a matrix rotated 90 degrees.
                Bitmap bm = CompressImageUtils.createImageThumbnail(path);
                int angle = PhotoUtils.getExifOrientation(path);
                if (angle != 0) {
                    final Matrix matrix = new Matrix();
                    matrix.postRotate(angle);
                    bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                }
                File file = FileUtils.createNewFile(FileUtils.SDPATH + "image/" + "hrb" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                filePath = file.getPath();
                PhotoUtils.saveMyBitmap(filePath, bm);
                list.add(filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
