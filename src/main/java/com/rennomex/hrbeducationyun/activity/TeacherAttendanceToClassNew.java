/*
 * Lets a teacher mark the students of a duty class as arrived in class. The class list comes from
 * the local DAO, and the first class is chosen by default. NetData then makes two chained
 * requests, first for the student ids of that class and then for each student's attendance state,
 * and the result fills a grid through TeacherAttAdapter. Tapping cells or the select-all checkbox
 * flips entries in the adapter's selectedMap, and rendering mirrors that map into studentIdSet and
 * listStudentBeanList. The submit button sends listStudentBeanList with the current class and then
 * reloads through NetData; a list in a drop-down frame switches the class.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.dao.ClassNewDao;
import com.rennomex.hrbeducationyun.db.model.AttToClassReqModel;
import com.rennomex.hrbeducationyun.db.model.AttendanceCheckClassIdRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassIdGetStudentIdReqModel;
import com.rennomex.hrbeducationyun.db.model.ClassIdGetStudentIdRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassNewRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.CropImageUtils;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 老师到班级
 */
public class TeacherAttendanceToClassNew extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.tv_classname_attteacher)
    TextView tvClassnameAttteacher;
    @Bind(R.id.rel_attteacher)
    RelativeLayout relAttteacher;
    @Bind(R.id.view_list)
    View viewList;
    @Bind(R.id.gridview_att_teacher)
    GridView gridviewAttTeacher;
    @Bind(R.id.tv_empty_classatt)
    TextView tvEmptyClassatt;
    @Bind(R.id.lv_attteacher)
    ConstraintHeightListView lvAttteacher;
    @Bind(R.id.frame_attteacher)
    FrameLayout frameAttteacher;
    @Bind(R.id.bt_teacher_att)
    Button btTeacherAtt;
    @Bind(R.id.cb_teacher_att)
    android.widget.CheckBox cb_teacher_att;
    @Bind(R.id.tv_all_att)
    TextView tv_all_att;
    @Bind(R.id.lin_att)
    LinearLayout lin_att;
    /**
     * classList holds the duty classes for schoolId. classId and classNick describe the class
     * whose students are shown, and they are the values a submit sends.
     */
    private List<ClassNewRespModel> classList;
    private String classId;
    private String classNick;
    private String schoolId;
    /**
     * A new adapter is created on every successful load, so selection state lasts only until the
     * next NetData response.
     */
    private TeacherAttAdapter adapter;

    private YxApi yxApi4Hrb;
    /**
     * The grid adapter holds this list by reference, so clearing it empties the grid on the next
     * notify.
     */
    private List<AttendanceCheckClassIdRespModel> growTeacherBeanList;
    LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_attendance_to_class_new);
    }

    @Override
    protected void initView() {
        // Binding must come first, because every later line touches the bound views.
        ButterKnife.bind(this);
        loadingDialog=new LoadingDialog(this,getString(R.string.uploading_data), R.style.loadingDialogStyle);
        classList = new ArrayList<>();
        schoolId = Spf4RefreshUtils.getSchoolId(this);
        frameAttteacher.setOnClickListener(this);
        relAttteacher.setOnClickListener(this);
        // yxApi4Hrb is created before initSpinner because NetData's nested request goes through
        // it.
        yxApi4Hrb = YxService.createYxService4Yw();
        setTitle("考勤到班");
        gridviewAttTeacher.setOnItemClickListener(this);
        btTeacherAtt.setOnClickListener(this);
        growTeacherBeanList = new ArrayList<>();
        initSpinner();
        // Select-all works on the data directly rather than through rendering, so rows that are
        // not on screen still join listStudentBeanList and studentIdSet. Students already in class
        // (signClass 1) are marked true in selectedMap but are never added. Unchecking clears both
        // collections. Nothing happens while the list is empty.
        cb_teacher_att.setOnClickListener(view -> {
            MobclickAgent.onEvent(this, " attend_to_class_allSelect");
            if (growTeacherBeanList.size() > 0) {
                if (cb_teacher_att.isChecked()) {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        btTeacherAtt.setEnabled(true);
                        adapter.selectedMap.put(i, true);
                        AttendanceCheckClassIdRespModel item = adapter.mlist.get(i);
                        // The contains check stops a student from being listed twice when
                        // rendering has already added them.
                        if (item.getSignClass() != 1 && !adapter.listStudentBeanList.contains(item)) {
                            adapter.listStudentBeanList.add(item);
                            adapter.studentIdSet.add(item.getStudentId());
                        }
                    }
                } else {
                    btTeacherAtt.setEnabled(false);
                    for (int i = 0; i < adapter.getCount(); i++) {
                        adapter.selectedMap.put(i, false);
                    }
                    adapter.studentIdSet.clear();
                    adapter.listStudentBeanList.clear();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On returning to the screen, any earlier selection is dropped and submit is disabled. The
        // null checks cover the time before the first response creates adapter.
        if(classList.size()>0){
            cb_teacher_att.setChecked(false);
            btTeacherAtt.setEnabled(false);
            if (adapter !=null&&adapter.studentIdSet != null && adapter.listStudentBeanList != null) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    adapter.selectedMap.put(i, false);
                }
                adapter.studentIdSet.clear();
                adapter.listStudentBeanList.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A SQLException is only printed. classList then stays the empty list created just before,
     * which takes the no-class branch.
     */
    private void initSpinner() {
        ClassNewDao classDao = new ClassNewDao();
        classList=new ArrayList<>();
        try {
            classList = classDao.queryToListYouErId_duty(schoolId,true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        relAttteacher.setVisibility(View.VISIBLE);

        if(classList != null && classList.size()>0){

                // The first class is the default. With exactly one class, the selector header is
                // made unclickable because there is nothing to switch to.
                classId = classList.get(0).getClassId();
                classNick = classList.get(0).getClassNick();
                initClassPop(classList);
                if (classList.size() == 1) {
                    relAttteacher.setClickable(false);
                }

        }else {
            tvClassnameAttteacher.setText("没有关联的班级可选择");
            relAttteacher.setClickable(false);
        }
        // NetData runs even when no class was found, with classId still null.
        NetData();

    }
    private void NetData(){

        // cid captures the class this request is for, so the response can be checked against
        // classId when it arrives.
        final String cid = classId;
        List<String> classIdList=new ArrayList<>();
        classIdList.add(cid);
        ClassIdGetStudentIdReqModel reqModel=new ClassIdGetStudentIdReqModel();
        reqModel.setClassId(classIdList);
        YxService.createYxService4Yx().postClassIdGetStudentId(reqModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(classIdGetStudentIdRespModels -> {
                    if(classIdGetStudentIdRespModels!=null){
                        ClassIdGetStudentIdRespModel    respModel=new ClassIdGetStudentIdRespModel();
                        for (int i=0;i<classIdGetStudentIdRespModels.size();i++){
                            // respModel ends up as the first element of the list. An empty list
                            // leaves the new blank model to be sent.
                            respModel=classIdGetStudentIdRespModels.get(0);
                        }
                        yxApi4Hrb.getTeacherCheck(respModel)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(attendanceCheckClassIdRespModel -> {
                                    // If another class was picked while this request was in
                                    // flight, classId no longer equals cid and the result is
                                    // dropped. This keeps the grid from showing one class's
                                    // students under another class's name.
                                    if (!StringUtils.isEquals(cid, classId)) {
                                        return;
                                    }
                                    growTeacherBeanList.clear();
                                    growTeacherBeanList.addAll(attendanceCheckClassIdRespModel);
                                    // A new adapter rebuilds selectedMap from the fresh data. The
                                    // button and select-all are then reset, so no earlier choice
                                    // survives the reload.
                                    adapter = new TeacherAttAdapter(getApplicationContext(),growTeacherBeanList);
                                    gridviewAttTeacher.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    btTeacherAtt.setEnabled(false);
                                    cb_teacher_att.setChecked(false);

                                },throwable -> {
                                    ApiExceptionUtils.exceptionHandler(this, throwable);
                                });
                    }
                },throwable -> {
                    // The loading dialog is dismissed only on the error path of the first request.
                    loadingDialog.dismiss();
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    private void initClassPop(final List<ClassNewRespModel> classList) {
        tvClassnameAttteacher.setText(StringUtils.getClassGradeName(classList.get(0).getClassGradeName(),classList.get(0).getClassNick()));
        // This local adapter shadows the activity's grid adapter field, so the listener below
        // reaches the grid adapter through TeacherAttendanceToClassNew.this.
        final ListviewAdapter adapter = new ListviewAdapter(this, classList, classList.get(0).getClassId());
        lvAttteacher.setAdapter(adapter);
        lvAttteacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Switching class updates the id, nick and header, and moves the check mark with
                // setChoose. It then closes the drop-down, empties the grid at once and reloads
                // for the new classId.
                btTeacherAtt.setEnabled(false);
                classId = classList.get(i).getClassId();
                classNick = classList.get(i).getClassNick();
                tvClassnameAttteacher.setText(StringUtils.getClassGradeName(classList.get(i).getClassGradeName(),classList.get(i).getClassNick()));
                adapter.setChoose(classId);
                frameAttteacher.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();

                if (growTeacherBeanList != null&&growTeacherBeanList.size()>0) {
                    growTeacherBeanList.clear();
                    if (TeacherAttendanceToClassNew.this.adapter != null) {
                        TeacherAttendanceToClassNew.this.adapter.notifyDataSetChanged();
                    }
                }
                NetData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_attteacher:
                // Tapping the header toggles the drop-down frame that holds the class list.
                if (frameAttteacher.getVisibility()==View.VISIBLE) {
                    frameAttteacher.setVisibility(View.GONE);
                } else {
                    frameAttteacher.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.frame_attteacher:
                // A tap on the frame around the list closes it, which acts as an outside-tap
                // dismiss.
                if (lvAttteacher.getVisibility() == View.VISIBLE) {
                    frameAttteacher.setVisibility(View.GONE);
                }
                break;
            case R.id.bt_teacher_att:
                // Submitting happens only while at least one student id is selected.
                if (adapter.studentIdSet.size()>0){
                    netDaoBan();}
                break;
        }
    }
    /**
     * Copies the name, id, avatar and number of every selected student into the request and sends
     * it with classId and classNick. On success it shows the server message and reloads through
     * NetData, so the newly marked students appear as arrived.
     */
    private void netDaoBan(){
        AttToClassReqModel checkWorkAttendanceReqModel=new AttToClassReqModel();
        List<AttToClassReqModel.ListStudentBean> list=new ArrayList<>();
        for (int i=0;i<adapter.listStudentBeanList.size();i++){
            AttToClassReqModel.ListStudentBean bean=new AttToClassReqModel.ListStudentBean();
            bean.setStudentName(adapter.listStudentBeanList.get(i).getStudentName());
            bean.setStudentId(adapter.listStudentBeanList.get(i).getStudentId());
            bean.setAvatar(adapter.listStudentBeanList.get(i).getAvatar());
            bean.setStudentNo(adapter.listStudentBeanList.get(i).getStudentNo());
            list.add(bean);

        }
        checkWorkAttendanceReqModel.setListStudent(list);
        checkWorkAttendanceReqModel.setClassId(classId);
        checkWorkAttendanceReqModel.setClassNick(classNick);
        yxApi4Hrb.postAttToClass(checkWorkAttendanceReqModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ToastUtils.show(this, result.getMessage());
                    loadingDialog.dismiss();
                    NetData();

                }, throwable -> {
                    loadingDialog.dismiss();
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Cells for students already in class ignore taps. Otherwise the cell's flag flips, and
        // select-all is checked only when no value in selectedMap is false. Example: with three
        // students where the first is signed, the map starts as {0:true, 1:false, 2:false}.
        // Tapping cells 1 and 2 leaves no false value, so select-all becomes checked.
        if(growTeacherBeanList.get(i).getSignClass()!=1) {
            adapter.changeItem(i);
            if (adapter.selectedMap.containsValue(false)) {
                cb_teacher_att.setChecked(false);
            } else {
                cb_teacher_att.setChecked(true);
            }
        }
    }

    /**
     * cur holds the classId whose row shows the checked mark. setChoose changes it, and the caller
     * must notify for the marks to redraw.
     */
    class ListviewAdapter extends MyAdapter {
        List<ClassNewRespModel> mList;
        Context contexts;
        private String cur;

        public ListviewAdapter(Context context, List<ClassNewRespModel> list, String name) {
            super(context, list);
            this.contexts = context;
            this.mList = list;
            this.cur = name;
        }

        @Override
        public int getContentView() {
            return R.layout.item_pop_class_moments;
        }

        public void setChoose(String choose) {
            this.cur = choose;
        }

        @Override
        public void onInitView(View convertView, int position) {
            TextView textView = (TextView) get(convertView, R.id.text_item_pop_class_moments);
            ImageView gou = (ImageView) get(convertView, R.id.tag_item_pop_class_moments);
            ClassNewRespModel model = mList.get(position);
            textView.setText(StringUtils.getClassGradeName(model.getClassGradeName(),model.getClassNick()));
            if (StringUtils.isEquals(cur, model.getClassId())) {
                gou.setImageResource(R.drawable.pop_checked);
            } else {
                gou.setImageResource(R.drawable.pop_no);
            }

        }
    }

    /**
     * selectedMap is keyed by grid position. studentIdSet and listStudentBeanList are the
     * selection that a submit sends, and they are kept in step with the map as rows are drawn.
     */
    public class TeacherAttAdapter extends MyAdapter<AttendanceCheckClassIdRespModel> {
        public HashSet<String> studentIdSet ;
        private List<AttendanceCheckClassIdRespModel>  listStudentBeanList;
        private Context context;
        public List<AttendanceCheckClassIdRespModel> mlist;
        public Map<Integer, Boolean> selectedMap;

        public TeacherAttAdapter(Context context, List<AttendanceCheckClassIdRespModel> list) {
            super(context, list);
            this.context = context;
            mlist = list;
            // Select-all starts unchecked and disabled. It is enabled only if at least one student
            // has signClass 0.
            cb_teacher_att.setChecked(false);
            cb_teacher_att.setEnabled(false);
            if (mlist != null || mlist.size() > 0) {
                selectedMap =  new HashMap<>();
                studentIdSet=new HashSet<>();
                listStudentBeanList=new ArrayList<>();
                for (int i = 0; i < mlist.size(); i++) {
                    // Signed students start as true, so containsValue(false) reflects only the
                    // students still to be marked.
                    if(mlist.get(i).getSignClass()==1){
                        selectedMap.put(i, true);
                    }else {
                        selectedMap.put(i, false);
                    }
                }
                for (int i = 0; i < mlist.size(); i++) {
                    if(mlist.get(i).getSignClass()==0){
                        cb_teacher_att.setEnabled(true);
                        break;
                    }
                }
            }
        }

        /**
         * Flipping a flag does not touch the collections directly. The notify triggers onInitView,
         * which adds or removes the student.
         */
        public void changeItem(int pos) {
            // 取反,实现点击item改变CheckBox的状态
            boolean flag = selectedMap.get(pos);
            selectedMap.put(pos, !flag);
            notifyDataSetChanged();
        }

        @Override
        public int getContentView() {
            return R.layout.teacher_item_att;
        }

        /**
         * Besides drawing the name, avatar and status, each render of a row that is not signClass
         * 1 moves that student into or out of the selection collections and recomputes select-all.
         * Signed rows always show the arrived state and are never added.
         */
        @Override
        public void onInitView(View convertView, int position) {
            ImageView image = (ImageView) get(convertView, R.id.img_attitem);
            ImageView gou = (ImageView) get(convertView, R.id.img_att_gou);
            TextView name = (TextView) get(convertView, R.id.tv_name_attitem);
            TextView stat = (TextView) get(convertView, R.id.tv_atat_attitem);
            name.setText(StringUtils.nullStrToEmpty(mlist.get(position).getStudentName()));
            GlideUtils.showCircleImageViewToAvatar(CropImageUtils.CropImage(mlist.get(position).getAvatar(), 100), image);
            if(mlist.get(position).getSignClass()==1){
                stat.setText("已到班");
                gou.setBackgroundResource(R.drawable.banjitongzhi_pressed);
            }else {
                gou.setBackgroundResource(R.drawable.banjitongzhi_normal);
                stat.setText("未到班");
                if (selectedMap.get(position)) {
                    studentIdSet.add(mlist.get(position).getStudentId());
                    if(!listStudentBeanList.contains(mlist.get(position))){
                        listStudentBeanList.add(mlist.get(position));
                    }
                    gou.setBackgroundResource(R.drawable.banjitongzhi_pressed);
                } else {
                    listStudentBeanList.remove(mlist.get(position));
                    studentIdSet.remove(mlist.get(position).getStudentId());
                    gou.setBackgroundResource(R.drawable.banjitongzhi_normal);
                }
                if (selectedMap.containsValue(false)) {
                    cb_teacher_att.setChecked(false);
                } else {
                    cb_teacher_att.setChecked(true);
                }
            }
            // The submit button follows the activity's current adapter: it is enabled while any
            // student id is selected and disabled otherwise.
            if (adapter.studentIdSet.size()>0){
                btTeacherAtt.setEnabled(true);
            }else {
                btTeacherAtt.setEnabled(false);
            }
        }
    }
}
