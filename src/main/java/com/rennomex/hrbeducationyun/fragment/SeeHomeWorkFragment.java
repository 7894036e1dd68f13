/*
 * Shows one student's homework for a task. setData stores the task id, title and student id, and
 * onCreateView binds the views and starts a single request. The response fills an outer list whose
 * rows each hold a nested list of questions, and the first record's evaluation fills the header.
 * Tapping a nested question opens OnLineWorkScanActNew with that question's position and the same
 * ids. onDestroyView cancels any pending request before releasing the bound views.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.OnLineWorkScanActNew;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.db.model.SeeHomeWorkRsepModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.widget.GrapeListview;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeeHomeWorkFragment extends Fragment implements View.OnClickListener {


    /**
     * Set in onAttach from getActivity(). It is later cast to Activity for the transition
     * animation, so it must be the hosting activity.
     */
    private Context mContext;
    @Bind(R.id.see_item_title)
    TextView seeItemTitle;
    @Bind(R.id.see_item_pingjia)
    TextView seeItemPingjia;
    @Bind(R.id.lv_data)
    GrapeListview lv_data;
    private String title;
    private String taskId;
    private String studentId;
    private YxApi yxApi4Hrb;
    private List<SeeHomeWorkRsepModel> mDataList;
    private Subscription mSubscription;

    public SeeHomeWorkFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = getActivity();
    }

    /**
     * Must be called before the view is created. onCreateView shows title at once, net() sends
     * taskId and studentId, and all three are copied into the launch intent.
     */
    public void setData(String taskId, String title, String studentId) {
        this.taskId = taskId;
        this.title = title;
        this.studentId = studentId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_seehomework, container, false);
        ButterKnife.bind(this, inflate);
        seeItemTitle.setText(title);
        // A fresh list is made each time the view is created, so a recreated view does not append
        // results to old data.
        mDataList = new ArrayList<SeeHomeWorkRsepModel>();
        yxApi4Hrb = YxService.createYxService4Yw();
        net();
        return inflate;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The request runs on the io scheduler and the result arrives on the main thread, where the
     * views may be touched. Errors go to ApiExceptionUtils. The subscription is kept so
     * onDestroyView can cancel it.
     */
    private void net() {
        mSubscription = yxApi4Hrb.getSeeHomeWorkV02(taskId, studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(seeHomeWorkRsepModel -> {
                    mDataList.addAll(seeHomeWorkRsepModel);
                    // Only the first record's evaluation is shown. An empty response or a null
                    // evaluation falls back to the fixed no-evaluation text.
                    if (mDataList != null && !mDataList.isEmpty() && mDataList.get(0).getEvaluation() != null) {
                        seeItemPingjia.setText(mDataList.get(0).getEvaluation());
                    } else {
                        seeItemPingjia.setText("作业评价:暂无评价");
                    }
                    lv_data.setAdapter(new SeeHomeWorkListAdapter(mContext, mDataList));


                }, throwable -> ApiExceptionUtils.exceptionHandler(getActivity(), throwable));


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the pending request is unsubscribed first so no response
        // reaches seeItemPingjia and lv_data after this point.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }


    /**
     * Outer adapter with one row per record in mDataList. Each row hosts a nested GrapeListview of
     * that record's questions.
     */
    public class SeeHomeWorkListAdapter extends MyAdapter {
        GrapeListview see_item_lv;

        public SeeHomeWorkListAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public int getContentView() {
            return R.layout.fragment_seehome_item;
        }

        @Override
        public void onInitView(View convertView, final int position) {
            // This field is overwritten for each row set up, so it holds the list of the row
            // initialised most recently.
            see_item_lv = (GrapeListview) convertView.findViewById(R.id.see_item_lv);
            see_item_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                    MobclickAgent.onEvent(mContext," classTask_lookTask_list");
                            Intent intent = new Intent(mContext, OnLineWorkScanActNew.class);
                            // position is the outer row and childPosition is the tapped question.
                            // The extra sent is the question's order minus one, so order 3 is sent
                            // as 2.
                            intent.putExtra("position", mDataList.get(position).getList().get(childPosition).getOrder() - 1);
                            intent.putExtra("taskId", taskId);
                            intent.putExtra("studentId", studentId);
                            intent.putExtra("title", title);
                            startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                        }
                    });

            // The outer position is passed on so the nested adapter can read that record's
            // quesType.
            see_item_lv.setAdapter(new ListviewAdapter(mContext, mDataList.get(position).getList(), position));
        }


    }


    ///子条目
    public class ListviewAdapter extends MyAdapter {
        List<SeeHomeWorkRsepModel.ListBean> list;
        Context context;
        /**
         * Index of the owning record in mDataList. list is that record's getList(), so both
         * lookups in onInitView read the same questions.
         */
        int pos;

        public ListviewAdapter(Context context, List<SeeHomeWorkRsepModel.ListBean> list, int pos) {
            super(context, list);
            this.list = list;
            this.context = context;
            this.pos = pos;
        }

        @Override
        public int getContentView() {
            return R.layout.see_home_item_item;
        }

        @Override
        public void onInitView(View convertView, int position) {
            TextView see_item_content = (TextView) get(convertView, R.id.see_item_content);
            TextView see_item_point = (TextView) get(convertView, R.id.see_item_point);
            // For quesType "2", the score is written only when point is not -1, so -1 leaves the
            // score text as it was. "4" and every other type write the point as given, for example
            // point 5 gives "得分：5分".
            if (mDataList.get(pos).getQuesType().equals("2")) {
                if (mDataList.get(pos).getList().get(position).getPoint() != -1) {
                    see_item_point.setText("得分：" + list.get(position).getPoint() + "分");
                }

            } else if (mDataList.get(pos).getQuesType().equals("4")) {
                see_item_point.setText("得分：" + list.get(position).getPoint() + "分");
            } else {
                see_item_point.setText("得分：" + list.get(position).getPoint() + "分");
            }
            // The row is labelled by the question's order rather than its position in the list, so
            // order 3 shows "第3题".
            see_item_content.setText("第" + list.get(position).getOrder() + "题");
        }
    }
}
