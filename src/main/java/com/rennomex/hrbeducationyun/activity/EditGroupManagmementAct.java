/*
 * Shows one group's name, description and members, loads the members by group id, and lets the
 * user edit them and save them through the service. Members live in one list shared by the
 * activity and its adapter; each change to it is followed by notifyDataSetChanged and, after the
 * initial load, by recolouring the title's right button. The right button works in two steps:
 * while its text is not "保存", a press shows the add button and relabels it; once it reads "保存", a
 * press validates and posts the group. Row taps remove members only in that state, and the picker
 * result replaces the whole list.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditGroupManagmementAct extends BaseActivity implements View.OnClickListener{

    /**
     * Read from the "groupId" extra and sent unchanged both when loading members and when saving.
     */
    String groupId;
    /**
     * Only the value "0" opens the screen with both fields editable and the add button shown; any
     * other value starts read-only until rightOnClick enables the fields.
     */
    String isEdit;
    LoadingDialog dialog;
    Intent intent;
    YxApi yxService;
    @Bind(R.id.edit_group_nick_tv)
    EditText edit_group_nick_tv;
    @Bind(R.id.edit_group_jieshao_tv)
    EditText edit_group_jieshao_tv;
    @Bind(R.id.edit_group_add_tv)
    TextView edit_group_add_tv;
    @Bind(R.id.edit_group_lv)
    GrapeListview edit_group_lv;
    /**
     * Current members in display order. The adapter keeps this same reference, so it is changed in
     * place (clear, add, remove) and not reassigned.
     */
    List<EditGroupMembersRespModel> list;
    EditGroupManagmementAct.EditGroupManagmementAdapter adapter;
    /**
     * Holds the selection from the latest 401 result; it is replaced on each result and read only
     * in that loop.
     */
    List<ContactNewRespModel> sendList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group_managmement);
        ButterKnife.bind(this);
        // Shown by rightOnClick just before netSave, and dismissed in both of netSave's callbacks.
        dialog = new LoadingDialog(this, getString(R.string.uploading_data), R.style.loadingDialogStyle);
        groupId = getIntent().getStringExtra("groupId");
        isEdit = getIntent().getStringExtra("isEdit");
        yxService = YxService.createYxService4Yx();
        list = new ArrayList<>();
        edit_group_add_tv.setOnClickListener(this);
        setTitle(getIntent().getStringExtra("titlename"));
        setbtn_rightTxtRes(getIntent().getStringExtra("titleright"));
        edit_group_nick_tv.setText(getIntent().getStringExtra("groupName"));
        edit_group_jieshao_tv.setText(getIntent().getStringExtra("jieshao"));
        // The watchers are registered after the setText calls above, so filling the fields from
        // the extras does not recolour the button.
        edit_group_nick_tv.addTextChangedListener(edNickWatch);
        edit_group_jieshao_tv.addTextChangedListener(edJieShaoWatch);
        if (StringUtils.isEquals(isEdit, "0")){
            getWindow().setSoftInputMode(1048576);
            edit_group_add_tv.setVisibility(View.VISIBLE);
            edit_group_nick_tv.setEnabled(true);
            edit_group_jieshao_tv.setEnabled(true);
            edit_group_nick_tv.setSelection(edit_group_nick_tv.getText().length());
            edit_group_jieshao_tv.setSelection(edit_group_jieshao_tv.getText().length());
        }else {
            getWindow().setSoftInputMode(3);
            edit_group_nick_tv.setEnabled(false);
            edit_group_jieshao_tv.setEnabled(false);
            edit_group_add_tv.setVisibility(View.GONE);
        }
        // The adapter gets the same list object that the activity edits, so notifyDataSetChanged
        // alone refreshes the rows.
        adapter = new EditGroupManagmementAdapter(this, list);
        edit_group_lv.setAdapter(adapter);
        edit_group_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Removal is allowed only while the right button reads "保存" (save); otherwise a
                // tap does nothing.
                if (StringUtils.isEquals("保存", getbtn_right_txt().getText().toString())){
                    new CustomDialog.Builder(EditGroupManagmementAct.this)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                            .setPositiveButton("删除",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Uses the position captured when the row was tapped,
                                            // then refreshes the rows. The colour is recomputed
                                            // because removing the last member must turn the
                                            // button gray even when both fields are filled.
                                            list.remove(position);
                                            adapter.notifyDataSetChanged();
                                            if (edit_group_jieshao_tv.getText().toString().trim().length() > 0 && edit_group_nick_tv.getText().toString().trim().length() > 0 && list.size() > 0) {
                                                getbtn_right_txt().setTextColor(getResources().getColor(R.color.white));
                                            } else {
                                                getbtn_right_txt().setTextColor(getResources().getColor(R.color.gray));
                                            }
                                            dialog.dismiss();
                                        }
                                    }).show();

                }
            }
        });
        // Runs after the adapter is attached, so the callback's notifyDataSetChanged reaches the
        // list view.
        netData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // result of the member picker started from onClick
            case 401:
                // A cancelled picker or a missing intent leaves the current members untouched.
                if (data != null && resultCode == RESULT_OK) {
                    list.clear();
                    // The picker returns its whole selection, so the old members cleared above are
                    // rebuilt from it rather than merged.
                    sendList = (List<ContactNewRespModel>) data.getSerializableExtra("mlist");
                    if (sendList.size() > 0) {
                        for (ContactNewRespModel contactNewRespMode : sendList) {
                            // Each member gets a new object, so the shared field ends up holding
                            // only the last one copied. The picker's userName is not carried over.
                            editGroupMembersRespModels = new EditGroupMembersRespModel();
                            editGroupMembersRespModels.setUserNick(contactNewRespMode.getUserNick());
                            editGroupMembersRespModels.setUserid(contactNewRespMode.getUserid());
                            editGroupMembersRespModels.setAvatar(contactNewRespMode.getAvatar());
                            editGroupMembersRespModels.setDuties(contactNewRespMode.getDuties());
                            editGroupMembersRespModels.setMessage(contactNewRespMode.getMessage());
                            list.add(editGroupMembersRespModels);
                        }
                    }
                    // Also after an empty selection, so the cleared rows leave the list.
                    adapter.notifyDataSetChanged();
                    // Same colour rule as the text watchers and the delete handler: white only
                    // when both fields have non-blank text and at least one member exists, gray
                    // otherwise. For example, an empty selection always turns it gray.
                    if (edit_group_jieshao_tv.getText().toString().trim().length() > 0 && edit_group_nick_tv.getText().toString().trim().length() > 0 && list.size() > 0) {
                        getbtn_right_txt().setTextColor(getResources().getColor(R.color.white));
                    } else {
                        getbtn_right_txt().setTextColor(getResources().getColor(R.color.gray));
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_group_add_tv:
                // Converts the current members into the picker's model, also copying the nick into
                // userName, and passes them under "selectedList". The picker's answer comes back
                // to onActivityResult with request code 401 under "mlist".
                intent = new Intent(this, AddSchoolNoticeContactAct.class);
                List<ContactNewRespModel> mmlist = new ArrayList<>();
                for (EditGroupMembersRespModel editGroupMembersRespModel:list) {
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
                startActivityForResult(intent, 401);
                break;
        }
    }

    /**
     * Runs on each press of the title's right button. Every press enables both fields, moves both
     * cursors to the end and sets the length hints, even when it goes on to save.
     */
    @Override
    protected void rightOnClick() {
        edit_group_nick_tv.setEnabled(true);
        edit_group_jieshao_tv.setEnabled(true);
        edit_group_nick_tv.setSelection(edit_group_nick_tv.getText().length());
        edit_group_jieshao_tv.setSelection(edit_group_jieshao_tv.getText().length());
        getWindow().setSoftInputMode(1048576);
        edit_group_jieshao_tv.setHint("请输入分组介绍，1到20个汉字");
        edit_group_nick_tv.setHint("请输入分组名称，1到10个汉字");
        // In the first state the press only shows the add button and relabels it "保存"; saving
        // starts with the next press.
        if (StringUtils.isEquals("保存", getbtn_right_txt().getText().toString())) {
            // The limits use raw length, spaces included: a name of 1 to 10 characters and an
            // introduction of 1 to 20 pass, so an 11-character name stops at the toast below. The
            // checks run in the order name, introduction, members, and only the first failure is
            // reported.
            if (edit_group_nick_tv.getText().toString().length() > 0 && edit_group_nick_tv.getText().toString().length() < 11) {
                if (edit_group_jieshao_tv.getText().toString().length() > 0 &&
                        edit_group_jieshao_tv.getText().toString().length() < 21) {
                    if (list.size() > 0) {
                        // The dialog stays up until netSave's success or error callback dismisses
                        // it.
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
        } else {
            edit_group_add_tv.setVisibility(View.VISIBLE);
            setbtn_rightTxtRes("保存");
        }
    }

    /**
     * Posts the name, the introduction, the group id and the member user ids (in list order, as
     * the teacher_id field). The request runs on the io scheduler and its callbacks run on the
     * main thread, where they can touch the dialog and finish the activity.
     */
    private void netSave() {
        EditeGroupReqModel editeGroupRepModel = new EditeGroupReqModel();
        editeGroupRepModel.setGroupName(edit_group_nick_tv.getText().toString());
        editeGroupRepModel.setGroupDesc(edit_group_jieshao_tv.getText().toString());
        editeGroupRepModel.setGroupId(groupId);
        List<String> mlist = new ArrayList<>();
        for (int i = 0;i < list.size();i ++) {
            mlist.add(list.get(i).getUserid());
        }
        editeGroupRepModel.setTeacher_id(mlist);
        yxService.postaddGroup(editeGroupRepModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s->{
                    // On success the server's message is shown and the screen closes. On error the
                    // screen stays open with the edits intact, and the throwable goes to
                    // ApiExceptionUtils.
                    dialog.dismiss();
                    ToastUtils.show(this, s.getMessage());
                    finish();
                }, s->{
                    dialog.dismiss();
                    ApiExceptionUtils.exceptionHandler(this, s);
                });
    }

    /**
     * Temporary holder reused by the 401 loop in onActivityResult; it has no meaning between
     * calls.
     */
    private EditGroupMembersRespModel editGroupMembersRespModels;
    /**
     * Appends the fetched members to whatever the list already holds. It is called only from
     * onCreate, while the list is still empty.
     */
    private void netData(){
        yxService.getEditGroupManagList(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    list.addAll(s);
                    adapter.notifyDataSetChanged();
                }, s -> {
                    // A failed load leaves the list empty, and the screen stays usable.
                    ApiExceptionUtils.exceptionHandler(this, s);
                });
    }

    /**
     * Recolours the right button after each change to the introduction. Its own text is checked by
     * raw length, while the name is checked trimmed.
     */
    private TextWatcher edJieShaoWatch = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0 && edit_group_nick_tv.getText().toString().trim().length() > 0 && list.size() > 0) {
                getbtn_right_txt().setTextColor(getResources().getColor(R.color.white));
            } else {
                getbtn_right_txt().setTextColor(getResources().getColor(R.color.gray));
            }

        }
    };
    /**
     * Same rule as edJieShaoWatch, for the name field: its own text is checked by raw length and
     * the introduction trimmed.
     */
    private TextWatcher edNickWatch = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0 && edit_group_jieshao_tv.getText().toString().trim().length() > 0 && list.size() > 0) {
                getbtn_right_txt().setTextColor(getResources().getColor(R.color.white));
            } else {
                getbtn_right_txt().setTextColor(getResources().getColor(R.color.gray));
            }
        }
    };


    /**
     * A non-static inner adapter whose mList is the activity's own list, so rows always show its
     * current contents.
     */
    public class EditGroupManagmementAdapter extends MyAdapter<EditGroupMembersRespModel> {

        private Context mContext;
        private List<EditGroupMembersRespModel> mList;

        public EditGroupManagmementAdapter(Context context, List<EditGroupMembersRespModel> list) {
            super(context, list);
            mContext = context;
            mList = list;
        }

        @Override
        public int getContentView() {
            return R.layout.edit_group_adapter_item;
        }

        /**
         * Fills one row from the member at position: nick, duties, and a circular avatar through
         * GlideUtils.
         */
        @Override
        public void onInitView(View view, int position) {
            TextView edit_group_item_name = (TextView) get(view, R.id.edit_group_item_name);
            TextView edit_group_item_jiehsao = (TextView) get(view, R.id.edit_group_item_jiehsao);
            ImageView edit_group_item_img = (ImageView) get(view, R.id.edit_group_item_img);
            edit_group_item_name.setText(mList.get(position).getUserNick());
            edit_group_item_jiehsao.setText(mList.get(position).getDuties());
            GlideUtils.showCircleImageViewToAvatar(mList.get(position).getAvatar(),edit_group_item_img);
            // Visibility is set in both branches, so a row's duties line always follows its own
            // member; for example, empty duties hide it and any text shows it again.
            if (StringUtils.isEmpty(mList.get(position).getDuties())){
                edit_group_item_jiehsao.setVisibility(View.GONE);
            }else {
                edit_group_item_jiehsao.setVisibility(View.VISIBLE);
            }
        }
    }

}
