/*
 * Lets the user pick a textbook version and book, loads that book's chapters, rebuilds them into a
 * tree and shows it as an indented list whose leaf chapters can be ticked; confirming returns the
 * ticked ids and names. Loading is a chain: initVersion fills the left menu, initBook the right
 * menu, initData the chapter list, and a tap in either menu restarts the chain from its own step.
 * verId and bookId hold the current choice and are saved through Spf4RefreshUtils so the next
 * visit starts from it. Ticks live in the parallel lists mStrListId and mStrListName, updated by
 * both the loader and the chapter adapter.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.ChapterCommonModel;
import com.rennomex.hrbeducationyun.db.model.ChapterRespModel;
import com.rennomex.hrbeducationyun.db.model.ChapterResultModel;
import com.rennomex.hrbeducationyun.db.model.EditionRespModel;
import com.rennomex.hrbeducationyun.db.model.RegisterRespModel;
import com.rennomex.hrbeducationyun.db.model.RegisterResultModel;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注释：添加作业选择公告更多最小子节点
 */

public class AddTestSelectZjMoreAct extends BaseActivity {

    //list
    @Bind(R.id.lv_select_zj)
    ListView lvSelectZj;
    //adapter
    private AddTestAdapter addTestAdapter;
    /**
     * Created only when the version request succeeds, so it stays null until then, like
     * mVersionList.
     */
    private VersionAdapter versionAdapter;
    /**
     * Highlights the book whose id equals bookId, so notifyDataSetChanged after bookId changes
     * moves the highlight.
     */
    private BookAdapter bookAdapter;
    //接口
    private YxApi ywApi4Hrb;
    //数据
    private List<ChapterResultModel.BookContentBean> mTmpList = new ArrayList<>();
    /**
     * mTmpList receives the top-level chapters with children attached by getTree; mDataList is the
     * depth-first flattening of those trees. addTestAdapter holds this same mDataList, so it is
     * cleared and refilled, never reassigned.
     */
    private List<ChapterResultModel.BookContentBean> mDataList = new ArrayList<>();
    /**
     * Replaced with a new list on every successful version load and handed to a new
     * VersionAdapter.
     */
    private List<ChapterCommonModel> mVersionList;
    /**
     * Created once in initView and shared with bookAdapter, so initBook clears and refills it
     * instead of assigning a new list.
     */
    private List<RegisterResultModel> mBookList;
    //传过来的id
    private List<String> mNotifyId = new ArrayList<>();
    //传出去的id&Name
    private List<String> mStrListId = new ArrayList<>();
    /**
     * Parallel to mStrListId, index for index; both are returned by the confirm button. A tap adds
     * only while fewer than five ids are held, but chapters preselected through mNotifyId are
     * added without that limit.
     */
    private List<String> mStrListName = new ArrayList<>();
    //菜单栏
    @Bind(R.id.ll_select_sub_content)
    LinearLayout llSelectSubContent;
    @Bind(R.id.tv_select_sub_content)
    TextView tvSelectSubContent;
    //侧滑菜单
    @Bind(R.id.lv_select_sub_left)
    ListView lvSelectSubLeft;
    @Bind(R.id.lv_select_sub_right)
    ListView lvSelectSubRight;
    /**
     * Panel holding both menus; it opens at once when no version is saved, and the confirm button
     * is hidden whenever it is visible.
     */
    @Bind(R.id.ll_select_sub)
    LinearLayout llSelectSub;
    //计算点击
    private long lastClickTime;
    //book选中
    private String bookId;

    //教材/版本
    private String stageName, subjectId, verId, verName, bookName;
    //刷新
    private LoadingDialog dialog;
    //smoothScrollToPosition
    private int smoothVpos, smoothBpos;
    /**
     * Set when the header must be rewritten after the next book load, that is when no version was
     * saved or a version was tapped; initBook writes the header and clears it. smoothVpos and
     * smoothBpos are the menu positions of the current version and book.
     */
    private boolean isBlank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_test_select_zj_more);
        // Binding must follow setContentView because it looks the views up in the inflated layout.
        ButterKnife.bind(this);
        setTitle("选择章节");
        setbtn_rightTxtRes("确定");
    }

    /**
     * 确定
     */
    @Override
    protected void rightOnClick() {
        super.rightOnClick();
        // Confirming needs at least one tick; otherwise only a toast is shown.
        if (mStrListId.size() > 0) {
            //禁止连击
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // A second tap within 1000 ms of an accepted one is ignored, so the result is set and
            // finish called once.
            if (currentTime - lastClickTime > 1000) {
                lastClickTime = currentTime;
                Intent intent = new Intent();
                // Both lists are ArrayLists, so the Serializable cast lets them go out as extras
                // under result code 1003.
                intent.putExtra("returnDataId", (Serializable) mStrListId);
                intent.putExtra("returnDataName", (Serializable) mStrListName);
                setResult(1003, intent);
                finish();
            }
        } else {
            ToastUtils.show(AddTestSelectZjMoreAct.this, "请选择章节");
        }

    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        ywApi4Hrb = YxService.createYxService4Yw();
        dialog = new LoadingDialog(this, getString(R.string.loading),
                R.style.loadingDialogStyle);
        dialog.show();

        // A missing extra leaves mNotifyId null; initData checks for null before using it.
        mNotifyId = (List<String>) getIntent().getSerializableExtra("notifyData");

        llSelectSub.setEnabled(false);
        // Stage, subject, version and book saved on the last visit decide what is loaded first.
        stageName = Spf4RefreshUtils.getSelectStageName(AddTestSelectZjMoreAct.this);
        subjectId = Spf4RefreshUtils.getSelectSubjectId(AddTestSelectZjMoreAct.this);
        verId = Spf4RefreshUtils.getSelectVersionId(AddTestSelectZjMoreAct.this);
        verName = Spf4RefreshUtils.getSelectVersionName(AddTestSelectZjMoreAct.this);
        bookId = Spf4RefreshUtils.getSelectBookId(AddTestSelectZjMoreAct.this);
        bookName = Spf4RefreshUtils.getSelectBookName(AddTestSelectZjMoreAct.this);

        // With no saved version the menu opens and confirm is hidden until a book is picked;
        // otherwise the header shows the saved version and book and the menu stays closed.
        if (StringUtils.isBlank(verId)) {
            isBlank = true;
            llSelectSub.setVisibility(View.VISIBLE);
            hidebtn_right();
        } else {
            tvSelectSubContent.setText(verName + " - " + bookName);
            llSelectSub.setVisibility(View.GONE);
            showbtn_right();
        }

        mBookList = new ArrayList<>();
        bookAdapter = new BookAdapter(mBookList);
        lvSelectSubRight.setAdapter(bookAdapter);
        lvSelectSubRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Picking a book drops all ticks, since they belong to the previous book's
                // chapters, saves version and book, and reloads only the chapters, skipping the
                // version and book requests.
                mStrListId.clear();
                mStrListName.clear();
                bookId = mBookList.get(pos).getBookId();
                bookName = mBookList.get(pos).getName();
                tvSelectSubContent.setText(verName + " - " + bookName);
                llSelectSub.setVisibility(View.GONE);
                showbtn_right();
                bookAdapter.notifyDataSetChanged();
                Spf4RefreshUtils.putSelectBookName(AddTestSelectZjMoreAct.this, bookName);
                Spf4RefreshUtils.putSelectBookId(AddTestSelectZjMoreAct.this, bookId);
                Spf4RefreshUtils.putSelectVersionName(AddTestSelectZjMoreAct.this, verName);
                Spf4RefreshUtils.putSelectVersionId(AddTestSelectZjMoreAct.this, verId);
                initData();
            }
        });
        lvSelectSubLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Ticks and the book choice are reset only when a different version is picked;
                // clearing bookId and smoothBpos makes initBook fall back to the first book.
                // Re-picking the same version keeps the current book if it is still listed.
                if (!verId.equals(mVersionList.get(pos).getId())) {
                    mStrListId.clear();
                    mStrListName.clear();
                    smoothBpos = 0;
                    bookId = "";
                }
                isBlank = true;
                verName = mVersionList.get(pos).getName();
                verId = mVersionList.get(pos).getId();
                versionAdapter.notifyDataSetChanged();
                initBook();
            }
        });

        addTestAdapter = new AddTestAdapter(mDataList);
        lvSelectZj.setAdapter(addTestAdapter);

        // Starts the load chain; initBook and initData follow from its success callback.
        initVersion();
    }


    /**
     * 加载版本
     */
    private void initVersion() {
        // Requests versions for the saved stage and subject. On a non-empty response an unset
        // verId falls back to the first version, the left menu gets a new adapter and scrolls to
        // the current version, and initBook runs. An empty response or an error only dismisses the
        // dialog, so no books or chapters load.
        EditionRespModel editionRespModel = new EditionRespModel();
        editionRespModel.setPhase(stageName);
        editionRespModel.setSubject(subjectId);
        ywApi4Hrb.getEdition(editionRespModel)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(respModel -> {
                    dialog.dismiss();
                    if (respModel != null && respModel.size() > 0) {
                        mVersionList = new ArrayList<>();
                        mVersionList.addAll(respModel);
                        if (StringUtils.isBlank(verId)) {
                            verName = respModel.get(0).getName();
                            verId = respModel.get(0).getId();
                        }
                        versionAdapter = new VersionAdapter(mVersionList);
                        lvSelectSubLeft.setAdapter(versionAdapter);
                        versionAdapter.notifyDataSetChanged();

                        // Finds the index of verId in the response, e.g. ids [a, b, c] with verId
                        // b gives 1; if it is absent, smoothVpos keeps its previous value.
                        for (int i = 0; i < respModel.size(); i++) {
                            if (verId.equals(respModel.get(i).getId())) {
                                smoothVpos = i;
                                break;
                            }
                        }
                        lvSelectSubLeft.smoothScrollToPosition(smoothVpos);
                        initBook();
                    }

                }, throwable -> {
                    dialog.dismiss();
                });
    }

    /**
     * 加载教材
     */
    private void initBook() {
        // Shows the dialog again if an earlier step already dismissed it.
        if (!dialog.isShowing()) {
            dialog.show();
        }

        // Subject and stage are reread from saved settings, while the version is the in-memory
        // verId, which may be a menu choice not yet saved.
        RegisterRespModel registerRespModel = new RegisterRespModel();
        registerRespModel.setVersion(verId);
        registerRespModel.setSubject(Spf4RefreshUtils.getSelectSubjectId(AddTestSelectZjMoreAct.this));
        registerRespModel.setPhase(Spf4RefreshUtils.getSelectStageName(AddTestSelectZjMoreAct.this));
        ywApi4Hrb.getRegister(registerRespModel)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(respModel -> {
                    dialog.dismiss();

                    // mBookList is the adapter's list, so it is emptied in place before the new
                    // books are added.
                    if (mBookList != null && mBookList.size() > 0) {
                        mBookList.clear();
                    }
                    if (respModel != null && respModel.size() > 0) {
                        mBookList.addAll(respModel);
                        List<String> strList = new ArrayList<>();
                        strList.clear();
                        // Collects the book ids and records the position of bookId; with no break,
                        // the last match wins.
                        for (int i = 0; i < respModel.size(); i++) {
                            strList.add(respModel.get(i).getBookId());
                            if (bookId.equals(respModel.get(i).getBookId())) {
                                smoothBpos = i;
                            }
                        }

                        // If bookId is not among the returned books, for example after a version
                        // change cleared it, the first book is taken.
                        if (!strList.contains(bookId)) {
                            bookId = respModel.get(0).getBookId();
                            bookName = respModel.get(0).getName();
                        }

                    } else {
                        // With no books both are cleared, and initData still runs with the cleared
                        // id.
                        bookId = "";
                        bookName = "";
                    }

                    // The header is rewritten only when isBlank is set; a book tap updates it
                    // itself.
                    if (isBlank) {
                        tvSelectSubContent.setText(verName + " - " + bookName);
                        isBlank = false;
                    }

                    // Saves the settled version and book so the next visit starts from them.
                    Spf4RefreshUtils.putSelectBookName(this, bookName);
                    Spf4RefreshUtils.putSelectBookId(this, bookId);
                    Spf4RefreshUtils.putSelectVersionName(this, verName);
                    Spf4RefreshUtils.putSelectVersionId(this, verId);

                    bookAdapter.notifyDataSetChanged();

                    lvSelectSubRight.setSelection(smoothBpos);
                    initData();

                }, throwable -> {
                    // On failure the chapter list is emptied so it does not keep the previous
                    // book's chapters; the book menu keeps its old entries.
                    if (mTmpList != null && mTmpList.size() > 0) {
                        mTmpList.clear();
                    }
                    if (mDataList != null && mDataList.size() > 0) {
                        mDataList.clear();
                    }
                    if (addTestAdapter != null) {
                        addTestAdapter.notifyDataSetChanged();
                    }
                    dialog.dismiss();
                });
    }

    /**
     * 加载具体数据
     */
    private void initData() {
        if (!dialog.isShowing()) {
            dialog.show();
        }

        // Requests the chapter nodes of bookId as a flat list; each node has an id, a pId and a
        // name, and pId "0" marks a top-level chapter.
        ChapterRespModel chapterRespModel = new ChapterRespModel();
        chapterRespModel.setBook(bookId);

        ywApi4Hrb.getChapter(chapterRespModel)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(respModel -> {

                    //重置
                    if (mTmpList != null && mTmpList.size() > 0) {
                        mTmpList.clear();
                    }
                    if (mDataList != null && mDataList.size() > 0) {
                        mDataList.clear();
                    }
                    List<ChapterResultModel.BookContentBean> bookContent = respModel.getBookContent();
                    if (bookContent != null && bookContent.size() > 0) {
                        for (int i = 0; i < bookContent.size(); i++) {
                            //之前选中的
                            if (mNotifyId != null && mNotifyId.size() > 0 && mNotifyId.contains(bookContent.get(i).getId())) {
                                // Chapters whose ids came in through notifyData start ticked and
                                // are added once to the returned lists; all others are unticked.
                                bookContent.get(i).setSelect(true);
                                if (!mStrListId.contains(bookContent.get(i).getId())) {
                                    mStrListId.add(bookContent.get(i).getId());
                                    mStrListName.add(bookContent.get(i).getName());
                                }
                            } else {
                                bookContent.get(i).setSelect(false);
                            }
                            //判断是否有子节点
                            for (int j = 0; j < bookContent.size(); j++) {
                                // A node has children when any node in the list names it as pId;
                                // this scans the whole list per node, so the cost grows with the
                                // square of the chapter count.
                                if (bookContent.get(j).getPId().equals(bookContent.get(i).getId())) {
                                    bookContent.get(i).setHaseChild(true);
                                }
                            }
                            // Each top-level node becomes a tree through getTree, and the trees
                            // are collected in response order.
                            if (bookContent.get(i).getPId().equals("0")) {
                                mTmpList.addAll(getTree(bookContent, bookContent.get(i).getId()));
                            }
                        }

                        // Flattens each tree depth first, tagging nodes with hierarchy 0 to 4 so
                        // the adapter can indent them; nodes deeper than level 4 are not added.
                        // E.g. chapter A with section B holding C yields A(0), B(1), C(2).
                        for (int j = 0; j < mTmpList.size(); j++) {
                            ChapterResultModel.BookContentBean ii = mTmpList.get(j);
                            ii.setHierarchy(0);
                            mDataList.add(ii);
                            if (ii.isHaseChild()) {
                                for (int k = 0; k < ii.getChilds().size(); k++) {
                                    ChapterResultModel.BookContentBean jj = ii.getChilds().get(k);
                                    jj.setHierarchy(1);
                                    mDataList.add(jj);
                                    if (jj.isHaseChild()) {
                                        for (int l = 0; l < jj.getChilds().size(); l++) {
                                            ChapterResultModel.BookContentBean ll = jj.getChilds().get(l);
                                            ll.setHierarchy(2);
                                            mDataList.add(ll);
                                            if (ll.isHaseChild()) {
                                                for (int m = 0; m < ll.getChilds().size(); m++) {
                                                    ChapterResultModel.BookContentBean mm = ll.getChilds().get(m);
                                                    mm.setHierarchy(3);
                                                    mDataList.add(mm);
                                                    if (mm.isHaseChild()) {
                                                        for (int n = 0; n < mm.getChilds().size(); n++) {
                                                            ChapterResultModel.BookContentBean nn = mm.getChilds().get(n);
                                                            nn.setHierarchy(4);
                                                            mDataList.add(nn);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    addTestAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }, throwable -> {
                    if (mTmpList != null && mTmpList.size() > 0) {
                        mTmpList.clear();
                    }
                    if (mDataList != null && mDataList.size() > 0) {
                        mDataList.clear();
                    }
                    if (addTestAdapter != null) {
                        addTestAdapter.notifyDataSetChanged();
                    }
                    dialog.dismiss();
                });
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.ll_select_sub_content, R.id.tv_select_sub_content})
    public void onViewClicked(View view) {
        // Both header views toggle the menu panel; confirm is hidden while the panel is open, so
        // results can only be returned with the menu closed.
        switch (view.getId()) {
            case R.id.ll_select_sub_content:
            case R.id.tv_select_sub_content:
                if (llSelectSub.getVisibility() == View.GONE) {
                    llSelectSub.setVisibility(View.VISIBLE);
                    hidebtn_right();
                } else {
                    llSelectSub.setVisibility(View.GONE);
                    showbtn_right();
                }
                break;
        }
    }

    /**
     * 递归组合数据
     */
    public List<ChapterResultModel.BookContentBean> getTree(List<ChapterResultModel.BookContentBean> resources, String resource_id) {
        // Builds the subtree rooted at resource_id: the root is added first, and every other node
        // is attached under the node in the partial tree whose id equals its pId, found by
        // findResources. A node is attached only if its parent was attached earlier in the scan,
        // so parents must come before children. E.g. [A(id 1, pId 0), B(2, 1), C(3, 2)] with id 1:
        // B goes under A, C under B, result [A]. Nodes of other roots find no parent and are
        // skipped.
        List<ChapterResultModel.BookContentBean> rootResources = new ArrayList<>();
        for (ChapterResultModel.BookContentBean thisResources : resources) {
            if (thisResources.getId().equals(resource_id)) {
                rootResources.add(thisResources);
                continue;
            }
            // 看是否有上级
            ChapterResultModel.BookContentBean parentMobCateBarVo = findResources(rootResources, thisResources.getPId());
            if (null != parentMobCateBarVo) {
                if (null == parentMobCateBarVo.getChilds()) {
                    parentMobCateBarVo.setChilds(new ArrayList<>());
                }
                parentMobCateBarVo.getChilds().add(thisResources);
            }
        }
        return rootResources;
    }

    /**
     * 递归拆分树杈 组装序列 找寻上级
     */
    private ChapterResultModel.BookContentBean findResources(List<ChapterResultModel.BookContentBean> rootResources, String tagetId) {
        // Depth-first search of the partial tree: each node is checked before its children, and
        // the first match anywhere ends the search. Returns null when no node has id tagetId.
        ChapterResultModel.BookContentBean tg = null;
        for (ChapterResultModel.BookContentBean thisResources : rootResources) {
            if (thisResources.getId().equals(tagetId)) {
                tg = thisResources;
                break;
            }
            if (thisResources.getChilds() != null && thisResources.getChilds().size() > 0) {
                tg = findResources(thisResources.getChilds(), tagetId);
                if (null != tg) {
                    break;
                }
            }
        }
        return tg;
    }

    /**
     * Renders mDataList as an indented chapter list and handles ticking, writing tick state both
     * into each node's select flag and into mStrListId and mStrListName.
     */
    public class AddTestAdapter extends BaseAdapter {

        List<ChapterResultModel.BookContentBean> mList;

        public AddTestAdapter(List<ChapterResultModel.BookContentBean> mDataList) {
            mList = mDataList;
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public ChapterResultModel.BookContentBean getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {

            final ViewHolder viewHolder;
            // Rows are reused: a row is inflated and its views cached in a ViewHolder tag only
            // when convertView is null.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(AddTestSelectZjMoreAct.this, R.layout.item_add_test_more, null);
                viewHolder.data_rl = (RelativeLayout) convertView.findViewById(R.id.parent_rl);
                viewHolder.data_name = (TextView) convertView.findViewById(R.id.parent_name);
                viewHolder.child_name = (TextView) convertView.findViewById(R.id.child_name);
                viewHolder.data_img = (ImageView) convertView.findViewById(R.id.parent_img);
                viewHolder.view_line1 = convertView.findViewById(R.id.view_line1);
                viewHolder.view_line2 = convertView.findViewById(R.id.view_line2);
                viewHolder.view_line3 = convertView.findViewById(R.id.view_line3);
                viewHolder.view_line4 = convertView.findViewById(R.id.view_line4);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //赋值
            switch (getItem(position).getHierarchy()) {
                case 1:
                    viewHolder.data_name.setVisibility(View.GONE);
                    viewHolder.child_name.setVisibility(View.VISIBLE);
                    viewHolder.view_line1.setVisibility(View.VISIBLE);
                    viewHolder.view_line2.setVisibility(View.GONE);
                    viewHolder.view_line3.setVisibility(View.GONE);
                    viewHolder.view_line4.setVisibility(View.GONE);
                    break;
                case 2:
                    viewHolder.data_name.setVisibility(View.GONE);
                    viewHolder.child_name.setVisibility(View.VISIBLE);
                    viewHolder.view_line1.setVisibility(View.VISIBLE);
                    viewHolder.view_line2.setVisibility(View.VISIBLE);
                    viewHolder.view_line3.setVisibility(View.GONE);
                    viewHolder.view_line4.setVisibility(View.GONE);
                    break;
                case 3:
                    viewHolder.data_name.setVisibility(View.GONE);
                    viewHolder.child_name.setVisibility(View.VISIBLE);
                    viewHolder.view_line1.setVisibility(View.VISIBLE);
                    viewHolder.view_line2.setVisibility(View.VISIBLE);
                    viewHolder.view_line3.setVisibility(View.VISIBLE);
                    viewHolder.view_line4.setVisibility(View.GONE);
                    break;
                case 4:
                    viewHolder.data_name.setVisibility(View.GONE);
                    viewHolder.child_name.setVisibility(View.VISIBLE);
                    viewHolder.view_line1.setVisibility(View.VISIBLE);
                    viewHolder.view_line2.setVisibility(View.VISIBLE);
                    viewHolder.view_line3.setVisibility(View.VISIBLE);
                    viewHolder.view_line4.setVisibility(View.VISIBLE);
                    break;
                default:
                    viewHolder.data_name.setVisibility(View.VISIBLE);
                    viewHolder.child_name.setVisibility(View.GONE);
                    viewHolder.view_line1.setVisibility(View.GONE);
                    viewHolder.view_line2.setVisibility(View.GONE);
                    viewHolder.view_line3.setVisibility(View.GONE);
                    viewHolder.view_line4.setVisibility(View.GONE);
                    break;
            }
            // Nodes with children are disabled and show no tick image, so only leaf rows react to
            // taps.
            if (getItem(position).isHaseChild()) {
                viewHolder.data_rl.setEnabled(false);
                viewHolder.data_img.setVisibility(View.GONE);
            } else {
                viewHolder.data_rl.setEnabled(true);
                viewHolder.data_img.setVisibility(View.VISIBLE);
            }
            // Level 0 writes to data_name and deeper levels to child_name, each with its own
            // unticked text colour; ticked rows share one background, image and text colour.
            if (getItem(position).getHierarchy() == 0) {
                viewHolder.data_name.setText(getItem(position).getName());
                if (getItem(position).isSelect()) {
                    viewHolder.data_rl.setBackgroundResource(R.color.text_eeeeee);
                    viewHolder.data_img.setImageResource(R.drawable.banjitongzhi_pressed);
                    viewHolder.data_name.setTextColor(getResources().getColor(R.color.classhomedatetext));
                } else {
                    viewHolder.data_rl.setBackgroundResource(R.color.white);
                    viewHolder.data_img.setImageResource(R.drawable.add_test_unselect);
                    viewHolder.data_name.setTextColor(getResources().getColor(R.color.black_text4));
                }
            } else {
                viewHolder.child_name.setText(getItem(position).getName());
                if (getItem(position).isSelect()) {
                    viewHolder.data_rl.setBackgroundResource(R.color.text_eeeeee);
                    viewHolder.data_img.setImageResource(R.drawable.banjitongzhi_pressed);
                    viewHolder.child_name.setTextColor(getResources().getColor(R.color.classhomedatetext));
                } else {
                    viewHolder.data_rl.setBackgroundResource(R.color.white);
                    viewHolder.data_img.setImageResource(R.drawable.add_test_unselect);
                    viewHolder.child_name.setTextColor(getResources().getColor(R.color.msg_tab_grey));
                }
            }

            //保存之前选中
            if (getItem(position).isSelect()) {
                // Adds a ticked row missing from the returned lists while it is drawn; contains
                // keeps the lists free of duplicates.
                if (!mStrListId.contains(getItem(position).getId())) {
                    mStrListId.add(getItem(position).getId());
                    mStrListName.add(getItem(position).getName());
                }
            }
            //点击事件
            viewHolder.data_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is set anew on each bind so a reused row acts on its current
                    // position. Unticking removes the id and name; ticking is refused with a toast
                    // once five ids are held, so a tap never takes the lists past five.
                    if (mList.get(position).isSelect()) {
                        mStrListId.remove(mList.get(position).getId());
                        mStrListName.remove(mList.get(position).getName());
                        mList.get(position).setSelect(false);
                    } else {
                        if (mStrListId.size() < 5) {
                            mStrListId.add(mList.get(position).getId());
                            mStrListName.add(mList.get(position).getName());
                            mList.get(position).setSelect(true);
                        } else {
                            ToastUtils.show(AddTestSelectZjMoreAct.this, "最多选择五条信息");
                        }
                    }

                    // Redraws the list so the row's colours and image follow the new flag.
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }

    /**
     * Shared by all three adapters: AddTestAdapter fills the row fields, while BookAdapter and
     * VersionAdapter use only titile.
     */
    class ViewHolder {
        RelativeLayout data_rl;
        TextView data_name, child_name, titile;
        ImageView data_img;
        View view_line1, view_line2, view_line3, view_line4;
    }

    /**
     * Lists the books of the current version; the row whose book id equals bookId is drawn in
     * blue_595e, the others in text_3E3A3A.
     */
    private class BookAdapter extends BaseAdapter {
        List<RegisterResultModel> list;

        public BookAdapter(List<RegisterResultModel> mSubjectList) {
            this.list = mSubjectList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public RegisterResultModel getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(AddTestSelectZjMoreAct.this, R.layout.activity_select_subject_item2, null);
                viewHolder.titile = (TextView) convertView.findViewById(R.id.tv_select_subject_title1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (bookId.equals(getItem(position).getBookId())) {
                viewHolder.titile.setTextColor(getResources().getColor(R.color.blue_595e));
            } else {
                viewHolder.titile.setTextColor(getResources().getColor(R.color.text_3E3A3A));
            }
            viewHolder.titile.setText(getItem(position).getName());
            return convertView;
        }
    }

    /**
     * Lists the versions in the left menu; the row whose id equals verId gets a white background
     * and the others act_bg, marking the current version.
     */
    private class VersionAdapter extends BaseAdapter {
        List<ChapterCommonModel> list;

        public VersionAdapter(List<ChapterCommonModel> mStageList) {
            this.list = mStageList;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ChapterCommonModel getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(AddTestSelectZjMoreAct.this, R.layout.activity_select_subject_item3, null);
                viewHolder.titile = (TextView) convertView.findViewById(R.id.tv_select_subject_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (verId.equals(getItem(position).getId())) {
                viewHolder.titile.setBackgroundResource(R.color.white);
            } else {
                viewHolder.titile.setBackgroundResource(R.color.act_bg);
            }
            viewHolder.titile.setText(getItem(position).getName());
            return convertView;
        }
    }
}
