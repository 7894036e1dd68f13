/*
 * Lists the reading documents of a reading question, shows the reading time and score once the
 * work is submitted, and opens a detail screen on tap. setModeData must run before the view is
 * created, since onViewCreated reads mData directly. The adapter holds the same list object as
 * mList. So onActivityResult refreshes the rows by clearing and refilling mList in place, then
 * notifying the adapter. A network reload after returning from the detail screen happens only
 * while the work is unsubmitted.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.WorkDetailWwwAct;
import com.rennomex.hrbeducationyun.base.BaseFragment2;
import com.rennomex.hrbeducationyun.db.model.HomeworkAnswerControllerRespModel;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.ImageUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnlineWorkThreeFragment extends BaseFragment2 {
    @Bind(R.id.lv_yuedu)
    ListView lvYuedu;
    private String studentId;
    private String taskId;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_score)
    TextView tvScore;
    private MyAdapter adapter;
    /**
     * Shared by reference with the adapter; assigning a new list to this field instead of changing
     * it in place would leave the adapter showing the old list.
     */
    private List<HomeworkAnswerControllerRespModel.QuesArticleBean> mList;
    private HomeworkAnswerControllerRespModel mData;
    private YxApi ywApi4Hrb;



    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_work_three, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Keeps the ids for the detail intent and takes the reading list from the model's articles.
     */
    public void setModeData(HomeworkAnswerControllerRespModel data, String studentId, String taskId) {
        mData = data;
        this.studentId = studentId;
        this.taskId = taskId;
        mList = mData.getQuesArticle();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ywApi4Hrb = YxService.createYxService4Yw();
        // For submitted work the count is split into count / 60 and count % 60 and shown as
        // two-digit parts. 125 gives time1 = 2 and time2 = 5, so "阅读用时 02:05"; 45 gives "阅读用时
        // 00:45". The first part is not capped, so 6000 gives "100:00". A negative count leaves
        // the time label unchanged.
        if (mData.isIfSubmit()) {
            int allTime = mData.getYueduDate();
            if (allTime >= 0) {
                if (allTime < 60) {
                    tvTime.setText("阅读用时 00:" + (allTime < 10 ? "0" + allTime : allTime));
                } else {
                    int time1 = allTime / 60;
                    int time2 = allTime % 60;
                    tvTime.setText(
                            "阅读用时 " + (time1 < 10 ? "0" + time1 : time1) + ":" + (time2 < 10 ?
                                    "0" + time2 : time2));
                }
            }

            tvScore.setText("得分：" + mData.getMark() + "分");
        } else {
            // Unsubmitted work shows a prompt instead of a time and leaves the score label
            // untouched.
            tvTime.setText("阅读文档");
        }

        adapter = new MyAdapter(mList);
        lvYuedu.setAdapter(adapter);
        lvYuedu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                Intent it = new Intent(getActivity(), WorkDetailWwwAct.class);
                it.putExtra("isIfSubmit", mData.isIfSubmit());
                it.putExtra("studentId", studentId);
                it.putExtra("taskId", taskId);
                it.putExtra("quesId", mData.getQuesId());
                it.putExtra("title", mList.get(pos).getArticle_name());
                it.putExtra("contentUrl", mList.get(pos).getUrl());
                // The slide animation is applied after the start call so that it replaces the
                // transition of this launch; onActivityResult does not compare the request code
                // 1001.
                startActivityForResult(it, 1001);
                getActivity().overridePendingTransition(R.anim.into_left, R.anim.out_left);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the reading list so updated durations are shown
        if (!mData.isIfSubmit()) {
            ywApi4Hrb.getOnlineWorkAnswerListV02(taskId, studentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(model -> {
                        if (model != null && model.size() > 0) {
                            for (int i = 0; i < model.size(); i++) {
                                if (model.get(i).getQuesType().equals("5")) {
                                    if (mList != null && mList.size() > 0) {
                                        mList.clear();
                                    }
                                    mList.addAll(model.get(i).getQuesArticle());
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }, throwable -> {
                    });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private class MyAdapter extends BaseAdapter {
        List<HomeworkAnswerControllerRespModel.QuesArticleBean> modelLists;

        public MyAdapter(List<HomeworkAnswerControllerRespModel.QuesArticleBean> modelList) {
            this.modelLists = modelList;
        }

        @Override
        public int getCount() {
            return modelLists.size();
        }

        @Override
        public HomeworkAnswerControllerRespModel.QuesArticleBean getItem(int i) {
            return modelLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(getContext(), R.layout.fragment_online_work_third_item, null);
                holder.img_yuedu = (ImageView) view.findViewById(R.id.img_yuedu);
                holder.tv_yuedu_title = (TextView) view.findViewById(R.id.tv_yuedu_title);
                holder.tv_yuedu_time = (TextView) view.findViewById(R.id.tv_yuedu_time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The icon resource is chosen by ImageUtils.getSuffix from the article name.
            holder.img_yuedu.setImageResource(ImageUtils.getSuffix(getItem(position).getArticle_name()));
            holder.tv_yuedu_title.setText(getItem(position).getArticle_name());
            int allTimes = getItem(position).getDuration();
            if (allTimes >= 0) {
                if (allTimes < 60) {
                    holder.tv_yuedu_time.setText("阅读用时" + "\n00:" + (allTimes < 10 ? "0" + allTimes : allTimes));
                } else {
                    int time1 = allTimes / 60;
                    int time2 = allTimes % 60;
                    holder.tv_yuedu_time.setText("阅读用时" + "\n" + (time1 < 10 ? "0" + time1 : time1) + ":" + (time2 < 10 ? "0" + time2 : time2));
                }
            } else {
                holder.tv_yuedu_time.setText("阅读用时" + "\n 00:00");
            }

            return view;
        }
    }

    /**
     * Caches the three row views and is stored as the row's tag.
     */
    class ViewHolder {
        ImageView img_yuedu;
        TextView tv_yuedu_title;
        TextView tv_yuedu_time;
    }
}
