/*
 * Lets a user write a school notice with a title, a body, up to nine images and a set of
 * recipients, then posts it and closes with RESULT_OK on success. Recipients come back from
 * AddTheRecipientAct either as single contacts (type "0") or as groups, and are flattened into
 * UserModel entries when sending. Images picked through MultiImageSelector are compressed and
 * rotated into new files. mSelectPath holds those copies and is what the grid adapter, the
 * selector and ShowImageActivity all work from. The title bar's right button validates the fields
 * and starts netSchoolNotice, whose callbacks re-enable the button and dismiss the loading dialog.
 */
package com.rennomex.hrbeducationyun.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.AddSchoolNoticeReqModel;
import com.rennomex.hrbeducationyun.db.model.ContactNewRespModel;
import com.rennomex.hrbeducationyun.db.model.GroupManagementRespModel;
import com.rennomex.hrbeducationyun.db.model.UserModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultMessageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.CompressImageUtils;
import com.rennomex.hrbeducationyun.utils.FileUtils;
import com.rennomex.hrbeducationyun.utils.KeyboardUtils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.PhotoUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.rennomex.hrbeducationyun.widget.multiimageselector.ImageAdapter;
import com.rennomex.hrbeducationyun.widget.multiimageselector.ShowImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendSchoolNoticeAct extends BaseActivity implements View.OnClickListener {

    /**
     * These are the request codes that onActivityResult and onRequestPermissionsResult match
     * against; the recipient picker uses the literal 301 instead.
     */
    private static final int REQUEST_IMAGE = 2;
    protected static final int REQUEST_SHOW_IMAGE = 11;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    @Bind(R.id.tv_receiver_noticeschool_name)
    TextView tv_receiver_noticeschool_name;
    @Bind(R.id.imgs_add_schoolnotice)
    GrapeGridview imgs_add_schoolnotice;
    @Bind(R.id.add_person_schoolnotice_new)
    ImageView add_person_schoolnotice_new;
    @Bind(R.id.title_sendMsg_et_notice)
    EditText title_sendMsg_et_notice;
    @Bind(R.id.content_sendMsg_et_notice)
    EditText content_sendMsg_et_notice;
    /**
     * Set from the picker's "type" extra: "0" means sendList holds contacts, and any other value
     * means the recipients are the users collected in listgroupModel.
     */
    String type;
    List<ContactNewRespModel> sendList = new ArrayList<ContactNewRespModel>();
    String receiver;
    /**
     * Rebuilt from one of the two recipient lists at each send; clearing it first keeps a retry
     * from sending duplicates.
     */
    List<UserModel> listUserModel = new ArrayList<>();
    List<GroupManagementRespModel> sendgroupList;
    /**
     * Users of every chosen group, appended group by group when the picker returns; onClick
     * empties it before the picker opens.
     */
    List<GroupManagementRespModel.UserListBean> listgroupModel = new ArrayList<GroupManagementRespModel.UserListBean>();
    String userIds;
    /**
     * Paths of the compressed image copies. The list is cleared and refilled in place, followed by
     * notifyDataSetChanged, so imgAdapter, which was built with this list, sees each change.
     */
    private ArrayList<String> mSelectPath;
    private HashMap<String, RequestBody> map;
    private LoadingDialog loadingDialog;
    private YxApi yxApi;
    private ImageAdapter imgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_school_notice_act);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitle("发送校务通知");
        setbtn_rightTxtRes(getString(R.string.send));
        loadingDialog = new LoadingDialog(this, getString(R.string.uploading_data), R.style.loadingDialogStyle);
        loadingDialog.setCanceledOnTouchOutside(false);
        yxApi = YxService.createYxService4Yw();
        add_person_schoolnotice_new.setOnClickListener(this);
        map = new HashMap<>();
        mSelectPath = new ArrayList<>();
        // 9 caps the grid, matching the selector's count(9) in pickImage.
        imgAdapter = new ImageAdapter(this, mSelectPath, 9);
        imgs_add_schoolnotice.setAdapter(imgAdapter);
        imgs_add_schoolnotice.setOnItemClickListener((parent, view, position, id) -> {
            // A position equal to the number of images is the cell past the last image, which
            // opens the picker. A lower position opens that image in ShowImageActivity, which may
            // hand back an edited list.
            if (position == mSelectPath.size()) {
                pickImage();
            } else {
                Intent intent = new Intent(this, ShowImageActivity.class);
                intent.putStringArrayListExtra("imgList", mSelectPath);
                intent.putExtra("ID", position);
                startActivityForResult(intent, REQUEST_SHOW_IMAGE);
            }
        });
    }

    private void pickImage() {
        // From API 16 READ_EXTERNAL_STORAGE is checked first. When it is missing, a permission
        // request is made, and onRequestPermissionsResult calls this method again once it is
        // granted.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
            } else {
                MultiImageSelector selector = MultiImageSelector.create(this);
                selector.showCamera(true);
                selector.count(9);
                selector.multi();
                // Passing the current paths preselects them, so the returned result is the whole
                // set, and onActivityResult replaces the list with it.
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

    @Override
    protected void rightOnClick() {
        // The receiver label is only filled when the picker returned recipients, so an empty label
        // means there is nobody to send to.
        if (tv_receiver_noticeschool_name.getText().toString().trim().length() > 0) {
            // The title is checked after trimming and must have 2 to 36 characters. The content is
            // not trimmed and must have 2 to 2500, so "  a" with its spaces counts as 3 and
            // passes.
            if (title_sendMsg_et_notice.getText().toString().trim().length() > 1 && title_sendMsg_et_notice.getText()
                    .toString().trim().length() < 37) {
                if (content_sendMsg_et_notice.getText().toString().length() > 1 && content_sendMsg_et_notice.getText()
                        .toString().length() < 2501) {
                    // The dialog is shown before the network check, so the offline branch must
                    // dismiss it again.
                    loadingDialog.show();
                    if (NetworkUtils.isNetwork(getApplication())) {
                        // Both callbacks in netSchoolNotice make the right button clickable again.
                        rightCanNotClikable();
                        netSchoolNotice();
                    } else {
                        rightCanClikable();
                        loadingDialog.dismiss();
                        ToastUtils.show(this, getString(R.string.network_fail));
                    }
                } else {
                    ToastUtils.show(getApplicationContext(), R.string.send_shcool_notice_content);
                }
            } else {
                ToastUtils.show(getApplicationContext(), R.string.send_shcool_notice_title);
            }
        } else {
            ToastUtils.show(getApplicationContext(), "请添加收件人");
        }
    }

    private void netSchoolNotice() {
        // When no image is selected, map is reset to an empty map so no earlier images are sent.
        if (mSelectPath != null && mSelectPath.size() != 0) {
            map = setUpImageFiles(mSelectPath);
        } else {
            map = new HashMap<>();
        }
        AddSchoolNoticeReqModel addSchoolNoticeReqModel = new AddSchoolNoticeReqModel();
        addSchoolNoticeReqModel.setTitle(title_sendMsg_et_notice.getText().toString());
        addSchoolNoticeReqModel.setContent(content_sendMsg_et_notice.getText().toString());
        listUserModel.clear();
        // The type decides which list is read: contacts give their userid and group members their
        // userId, each with its nick.
        if (StringUtils.isEquals(type, "0")) {
            for (int i = 0; i < sendList.size(); i++) {
                UserModel userModel = new UserModel();
                userModel.setUserid(sendList.get(i).getUserid());
                userModel.setUserNick(sendList.get(i).getUserNick());
                listUserModel.add(userModel);
            }
            addSchoolNoticeReqModel.setList(listUserModel);
        } else {
            for (int i = 0; i < listgroupModel.size(); i++) {
                UserModel userModel = new UserModel();
                userModel.setUserid(listgroupModel.get(i).getUserId());
                userModel.setUserNick(listgroupModel.get(i).getUserNick());
                listUserModel.add(userModel);
            }
            addSchoolNoticeReqModel.setList(listUserModel);
        }

        // The request runs on the IO scheduler, and both callbacks run on the main thread, where
        // they can touch views.
        Observable<ResultMessageEntity> observable = yxApi.postSendSchoolNotice(addSchoolNoticeReqModel, map);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            rightCanClikable();
                            // Only the success path calls FileUtils.deleteDir; the error path
                            // deletes nothing, so a retry posts the same paths.
                            FileUtils.deleteDir();
                            loadingDialog.dismiss();
                            KeyboardUtils.hideKeyboard(this, title_sendMsg_et_notice);
                            ToastUtils.show(this, response.getMessage());
                            // RESULT_OK tells the starting activity that a notice was sent before
                            // this one finishes.
                            setResult(RESULT_OK);
                            finish();
                        }
                        , throwable -> {
                            rightCanClikable();
                            loadingDialog.dismiss();
                            // The dialog and button are reset before the error is handed on, so
                            // the user can edit and send again.
                            ApiExceptionUtils.exceptionHandler(this, throwable);
                        }
                );
    }

    /**
     * Builds one body per selected path, keyed by its list index. A path whose file no longer
     * exists is skipped, but the index still advances, so for three paths with the second missing
     * the keys end in 0pp.png and 2pp.png. Each key carries a quoted filename fragment after the
     * part name multipartFiles.
     */
    private HashMap<String, RequestBody> setUpImageFiles(ArrayList<String> imagePath) {
        HashMap<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < imagePath.size(); i++) {
            File f = new File(imagePath.get(i));
            if (f.exists()) {
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE_PNG, f);
                map.put("multipartFiles\"; filename=\"" + i + "pp.png\"", requestBody);
            }
        }
        return map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            // 获取返回的图片列表
            if (resultCode == RESULT_OK) {
                // The selector returns the full selection, preselected images included, so the old
                // list is cleared and refilled with fresh compressed copies. A result with no
                // paths leaves the grid empty.
                mSelectPath.clear();
                if (data.getStringArrayListExtra("select_result") != null &&
                        data.getStringArrayListExtra("select_result").size() != 0) {
                    mSelectPath.addAll(compressImages(data.getStringArrayListExtra("select_result")));
                }
                imgAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_SHOW_IMAGE) {
            // ShowImageActivity's list only replaces the current one when it reports a deletion
            // through isDel.
            if (resultCode == RESULT_OK && data.getBooleanExtra("isDel", false)) {
                mSelectPath.clear();
                mSelectPath.addAll(data.getStringArrayListExtra("imgList"));
                imgAdapter.notifyDataSetChanged();
            }
        }

        // This switch runs after the image branches for every request code; only 301, the
        // recipient picker, is handled.
        switch (requestCode) {
            case 301:
                // The label is blanked first, so a cancelled picker leaves no recipients and
                // rightOnClick then refuses to send.
                tv_receiver_noticeschool_name.setText("");
                if (data != null && resultCode == RESULT_OK) {
                    type = data.getStringExtra("type");
                    sendList = (List<ContactNewRespModel>) data.getSerializableExtra("mlist");
                    if (StringUtils.isEquals(type, "0")) {
                        StringBuffer namesend = new StringBuffer();
                        for (ContactNewRespModel contactNewRespMode : sendList) {
                            namesend.append(contactNewRespMode.getUserNick() + ",");
                        }
                        if (namesend.length() > 0) {
                            // Each name is followed by a comma, and the last comma is cut off, so
                            // contacts "A" and "B" give "A,B".
                            tv_receiver_noticeschool_name.setText(namesend.substring(0, namesend.length() - 1));
                        } else {
                            tv_receiver_noticeschool_name.setText("");
                        }

                    } else {
                        // For groups, the same "mlist" extra holds group entries. Each group's
                        // users are appended to listgroupModel, and its name goes into the label.
                        sendgroupList = (List<GroupManagementRespModel>) data.getSerializableExtra("mlist");
                        StringBuffer namesend = new StringBuffer();
                        for (GroupManagementRespModel groupManagementRespModel : sendgroupList) {
                            listgroupModel.addAll(groupManagementRespModel.getUserList());
                            namesend.append(groupManagementRespModel.getGroupName() + ",");
                        }
                        if (namesend.length() > 0) {
                            tv_receiver_noticeschool_name.setText(namesend.substring(0, namesend.length() - 1));
                        } else {
                            tv_receiver_noticeschool_name.setText("");
                        }
                    }
                }
                break;

        }
    }

    /**
     * When the system says a rationale should be shown, the request is only made after the user
     * confirms the dialog. Cancelling makes no request, so onRequestPermissionsResult never runs
     * and pickImage is not retried.
     */
    private void requestPermission(String permission, String rationale, int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(SendSchoolNoticeAct.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // Only one permission is requested, so index 0 is its result; 0 equals
            // PackageManager.PERMISSION_GRANTED, and a denial does nothing.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Turns each picked path into a new JPEG. A thumbnail is made and, when the EXIF angle is not
     * 0, rotated by it. The result is saved under FileUtils.SDPATH in image/, with a name built
     * from the current time in milliseconds. A path that throws is logged and dropped, so the
     * result can be shorter than the input.
     */
    private ArrayList<String> compressImages(ArrayList<String> stringArrayListExtra) {
        ArrayList<String> list = new ArrayList<>();
        for (String path : stringArrayListExtra) {
            try {
                Bitmap bm = CompressImageUtils.createImageThumbnail(path);
                int angle = PhotoUtils.getExifOrientation(path);
                if (angle != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(angle);
                    bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                }
                File file = FileUtils.createNewFile(FileUtils.SDPATH + "image/hrb" + String.valueOf(System.currentTimeMillis()) + ".jpg");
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
        Intent intent = null;
        switch (v.getId()) {
            case R.id.add_person_schoolnotice_new:
                intent = new Intent(this, AddTheRecipientAct.class);
                /*所有集合置空，如果不置空，每次添加又都叠加了。 所以置空*/
                listgroupModel.clear();
                listUserModel.clear();
                sendList.clear();
                listgroupModel.clear();
                // 301 is the code the switch in onActivityResult looks for to read the chosen
                // recipients.
                startActivityForResult(intent, 301);
                break;
        }
    }
}
