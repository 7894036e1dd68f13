/*
 * Feeds a RecyclerView with contact rows, each showing an avatar, a nickname and an optional
 * duties line. The adapter itself is the click listener of every row view. onCreateViewHolder
 * attaches it, onBindViewHolder stores the bound ContactNewRespModel in the row's tag, and onClick
 * reads that tag back and hands it to the registered OnRecyclerViewItemClickListener. The contact
 * type given at construction decides which of the two text views holds the nickname and which
 * holds the duties.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.db.model.ContactNewRespModel;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> implements View.OnClickListener {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<ContactNewRespModel> mDatas;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Compared with "parent" on every bind, so it must not be null.
     */
    private String contactType;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nick;
        ImageView avatar;
        TextView dec;

        public ViewHolder(View itemView) {
            super(itemView);
            nick = itemView.findViewById(R.id.nick_contact);
            avatar = itemView.findViewById(R.id.avatar_contact);
            dec = itemView.findViewById(R.id.dec_contact);
        }
    }

    public ContactAdapter(Context context, List<ContactNewRespModel> datas, String type) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
        contactType = type;
    }

    public List<ContactNewRespModel> getDatas() {
        return mDatas;
    }

    /**
     * Only swaps the list reference and returns the adapter for chaining. It does not notify the
     * RecyclerView, so the caller has to trigger a refresh.
     */
    public ContactAdapter setDatas(List<ContactNewRespModel> datas) {
        mDatas = datas;
        return this;
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ContactNewRespModel data);
    }

    /**
     * With no listener registered, clicks are ignored. The tag is whatever the last bind stored
     * for this row, so a recycled view reports its current contact.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (ContactNewRespModel) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // One shared listener serves every holder; the clicked item is identified by the view tag
        // set during binding.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContactNewRespModel contacts = mDatas.get(position);
        // In "parent" mode the roles swap: dec shows the nickname, and nick shows the duties or is
        // hidden when they are blank.
        if (contactType.equals("parent")) {
            holder.dec.setText(contacts.getUserNick());
            if (StringUtils.isBlank(contacts.getDuties())) {
                holder.nick.setVisibility(View.GONE);
            } else {
                holder.nick.setVisibility(View.VISIBLE);
                holder.nick.setText(contacts.getDuties());
            }
        } else {
            holder.nick.setText(contacts.getUserNick());
            if (StringUtils.isBlank(contacts.getDuties())) {
                holder.dec.setVisibility(View.GONE);
            } else {
                holder.dec.setVisibility(View.VISIBLE);
                holder.dec.setText(contacts.getDuties());
            }
        }
        holder.itemView.setTag(contacts);
        GlideUtils.showCircleImageViewToAvatar(contacts.getAvatar(), holder.avatar);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas != null ? mDatas.size() : 0;
    }
}
