/*
 * Loads the signed-in user's data from the server in a fixed chain, filling local tables, before
 * opening MainActivity. NetUser fetches the users and stores them together with the home-screen
 * modules for each role, then calls Net4Class. A successful Net4Class calls Net4Children, and a
 * successful Net4Children calls refreshData, so each step starts only after the previous one has
 * stored its results. The progress bar moves through 25, 50, 75 and 100 along the chain. A failure
 * in any of the first three requests reports the error and sends the user to LoginAct, while a
 * failed refreshData still opens MainActivity. The back key is swallowed, so the chain cannot be
 * left midway.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.rennomex.hrbeducationyun.MyApplication;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.dao.AppModuleDao;
import com.rennomex.hrbeducationyun.db.dao.ChildrenNewDao;
import com.rennomex.hrbeducationyun.db.dao.ClassNewDao;
import com.rennomex.hrbeducationyun.db.dao.ContactDao;
import com.rennomex.hrbeducationyun.db.dao.UserNewDao;
import com.rennomex.hrbeducationyun.db.model.AppModuleModel;
import com.rennomex.hrbeducationyun.db.model.RefreshReqModel;
import com.rennomex.hrbeducationyun.db.model.UserNewRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.SpfUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 依次加载用户、班级、孩子数据后进入主页
 */
public class PrepareDataNewAct extends BaseActivity {

    private static final String TAG = "PrepareDataNewAct";
    private ProgressBar progressBar_data;
    private ClassNewDao classNewDao;
    private ChildrenNewDao childrenNewDao;
    private UserNewDao userNewDao;
    private ContactDao contactDao;
    /**
     * Shared by the user, class and children requests; refreshData creates its own service
     * instance instead.
     */
    private YxApi yxApi;
    long currentUserStart;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_data);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.statusbar_transparent));

        progressBar_data = (ProgressBar) findViewById(R.id.progressBar_data);

        currentUserStart = System.currentTimeMillis();

        contactDao = new ContactDao();
        // Contacts are cleared every time this screen is entered, before any request is made, and
        // nothing in this class refills them.
        contactDao.deleteAll();
        yxApi = YxService.createYxService4Yx();

        // Only when the caller passes isRefresh=true is SpfUtils cleared; refreshData later reads
        // the password through Spf4RefreshUtils.
        if (getIntent().getBooleanExtra("isRefresh", false)) {
            SpfUtils.cleanAll(getApplicationContext());
        }

        NetUser();
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on this screen while the requests run; every other
        // key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void NetUser() {
        userNewDao = new UserNewDao();

        // Only this first request is tied to the activity lifecycle through bindToLifecycle; the
        // later requests in the chain are not. Network work runs on the io scheduler, and results
        // come back on the main thread, where the DAO writes and the progress updates happen.
        yxApi.getUserNew()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userNewRespModels -> {
                    // The old user rows are removed before the new ones are inserted. A null or
                    // empty response therefore leaves the table empty rather than stale, and the
                    // chain still moves on to the class request.
                    if (userNewDao.queryAll() != null && userNewDao.queryAll().size() > 0) {
                        userNewDao.deleteAllUser();
                    }
                    if(userNewRespModels==null || userNewRespModels.size()==0){
                    }else{
                        userNewDao.insertUsers(userNewRespModels);
                        saveAppModule(userNewRespModels);
                        // The school id of the first returned user is stored as the current
                        // school. When the user has roles in several schools, the order of the
                        // list decides which school is stored.
                        Spf4RefreshUtils.putSchoolId(getApplicationContext(),userNewRespModels.get(0).getSchoolId());
                    }
                    progressBar_data.setProgress(25);
                    Net4Class();
                }, throwable -> {
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                    intentToLoginAct();
                });
    }

    /**
     * 存模块
     *
     * @param userNewRespModels
     */
    private void saveAppModule(List<UserNewRespModel> userNewRespModels) {
        // Rebuilds the module table from scratch: the table is cleared, one batch of modules is
        // gathered for each user entry, and everything is inserted in a single call. An entry
        // whose role is not one of the four listed cases adds nothing.
        AppModuleDao appModuleDao = new AppModuleDao();
        appModuleDao.deleteAll();
        List<AppModuleModel> appModuleModels = new ArrayList<AppModuleModel>();
        for (UserNewRespModel userNewRespModel : userNewRespModels) {
            switch (userNewRespModel.getRoleId()) {
                case "ROLE_SCH_ADMIN":
                    //校管
                    appModuleModels.addAll(setAppModule(userNewRespModel.getSchoolId(), userNewRespModel.getRoleId(), getResources().getStringArray(R.array.shouye_model_id_admin), getResources().getStringArray(R.array.shouye_model_name_admin)));
                    break;
                case "ROLE_EDU_ADMIN":
                    //教管
                    appModuleModels.addAll(setAppModule(userNewRespModel.getSchoolId(), userNewRespModel.getRoleId(), getResources().getStringArray(R.array.shouye_model_id_edu_admin), getResources().getStringArray(R.array.shouye_model_name_edu_admin)));
                    break;
                case "ROLE_TEACHER":
                    //教师
                    if(userNewRespModel.getSchoolType().contains("幼儿园")){
                        appModuleModels.addAll(setAppModule(userNewRespModel.getSchoolId(), userNewRespModel.getRoleId(), getResources().getStringArray(R.array.shouye_model_id_teacher_youeryuan), getResources().getStringArray(R.array.shouye_model_name_teacher_youeryuan)));
                    }else {
                        appModuleModels.addAll(setAppModule(userNewRespModel.getSchoolId(), userNewRespModel.getRoleId(), getResources().getStringArray(R.array.shouye_model_id_teacher), getResources().getStringArray(R.array.shouye_model_name_teacher)));
                    }
                    break;
                case "ROLE_PARENTS":
                    //家长
                    if(userNewRespModel.getSchoolType().contains("幼儿园")){
                        // Parents split three ways. A type exactly equal to the literal uses the
                        // plain kindergarten set, a longer type that only contains it uses the
                        // banjizuoye set, and any other type uses the general parent set.
                        if(userNewRespModel.getSchoolType().equals("幼儿园")){
                            appModuleModels.addAll(setAppModule(userNewRespModel.getSchoolId(), userNewRespModel.getRoleId(), getResources().getStringArray(R.array.shouye_model_id_parent_youeryuan), getResources().getStringArray(R.array.shouye_model_name_parent_youeryuan)));
                        }else{
                            appModuleModels.addAll(setAppModule(userNewRespModel.getSchoolId(), userNewRespModel.getRoleId(), getResources().getStringArray(R.array.shouye_model_id_parent_youeryuan_banjizuoye), getResources().getStringArray(R.array.shouye_model_name_parent_youeryuan_banjizuoye)));
                        }
                    }else {
                        appModuleModels.addAll(setAppModule(userNewRespModel.getSchoolId(), userNewRespModel.getRoleId(), getResources().getStringArray(R.array.shouye_model_id_parent), getResources().getStringArray(R.array.shouye_model_name_parent)));
                    }
                    break;
                default:
                    break;
            }
        }
        appModuleDao.insertList(appModuleModels);

    }

    /**
     * Pairs moduleId[i] with moduleName[i] to make one model per id, each with an unread count of
     * 0 and stamped with the school and the role. The name array must be at least as long as the
     * id array, or the indexing fails. For example, three ids yield three models.
     */
    private List<AppModuleModel> setAppModule(String schoolId, String roleId, String[] moduleId, String[] moduleName) {
        List<AppModuleModel> appList = new ArrayList<>();
        for (int i = 0; i < moduleId.length; i++) {
            AppModuleModel moduleModel = new AppModuleModel();
            moduleModel.setModuleName(moduleName[i]);
            moduleModel.setModuleId(moduleId[i]);
            moduleModel.setUnRead(0);
            moduleModel.setSchoolId(schoolId);
            moduleModel.setRoleId(roleId);
            appList.add(moduleModel);
        }

        return appList;
    }

    private void intentToLoginAct() {
        // Used by every request failure in the chain except refreshData; finish() removes this
        // loading screen from the back stack.
        Intent intent = new Intent(this, LoginAct.class);
        startActivity(intent);
        finish();
    }

    private void Net4Class() {
        classNewDao = new ClassNewDao();

        yxApi.getClassNew()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(classNewRespModels -> {
                    // Follows the same replace-then-insert pattern as the user step, so existing
                    // classes are dropped even when the new list is empty.
                    if (classNewDao.queryAll() != null && classNewDao.queryAll().size() > 0) {
                        classNewDao.deleteAll();
                    }
                    if(classNewRespModels==null || classNewRespModels.size()==0){
                    }else{
                        classNewDao.insertClasses(classNewRespModels);
                    }
                    progressBar_data.setProgress(50);
                    Net4Children();
                }, throwable -> {
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                    intentToLoginAct();
                });
    }

    private void Net4Children() {
        // Runs before the children request is sent, so it takes effect whether that request later
        // succeeds or fails.
        MyApplication.getInstance().exitExceptCurrent();
        childrenNewDao = new ChildrenNewDao();

        yxApi.getChildrenNew()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(childrenNewRespModels -> {
                    if (childrenNewDao.queryAll() != null && childrenNewDao.queryAll().size() > 0) {
                        childrenNewDao.deleteAll();
                    }
                    if(childrenNewRespModels==null || childrenNewRespModels.size()==0){
                    }else{
                        childrenNewDao.insertChildren(childrenNewRespModels);
                    }
                    // refreshData only starts an asynchronous request, so the bar is set to 75
                    // right after the call, and 100 follows when the refresh answers.
                    refreshData();
                    progressBar_data.setProgress(75);
                }, throwable -> {
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                    intentToLoginAct();
                });
    }

    private void refreshData() {
        RefreshReqModel refreshReqModel = new RefreshReqModel();
        // The refresh request carries only the password kept by Spf4RefreshUtils.
        refreshReqModel.setPassWord(Spf4RefreshUtils.getPassWord(getApplicationContext()));
        YxService.createYxService4Yx().refreshData(refreshReqModel)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // The refresh date is saved only on success; the failure path below opens
                    // MainActivity the same way but leaves the stored date unchanged.
                    Spf4RefreshUtils.putRefreshDate(getApplicationContext(), s.getRefreshDate());
                    progressBar_data.setProgress(100);
                    Intent intent = new Intent(this, MainActivity.class);
                    // The intentActivity extra is forwarded only when it is non-empty, so
                    // MainActivity receives the target the caller asked for.
                    if (!StringUtils.isEmpty(getIntent().getStringExtra("intentActivity"))) {
                        intent.putExtra("intentActivity", getIntent().getStringExtra("intentActivity"));
                    }
                    startActivity(intent);
                    // The transition override follows startActivity so that it applies to this
                    // switch of screens.
                    overridePendingTransition(R.anim.into_left, R.anim.out_left);
                    finish();
                },throwable -> {
                    Intent intent = new Intent(this, MainActivity.class);
                    if (!StringUtils.isEmpty(getIntent().getStringExtra("intentActivity"))) {
                        intent.putExtra("intentActivity", getIntent().getStringExtra("intentActivity"));
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.into_left, R.anim.out_left);
                    finish();
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
