/*
 * A two-pane screen where the user picks a stage on the left and a subject on the right, then
 * picks one of two checkboxes to open AssignmentsAct. Setup clears the stored selection and reads
 * intent extras. If the stage or subject is missing, it first loads the user's last saved record.
 * It then either uses the passed stage list or fetches one, and finally fetches subjects for the
 * chosen stage. The four stage and subject fields are shared state: list clicks and network
 * replies write them, and both adapters read them to highlight the current choice.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.PhaseResultModel;
import com.rennomex.hrbeducationyun.db.model.StageRespModel;
import com.rennomex.hrbeducationyun.db.model.SubjectResultModel;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 选择学科，作业设置
 **/
@SuppressWarnings("unchecked")
public class SelectSubjectNewAct extends BaseActivity {
    @Bind(R.id.lv_select_sub_left)
    ListView lvSelectSubLeft;
    @Bind(R.id.lv_select_sub_right)
    ListView lvSelectSubRight;
    @Bind(R.id.cb_tongzhi)
    CheckBox cbTongzhi;
    @Bind(R.id.cb_shiti)
    CheckBox cbShiti;

    private StageAdapter stageAdapter;
    private SubjectAdapter subjectAdapter;
    /**
     * Two service clients: yxApi4Hrb serves stages and subjects, while ywApi4Hrb serves the last
     * saved record in initRecord.
     */
    private YxApi yxApi4Hrb;
    private YxApi ywApi4Hrb;
    private LoadingDialog dialog;
    private long lastClickTime1;
    private List<SubjectResultModel.SubjectListBean> mSubjectList;
    /**
     * These four fields hold the current selection. They start empty, are filled from intent
     * extras, and may be replaced by initRecord, initStageData, initStage, initSubject or a list
     * click.
     */
    private String stageId = "";
    private String stageName = "";
    private String subjectId = "";
    private String subjectName = "";
    /**
     * Index in the subject list to scroll to after subjects load. It is reset to 0 only when a
     * different stage is clicked.
     */
    private int smoothPos;
    /**
     * It stays -1 until a checkbox is tapped, then becomes 0 or 1 and is passed to AssignmentsAct
     * as the assignment type.
     */
    private int type = -1;
    /**
     * The stage adapter keeps this same list object, so later updates must change its contents in
     * place rather than reassign it.
     */
    private List<PhaseResultModel> mStageList = new ArrayList<>();
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_subject_new);
        ButterKnife.bind(this);
        setTitle("作业设置");
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        // Wipes any previously stored selection. The values are written again only in
        // onViewClicked after validation passes.
        Spf4RefreshUtils.putSelectStageName(this, "");
        Spf4RefreshUtils.putSelectStageId(this, "");
        Spf4RefreshUtils.putSelectSubjectId(this, "");
        Spf4RefreshUtils.putSelectSubjectName(this, "");
        yxApi4Hrb = YxService.createYxService4Yx();
        ywApi4Hrb = YxService.createYxService4Yw();
        dialog = new LoadingDialog(this, getString(R.string.loading), R.style.loadingDialogStyle);
        // This dialog stays up across the chained requests and is dismissed by initSubject, by an
        // empty stage reply, or by an error handler.
        dialog.show();

        //获取阶段信息
        mStageList = (List<PhaseResultModel>) getIntent().getSerializableExtra("stageData");
        // With the extra absent the list is empty, which makes initStageData fetch stages from the
        // network instead.
        if (mStageList == null) mStageList = new ArrayList<>();
        //获取学科信息
        stageId = getIntent().getStringExtra("stageId");
        stageName = getIntent().getStringExtra("stageName");
        subjectId = getIntent().getStringExtra("subjectId");
        subjectName = getIntent().getStringExtra("subjectName");
        //设置阶段adpter
        stageAdapter = new StageAdapter(mStageList);
        lvSelectSubLeft.setAdapter(stageAdapter);

        // If either the stage name or the subject id was not passed in, the saved record is
        // fetched first and then initStageData runs. Otherwise the passed values are used
        // directly.
        if (StringUtils.isBlank(stageName) || StringUtils.isBlank(subjectId)) {
            initRecord();
        } else {
            initStageData();
        }
        //设置科目adpter
        mSubjectList = new ArrayList();
        subjectAdapter = new SubjectAdapter(mSubjectList);
        lvSelectSubRight.setAdapter(subjectAdapter);
        //设置科目列表点击事件
        lvSelectSubRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Records the tapped subject and clears the stored version, book and content
                // choices, which belong to the previous subject.
                subjectId = mSubjectList.get(pos).getSubjectId();
                subjectName = mSubjectList.get(pos).getSubjectName();
                // Stores stage name and subject name joined with no separator, for example "A"
                // plus "B" gives "AB".
                Spf4RefreshUtils.putStageAndSubject(SelectSubjectNewAct.this, 2, stageName + subjectName);
                Spf4RefreshUtils.putIsModifyInfo(SelectSubjectNewAct.this, true);
                subjectAdapter.notifyDataSetChanged();
                Spf4RefreshUtils.putSelectVersionId(SelectSubjectNewAct.this, "");
                Spf4RefreshUtils.putSelectVersionName(SelectSubjectNewAct.this, "");
                Spf4RefreshUtils.putSelectBookId(SelectSubjectNewAct.this, "");
                Spf4RefreshUtils.putSelectBookName(SelectSubjectNewAct.this, "");
                Spf4RefreshUtils.putSelectBookContentId(SelectSubjectNewAct.this, "");
                Spf4RefreshUtils.putSelectBookContentName(SelectSubjectNewAct.this, "");
            }
        });
        //设置阶段列表点击事件
        lvSelectSubLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Choosing a different stage drops the subject id and scroll position, so
                // initSubject falls back to the first subject. Re-tapping the current stage keeps
                // them.
                if (!stageName.equals(mStageList.get(pos).getPhasename())) {
                    subjectId = "";
                    smoothPos = 0;
                }
                stageName = mStageList.get(pos).getPhasename();
                stageId = mStageList.get(pos).getPhaseId();

                stageAdapter.notifyDataSetChanged();
                Spf4RefreshUtils.putSelectVersionId(SelectSubjectNewAct.this, "");
                Spf4RefreshUtils.putSelectVersionName(SelectSubjectNewAct.this, "");
                Spf4RefreshUtils.putSelectBookId(SelectSubjectNewAct.this, "");
                Spf4RefreshUtils.putSelectBookName(SelectSubjectNewAct.this, "");
                Spf4RefreshUtils.putSelectBookContentId(SelectSubjectNewAct.this, "");
                Spf4RefreshUtils.putSelectBookContentName(SelectSubjectNewAct.this, "");
                // Reloads subjects for the newly chosen stage name.
                initSubject();
            }
        });
    }

    /**
     * Fetches the stage list when none was passed in. On a non-empty reply it refills mStageList
     * in place, keeps the current stage if present or takes the first, then chains to initSubject.
     */
    private void initStage() {
        dialog.show();
        mSubscriptions.add(yxApi4Hrb.getphase()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // A null or empty reply leaves the list unchanged and ends loading without
                    // requesting subjects.
                    if (!(model == null || model.size() <= 0)) {
                        if (mStageList != null && mStageList.size() > 0) mStageList.clear();
                        mStageList.addAll(model);
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < mStageList.size(); i++) {
                            list.add(mStageList.get(i).getPhasename());
                        }
                        // Keeps the current stage only if its name appears in the new list. With
                        // stageName "X" and names ["P","Q"], stage "P" and its id are chosen.
                        if (StringUtils.isBlank(stageName) || !list.contains(stageName)) {
                            stageName = model.get(0).getPhasename();
                            stageId = model.get(0).getPhaseId();
                        }
                        stageAdapter.notifyDataSetChanged();
                        // The dialog is left showing here. initSubject dismisses it when its own
                        // request finishes.
                        initSubject();
                    } else {
                        dialog.dismiss();
                    }
                }, throwable -> {
                    dialog.dismiss();
                }));
    }

    /**
     * Requests the subjects for stageName and refills mSubjectList in place. It keeps subjectId if
     * the reply contains it, otherwise it selects the first subject, then refreshes the list and
     * scrolls to smoothPos.
     */
    private void initSubject() {
        // The dialog may already be showing from initView or initStage, so it is only shown when
        // hidden.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        StageRespModel stageRespModel = new StageRespModel();
        stageRespModel.setStageName(stageName);
        mSubscriptions.add(yxApi4Hrb.getStage(stageRespModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respModel -> {
                    dialog.dismiss();
                    if (respModel != null && respModel.getSubjectList() != null && respModel.getSubjectList().size() > 0) {
                        // Cleared in place because SubjectAdapter holds this exact list.
                        if (mSubjectList != null && mSubjectList.size() > 0) mSubjectList.clear();
                        mSubjectList.addAll(respModel.getSubjectList());
                        List<String> strList = new ArrayList();
                        strList.clear();
                        for (int i = 0; i < respModel.getSubjectList().size(); i++) {
                            strList.add(respModel.getSubjectList().get(i).getSubjectId());
                            // smoothPos becomes the index of the matching subject. If nothing
                            // matches, it keeps its earlier value.
                            if (subjectId != null && subjectId.equals(respModel.getSubjectList().get(i).getSubjectId())) {
                                smoothPos = i;
                            }
                        }
                        // An unknown or empty subjectId falls back to the first entry. With ids
                        // ["a","b"] and subjectId "", the selection becomes "a" and its name.
                        if (!strList.contains(subjectId)) {
                            subjectId = respModel.getSubjectList().get(0).getSubjectId();
                            subjectName = respModel.getSubjectList().get(0).getSubjectName();
                        } else {
                            // subjectId already matches here. The loop's effect is to take
                            // subjectName from the matching entry.
                            for (SubjectResultModel.SubjectListBean bean : respModel.getSubjectList()) {
                                if (bean.getSubjectId().equals(subjectId)) {
                                    subjectId = bean.getSubjectId();
                                    subjectName = bean.getSubjectName();
                                }
                            }
                        }
                        // Rewrites the combined stage+subject entry under key 2 with the final
                        // names.
                        Spf4RefreshUtils.putStageAndSubject(this, 2, stageName + subjectName);
                    } else {
                        // An empty or null reply clears the subject selection, so onViewClicked
                        // will show the prompt.
                        subjectId = "";
                        subjectName = "";
                    }
                    subjectAdapter.notifyDataSetChanged();
                    // Scrolls the right list so the selected subject is visible.
                    lvSelectSubRight.setSelection(smoothPos);
                }, throwable -> {
                    dialog.dismiss();
                }));
    }

    /**
     * Loads the user's last saved settings. Each non-empty field overrides the current selection
     * or is written straight to storage. Whether the reply has data, is null, or fails, it
     * continues with initStageData.
     */
    private void initRecord() {
        // Outside touches cannot dismiss the dialog while this request is pending. Both callbacks
        // restore that before dismissing.
        dialog.setCanceledOnTouchOutside(false);
        mSubscriptions.add(ywApi4Hrb.getInitRecord()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respModel -> {
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.dismiss();
                    if (respModel != null) {
                        if (!StringUtils.isEmpty(respModel.getStage())) {
                            stageName = String.valueOf(respModel.getStageName());
                            stageId = String.valueOf(respModel.getStage());
                        }
                        if (!StringUtils.isEmpty(respModel.getSubject())) {
                            subjectId = String.valueOf(respModel.getSubject());
                            Spf4RefreshUtils.putSelectStageId(this, respModel.getSubject());
                        }
                        if (!StringUtils.isEmpty(respModel.getSubjectName())) {
                            subjectName = String.valueOf(respModel.getSubjectName());
                        }
                        // Version, book and content choices are not kept in fields. They only go
                        // to storage for later screens to read.
                        if (!StringUtils.isEmpty(respModel.getVersion())) {
                            Spf4RefreshUtils.putSelectVersionId(this, respModel.getVersion());
                        }
                        if (!StringUtils.isEmpty(respModel.getVersionName())) {
                            Spf4RefreshUtils.putSelectVersionName(this, respModel.getVersionName());
                        }
                        if (!StringUtils.isEmpty(respModel.getBookId())) {
                            Spf4RefreshUtils.putSelectBookId(this, respModel.getBookId());
                        }
                        if (!StringUtils.isEmpty(respModel.getBookName())) {
                            Spf4RefreshUtils.putSelectBookName(this, respModel.getBookName());
                        }
                        if (!StringUtils.isEmpty(respModel.getBookContent())) {
                            Spf4RefreshUtils.putSelectBookContentId(this, respModel.getBookContent());
                        }
                        if (!StringUtils.isEmpty(respModel.getBookContentName())) {
                            Spf4RefreshUtils.putSelectBookContentName(this, respModel.getBookContentName());
                        }
                        initStageData();
                    } else {
                        initStageData();
                    }
                }, throwable -> {
                    // On failure the values from the intent are used as they are.
                    initStageData();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.dismiss();
                }));
    }

    /**
     * 获取阶段信息
     */
    private void initStageData() {
        // With no stages known it fetches them, and the subject request follows from initStage.
        // Otherwise it validates stageName against the local list and requests subjects directly.
        if (mStageList == null || mStageList.size() == 0) {
            initStage();
        } else {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < mStageList.size(); i++) {
                list.add(mStageList.get(i).getPhasename());
            }
            if (StringUtils.isBlank(stageName) || !list.contains(stageName)) {
                stageName = mStageList.get(0).getPhasename();
                stageId = mStageList.get(0).getPhaseId();
            }
            stageAdapter.notifyDataSetChanged();
            initSubject();
        }
        // These run before any pending reply arrives, so they store the names as they stand now.
        // initSubject later overwrites key 2 with the final names.
        Spf4RefreshUtils.putStageAndSubject(this, 1, stageName + subjectName);
        Spf4RefreshUtils.putStageAndSubject(this, 2, stageName + subjectName);
    }

    /**
     * 阶段适配器
     */
    private class StageAdapter extends BaseAdapter {
        /**
         * Shares mStageList with the activity. The constructor substitutes a new list only for
         * null.
         */
        List<PhaseResultModel> list;

        public StageAdapter(List<PhaseResultModel> list) {
            this.list = list == null ? new ArrayList<PhaseResultModel>() : list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public PhaseResultModel getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(SelectSubjectNewAct.this, R.layout.activity_select_subject_item3, null);
                holder.titile = (TextView) view.findViewById(R.id.tv_select_subject_title);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // The selected stage row gets a white background and the others use the activity
            // background colour. The comparison is by name, not id.
            if (stageName != null && stageName.equals(getItem(position).getPhasename())) {
                holder.titile.setBackgroundResource(R.color.white);
            } else {
                holder.titile.setBackgroundResource(R.color.act_bg);
            }
            holder.titile.setText(getItem(position).getPhasename());
            return view;
        }
    }

    /**
     * 科目适配器
     */
    private class SubjectAdapter extends BaseAdapter {
        List<SubjectResultModel.SubjectListBean> list;

        public SubjectAdapter(List<SubjectResultModel.SubjectListBean> mSubjectList) {
            // Keeps a reference to mSubjectList, so in-place changes appear after
            // notifyDataSetChanged.
            list = mSubjectList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public SubjectResultModel.SubjectListBean getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(SelectSubjectNewAct.this, R.layout.activity_select_subject_item2, null);
                holder.titile = (TextView) view.findViewById(R.id.tv_select_subject_title1);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // The selected subject's text is drawn blue and the others dark. The comparison is by
            // subject id.
            if (subjectId.equals(getItem(position).getSubjectId())) {
                holder.titile.setTextColor(getResources().getColor(R.color.blue_595e));
            } else {
                holder.titile.setTextColor(getResources().getColor(R.color.text_3E3A3A));
            }
            holder.titile.setText(getItem(position).getSubjectName());
            return view;
        }
    }

    /**
     * Stored as each row's tag so a recycled row reuses its title view without another
     * findViewById.
     */
    class ViewHolder {
        TextView titile;
    }

    /**
     * The two checkboxes act as a radio pair that sets type 0 or 1. The selection is then
     * validated; if complete, it is saved and AssignmentsAct opens.
     */
    @OnClick({R.id.cb_tongzhi, R.id.cb_shiti})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_tongzhi:
                type = 0;
                cbTongzhi.setChecked(true);
                cbShiti.setChecked(false);
                break;
            case R.id.cb_shiti:
                type = 1;
                cbShiti.setChecked(true);
                cbTongzhi.setChecked(false);
                break;
        }
        // Without a stage name or subject name the prompt is shown and nothing is saved or opened.
        if (StringUtils.isEmpty(stageName) || StringUtils.isEmpty(subjectName)) {
            showPopwindow("请您完善作业设置信息");
        } else if (type == -1) {
            showPopwindow("请您完善作业设置信息");
        } else {
            // This is the only place the selection cleared in initView is stored again.
            Spf4RefreshUtils.putSelectStageName(this, stageName);
            Spf4RefreshUtils.putSelectStageId(this, stageId);
            Spf4RefreshUtils.putSelectSubjectId(this, subjectId);
            Spf4RefreshUtils.putSelectSubjectName(this, subjectName);
            Intent intent = new Intent(this, AssignmentsAct.class);
            intent.putExtra("stageName", stageName);
            intent.putExtra("subjectId", subjectId);
            intent.putExtra("subjectName", subjectName);
            intent.putExtra("assigmentType", type);
            // Request code 1005 pairs with onActivityResult, which closes this screen when the
            // child returns result 1005.
            startActivityForResult(intent, 1005);
            overridePendingTransition(R.anim.into_left, R.anim.out_left);
        }
    }

    /**
     * 显示作业设置提示框
     */
    private void showPopwindow(String content) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_assignment_set, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        TextView top = (TextView) contentView.findViewById(R.id.pop_tv_assignment_top);
        TextView close = (TextView) contentView.findViewById(R.id.pop_tv_assignment_close);
        top.setText(content);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes every pending request before teardown, so no reply touches views after they
        // are unbound.
        mSubscriptions.clear();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when both the request code and the result code are 1005 does this screen finish.
        // Any other result leaves it open.
        if (requestCode == 1005 && resultCode == 1005) {
            finish();
        }
    }
}
