/*
 * Lets the user pick either a class (type 1, loaded from the server for a school) or a family
 * relation (type 2, seven fixed entries) from a grid, then returns the choice to the caller. The
 * launching intent supplies the type, titles, school id and any earlier choice. classList is
 * shared by reference with the grid adapter, so adding entries and calling notifyDataSetChanged is
 * how the grid refreshes. Tapping an entry not already applied for stores its name and id, which
 * the adapter uses to highlight it. Submit returns type, name and id with result code 1004.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.ClassInfoModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectAssociationIdentity extends BaseActivity {


    @Bind(R.id.select_name)
    TextView selectName;
    @Bind(R.id.select_grid)
    GridView selectGrid;
    @Bind(R.id.select_submit)
    TextView selectSubmit;
    private LoadingDialog dialog;
    private String schoolId;
    private String mTitle;
    private String titleName;
    private YxApi yxApi4Hrb;
    private GridViewAdapter gridViewAdapter;
    /**
     * The same list object is passed to the adapter, so it must be filled in place and never
     * reassigned.
     */
    List<ClassInfoModel.ClasStringsBean> classList = new ArrayList<>();
    private int type = 0;
    /**
     * An empty resultId marks that nothing is chosen yet; onViewClicked refuses to return in that
     * state.
     */
    private String resultName = "";
    private String resultId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_association_identity);
        ButterKnife.bind(this);
        initWedgitView();
    }

    /**
     * The intent may carry an earlier resultId, which makes the matching grid cell start
     * highlighted.
     */
    protected void initWedgitView() {
        if (this.getIntent() != null) {
            resultName = getIntent().getStringExtra("resultName");
            resultId = getIntent().getStringExtra("resultId");
            titleName = getIntent().getStringExtra("titlename");
            mTitle = getIntent().getStringExtra("selectname");
            type = getIntent().getIntExtra("type", 0);
            schoolId = getIntent().getStringExtra("schoolId");
        }
        yxApi4Hrb = YxService.createYxService4Yx();
        dialog = new LoadingDialog(this, getResources().getString(R.string.loading), R.style.loadingDialogStyle);
        setTitle(titleName);
        selectName.setText(mTitle);
        selectGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // A type other than 1 or 2 loads nothing and leaves the grid empty.
        if (type == 1) {
            selectGrid.setNumColumns(2);
            initClassBean();
        } else if (type == 2) {
            selectGrid.setNumColumns(3);
            // This fills the list before the adapter exists, so the adapter built next already
            // holds all seven entries.
            initIdentityBean();
        }
        gridViewAdapter = new GridViewAdapter(this, classList);
        selectGrid.setAdapter(gridViewAdapter);
        selectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries marked applied ignore taps; any other tap replaces the earlier choice,
                // and the refresh redraws every cell so only the new id is highlighted.
                if (!classList.get(position).isapply()) {
                    resultName = StringUtils.getClassGradeName(classList.get(position).getClassGradeName(), classList.get(position).getClassNick());
                    resultId = classList.get(position).getClassId();
                    selectSubmit.setEnabled(true);
                    gridViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Adds seven fixed relation entries with ids G1 to G6 and then G0; only the id and nickname
     * are set, so no grade name is present.
     */
    private void initIdentityBean() {
        ClassInfoModel.ClasStringsBean classBean;
        classBean = new ClassInfoModel.ClasStringsBean();
        classBean.setClassId("G1");
        classBean.setClassNick("爸爸");
        classList.add(classBean);
        classBean = new ClassInfoModel.ClasStringsBean();
        classBean.setClassId("G2");
        classBean.setClassNick("妈妈");
        classList.add(classBean);
        classBean = new ClassInfoModel.ClasStringsBean();
        classBean.setClassId("G3");
        classBean.setClassNick("爷爷");
        classList.add(classBean);
        classBean = new ClassInfoModel.ClasStringsBean();
        classBean.setClassId("G4");
        classBean.setClassNick("奶奶");
        classList.add(classBean);
        classBean = new ClassInfoModel.ClasStringsBean();
        classBean.setClassId("G5");
        classBean.setClassNick("外婆(姥姥)");
        classList.add(classBean);
        classBean = new ClassInfoModel.ClasStringsBean();
        classBean.setClassId("G6");
        classBean.setClassNick("外公(姥爷)");
        classList.add(classBean);
        classBean = new ClassInfoModel.ClasStringsBean();
        classBean.setClassId("G0");
        classBean.setClassNick("其他关系");
        classList.add(classBean);
        if (gridViewAdapter != null) {
            gridViewAdapter.notifyDataSetChanged();
        }
    }

    private void initClassBean() {
        // Offline, only a toast is shown: no request is made and the grid stays empty.
        if (NetworkUtils.isNetwork(this)) {
            dialog.show();
            // The request runs on an IO thread and its result comes back on the main thread, where
            // classList and the adapter may be changed.
            yxApi4Hrb.getAppNewClassInfo(schoolId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            s -> {
                                // An empty or missing class list adds nothing but still dismisses
                                // the dialog.
                                if (s.getClasStrings() != null && s.getClasStrings().size() > 0) {
                                    classList.addAll(s.getClasStrings());
                                    if (gridViewAdapter != null) {
                                        gridViewAdapter.notifyDataSetChanged();
                                    }
                                }
                                dialog.dismiss();
                            }, throwable -> {
                                dialog.dismiss();
                                ApiExceptionUtils.exceptionHandler(this, throwable);
                            });
        } else {
            ToastUtils.show(this, getString(R.string.network_fail));
        }
    }


    @OnClick(R.id.select_submit)
    public void onViewClicked() {
        // For example, with no tap and no resultId extra the id is still empty, so a toast asks
        // for a choice and the activity stays open.
        if (resultId.equals("")) {
            ToastUtils.show(this, "请选择您要申请的信息");
        } else {
            Intent it = new Intent();
            it.putExtra("resultType", type);
            it.putExtra("resultName", resultName);
            it.putExtra("resultId", resultId);
            // The caller reads resultType, resultName and resultId under result code 1004.
            setResult(1004, it);
            finish();
        }
    }

    /**
     * Inner class so that onInitView can read the activity's current resultId and its resources on
     * every redraw.
     */
    public class GridViewAdapter extends MyAdapter<ClassInfoModel.ClasStringsBean> {
        Context mContext;
        private List<ClassInfoModel.ClasStringsBean> mDataList;

        public GridViewAdapter(Context context, List<ClassInfoModel.ClasStringsBean> data) {
            super(context, data);
            mContext = context;
            mDataList = data;
        }

        @Override
        public int getContentView() {
            return R.layout.selectassociationitem;
        }

        /**
         * Each cell takes one of three looks: applied entries are greyed out, the entry whose id
         * equals resultId is highlighted with white text, and the rest are unselected. With
         * resultId G2, the G2 cell is highlighted and G1 is drawn unselected.
         */
        @Override
        public void onInitView(View convertView, int position) {
            TextView tv_shenfen = (TextView) get(convertView, R.id.tv_shenfen);
            tv_shenfen.setText(StringUtils.getClassGradeName(mDataList.get(position).getClassGradeName(), mDataList.get(position).getClassNick()));
            if (mDataList.get(position).isapply()) {
                tv_shenfen.setBackgroundResource(R.drawable.img_relation_not_select);
                tv_shenfen.setTextColor(getResources().getColor(R.color.black_text4));
            } else {
                if (mDataList.get(position).getClassId().equals(String.valueOf(resultId))) {
                    tv_shenfen.setBackgroundResource(R.drawable.img_relation_select);
                    tv_shenfen.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_shenfen.setBackgroundResource(R.drawable.img_relation_unselect);
                    tv_shenfen.setTextColor(getResources().getColor(R.color.black_text4));
                }
            }

        }
    }


}
