/*
 * Rebuilds its children from a comment list. For each comment, setDatas creates one TextView
 * holding a spannable line and adds it in list order, so child index equals list index. Every
 * row's click handlers hold that index and call whichever listeners are set when the tap happens,
 * so listeners may be set before or after the data.
 */
package com.rennomex.hrbeducationyun.widget.classmoments;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.db.model.ClassMomentRespV02Model;

import java.util.List;

/**
 * 班级圈一条动态下的评论列表，每条评论是一个直接子 View（调用方按位置 getChildAt 找评论）。
 * 普通评论显示“昵称：内容”，回复显示“昵称回复被回复人：内容”，昵称为蓝色。
 * 点击、长按分别回调评论的位置。
 */
public class CommentListView extends LinearLayout {

    /**
     * Nickname colour, shared by the commenter and the person replied to.
     */
    private static final int NICK_COLOR = Color.parseColor("#576B95");

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setDatas(List<ClassMomentRespV02Model.CommentBean> datas) {
        // All old rows are removed first, so each call replaces the list; null or an empty list
        // leaves the view empty.
        removeAllViews();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            addView(createItemView(datas.get(i), i),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View createItemView(ClassMomentRespV02Model.CommentBean bean, final int position) {
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#333333"));
        // The padding is 3 dp vertical and 6 dp horizontal.
        textView.setPadding(padding * 2, padding, padding * 2, padding);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendNick(builder, bean.getCommentUserNick());
        // The reply form is chosen only when the replied-to nickname is non-empty. For example,
        // commenter "Tom", replied-to "Ann" and content "hi" give "Tom回复Ann：hi"; without "Ann" it
        // is "Tom：hi".
        if (!TextUtils.isEmpty(bean.getBeenCommentNick())) {
            builder.append("回复");
            appendNick(builder, bean.getBeenCommentNick());
        }
        builder.append("：");
        // Null content is left out, and the line then ends at the colon.
        if (bean.getCommentContent() != null) {
            builder.append(bean.getCommentContent());
        }
        textView.setText(builder);

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                    // The long press is consumed only when a listener exists. Otherwise returning
                    // false lets the press go on to the normal click handling.
                    return true;
                }
                return false;
            }
        });
        return textView;
    }

    private void appendNick(SpannableStringBuilder builder, String nick) {
        int start = builder.length();
        builder.append(nick == null ? "" : nick);
        // The colour span covers exactly the nickname just added, from its start offset to the new
        // end of the text.
        builder.setSpan(new ForegroundColorSpan(NICK_COLOR), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
