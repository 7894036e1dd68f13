/*
 * Builds a dialog whose content depends on an integer type set on the Builder. Type 1 lets the
 * user pick one of two check-in modes and submit it. Type 2 shows check-in rules read from a
 * ClockModel. Any other type inflates a plain layout. Builder setters only store values; create()
 * reads them once to inflate the layout and attach click handlers, and show() calls create() and
 * then positions and sizes the window. A listener that is still null when create() runs leaves its
 * view with no click handler, so every setter must be called before create() or show().
 */
package com.rennomex.hrbeducationyun.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.ClockModel;
import com.rennomex.hrbeducationyun.utils.StringUtils;

import java.util.List;

/**
 * Dialog subclass whose own behavior is limited to consuming the back key; all content and
 * handlers come from Builder.create().
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds configuration between the setter calls and create(). typeName is also changed by the
     * type-1 click handlers, so a second create() on the same Builder starts from the user's last
     * choice rather than the original title.
     */
    public static class Builder {
        private Context mContext;
        private OnSubmitClickListener mOnSubmitClickListener;
        private DialogInterface.OnClickListener mCancelClickListener;
        /**
         * Selects the branch in create(): 1, 2, or any other value (including the default 0) for
         * the plain layout.
         */
        private int mType;
        private String mTitle;
        /**
         * Current type-1 mode. It starts as the title, create() and the checkbox handlers
         * overwrite it with one of the two mode strings, and its value is what the submit listener
         * receives.
         */
        private String typeName;
        /**
         * Passed unchanged to Window.setGravity in show(); if never set it stays 0, which is
         * Gravity.NO_GRAVITY.
         */
        private int mGravity;
        private List<String> mStuIdList;
        private ClockModel clockModel;
        private int imageResource;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * 设置dialog的样式
         */
        public Builder setType(int type) {
            this.mType = type;
            return this;
        }

        /**
         * Stores the value both as the title and as the initial type-1 mode, so passing the exact
         * period-mode string preselects the period checkbox.
         */
        public Builder setTitle(String title) {
            this.typeName = title;
            this.mTitle = title;
            return this;
        }

        /**
         * 设置dialog的图片资源
         */
        public Builder setImageResource(int imageResource) {
            this.imageResource = imageResource;
            return this;
        }

        public Builder setClockModel(ClockModel clockModel) {
            this.clockModel = clockModel;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.mGravity = gravity;
            return this;
        }

        public Builder setCancelClick(DialogInterface.OnClickListener listener) {
            mCancelClickListener = listener;
            return this;
        }


        /**
         * 创建Dialog
         */
        public CommonDialog create() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View layout = null;
            // Every type uses the CustomAlertDialog style. The anonymous handlers below capture
            // this instance, so each listener is handed the dialog it belongs to.
            final CommonDialog customAlertDialog = new CommonDialog(mContext, R.style.CustomAlertDialog);
            switch (mType) {
                case 1:
                    //签到参数设置
                    layout = inflater.inflate(R.layout.dialog_common_type1_layout, null);
                    final CheckBox ckTradition = (CheckBox) layout.findViewById(R.id.iv_tradition);
                    final CheckBox ckPeriod = (CheckBox) layout.findViewById(R.id.iv_period);
                    final TextView tvBg = (TextView) layout.findViewById(R.id.tv_bg);
                    final TextView tvCancel = (TextView) layout.findViewById(R.id.tv_cancel);
                    final TextView tvSure = (TextView) layout.findViewById(R.id.tv_sure);
                    // Any other title, including null, falls into the traditional branch, so
                    // typeName always holds one of the two mode strings after this block.
                    if ("时段打卡".equals(typeName)){
                        typeName = "时段打卡";
                        ckPeriod.setChecked(true);
                        ckTradition.setChecked(false);
                        tvBg.setBackgroundResource(R.drawable.img_period_text_bg1);
                        tvBg.setText("设定签到时间段，在设定的时间段内签到才会有效");
                    }else {
                        typeName = "传统打卡";
                        ckPeriod.setChecked(false);
                        ckTradition.setChecked(true);
                        tvBg.setBackgroundResource(R.drawable.img_period_text_bg2);
                        tvBg.setText("设定打卡周期以外的时间签到才会有效");
                    }
                    // The two checkboxes act as a radio pair. Each handler forces its own box on
                    // and the other off, because a plain CheckBox click toggles itself and would
                    // otherwise allow both boxes or neither to be checked.
                    ckTradition.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ckTradition.setChecked(true);
                            ckPeriod.setChecked(false);
                            typeName = "传统打卡";
                            tvBg.setBackgroundResource(R.drawable.img_period_text_bg2);
                            tvBg.setText("设定打卡周期以外的时间签到才会有效");
                        }
                    });
                    ckPeriod.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ckPeriod.setChecked(true);
                            ckTradition.setChecked(false);
                            typeName = "时段打卡";
                            tvBg.setBackgroundResource(R.drawable.img_period_text_bg1);
                            tvBg.setText("设定签到时间段，在设定的时间段内签到才会有效");
                        }
                    });

                    // The handler only forwards the click together with the dialog; it does not
                    // dismiss the dialog itself.
                    if (mCancelClickListener != null) {
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCancelClickListener.onClick(customAlertDialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        });
                    }
                    if (mOnSubmitClickListener != null) {
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Submits typeName as it is at click time, which reflects the last
                                // checkbox tapped rather than the value passed to setTitle; a
                                // blank value is not reported.
                                if (!StringUtils.isBlank(typeName)){
                                    mOnSubmitClickListener.OnSubmitClick(customAlertDialog, typeName);
                                }
                            }
                        });
                    }
                    break;
                case 2:
                    //规则
                    layout = inflater.inflate(R.layout.dialog_common_type2_layout, null);

                    TextView tv_close = (TextView) layout.findViewById(R.id.tv_close);
                    TextView tv_daka_type = (TextView) layout.findViewById(R.id.tv_daka_type);
                    TextView tv_daka_num = (TextView) layout.findViewById(R.id.tv_daka_num);
                    TextView tv_1_daka = (TextView) layout.findViewById(R.id.tv_1_daka);
                    TextView tv_2_daka = (TextView) layout.findViewById(R.id.tv_2_daka);
                    TextView tv_3_daka = (TextView) layout.findViewById(R.id.tv_3_daka);
                    TextView tv_4_daka = (TextView) layout.findViewById(R.id.tv_4_daka);
                    TextView tv_5_daka = (TextView) layout.findViewById(R.id.tv_5_daka);
                    TextView tv_6_daka = (TextView) layout.findViewById(R.id.tv_6_daka);
                    TextView tv_daka_hanjia = (TextView) layout.findViewById(R.id.tv_daka_hanjia);
                    TextView tv_daka_shujia = (TextView) layout.findViewById(R.id.tv_daka_shujia);
                    TextView tv_daka_date = (TextView) layout.findViewById(R.id.tv_daka_date);
                    TextView tv_daka_shengxiao = (TextView) layout.findViewById(R.id.tv_daka_shengxiao);

                    // HTML prefix for the date row: one character in white followed by the label.
                    // It is kept in content so the row shows this prefix when clockModel is null
                    // and also when data11 is appended below.
                    String content = "<font color=\"#FFFFFF\">一</font>工作日：";
                    tv_daka_date.setText(Html.fromHtml(content));

                    if (clockModel != null) {
                        tv_daka_type.setText(String.valueOf("打卡方式：" + clockModel.getData1()));
                        tv_daka_num.setText(String.valueOf("打卡次数：" + clockModel.getData2()));
                        // Switches on the text form of data2. A value from the first to the sixth
                        // case makes that many rows visible, counting from row 1; any other value
                        // matches no case and leaves visibility as inflated. All six row texts are
                        // then filled whatever the count, so hidden rows still hold times. For
                        // example, data2 equal to the second case shows rows 1 and 2 with data3
                        // and data4.
                        switch (String.valueOf(clockModel.getData2())) {
                            case "1次":
                                tv_1_daka.setVisibility(View.VISIBLE);
                                break;
                            case "2次":
                                tv_1_daka.setVisibility(View.VISIBLE);
                                tv_2_daka.setVisibility(View.VISIBLE);
                                break;
                            case "3次":
                                tv_1_daka.setVisibility(View.VISIBLE);
                                tv_2_daka.setVisibility(View.VISIBLE);
                                tv_3_daka.setVisibility(View.VISIBLE);
                                break;
                            case "4次":
                                tv_1_daka.setVisibility(View.VISIBLE);
                                tv_2_daka.setVisibility(View.VISIBLE);
                                tv_3_daka.setVisibility(View.VISIBLE);
                                tv_4_daka.setVisibility(View.VISIBLE);
                                break;
                            case "5次":
                                tv_1_daka.setVisibility(View.VISIBLE);
                                tv_2_daka.setVisibility(View.VISIBLE);
                                tv_3_daka.setVisibility(View.VISIBLE);
                                tv_4_daka.setVisibility(View.VISIBLE);
                                tv_5_daka.setVisibility(View.VISIBLE);
                                break;
                            case "6次":
                                tv_1_daka.setVisibility(View.VISIBLE);
                                tv_2_daka.setVisibility(View.VISIBLE);
                                tv_3_daka.setVisibility(View.VISIBLE);
                                tv_4_daka.setVisibility(View.VISIBLE);
                                tv_5_daka.setVisibility(View.VISIBLE);
                                tv_6_daka.setVisibility(View.VISIBLE);
                                break;
                        }
                        //动态设置时间
                        tv_1_daka.setText(String.valueOf("第1次打卡 (" + clockModel.getData3() + ")"));
                        tv_2_daka.setText(String.valueOf("第2次打卡 (" + clockModel.getData4() + ")"));
                        tv_3_daka.setText(String.valueOf("第3次打卡 (" + clockModel.getData5() + ")"));
                        tv_4_daka.setText(String.valueOf("第4次打卡 (" + clockModel.getData6() + ")"));
                        tv_5_daka.setText(String.valueOf("第5次打卡 (" + clockModel.getData7() + ")"));
                        tv_6_daka.setText(String.valueOf("第6次打卡 (" + clockModel.getData8() + ")"));
                        tv_daka_hanjia.setText(String.valueOf("寒假设置：" + clockModel.getData9()));
                        tv_daka_shujia.setText(String.valueOf("暑假设置：" + clockModel.getData10()));
                        // data11 is joined into the HTML string before Html.fromHtml, so any
                        // markup it contains is rendered rather than shown as literal text.
                        tv_daka_date.setText(Html.fromHtml(String.valueOf(new StringBuilder().append(content).append(clockModel.getData11()).toString())));
                        // When data12 is blank, a fixed immediate-effect text is shown instead of
                        // an empty value.
                        if (!StringUtils.isBlank(clockModel.getData12())){
                            tv_daka_shengxiao.setText(String.valueOf("生效时间：" + clockModel.getData12()));
                        }else {
                            tv_daka_shengxiao.setText("生效时间：即刻生效");
                        }
                    }

                    if (mCancelClickListener != null) {
                        tv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCancelClickListener.onClick(customAlertDialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        });
                    }
                    break;
                // Any other type, including the unset default 0, gets the plain layout with no
                // handlers attached.
                default:
                    layout = inflater.inflate(R.layout.dialog_common_layout, null);
                    break;
            }
            // layout is non-null here because every branch, the default included, inflates one;
            // the view is added to fill the dialog.
            customAlertDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return customAlertDialog;
        }

        /**
         * Creates the dialog, blocks cancel by outside touch, applies mGravity and sets the window
         * width from the display before showing; the height keeps its current value. mContext must
         * be an Activity, otherwise the cast throws ClassCastException.
         */
        public CommonDialog show() {
            CommonDialog dialog = create();
            dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(mGravity);
            WindowManager m = ((Activity) mContext).getWindowManager();
            Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.height = lp.height;
            // The result is truncated to int; for example, a display 1080 pixels wide gives
            // (int)(1080 * 0.9) = 972.
            p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
            dialogWindow.setAttributes(p);
            dialog.show();
            return dialog;
        }

        /**
         * Called by the type-1 confirm button with the dialog and the chosen mode string taken
         * from typeName.
         */
        public interface OnSubmitClickListener {
            void OnSubmitClick(CommonDialog dialog, String str);
        }

        /**
         * Like the other setters, this has no effect unless it is called before create() or
         * show().
         */
        public Builder setOnSubmitClickListener(OnSubmitClickListener listener) {
            mOnSubmitClickListener = listener;
            return this;
        }
    }
    /**
     * Consumes the back key so it neither cancels nor dismisses the dialog; all other keys go to
     * the default Dialog handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
