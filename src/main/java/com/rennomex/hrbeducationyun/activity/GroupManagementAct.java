/*
 * Shows the groups fetched from the server in a list. A tap opens a group's details, a long press
 * offers editing or deleting it, and the title-bar right button opens the add-group screen. The
 * fetch reruns on every resume and replaces the contents of one list that both the activity and
 * its adapter read; it also swaps between the list view and an empty-state label. A deleted row is
 * removed locally only after the server call succeeds.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.GroupManagementRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注释：分组管理
 */
public class GroupManagementAct extends BaseActivity {

    @Bind(R.id.empty_group)
    TextView empty_group;

    @Bind(R.id.group_manag_lv)
    ListView group_manag_lv;

    /**
     * Loading indicator built in onCreate and shown in onResume; netData dismisses it on both
     * success and failure.
     */
    LoadingDialog dialog;


    GroupManagementAdapter adapter;
    Intent intent;
    /**
     * Created once in initView and afterwards only cleared and refilled, so each adapter built
     * from it sees the same instance; the click handlers index into it by row position.
     */
    List<GroupManagementRespModel> list;

    YxApi yxService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_management);
        ButterKnife.bind(this);

        dialog = new LoadingDialog(this, this.getString(R.string.loading), R.style.loadingDialogStyle);

        // A tap opens the edit screen in read-only details mode: isEdit is "1", the title reads
        // "分组详情" and the right button "编辑", and the row's name, id and description are passed
        // along.
        group_manag_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                intent = new Intent(GroupManagementAct.this, EditGroupManagmementAct.class);
                intent.putExtra("groupName", list.get(position).getGroupName());
                intent.putExtra("groupId", list.get(position).getGroupId());
                intent.putExtra("jieshao", list.get(position).getGruopDesc());
                intent.putExtra("isEdit", "1");
                intent.putExtra("titlename", "分组详情");
                intent.putExtra("titleright", "编辑");
                startActivity(intent);

            }
        });

        // Returning true consumes the long press so the tap listener does not also fire. The
        // dialog's negative button deletes the group; its positive button opens the same screen
        // with isEdit "0" and a "保存" button.
        group_manag_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new CustomDialog.Builder(GroupManagementAct.this).setTitle("提示").setMessage("编辑或者删除").setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        netDelete(position);
                        dialog.dismiss();
                    }
                }).setPositiveButton("编辑", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        intent = new Intent(GroupManagementAct.this, EditGroupManagmementAct.class);
                        intent.putExtra("isEdit","0");
                        intent.putExtra("groupName",list.get(position).getGroupName());
                        intent.putExtra("groupId",list.get(position).getGroupId());
                        intent.putExtra("titlename","分组编辑");
                        intent.putExtra("jieshao",list.get(position).getGruopDesc());
                        intent.putExtra("titleright","保存");
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).show();

                return true;
            }
        });
    }

    @Override
    protected void initView() {
        /**
         * 设置标题栏
         */
        setTitle(getIntent().getStringExtra("title"));
        // The service and the list are set up here because netData, called from onResume, needs
        // both before it can run.
        yxService = YxService.createYxService4Yx();

        setbtn_rightImage(R.drawable.add_group);

        list = new ArrayList<>();


    }

    /**
     * Reloading on every resume means groups added, edited or deleted in the screens launched from
     * here show up when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dialog.show();
        netData();
    }


    @Override
    protected void rightOnClick() {
        intent = new Intent(GroupManagementAct.this, AddGroupSchoolNoticeAct.class);
        startActivity(intent);
    }

    /**
     * Sends the delete for the row's group id off the main thread. On success the row is dropped
     * from the shared list, the adapter is refreshed and the server's message is toasted, so the
     * view changes only after the server confirms. Errors go to the common handler and leave the
     * list unchanged.
     */
    private void netDelete(final int position) {
        yxService
                .deleteGroupList(list.get(position).getGroupId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            list.remove(position);
                            adapter.notifyDataSetChanged();
                            ToastUtils.show(this, s.getMessage());
                        },
                        throwable -> {
                            ApiExceptionUtils.exceptionHandler(this, throwable);
                        });

    }

    /**
     * Fetches the group list on the io scheduler and handles the reply on the main thread. The
     * list is cleared before refilling so a repeat resume does not duplicate rows; with zero
     * groups the list view is hidden and the empty label shown. A fresh adapter is attached each
     * time.
     */
    private void netData() {
        yxService.getGroupManagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        groupManagementRespModel -> {
                            dialog.dismiss();
                            list.clear();
                            list.addAll(groupManagementRespModel);
                            if (list.size() > 0) {
                                empty_group.setVisibility(View.GONE);
                                group_manag_lv.setVisibility(View.VISIBLE);
                            } else {
                                empty_group.setVisibility(View.VISIBLE);
                                group_manag_lv.setVisibility(View.GONE);
                            }
                            adapter = new GroupManagementAdapter(GroupManagementAct.this, list);
                            group_manag_lv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        },
                        throwable -> {
                            dialog.dismiss();
                            ApiExceptionUtils.exceptionHandler(this, throwable);
                        });
    }

    /**
     * Row adapter that holds the activity's list by reference, so removals made through that list
     * show after notifyDataSetChanged.
     */
    public class GroupManagementAdapter extends MyAdapter<GroupManagementRespModel> {
        private Context mContext;
        private List<GroupManagementRespModel> mList;

        public GroupManagementAdapter(Context context, List<GroupManagementRespModel> list) {
            super(context, list);
            mContext = context;
            mList = list;

        }

        @Override
        public int getContentView() {
            return R.layout.groupmanagement_adapte;
        }

        @Override
        public void onInitView(View view, int position) {
            TextView group_nick = get(view, R.id.group_nick);
            TextView group_num = get(view, R.id.group_num);
            TextView group_content = get(view, R.id.group_content);

            group_nick.setText(mList.get(position).getGroupName());
            // A group with 12 members shows as "12人".
            group_num.setText(mList.get(position).getGroupPeopleNum() + "人");
            group_content.setText(mList.get(position).getGruopDesc());


        }
    }


}
