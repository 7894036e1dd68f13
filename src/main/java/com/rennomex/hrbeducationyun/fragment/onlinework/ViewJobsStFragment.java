/*
 * Renders one question as HTML in a WebView: its number and text, the option lines for single and
 * multiple choice, the answer and the analysis. The model comes from setData, which must be called
 * before the view is created. When the model is null, the WebView is left empty.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseFragment2;
import com.rennomex.hrbeducationyun.db.model.JobContentSimpleModel;
import com.rennomex.hrbeducationyun.utils.StringUtils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

public class ViewJobsStFragment extends BaseFragment2 {
    @Bind(R.id.wb_view_jobs_shiti)
    WebView wbViewJobsShiti;
    private Context mContext;
    private JobContentSimpleModel contentModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_jobs_st, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (contentModel != null) {
            String quesBody = "";
            quesBody += contentModel.getQuesOrder() + " ";
            quesBody += contentModel.getQuesText() + "<br/><br/>";
            // Choice questions list each option as options value, dot, body, and take the answer
            // from the answer object's options; other types use the plain answer string. For
            // example, order 1, text "2+2?", options A/4 and B/5 and answer A give "1
            // 2+2?<br/><br/>A.4<br/><br/>B.5<br/><br/>[答案]A<br/><br/>[解析]" followed by the
            // analysis.
            if (contentModel.getQuesType().equals("单选") || contentModel.getQuesType()
                    .equals("多选")) {
                if (contentModel.getQuesOptions() != null
                        && contentModel.getQuesOptions().size() > 0) {
                    for (int i = 0; i < contentModel.getQuesOptions().size(); i++) {
                        quesBody += contentModel.getQuesOptions().get(i).getOptions() + "."
                                + contentModel.getQuesOptions().get(i).getBody() + "<br/><br/>";
                    }
                }
                quesBody += "[答案]" + contentModel.getQuesAnswer().getOptions() + "<br/><br/>";
            } else {
                quesBody += "[答案]" + contentModel.getQuesAnswerStr() + "<br/><br/>";
            }
            quesBody += "[解析]" + contentModel.getAnalysis();


            // Images are capped at the page width, the viewport turns off zoom, and a stylesheet
            // is loaded from the app assets.
            String head = "<head><style>img{max-width: 100%; width:auto; height:auto;}</style><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <link href=\"file:///android_asset/questionglobal.css\" rel=\"stylesheet\" type=\"text/css\" media=\"all\"></head>";
            String content = "<html>" + head + "<body style='color:#546683;font-size: 14dp;'>" + quesBody + "</body></html>";

            // The page goes through StringUtils.htmlTrans, then unescapeHtml3 turns HTML entities
            // back into characters, before it loads with a null base URL.
            wbViewJobsShiti.loadDataWithBaseURL(null, StringEscapeUtils.unescapeHtml3(StringUtils.htmlTrans(content, new ArrayList<>()))
                    , "text/html; charset=utf-8", "utf-8", null);
        }

    }

    /**
     * Only stores the model; it takes effect the next time onViewCreated runs.
     */
    public void setData(JobContentSimpleModel jobContentSimpleModel) {
        this.contentModel = jobContentSimpleModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
