/*
 * Loads the user's contact groups from the network and lets the user pick groups to return to the
 * hosting activity. initView starts netData. netData fills list and creates the inner
 * GroupManagementGroupAdapter only when the response arrives, so mAdapter stays null until then.
 * The adapter keeps the selected groups in its own mlist. Item clicks toggle one group, the
 * select-all row fills or clears mlist, and each path updates the checkbox and calls
 * refreshButton. The button writes the selection and type "1" into the activity's intent, sets
 * RESULT_OK and finishes the activity.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.db.model.GroupManagementRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolNoticeGroupFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.bt_school_notice_choosenum_group)
    Button bt_school_notice_choosenum_group;
    @Bind(R.id.rel_schoolnotice_group)
    RelativeLayout rel_schoolnotice_group;
    @Bind(R.id.shcoolnotice_group_checkBox)
    CheckBox shcoolnotice_group_checkBox;
    @Bind(R.id.empty_group_notice_tv)
    TextView empty_group_notice_tv;
    @Bind(R.id.shcoolnotice_contant_num)
    TextView shcoolnotice_contant_num;
    @Bind(R.id.groupfragment_lv)
    ListView groupfragment_lv;
    Context mContext;
    /**
     * getInstance creates this object on its first call and returns the same fragment object on
     * every later call.
     */
    static SchoolNoticeGroupFragment instance;
    YxApi yxService;
    List<GroupManagementRespModel> list;
    GroupManagementGroupAdapter mAdapter;
    Subscription mSubscription;


    public static SchoolNoticeGroupFragment getInstance() {
        if (instance == null) {
            instance = new SchoolNoticeGroupFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.school_notice_group_fragment, container, false);
        // Binding must come before initView, which uses the bound views at once.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The pending request is cancelled before super.onDestroyView, so its callback cannot
        // update the destroyed views. The field is nulled afterwards.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void initView() {
        empty_group_notice_tv.setText("这里没有分组");
        yxService = YxService.createYxService4Yx();
        list = new ArrayList<>();
        bt_school_notice_choosenum_group.setOnClickListener(this);
        netData();
        // Item clicks can only arrive after netData has set an adapter on the ListView, so
        // mAdapter is already non-null here.
        groupfragment_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.changeItem(position);
                if (mAdapter.AllChooseChange()) {
                    shcoolnotice_group_checkBox.setChecked(true);
                } else {
                    shcoolnotice_group_checkBox.setChecked(false);
                }
                refreshButton();

            }
        });
        rel_schoolnotice_group.setOnClickListener(v -> {
            // Nothing to select or clear until the group list has loaded.
            if (mAdapter == null) {
                return;
            }
            if (shcoolnotice_group_checkBox.isChecked()) {
                shcoolnotice_group_checkBox.setChecked(false);
                mAdapter.noCheckAll();
            } else {
                if (mAdapter != null) {
                    mAdapter.checkAll();
                }
                shcoolnotice_group_checkBox.setChecked(true);
            }
            refreshButton();
        });
    }

    //网络请求
    public void netData() {
        // Each call appends the response to list and replaces the adapter, which starts a new,
        // empty selection.
        mSubscription = yxService.getGroupManagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groupManagementRespModel -> {
                            list.addAll(groupManagementRespModel);
                            // An empty response shows the empty-text view and hides the list. The
                            // count label is only written when there is at least one group.
                            if (list.size() > 0) {
                                empty_group_notice_tv.setVisibility(View.GONE);
                                groupfragment_lv.setVisibility(View.VISIBLE);
                                shcoolnotice_contant_num.setText(String.format(getString(R.string.teacher_num_group), list.size()));
                            } else {
                                empty_group_notice_tv.setVisibility(View.VISIBLE);
                                groupfragment_lv.setVisibility(View.GONE);
                            }
                            // The adapter is built even for an empty response, so refreshButton
                            // below always finds a non-null mAdapter.
                            mAdapter = new GroupManagementGroupAdapter(mContext, list);
                            groupfragment_lv.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                            refreshButton();
                        },
                        throwable -> ApiExceptionUtils.exceptionHandler((Activity) mContext, throwable));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_school_notice_choosenum_group:
                Intent intent = getActivity().getIntent();
                intent.putExtra("mlist", (Serializable) mAdapter.getList());
                // Type "1" marks the result as a group selection; the contact fragment uses "0".
                intent.putExtra("type", "1");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
        }
    }

    /**
     * 刷新button状态
     */
    public void refreshButton() {
        // Reads mAdapter without a null check, so it is only called once netData has built the
        // adapter. Example: two of five groups selected gives an enabled button showing 2.
        if (mAdapter.getList().size() > 0) {
            bt_school_notice_choosenum_group.setEnabled(true);
        } else {
            bt_school_notice_choosenum_group.setEnabled(false);
        }
        bt_school_notice_choosenum_group.setText(String.format(getString(R.string.teacher_num_group), mAdapter.getList().size()));
    }

    /**
     * 分组管理适配器
     */
    public class GroupManagementGroupAdapter extends MyAdapter<GroupManagementRespModel> {
        private List<GroupManagementRespModel> mlist;
        private Context mContext;
        private List<GroupManagementRespModel> mDatas;

        public GroupManagementGroupAdapter(Context context, List<GroupManagementRespModel> data) {
            super(context, data);
            this.mContext = context;
            this.mDatas = data;
            this.mlist = new ArrayList<>();
        }

        @Override
        public List<GroupManagementRespModel> getList() {
            return mlist;
        }

        /**
         * Clearing first keeps mlist free of duplicates. The method is private, but the enclosing
         * fragment can still call it because it is an inner class.
         */
        private void checkAll() {
            mlist.clear();
            this.mlist.addAll(mDatas);
            notifyDataSetChanged();
        }

        public void noCheckAll() {
            mlist.clear();
            notifyDataSetChanged();
        }

        /**
         * Compares sizes only. With no groups and no selection it returns true, since 0 equals 0.
         */
        public boolean AllChooseChange() {
            return mDatas.size() == mlist.size();
        }

        /**
         * mlist is set in the constructor, so in practice this returns mlist.size().
         */
        public int getChooseCount() {
            return mlist == null ? 0 : mlist.size();
        }

        /**
         * contains and remove use the model's equals, so two equal group objects count as one
         * selection.
         */
        public void changeItem(int postion) {
            if (mlist.contains(mDatas.get(postion))) {
                mlist.remove(mDatas.get(postion));
            } else {
                mlist.add(mDatas.get(postion));
            }
            notifyDataSetChanged();
        }

        @Override
        public int getContentView() {
            return R.layout.contant_group_adapte;
        }

        @Override
        public void onInitView(View view, int i) {
            TextView group_nick = get(view, R.id.contact_group_nick);
            TextView group_num = get(view, R.id.contact_group_num);
            TextView group_content = get(view, R.id.contact_group_content);
            ImageView img = get(view, R.id.group_choose_img);
            if (mlist.contains(mDatas.get(i))) {
                img.setBackgroundResource(R.drawable.checked_choose_class);
            } else {
                img.setBackgroundResource(R.drawable.check_choose_class);
            }
            group_nick.setText(mDatas.get(i).getGroupName());
            group_num.setText(mDatas.get(i).getGroupPeopleNum() + "人");
            StringBuffer sb = new StringBuffer();
            List<GroupManagementRespModel.UserListBean> ss = mDatas.get(i).getUserList();
            // Every member nick is followed by a comma: members A and B give "A,B,", and an empty
            // member list gives empty text.
            for (int k = 0; k < ss.size(); k++) {
                sb.append(ss.get(k).getUserNick() + ",");
            }
            group_content.setText(sb);
        }
    }
}
