/*
 * Contact list screen whose content depends on the caller's "type" extra and the stored user role.
 * A teacher viewing "teacher" contacts gets the school's full teacher list with a count. A parent
 * gets the teachers of a chosen child's class, and other users get the parents of a chosen class.
 * Startup runs onCreate, then initSpinner, which fills a drop-down of children or classes,
 * preselects the first entry and calls setupData. Each load method reads a local cache keyed by
 * class id and token and only asks the server when the cache is empty. It then stores the reply
 * and refreshes the list, index bar and sticky headers through notifyIndexBarView.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.Config;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.ContactAdapter;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.dao.ChildrenNewDao;
import com.rennomex.hrbeducationyun.db.dao.ClassNewDao;
import com.rennomex.hrbeducationyun.db.dao.ContactDao;
import com.rennomex.hrbeducationyun.db.model.ChildrenNewRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassNewRespModel;
import com.rennomex.hrbeducationyun.db.model.ContactNewRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.SpfUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration4Contact;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBarTmp;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactListAct extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.indexBar_address_list_new)
    IndexBar indexBarAddressListNew;
    @Bind(R.id.indexBar_address_list_tmp)
    IndexBarTmp indexBarAddressListTmp;
    @Bind(R.id.tvSideBarHint_address_list_new)
    TextView tvSideBarHintAddressListNew;
    @Bind(R.id.rv_address_list_new)
    RecyclerView rvAddressListNew;
    @Bind(R.id.class_img_address_list_new)
    ImageView classImgAddressListNew;
    @Bind(R.id.classNick_address_list_new)
    TextView classNickAddressListNew;
    @Bind(R.id.draw_down_address_list_new)
    RelativeLayout drawDownAddressListNew;
    @Bind(R.id.teacher_num_address_list_new)
    TextView teacherNumAddressListNew;
    @Bind(R.id.drop_list_address_list_new)
    ConstraintHeightListView dropListAddressListNew;
    @Bind(R.id.refreshLayout_address_list_new)
    SwipeRefreshLayout refreshLayoutAddressListNew;
    @Bind(R.id.drop_list_frame_address_list_new)
    FrameLayout dropListFrameAddressListNew;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    /**
     * Single list shared by the adapter, the active index bar and the suspension decoration.
     * notifyIndexBarView hands it to all three again, because initSpinner replaces it with a new
     * instance.
     */
    private List<ContactNewRespModel> mDataList;
    private ContactAdapter mAdapter;
    private ContactDao contactDao;
    private String jwt;
    private String contactType;
    /**
     * Class currently selected in the drop-down. Server replies are compared against it to drop
     * results for a class the user has already left.
     */
    private String classId;
    private String userRoleId;
    private String schoolId;
    private ClassNewDao classNewDao;
    private YxApi yxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_adress_list);
        // Views must be bound here, before any of the listener and visibility calls below use the
        // @Bind fields.
        ButterKnife.bind(this);
        contactDao = new ContactDao();

        jwt = Spf4RefreshUtils.getJwt(this);

        setTitle(getIntent().getStringExtra("titlename"));
        contactType = getIntent().getStringExtra("type");
        userRoleId = Spf4RefreshUtils.getRoleId(this);
        schoolId = Spf4RefreshUtils.getSchoolId(this);
        yxApi = YxService.createYxService4Yx();
        drawDownAddressListNew.setOnClickListener(this);
        dropListFrameAddressListNew.setOnClickListener(this);
        // The layout manager is also kept in mManager so the index bar can scroll the RecyclerView
        // to the tapped letter.
        rvAddressListNew.setLayoutManager(mManager = new LinearLayoutManager(this));
        mDataList = new ArrayList<>();
        mAdapter = new ContactAdapter(this, mDataList, contactType);
        mAdapter.setOnItemClickListener(new ContactAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ContactNewRespModel data) {
                Intent intent = new Intent(ContactListAct.this, ProfileAct.class);
                intent.putExtra("avatar", data.getAvatar());
                intent.putExtra("userNick", data.getUserNick());
                intent.putExtra("username", data.getUserName());
                intent.putExtra("duties", data.getDuties());
                intent.putExtra("userId", data.getUserid());
                intent.putExtra("schoolName", Spf4RefreshUtils.getShouyeSchoolNick(ContactListAct.this));
                startActivity(intent);
            }
        });
        rvAddressListNew.setAdapter(mAdapter);
        // The suspension decoration draws the sticky group headers from the same list the adapter
        // shows.
        rvAddressListNew.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDataList));
        rvAddressListNew.addItemDecoration(new DividerItemDecoration4Contact(this, 1));
        // "teacher" lists use the IndexBarTmp variant and others use IndexBar; only the chosen one
        // is made visible, and notifyIndexBarView feeds data to the same one by the same test.
        if (StringUtils.isEquals(contactType, "teacher")) {
            indexBarAddressListTmp.setVisibility(View.VISIBLE);
            indexBarAddressListTmp.setmPressedShowTextView(tvSideBarHintAddressListNew)
                    .setNeedRealIndex(false)
                    .setmLayoutManager(mManager);
        } else {
            indexBarAddressListNew.setVisibility(View.VISIBLE);
            //indexbar初始化
            indexBarAddressListNew.setmPressedShowTextView(tvSideBarHintAddressListNew)//设置HintTextView
                    .setNeedRealIndex(false)//设置需要真实的索引           //本地索引模式的时候 必须设置为true
                    .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        }


        initRefreshLayout();
        initSpinner();
    }

    /**
     * The refresh indicator is switched on here and switched off at the end of initSpinner, so it
     * is visible only while the initial selection and load run.
     */
    private void initRefreshLayout() {
        // 刷新动画颜色是 colorPrimary
        refreshLayoutAddressListNew.setColorSchemeResources(R.color.colorPrimary);
        refreshLayoutAddressListNew.setDistanceToTriggerSync(100);
        refreshLayoutAddressListNew.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        refreshLayoutAddressListNew.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayoutAddressListNew.setRefreshing(true);

        // A pull gesture reloads nothing; a Handler created on the main thread simply hides the
        // spinner again after 1000 ms.
        refreshLayoutAddressListNew.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // TODO: 刷新数据请求

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayoutAddressListNew.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Chooses the loader. The parent role always loads teachers by class, whatever the type extra
     * is. Other roles load all teachers when the type is "teacher" and otherwise load parents by
     * class.
     */
    private void setupData() {
        if (StringUtils.isEquals(userRoleId, Config.ROLE_PARENTS)) {
            parentLookTeacherByChildId();
        } else {
            if (StringUtils.isEquals(contactType, "teacher")) {
                teacherLookAllTeacher();
            } else {
                teacherLookParentByClassId();
            }
        }


    }

    /**
     * Builds the selector above the list and starts the first load. If there is no child or class
     * to choose, no load happens and only a notice is shown.
     */
    private void initSpinner() {
        // A fresh list replaces the one given to the adapter in onCreate, and the loaders fill
        // this new instance.
        mDataList = new ArrayList<>();
        if (StringUtils.isEquals(contactType, "teacher")) {
            if (SpfUtils.isParents(this)) {
                ChildrenNewDao childrenNewDao = new ChildrenNewDao();
                try {
                    List<ChildrenNewRespModel> childrenList = childrenNewDao.queryListBySchoolId(schoolId);
                    drawDownAddressListNew.setVisibility(View.VISIBLE);
                    if (childrenList == null || childrenList.size() == 0) {
                        classNickAddressListNew.setText("没有关联的班级可选择");
                        drawDownAddressListNew.setClickable(false);
                    } else {
                        // The first child or class is preselected, so classId is set before
                        // setupData needs it.
                        classId = childrenList.get(0).getClassId();
                        // With exactly one entry there is nothing to switch to, so the header is
                        // made not clickable and the drop-down cannot be opened.
                        if (childrenList.size() == 1) {
                            drawDownAddressListNew.setClickable(false);

                        }
                        initChildPop(childrenList);
                        setupData();
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                // A non-parent viewing teachers gets no selector, only the teacher count, because
                // teacherLookAllTeacher does not use a class id.
                teacherNumAddressListNew.setVisibility(View.VISIBLE);
                setupData();
            }
        } else {
            classNewDao = new ClassNewDao();
            try {
                List<ClassNewRespModel> classList = classNewDao.queryListBySchoolId(schoolId);
                drawDownAddressListNew.setVisibility(View.VISIBLE);
                if (classList == null || classList.size() == 0) {
                    classNickAddressListNew.setText("没有关联的班级可选择");
                    drawDownAddressListNew.setClickable(false);
                } else {
                    classId = classList.get(0).getClassId();
                    if (classList.size() == 1) {
                        drawDownAddressListNew.setClickable(false);
                    }
                    initClassPop(classList);
                    setupData();
                }

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        refreshLayoutAddressListNew.setRefreshing(false);
    }

    /**
     * 教师根据班级id查询家长列表
     */
    private void teacherLookParentByClassId() {
        mDataList.clear();
        // The class id is copied before the asynchronous call so the reply can be tagged with the
        // class that was asked for, even if the user switches class meanwhile.
        final String requestClassId = classId;
        mDataList.addAll(contactDao.queryContactByClassId(classId, jwt));
        if (mDataList.size() == 0) {
            // The empty list is pushed to the views right away so rows from the previous class
            // disappear while the request runs.
            notifyIndexBarView();
            yxApi.getParentByClassId(requestClassId)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(contactNewRespModelList -> {
                        if (contactNewRespModelList != null && contactNewRespModelList.size() > 0) {
                            for (ContactNewRespModel contactNewRespModel : contactNewRespModelList) {
                                contactNewRespModel.setJwt(jwt);
                                contactNewRespModel.setClassId(requestClassId);
                            }
                            contactDao.insertContacts(contactNewRespModelList);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(contactNewRespModelList -> {
                        // Stale replies are not shown. For example, if class A is requested and
                        // the user switches to B before the reply arrives, classId is B, so A's
                        // contacts are not added to the list, though they were still cached under
                        // A.
                        if (StringUtils.isEquals(requestClassId, classId) && contactNewRespModelList != null && contactNewRespModelList.size() != 0) {
                            mDataList.addAll(contactNewRespModelList);
                        }
                        notifyIndexBarView();
                    }, throwable -> ApiExceptionUtils.exceptionHandler(ContactListAct.this, throwable));
        } else {
            notifyIndexBarView();
        }
    }

    /**
     * 家长根据班级id查询老师列表
     */
    private void parentLookTeacherByChildId() {
        mDataList.clear();
        final String requestClassId = classId;
        mDataList.addAll(contactDao.queryContactByClassId(classId, jwt));
        if (mDataList.size() == 0) {
            notifyIndexBarView();
            yxApi.getTeacherByClassId(requestClassId)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(contactNewRespModelList -> {
                        if (contactNewRespModelList != null && contactNewRespModelList.size() > 0) {
                            for (ContactNewRespModel contactNewRespModel : contactNewRespModelList) {
                                contactNewRespModel.setJwt(jwt);
                                contactNewRespModel.setClassId(requestClassId);
                            }
                            contactDao.insertContacts(contactNewRespModelList);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(contactNewRespModelList -> {
                        if (StringUtils.isEquals(requestClassId, classId) && contactNewRespModelList != null && contactNewRespModelList.size() != 0) {
                            mDataList.addAll(contactNewRespModelList);
                        }
                        notifyIndexBarView();
                    }, throwable -> ApiExceptionUtils.exceptionHandler(ContactListAct.this, throwable));
        } else {
            notifyIndexBarView();
        }
    }

    /**
     * The school-wide teacher list is cached under an empty class id, which keeps it apart from
     * the per-class lists.
     */
    private void teacherLookAllTeacher() {
        mDataList.clear();
        mDataList.addAll(contactDao.queryContactByClassId("", jwt));

        // The count is shown at once from the cache, so an empty cache shows zero until the server
        // reply arrives.
        teacherNumAddressListNew.setText(String.format(getString(R.string.teacher_num_contact), mDataList.size()));
        if (mDataList.size() == 0) {
            yxApi.getAllTeacher()
                    .subscribeOn(Schedulers.io())
                    .doOnNext(contactNewRespModelList -> {
                        if (contactNewRespModelList != null && contactNewRespModelList.size() > 0) {
                            for (ContactNewRespModel contactNewRespModel : contactNewRespModelList) {
                                contactNewRespModel.setJwt(jwt);
                                contactNewRespModel.setClassId("");
                            }
                            contactDao.insertContacts(contactNewRespModelList);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(contactNewRespModelList -> {
                        // Views are refreshed only when the server returns teachers. An empty
                        // reply leaves the list empty and the count at zero.
                        if (contactNewRespModelList != null && contactNewRespModelList.size() != 0) {
                            mDataList.addAll(contactNewRespModelList);
                            teacherNumAddressListNew.setText(String.format(getString(R.string.teacher_num_contact), mDataList.size()));
                            notifyIndexBarView();
                        }

                    }, throwable -> ApiExceptionUtils.exceptionHandler(ContactListAct.this, throwable));
        } else {
            notifyIndexBarView();
        }
    }

    /**
     * 通知列表、索引view和悬停分组刷新数据
     */
    private void notifyIndexBarView() {
        mAdapter.setDatas(mDataList);
        mAdapter.notifyDataSetChanged();
        if (StringUtils.isEquals(contactType, "teacher")) {
            indexBarAddressListTmp.setmSourceDatas(mDataList).invalidate();
        } else {
            indexBarAddressListNew.setmSourceDatas(mDataList).invalidate();
        }
        mDecoration.setmDatas(mDataList);
    }

    private void initChildPop(final List<ChildrenNewRespModel> list) {

        // The header shows the first child, matching the classId chosen in initSpinner.
        GlideUtils.showCircleImageViewToAvatar(list.get(0).getStudentImgs(), classImgAddressListNew);
        classNickAddressListNew.setText(StringUtils.getClassGradeName(list.get(0).getClassGradeName(), list.get(0).getClassNick()) + " - " + list.get(0).getStudentName());

        // For children the adapter marks the selected row by display text rather than by class id,
        // since two children may share a class.
        ListviewAdapter adapter = new ListviewAdapter<>(this, list, classNickAddressListNew.getText().toString());
        dropListAddressListNew.setAdapter(adapter);
        dropListAddressListNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The chosen row sets classId first, because parentLookTeacherByChildId reads it
                // to pick the cache key and request.
                classId = list.get(i).getClassId();
                classNickAddressListNew.setText(StringUtils.getClassGradeName(list.get(i).getClassGradeName(), list.get(i).getClassNick()) + " - " + list.get(i).getStudentName());

                parentLookTeacherByChildId();
                GlideUtils.showCircleImageViewToAvatar(list.get(i).getStudentImgs(), classImgAddressListNew);
                adapter.setChoose(classNickAddressListNew.getText().toString());
                dropListFrameAddressListNew.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Class selector for the parent-listing case; the selected row is marked by class id.
     */
    private void initClassPop(final List<ClassNewRespModel> list) {
        classNickAddressListNew.setText(StringUtils.getClassGradeName(list.get(0).getClassGradeName(), list.get(0).getClassNick()));
        ListviewAdapter adapter = new ListviewAdapter<>(this, list, list.get(0).getClassId());
        dropListAddressListNew.setAdapter(adapter);
        dropListAddressListNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                classId = list.get(i).getClassId();
                // setupData is used here, so the role check decides which loader runs for the new
                // class.
                setupData();
                classNickAddressListNew.setText(StringUtils.getClassGradeName(list.get(i).getClassGradeName(), list.get(i).getClassNick()));
                adapter.setChoose(classId);
                dropListFrameAddressListNew.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Tapping the header opens or closes the drop-down overlay; tapping the overlay outside the
     * list closes it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.draw_down_address_list_new:
                if (dropListFrameAddressListNew.getVisibility() == View.VISIBLE) {
                    dropListFrameAddressListNew.setVisibility(View.GONE);
                } else {
                    dropListFrameAddressListNew.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.drop_list_frame_address_list_new:
                if (dropListAddressListNew.getVisibility() == View.VISIBLE) {
                    dropListFrameAddressListNew.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Drop-down adapter shared by the child and class selectors. Each row shows a name and an
     * image, plus a check mark when its key matches cur.
     */
    class ListviewAdapter<T> extends MyAdapter {
        /**
         * Key of the selected row: display text for children and class id for classes, as set by
         * the constructor and setChoose.
         */
        private String cur;
        List<T> mList;
        Context contexts;
        /**
         * Scratch value overwritten for every row in onInitView, holding that row's key for the
         * comparison with cur.
         */
        String classId;

        public ListviewAdapter(Context context, List<T> list, String classId) {
            super(context, list);
            contexts = context;
            mList = list;
            cur = classId;
        }

        @Override
        public int getContentView() {
            return R.layout.item_pop_contact;
        }

        public void setChoose(String classId) {
            cur = classId;
        }

        @Override
        public void onInitView(View combinationView, int position) {

            TextView textView = (TextView) get(combinationView, R.id.text_item_pop_contact);
            ImageView img = (ImageView) get(combinationView, R.id.img_item_pop_contact);
            ImageView gou = (ImageView) get(combinationView, R.id.tag_item_pop_contact);
            // Child rows use class nick and student name as their key and show the student's
            // photo. Class rows use the class id and a fixed class icon.
            if (mList.get(position) instanceof ChildrenNewRespModel) {
                ChildrenNewRespModel childrenRespModel = (ChildrenNewRespModel) mList.get(position);
                classId = childrenRespModel.getClassNick() + " - " + childrenRespModel.getStudentName();
                textView.setText(StringUtils.getClassGradeName(childrenRespModel.getClassGradeName(), childrenRespModel.getClassNick()) + " - " + childrenRespModel.getStudentName());
                GlideUtils.showCircleImageViewToAvatar(childrenRespModel.getStudentImgs(), img);
            } else if (mList.get(position) instanceof ClassNewRespModel) {
                ClassNewRespModel classNewRespModel = (ClassNewRespModel) mList.get(position);
                classId = classNewRespModel.getClassId();
                textView.setText(StringUtils.getClassGradeName(classNewRespModel.getClassGradeName(), classNewRespModel.getClassNick()));
                GlideUtils.showImageViewToDrawable(R.drawable.icon_banji_shape, R.drawable.default_avatar_orange, img);
            }
            // Rows are recycled, so each one is explicitly given the checked or unchecked image,
            // and the check mark is never left over from another row.
            if (StringUtils.isEquals(cur, classId)) {
                gou.setImageResource(R.drawable.pop_checked);
            } else {
                gou.setImageResource(R.drawable.pop_no);
            }

        }
    }
}
