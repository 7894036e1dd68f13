/*
 * Shows one homework question: its numbered text, a grid of attached images and an answer area,
 * with sizes and margins scaled at runtime. The caller hands in the model through setModeData
 * before the view is created. onViewCreated first applies the scaled sizes in initWidgetView, then
 * fills the title and image grid in initData. Tapping a grid image opens a full-screen pager at
 * that image.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.ImagePagerActivity;
import com.rennomex.hrbeducationyun.base.BaseFragment2;
import com.rennomex.hrbeducationyun.db.model.HomeworkAnswerControllerRespModel;
import com.rennomex.hrbeducationyun.utils.TextUtils;
import com.rennomex.hrbeducationyun.widget.GrapeGridview;
import com.rennomex.hrbeducationyun.widget.multiimageselector.ImageShowAdapter;

import java.util.ArrayList;
import java.util.List;

public class OnlineWorkFourFragment extends BaseFragment2 {
    @Bind(R.id.tv_onlinework_title)
    TextView tvOnlineworkTitle;    //标题
    @Bind(R.id.grid_onlinework_image)
    GrapeGridview gridOnlineworkImage; //图片
    @Bind(R.id.line_one)
    View lineOne;
    @Bind(R.id.tv_fill_answer)
    TextView tvFillAnswer; // 作答
    @Bind(R.id.edt_answer)
    TextView edtAnswer; // 答案

    private ImageShowAdapter imgAdapter;   // 图片适配器
    private int pageNum;
    /**
     * Read without a null check in initData, so setModeData must run before onViewCreated.
     */
    private HomeworkAnswerControllerRespModel modelBean;

    public void setModeData(HomeworkAnswerControllerRespModel modelList) {
        modelBean = modelList;
        pageNum = modelList.getOrder();
    }

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_work_four, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidgetView();
        initData();
    }

    /**
     * The title is the order number followed by the content, so order 3 with text "Solve x" gives
     * "3. Solve x". When the question has articles, their URLs are copied in order into one list
     * that feeds both the grid adapter and the click handler. A grid position is therefore also an
     * index into the URL array. With no articles, the grid gets neither an adapter nor a click
     * listener.
     */
    private void initData() {
        tvOnlineworkTitle
                .setText(modelBean.getOrder() + ". " + modelBean.getQuesContent());
        if (modelBean.getQuesArticle() != null) {
            final List<String> quesImageList = new ArrayList<>();

            for (int i = 0; i < modelBean.getQuesArticle().size(); i++) {
                quesImageList.add(modelBean.getQuesArticle().get(i).getUrl());
            }

            imgAdapter = new ImageShowAdapter(getContext(), quesImageList);
            gridOnlineworkImage.setAdapter(imgAdapter);

            gridOnlineworkImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The captured final list is turned into an array on each click, so the pager
                    // receives the same URLs the grid shows.
                    String[] arr = quesImageList.toArray(new String[0]);
                    startImagePagerActivity(position, arr);
                }
            });
        }
    }

    /**
     * The URL array and the start position travel under the keys image_urls and image_index, on an
     * intent with FLAG_ACTIVITY_NEW_TASK set.
     */
    private void startImagePagerActivity(int position, String[] imageUrls) {
        Intent intent = new Intent(getContext(), ImagePagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Each size is a design value passed through TextUtils.adapterSize and truncated to int. The
     * getLayoutParams casts assume lineOne sits in a RelativeLayout and the other views sit in
     * LinearLayouts. Moving a view under another parent type in the layout makes this method throw
     * ClassCastException.
     */
    private void initWidgetView() {
        int padding = (int) TextUtils.adapterSize(getContext(), 30);
        int lineHeight = (int) TextUtils.adapterSize(getContext(), 2);
        int height = (int) TextUtils.adapterSize(getContext(), 82);
        int height_t = (int) TextUtils.adapterSize(getContext(), 10);
        int height_a = (int) TextUtils.adapterSize(getContext(), 20);
        int padding_b = (int) TextUtils.adapterSize(getContext(), 60);


        tvOnlineworkTitle
                .setTextSize(TextUtils.adapterSizeType(0), TextUtils.adapterSize(getContext(), 28));
        tvFillAnswer
                .setTextSize(TextUtils.adapterSizeType(0), TextUtils.adapterSize(getContext(), 28));
        edtAnswer
                .setTextSize(TextUtils.adapterSizeType(0), TextUtils.adapterSize(getContext(), 24));

        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) lineOne
                .getLayoutParams();
        lineParams.height = lineHeight;
        lineOne.setLayoutParams(lineParams);

        LinearLayout.LayoutParams answerParams = (LinearLayout.LayoutParams) tvFillAnswer
                .getLayoutParams();
        answerParams.height = height;
        // The answer label gets a fixed height of 82 and the same side margin of 30 as the title
        // and the grid.
        answerParams.setMargins(padding, 0, padding, 0);
        tvFillAnswer.setLayoutParams(answerParams);

        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) tvOnlineworkTitle
                .getLayoutParams();
        titleParams.setMargins(padding, height_t, padding, height_a);
        tvOnlineworkTitle.setLayoutParams(titleParams);


        LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams) gridOnlineworkImage
                .getLayoutParams();
        gridParams.setMargins(padding, 0, padding, 0);
        gridOnlineworkImage.setLayoutParams(gridParams);
        // A transparent selector hides the default highlight when an image is pressed.
        gridOnlineworkImage.setSelector(new ColorDrawable(Color.TRANSPARENT));


        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) edtAnswer
                .getLayoutParams();
        // Only vertical margins of 60 are set here; the answer text gets no side margin from this
        // method.
        contentParams.setMargins( 0, padding_b, 0, padding_b);
        edtAnswer.setLayoutParams(contentParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

}
