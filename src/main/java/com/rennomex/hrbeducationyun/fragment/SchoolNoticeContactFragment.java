/*
 * Shows the school's teachers as a lettered, selectable contact list and hands the chosen teachers
 * back to the hosting activity. initView gives the RecyclerView adapter, the floating header
 * decoration and the index bar the same mDataList. setDataAllTeacher then fills that list from the
 * local ContactDao cache, or from the network when the cache is empty. Selection is kept in the
 * adapter. Item clicks and the select-all row both update the checkbox and call refreshButton,
 * which sets the add button's enabled state and count. Pressing the add button puts the selection
 * and type "0" into the activity's own intent, sets RESULT_OK and finishes the activity.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.SchoolNoticeContactAdapter;
import com.rennomex.hrbeducationyun.db.dao.ContactDao;
import com.rennomex.hrbeducationyun.db.model.ContactNewRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBarTmp;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnTouchListener only so the root view can consume touches that no child handles.
 */
public class SchoolNoticeContactFragment extends Fragment implements
        View.OnClickListener, View.OnTouchListener {
    @Bind(R.id.indexBar_address_list_new_schoolnotice)
    IndexBarTmp indexBarAddressListNew;
    @Bind(R.id.tvSideBarHint_address_list_new_schoolnotice)
    TextView tvSideBarHintAddressListNew;
    @Bind(R.id.add_group_bt)
    Button add_group_bt;
    @Bind(R.id.shcoolnotice_contant_num)
    TextView shcoolnotice_contant_num;
    @Bind(R.id.shcoolnotice_contant_checkBox)
    CheckBox shcoolnotice_contant_checkBox;
    @Bind(R.id.rel_schoolnotice)
    RelativeLayout rel_schoolnotice;
    @Bind(R.id.rv_address_list_new_schoolnotice)
    RecyclerView rvAddressListNew;
    private LinearLayoutManager mManager;
    @Bind(R.id.refreshLayout_address_list_new_schoolnotice)
    SwipeRefreshLayout refreshLayoutAddressListNew;
    private List<ContactNewRespModel> mDataList;
    private SuspensionDecoration mDecoration;
    private Context mContext;
    /**
     * getInstance creates this object on its first call and returns the same fragment object on
     * every later call; fields such as mDataList stay with that object.
     */
    static SchoolNoticeContactFragment instance;
    String schoolId;

    private YxApi yxApi;
    private Subscription mSubscription;
    private ContactDao contactDao;
    private String jwt;
    SchoolNoticeContactAdapter mAdapter;
    boolean falg = true;

    public static SchoolNoticeContactFragment getInstance() {
        if (instance == null) {
            instance = new SchoolNoticeContactFragment();
        }
        return instance;
    }

    /**
     * Both onAttach overloads set mContext from getActivity() rather than from the argument, so it
     * is set whichever overload the platform calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.school_notice_contact_fragment,container,false);
        // onTouch always returns true, so touches that reach this root view stop here and do not
        // reach views underneath it.
        view.setOnTouchListener(this);
        // Binding must come before initView, which uses the bound views straight away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }
    private void initView() {
        add_group_bt.setOnClickListener(this);
        contactDao = new ContactDao();
        jwt = Spf4RefreshUtils.getJwt(mContext);
        yxApi = YxService.createYxService4Yx();
        schoolId = Spf4RefreshUtils.getSchoolId(mContext);
        // mManager is kept because the index bar also needs it to scroll the list.
        rvAddressListNew.setLayoutManager(mManager = new LinearLayoutManager(mContext));
        mDataList = new ArrayList<>();
        // The adapter and the decoration share the one mDataList object, so adding to mDataList
        // changes what both see. notifyIndexBarView still has to be called afterwards to redraw
        // them.
        mAdapter = new SchoolNoticeContactAdapter(mContext, mDataList);
        rvAddressListNew.setAdapter(mAdapter);
        rvAddressListNew.addItemDecoration(mDecoration = new SuspensionDecoration(mContext, mDataList));
        //如果add两个，那么按照先后顺序，依次渲染。
        rvAddressListNew.addItemDecoration(new DividerItemDecoration(mContext, R.drawable.list_divider));
        indexBarAddressListNew.setmPressedShowTextView(tvSideBarHintAddressListNew)//设置HintTextView
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // Both the refresh layout and the adapter exist before loading starts, so a fast cache hit
        // can update the list immediately.
        initRefreshLayout();
        setDataAllTeacher();
        mAdapter.setOnItemClickListener(new SchoolNoticeContactAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // changeItem toggles the tapped row, and the select-all checkbox then mirrors
                // AllChooseChange for the new selection.
                mAdapter.changeItem(postion);
                if (mAdapter.AllChooseChange()) {
                    shcoolnotice_contant_checkBox.setChecked(true);
                } else {
                    shcoolnotice_contant_checkBox.setChecked(false);
                }
                refreshButton();
            }
        });
        // The select-all row branches on the checkbox's current state, not on the adapter. Checked
        // clears all selections; unchecked selects all.
        rel_schoolnotice.setOnClickListener(v -> {
            if (shcoolnotice_contant_checkBox.isChecked()) {
                shcoolnotice_contant_checkBox.setChecked(false);
                mAdapter.noCheckAll();
            } else {
                mAdapter.checkAll();
                shcoolnotice_contant_checkBox.setChecked(true);
            }
            refreshButton();
        });
    }
    /**
     * 获取全校老师通讯录，优先去本地缓存，本地缓存没有的话请求网络，网络请求成功后，缓存
     */
    private void setDataAllTeacher() {
        // Queries the cache with class id "" and the current jwt. These are the same values the
        // network path writes before inserting, so teachers fetched once are found here next time.
        mDataList.addAll(contactDao.queryContactByClassId("", jwt));
        // The count text uses the size of the cached list as it stands here.
        shcoolnotice_contant_num.setText(String.format(getString(R.string.teacher_num_contact), mDataList.size()));
        refreshButton();
        // The network is only asked when the cache returned nothing; a non-empty cache is shown as
        // is.
        if (mDataList.size() == 0) {
            mSubscription = yxApi.getAllTeacher()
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
                    .subscribe(
                            contactNewRespModelList -> {
                                // A null or empty response leaves mDataList and the views
                                // untouched.
                                if (contactNewRespModelList != null && contactNewRespModelList.size() != 0) {
                                    mDataList.addAll(contactNewRespModelList);
                                    refreshButton();
                                    notifyIndexBarView();
                                }
                            },
                            throwable -> ApiExceptionUtils.exceptionHandler(getActivity(), throwable));
        } else {
            // Cache hit: push the already filled list to the adapter, index bar and decoration.
            notifyIndexBarView();
        }
    }

    /**
     * Re-hands mDataList to the adapter, the index bar and the floating header decoration, then
     * redraws them. Call it after every change to mDataList so the letters and headers match the
     * rows.
     */
    private void notifyIndexBarView() {
        mAdapter.setDatas(mDataList);
        mAdapter.notifyDataSetChanged();
        indexBarAddressListNew.setmSourceDatas(mDataList)//设置数据
                .invalidate();
        mDecoration.setmDatas(mDataList);
    }

    private void initRefreshLayout() {
        refreshLayoutAddressListNew.setColorSchemeResources(R.color.colorPrimary);
        refreshLayoutAddressListNew.setDistanceToTriggerSync(100);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        refreshLayoutAddressListNew.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        refreshLayoutAddressListNew.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayoutAddressListNew.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            //下拉刷新操作
            @Override
            public void onRefresh() {
                // Pull-to-refresh only hides the spinner at once; it does not reload any data.
                refreshLayoutAddressListNew.setRefreshing(false);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_group_bt:
                // The activity's own starting intent is reused as the result intent, so any extras
                // it already carried are returned too.
                Intent intent = getActivity().getIntent();
                intent.putExtra("mlist", (Serializable) mAdapter.getList());
                intent.putExtra("type", "0");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbind stops a late network result from touching view fields that
        // unbind is about to null.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }
    /**
     * Example: with three teachers selected the button is enabled and shows 3 in the
     * add_num_contact format; with none it is disabled and shows 0.
     */
    public void refreshButton() {
        if (mAdapter.getList().size() > 0) {
            add_group_bt.setEnabled(true);
        } else {
            add_group_bt.setEnabled(false);
        }
        add_group_bt.setText(String.format(getString(R.string.add_num_contact), mAdapter.getList().size()));
    }
}
