/*
 * Shows the report categories fetched from the server, lets the user tick any number of them, and
 * posts the ticked category ids together with the item id taken from the intent. onRefresh empties
 * mDataList and calls Net4RepotList, which appends the server's list and ends the refresh
 * indicator. Tick state lives in the activity-level mSelectedPositions, keyed by adapter position;
 * the view holder writes it on click and getSelectedItem reads it when rightOnClick runs. A
 * successful post shows the server's message and finishes the activity, while a failed one leaves
 * the screen open.
 */
package com.rennomex.hrbeducationyun.activity;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseListActivity;
import com.rennomex.hrbeducationyun.base.BaseViewHolder;
import com.rennomex.hrbeducationyun.db.model.MiaoZhaoReportReqModel;
import com.rennomex.hrbeducationyun.db.model.MiaoZhaoReportRespModel;
import com.rennomex.hrbeducationyun.net.ApiV3ExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.apiv3.ResultMessageApiV3Entity;
import com.rennomex.hrbeducationyun.net.apiv3.YxServiceApiV3;
import com.rennomex.hrbeducationyun.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 举报类型选择
 */
public class MiaoZhaoReportAct extends BaseListActivity<MiaoZhaoReportRespModel> {

    /**
     * Read from the "miaozhaoId" intent extra and sent as the comment id of the report request.
     */
    private String miaozhaoId;
    private YxApi yxApi;
    /**
     * Keyed by adapter position, not by item, and shared by every row's view holder; positions
     * never written read as false.
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();

    @Override
    protected void setUpData() {
        super.setUpData();
        setTitle(R.string.report);

        // The client has to exist before rightOnClick or a refresh can issue a request.
        yxApi = YxServiceApiV3.createYxService();

        // Load-more is switched off because Net4RepotList takes no page argument and fetches the
        // whole list in one request.
        if (recycler != null) {
            recycler.setLoadMoreRefreshEnable(false);
            recycler.setRefreshing();
        }
        miaozhaoId = getIntent().getStringExtra("miaozhaoId");
        setbtn_rightTxtRes(getString(R.string.send));
    }

    @Override
    protected void rightOnClick() {
        // getSelectedItem builds a new list each call, so with nothing ticked it comes back empty
        // and the toast branch runs.
        ArrayList<MiaoZhaoReportRespModel> selectedList = getSelectedItem();
        if (selectedList != null && selectedList.size() != 0) {
            MiaoZhaoReportReqModel reqModel = new MiaoZhaoReportReqModel();
            reqModel.setCommentId(miaozhaoId);
            // Ids keep list order, so ticking positions 2 and 0 still yields the id of item 0
            // followed by the id of item 2.
            List<String> reportIds = new ArrayList<String>();
            for (MiaoZhaoReportRespModel model : selectedList) {
                reportIds.add(model.getReportId());
            }
            reqModel.setReportId(reportIds);
            net4PostReport(reqModel);
        } else {
            ToastUtils.show(this, "请选择举报类型");
        }
    }

    private void net4PostReport(MiaoZhaoReportReqModel reqModel) {
        // On the main thread the server message is shown and the screen closes; on error the
        // exception handler runs and the user can press send again.
        yxApi.postMiaoZhaoReport(reqModel).subscribeOn(Schedulers.io())
                .map(ResultMessageApiV3Entity::getMsg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    ToastUtils.show(this, s);
                    finish();
                }, throwable -> ApiV3ExceptionUtils.exceptionHandler(this, throwable));
    }

    private void Net4RepotList() {
        yxApi.getMiaoZhaoReportList()
                .subscribeOn(Schedulers.io())
                .flatMap(YxServiceApiV3::flatResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(miaoZhaoReportRespModels -> {
                    // A null or empty response adds nothing, yet the adapter is still notified and
                    // the refresh still completes.
                    if (miaoZhaoReportRespModels != null && miaoZhaoReportRespModels.size() != 0) {
                        mDataList.addAll(miaoZhaoReportRespModels);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                }, throwable -> {
                    // The error path also ends the refresh so the list does not stay stuck in its
                    // refreshing state.
                    mAdapter.notifyDataSetChanged();
                    if (recycler != null) {
                        recycler.onRefreshCompleted();
                    }
                    ApiV3ExceptionUtils.exceptionHandler(this, throwable);
                });

    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_miaozhao_report, viewGroup, false);
        return new ReportListViewHolder(view);
    }

    @Override
    public void onRefresh(int action) {
        // mDataList can still be null on the first refresh, so it is created here before use.
        if (mDataList == null) {
            mDataList = new ArrayList<MiaoZhaoReportRespModel>();
        }
        // The action code is ignored: every refresh clears the rows first and then reloads the
        // full list.
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        Net4RepotList();
    }

    private class ReportListViewHolder extends BaseViewHolder {
        CheckBox chbx;
        TextView name;
        private boolean mIsSelectable = false;

        public ReportListViewHolder(View itemView) {
            super(itemView);
            chbx = (CheckBox) itemView.findViewById(R.id.chbkx_report);
            name = (TextView) itemView.findViewById(R.id.name_report);
        }

        /**
         * Swapping the list also replaces mSelectedPositions so old ticks do not land on the new
         * items at the same positions.
         */
        public void updateDataSet(ArrayList<MiaoZhaoReportRespModel> list) {
            mDataList = list;
            mSelectedPositions = new SparseBooleanArray();
        }

        private void setItemChecked(int position, boolean isChecked) {
            mSelectedPositions.put(position, isChecked);

        }

        private boolean isItemChecked(int position) {
            // SparseBooleanArray.get returns false for a key that was never put, so unvisited rows
            // count as unticked.
            return mSelectedPositions.get(position);
        }

        private boolean isSelectable() {
            return mIsSelectable;
        }

        private void setSelectable(boolean selectable) {
            mIsSelectable = selectable;
        }

        @Override
        public void onItemClick(View v, int position) {
            // Flips the tick, then notifyItemChanged rebinds only this row so onBindViewHolder
            // redraws its checkbox from the new state.
            if (isItemChecked(position)) {
                setItemChecked(position, false);
            } else {
                setItemChecked(position, true);
            }
            mAdapter.notifyItemChanged(position);
        }

        @Override
        public void onBindViewHolder(int position) {
            name.setText(mDataList.get(position).getReportName());
            // The checkbox is set from mSelectedPositions on every bind, so a recycled row never
            // shows the previous row's tick.
            chbx.setChecked(isItemChecked(position));

        }
    }

    public ArrayList<MiaoZhaoReportRespModel> getSelectedItem() {
        ArrayList<MiaoZhaoReportRespModel> selectList = new ArrayList<>();

        // Walks positions 0 to size-1; with four items and entries {1: true, 3: false} only item 1
        // is returned.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mSelectedPositions.get(i) == true) {
                selectList.add(mDataList.get(i));
            }
        }
        return selectList;
    }
}
