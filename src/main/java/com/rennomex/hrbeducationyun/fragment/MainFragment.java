/*
 * Drives the home screen for the signed-in account: a header with school and role, a panel to
 * switch between stored role/school accounts, an ad banner and a grid of feature modules.
 * putRoleType makes one account current by writing its school id, role id, token and area ids to
 * preferences, then setJPushTag builds push tags and posts them through mHandler to JPush, which
 * retries on timeout. ModelDate reloads the module grid from the local database on resume, on
 * becoming visible and on an account switch. intentToModules routes a tapped module to its screen
 * by module id.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.rennomex.hrbeducationyun.MyApplication;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.AchievementAct;
import com.rennomex.hrbeducationyun.activity.ClassHomeWorkAct;
import com.rennomex.hrbeducationyun.activity.ClassMomentsAct;
import com.rennomex.hrbeducationyun.activity.ClassNoticeList4ParentAct;
import com.rennomex.hrbeducationyun.activity.ClassNoticeList4TeacherAct;
import com.rennomex.hrbeducationyun.activity.ContactAct;
import com.rennomex.hrbeducationyun.activity.EducationNoticeListAct;
import com.rennomex.hrbeducationyun.activity.HomeWorkActParentNew;
import com.rennomex.hrbeducationyun.activity.HomeWorkActTeacherNew;
import com.rennomex.hrbeducationyun.activity.LoginAct;
import com.rennomex.hrbeducationyun.activity.NewAdmGuanLianAct;
import com.rennomex.hrbeducationyun.activity.NewTeaGuanLianAct;
import com.rennomex.hrbeducationyun.activity.OnlineWorkActParentNewAct;
import com.rennomex.hrbeducationyun.activity.ScanAct;
import com.rennomex.hrbeducationyun.activity.SchoolNoticeAct;
import com.rennomex.hrbeducationyun.activity.SchoolbasedCurriculumAct;
import com.rennomex.hrbeducationyun.activity.SettingAttendanceAct;
import com.rennomex.hrbeducationyun.activity.StudentAttendanceNew;
import com.rennomex.hrbeducationyun.activity.TeacherAttendanceToClassNew;
import com.rennomex.hrbeducationyun.activity.TeacherSignInAct;
import com.rennomex.hrbeducationyun.activity.Www2Act;
import com.rennomex.hrbeducationyun.activity.WwwAct;
import com.rennomex.hrbeducationyun.activity.WwwNoCloseAct;
import com.rennomex.hrbeducationyun.adapter.ShouYeModelAdapter;
import com.rennomex.hrbeducationyun.adapter.ShouyeChangeAdapter;
import com.rennomex.hrbeducationyun.db.dao.AppModuleDao;
import com.rennomex.hrbeducationyun.db.dao.ChildrenNewDao;
import com.rennomex.hrbeducationyun.db.dao.ClassNewDao;
import com.rennomex.hrbeducationyun.db.dao.UserNewDao;
import com.rennomex.hrbeducationyun.db.model.AppADRespModel;
import com.rennomex.hrbeducationyun.db.model.AppModuleModel;
import com.rennomex.hrbeducationyun.db.model.ChildrenNewRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassNewRespModel;
import com.rennomex.hrbeducationyun.db.model.UserNewRespModel;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.net.apiv3.YxServiceApiV3;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.LogAssociationUtils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.SpfUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.GrapeGridviewFirst;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;

import static rx.android.schedulers.AndroidSchedulers.mainThread;
import static rx.schedulers.Schedulers.io;

public class MainFragment extends Fragment implements View.OnClickListener {

    /**
     * Message code that mHandler reads as "send this tag set to JPush"; the timeout retry posts
     * the same code again.
     */
    private static final int MSG_SET_TAGS = 1002;

    /**
     * Only banner URLs whose host equals this value, ignoring case, get the session token
     * appended.
     */
    private static final String PLATFORM_HOST = "api.school-platform.example";

    @Bind(R.id.img_banner_first)
    ImageView img_banner_first;

    private AppModuleDao appModuleDao;
    /**
     * Every stored account row; a list position is used both by the switch list and by
     * putRoleType, so both must index this same list.
     */
    private List<UserNewRespModel> userList;
    /**
     * Ads shown by the banner; net4AD empties and refills it, and a banner click reads it by
     * position.
     */
    private List<AppADRespModel> bannerList;
    private UserNewDao userDao;
    private ShouyeChangeAdapter adapter;

    @Bind(R.id.shouye_change_lv)
    ConstraintHeightListView shouye_change_lv;
    @Bind(R.id.shouye_change_frame)
    FrameLayout shouye_change_frame;
    @Bind(R.id.rel_saomiao)
    RelativeLayout relSaomiao;
    @Bind(R.id.schoolNick)
    TextView schoolNick;//学校昵称
    @Bind(R.id.name)
    TextView name;//姓名或者家长
    @Bind(R.id.schoolNick_img)
    ImageView schoolNick_img;//更换身份
    @Bind(R.id.banner_first_fragment)
    BGABanner banner_first_fragment;

    @Bind(R.id.model_first_fragment)
    GrapeGridviewFirst model_first_fragment;//模块
    /**
     * Built in initView over appModuleModels; ModelDate refills that same list object in place
     * instead of replacing it.
     */
    private ShouYeModelAdapter moderlAdapter;
    private List<AppModuleModel> appModuleModels = new ArrayList<>();

    /**
     * jwtStr holds the stored token with its 7-character "Bearer " prefix removed, for use in
     * query strings; schoodId mirrors the school id in preferences and putRoleType refreshes it.
     */
    private String jwtStr, schoodId;


    /**
     * service loads the banner ads; yxApi answers the permission and feature checks in
     * intentToModules.
     */
    YxApi service;
    YxApi yxApi;
    /**
     * Kept so onDestroyView can cancel a banner request that is still running after the view is
     * gone.
     */
    private Subscription adSubscription;

    int page = 0;
    private Intent intent;



    public static MainFragment getInstance() {
        MainFragment mainFragment = new MainFragment();
        return mainFragment;
    }

    private Context mContext;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host activity rather than the passed context, which the casts to Activity
        // before overridePendingTransition in intentToModules rely on.
        this.mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent; ButterKnife.bind then fills every @Bind field through the
        // generated binder, so those fields exist only from here until onDestroyView.
        View view = inflater.inflate(R.layout.fragment_first_new, null);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read first because initView queries the module list by this school id.
        schoodId = Spf4RefreshUtils.getSchoolId(mContext);

        // Must exist before initDate runs, since initDate reaches setJPushTag through putRoleType
        // and setJPushTag queries classes with this DAO.
        classNewDao = new ClassNewDao();
        // initView creates the module DAO, the module adapter and both network clients that
        // initDate and net4AD use, so it has to come first.
        initView();
        initDate();
        net4AD();
        page = 0;
        // Worked out only after initDate, because putRoleType may just have rewritten the stored
        // role id; teacher, school admin and education admin map to "1", every other role to "0",
        // and the same value goes into SpfUtils.
        if (StringUtils.isEquals(Spf4RefreshUtils.getRoleId(mContext), "ROLE_TEACHER") || StringUtils.isEquals(Spf4RefreshUtils.getRoleId(mContext), "ROLE_SCH_ADMIN")|| StringUtils.isEquals(Spf4RefreshUtils.getRoleId(mContext), "ROLE_EDU_ADMIN")) {
            role = "1";
            SpfUtils.putRoleType(mContext, 1);
        } else {
            role = "0";
            SpfUtils.putRoleType(mContext, 0);
        }
    }

    /**
     * Empties the shared module list and refills it with the modules stored for the current school
     * id and stored role id, then reattaches the adapter and the tap listener. A database error
     * leaves the list empty, so the grid shows no modules. For example, after a switch from a
     * parent account to a teacher account, the grid shows the teacher's modules for the new
     * school.
     */
    private void ModelDate() {
        if (appModuleModels != null && appModuleModels.size() > 0) {
            appModuleModels.clear();
        }
        try {
            appModuleModels.addAll(appModuleDao.queryListBySchoolIdAndRoleId(schoodId, Spf4RefreshUtils.getRoleId(mContext)));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The adapter is the one created in initView over this same list, so notifyDataSetChanged
        // below is enough to show the new contents.
        model_first_fragment.setAdapter(moderlAdapter);
        model_first_fragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(mContext, "home_schoolWebsite");
                // Offline, a tap shows a toast; when logged out it opens the login screen; only an
                // online, logged-in tap reaches intentToModules.
                if (NetworkUtils.isNetwork(mContext)) {
                    if (LogAssociationUtils.unLogIn(mContext)) {
                        Intent intent = new Intent(mContext, LoginAct.class);
                        startActivity(intent);
                    } else {
                        intentToModules(position);

                    }
                } else {
                    ToastUtils.show(mContext, getResources().getString(R.string.network_fail));
                }

            }

        });
        moderlAdapter.notifyDataSetChanged();

    }


    /**
     * Created in onViewCreated; setJPushTag and the "kaoqindaoban" module both read classes
     * through it.
     */
    private ClassNewDao classNewDao;

    /**
     * "1" for teacher, school admin or education admin, "0" otherwise; recomputed on view creation
     * and after each account switch.
     */
    private String role = "0";

    /**
     * Wires the click listeners, loads every stored account and, on each view creation, makes the
     * first account (index 0) current through putRoleType. With exactly one account, the switch
     * icon and panel are hidden. With several, the icon stays visible and the switch list gets an
     * item listener. The list adapter is created last with the stored token, so it can mark which
     * account is current.
     */
    private void initDate() {
        relSaomiao.setOnClickListener(this);
        schoolNick_img.setOnClickListener(this);
        shouye_change_frame.setOnClickListener(this);

        userDao = new UserNewDao();
        userList = userDao.queryAll();
        // Seeds the stored role id from the first account, and only when none is stored yet.
        if (userList != null && userList.size() > 0 && StringUtils.isEmpty(Spf4RefreshUtils.getRoleId(mContext))) {
            Spf4RefreshUtils.setRoleId(mContext, userList.get(0).getRoleId());

        }

        if (userList != null && userList.size() == 1) {
            putRoleType(0);
            // Single-account header: stored nick name plus the account's role name, and that
            // account's school nick.
            setNameNick(Spf4RefreshUtils.getNickName(mContext) + userList.get(0).getRoleName(), userList.get(0).getSchoolNick());
            shouye_change_frame.setVisibility(View.GONE);
            schoolNick_img.setVisibility(View.GONE);
        } else {
            schoolNick_img.setVisibility(View.VISIBLE);
            putRoleType(0);
            if (StringUtils.isEmpty(Spf4RefreshUtils.getJwt(mContext))) {
                if (userList != null && userList.size() > 0) {
                    setNameNick(Spf4RefreshUtils.getNickName(mContext) + userList.get(0).getRoleName(), userList.get(0).getSchoolNick());

                }

            } else {
                // Uses the school nick and role name that putRoleType saved just above.
                setNameNick(Spf4RefreshUtils.getNickName(mContext) + Spf4RefreshUtils.getShouyeRoleName(mContext), Spf4RefreshUtils.getShouyeSchoolNick(mContext));
            }
            shouye_change_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Updates the header straight from the tapped row, ahead of putRoleType
                    // persisting the same values.
                    if (userList != null && userList.size() > 0) {

                        name.setText(Spf4RefreshUtils.getNickName(mContext) + userList.get(position).getRoleName() + " , " + "您好");
                        schoolNick.setText(userList.get(position).getSchoolNick());
                        // Prefixed the same way putRoleType stores the token, so the adapter can
                        // match the chosen row against the stored value.
                        adapter.setChoose("Bearer " + userList.get(position).getJwt());
                    }
                    shouye_change_frame.setVisibility(View.GONE);
                    // Persists the tapped account, which also replaces the stored school id, token
                    // and push tags.
                    putRoleType(position);

                    // Reads the role id after putRoleType has written the tapped account's role.
                    if (StringUtils.isEquals(Spf4RefreshUtils.getRoleId(mContext), "ROLE_TEACHER") || StringUtils.isEquals(Spf4RefreshUtils.getRoleId(mContext), "ROLE_SCH_ADMIN")|| StringUtils.isEquals(Spf4RefreshUtils.getRoleId(mContext), "ROLE_EDU_ADMIN")) {
                        role = "1";
                    } else {
                        role = "0";
                    }
                    // Reloads the grid so it lists the modules of the new school and role.
                    ModelDate();
                }
            });
        }

        // Given the token that putRoleType stored, so the list can mark the current account when
        // the panel opens.
        adapter = new ShouyeChangeAdapter(mContext, userList, Spf4RefreshUtils.getJwt(mContext));
        shouye_change_lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    private void setNameNick(String setName, String setNick) {
        schoolNick.setText(setNick);
        name.setText(setName + " , " + "您好");
    }

    /**
     * Makes the account at postion current. It sets exactly one of the teacher, admin and parent
     * flags, sets role type 1 for teacher and both admin roles and 0 otherwise, and builds a push
     * tag from a role prefix plus the school id (ROLE_SCH_ADMIN at school "42" gives "SCH42"). It
     * then stores that account's school id, role id, prefixed token, school nick, role name and
     * area ids, and registers push tags. On a null or empty list it does nothing; postion must be
     * a valid index.
     */
    private void putRoleType(int postion) {
        if (userList != null && userList.size() > 0) {
            String cur_tag;
            if (StringUtils.isEquals("ROLE_TEACHER", userList.get(postion).getRoleId())) {
                SpfUtils.putTeacher(mContext, true);
                SpfUtils.putAdmin(mContext, false);
                SpfUtils.putParents(mContext, false);
                SpfUtils.putRoleType(mContext, 1);
                cur_tag = "TEACHER" + userList.get(postion).getSchoolId();
            } else if (StringUtils.isEquals("ROLE_SCH_ADMIN", userList.get(postion).getRoleId())) {
                SpfUtils.putAdmin(mContext, true);
                SpfUtils.putTeacher(mContext, false);
                SpfUtils.putParents(mContext, false);
                SpfUtils.putRoleType(mContext, 1);
                cur_tag = "SCH" + userList.get(postion).getSchoolId();
            }else if (StringUtils.isEquals("ROLE_EDU_ADMIN", userList.get(postion).getRoleId())){
                SpfUtils.putAdmin(mContext, true);
                SpfUtils.putTeacher(mContext, false);
                SpfUtils.putParents(mContext, false);
                SpfUtils.putRoleType(mContext, 1);
                cur_tag = "EDU" + userList.get(postion).getSchoolId();
            } else {
                SpfUtils.putParents(mContext, true);
                SpfUtils.putTeacher(mContext, false);
                SpfUtils.putAdmin(mContext, false);
                SpfUtils.putRoleType(mContext, 0);
                cur_tag = "PARENTS" + userList.get(postion).getSchoolId();
            }
            Spf4RefreshUtils.putSchoolId(mContext, userList.get(postion).getSchoolId());
            Spf4RefreshUtils.setRoleId(mContext, userList.get(postion).getRoleId());
            // Stored with the "Bearer " prefix; callers that need the bare token drop its first 7
            // characters.
            Spf4RefreshUtils.putJwt(mContext, "Bearer " + userList.get(postion).getJwt());
            Spf4RefreshUtils.putShouyeSchoolNick(mContext, userList.get(postion).getSchoolNick());
            Spf4RefreshUtils.putShouyeRoleName(mContext, userList.get(postion).getRoleName());
            Spf4RefreshUtils.putHeaderCity(mContext, userList.get(postion).getArea_id_city());
            Spf4RefreshUtils.putHeaderDistrict(mContext, userList.get(postion).getArea_id_district());
            Spf4RefreshUtils.putHeaderProvince(mContext, userList.get(postion).getArea_id_province());
            // Refreshed before setJPushTag, which filters children or classes by this school id.
            schoodId = Spf4RefreshUtils.getSchoolId(mContext);
            Spf4RefreshUtils.getJwt(mContext);
            setJPushTag(cur_tag);
        }

    }

    /**
     * Gathers tags in a HashSet so duplicates collapse: every account's school id, every child's
     * student id, then for a parent "P" plus the class grade of each child at the current school,
     * otherwise "T" plus the class grade of each class at the current school, and finally
     * username, user id and cur_tag. For example, two classes of grade "3" give a single "T3". A
     * database error skips only the grade tags. The finished set is posted to mHandler, not sent
     * directly.
     */
    private void setJPushTag(String cur_tag) {
        UserNewDao userDao = new UserNewDao();
        ChildrenNewDao childrenNewDao = new ChildrenNewDao();
        Set<String> tags = new HashSet<>();

        List<UserNewRespModel> userModels = new ArrayList<>();
        userModels = userDao.queryAll();
        if (userModels.size() != 0) {
            for (UserNewRespModel model : userModels) {
                tags.add(model.getSchoolId());
            }
        }
        List<ChildrenNewRespModel> childrenNewRespModels = new ArrayList<>();
        childrenNewRespModels = childrenNewDao.queryAll();
        if (childrenNewRespModels.size() != 0) {
            for (ChildrenNewRespModel model : childrenNewRespModels) {
                tags.add(model.getStudentId());
            }
        }
        // Uses the parent flag that putRoleType has just written for the current account.
        if (SpfUtils.isParents(mContext)) {
            List<ChildrenNewRespModel> childrenNewRespModels2 = new ArrayList<>();
            try {
                childrenNewRespModels2 = childrenNewDao.queryListBySchoolId(schoodId);
                if (childrenNewRespModels2.size() != 0) {
                    for (ChildrenNewRespModel model : childrenNewRespModels2) {
                        tags.add("P" + model.getClassGrade());
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            List<ClassNewRespModel> classNewRespModels = new ArrayList<>();
            try {
                classNewRespModels = classNewDao.queryListBySchoolId(schoodId);
                if (classNewRespModels.size() != 0) {
                    for (ClassNewRespModel model : classNewRespModels) {
                        tags.add("T" + model.getClassGrade());
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        tags.add(Spf4RefreshUtils.getUsername(mContext));
        tags.add(Spf4RefreshUtils.getUserId(mContext));
        tags.add(cur_tag);
        Log.d("yx", "tags--" + tags.toString());

        // Goes through the handler, the same path the timeout retry in mTagsCallback uses.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tags));
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 0;
        // Reloads on return, so the grid shows unread counts cleared in intentToModules and any
        // account change made elsewhere.
        ModelDate();
    }

    @Override
    public void onPause() {
        super.onPause();
        page = 0;
    }

    /**
     * Public hook for the host to reload the module grid from the database; it needs the view to
     * be bound.
     */
    public void refreshMessage() {
        ModelDate();
    }


    /**
     * Closes the account switch panel if it is open; the null check covers calls made before
     * binding or after unbind.
     */
    public void LvDown() {
        if (shouye_change_frame != null) {
            if (shouye_change_frame.getVisibility() == View.VISIBLE) {
                shouye_change_frame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates the module DAO and the grid adapter over the modules for the school id read in
     * onViewCreated. Here the role id is read through the application instance instead of
     * mContext. It also creates both network clients.
     */
    public void initView() {
        appModuleDao = new AppModuleDao();
        bannerList = new ArrayList<>();
        try {
            appModuleModels = appModuleDao.queryListBySchoolIdAndRoleId(schoodId, Spf4RefreshUtils.getRoleId(MyApplication.getInstance()));
            moderlAdapter = new ShouYeModelAdapter(mContext, appModuleModels);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        service = YxServiceApiV3.createYxService();
        yxApi = YxService.createYxService4Yx();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ModelDate();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.schoolNick_img:
                if (userList != null && userList.size() > 0) {
                    MobclickAgent.onEvent(mContext, "home_changeschool");
                    if (shouye_change_frame.getVisibility() == View.VISIBLE) {
                        shouye_change_frame.setVisibility(View.GONE);
                    } else {
                        shouye_change_frame.setVisibility(View.VISIBLE);
                        // Refreshes the list on opening, so the marked row matches the token
                        // stored by the latest putRoleType.
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.rel_saomiao:
                if (NetworkUtils.isNetwork(mContext)) {
                    // Probes the camera before opening the scanner; if the probe fails, a dialog
                    // explains the permission and offers a way to settings.
                    if (booleanisCameraUseable()) {
                        startActivity(new Intent(mContext, ScanAct.class));
                        getActivity().overridePendingTransition(R.anim.into_left, R.anim.out_left);
                    } else {
                        new CustomDialog.Builder(mContext).setTitle(R.string.tishi).setMessage(R.string.xiangjiquanxian).setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Opens the general system settings screen, from which the user
                                // can grant the camera permission.
                                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                                mContext.startActivity(intent);
                            }
                        }).show();
                    }
                } else {
                    ToastUtils.show(mContext, getString(R.string.network_fail));
                }

                break;
            case R.id.shouye_change_frame:
                if (shouye_change_lv.getVisibility() == View.VISIBLE) {
                    shouye_change_frame.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Takes the module at postion in the current grid list and opens its screen by module id, with
     * the same slide animation. Modules that carry a badge first set their stored unread count to
     * 0 and save it, so the badge is gone when onResume reloads the grid. Some entries are gated:
     * school admins must pass a server check for education notices and attendance settings, the
     * morning check needs a server flag, and the duty-class entry needs at least one duty class.
     * Unknown ids do nothing.
     */
    private void intentToModules(int postion) {
        jwtStr = Spf4RefreshUtils.getJwt(mContext);
        // Drops the 7-character "Bearer " prefix: a stored "Bearer abc.def" becomes "abc.def"; a
        // blank value is left as it is.
        if (!StringUtils.isBlank(jwtStr)) {
            // strip the "Bearer " prefix
            jwtStr = Spf4RefreshUtils.getJwt(mContext).substring(7);
        }
        switch (appModuleModels.get(postion).getModuleId()) {
            case "webSite":
                MobclickAgent.onEvent(mContext, "new_home_schoolWebsite");
                WindowManager systemService = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                intent = new Intent(mContext, Www2Act.class);
                // The current school id fills the path, and the stored school nick becomes the
                // page title.
                intent.putExtra("pagerUrl", String.format("http://api.school-platform.example/api_app_yw/redirect/schoolwebsite/%s?device=android", schoodId));
                intent.putExtra("titlename", Spf4RefreshUtils.getShouyeSchoolNick(mContext));
                intent.putExtra("rightShare", true);
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case "contact":
                MobclickAgent.onEvent(mContext, "new_home_contacts");
                intent = new Intent(mContext, ContactAct.class);
                intent.putExtra("titlename", getString(R.string.tongxunlu));
                // Staff roles open the contacts screen with type "teacher"; parents open it
                // without a type.
                if (StringUtils.isEquals(Spf4RefreshUtils.getRoleId(mContext), "ROLE_TEACHER") || StringUtils.isEquals(Spf4RefreshUtils.getRoleId(mContext), "ROLE_SCH_ADMIN")  || StringUtils.isEquals(Spf4RefreshUtils.getRoleId(mContext), "ROLE_EDU_ADMIN")) {
                    intent.putExtra("type", "teacher");
                }
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case "schoolNotice":
                MobclickAgent.onEvent(mContext, "new_home_school_notification");
                // Clears this module's badge for the current role and school before leaving.
                AppModuleModel appModuleModel = appModuleDao.queryByModuleIdAndRoleIdAndSchoolId("schoolNotice", Spf4RefreshUtils.getRoleId(mContext), schoodId);
                appModuleModel.setUnRead(0);
                appModuleDao.update(appModuleModel);
                intent = new Intent(mContext, SchoolNoticeAct.class);
                intent.putExtra("titlename", getString(R.string.school_notice));
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case "classNotice":
                MobclickAgent.onEvent(mContext, "new_home_class_notification");
                AppModuleModel appModuleModel1 = appModuleDao.queryByModuleIdAndRoleIdAndSchoolId("classNotice", Spf4RefreshUtils.getRoleId(mContext), schoodId);
                appModuleModel1.setUnRead(0);
                appModuleDao.update(appModuleModel1);
                // The parent flag set by putRoleType chooses between the parent and teacher notice
                // lists.
                if (SpfUtils.isParents(mContext)) {
                    intent = new Intent(mContext, ClassNoticeList4ParentAct.class);
                } else {
                    intent = new Intent(mContext, ClassNoticeList4TeacherAct.class);
                }
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case "classMoments":
                MobclickAgent.onEvent(mContext, "new_home_class_moments");
                AppModuleModel appModuleModel2 = appModuleDao.queryByModuleIdAndRoleIdAndSchoolId("classMoments", Spf4RefreshUtils.getRoleId(mContext), schoodId);
                appModuleModel2.setUnRead(0);
                appModuleDao.update(appModuleModel2);
                intent = new Intent(mContext, ClassMomentsAct.class);
                intent.putExtra("titlename", getString(R.string.classmoments));
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case "educationNotice":
                MobclickAgent.onEvent(mContext, "new_home_edu_notification");
                AppModuleModel appModuleModel3 = appModuleDao.queryByModuleIdAndRoleIdAndSchoolId("educationNotice", Spf4RefreshUtils.getRoleId(mContext), schoodId);
                appModuleModel3.setUnRead(0);
                appModuleDao.update(appModuleModel3);
                // Only school admins go through the server check; isAuth decides between opening
                // the list and showing the server's message, and a request error is ignored
                // without feedback.
                if (StringUtils.isEquals(Spf4RefreshUtils.getRoleId(mContext), "ROLE_SCH_ADMIN")) {
                    if (NetworkUtils.isNetwork(mContext)) {
                        yxApi.getPubSpecia("教育局通知").subscribeOn(io())
                                .observeOn(mainThread())
                                .subscribe(s -> {
                                    if (s.isAuth()) {
                                        intent = new Intent(mContext, EducationNoticeListAct.class);
                                        startActivity(intent);
                                        ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                                    } else {
                                        ToastUtils.show(mContext, s.getMessage());
                                    }
                                }, throwable -> {
                                });
                    } else {
                        ToastUtils.show(mContext, getString(R.string.network_fail));
                    }
                } else {
                    intent = new Intent(mContext, EducationNoticeListAct.class);
                    startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                }
                break;
            case "attendanceToStudent":
                AppModuleModel appModuleModel4 = appModuleDao.queryByModuleIdAndRoleIdAndSchoolId("attendanceToStudent", Spf4RefreshUtils.getRoleId(mContext), schoodId);
                // Clears the badge only when a stored record exists for this module, role and
                // school.
                if (appModuleModel4 != null) {
                    appModuleModel4.setUnRead(0);
                }
                appModuleDao.update(appModuleModel4);
                intent = new Intent(mContext, StudentAttendanceNew.class);
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case "teacherAttendance":
                intent = new Intent(mContext, TeacherSignInAct.class);
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case "attendanceSetting":
                if (StringUtils.isEquals(Spf4RefreshUtils.getRoleId(mContext), "ROLE_SCH_ADMIN")) {
                    if (NetworkUtils.isNetwork(mContext)) {
                        // Same gate as education notices, but it opens attendance settings and
                        // logs its analytics event only after the check passes.
                        yxApi.getPubSpecia("考勤管理").subscribeOn(io())
                                .observeOn(mainThread())
                                .subscribe(s -> {
                                    if (s.isAuth()) {
                                        MobclickAgent.onEvent(mContext, "new_home_setting_attendanceSetting");
                                        intent = new Intent(mContext, SettingAttendanceAct.class);
                                        intent.putExtra("titlename", getString(R.string.kaoqinset));
                                        startActivity(intent);
                                        ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                                    } else {
                                        ToastUtils.show(mContext, s.getMessage());
                                    }
                                }, throwable -> {
                                });
                    } else {
                        ToastUtils.show(mContext, getString(R.string.network_fail));
                    }
                } else {
                    MobclickAgent.onEvent(mContext, "new_home_setting_attendance");
                    intent = new Intent(mContext, SettingAttendanceAct.class);
                    intent.putExtra("titlename", getString(R.string.kaoqinset));
                    startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                }
                break;
            case "chengjidan":
                MobclickAgent.onEvent(mContext, "transcript");
                AppModuleModel appModuleModel5 = appModuleDao.queryByModuleIdAndRoleIdAndSchoolId("chengjidan", Spf4RefreshUtils.getRoleId(mContext), schoodId);
                if (appModuleModel5 != null) {
                    appModuleModel5.setUnRead(0);
                }
                appModuleDao.update(appModuleModel5);
                intent = new Intent(mContext, AchievementAct.class);
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case "homeworkNotice":
                MobclickAgent.onEvent(mContext, "classTask_entrance");
                AppModuleModel appModuleModel6 = appModuleDao.queryByModuleIdAndRoleIdAndSchoolId("homeworkNotice", Spf4RefreshUtils.getRoleId(mContext), schoodId);
                if (appModuleModel6 != null) {
                    appModuleModel6.setUnRead(0);
                }
                appModuleDao.update(appModuleModel6);
                intent = new Intent(mContext, OnlineWorkActParentNewAct.class);
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case "chenjian": //晨检状况
                if (NetworkUtils.isNetwork(mContext)) {
                    // The server's isTrue flag decides whether the morning-check page opens; the
                    // bare token goes into the page's query string.
                    yxApi.getSpecia("morningExamination").subscribeOn(io())
                            .observeOn(mainThread())
                            .subscribe(s -> {
                                if (s.isTrue()) {
                                    intent = new Intent(mContext, WwwNoCloseAct.class);
                                    intent.putExtra("pagerUrl", String.format("http://api.school-platform.example/api_app_yw/h5/stu/attendance/index.html?jwt=%s", jwtStr));
                                    intent.putExtra("titlename", getString(R.string.chenjianjiankang));
                                    startActivity(intent);
                                    ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                                } else {
                                    ToastUtils.show(mContext, s.getMessage());
                                }
                            }, throwable -> {
                            });
                } else {
                    ToastUtils.show(mContext, getString(R.string.network_fail));
                }
                break;
            case "smallTasks":
                AppModuleModel appModuleModel7 = appModuleDao.queryByModuleIdAndRoleIdAndSchoolId("smallTasks", Spf4RefreshUtils.getRoleId(mContext), schoodId);
                if (appModuleModel7 != null) {
                    appModuleModel7.setUnRead(0);
                }
                appModuleDao.update(appModuleModel7);
                intent = new Intent(mContext, HomeWorkActParentNew.class);
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case "homework":
                intent = new Intent(mContext, HomeWorkActTeacherNew.class);
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case  "kaoqindaoban":
                AppModuleModel appModuleModel8 = appModuleDao.queryByModuleIdAndRoleIdAndSchoolId("kaoqindaoban", Spf4RefreshUtils.getRoleId(mContext), schoodId);
                if (appModuleModel8 != null) {
                    appModuleModel8.setUnRead(0);
                }
                appModuleDao.update(appModuleModel8);
                MobclickAgent.onEvent(mContext, "new_home_attendToClass");
                List<ClassNewRespModel> classList = new ArrayList<>();
                try {
                    // Looks up the current school's classes with the duty flag set; an empty
                    // result, or a database error that leaves the list empty, shows a toast
                    // instead of opening the screen.
                    classList = classNewDao.queryToListYouErId_duty(Spf4RefreshUtils.getSchoolId(mContext),true);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (classList != null && classList.size() > 0) {
                    intent = new Intent(mContext, TeacherAttendanceToClassNew.class);
                    startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                } else {
                    ToastUtils.show(mContext, getString(R.string.banzhuren));
                }
                break;
            case "schoolBasedCurriculum":
                intent = new Intent(mContext, SchoolbasedCurriculumAct.class);
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case "teacherClassHomeWork":
                AppModuleModel appModuleModel9 = appModuleDao.queryByModuleIdAndRoleIdAndSchoolId("teacherClassHomeWork", Spf4RefreshUtils.getRoleId(mContext), schoodId);
                if (appModuleModel9 != null) {
                    appModuleModel9.setUnRead(0);
                }
                appModuleDao.update(appModuleModel9);
                intent = new Intent(mContext, ClassHomeWorkAct.class);
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case "homeSchoolThroughTrain":
                AppModuleModel appModuleModel10 = appModuleDao.queryByModuleIdAndRoleIdAndSchoolId("homeSchoolThroughTrain", Spf4RefreshUtils.getRoleId(mContext), schoodId);
                if (appModuleModel10 != null) {
                    appModuleModel10.setUnRead(0);
                }
                appModuleDao.update(appModuleModel10);
                intent = new Intent(mContext, WwwAct.class);
                intent.putExtra("lb", "lb");
                // The bare token from the top of this method authenticates the page.
                intent.putExtra("pagerUrl", String.format("http://api.school-platform.example/api_app_yw/h5/par/principalmailbox/index.html?jwt=%s", jwtStr));
                intent.putExtra("titlename", getString(R.string.jiaxiaozhitongche));
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case "commendation":
                // Parents and staff get different certificate pages; both carry the bare token and
                // the same title.
                if (SpfUtils.isParents(mContext)) {
                    intent = new Intent(mContext, WwwNoCloseAct.class);
                    intent.putExtra("pagerUrl", String.format("http://api.school-platform.example/api_app_yx/h5VueApps/certificate/dist/index.html?jwt=%s", jwtStr));
                    intent.putExtra("titlename", getString(R.string.rongyubiaozhang));
                } else {
                    intent = new Intent(mContext, WwwNoCloseAct.class);
                    intent.putExtra("pagerUrl", String.format("http://api.school-platform.example/api_app_yx/h5VueApps/teaCertifcate/dist/index.html?jwt=%s", jwtStr));
                    intent.putExtra("titlename", getString(R.string.rongyubiaozhang));
                }
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case "teacherRelatedDisciplines":
                intent = new Intent(mContext, NewTeaGuanLianAct.class);
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case "relationshipManagement":
                AppModuleModel appModuleModel12 = appModuleDao.queryByModuleIdAndRoleIdAndSchoolId("relationshipManagement", Spf4RefreshUtils.getRoleId(mContext), schoodId);
                if (appModuleModel12 != null) {
                    appModuleModel12.setUnRead(0);
                }
                appModuleDao.update(appModuleModel12);
                intent = new Intent(mContext, NewAdmGuanLianAct.class);
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            default:
                break;
        }
    }



    /**
     * Runs on the thread that created the fragment, normally the main thread. MSG_SET_TAGS passes
     * the tag set to JPush with a null alias, so only tags are sent, and mTagsCallback gets the
     * result.
     */
    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_TAGS:
                    Log.d("Yx", "Set tags in handler." + msg.obj);
                    JPushInterface.setAliasAndTags(MyApplication.getInstance(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
                    Log.i("Yx", "Unhandled msg - " + msg.what);
            }
        }
    };
    /**
     * Code 0 only logs success. Code 6002, logged as a timeout, posts the same tags again after
     * 1000 * 60 = 60,000 ms if the network is up, so a repeated timeout retries once a minute.
     * Every other code is only logged.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("Yx", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("Yx", logs);
                    if (NetworkUtils.isNetwork(MyApplication.getInstance())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i("Yx", "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("Yx", logs);
            }
        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adSubscription != null) {
            adSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }



    /**
     * Empties the ad list, requests ads on the io scheduler, unwraps the response with flatResult
     * and handles the result on the main thread. A non-empty result hides the placeholder image,
     * shows the banner, sets its data, an image loader and a click handler. A null or empty result
     * shows the placeholder instead. Errors are dropped, so the views keep whatever visibility
     * they had.
     */
    private void net4AD() {
        //轮播获取
        if (bannerList != null && bannerList.size() > 0) {
            bannerList.clear();
        }
        adSubscription = service.getAppAD()
                .subscribeOn(io())
                .flatMap(YxServiceApiV3::flatResult)
                .observeOn(mainThread())
                .subscribe(advertDataModel -> {
                    if (advertDataModel != null && advertDataModel.size() > 0) {
                        img_banner_first.setVisibility(View.GONE);
                        banner_first_fragment.setVisibility(View.VISIBLE);
                        bannerList.addAll(advertDataModel);
                        // Auto-play only with more than one ad: 1 ad gives false and stays still,
                        // 3 ads give true.
                        banner_first_fragment.setAutoPlayAble(bannerList.size() > 1);
                        banner_first_fragment.setData(bannerList, null);
                        banner_first_fragment.setAdapter(new BGABanner.Adapter<ImageView, AppADRespModel>() {
                            @Override
                            public void fillBannerItem(BGABanner banner, ImageView itemView, AppADRespModel model, int position) {
                                GlideUtils.showImageViewToBanner(model.getImg(), itemView);
                            }
                        });
                        banner_first_fragment.setDelegate(new BGABanner.Delegate<ImageView, AppADRespModel>() {
                            @Override
                            public void onBannerItemClick(BGABanner banner, ImageView itemView, AppADRespModel model, int position) {
                                MobclickAgent.onEvent(mContext, "home_banner");
                                Intent intent = new Intent(mContext, WwwAct.class);
                                intent.putExtra("titlename", mContext.getString(R.string.banner_title));
                                // Reads the token at click time, so an account switch made after
                                // the ads loaded is respected.
                                jwtStr = Spf4RefreshUtils.getJwt(mContext);
                                if (!StringUtils.isBlank(jwtStr)) {
                                    jwtStr = Spf4RefreshUtils.getJwt(mContext).substring(7);
                                }
                                String bannerUrl = bannerList.get(position).getUrl();
                                // Only platform URLs carry the token: a URL on PLATFORM_HOST
                                // becomes url + "?jwt=" + token, and a URL on any other host is
                                // passed on unchanged.
                                if (isPlatformUrl(bannerUrl)) {
                                    intent.putExtra("pagerUrl", bannerUrl + "?jwt=" + jwtStr);
                                } else {
                                    intent.putExtra("pagerUrl", bannerUrl);
                                }
                                intent.putExtra("img", model.getImg());
                                intent.putExtra("lb", "lb");
                                intent.putExtra("right_share", false);

                                startActivity(intent);
                            }
                        });
                    } else {
                        img_banner_first.setVisibility(View.VISIBLE);
                        banner_first_fragment.setVisibility(View.GONE);
                    }

                }, throwable -> {
                });
    }
    /**
     * A null URL returns false. A string with no scheme parses to a null host, and
     * equalsIgnoreCase(null) is false, so relative or malformed URLs never get the token.
     */
    private static boolean isPlatformUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return PLATFORM_HOST.equalsIgnoreCase(host);
    }

    /**
     * Tests by actually opening the default camera and writing its own parameters back; any
     * exception gives false, including the one that follows when Camera.open returns null on a
     * device without a back camera. The camera is released whenever it was opened, so the scan
     * screen can open it next.
     */
    public boolean booleanisCameraUseable() {
        boolean canUse =  true;
        Camera mCamera = null;
        try {
            mCamera = android.hardware.Camera.open();
            android.hardware.Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }

        if(mCamera != null) {
            mCamera.release();
        }
        return  canUse;
    }
}
