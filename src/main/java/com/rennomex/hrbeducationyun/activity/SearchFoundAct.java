/*
 * Searches three kinds of content from one text box and shows each kind in its own list. Each text
 * change that leaves non-empty text sends the whole text to getFaxianSearchMolel. The answer is
 * one FaXianSearchModel with three sub-lists, and it becomes the only entry of list. setAdapter
 * then builds one adapter per sub-list and shows a header and list only for the non-empty ones,
 * while the item click listeners read back from the same list.get(0) by position. Emptying the box
 * clears list and hides all three sections.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.SearchMiaozhaoMiaoZhaoAdapter;
import com.rennomex.hrbeducationyun.adapter.SearchMiaozhaoYiXiHuaAdapter;
import com.rennomex.hrbeducationyun.adapter.SearchMiaozhaoZhiShiAdapter;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.FaXianSearchModel;
import com.rennomex.hrbeducationyun.net.ApiV3ExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.apiv3.YxServiceApiV3;
import com.rennomex.hrbeducationyun.widget.GrapeListview;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchFoundAct extends BaseActivity {

    @Bind(R.id.edit_search)
    EditText edit_search;
    @Bind(R.id.cancel_search_btn)
    Button cancel_search_btn;
    @Bind(R.id.faxian_search_lv_zhishi)
    GrapeListview faxian_search_lv_zhishi;
    @Bind(R.id.faxian_search_lv_miaozhao)
    GrapeListview faxian_search_lv_miaozhao;
    @Bind(R.id.faxian_search_lv_yixihua)
    GrapeListview faxian_search_lv_yixihua;
    @Bind(R.id.search_zhishi_tv)
    TextView search_zhishi_tv;
    @Bind(R.id.search_miaozhao_tv)
    TextView search_miaozhao_tv;
    @Bind(R.id.search_yixihua_tv)
    TextView search_yixihua_tv;
    @Bind(R.id.empty_search)
    TextView emptyView;
    @Bind(R.id.search_found_scrollView)
    ScrollView search_found_scrollView;
    /**
     * Holds at most one element, the latest accepted search response. The click listeners and
     * setAdapter read it as list.get(0).
     */
    private List<FaXianSearchModel> list;
    private YxApi mYxApi;
    /**
     * Shared by all three click listeners. Each tap replaces it with a new Intent before starting
     * the activity.
     */
    private Intent intent;
    SearchMiaozhaoZhiShiAdapter zhiShiAdapter;
    SearchMiaozhaoMiaoZhaoAdapter miaoZhaoAdapter;
    SearchMiaozhaoYiXiHuaAdapter yiXiHuaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_found);

        // cancel_search_btn is set by ButterKnife.bind in initView, so initView must have run
        // before this line.
        cancel_search_btn.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }


    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        // Created before the text watcher is added, because onTextChanged clears it and the click
        // listeners read from it.
        list = new ArrayList<>();
        mYxApi = YxServiceApiV3.createYxService();
        edit_search.addTextChangedListener(new MyTextWatcher());
        faxian_search_lv_zhishi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Of the three lists, only this one sends an analytics event before opening its
                // detail screen.
                MobclickAgent.onEvent(SearchFoundAct.this, "knowledge_search_zhishi");
                intent = new Intent(SearchFoundAct.this, KnowledgeDetailsAct.class);
                // position indexes the getKnowledge sub-list of the current response. This is the
                // same sub-list that setAdapter gave this view's adapter, and the view is only
                // shown while that sub-list is non-empty.
                intent.putExtra("knowId", list.get(0).getKnowledge().get(position).getKnowId());
                startActivity(intent);
            }
        });
        faxian_search_lv_miaozhao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                intent = new Intent(SearchFoundAct.this, MiaoZhaoDetailsAct.class);
                intent.putExtra("miaozhaoId", list.get(0).getMiaozhao().get(position).getId());
                startActivity(intent);
            }
        });
        faxian_search_lv_yixihua.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                intent = new Intent(SearchFoundAct.this, YixihuaDetailAct.class);
                intent.putExtra("yixihuaId", list.get(0).getYixihua().get(position).getYixihuaId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the soft keyboard for the search box whenever the screen pauses, for example when
        // a result's detail screen opens.
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
    }

    /**
     * Requires list to hold a response. Each call builds new adapters. Each section's header and
     * list are hidden together when its sub-list is empty, and otherwise shown with the new
     * adapter. For example, 2 getKnowledge items, 0 getMiaozhao and 1 getYixihua show only the
     * first and third sections.
     */
    private void setAdapter() {
        zhiShiAdapter = new SearchMiaozhaoZhiShiAdapter(SearchFoundAct.this, list.get(0).getKnowledge());
        miaoZhaoAdapter = new SearchMiaozhaoMiaoZhaoAdapter(SearchFoundAct.this, list.get(0).getMiaozhao());
        yiXiHuaAdapter = new SearchMiaozhaoYiXiHuaAdapter(SearchFoundAct.this, list.get(0).getYixihua());
        if (list.get(0).getKnowledge().size() == 0) {
            search_zhishi_tv.setVisibility(View.GONE);
            faxian_search_lv_zhishi.setVisibility(View.GONE);
        } else {
            faxian_search_lv_zhishi.setVisibility(View.VISIBLE);
            search_zhishi_tv.setVisibility(View.VISIBLE);
            faxian_search_lv_zhishi.setAdapter(zhiShiAdapter);
        }
        if (list.get(0).getMiaozhao().size() == 0) {
            search_miaozhao_tv.setVisibility(View.GONE);
            faxian_search_lv_miaozhao.setVisibility(View.GONE);
        } else {
            search_miaozhao_tv.setVisibility(View.VISIBLE);
            faxian_search_lv_miaozhao.setVisibility(View.VISIBLE);
            faxian_search_lv_miaozhao.setAdapter(miaoZhaoAdapter);
        }
        if (list.get(0).getYixihua().size() == 0) {
            search_yixihua_tv.setVisibility(View.GONE);
            faxian_search_lv_yixihua.setVisibility(View.GONE);
        } else {
            search_yixihua_tv.setVisibility(View.VISIBLE);
            faxian_search_lv_yixihua.setVisibility(View.VISIBLE);
            faxian_search_lv_yixihua.setAdapter(yiXiHuaAdapter);
        }
    }

    private void dateList() {
        // Sends the full current text, not trimmed. Every keystroke that leaves non-empty text
        // starts a separate request, with no debounce or cancellation, so responses may arrive out
        // of order; a response for text that is no longer in the box is ignored.
        String query = edit_search.getText().toString();
        mYxApi.getFaxianSearchMolel(query)
                .subscribeOn(Schedulers.io())
                .flatMap(YxServiceApiV3::flatResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(faXianSearchModel -> {
                            if (!query.equals(edit_search.getText().toString())) {
                                return;
                            }
                            // The new response replaces the previous one, so list keeps a single
                            // element.
                            list.clear();
                            list.add(faXianSearchModel);
                            // When all three sub-lists are empty, the whole ScrollView is hidden
                            // and only emptyView shows. Otherwise the empty text is hidden and
                            // setAdapter decides what to show per section.
                            if (list.get(0).getKnowledge().size() == 0 && list.get(0).getMiaozhao().size()
                                    == 0 && list.get(0).getYixihua().size() == 0) {
                                search_found_scrollView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                search_found_scrollView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                setAdapter();
                            }
                        },
                        throwable -> {
                            // A failed request leaves list and the results on screen as they were.
                            ApiV3ExceptionUtils.exceptionHandler(SearchFoundAct.this, throwable);
                        }
                );
    }

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Checks the raw length, so text made only of spaces still sends a request. Only a
            // fully empty box takes the else branch.
            if (s.length() != 0) {
                dateList();
            } else {
                // Clearing the box hides the three headers and lists but leaves
                // search_found_scrollView and emptyView as they were. An empty-result message from
                // the last search can therefore stay visible.
                list.clear();
                search_miaozhao_tv.setVisibility(View.GONE);
                search_zhishi_tv.setVisibility(View.GONE);
                search_yixihua_tv.setVisibility(View.GONE);
                faxian_search_lv_zhishi.setVisibility(View.GONE);
                faxian_search_lv_miaozhao.setVisibility(View.GONE);
                faxian_search_lv_yixihua.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
