/*
 * Lists the reading documents attached to one homework item; each row shows a file-type icon and
 * the document name. The host passes the item through setData before the view is created.
 * onViewCreated then sets the heading from the item's order and gives the attachment list to an
 * adapter. Rows reuse recycled views through a holder stored as the view's tag.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseFragment2;
import com.rennomex.hrbeducationyun.db.model.JobContentSimpleModel;
import com.rennomex.hrbeducationyun.utils.ImageUtils;

import java.util.List;

/**
 * 查看作业阅读文档页
 */
public class ViewJobsWdFragment extends BaseFragment2 {

    private Context mContext;
    private JobContentSimpleModel contentModel;
    @Bind(R.id.tv_view_jobs_yuedu)
    TextView tvViewJobsYuedu;
    @Bind(R.id.lv_view_jobs_yuedu)
    ListView lvViewJobsYuedu;
    private MyAdapter myAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = getActivity();
    }

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_jobs_wd, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a model or an attachment list, the heading and list are left unset. An empty
        // list still gets an adapter and shows no rows.
        if (contentModel == null || contentModel.getQuesArticle() == null) {
            return;
        }
        tvViewJobsYuedu.setText(contentModel.getQuesOrder() + " 阅读文档");

        // The adapter keeps this list reference as given, so its rows come straight from the
        // model's list.
        myAdapter = new MyAdapter(contentModel.getQuesArticle());
        lvViewJobsYuedu.setAdapter(myAdapter);


    }

    /**
     * Only stores the model; it must be set before onViewCreated runs or the fragment shows
     * nothing.
     */
    public void setData(JobContentSimpleModel jobContentSimpleModel) {
        this.contentModel = jobContentSimpleModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Adapts the attachment list to rows. Count, item and id all come from position in that list.
     */
    private class MyAdapter extends BaseAdapter {
        List<JobContentSimpleModel.QuesArticleBean> modelLists;

        public MyAdapter(List<JobContentSimpleModel.QuesArticleBean> modelList) {
            modelLists = modelList;
        }

        @Override
        public int getCount() {
            return modelLists.size();
        }

        @Override
        public JobContentSimpleModel.QuesArticleBean getItem(int i) {
            return modelLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so an id changes whenever the list is reordered.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            View view = null;
            // A new row is inflated only when no recycled view is offered. Its child lookups are
            // cached in a holder kept as the view's tag, so a reused row skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(getContext(), R.layout.fragment_online_work_third_item, null);
                holder.img_yuedu = (ImageView) view.findViewById(R.id.img_yuedu);
                holder.tv_yuedu_title = (TextView) view.findViewById(R.id.tv_yuedu_title);
                holder.tv_yuedu_time = (TextView) view.findViewById(R.id.tv_yuedu_time);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // The icon comes from the document name through ImageUtils.getSuffix, whose result is
            // used as a drawable resource id.
            holder.img_yuedu.setImageResource(ImageUtils.getSuffix(getItem(position).getArticle_name()));

            holder.tv_yuedu_title.setText(getItem(position).getArticle_name());
            // Hidden on every row, including recycled ones, so the time field never shows on this
            // screen.
            holder.tv_yuedu_time.setVisibility(View.GONE);

            return view;
        }
    }

    /**
     * A per-row cache of the three child views, looked up once when the row is inflated.
     */
    class ViewHolder {
        ImageView img_yuedu;
        TextView tv_yuedu_title;
        TextView tv_yuedu_time;
    }


}
