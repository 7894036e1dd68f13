/*
 * Screen that shows a teacher's paged homework list for one class at a time, with a popup chooser
 * for switching class. setUpContentView binds the views and reads the school and source ids, then
 * initSpinner loads classes from the local database, picks the first and asks the list to refresh.
 * onRefresh turns a pull or load-more action into a page number and calls netDate, which fetches
 * ten entries per page and appends them to the inherited mDataList. The row holder groups entries
 * under date headers, lists names from getNotFound, opens images and deletes entries through the
 * same yxApi4Hrb service.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MsgGridAdapter;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.dao.ClassNewDao;
import com.rennomex.hrbeducationyun.db.model.ClassNewRespModel;
import com.rennomex.hrbeducationyun.db.model.HomeWorkTeacherRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.SelectorUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.ConstraintHeightListView;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.pull.DividerItemDecoration;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeWorkActTeacherNew extends BaseListActivity<HomeWorkTeacherRespModel> implements
    View.OnClickListener {

  @Bind(R.id.tv_classname_hometeacher)
  TextView classname;
  @Bind(R.id.rel_hometeacher)
  RelativeLayout rel;
  @Bind(R.id.recycler)
  PullRecyclerView recycler;
  @Bind(R.id.empty_class_home_list_parent)
  TextView emptyClassHomeListParent;
  @Bind(R.id.lv_hometeacher)
  ConstraintHeightListView lv;
  @Bind(R.id.frame_hometeacher)
  FrameLayout frame;

  /**
   * Created once in setUpContentView and shared by the list fetch and the row delete button.
   */
  private YxApi yxApi4Hrb;
  private List<ClassNewRespModel> classList;
  private List<ClassNewRespModel> classListYouErYuan;
  private String schoolId;
  private String mSourceId;
  /**
   * Id of the class whose homework is shown. It stays null when no class was loaded, and onRefresh
   * then only ends the refresh indicator.
   */
  private String classId;
  /**
   * Zero-based page index. It is reset to 0 by a pull refresh or a class switch, incremented by
   * load more, and stepped back when that load-more request fails.
   */
  private int page;
  /**
   * Request code of the publish screen; onActivityResult reacts only to this code.
   */
  private static final int SEND_REFRESH = 111;
  Intent intent;

  /**
   * ButterKnife.bind must run before the listeners are set, and schoolId and mSourceId must be
   * read before initSpinner, because initSpinner queries by schoolId and starts the first fetch.
   */
  @Override
  protected void setUpContentView() {
    setContentView(R.layout.activity_homeworkteacher_new);
    ButterKnife.bind(this);
    classList = new ArrayList<>();
    classListYouErYuan = new ArrayList<>();
    schoolId = Spf4RefreshUtils.getSchoolId(this);
    frame.setOnClickListener(this);
    rel.setOnClickListener(this);
    yxApi4Hrb = YxService.createYxService4Yw();
    setTitle("家庭作业");
    getbtn_right_txt().setText("发布");

    // Id of an entry to scroll to once the first page arrives; netDate clears it after finding the
    // entry.
    mSourceId = getIntent().getStringExtra("mSourceId");
    initSpinner();
  }

  @Override
  protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_hometeacher_item, parent, false);
    return new HomeWorkActTeacherNewHolder(view);
  }

  @Override
  protected RecyclerView.ItemDecoration getItemDecoration() {
    return new DividerItemDecoration(this, R.drawable.list_divider_transparents);
  }

  /**
   * If the query throws SQLException, the assignment never happens, so classList keeps the empty
   * list from setUpContentView and the screen shows the no-class message.
   */
  private void initSpinner() {
    ClassNewDao classDao = new ClassNewDao();
    try {
      classList = classDao.queryToListYouEr(schoolId, "1");
    } catch (SQLException e) {
      e.printStackTrace();
    }
    if (classList != null && classList.size() > 0) {
      classId = classList.get(0).getClassId();
      // With several classes the header opens the chooser. With exactly one class the chooser is
      // still filled, but the header is not clickable.
      if (classList.size() > 1) {
        initClassPop(classList);
        rel.setVisibility(View.VISIBLE);
        rel.setClickable(true);
      } else if (classList.size() == 1) {
        initClassPop(classList);
        rel.setVisibility(View.VISIBLE);
        rel.setClickable(false);
      } else {
        rel.setVisibility(View.GONE);
      }
      // The refresh is started only after classId is set, so onRefresh sees a non-blank id and
      // fetches.
      recycler.setRefreshing();
    } else {
      classname.setText("没有关联的班级可选择");
      rel.setClickable(false);
    }
  }

  /**
   * Opens ImagePagerActivity on the tapped image, passing the whole URL array and the index.
   */
  private void startImagePagerActivity(int position, String[] urls) {
    Intent intent = new Intent(this, ImagePagerActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("image_urls", urls);
    intent.putExtra("image_index", position);
    startActivity(intent);
  }

  /**
   * Shows the first class in the header and marks it as checked in the chooser.
   */
  private void initClassPop(List<ClassNewRespModel> classList) {
    classname.setText(StringUtils.getClassGradeName(classList.get(0).getClassGradeName(), classList.get(0).getClassNick()));
    ListviewAdapter adapter = new ListviewAdapter(this,
        classList, classList.get(0).getClassId());
    lv.setAdapter(adapter);
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Switching class clears the old rows and resets page before refreshing, so entries of two
        // classes are never mixed.
        classId = classList.get(position).getClassId();
        classname.setText(StringUtils.getClassGradeName(classList.get(position).getClassGradeName(), classList.get(position).getClassNick()));
        adapter.setChoose(classList.get(position).getClassId());
        frame.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        page=0;
        recycler.setRefreshing();
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Refreshes only when the publish screen returns OK with its refresh flag set.
    if (requestCode == SEND_REFRESH && resultCode == RESULT_OK) {
      if (data.getBooleanExtra("refresh", false)) {
        recycler.setRefreshing();
      }
    }
  }

  @Override
  protected void rightOnClick() {
    // Opens the publish screen in homework mode; its result comes back through onActivityResult
    // with SEND_REFRESH.
    intent = new Intent(HomeWorkActTeacherNew.this, SendClassMomentsAct.class);
    intent.putExtra("type", "homework");
    intent.putExtra("titlename", "布置作业");
    startActivityForResult(intent, SEND_REFRESH);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // The header toggles the chooser overlay, but not while the list is scrolling.
      case R.id.rel_hometeacher:
        if (!recycler.isScrolling()) {
          if (frame.getVisibility() == View.VISIBLE) {
            frame.setVisibility(View.GONE);
          } else {
            frame.setVisibility(View.VISIBLE);
          }
        }
        break;
      // A tap on the overlay outside the list closes it.
      case R.id.frame_hometeacher:
        if (lv.getVisibility() == View.VISIBLE) {
          frame.setVisibility(View.GONE);
        }
        break;
    }
  }

  @Override
  public void onRefresh(int action) {
    if (mDataList == null) {
      mDataList = new ArrayList<>();
    }
    if (!StringUtils.isBlank(classId)) {
      // 1: pull to refresh, 2: load more
      if (action == 1) {
        page = 0;
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
      }
      if (action == 2) {
        page++;
      }
      netDate(page);
    } else {
      // Without a class there is nothing to fetch, so the indicator is ended here to keep it from
      // spinning.
      if (recycler != null) {
        recycler.onRefreshCompleted();
      }
    }
  }

  /**
   * cid is captured so that a response can be matched to the class it was requested for.
   * isRecyclerLoadMore runs on the raw page entity before flatResultPage unwraps it into the entry
   * list, and the list is then updated on the main thread.
   */
  private void netDate(int mPage) {
    final String cid = classId;
    yxApi4Hrb.getHomeWork(mPage, 10, cid).subscribeOn(Schedulers.io())
        .doOnNext(this::isRecyclerLoadMore)
        .flatMap(YxService::flatResultPage)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(homeWorkTeacherRespModel -> {
          // Drops responses for a class the user has already left. For example, if page 0 of class
          // A is in flight when B is chosen, A's result has cid A, not B, and is ignored.
          if (!StringUtils.isEquals(cid, classId)) {
            return;
          }
          mDataList.addAll(homeWorkTeacherRespModel);
          // The empty-state text is shown only when nothing at all is loaded, not when just the
          // latest page is empty.
          if (mDataList.size() > 0) {
            emptyClassHomeListParent.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
          } else {
            emptyClassHomeListParent.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
          }

          if (recycler != null) {
            recycler.onRefreshCompleted();
          }

          // Scrolls only after the first page. If mSourceId is not in that page, pos stays 0 and
          // mSourceId is kept, so a later page-0 load looks for it again.
          if (!StringUtils.isEmpty(mSourceId) && mDataList != null && mDataList.size() > 0 && mPage == 0) {
            int pos = 0;
            for (int i = 0; i < mDataList.size(); i++) {
              if (mDataList.get(i).getId().equals(mSourceId)) {
                pos = i;
                mSourceId = null;
                break;
              }
            }
            recycler.scrollToPosition(pos);
          }
        },throwable -> {ApiExceptionUtils.exceptionHandler(this,throwable);
          // Rolls page back only if no other request has changed it since. For example, load more
          // sets page to 3, the request fails, and page returns to 2, so the next load more asks
          // for 3 again.
          if (mPage > 0 && page == mPage) {
            page--;
          }
          if (recycler != null) {
            recycler.onRefreshCompleted();
          }
        });
  }

  private void isRecyclerLoadMore(ResultPageEntity<List<HomeWorkTeacherRespModel>> listResult) {
    // Load more stays enabled only while pages remain. With totalPages 5, page 4 gives 4 >= 4 and
    // disables it, while page 3 keeps it on. With totalPages 0 the limit is -1, so it is always
    // off.
    if (page >= listResult.getTotalPages() - 1) {
      if (recycler != null) {
        recycler.setLoadMoreRefreshEnable(false);
      }
    } else {
      if (recycler != null) {
        recycler.setLoadMoreRefreshEnable(true);
      }
    }
  }

  /**
   * Fills the rows of the class chooser; cur is the id of the class shown as checked.
   */
  class ListviewAdapter extends MyAdapter {
    Context contexts;
    List<ClassNewRespModel> mList;
    private String cur;

    public ListviewAdapter(Context context, List<ClassNewRespModel> list, String classId) {
      super(context, list);
      contexts = context;
      mList = list;
      cur = classId;
    }

    @Override
    public int getContentView() {
      return R.layout.item_pop_class_moments;
    }

    /**
     * Only changes the mark; the caller must call notifyDataSetChanged, as initClassPop does.
     */
    public void setChoose(String classId) {
      cur = classId;
    }

    @Override
    public void onInitView(View view, int position) {
      TextView textView = get(view, R.id.text_item_pop_class_moments);
      ImageView gou = get(view, R.id.tag_item_pop_class_moments);
      ClassNewRespModel model = mList.get(position);
      textView.setText(StringUtils.getClassGradeName(model.getClassGradeName(), model.getClassNick()));

      if (StringUtils.isEquals(cur, model.getClassId())) {
        gou.setImageResource(R.drawable.pop_checked);
      } else {
        gou.setImageResource(R.drawable.pop_no);
      }
    }
  }

  /**
   * Looks up the row views once per holder; onBindViewHolder fills them for each entry.
   */
  public class HomeWorkActTeacherNewHolder extends BaseViewHolder {
    TextView year;
    TextView day;
    TextView teachername;
    TextView content;
    TextView del;
    TextView nofid;
    View line;
    TextView num;
    GrapeGridview girdview;
    View lin_item_bot;
    LinearLayout lin_weichashou;

    public HomeWorkActTeacherNewHolder(View itemView) {
      super(itemView);
      year = (TextView) itemView.findViewById(R.id.tv_date_homteacher_year);
      Drawable normal = SelectorUtils
              .createRoundDrawable(getResources().getColor(R.color.divider_line), 0, 20);
      Drawable pr = SelectorUtils
              .createRoundDrawable(getResources().getColor(R.color.divider_line), 0, 20);
      // The selector uses the same round drawable for every state, so the year label looks the
      // same when pressed.
      year.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));
      day = (TextView) itemView.findViewById(R.id.tv_date_homteacher_day);
      teachername = (TextView) itemView.findViewById(R.id.tv_teachername_homework);
      content = (TextView) itemView.findViewById(R.id.tv_teachername_content);
      del = (TextView) itemView.findViewById(R.id.tv_del_homework);
      nofid = (TextView) itemView.findViewById(R.id.tv_nofid_homework);
      num = (TextView) itemView.findViewById(R.id.tv_num_homework);
      girdview = (GrapeGridview) itemView.findViewById(R.id.gird_homeworkteacher);
      line = itemView.findViewById(R.id.line_homework_item);
      lin_item_bot = itemView.findViewById(R.id.lin_item_bot);
      lin_weichashou = (LinearLayout) itemView.findViewById(R.id.lin_weichashou);
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public void onBindViewHolder(int position) {
      if (position == 0) {
        line.setVisibility(View.INVISIBLE);
      } else {
        line.setVisibility(View.VISIBLE);
      }
      // The bottom connector is hidden on the last row, which is also the only row in a one-entry
      // list.
      if (mDataList.size() == 1) {
        lin_item_bot.setVisibility(View.INVISIBLE);
      } else {
        if (position == mDataList.size() - 1) {
          lin_item_bot.setVisibility(View.INVISIBLE);
        } else {
          lin_item_bot.setVisibility(View.VISIBLE);

        }
      }
      String nowDate = mDataList.get(position).getPublishDate();
      String nowDay = mDataList.get(position).getDay();
      // The day label appears only where the day differs from the previous row's day.
      if (position == 0) {
        day.setVisibility(View.VISIBLE);
      } else {
        String beforeDay = mDataList.get(position - 1).getDay();
        if (StringUtils.isEquals(nowDay, beforeDay)) {
          day.setVisibility(View.INVISIBLE);
        } else {
          day.setVisibility(View.VISIBLE);
        }
      }
      day.setText(nowDay+"日");

      // The year label and the connector line mark date groups. For dates X, X, Y, row 0 shows X
      // with the line hidden, row 1 hides the label and shows the line, and row 2 shows Y with the
      // line hidden.
      if (position == 0) {
        line.setVisibility(View.INVISIBLE);
        year.setVisibility(View.VISIBLE);
        year.setText(nowDate);
      } else {
        String beforeTime = mDataList.get(position - 1).getPublishDate();
        if (StringUtils.isEquals(nowDate, beforeTime)) {
          year.setVisibility(View.GONE);
          line.setVisibility(View.VISIBLE);
        } else {
          line.setVisibility(View.INVISIBLE);
          year.setVisibility(View.VISIBLE);
          year.setText(nowDate);
        }
      }
      year.setText(mDataList.get(position).getPublishDate());
      teachername.setText(mDataList.get(position).getPublishUserNick());
      content.setText(mDataList.get(position).getContent());
      del.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // On success, removes the entry at the bound position, redraws the list and shows the
          // server's message.
          yxApi4Hrb.deletehomework(mDataList.get(position).getId())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(MessageRespModel -> {
                              mDataList.remove(position);
                              mAdapter.notifyDataSetChanged();
                              ToastUtils.show(HomeWorkActTeacherNew.this, MessageRespModel.getMessage());
                            },
                          mThrowable -> ApiExceptionUtils.exceptionHandler(HomeWorkActTeacherNew.this, mThrowable));
        }
      });

      if (mDataList.get(position).getNotFound() != null && mDataList.get(position).getNotFound().size() > 0) {
        List<String> list = mDataList.get(position).getNotFound();
        // Joins the names with commas and then trims the last one. For example, ["A","B"] gives
        // "A,B," and then "A,B", with the count shown as 共2人.
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < list.size(); i++) {
          sb.append(list.get(i) + ",");
        }
        lin_weichashou.setVisibility(View.VISIBLE);
        num.setVisibility(View.VISIBLE);
        nofid.setText(sb.substring(0, sb.length() - 1));
        num.setText("共" + mDataList.get(position).getNotFound().size() + "人");
      } else {
        lin_weichashou.setVisibility(View.GONE);
        num.setVisibility(View.GONE);
      }

      if (mDataList.get(position).getImages() != null && mDataList.get(position).getImages().size() > 0) {
        girdview.setVisibility(View.VISIBLE);
        // The image URLs are copied to an array so that the click listener can pass them to the
        // pager.
        final String[] arr = mDataList.get(position).getImages().toArray(new String[mDataList.get(position).getImages().size()]);

        girdview.setAdapter(new MsgGridAdapter(arr, HomeWorkActTeacherNew.this));
        girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            startImagePagerActivity(position, arr);
          }
        });

      } else {
        girdview.setVisibility(View.GONE);

      }
    }
  }

}
