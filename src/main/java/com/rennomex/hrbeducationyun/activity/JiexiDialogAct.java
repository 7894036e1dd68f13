/*
 * Shows a question's analysis in a dialog-sized activity. It reads the title, info, answer,
 * analysis and a list of knowledge points from the launching intent and shrinks its window to a
 * share of the screen. The title and an HTML body built from the other values are rendered into
 * two WebViews, and a close image finishes the activity.
 */
package com.rennomex.hrbeducationyun.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

import java.util.List;

/**
 * 习题解析弹出框
 */
public class JiexiDialogAct extends Activity {
    private String title = "";//题目
    private String info = "";
    private String answer = "";//答案
    private String analysis = "";//解析
    private List<String> knowledgeTexts;//知识点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiexi_dialog);
        ButterKnife.bind(this);

        title = getIntent().getStringExtra("title");
        info = getIntent().getStringExtra("info");
        answer = getIntent().getStringExtra("answer");
        analysis = getIntent().getStringExtra("analysis");
        // The knowledge points arrive as a serializable extra and are cast unchecked to a list of
        // strings; they may be null, which the join below checks for.
        knowledgeTexts = (List<String>) getIntent().getSerializableExtra("knowledgeTexts");

        //set the size of Dialog
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Sizes come from the default display, so on a 1080 by 1920 screen the window becomes 972
        // wide and 1344 high.
        p.height = (int) (d.getHeight() * 0.7);   //高度设置为屏幕的0.7
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        getWindow().setAttributes(p);     //设置生效


        ImageView viewById = (ImageView) findViewById(R.id.error_canle_img);
        viewById.setOnClickListener(v -> finish());

        WebView title = (WebView) findViewById(R.id.analysis_pop_title);
        WebView analysisText = (WebView) findViewById(R.id.analysis_pop_analysis);

        // The local WebView named title shadows the field, so this.title is needed to load the
        // text taken from the intent.
        title.loadDataWithBaseURL(null, this.title, "text/html; charset=utf-8", "utf-8", null);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<html>");

        stringBuilder.append("<body style='color:#546683;font-size: 14dp;'>");
        stringBuilder.append(info + "<br/><br/>");
        stringBuilder.append("【答案】  " + answer + "<br/><br/>");
        stringBuilder.append("【解析】  " + analysis + "<br/><br/>");

        if (knowledgeTexts != null && knowledgeTexts.size() > 0) {
            String analysi = "";
            analysi = "【考核知识点】  ";
            // Items after the first are prefixed with a full-width comma and a space, so for items
            // A and B the line reads the label, then A, then that comma and B.
            for (int i = 0; i < knowledgeTexts.size(); i++) {
                if (i == 0) {
                    analysi += knowledgeTexts.get(i);
                } else {
                    analysi += "， " + knowledgeTexts.get(i);
                }
            }
            stringBuilder.append(analysi);
        }
        stringBuilder.append("</body>");

        stringBuilder.append("</html>");

        analysisText.loadDataWithBaseURL(null, stringBuilder.toString(), "text/html; charset=utf-8", "utf-8", null);
    }

}
