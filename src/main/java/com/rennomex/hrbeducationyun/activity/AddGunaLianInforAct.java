/*
 * Lets the user pick one course at a school and one or more of its classes, then returns that
 * choice to the calling screen. On creation it loads the school's courses into a drop-down list,
 * and each course picked there triggers a fetch of that course's classes into a grid. Tapping grid
 * cells toggles classes in resultList, which is set on resultModel; the course name is kept in
 * resultModel's message, and the submit button turns blue only when both are present. Submitting
 * returns resultModel in a one-item list under result code 1002. One loading dialog is shown
 * before each request and dismissed on success or on error.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.ClassInfoModel;
import com.rennomex.hrbeducationyun.db.model.SubjectinfoModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.SelectorUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加关联信息
 */
public class AddGunaLianInforAct extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.frame_guanlianteacher)
    FrameLayout frame;
    @Bind(R.id.lv_guanlianteacher)
    ListView lv_guanlianteacher;
    @Bind(R.id.rel_guanlianteacher)
    RelativeLayout relGuanlianteacher;
    @Bind(R.id.tv_classname_homeparent)
    TextView classname;
    @Bind(R.id.bt_guanlianteacher)
    Button btGuanLian;
    @Bind(R.id.select_classgrid)
    GridView select_classgrid;
    @Bind(R.id.tv_select_class_null)
    TextView tvSelectClassNull;
    @Bind(R.id.ll_select_class_info)
    LinearLayout llSelectClassInfo;
    @Bind(R.id.img_class_null)
    ImageView imgClassNull;

    /**
     * Read from the "schoolId" extra; stays null if the extra is absent and is passed unchanged to
     * both requests.
     */
    private String schoolId;
    private YxApi yxApi4Hrb;
    /**
     * Null until the first class list arrives; Net4ClassInfo replaces it with a new instance on
     * every fetch, so the course click checks it for null.
     */
    private SelectClassViewHolder classAdapter;
    /**
     * Holds the chosen course name in its message and the selected classes; onClick validates both
     * before returning it.
     */
    ClassInfoModel resultModel = new ClassInfoModel();
    /**
     * Selected classes in tap order; add, contains and remove use the beans' equality to decide
     * whether a class is already selected.
     */
    List<ClassInfoModel.ClasStringsBean> resultList = new ArrayList<>();
    List<SubjectinfoModel> subjecList = new ArrayList<>();
    /**
     * Backing list for the class grid; the grid click handler and SelectClassViewHolder both index
     * it by grid position, so it must always match what the adapter shows.
     */
    List<ClassInfoModel.ClasStringsBean> classList = new ArrayList<>();
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_guna_lian_infor);
        // Binding comes before initWedgitView because that method uses the bound fields straight
        // away.
        ButterKnife.bind(this);

        setTitle("添加关联信息");

        if (getIntent() != null) {
            schoolId = getIntent().getStringExtra("schoolId");
        }
        yxApi4Hrb = YxService.createYxService4Yx();
        dialog = new LoadingDialog(this, this.getResources().getString(R.string.loading), R.style.loadingDialogStyle);
        // Shown here and dismissed either by the course request's callbacks or by the offline
        // branch in initWedgitView.
        dialog.show();
        initWedgitView();
    }

    /**
     * Wires the click handlers, sets the starting empty state and starts the course request. The
     * submit button stays clickable while gray; onClick does the real validation.
     */
    protected void initWedgitView() {
        frame.setOnClickListener(this);
        relGuanlianteacher.setOnClickListener(this);
        btGuanLian.setOnClickListener(this);
        // Until a course is chosen, the placeholder text shows and the class area is hidden.
        tvSelectClassNull.setVisibility(View.VISIBLE);
        llSelectClassInfo.setVisibility(View.GONE);

        // Both selector states use the same gray, so the button shows no press feedback; gray
        // marks an incomplete choice.
        Drawable normal = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.gray), 0, 10);
        Drawable pr = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.gray), 0, 10);
        btGuanLian.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));

        // When offline no request is made, so the dialog has to be dismissed here or it would stay
        // on screen.
        if (NetworkUtils.isNetwork(AddGunaLianInforAct.this)) {
            Net4SubjectInfo();
        } else {
            dialog.dismiss();
            ToastUtils.show(AddGunaLianInforAct.this, getString(R.string.network_fail));
        }
        select_classgrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        select_classgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {  // 班级点击
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                //职务班级已经被关联无法再次选中
                if (!classList.get(position).isapply()) {
                    // Toggles the tapped class: from an empty list, tapping A gives [A], then B
                    // gives [A, B], and A again gives [B].
                    if (null != resultList && resultList.size() > 0) {
                        if (resultList.contains(classList.get(position))) {
                            resultList.remove(classList.get(position));
                        } else {
                            resultList.add(classList.get(position));
                        }
                    } else {
                        resultList.add(classList.get(position));
                    }
                    // Redraws the grid so each cell's color follows the new contents of
                    // resultList.
                    classAdapter.notifyDataSetChanged();
                    resultModel.setClasStrings(resultList);

                    // The button turns blue only when at least one class is selected and a course
                    // name is present in the message.
                    if (resultList == null || resultList.size() == 0 || resultModel == null || resultModel.getMessage() == null || resultModel.getMessage().equals("")) {
                        Drawable normal = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.gray), 0, 10);
                        Drawable pr = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.gray), 0, 10);
                        btGuanLian.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));
                    } else {
                        Drawable normal = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.blue_595e), 0, 10);
                        Drawable pr = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.blue_595e), 0, 10);
                        btGuanLian.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));
                    }
                }

            }
        });
    }

    /**
     * Runs the request on the io scheduler and handles the result on the main thread. A null or
     * empty result leaves subjecList empty, and initSpinner then makes the course row unclickable.
     */
    private void Net4SubjectInfo() {
        yxApi4Hrb.getAppNewSubjectInfo(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (s != null && s.size() > 0)
                        subjecList.addAll(s);
                    initSpinner();
                    dialog.dismiss();
                }, throwable -> {
                    dialog.dismiss();
                    // The dialog is dismissed before the error handler runs, so a failed request
                    // does not leave the screen blocked.
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    /**
     * Loads the classes of one course for the school and rebuilds the grid from them; the dialog
     * is shown again for each course pick.
     */
    private void Net4ClassInfo(String subject) {
        dialog.show();
        yxApi4Hrb.getAppNewClassList(schoolId, subject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // A response of any kind replaces the placeholder text with the class area.
                    imgClassNull.setVisibility(View.GONE);
                    tvSelectClassNull.setVisibility(View.GONE);
                    llSelectClassInfo.setVisibility(View.VISIBLE);
                    // Earlier classes are dropped so positions match the new adapter. resultList
                    // is cleared when a course is picked, so classes selected under an earlier
                    // course do not stay selected.
                    if (classList != null && classList.size() > 0)
                        classList.clear();
                    // With no classes, the empty image replaces the grid; an adapter is still set,
                    // over the now-empty list.
                    if (s.getClasStrings() != null && s.getClasStrings().size() > 0) {
                        select_classgrid.setVisibility(View.VISIBLE);
                        classList.addAll(s.getClasStrings());
                    } else {
                        imgClassNull.setVisibility(View.VISIBLE);
                        select_classgrid.setVisibility(View.GONE);
                    }
                    dialog.dismiss();
                    // A new adapter is built over the same classList object, so grid positions
                    // line up with the list the click handler reads.
                    classAdapter = new SelectClassViewHolder(this, classList);
                    select_classgrid.setAdapter(classAdapter);
                }, throwable -> {
                    // On error the grid and placeholder text are hidden and only the empty image
                    // remains.
                    tvSelectClassNull.setVisibility(View.GONE);
                    select_classgrid.setVisibility(View.GONE);
                    imgClassNull.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                    ApiExceptionUtils.exceptionHandler(this, throwable);
                });
    }

    private void initSpinner() {
        if (subjecList != null && subjecList.size() > 0) {
            initClassPop(subjecList);

            // The course row only opens the drop-down when there are courses to show.
            relGuanlianteacher.setClickable(true);
        } else
            relGuanlianteacher.setClickable(false);
    }

    /**
     * The parameter classList hides the field of the same name, so inside this method it is the
     * course list, not the class list.
     */
    private void initClassPop(final List<SubjectinfoModel> classList) {
        final ListviewAdapter adapter = new ListviewAdapter(this, classList);
        lv_guanlianteacher.setAdapter(adapter);
        lv_guanlianteacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> Teacher, View view, int position,
                                    long id) {
                classname.setText(classList.get(position).getCourseName());
                // Passes the chosen name to the adapter so the check mark moves to that row on the
                // next redraw.
                adapter.setChoose(classname.getText().toString());
                frame.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                // The course name is stored as the model's message, which the button color checks
                // and onClick validation read.
                resultModel.setMessage(classList.get(position).getCourseName());
                resultList.clear();
                // Redraws the grid that is still shown, so no cell stays highlighted while the new
                // course's classes load.
                if (classAdapter != null)
                    classAdapter.notifyDataSetChanged();
                // resultList was cleared just above, so this check takes the gray branch and the
                // button stays gray until a class is tapped.
                if (null != resultList && resultList.size() != 0) {
                    Drawable normal = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.blue_595e), 0, 10);
                    Drawable pr = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.blue_595e), 0, 10);
                    btGuanLian.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));
                } else {
                    Drawable normal = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.gray), 0, 10);
                    Drawable pr = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.gray), 0, 10);
                    btGuanLian.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));
                }
                // Offline, only a toast is shown; the course name and the cleared selection have
                // already been applied.
                if (NetworkUtils.isNetwork(AddGunaLianInforAct.this)) {
                    Net4ClassInfo(classList.get(position).getCourseName());
                } else {
                    ToastUtils.show(AddGunaLianInforAct.this, getString(R.string.network_fail));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The overlay frame and the course row share one toggle: tapping the row opens the
            // list and tapping the overlay closes it.
            case R.id.frame_guanlianteacher:
            case R.id.rel_guanlianteacher:
                if (frame.getVisibility() == View.VISIBLE)
                    frame.setVisibility(View.GONE);
                else
                    frame.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_guanlianteacher:
                // Checks the course first, then the classes, so the user sees the course prompt
                // before the class prompt.
                if (resultModel == null || resultModel.getMessage() == null || resultModel.getMessage().equals(""))
                    ToastUtils.show(AddGunaLianInforAct.this, "请选择所在班级职务");
                else if (resultModel.getClasStrings() == null || resultModel.getClasStrings().size() <= 0) {
                    ToastUtils.show(AddGunaLianInforAct.this, "请选择您要申请的班级信息");
                } else {
                    // Returns resultModel wrapped in an ArrayList under the key "data" with result
                    // code 1002; the caller has to read it with that key.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    ArrayList<ClassInfoModel> infoModels = new ArrayList<>();
                    infoModels.add(resultModel);
                    bundle.putSerializable("data", infoModels);
                    intent.putExtras(bundle);
                    setResult(1002, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Draws one grid cell per class. It reads the outer classList and resultList instead of the
     * list passed to its constructor; these match because Net4ClassInfo builds it with classList.
     */
    public class SelectClassViewHolder extends MyAdapter<ClassInfoModel.ClasStringsBean> {

        /**
         * Overwritten on every onInitView call; it only ever refers to the cell being drawn.
         */
        private TextView textView;

        public SelectClassViewHolder(Context context, List<ClassInfoModel.ClasStringsBean> list) {
            super(context, list);
        }

        @Override
        public int getContentView() {
            return R.layout.select_class_grid;
        }

        @Override
        public void onInitView(View convertView, int position) {
            // Each cell is first reset to the default unselected look, since a reused convertView
            // may still carry the selected style.
            textView = (TextView) get(convertView, R.id.send_grid_text);

            textView.setTextColor(getResources().getColor(R.color.text_32));
            Drawable normal = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.white), getResources().getColor(R.color.gray), 5);
            Drawable pr = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.white), getResources().getColor(R.color.gray), 5);
            textView.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));


            // Classes not yet linked show their grade name and nick, and turn blue with white text
            // when present in resultList.
            if (!classList.get(position).isapply()) {
                textView.setText(StringUtils.getClassGradeName(classList.get(position).getClassGradeName(), classList.get(position).getClassNick()));
                // When resultList is empty, the default look set above stays in place.
                if (null != resultList && resultList.size() > 0) {
                    if (resultList.contains(classList.get(position))) {
                        textView.setTextColor(getResources().getColor(R.color.white));
                        normal = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.blue_595e), 0, 5);
                        pr = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.blue_595e), 0, 5);
                        textView.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.text_32));
                        normal = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.white), getResources().getColor(R.color.gray), 5);
                        pr = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.white), getResources().getColor(R.color.gray), 5);
                        textView.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));
                    }
                }
            } else {
                // Linked classes get a suffix, gray text and a light fill; the grid click handler
                // ignores taps on them.
                textView.setText(StringUtils.getClassGradeName(classList.get(position).getClassGradeName(), classList.get(position).getClassNick()) + "(已关联)");
                textView.setTextColor(getResources().getColor(R.color.gray));
                normal = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.text_f8f8f8), getResources().getColor(R.color.gray), 5);
                pr = SelectorUtils.createRoundDrawable(getResources().getColor(R.color.text_f8f8f8), getResources().getColor(R.color.gray), 5);
                textView.setBackgroundDrawable(SelectorUtils.createSelector(normal, pr, pr));
            }
        }
    }

    /**
     * Shows the course list with a check mark on the chosen course. It keeps its own reference to
     * the list in mList.
     */
    class ListviewAdapter extends MyAdapter {
        List<SubjectinfoModel> mList;
        Context contexts;
        /**
         * Name of the last chosen course; null until a course is picked, so at first no row is
         * checked.
         */
        String cur;

        public ListviewAdapter(Context context, List<SubjectinfoModel> list) {
            super(context, list);
            this.contexts = context;
            this.mList = list;
        }


        /**
         * 选中
         *
         * @param choose
         */
        public void setChoose(String choose) {
            cur = choose;
        }

        @Override
        public int getContentView() {
            return R.layout.item_pop_class_moments;
        }

        @Override
        public void onInitView(View convertView, int position) {
            TextView textView = (TextView) get(convertView, R.id.text_item_pop_class_moments);
            ImageView gou = (ImageView) get(convertView, R.id.tag_item_pop_class_moments);

            SubjectinfoModel model = mList.get(position);
            textView.setText(model.getCourseName());

            // Matching is by course name, so two courses with the same name would both show the
            // check mark.
            if (StringUtils.isEquals(cur, textView.getText().toString())) {
                gou.setImageResource(R.drawable.pop_checked);
            } else {
                gou.setImageResource(R.drawable.pop_no);
            }
        }
    }
}
