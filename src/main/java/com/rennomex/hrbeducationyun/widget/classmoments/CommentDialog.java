/*
 * Builds a small menu of tappable text rows in the constructor. The comment it was built for is
 * captured in the click handlers. Copy always appears. Delete is added only when the given user id
 * matches the comment's author; it closes the dialog and forwards the tap to a listener the caller
 * sets.
 */
package com.rennomex.hrbeducationyun.widget.classmoments;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.ClassMomentRespV02Model;

/**
 * 长按评论弹出的菜单：“复制”把评论内容放进剪贴板；评论是当前用户自己发的时还有“删除”，
 * 点击后关闭菜单并交给 setOnDeleteClickListener 设置的监听去删除。
 */
public class CommentDialog extends Dialog {

    /**
     * Read at tap time, so it can be set any time after construction. If it is null, Delete only
     * closes the dialog.
     */
    private View.OnClickListener mOnDeleteClickListener;

    /**
     * @param userId         当前用户 id
     * @param commentBean    被长按的评论
     * @param circlePosition 评论所属动态在列表中的位置（删除由调用方按它刷新）
     */
    public CommentDialog(Context context, String userId, final ClassMomentRespV02Model.CommentBean commentBean,
                         int circlePosition) {
        // Both the window style and the dialog theme come from R.style.CustomAlertDialog.
        super(context, R.style.CustomAlertDialog);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(6 * density);
        layout.setBackground(bg);
        layout.setMinimumWidth((int) (240 * density));

        TextView copy = createItem(context, "复制", density);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard service is looked up when the row is tapped, and the copy is
                // skipped when it is unavailable.
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("comment", commentBean.getCommentContent()));
                }
                // The dialog closes after either branch, whether or not anything was copied.
                dismiss();
            }
        });
        layout.addView(copy);

        // An empty user id never matches. Calling equals on userId, which is known to be non-empty
        // here, means a null comment author only gives false.
        if (!TextUtils.isEmpty(userId) && userId.equals(commentBean.getCommentUserId())) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#E5E5E5"));
            // The 1 px divider is added only together with the Delete row, so a Copy-only menu has
            // no separator.
            layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            TextView delete = createItem(context, "删除", density);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener runs, so the listener never sees it
                    // open; it gets the Delete row's view.
                    dismiss();
                    if (mOnDeleteClickListener != null) {
                        mOnDeleteClickListener.onClick(v);
                    }
                }
            });
            layout.addView(delete);
        }
        setContentView(layout);
        // Unlike the loading dialog, a tap outside closes this menu.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Rows are at least 48 dp tall, with 16 dp side padding; text is 16 sp and vertically centred.
     */
    private TextView createItem(Context context, String text, float density) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.parseColor("#333333"));
        item.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * density);
        item.setPadding(padding, 0, padding, 0);
        item.setMinHeight((int) (48 * density));
        return item;
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        mOnDeleteClickListener = listener;
    }
}
