/*
 * Builds a rounded dialog entirely in code. Builder collects the type, texts, an optional view and
 * two buttons; show() assembles a vertical layout of body, separator line and button bar, sets the
 * window width and displays the dialog. Each show() creates a new CustomDialog from the same
 * fields, but a view given to setView can be attached only once.
 */
package com.rennomex.hrbeducationyun.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;

/**
 * 通用提示框，由 Builder 组装：标题、内容、可选的输入框、左右两个按钮。
 * 按钮点击交给调用方的监听，由监听自己 dismiss（例如校验失败时可以不关）；没有监听的按钮点了直接关闭。
 */
public class CustomDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.show, always with the CustomAlertDialog style.
     */
    private CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        /**
         * Used to resolve string resources and screen density, and to create every view.
         */
        private Context mContext;
        /**
         * 0：普通提示（有标题时显示标题）；1：删除确认；2：错误；3：询问；4：提醒。
         * 1～4 在内容上方显示对应的圆形图标。
         */
        private int mType;
        private String mTitle;
        private String mMessage;
        /**
         * Goes into the dialog's layout under the message, so it must not already have a parent.
         */
        private View mContentView;
        private String mPositiveText;
        private String mNegativeText;
        /**
         * Either listener may be null; the button then simply dismisses the dialog.
         */
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setType(int type) {
            this.mType = type;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setTitle(int title) {
            // title is a string resource id, resolved at once.
            this.mTitle = mContext.getString(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.mMessage = mContext.getString(message);
            return this;
        }

        /**
         * 内容下方再放一个 View（如输入框）
         */
        public Builder setView(View view) {
            this.mContentView = view;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.mPositiveText = text;
            this.mPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            // The int overload resolves the resource and then behaves like the String version.
            return setPositiveButton(mContext.getString(text), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.mNegativeText = text;
            this.mNegativeListener = listener;
            return this;
        }

        /**
         * 创建并显示，宽度为屏幕宽度的 80%。
         */
        public CustomDialog show() {
            // A new dialog on every call; the Builder keeps its fields, so calling show again
            // builds the same dialog again.
            final CustomDialog dialog = new CustomDialog(mContext, R.style.CustomAlertDialog);
            float density = mContext.getResources().getDisplayMetrics().density;
            // 20dp of padding around the body, e.g. 60px at density 3.
            int padding = (int) (20 * density);

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            // Corners rounded by 8dp, matching the white background.
            bg.setCornerRadius(8 * density);
            root.setBackground(bg);

            LinearLayout body = new LinearLayout(mContext);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setGravity(Gravity.CENTER_HORIZONTAL);
            body.setPadding(padding, padding, padding, padding);
            root.addView(body, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Types 1-4 show the icon in place of the title, so a title set together with these
            // types is never shown; any other type falls back to the title, if one is set.
            if (mType >= 1 && mType <= 4) {
                body.addView(createTypeIcon(density), new LinearLayout.LayoutParams(
                        (int) (44 * density), (int) (44 * density)));
            } else if (!TextUtils.isEmpty(mTitle)) {
                TextView tvTitle = createText(mTitle, 17, "#333333");
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                body.addView(tvTitle);
            }
            if (!TextUtils.isEmpty(mMessage)) {
                TextView tvMessage = createText(mMessage, 15, "#666666");
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 12dp gap is added only when an icon or title sits above, so a message on its
                // own starts right at the padding.
                lp.topMargin = body.getChildCount() > 0 ? (int) (12 * density) : 0;
                body.addView(tvMessage, lp);
            }
            if (mContentView != null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = (int) (12 * density);
                // addView throws IllegalStateException if the view already has a parent, for
                // example when show is called a second time with the same view.
                body.addView(mContentView, lp);
            }

            View line = new View(mContext);
            line.setBackgroundColor(Color.parseColor("#E5E5E5"));
            // A 1px line separates the body from the buttons; it is hidden together with them when
            // no button is set.
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(buttons, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
            // The negative button is placed on the left and the positive button on the right.
            if (mNegativeText != null) {
                addButton(buttons, dialog, mNegativeText, "#999999", mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
            }
            // A vertical divider is added only when there are two buttons to separate.
            if (mNegativeText != null && mPositiveText != null) {
                View divider = new View(mContext);
                divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (mPositiveText != null) {
                addButton(buttons, dialog, mPositiveText, "#3478F6", mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            }
            // With no button set, the bar and line collapse, and the dialog can then be closed
            // only with the back key or by dismissing it from code.
            if (buttons.getChildCount() == 0) {
                line.setVisibility(View.GONE);
                buttons.setVisibility(View.GONE);
            }

            dialog.setContentView(root);
            // Touching outside does not close the dialog; the back key still cancels it, because
            // cancelable keeps its default of true.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // 80% of the screen width, e.g. 864px on a screen 1080px wide; set before show so
                // the window opens at that size.
                params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
                window.setAttributes(params);
            }
            dialog.show();
            return dialog;
        }

        /**
         * Text size is in sp, so it follows the user's font scale; the text is centred in its
         * view.
         */
        private TextView createText(String text, int sp, String color) {
            TextView tv = new TextView(mContext);
            tv.setText(text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            tv.setTextColor(Color.parseColor(color));
            tv.setGravity(Gravity.CENTER);
            return tv;
        }

        /**
         * 按类型画的圆形图标：1 删除确认、2 错误为红色，3 询问为蓝色，4 提醒为橙色。
         */
        private TextView createTypeIcon(float density) {
            String glyph;
            String color;
            // The default case covers type 4; show calls this method only for types 1 to 4.
            switch (mType) {
                case 1:
                    glyph = "!";
                    color = "#F5504E";
                    break;
                case 2:
                    glyph = "×";
                    color = "#F5504E";
                    break;
                case 3:
                    glyph = "?";
                    color = "#3478F6";
                    break;
                default:
                    glyph = "!";
                    color = "#FF9F2E";
                    break;
            }
            // The glyph is drawn in white bold on a filled circle, which show sizes to 44dp
            // square.
            TextView icon = createText(glyph, 24, "#FFFFFF");
            icon.setTypeface(Typeface.DEFAULT_BOLD);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor(color));
            icon.setBackground(circle);
            return icon;
        }

        private void addButton(LinearLayout parent, final CustomDialog dialog, String text, String color,
                               final DialogInterface.OnClickListener listener, final int which) {
            TextView button = createText(text, 16, color);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener takes over closing: it receives the dialog and BUTTON_NEGATIVE or
                    // BUTTON_POSITIVE, and must call dismiss itself.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Width 0 with weight 1 splits the bar evenly between the buttons around the 1px
            // divider.
            parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }
}
