/*
 * Builds a dialog anchored to the bottom of the screen with up to three tappable text items: one
 * item for type 1, a title plus a different item for type 2, and a bottom item for any type. The
 * Builder stores each item's text, color resource id and listener. create() inflates the layout,
 * fills the items for the chosen type and attaches each listener that is non-null at that moment.
 * show() then sets the window width to 90% of the display width and shows the dialog.
 */
package com.rennomex.hrbeducationyun.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;

public class CustomBottomDialog extends Dialog {
    public CustomBottomDialog(Context context) {
        super(context);
    }

    public CustomBottomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each setter sets an item's text, color and listener together, so all three must be supplied
     * in one call.
     */
    public static class Builder {
        private Context mContext;
        private String mTitle;
        private int mType;
        private String mMind2Text;
        private String mMind3Text;
        private String mBottomText;
        private int mMind2Color;
        private int mMind3Color;
        private int mBottomColor;
        private DialogInterface.OnClickListener mMind2ClickListener;
        private DialogInterface.OnClickListener mMind3ClickListener;
        private DialogInterface.OnClickListener mBottomListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * @param type 1 显示单项文字  2 显示标题和第二项
         */
        public Builder setType(int type) {
            // Values other than 1 and 2, including the default 0, fill neither upper item and
            // leave only the bottom item configured.
            this.mType = type;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }
        //点击事件
        public Builder setMind3Click(String text, int color, DialogInterface.OnClickListener listener) {
            // color is a color resource id, not an ARGB value, because create() resolves it
            // through getResources().getColor, which throws if the id does not exist. This text
            // and color are applied only for type 2.
            mMind3Text = text;
            mMind3Color = color;
            mMind3ClickListener = listener;
            return this;
        }
        /**
         * Used for the type-1 item; its color is resolved the same way, and only when the type is
         * 1.
         */
        public Builder setMind2Click(String text, int color, DialogInterface.OnClickListener listener) {
            mMind2Text = text;
            mMind2Color = color;
            mMind2ClickListener = listener;
            return this;
        }


        /**
         * The bottom item's text and color are applied only when the listener is non-null; a null
         * listener leaves the layout's own text and color.
         */
        public Builder setBottomClick(String text, int color, DialogInterface.OnClickListener listener) {
            mBottomText = text;
            mBottomColor = color;
            mBottomListener = listener;
            return this;
        }

        public CustomBottomDialog create() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View layout = inflater.inflate(R.layout.dialog_bottom_layout, null);
            final CustomBottomDialog customAlertDialog = new CustomBottomDialog(mContext, R.style.CustomAlertDialog);
            customAlertDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final TextView tvMind2 = (TextView) layout.findViewById(R.id.tv_mind_2);
            final TextView tvMind3 = (TextView) layout.findViewById(R.id.tv_mind_3);
            final TextView tvBottom = (TextView) layout.findViewById(R.id.tv_bottom);
            LinearLayout layoutTop = (LinearLayout) layout.findViewById(R.id.layout_top);
            TextView tvDes = (TextView) layout.findViewById(R.id.tv_des);
            // Type 1 makes the second item visible, while type 2 instead reveals the top block
            // holding the title and the third item.
            if (mType == 1) {
                tvMind2.setText(mMind2Text);
                tvMind2.setTextColor(mContext.getResources().getColor(mMind2Color));
                tvMind2.setVisibility(View.VISIBLE);
            } else if (mType == 2) {
                tvDes.setText(mTitle);
                tvMind3.setText(mMind3Text);
                tvMind3.setTextColor(mContext.getResources().getColor(mMind3Color));
                layoutTop.setVisibility(View.VISIBLE);
            }
            // Handlers are attached whatever mType is, as long as their listener is non-null.
            if (mMind2ClickListener != null) {
                tvMind2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMind2ClickListener.onClick(customAlertDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            if (mMind3ClickListener != null) {
                tvMind3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMind3ClickListener.onClick(customAlertDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            if (mBottomListener != null) {
                tvBottom.setText(mBottomText);
                tvBottom.setTextColor(mContext.getResources().getColor(mBottomColor));
                tvBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bottom item reports BUTTON_NEGATIVE and the two upper items report
                        // BUTTON_POSITIVE, so a shared listener can pick out the bottom item by
                        // the which argument but cannot tell the upper two apart that way.
                        mBottomListener.onClick(customAlertDialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });

            }
            return customAlertDialog;
        }

        /**
         * Always anchors the window at Gravity.BOTTOM and blocks cancel by outside touch; this
         * class does not override onKeyDown, so Dialog's default back-key handling still applies.
         * mContext must be an Activity for the cast to succeed.
         */
        public CustomBottomDialog show() {
            CustomBottomDialog dialog = create();
            dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager m = ((Activity) mContext).getWindowManager();
            Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.height = lp.height;
            p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
            dialogWindow.setAttributes(p);
            dialog.show();
            return dialog;
        }
    }
}
