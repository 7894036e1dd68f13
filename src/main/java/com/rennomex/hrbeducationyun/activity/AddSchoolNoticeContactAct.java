/*
 * Lets the user pick members for a school notice group from a contact list and returns the picks
 * to the caller. initView first fills the list from ContactDao rows that have an empty class id
 * and the current jwt. Only when that query returns nothing does it fetch from getAllTeacher, save
 * the fetched rows, and show them. The choice is held in two places: selectedList holds the chosen
 * models, and the adapter's state map holds a checked flag per row position. Item clicks, the
 * select-all row and refreshButton keep these in step. The add button returns selectedList under
 * "mlist" with type "0" and RESULT_OK.
 */
package com.rennomex.hrbeducationyun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.SchoolNoticeContactAdapter;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.dao.ContactDao;
import com.rennomex.hrbeducationyun.db.model.ContactNewRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBarTmp;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddSchoolNoticeContactAct extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    @Bind(R.id.indexBar_address_list_new_schoolnotice)
    IndexBarTmp indexBarAddressListNew;
    @Bind(R.id.tvSideBarHint_address_list_new_schoolnotice)
    TextView tvSideBarHintAddressListNew;
    @Bind(R.id.shcoolnotice_contant_num)
    TextView shcoolnotice_contant_num;
    @Bind(R.id.shcoolnotice_contant_checkBox)
    CheckBox shcoolnotice_contant_checkBox;
    @Bind(R.id.rv_address_list_new_schoolnotice)
    RecyclerView rvAddressListNew;
    @Bind(R.id.add_group_bt)
    Button add_group_bt;
    @Bind(R.id.rel_schoolnotice)
    RelativeLayout rel_schoolnotice;
    @Bind(R.id.refreshLayout_address_list_new_schoolnotice)
    SwipeRefreshLayout refreshLayoutAddressListNew;
    /**
     * One list instance is shared by the adapter, the SuspensionDecoration and the index bar.
     * Appending to it and then calling notifyIndexBarView refreshes all three views at once.
     */
    private List<ContactNewRespModel> mDataList;
    AddSchoolNoticeAdapter mAdapter;
    private LinearLayoutManager mManager;
    private ContactDao contactDao;
    private SuspensionDecoration mDecoration;
    private String jwt;
    YxApi yxApi;
    /**
     * Holds the chosen contacts. initView replaces it with the caller's extra, the adapter's
     * checkAll, noCheckAll and changeItem change it, and onClick sends it back. contains and
     * remove on it rely on ContactNewRespModel's equals.
     */
    private List<ContactNewRespModel> selectedList = new ArrayList<ContactNewRespModel>();
    public Map<Integer, Boolean> state;
    String schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_notice_contact_fragment);
    }

    @Override
    protected void initView() {
        // Fills every @Bind field through the generated ViewBinder. This must come before the
        // listener setup below, which uses add_group_bt and the other views.
        ButterKnife.bind(this);

        contactDao = new ContactDao();
        jwt = Spf4RefreshUtils.getJwt(this);
        setTitle("添加分组成员");

        add_group_bt.setOnClickListener(this);
        Intent intent = getIntent();
        // The caller's earlier selection replaces the empty default. Rows whose model is in it
        // start out checked once view holders build the state map.
        selectedList = (List<ContactNewRespModel>) intent.getSerializableExtra("selectedList");
        yxApi = YxService.createYxService4Yx();
        this.schoolId = Spf4RefreshUtils.getSchoolId(this);
        mManager = new LinearLayoutManager(this);
        rvAddressListNew.setLayoutManager(mManager);
        mDataList = new ArrayList<>();
        mAdapter = new AddSchoolNoticeAdapter(this, mDataList);
        // Enables or disables the button and sets its count label from the passed-in selection
        // before any rows are shown.
        refreshButton();
        rvAddressListNew.setAdapter(mAdapter);
        // mDecoration is assigned inline so that notifyIndexBarView can hand it the list again
        // after the network load.
        rvAddressListNew.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDataList));
        rvAddressListNew.addItemDecoration(new DividerItemDecoration(this, R.drawable.list_divider));
        // The index bar shows the pressed letter in the hint TextView and scrolls the same
        // LinearLayoutManager that the RecyclerView uses.
        indexBarAddressListNew.setmPressedShowTextView(tvSideBarHintAddressListNew)
                .setNeedRealIndex(false)
                .setmLayoutManager(mManager);

        initRefreshLayout();
        setDataAllTeacher();

        mAdapter.setOnItemClickListener(new SchoolNoticeContactAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggles the clicked row in both state and selectedList. refreshButton then
                // brings the button's count and enabled state up to date.
                mAdapter.changeItem(position);
                refreshButton();
            }
        });
        rel_schoolnotice.setOnClickListener(v -> {
            // The header checkbox decides the direction. If it is checked, everything is
            // deselected; otherwise everything is selected. Both calls also set the checkbox
            // itself.
            if (shcoolnotice_contant_checkBox.isChecked()) {
                mAdapter.noCheckAll();
            } else {
                mAdapter.checkAll();
            }
            refreshButton();
        });
    }


    /**
     * Loads from the local cache first. For example, with 12 cached rows the count label shows 12
     * and no request is made. With 0 rows the label first shows 0, then getAllTeacher runs on the
     * io scheduler.
     */
    private void setDataAllTeacher() {

        mDataList.addAll(contactDao.queryContactByClassId("", jwt));
        shcoolnotice_contant_num.setText(String.format(getString(R.string.teacher_num_contact), mDataList.size()));

        if (mDataList.size() == 0) {
            yxApi.getAllTeacher()
                    .subscribeOn(Schedulers.io())
                    .doOnNext(contactNewRespModels -> {
                        if (contactNewRespModels != null && contactNewRespModels.size() > 0) {
                            for (ContactNewRespModel c : contactNewRespModels) {
                                c.setJwt(jwt);
                                c.setClassId("");
                            }
                            contactDao.insertContacts(contactNewRespModels);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(contactNewRespModels -> {
                        // A null or empty response changes nothing, so the label keeps showing 0.
                        if (contactNewRespModels == null || contactNewRespModels.size() == 0) {
                        } else {
                            mDataList.addAll(contactNewRespModels);
                            shcoolnotice_contant_num.setText(String.format(getString(R.string.teacher_num_contact), mDataList.size()));
                            notifyIndexBarView();
                        }

                    }, throwable -> {
                        ApiExceptionUtils.exceptionHandler(AddSchoolNoticeContactAct.this, throwable);
                    });
        } else {
            notifyIndexBarView();
        }

    }

    /**
     * Points the adapter, index bar and suspension decoration at mDataList and redraws them. The
     * caller must have finished adding rows first.
     */
    private void notifyIndexBarView() {
        mAdapter.setDatas(mDataList);
        mAdapter.notifyDataSetChanged();
        indexBarAddressListNew.setmSourceDatas(mDataList).invalidate();
        mDecoration.setmDatas(mDataList);
    }

    private void initRefreshLayout() {
        refreshLayoutAddressListNew.setColorSchemeResources(R.color.colorPrimary);
        refreshLayoutAddressListNew.setDistanceToTriggerSync(100);
        refreshLayoutAddressListNew.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        refreshLayoutAddressListNew.setSize(SwipeRefreshLayout.DEFAULT);
        // Pulling down only hides the spinner again; the contact list is not reloaded.
        refreshLayoutAddressListNew.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayoutAddressListNew.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_group_bt:
                // Reuses the intent that started this activity, so its original extras travel back
                // together with "mlist" and "type".
                Intent intent = getIntent();
                intent.putExtra("mlist", (Serializable) selectedList);

                intent.putExtra("type", "0");
                setResult(Activity.RESULT_OK, intent);

                finish();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }


    /**
     * The button is enabled only when at least one contact is chosen. With 3 chosen,
     * add_num_contact is formatted with 3.
     */
    public void refreshButton() {
        if (selectedList.size() > 0) {
            add_group_bt.setEnabled(true);
        } else {
            add_group_bt.setEnabled(false);
        }
        add_group_bt.setText(String.format(getString(R.string.add_num_contact), selectedList.size()));
    }

    /**
     * The inner class, so it reads selectedList, mDataList and the header checkbox of the activity
     * directly. It keeps the per-position checked flags in state and passes row clicks to the
     * registered listener.
     */
    public class AddSchoolNoticeAdapter extends RecyclerView.Adapter<AddSchoolNoticeAdapter.ViewHolder> implements View.OnClickListener {
        private SchoolNoticeContactAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
        public Context mContext;
        public List<ContactNewRespModel> mDatas;
        public LayoutInflater mInflater;
        /**
         * Maps row position to checked. It is rebuilt from selectedList each time a ViewHolder is
         * created, and the toggle methods update it.
         */
        public Map<Integer, Boolean> state;

        public AddSchoolNoticeAdapter(Context context, List<ContactNewRespModel> datas) {
            mContext = context;
            mDatas = datas;
            mInflater = LayoutInflater.from(mContext);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView nick;
            ImageView avatar;
            TextView dec;
            ImageView chooseimg;

            public ViewHolder(View itemView) {
                super(itemView);
                nick = (TextView) itemView.findViewById(R.id.tv_item_shcoolnotice_contact_name);
                avatar = (ImageView) itemView.findViewById(R.id.img_item_shcoolnotice_contact_face);
                dec = (TextView) itemView.findViewById(R.id.tv_item_shcoolnotice_contact_duty);
                chooseimg = (ImageView) itemView.findViewById(R.id.img_item_shcoolnotice_contact_choose);
                // Example: 5 rows with rows 1 and 3 in selectedList give {0:false, 1:true,
                // 2:false, 3:true, 4:false}. A null or empty selectedList leaves every entry
                // false.
                state = new HashMap<>();
                for (int i = 0; i < mDatas.size(); i++) {
                    if (selectedList != null && selectedList.size() > 0 && selectedList.contains(mDatas.get(i))) {
                        state.put(i, true);
                    } else {
                        state.put(i, false);
                    }
                }
            }
        }

        public void checkAll() {

            shcoolnotice_contant_checkBox.setChecked(true);
            // Marks every position checked, then replaces selectedList's contents with every
            // contact, so the selection equals the full list.
            for (int i = 0; i < mDataList.size(); i++) {
                state.put(i, true);
            }
            selectedList.clear();
            selectedList.addAll(mDataList);
            mAdapter.notifyDataSetChanged();
        }

        public void noCheckAll() {

            shcoolnotice_contant_checkBox.setChecked(false);
            // Marks every position unchecked and empties the selection.
            for (int i = 0; i < mDataList.size(); i++) {
                state.put(i, false);
            }
            selectedList.clear();
            mAdapter.notifyDataSetChanged();
        }

        public void changeItem(int position) {
            // Unboxes the stored flag, so position must already have an entry in state. If it was
            // checked, the contact is removed from selectedList; otherwise it is added. The flag
            // is then flipped.
            boolean flag = state.get(position);
            if (flag) {
                selectedList.remove(mDataList.get(position));
            } else {
                selectedList.add(mDataList.get(position));
            }
            state.put(position, !flag);
            mAdapter.notifyDataSetChanged();
        }


        /**
         * Swaps the backing list and returns this so calls can be chained.
         */
        public AddSchoolNoticeAdapter setDatas(List<ContactNewRespModel> datas) {
            this.mDatas = datas;
            return this;
        }

        public void setOnItemClickListener(SchoolNoticeContactAdapter.OnRecyclerViewItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_school_notice_contact, parent, false);
            ViewHolder vh = new ViewHolder(view);
            // Every row view shares this adapter as its click listener. onClick gets the row's
            // position from the tag set during binding.
            view.setOnClickListener(this);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            ContactNewRespModel contacts = mDatas.get(position);
            holder.nick.setText(contacts.getUserNick());
            holder.dec.setText(contacts.getDuties());
            // The position is stored as the tag so that onClick can report which row was tapped.
            holder.itemView.setTag(position);

            GlideUtils.showCircleImageViewToAvatar(contacts.getAvatar(), holder.avatar);
            // The duty line is hidden when the contact has no duty text.
            if (StringUtils.isEmpty(contacts.getDuties())) {
                holder.dec.setVisibility(View.GONE);
            } else {
                holder.dec.setVisibility(View.VISIBLE);
            }
            // Picks the checked or unchecked background from state for this position.
            if (state.get(position)) {
                holder.chooseimg.setBackgroundResource(R.drawable.checked_choose_class);
            } else {
                holder.chooseimg.setBackgroundResource(R.drawable.check_choose_class);
            }
            // Re-syncs the header checkbox on every bind. It is checked only when no entry in
            // state is false, so 4 of 5 chosen leaves it unchecked.
            if (state.containsValue(false)) {
                shcoolnotice_contant_checkBox.setChecked(false);
            } else {
                shcoolnotice_contant_checkBox.setChecked(true);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as no rows.
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public void onClick(View v) {

            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取数据
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }
    }
}
