/*
 * Shows the user's avatar, nickname, birthday and gender loaded from the server, and each row
 * changes one value. The avatar uses the image selector and a multipart upload, the nickname uses
 * MyNameAct, the birthday a date picker and the gender a list dialog. Results from the selector
 * and from MyNameAct return through onActivityResult, which tells them apart by the two request
 * codes. Birthday and gender text change only after the server accepts the change, while a new
 * avatar triggers a full reload.
 */
package com.rennomex.hrbeducationyun.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的——基本信息：头像、昵称、生日、性别，点击各行修改
 */
public class MyBasicInformationAct extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell the nickname editor's result from the image
     * selector's.
     */
    private static final int REQUEST_NAME = 1;
    private static final int REQUEST_IMAGE = 2;

    private YxApi yxApi;
    private ImageView imgAvatar;
    private TextView tvNick, tvBirthday, tvGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_basic_information);
    }

    @Override
    protected void initView() {
        setTitle(R.string.basic_info_title);
        yxApi = YxService.createYxService4Yx();
        imgAvatar = (ImageView) findViewById(R.id.img_avatar_basic_info);
        tvNick = (TextView) findViewById(R.id.tv_nick_basic_info);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday_basic_info);
        tvGender = (TextView) findViewById(R.id.tv_gender_basic_info);

        // The selector allows a single pick and offers the camera; the chosen path comes back
        // under REQUEST_IMAGE.
        findViewById(R.id.layout_avatar_basic_info).setOnClickListener(v ->
                MultiImageSelector.create(this).showCamera(true).count(1).start(this, REQUEST_IMAGE));
        findViewById(R.id.layout_nick_basic_info).setOnClickListener(v -> {
            Intent intent = new Intent(this, MyNameAct.class);
            // The current nickname and the dialog title are passed in, and the edited name is read
            // back from the "name" extra in onActivityResult.
            intent.putExtra("name", tvNick.getText().toString());
            intent.putExtra("titlename", getString(R.string.basic_info_edit_nick));
            startActivityForResult(intent, REQUEST_NAME);
        });
        findViewById(R.id.layout_birthday_basic_info).setOnClickListener(v -> pickBirthday());
        findViewById(R.id.layout_gender_basic_info).setOnClickListener(v -> {
            // The chosen label from the string array is itself sent to the server as the gender
            // value and then shown as it is.
            String[] genders = getResources().getStringArray(R.array.basic_info_genders);
            new AlertDialog.Builder(this)
                    .setItems(genders, (dialog, which) -> updateGender(genders[which]))
                    .show();
        });
        // First fetch; it also runs again after each successful avatar upload.
        loadInfo();
    }

    private void loadInfo() {
        yxApi.getPersonalInformation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    GlideUtils.showCircleImageViewToAvatar(info.getAvatar(), imgAvatar);
                    tvNick.setText(StringUtils.nullStrToEmpty(info.getNickname()));
                    tvBirthday.setText(StringUtils.nullStrToEmpty(info.getBirthday()));
                    tvGender.setText(StringUtils.nullStrToEmpty(info.getGender()));
                }, throwable -> ApiExceptionUtils.exceptionHandler(this, throwable));
    }

    /**
     * 以当前生日（yyyy-MM-dd）为初值，没有或格式不对时用今天
     */
    private void pickBirthday() {
        Calendar calendar = Calendar.getInstance();
        // Splits the shown date on '-'. For example, "2010-03-07" gives 2010, 3 and 7, which are
        // set as year 2010, month index 2 and day 7, because Calendar months start at 0.
        String[] parts = tvBirthday.getText().toString().split("-");
        if (parts.length == 3) {
            try {
                calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            } catch (NumberFormatException e) {
                // A non-numeric part falls back to today. Text that does not split into exactly
                // three parts skips parsing and also keeps today.
                calendar = Calendar.getInstance();
            }
        }
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            // Picker months are zero-based, so year 2010, month 2, day 7 formats as "2010-03-07",
            // the same shape that is parsed above.
            String birthday = String.format("%d-%02d-%02d", year, month + 1, dayOfMonth);
            yxApi.updateUserBirthday(birthday)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // The text changes only on success, so a failed update leaves the old
                        // birthday on screen.
                        tvBirthday.setText(birthday);
                        ToastUtils.show(this, result.getMessage());
                    }, throwable -> ApiExceptionUtils.exceptionHandler(this, throwable));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void updateGender(String gender) {
        yxApi.updateUserGender(gender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    tvGender.setText(gender);
                    ToastUtils.show(this, result.getMessage());
                }, throwable -> ApiExceptionUtils.exceptionHandler(this, throwable));
    }

    /**
     * 头像以 multipart 上传到 v01/basic/updateuseravatar（录音上传是另一个接口 v553/basic/updateuseravatar），文件部分名为 multipartFiles
     */
    private void uploadAvatar(String path) {
        HashMap<String, RequestBody> map = new HashMap<>();
        // The map key becomes the part's Content-Disposition name. It closes the name quote after
        // multipartFiles and appends filename="avatar.png", and the file is sent with type
        // image/png.
        map.put("multipartFiles\"; filename=\"avatar.png\"", RequestBody.create(MediaType.parse("image/png"), new File(path)));
        yxApi.updateUserAvatar(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ToastUtils.show(this, result.getMessage());
                    // Reloads from the server instead of setting the picked image locally, so the
                    // avatar shown is the one the server returns.
                    loadInfo();
                }, throwable -> ApiExceptionUtils.exceptionHandler(this, throwable));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data does nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_NAME) {
            String name = data.getStringExtra("name");
            // An empty returned name leaves the current nickname text unchanged.
            if (!StringUtils.isEmpty(name)) {
                tvNick.setText(name);
            }
        } else if (requestCode == REQUEST_IMAGE) {
            ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            if (paths != null && paths.size() > 0) {
                // Only the first path is used, which matches count(1) in the selector.
                uploadAvatar(paths.get(0));
            }
        }
    }
}
