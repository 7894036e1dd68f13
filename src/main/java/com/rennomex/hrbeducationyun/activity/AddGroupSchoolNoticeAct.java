/*
 * Screen for creating a new group: the user enters a name and a description, picks members through
 * a contact picker, may delete members, and saves the group to the server. Members live in list,
 * which the inner adapter shares by reference, so changes to list show once notifyDataSetChanged
 * is called. Tapping the add text opens the picker with request code 501 and the current members,
 * and onActivityResult replaces list with the picked contacts. The right button checks the inputs
 * and calls netSave, which posts the group off the main thread and closes the screen on success.
 */
package com.rennomex.hrbeducationyun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.ContactNewRespModel;
import com.rennomex.hrbeducationyun.db.model.EditGroupMembersRespModel;
import com.rennomex.hrbeducationyun.db.model.EditeGroupReqModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.GrapeListview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description:新建分组
 */
public class AddGroupSchoolNoticeAct extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.add_group_groupnick_ed)
    TextView add_group_groupnick_ed;
    @Bind(R.id.eadd_group_jieshao_ed)
    TextView eadd_group_jieshao_ed;
    @Bind(R.id.edit_group_add_lv)
    GrapeListview edit_group_add_lv;
    @Bind(R.id.edit_group_add_add_tv)
    TextView edit_group_add_add_tv;
    /**
     * Shown by rightOnClick just before netSave, and dismissed in both the success and the error
     * callback of the request.
     */
    LoadingDialog dialog;
    /**
     * A new adapter is created in onActivityResult on each non-empty pick, so this stays null
     * until the first pick.
     */
    AddGroupManagmementAdapter adapter;
    /**
     * Holds the last list returned by the picker; onActivityResult replaces it with that list
     * rather than adding to it.
     */
    List<ContactNewRespModel> sendList = new ArrayList<>();
    /**
     * Current group members in display order; the adapter holds this same list, and netSave reads
     * the user ids from it.
     */
    List<EditGroupMembersRespModel> list;
    private Intent intent;
    /**
     * Elapsed-realtime value of the last add tap that was handled; zero means no tap has been
     * handled yet.
     */
    private long lastAddClickTime;
    YxApi yxService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_school_notice);
        setTitle("添加分组");
        setbtn_rightTxtRes(getResources().getString(R.string.save));
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding must happen before the calls below, which use the bound views.
        ButterKnife.bind(this);
        edit_group_add_add_tv.setOnClickListener(this);
        list = new ArrayList<>();
        yxService = YxService.createYxService4Yx();
        dialog = new LoadingDialog(this, getString(R.string.uploading_data), R.style.loadingDialogStyle);
        edit_group_add_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //删除
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position is captured when the row is tapped, and the removal runs later, from
                // the dialog's delete button.
                new CustomDialog.Builder(AddGroupSchoolNoticeAct.this).setTitle("提示").setMessage("是否删除")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }

                        ).setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Because the adapter holds this same list, removing the member
                                // here also removes its row, so only a refresh is needed.
                                list.remove(position);
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }).show();


            }
        });
    }

    @Override
    protected void rightOnClick() {
        MobclickAgent.onEvent(this, "new_school_notification_addGroup");
        // Checks run in the order name, description, members, and only the first failure is shown.
        // For example, a 12-character name shows the name toast even if the description is also
        // empty, while a name of 1 to 10 characters passes to the next check.
        if (add_group_groupnick_ed.getText().toString().length() > 0 && add_group_groupnick_ed.getText().toString().length() < 11) {
            if (eadd_group_jieshao_ed.getText().toString().length() > 0 && eadd_group_jieshao_ed.getText().toString().length() < 21) {
                if (list.size() > 0) {
                    dialog.show();
                    netSave();
                } else {
                    ToastUtils.show(this, "请添加分组成员");
                }

            } else {
                ToastUtils.show(this, "分组介绍1-20个字");
            }
        } else {
            ToastUtils.show(this, "分组名称1-10个字");
        }
    }

    private void netSave() {
        EditeGroupReqModel editeGroupRepModel = new EditeGroupReqModel();
        editeGroupRepModel.setGroupName(add_group_groupnick_ed.getText().toString());
        editeGroupRepModel.setGroupDesc(eadd_group_jieshao_ed.getText().toString());
        editeGroupRepModel.setGroupId("");
        List<String> mlist = new ArrayList<>();
        // User ids are sent in the same order as the rows, one per member, duplicates included.
        for (int i = 0; i < list.size(); i++) {
            mlist.add(list.get(i).getUserid());
        }
        editeGroupRepModel.setTeacher_id(mlist);
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the toast, dialog and finish calls need to run.
        yxService.postaddGroup(editeGroupRepModel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    ToastUtils.show(this, s.getMessage());
                    dialog.dismiss();
                    // The screen closes only on success; on error it stays open with the entered
                    // text and members kept.
                    finish();
                }, throwable -> {
                    dialog.dismiss();
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 501 is the request code used when onClick opens the picker.
            case 501:

                if (data != null && resultCode == Activity.RESULT_OK) {
                    // list is cleared before the result is read, so the picked contacts replace
                    // the old members instead of being added to them.
                    list.clear();
                    sendList = (List<ContactNewRespModel>) data.getSerializableExtra("mlist");
                    if (sendList.size() > 0) {
                        for (ContactNewRespModel contactNewRespMode : sendList) {
                            EditGroupMembersRespModel editGroupMembersRespModels = new EditGroupMembersRespModel();
                            editGroupMembersRespModels.setUserNick(contactNewRespMode.getUserNick());
                            editGroupMembersRespModels.setUserid(contactNewRespMode.getUserid());
                            editGroupMembersRespModels.setAvatar(contactNewRespMode.getAvatar());
                            editGroupMembersRespModels.setDuties(contactNewRespMode.getDuties());
                            editGroupMembersRespModels.setMessage(contactNewRespMode.getMessage());
                            list.add(editGroupMembersRespModels);
                        }
                        // A new adapter wrapping the same list object is created for each
                        // non-empty pick.
                        adapter = new AddGroupManagmementAdapter(this, list);
                        edit_group_add_lv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }


                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_group_add_add_tv:
                // The first tap is handled and further taps are dropped for 2 seconds. This
                // avoids opening the picker twice.
                long now = SystemClock.elapsedRealtime();
                if (lastAddClickTime != 0 && now - lastAddClickTime < 2000) {
                    break;
                }
                lastAddClickTime = now;
                intent = new Intent(AddGroupSchoolNoticeAct.this, AddSchoolNoticeContactAct.class);
                // Members are converted back to contacts, with userName filled from the nick, and
                // passed as selectedList so the picker receives the current group.
                List<ContactNewRespModel> mmlist = new ArrayList<>();
                for (EditGroupMembersRespModel editGroupMembersRespModel : list) {
                    ContactNewRespModel contactNewRespModel = new ContactNewRespModel();
                    contactNewRespModel.setUserNick(editGroupMembersRespModel.getUserNick());
                    contactNewRespModel.setUserid(editGroupMembersRespModel.getUserid());
                    contactNewRespModel.setAvatar(editGroupMembersRespModel.getAvatar());
                    contactNewRespModel.setDuties(editGroupMembersRespModel.getDuties());
                    contactNewRespModel.setMessage(editGroupMembersRespModel.getMessage());
                    contactNewRespModel.setUserName(editGroupMembersRespModel.getUserNick());
                    mmlist.add(contactNewRespModel);
                }
                intent.putExtra("selectedList", (Serializable) mmlist);
                startActivityForResult(intent, 501);

                break;
        }
    }

    /**
     * Row adapter over the members; mList is the activity's own list, so removals and refills made
     * there change what the adapter shows.
     */
    public class AddGroupManagmementAdapter extends MyAdapter<EditGroupMembersRespModel> {
        private Context mContext;
        private List<EditGroupMembersRespModel> mList;

        public AddGroupManagmementAdapter(Context context, List<EditGroupMembersRespModel> list) {
            super(context, list);
            mContext = context;
            mList = list;
        }

        @Override
        public int getContentView() {
            return R.layout.edit_group_adapter_item;
        }

        @Override
        public void onInitView(View view, int position) {

            final TextView edit_group_item_name = get(view, R.id.edit_group_item_name);
            final TextView edit_group_item_jiehsao = get(view, R.id.edit_group_item_jiehsao);
            final ImageView edit_group_item_img = get(view, R.id.edit_group_item_img);

            edit_group_item_name.setText(mList.get(position).getUserNick());
            edit_group_item_jiehsao.setText(mList.get(position).getDuties());
            GlideUtils.showCircleImageViewToAvatar(mList.get(position).getAvatar(), edit_group_item_img);
            // Both branches set the visibility, so the result does not depend on the state the
            // view had before.
            if (StringUtils.isEmpty(mList.get(position).getDuties())) {
                edit_group_item_jiehsao.setVisibility(View.GONE);
            } else {
                edit_group_item_jiehsao.setVisibility(View.VISIBLE);
            }
        }
    }
}
