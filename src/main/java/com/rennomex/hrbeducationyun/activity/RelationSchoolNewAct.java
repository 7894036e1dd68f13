/*
 * Lets the user search schools by keyword in a paged, pull-to-refresh list and pick one to
 * continue with. The search box keeps keyWords current, and the right title button or the
 * keyboard's search action asks the list to refresh. onRefresh, which is registered as the list's
 * refresh listener, resets or advances page and calls Net4SearchSchool. That method fetches one
 * page on an io thread, posts the total count through handler, toggles load-more, and then
 * replaces or extends mDataList on the main thread. Tapping a row opens a follow-up screen chosen
 * by user type and school status, and a ToLoginPage result is passed back up before this screen
 * finishes.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.SearchSchoolInfoModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 完善信息选择学校
 */
public class RelationSchoolNewAct extends BaseListActivity<SearchSchoolInfoModel> {
    @Bind(R.id.recycler)
    PullRecyclerView recycler;
    @Bind(R.id.remind_relation_school)
    TextView remindSearchSchool;
    @Bind(R.id.tv_search_school_num)
    TextView tvSearchSchoolNum;
    @Bind(R.id.search_content)
    EditText searchContent;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.header_root_view)
    LinearLayout headerRootView;

    /**
     * Adapter over mDataList, created in setUpData; calling notifyDataSetChanged on it redraws the
     * rows after each search.
     */
    private BaseListActivity<SearchSchoolInfoModel>.ListAdapter mAdapter;
    private YxApi yxApi4Hrb;
    private String userId;
    private boolean isFromMy;
    /**
     * Zero-based page index sent with each search. onRefresh sets it to 0 on a pull and increments
     * it on load more, and a failed request steps it back.
     */
    private int page = 0;
    /**
     * Overwritten from the user_type extra in setUpData. "1" selects the parent screens, and "2"
     * lets a school with schoolstatus 1 jump to the success screen.
     */
    private String userType = "0";
    /**
     * The text watcher only updates this when the trimmed text is non-empty, so erasing the box by
     * hand keeps the last words; only onViewClicked resets it to empty.
     */
    private String keyWords = "";
    /**
     * Words of the most recent request. A response whose own words differ is dropped, so a slow
     * answer to an older search cannot overwrite a newer one.
     */
    private String searchedKeyWords;


    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_relation_school_new);
    }

    @Override
    protected void setUpView() {
        super.setUpView();
    }

    @Override
    protected void setUpData() {
        super.setUpData();
        mAdapter = new ListAdapter();
        recycler.setOnRefreshListener(this);
        recycler.setLayoutManager(getLayoutManager());
        recycler.addItemDecoration(getItemDecoration());
        recycler.setAdapter(mAdapter);
        recycler.setPullToRefreshEnable(true);
        // Service used by Net4SearchSchool; it must exist before the first refresh reaches the
        // network.
        yxApi4Hrb = YxService.createYxService4Yx();
        if (getIntent() != null) {
            userType = getIntent().getStringExtra("user_type");
            isFromMy = getIntent().getBooleanExtra("isFromMy", false);
        }
        // From the profile page the right button only cancels (see rightOnClick); during account
        // setup it runs a search instead.
        if (isFromMy) {
            if (userType.equals("1")) {
                setTitle("添加孩子");
                setbtn_rightTxtRes("取消");
            } else {
                setTitle("申请学校");
                setbtn_rightTxtRes("取消申请");
            }
        } else {
            setTitle("完善信息");
            setbtn_rightTxtRes("搜索");
        }
    }

    @Override
    protected void rightOnClick() {
        super.rightOnClick();
        // When reached from the profile page, the right button closes the screen instead of
        // searching.
        if (isFromMy) {
            this.finish();
        } else {
            // A blank box sends nothing, so no request ever goes out with empty words.
            if (searchContent.getText().toString().trim().length() == 0) {
                return;
            } else {
                keyWords = searchContent.getText().toString().trim();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Without a network only a toast is shown, and the list keeps its current rows.
                if (NetworkUtils.isNetwork(this)) {
                    recycler.setRefreshing();
                } else {
                    ToastUtils.show(RelationSchoolNewAct.this, getString(R.string.network_fail));
                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The fields must be bound here because the listeners below use searchContent.
        ButterKnife.bind(this);
        // The stored user id is sent with every search request.
        userId = Spf4RefreshUtils.getUserId(this);
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Follows the same steps as the right button in rightOnClick. Returning true
                // consumes the search action even when the box is blank.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 当按了搜索之后关闭软键盘
                    if (searchContent.getText().toString().trim().length() == 0) {
                        return true;
                    } else {
                        keyWords = searchContent.getText().toString().trim();
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        if (NetworkUtils.isNetwork(RelationSchoolNewAct.this)) {
                            recycler.setRefreshing();
                        } else {
                            ToastUtils.show(RelationSchoolNewAct.this, getString(R.string.network_fail));
                        }
                    }
                    return true;
                }
                // Other editor actions fall through to the default handling.
                return false;
            }
        });
        searchContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-blank text is copied, so keyWords holds the latest words the user
                // actually typed.
                if (s.toString().trim().length() > 0) {
                    keyWords = searchContent.getText().toString().trim();
                }
            }
        });


    }

    private void Net4SearchSchool() {
        // words is captured so the callback can compare it against searchedKeyWords, which a later
        // call may replace before this reply arrives.
        final String words = keyWords;
        searchedKeyWords = words;
        // 20 is the page size, and page is read at the moment of the call.
        yxApi4Hrb.searchAppNewSchoolName(words, userId, page, 20)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::isRecyclerLoadMores)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(relationSchool -> {
                    if (!words.equals(searchedKeyWords)) {
                        return;
                    }
                    // A first page replaces the list, and later pages append to it.
                    if (page == 0) {
                        mDataList.clear();
                    }
                    if (relationSchool != null) {
                        if (relationSchool.getContent().size() != 0) {
                            headerRootView.setVisibility(View.VISIBLE);
                            mDataList.addAll(relationSchool.getContent());
                        }
                    }
                    // Example: a search with no match on page 0 leaves mDataList empty, so the
                    // header hides and the reminder text becomes the list's empty view.
                    if (page == 0 && mDataList.size() == 0) {
                        headerRootView.setVisibility(View.GONE);
                        remindSearchSchool.setVisibility(View.VISIBLE);
                        if (recycler != null) {
                            recycler.setEmptyView(remindSearchSchool);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // Undoes the load-more increment from onRefresh, so a retry asks for the same
                    // page; page 0 stays at 0.
                    if (page > 0) page--;
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiExceptionUtils.exceptionHandler(RelationSchoolNewAct.this, throwable);
                });

    }

    /**
     * Only the first page reports the total element count. Load more is turned off once the
     * current page is the last one. With 3 total pages, page 2 gives 2 >= 3 - 1 and disables it,
     * while page 1 leaves it on. With 0 total pages, page 0 >= -1 also disables it.
     */
    private void isRecyclerLoadMores(ResultPageEntity<List<SearchSchoolInfoModel>> listResult) {
        if (page == 0) {
            Message message = handler.obtainMessage();
            message.obj = listResult.getTotalElements();
            handler.sendMessage(message);
        }
        if (recycler != null)
            if (page >= listResult.getTotalPages() - 1) {
                recycler.setLoadMoreRefreshEnable(false);
            } else {
                recycler.setLoadMoreRefreshEnable(true);
            }
    }

    @Override
    public void onRefresh(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        // 1: pull to refresh
        if (action == 1) {
            // Clearing and notifying before the request empties the list at once, rather than
            // showing stale rows until the reply arrives.
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            page = 0;
        }

        // 2: load more
        if (action == 2) {
            // The page is bumped before the request; a failed request moves it back.
            page++;
        }
        // Both actions end in the same request; only page differs between them.
        Net4SearchSchool();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it lets the row use the RecyclerView's
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relation_school, parent, false);
        return new RelationSchoolViewHolder(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_delete)
    public void onViewClicked() {
        // keyWords is reset here directly because the text watcher ignores empty text. The list
        // itself is not refreshed.
        keyWords = "";
        searchContent.setText(keyWords);
    }

    private class RelationSchoolViewHolder extends BaseViewHolder {
        private TextView schoolName;

        public RelationSchoolViewHolder(View v) {
            super(v);
            schoolName = (TextView) v.findViewById(R.id.schoolName_relation_school_item);
        }

        @Override
        public void onItemClick(View v, int position) {
            // A user of type "2" who picks a school with schoolstatus 1 goes straight to the
            // success screen. No extras and no request code are sent in that case.
            if (userType.equals("2") && mDataList.get(position).getSchoolstatus() == 1) {
                startActivity(new Intent(RelationSchoolNewAct.this, TeaPerfectSucessAct.class));
            } else {
                Intent intent;
                // Status 1 opens the info form for the user's type, and any other status opens
                // NoGuanLian. Each gets isFromMy plus the school's id and name, and request code
                // 1002 ties the reply to onActivityResult.
                if (mDataList.get(position).getStatus() == 1) {
                    if (userType.equals("1")) {
                        intent = new Intent(RelationSchoolNewAct.this, ParPerfectInfoNewAct.class);
                    } else {
                        intent = new Intent(RelationSchoolNewAct.this, TeaPerfectInfoNewAct.class);
                    }
                } else {
                    intent = new Intent(RelationSchoolNewAct.this, NoGuanLian.class);
                }
                intent.putExtra("isFromMy", isFromMy);
                intent.putExtra("schoolId", mDataList.get(position).getSchoolId());
                intent.putExtra("schoolName", mDataList.get(position).getSchoolNick());
                startActivityForResult(intent, 1002);
            }

            // The slide animation applies after either branch.
            overridePendingTransition(R.anim.into_left, R.anim.out_left);

        }

        @Override
        public void onBindViewHolder(int position) {
            schoolName.setText(mDataList.get(position).getSchoolNick());
            // A colour of 1 greys the name, and any other value uses the darker gray.
            if (mDataList.get(position).getColour() == 1) {
                schoolName.setTextColor(RelationSchoolNewAct.this.getResources().getColor(R.color.gray));
            } else {
                schoolName.setTextColor(RelationSchoolNewAct.this.getResources().getColor(R.color.gray_black));
            }
        }
    }

    /**
     * A Handler built without a Looper uses the creating thread's Looper. For this field that is
     * the main thread, so handleMessage may set the count text.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tvSearchSchoolNum.setText(String.valueOf(msg.obj));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1004 reply to request 1002 is checked. String.valueOf turns a missing marks extra
        // into "null", so the comparison does not throw. A ToLoginPage mark is forwarded with the
        // same code and this screen finishes, so the signal climbs the activity stack.
        if (requestCode == 1002 && resultCode == 1004) {
            if (String.valueOf(data.getStringExtra("marks")).equals("ToLoginPage")) {
                Intent intent = new Intent();
                intent.putExtra("marks", "ToLoginPage");
                setResult(1004, intent);
                finish();
            }
        }
    }
}
