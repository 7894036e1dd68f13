/*
 * Shows one homework question as HTML in a WebView, with letter buttons for its choices
 * underneath, built from a HomeworkAnswerControllerRespModel supplied through setModeData. After
 * the view is created, initWidgetView sizes the widgets and creates one RadioButton and one
 * CheckBox per branch. It shows the single-choice row for question type "0", or one or two
 * multiple-choice rows for type "1". initData then writes the stem and branches and, once the work
 * is submitted, the answer and score. Each tap builds an OnlineWorkAnswerModel with the picked
 * letters and the question id and passes it to the callback set through setCallBack; the click
 * handlers share the fields nums, chooseType and isEditor.
 */
package com.rennomex.hrbeducationyun.fragment.onlinework;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.OnLineWorkScanActNew;
import com.rennomex.hrbeducationyun.base.BaseFragment2;
import com.rennomex.hrbeducationyun.db.model.HomeworkAnswerControllerRespModel;
import com.rennomex.hrbeducationyun.db.model.OnlineWorkAnswerModel;
import com.rennomex.hrbeducationyun.utils.TextUtils;

import java.util.LinkedHashMap;

import okhttp3.RequestBody;

import org.apache.commons.lang3.StringEscapeUtils;

public class OnlineWorkFirstFragment extends BaseFragment2 {
    @Bind(R.id.tv_onlinework_content)
    WebView wbOnlineworkContent;
    @Bind(R.id.line_one)
    View lineOne;
    @Bind(R.id.your_answer)
    TextView yourAnswer;
    @Bind(R.id.already_answered)
    TextView alreadyAnswered;
    @Bind(R.id.ll_answered)
    RelativeLayout llAnswered;
    @Bind(R.id.tv_fill_answer)
    TextView tvFillAnswer;
    @Bind(R.id.rg_answer)
    RadioGroup rgAnswer;
    @Bind(R.id.ll_multiple_answer)
    RadioGroup rgMultipleAnswer;
    @Bind(R.id.ll_multiple_answer_sec)
    RadioGroup rgMultipleAnswerSec;
    @Bind(R.id.not_yet_answered)
    LinearLayout notYetAnswered;

    /**
     * Receives every answer change from the click handlers; it is called without a null check, so
     * it must be set before the user can tap an option.
     */
    private OnLineWorkScanActNew.ContactInterface callBack;

    private HomeworkAnswerControllerRespModel modelBean;

    /**
     * Must be called before the view is created: initData reads modelBean without a null check,
     * and initWidgetView builds no option buttons while it is null.
     */
    public void setModeData(HomeworkAnswerControllerRespModel modelList) {
        this.modelBean = modelList;
    }

    public void setCallBack(OnLineWorkScanActNew.ContactInterface listener) {
        this.callBack = listener;
    }

    /**
     * Set to 1 at the start of every tap and passed to the callback, but forced back to 0 if the
     * question is already submitted and reset to 0 after each callback.
     */
    private int isEditor = 0;//不编辑
    private String chooseType = "";

    /**
     * Index of the currently chosen single-choice option, or -1 for none; it starts from the last
     * branch marked selected and lets a second tap on the same option clear the choice.
     */
    private int nums = -1;
    /**
     * Passed unchanged to the callback with every answer.
     */
    private LinkedHashMap<String, RequestBody> map = new LinkedHashMap<String, RequestBody>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the option buttons and layout first, then fills the HTML and the answered panel.
        initWidgetView();

        initData();
    }

    private void initData() {
        StringBuilder sb = new StringBuilder();
        // Caps images at the view width, fixes the viewport scale and loads the shared question
        // stylesheet from the app assets, so the fragment's HTML needs no styles of its own.
        String head = "<head><style>img{max-width: 100%; width:auto; height:auto;}</style>" + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " + "<link href=\"file:///android_asset/questionglobal.css\" rel=\"stylesheet\" type=\"text/css\" media=\"all\">" + "</head>";
        sb.append("<html>");
        sb.append(head);
        sb.append("<body>");
        // The stem is prefixed with its order number, e.g. order 3 gives "3. " followed by the
        // stem markup.
        sb.append(modelBean.getOrder() + ". " + modelBean.getTigan());
        if (modelBean.getBranch() != null && modelBean.getBranch().size() > 0) {
            for (int i = 0; i < modelBean.getBranch().size(); i++) {
                // Each branch goes on its own line as letter, dot and body, e.g. "<br>A." plus the
                // branch text.
                sb.append("<br>" + modelBean.getBranch().get(i).getNo() + "." + modelBean.getBranch().get(i).getBody());
            }
        }
        // Only a submitted question shows the user's answer and a score, and swaps the unanswered
        // panel for the answered bar. The correct answer and analysis are added to the HTML only
        // when publishAnswer is also true.
        if (modelBean.isIfSubmit()) {
            if (modelBean.getPublishAnswer()) {
                sb.append("<br><br>正确答案:<br>" + modelBean.getAnswerOfQue());
                sb.append("<br><br>解析:<br>" + modelBean.getAnalysis());
            }
            yourAnswer.setText("您的答案：" + modelBean.getAnswerOfMy());
            llAnswered.setVisibility(View.VISIBLE);
            notYetAnswered.setVisibility(View.GONE);
            // A type of 1 shows a score of 5 points and any other value 0 points; these are the
            // only two scores this view can show.
            if (modelBean.getType() == 1) {
                alreadyAnswered.setText("得分：5分");
            } else {
                alreadyAnswered.setText("得分：0分");
            }
        }
        sb.append("</body>");
        sb.append("</html>");
        // The markup is unescaped before loading, so entities such as &lt; in the stem or branches
        // become real HTML tags.
        wbOnlineworkContent.loadDataWithBaseURL(null, StringEscapeUtils.unescapeHtml3(sb.toString()), "text/html; charset=utf-8", "utf-8", null);
    }

    @Override
    protected View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_work_first, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Nulls the bound fields after the base class tears the view down; the click handlers reach
     * the groups through these fields, so they rely on the view still being bound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initWidgetView() {
        // Two spacing values are computed once and reused for the web view margins and the
        // answered bar padding.
        final int spaceSize30 = (int) TextUtils.adapterSize(getContext(), 30);
        final int spaceSize10 = (int) TextUtils.adapterSize(getContext(), 10);
        tvFillAnswer.setTextSize(TextUtils.adapterSizeType(0), TextUtils.adapterSize(getContext(), 28));
        alreadyAnswered.setTextSize(TextUtils.adapterSizeType(0), TextUtils.adapterSize(getContext(), 28));
        yourAnswer.setTextSize(TextUtils.adapterSizeType(0), TextUtils.adapterSize(getContext(), 28));
        if (modelBean != null) {
            // Question type "0" uses the single RadioGroup with equal margins on all sides. Type
            // "1" uses the first multiple-choice row and adds the second row only for more than
            // four branches; otherwise it pads the bottom of the first row instead. Any other type
            // leaves the groups as the layout declares them.
            if (modelBean.getQuesType().equals("0")) {
                rgAnswer.setVisibility(View.VISIBLE);
                rgMultipleAnswer.setVisibility(View.GONE);
                rgMultipleAnswerSec.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rgAnswer.getLayoutParams();
                layoutParams1.setMargins((int) TextUtils.adapterSize(getContext(), 37), (int) TextUtils.adapterSize(getContext(), 37), (int) TextUtils.adapterSize(getContext(), 37), (int) TextUtils.adapterSize(getContext(), 37));
                rgAnswer.setLayoutParams(layoutParams1);
            } else if (modelBean.getQuesType().equals("1")) {
                rgAnswer.setVisibility(View.GONE);
                rgMultipleAnswer.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rgMultipleAnswer.getLayoutParams();
                layoutParams1.setMargins((int) TextUtils.adapterSize(getContext(), 37), (int) TextUtils.adapterSize(getContext(), 37), (int) TextUtils.adapterSize(getContext(), 37), 0);
                rgMultipleAnswer.setLayoutParams(layoutParams1);
                if (modelBean.getBranch().size() > 4) {
                    rgMultipleAnswerSec.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams1sec = (LinearLayout.LayoutParams) rgMultipleAnswerSec.getLayoutParams();
                    layoutParams1sec.setMargins((int) TextUtils.adapterSize(getContext(), 37), (int) TextUtils.adapterSize(getContext(), 20), (int) TextUtils.adapterSize(getContext(), 37), (int) TextUtils.adapterSize(getContext(), 37));
                    rgMultipleAnswerSec.setLayoutParams(layoutParams1sec);
                } else {
                    rgMultipleAnswer.setPadding(0, 0, 0, (int) TextUtils.adapterSize(getContext(), 37));
                }
            }

        }


        LinearLayout.LayoutParams linearLayoutParam2 = (LinearLayout.LayoutParams) tvFillAnswer.getLayoutParams();
        linearLayoutParam2.height = (int) TextUtils.adapterSize(getContext(), 82);
        linearLayoutParam2.setMargins(spaceSize30, 0, 0, 0);
        tvFillAnswer.setLayoutParams(linearLayoutParam2);

        LinearLayout.LayoutParams lineView = (LinearLayout.LayoutParams) lineOne.getLayoutParams();
        lineView.height = (int) TextUtils.adapterSize(getContext(), 2);
        lineOne.setLayoutParams(lineView);


        LinearLayout.LayoutParams linearLayoutParam = (LinearLayout.LayoutParams) llAnswered.getLayoutParams();
        linearLayoutParam.height = (int) TextUtils.adapterSize(getContext(), 82);
        llAnswered.setLayoutParams(linearLayoutParam);
        llAnswered.setPadding(spaceSize30, 0, spaceSize30, 0);
        // The web view sits in a RelativeLayout, so its params are cast to that type rather than
        // to the LinearLayout params used above.
        RelativeLayout.LayoutParams layoutParamsLeft = (RelativeLayout.LayoutParams) wbOnlineworkContent.getLayoutParams();
        layoutParamsLeft.setMargins(spaceSize30, spaceSize10, spaceSize30, 0);
        wbOnlineworkContent.setLayoutParams(layoutParamsLeft);

        int size = 0;
        if (modelBean != null) {
            if (modelBean.getBranch() != null) {
                size = modelBean.getBranch().size();
            }
        }
        // One slot per branch records which checkboxes are ticked: the branch index when ticked,
        // -1 when not. With no model or no branch list, size stays 0 and no option buttons are
        // created.
        final int[] arr = new int[size];
        for (int i = 0; i < size; i++) {
            arr[i] = -1;
            int textSizePX = 33;
            RadioGroup.LayoutParams layoutParams;
            // A single-choice question with more than four options gets smaller buttons, tighter
            // margins and 28 instead of 33 for the text, e.g. five branches use 60 by 60 with
            // margins of 30.
            if (modelBean.getQuesType().equals("0")) {
                if (modelBean.getBranch().size() > 4) {
                    textSizePX = 28;
                    layoutParams = new RadioGroup.LayoutParams((int) TextUtils.adapterSize(getContext(), 60), (int) TextUtils.adapterSize(getContext(), 60));
                    layoutParams.setMargins((int) TextUtils.adapterSize(getContext(), 30), 0, (int) TextUtils.adapterSize(getContext(), 30), 0);
                } else {
                    layoutParams = new RadioGroup.LayoutParams((int) TextUtils.adapterSize(getContext(), 80), (int) TextUtils.adapterSize(getContext(), 80));
                    layoutParams.setMargins((int) TextUtils.adapterSize(getContext(), 45), 0, (int) TextUtils.adapterSize(getContext(), 45), 0);
                }
            } else {
                layoutParams = new RadioGroup.LayoutParams((int) TextUtils.adapterSize(getContext(), 80), (int) TextUtils.adapterSize(getContext(), 80));
                layoutParams.setMargins((int) TextUtils.adapterSize(getContext(), 45), 0, (int) TextUtils.adapterSize(getContext(), 45), 0);
            }
            final RadioButton rButton = new RadioButton(getContext());
            // Hiding the standard indicator leaves the selector background and the centred letter
            // as the whole visible button.
            rButton.setButtonDrawable(R.color.transparent);
            rButton.setLayoutParams(layoutParams);
            // If more than one branch is marked selected, the loop leaves nums at the last of
            // them.
            if (modelBean.getBranch().get(i).getSelected()) {
                rButton.setChecked(true);
                nums = i;
            } else {
                rButton.setChecked(false);
            }
            // The id is the branch index; both click handlers use it to look up the branch and its
            // slot in arr.
            rButton.setId(i);
            rButton.setText(modelBean.getBranch().get(i).getNo());
            rButton.setTextColor(getResources().getColorStateList(R.color.color_radiobutton));
            rButton.setTextSize(TextUtils.adapterSizeType(0), TextUtils.adapterSize(getContext(), textSizePX));
            rButton.setBackgroundResource(R.drawable.selector_chose_answer);
            rButton.setGravity(Gravity.CENTER);
            // Every radio button is added to rgAnswer, and a matching checkbox is added to a
            // multiple-choice row, whatever the question type; only the visibility set above
            // decides which is seen.
            rgAnswer.addView(rButton, i, layoutParams);
            final CheckBox cBox = new CheckBox(getContext());
            cBox.setButtonDrawable(R.color.transparent);
            cBox.setLayoutParams(layoutParams);
            if (modelBean.getBranch().get(i).getSelected()) {
                cBox.setChecked(true);
                arr[i] = i;
            } else {
                cBox.setChecked(false);
            }
            cBox.setId(i);
            cBox.setText(modelBean.getBranch().get(i).getNo());
            cBox.setTextColor(getResources().getColorStateList(R.color.color_radiobutton));
            cBox.setTextSize(TextUtils.adapterSizeType(0), TextUtils.adapterSize(getContext(), textSizePX));
            cBox.setBackgroundResource(R.drawable.selector_chose_answer);
            cBox.setGravity(Gravity.CENTER);
            // The first four checkboxes go into the first row and the rest into the second, from
            // position 0. For example, six branches put A to D in the first row and the remaining
            // two at positions 0 and 1 of the second.
            if (i > 3) {
                rgMultipleAnswerSec.addView(cBox, i - 4, layoutParams);
            } else {
                rgMultipleAnswer.addView(cBox, i, layoutParams);
            }

            rButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEditor = 1;
                    chooseType = modelBean.getBranch().get(rButton.getId()).getNo();
                    // Tapping the option that is already chosen clears it: every button is drawn
                    // as unselected, nums returns to -1 and an empty answer is sent.
                    if (nums == rButton.getId()) {

                        for (int i = 0; i < rgAnswer.getChildCount(); i++) {
                            ((RadioButton) rgAnswer.getChildAt(i)).setTextColor(getResources().getColorStateList(R.color.gray));
                            rgAnswer.getChildAt(i).setBackgroundResource(R.drawable.shape_bt_chose_answer_normal);
                        }
                        chooseType = "";
                        nums = -1;
                    } else {
                        // Otherwise the tapped option becomes the choice, and the loop redraws
                        // every button so only that one shows the pressed look.
                        nums = rButton.getId();

                        for (int i = 0; i < rgAnswer.getChildCount(); i++) {
                            if (i == nums) {
                                ((RadioButton) rgAnswer.getChildAt(i)).setTextColor(getResources().getColorStateList(R.color.white));
                                rgAnswer.getChildAt(i).setBackgroundResource(R.drawable.shape_bt_chose_answer_pressed);
                            } else {
                                ((RadioButton) rgAnswer.getChildAt(i)).setTextColor(getResources().getColorStateList(R.color.gray));
                                rgAnswer.getChildAt(i).setBackgroundResource(R.drawable.shape_bt_chose_answer_normal);
                            }
                        }
                    }
                    OnlineWorkAnswerModel findStudentsBean = new OnlineWorkAnswerModel();
                    findStudentsBean.setAnswerOfMy(chooseType);
                    findStudentsBean.setQuesId(modelBean.getQuesId());
                    // For a submitted question the callback still gets the answer, but with
                    // isEditor 0.
                    if (modelBean.isIfSubmit()) {
                        isEditor = 0;
                    }
                    callBack.callBackByWork(findStudentsBean, map, isEditor);
                    // The answer text and edit flag are reset after each callback so the next tap
                    // starts from nothing.
                    chooseType = "";
                    isEditor = 0;
                }
            });

            cBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEditor = 1;
                    // The checkbox has already toggled when the click arrives, so isChecked is its
                    // new state.
                    if (cBox.isChecked()) {
                        arr[cBox.getId()] = cBox.getId();
                    } else {
                        arr[cBox.getId()] = -1;
                    }
                    // The answer is rebuilt from arr in branch order, not tap order; e.g. ticking
                    // C and then A gives arr of [0, -1, 2, -1] and the answer "AC". This relies on
                    // chooseType being empty on entry, which the reset after each callback
                    // ensures.
                    for (int j = 0; j < arr.length; j++) {
                        if (arr[j] >= 0) {
                            chooseType += modelBean.getBranch().get(j).getNo();
                        }
                    }
                    OnlineWorkAnswerModel findStudentsBean = new OnlineWorkAnswerModel();
                    findStudentsBean.setAnswerOfMy(chooseType);
                    findStudentsBean.setQuesId(modelBean.getQuesId());
                    if (modelBean.isIfSubmit()) {
                        isEditor = 0;
                    }
                    callBack.callBackByWork(findStudentsBean, map, isEditor);
                    chooseType = "";
                    isEditor = 0;
                }
            });


        }

        // keep the parent from intercepting touch gestures meant for the web view
        wbOnlineworkContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WebView webView = (WebView) v;
                webView.requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event to the web view itself, so scrolling inside the
                // question still works.
                return false;
            }
        });
    }

    /**
     * The base fragment builds the root view; the fields are bound to it here so they are set
     * before onViewCreated runs initWidgetView and initData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
