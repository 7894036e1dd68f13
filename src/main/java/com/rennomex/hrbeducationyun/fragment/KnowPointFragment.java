/*
 * Shows one student's knowledge-point results for a task. The screen has a score header, a list of
 * every point with its rate, and a second list of the points whose rate is 60 or below, each
 * tagged with a warning level. setData has to be called before the view is created, because
 * onCreateView shows the title and netData sends taskId and studentId to getKnowPoint. The
 * response arrives on the main thread, fills both lists and gives each its own
 * GrapeListviewAdapter, and onDestroyView cancels the request before the views are released.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.db.model.KnowPointRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.widget.GrapeListview;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KnowPointFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.lv_konw_true)
    GrapeListview lvKonwTrue;
    @Bind(R.id.lv_konw_jing)
    GrapeListview lvKonwJing;
    @Bind(R.id.tv_work_score)
    TextView tvWorkScore;
    @Bind(R.id.tv_work_score_rate)
    TextView tvWorkScoreRate;
    @Bind(R.id.tv_knowledge)
    TextView tvKnowledge;
    @Bind(R.id.tv_know_rate)
    TextView tvKnowRate;
    @Bind(R.id.tv_konw_title)
    TextView tv_konw_title;
    /**
     * Every point from the response; mLists below holds only the weak ones, so a point can sit in
     * both.
     */
    private List<KnowPointRespModel> mList;
    private List<KnowPointRespModel> mLists;
    private Context mContext;
    private YxApi yxApi4Hrb;
    /**
     * Kept so onDestroyView can cancel a request that is still running.
     */
    private Subscription subscription;
    String studentId;
    String taskId;
    String title;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    /**
     * Only stores the values; nothing is fetched here, so calling it after onCreateView leaves the
     * old title and request in place.
     */
    public void setData(String taskId, String title, String studentId) {
        this.taskId = taskId;
        this.title = title;
        this.studentId = studentId;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_konwpoint, container, false);
        // Must come before any bound field is used below, or those fields are still null.
        ButterKnife.bind(this, view);
        tv_konw_title.setText(title);
        yxApi4Hrb = YxService.createYxService4Yw();
        mList = new ArrayList<>();
        mLists = new ArrayList<>();
        lvKonwTrue.setEnabled(false);
        lvKonwJing.setEnabled(false);
        // Runs last because the request callback needs yxApi4Hrb and both lists to exist already.
        netData();
        return view;
    }

    private void netData() {
        // The call runs on the io scheduler and its result is observed on the main thread, which
        // the callback needs because it changes views.
        subscription = yxApi4Hrb.getKnowPoint(taskId, studentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(knowPointRespModel -> {
            mList.addAll(knowPointRespModel);
            if (mList != null && mList.size() > 0) {
                tvKnowRate.setVisibility(View.VISIBLE);
                lvKonwTrue.setAdapter(new GrapeListviewAdapter(getActivity(), mList, true));
            } else {
                tvKnowRate.setVisibility(View.GONE);
                tvKnowledge.setVisibility(View.GONE);
            }
            //成绩lv
            if (knowPointRespModel != null && knowPointRespModel.size() > 0) {
                // The header always comes from the first entry, e.g. a mark of 85 shows as "85分".
                tvWorkScore.setText(knowPointRespModel.get(0).getSyntheticalMark() + "分");
                tvWorkScoreRate.setText(knowPointRespModel.get(0).getScoreRate() + "% ");
                for (int i = 0; i < knowPointRespModel.size(); i++) {
                    // Rate 60 is the cut-off: with rates 45, 60 and 75, the first two go to mLists
                    // and 75 stays only in the full list.
                    if (knowPointRespModel.get(i).getRate() <= 60) {
                        mLists.add(knowPointRespModel.get(i));
                    }
                }
            }
            if (mLists != null && mLists.size() > 0) {
                tvKnowledge.setVisibility(View.VISIBLE);
                lvKonwJing.setAdapter(new GrapeListviewAdapter(getActivity(), mLists, false));
            } else {
                tvKnowledge.setVisibility(View.GONE);
            }
        }, throwable -> {
            // On failure, neither list gets an adapter and the error goes to ApiExceptionUtils
            // with the host activity.
            ApiExceptionUtils.exceptionHandler(getActivity(), throwable);
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Renders both lists. flag true draws the full list with plain percentages, and flag false
     * draws the weak list with warning labels.
     */
    public class GrapeListviewAdapter extends MyAdapter {
        List<KnowPointRespModel> list;
        Context context;
        boolean flag;

        /**
         * The list reference is kept here so onInitView can read the entry at each position.
         */
        public GrapeListviewAdapter(Context context, List<KnowPointRespModel> list, boolean flag) {
            super(context, list);
            this.list = list;
            this.context = context;
            this.flag = flag;
        }

        @Override
        public int getContentView() {
            return R.layout.fragment_konwpoint_item;
        }

        @Override
        public void onInitView(View view, int position) {
            TextView see_item_konwcontent = get(view, R.id.see_item_konwcontent);
            TextView see_item_konwpoint = get(view, R.id.see_item_konwpoint);
            if (flag) {
                see_item_konwpoint.setTextColor(getResources().getColor(R.color.text_F25050));
                see_item_konwpoint.setText(list.get(position).getRate() + "%");
                see_item_konwcontent.setText(list.get(position).getKnowName());
            } else {
                see_item_konwcontent.setText(list.get(position).getKnowName());
                // With rate 25 the label is "严重警告" in text_880000, with 45 it is "警告" in
                // text_F25050, and above 60 it is hidden. The weak list built in netData never
                // holds a rate above 60.
                double point = list.get(position).getRate();
                if (point > 60) {
                    //不显示
                    see_item_konwpoint.setVisibility(View.GONE);
                } else {
                    // Visibility is set in both branches, so a row's label state never depends on
                    // what was set earlier.
                    see_item_konwpoint.setVisibility(View.VISIBLE);
                    if (point < 30) {
                        see_item_konwpoint.setText("严重警告");
                        see_item_konwpoint.setTextColor(getResources().getColor(R.color.text_880000));
                    } else {
                        see_item_konwpoint.setTextColor(getResources().getColor(R.color.text_F25050));
                        see_item_konwpoint.setText("警告");
                    }
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing first stops a late response from writing to views that unbind is about to
        // null.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }
}
