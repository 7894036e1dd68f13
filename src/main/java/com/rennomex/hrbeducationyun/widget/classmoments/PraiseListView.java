/*
 * Rebuilds its own text on every setDatas call: a heart, then the likers' nicknames joined by
 * full-width commas, with each name coloured by its own span. Null or empty input sets empty text
 * and clears the previous line.
 */
package com.rennomex.hrbeducationyun.widget.classmoments;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.db.model.ClassMomentRespV02Model;

import java.util.List;

/**
 * 点赞人列表：一行“♥ 昵称1，昵称2…”，昵称为蓝色。
 */
public class PraiseListView extends TextView {

    private static final int NICK_COLOR = Color.parseColor("#576B95");

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDatas(List<ClassMomentRespV02Model.PraiseBean> datas) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (datas != null && !datas.isEmpty()) {
            builder.append("♥ ");
            // The span covers only index 0, the heart; the space after it keeps the default
            // colour.
            builder.setSpan(new ForegroundColorSpan(NICK_COLOR), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            for (int i = 0; i < datas.size(); i++) {
                if (i > 0) {
                    // The comma separator goes before every name except the first and stays
                    // uncoloured. Likers "A" and "B" give "♥ A，B".
                    builder.append("，");
                }
                String nick = datas.get(i).getPraiseUserNick();
                int start = builder.length();
                builder.append(nick == null ? "" : nick);
                builder.setSpan(new ForegroundColorSpan(NICK_COLOR), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }
}
