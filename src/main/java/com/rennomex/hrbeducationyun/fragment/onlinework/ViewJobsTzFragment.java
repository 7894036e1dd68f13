/*
 * Shows one homework notice: a heading built from the item's order, the notice text and, when the
 * item has attachments, a grid of images that opens a full-screen pager on tap. The host must call
 * setData before the view is created, because onViewCreated reads the stored model once and fills
 * the views from it. With no model the views stay empty. The view fields are bound by ButterKnife
 * and released in onDestroyView.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.ImagePagerActivity;
import com.rennomex.hrbeducationyun.base.BaseFragment2;
import com.rennomex.hrbeducationyun.db.model.JobContentSimpleModel;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.multiimageselector.ImageShowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看作业信息通知页
 */
public class ViewJobsTzFragment extends BaseFragment2 {

    private Context mContext;
    /**
     * Set only through setData and read only in onViewCreated; it may be null.
     */
    private JobContentSimpleModel contentModel;
    @Bind(R.id.tv_view_jobs_tongzhi)
    TextView tvViewJobsTongzhi;
    @Bind(R.id.tv_view_jobs_tongzhi_content)
    TextView tvViewJobsTongzhiContent;
    @Bind(R.id.gv_jobs_tongzhi)
    GrapeGridview gvJobsTongzhi;
    // 图片数据
    private List<String> urlList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = getActivity();
    }

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_jobs_tz, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A model passed to setData after this point is not shown until the view is created again.
        if (contentModel != null) {
            // The order value is turned into text and placed before the fixed notice sentence.
            tvViewJobsTongzhi.setText(contentModel.getQuesOrder() + " 这是一个作业通知，请同学们好好阅读");
            // 如果有图片
            if (contentModel.getQuesArticle() != null && contentModel.getQuesArticle().size() > 0) {
                tvViewJobsTongzhiContent.setText(contentModel.getQuesText() + "\n\n图片：");

                urlList = new ArrayList<>();
                // URLs are copied in attachment order, so grid position i, urlList entry i and
                // pager index i all refer to the same image.
                for (int i = 0; i < contentModel.getQuesArticle().size(); i++) {
                    urlList.add(contentModel.getQuesArticle().get(i).getUrl());
                }
                ImageShowAdapter imgAdapter = new ImageShowAdapter(getContext(), urlList);
                gvJobsTongzhi.setAdapter(imgAdapter);
                gvJobsTongzhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The list becomes an array because the pager receives its URLs as a
                        // String[] extra.
                        String[] arr = (String[]) urlList.toArray(new String[0]);
                        startImagePagerActivity(position, arr);
                    }
                });
            } else {
                tvViewJobsTongzhiContent.setText(contentModel.getQuesText());
            }
        }
    }

    /**
     * 启动图片浏览器
     *
     * @param position 被点击图片的位置
     * @param urls2    要加载的图片url集合
     */
    private void startImagePagerActivity(int position, String[] urls2) {
        Intent intent = new Intent(getContext(), ImagePagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // These two extra keys are how ImagePagerActivity receives its data, so renaming either
        // one breaks the pager's lookup.
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Only stores the model; call it before the fragment's view is created so that onViewCreated
     * can render it.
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
        // Unbinding nulls the bound views so the fragment does not keep them after its view
        // hierarchy is gone.
        ButterKnife.unbind(this);
    }

}
