/*
 * Renders a ListView of mistake questions for one class and month, one row per CuoTiRespModel.
 * Each row puts the numbered question text and its choice options as HTML into a WebView, and
 * shows the question type, a difficulty label and the class error rate. It also wires two buttons:
 * one opens ErrorDetailsAct with the month, class and question id, and the other opens
 * JiexiDialogAct with the title, answer, analysis and knowledge texts. Views are reused through a
 * ViewHolder kept in the row's tag, and listeners are rebound on every call so they refer to the
 * current position.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.ErrorDetailsAct;
import com.rennomex.hrbeducationyun.activity.JiexiDialogAct;
import com.rennomex.hrbeducationyun.db.model.CuoTiRespModel;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class CuotiAdapter extends BaseAdapter {
    public Context context;
    public List<CuoTiRespModel> list;
    /**
     * Passed unchanged as the "mounth" and "classId" extras when the error details screen is
     * opened.
     */
    String mounth, classId;

    public CuotiAdapter(Context context, List<CuoTiRespModel> mlist, String Mmounth, String MclassId) {
        this.context = context;
        this.list = mlist;
        this.mounth = Mmounth;
        this.classId = MclassId;
    }

    @Override
    public int getCount() {
        // The list is read without a null check, so it must be non-null from construction on.
        return list.size();
    }

    @Override
    public CuoTiRespModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its child views are looked up once. A recycled row reuses
        // the holder cached in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.cuotifragment, null);
            holder.web_title = (WebView) convertView.findViewById(R.id.web_title);
            holder.tv_tixing_nandu = (TextView) convertView.findViewById(R.id.tv_tixing_nandu);
            holder.tv_baifenbi = (TextView) convertView.findViewById(R.id.tv_baifenbi);
            holder.tv_jiexi = (TextView) convertView.findViewById(R.id.tv_jiexi);
            holder.tv_cuowuxiangqing = (TextView) convertView.findViewById(R.id.tv_cuowuxiangqing);
            holder.tv_ep = (TextView) convertView.findViewById(R.id.tv_ep);
            holder.lin_web = (LinearLayout) convertView.findViewById(R.id.lin_web);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (StringUtils.isEquals("110", list.get(0).getDifficultyLevel())) {
            holder.tv_ep.setVisibility(View.VISIBLE);
            holder.lin_web.setVisibility(View.GONE);
        } else {
            holder.tv_ep.setVisibility(View.VISIBLE);
            holder.lin_web.setVisibility(View.GONE);
            String analysis = "", answer = "", body = "";
            List<String> stringList = new ArrayList<String>();
            // Network state is checked at tap time; when offline, the tap only shows a toast and
            // no screen opens.
            holder.tv_cuowuxiangqing.setOnClickListener(v -> {
                if (NetworkUtils.isNetwork(context)) {
                    Intent intent = new Intent(context, ErrorDetailsAct.class);
                    intent.putExtra("mounth", mounth);
                    intent.putExtra("questId", getItem(position).getQuesId());
                    intent.putExtra("classId", classId);
                    context.startActivity(intent);
                } else {
                    ToastUtils.show(context, R.string.network_fail);
                }


            });
            // A choice question supplies the analysis, the answer options and one "<br>X.body"
            // entry per option. For example, an option with letter A and body 5 gives the entry
            // "<br>A.5".
            if (getItem(position).getQuesXuanZe() != null) {
                try {
                    analysis = getItem(position).getQuesXuanZe().getAnalysis();
                    answer = getItem(position).getQuesXuanZe().getQuesAnswer().getOptions();
                    List<CuoTiRespModel.QuesBodyXuanZe.QuesOptionsBean> branchBeans = getItem(position).getQuesXuanZe().getQuesOptions();
                    if (branchBeans != null && branchBeans.size() > 0) {
                        for (int i = 0; i < branchBeans.size(); i++) {
                            stringList.add("<br>" + branchBeans.get(i).getOptions() + "." + branchBeans.get(i).getBody());
                        }
                    }
                    body = getItem(position).getQuesXuanZe().getQuesText();
                } catch (Exception e) {

                }
            }
            // This runs after the choice branch, so if a model carries both forms, these values
            // overwrite the ones set above. stringList keeps any options already added.
            if (getItem(position).getQuesQiTa() != null) {
                try {
                    analysis = getItem(position).getQuesQiTa().getAnalysis();
                    answer = getItem(position).getQuesQiTa().getQuesAnswer();
                    body = getItem(position).getQuesQiTa().getQuesText();
                } catch (Exception e) {

                }
            }


            // Rows are numbered from one: at position 0 a body "x" becomes "1.x" before it is
            // merged with the option list and its HTML 3 entities are unescaped.
            holder.web_title.loadDataWithBaseURL(null, StringEscapeUtils.unescapeHtml3(StringUtils.htmlTrans((position + 1) + "." + body, stringList)), "text/html; charset=utf-8", "utf-8", null);

            String s = "";
            // Unknown or missing difficulty codes fall back to the "easy" label; a null level
            // is treated as missing.
            switch (String.valueOf(getItem(position).getDifficultyLevel())) {
                case "1":
                    s = "  难度: 容易";
                    break;
                case "2":
                    s = "  难度: 中等";
                    break;

                case "3":
                    s = "  难度: 困难";
                    break;

                default:
                    s = "  难度: 容易";
                    break;
            }

            // The rate is shown as received with a percent sign appended, so 25 becomes "班级错误率:
            // 25%".
            holder.tv_baifenbi.setText("班级错误率: " + getItem(position).getMisstakeRate() + "%");
            holder.tv_tixing_nandu.setText("题型: " + getItem(position).getQuesType() + s);
            // analysis, answer, body and s are reassigned above, so the lambda below needs these
            // single-assignment copies to capture them.
            String finalBody = (position + 1) + "." + body;
            String finalAnswer = answer;
            String finalAnalysis = analysis;
            String finalS = s;
            holder.tv_jiexi.setOnClickListener(v -> {
                Intent intent = new Intent(context, JiexiDialogAct.class);

                // The title is rebuilt from the same numbered body and option list as the WebView,
                // so the dialog shows the same question text.
                intent.putExtra("title", StringEscapeUtils.unescapeHtml3(StringUtils.htmlTrans(finalBody, stringList)));
                intent.putExtra("info", "题型：" + getItem(position).getQuesType() + finalS);
                intent.putExtra("answer", finalAnswer);
                intent.putExtra("analysis", finalAnalysis);
                // The cast fails at run time if the returned list type is not Serializable.
                intent.putExtra("knowledgeTexts", (Serializable) getItem(position).getKnowledgeTexts());
                context.startActivity(intent);
            });
        }
        return convertView;
    }

    /**
     * Caches the child views of one row, so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        WebView web_title;
        TextView tv_tixing_nandu, tv_baifenbi, tv_jiexi, tv_cuowuxiangqing, tv_ep;
        LinearLayout lin_web;
    }
}
