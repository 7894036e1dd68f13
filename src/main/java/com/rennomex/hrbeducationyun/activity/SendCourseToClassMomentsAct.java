/*
 * Lets the user share a course to one or more classes' moments with a short message. onCreate
 * reads the lesson id, type, title and cover from the launching intent, shows the title and cover,
 * and keeps the message at 500 characters or fewer with a live counter. The add-class view opens a
 * class picker with the current selection. onActivityResult keeps the returned classes and
 * rebuilds both the label and classIdList from them. Publishing first asks the server for the
 * teacher and guardian ids of those classes, then posts the share with those ids attached, so a
 * class must be picked before publishing.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.ClassIdGetStudentIdReqModel;
import com.rennomex.hrbeducationyun.db.model.ClassIdGetStudentIdRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassNewRespModel;
import com.rennomex.hrbeducationyun.db.model.SendCourseToClassMoentsModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendCourseToClassMomentsAct extends BaseActivity {

    @Bind(R.id.fx_content)
    EditText fxContent;
    @Bind(R.id.fx_cover)
    ImageView fxCover;
    @Bind(R.id.fx_title)
    TextView fxTitle;
    @Bind(R.id.fx_add_class)
    TextView fxAddClass;
    @Bind(R.id.fx_class)
    TextView fxClass;
    @Bind(R.id.fx_content_num)
    TextView fxContentNum;
    private String lessonId;
    private String courseType;
    private String courseTitle;
    private String courseCover;

    /**
     * Request code that onActivityResult matches to know a result came from the class picker.
     */
    private static final int REQUEST_CLASS = 33;
    /**
     * Classes returned by the picker; it is handed back to the picker on each open and replaced
     * whole by each result.
     */
    private List<ClassNewRespModel> selectedList;
    /**
     * Derived from selectedList in onActivityResult; it supplies the ids for the recipient lookup
     * and is also posted as the share's class list.
     */
    private List<SendCourseToClassMoentsModel.ClassIListBean> classIdList;

    private LoadingDialog loadingDialog;
    private YxApi yxApi;

    @Override
    protected void initView() {
        setTitle("分享到班级圈");
        setbtn_rightTxtRes("发表");

        selectedList = new ArrayList<>();
        classIdList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_course_to_class_moments);
        ButterKnife.bind(this);

        // Without extras the four course fields stay null, so the title shows as empty text.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                lessonId = bundle.getString("lessonId");
                courseType = bundle.getString("courseType");
                courseTitle = bundle.getString("kechengName");
                courseCover = bundle.getString("cover");
            }
        }
        fxTitle.setText(courseTitle);

        GlideUtils.showRoundImageView(0, courseCover, fxCover, 5);

        // This service posts the share itself, while rightOnClick looks up recipient ids through a
        // separately created service.
        yxApi = YxService.createYxService4Yw();
        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.uploading_data), R.style.loadingDialogStyle);

        //文字数量控制
        fxContent.addTextChangedListener(new TextWatcher() {

            // Holds the text from the latest onTextChanged so afterTextChanged can test its
            // length.
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = fxContent.getSelectionStart();
                selectionEnd = fxContent.getSelectionEnd();
                // Worked case: typing a 501st character with the cursor at 501 deletes the range
                // 500 to 501, the character just typed. setText then notifies this watcher again
                // with the shortened text.
                if (temp.length() > 500) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    fxContent.setText(s);
                    fxContent.setSelection(tempSelection);
                }
                // The counter reads the current length over the cap, for example "12/500".
                fxContentNum.setText(fxContent.getText().toString().length() + "/500");
            }
        });
    }

    //有文字内容、选择班级后才可发表
    @Override
    protected void rightOnClick() {
        // Checks run in order: a class must be chosen, then the trimmed message needs at least 2
        // characters, then the network must be up.
        if (selectedList == null || selectedList.size() == 0) {
            ToastUtils.show(this, "请选择班级");
        } else if (fxContent.getText().toString().trim().length() < 2) {
            ToastUtils.show(this, "内容不能少于2个字");
        } else {
            if (NetworkUtils.isNetwork(this)) {

                loadingDialog.show();

                // Class ids go into the lookup request in the order the classes were picked.
                List<String> list = new ArrayList<>();
                for (int x = 0; x < classIdList.size(); x++) {
                    list.add(classIdList.get(x).getClassId());
                }

                MobclickAgent.onEvent(this, "course_share");

                ClassIdGetStudentIdReqModel reqModel = new ClassIdGetStudentIdReqModel();
                reqModel.setClassId(list);
                // The share request is made only inside this lookup's success handler, so it is
                // posted only once recipient ids are known. Each failure path dismisses the
                // loading dialog.
                YxService.createYxService4Yx().postClassIdGetStudentId(reqModel)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(listResultMessageEntity -> {
                            // Collects recipient ids for the share's tag list.
                            List<String> ll = new ArrayList<String>();
                            // Every element of the response (one per class) is read. Teacher ids
                            // come first, followed by guardian ids.
                            for (ClassIdGetStudentIdRespModel respModel : listResultMessageEntity) {
                                List<String> listTeacher = respModel.getTeacherIds();
                                for (int i = 0; i < listTeacher.size(); i++) {
                                    ll.add(listTeacher.get(i).toString());
                                }
                                List<String> listStu = respModel.getGuardianIds();
                                for (int j = 0; j < listStu.size(); j++) {
                                    ll.add(listStu.get(j).toString());
                                }
                            }
                            SendCourseToClassMoentsModel courseToClassMoentsModel = new SendCourseToClassMoentsModel();
                            courseToClassMoentsModel.setClassIList(classIdList);
                            courseToClassMoentsModel.setContent(fxContent.getText().toString().trim());
                            courseToClassMoentsModel.setId(lessonId);
                            courseToClassMoentsModel.setImg(courseCover);
                            courseToClassMoentsModel.setTitle(courseTitle);
                            courseToClassMoentsModel.setTagss(ll);
                            // Course type "1" becomes source type "0" and "2" becomes "1". Any
                            // other value leaves the source type unset.
                            if (courseType.equals("1")) {
                                courseToClassMoentsModel.setSourceLessonType("0");
                            } else if (courseType.equals("2")) {
                                courseToClassMoentsModel.setSourceLessonType("1");
                            }

                            yxApi.sendCourseToClassMoents(courseToClassMoentsModel)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(respModel -> {

                                        loadingDialog.dismiss();
                                        ToastUtils.show(this, respModel.getMessage());
                                        // The screen closes only on success. On failure the dialog
                                        // is dismissed and the screen stays, with the message and
                                        // classes still filled in.
                                        finish();

                                    }, throwable -> {
                                        loadingDialog.dismiss();
                                        ApiExceptionUtils.exceptionHandler(this, throwable);
                                    });

                        }, throwable -> {
                            loadingDialog.dismiss();
                            ApiExceptionUtils.exceptionHandler(this, throwable);
                        });

            } else {
                ToastUtils.show(this, getString(R.string.network_fail));
            }
        }
    }

    //选择班级
    @OnClick(R.id.fx_add_class)
    public void onViewClicked() {
        //携带班级集合进入
        Intent intent = new Intent(this, ChooseClass4SendClassMomentsAct.class);
        // The list is cast to Serializable to travel as an intent extra, so the picker receives
        // the current selection.
        intent.putExtra("classList", (Serializable) selectedList);
        startActivityForResult(intent, REQUEST_CLASS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results other than RESULT_OK such as a cancelled picker, leave
        // the selection unchanged.
        if (requestCode == REQUEST_CLASS) {
            if (resultCode == RESULT_OK) {
                //选择班级完成后
                if (data.getSerializableExtra("classList") != null) {

                    //携带回班级集合进入
                    selectedList = (List<ClassNewRespModel>) data.getSerializableExtra("classList");

                    String contentData = "";
                    if (selectedList.size() > 0) {
                        classIdList.clear();
                        // One pass both builds the display label and refills classIdList, so the
                        // two stay in the same order as selectedList.
                        for (int x = 0; x < selectedList.size(); x++) {

                            // The full-width comma goes between names only. For example, three
                            // classes give "A，B，C" with no trailing comma.
                            if (x == (selectedList.size() - 1)) {
                                contentData += StringUtils.getClassGradeName(selectedList.get(x).getClassGradeName(), selectedList.get(x).getClassNick());
                            } else {
                                contentData += StringUtils.getClassGradeName(selectedList.get(x).getClassGradeName(), selectedList.get(x).getClassNick()) + "，";
                            }

                            // Each bean copies the class id, the class nick as its class name, and
                            // the grade id and grade name.
                            SendCourseToClassMoentsModel.ClassIListBean bean = new SendCourseToClassMoentsModel.ClassIListBean();

                            bean.setClassId(selectedList.get(x).getClassId());
                            bean.setClassName(selectedList.get(x).getClassNick());
                            bean.setGradeId(selectedList.get(x).getClassGrade());
                            bean.setGradeName(selectedList.get(x).getClassGradeName());
                            classIdList.add(bean);
                        }
                    }
                    fxClass.setText(contentData);
                }
            }
        }
    }
}
