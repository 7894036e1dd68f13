/*
 * A RecyclerView adapter that lists contacts and lets the user select any subset of them. mDatas
 * holds the rows shown, and mlist holds the selected entries. checkAll, noCheckAll and changeItem
 * edit mlist and then redraw. onBindViewHolder picks the checked or unchecked icon by testing
 * whether a row's object is in mlist. The adapter itself is the click listener for every row. It
 * reads the row position from the view tag set during binding and forwards it to an optional
 * OnRecyclerViewItemClickListener.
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

import java.util.LinkedList;
import java.util.List;

public class SchoolNoticeContactAdapter extends RecyclerView.Adapter<SchoolNoticeContactAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * The rows shown; getItemCount, binding and selection all index into this list.
     */
    public List<ContactNewRespModel> mDatas;
    /**
     * The selected contacts; membership is tested with List.contains, so it relies on
     * ContactNewRespModel's equals.
     */
    public List<ContactNewRespModel> mlist;
    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Stays null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public SchoolNoticeContactAdapter(Context mContext,List<ContactNewRespModel> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
        mlist = new LinkedList<ContactNewRespModel>();
    }

    public Object getItem(int position) {
        // An out-of-range position throws from List.get.
        return mDatas.get(position);
    }

    public int getCount() {
        // Gives the same value as getItemCount, with 0 for a null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    public int getChooseCount() {
        return mlist == null ? 0 : mlist.size();
    }

    public void checkAll(){
        // Clearing first keeps a repeated checkAll from adding duplicates, so mlist ends as
        // exactly a copy of mDatas.
        mlist.clear();
        mlist.addAll(mDatas);
        notifyDataSetChanged();
    }
    public void noCheckAll(){
        mlist.clear();
        notifyDataSetChanged();
    }

    /**
     * Compares sizes only: 5 shown and 5 selected returns true, and an empty list with nothing
     * selected also returns true.
     */
    public boolean AllChooseChange() {
        if(mDatas.size() == mlist.size()){
            return true;
        }else{
            return false;
        }
    }

    public void changeItem(int position) {
        // Toggles one row: a selected contact is removed and an unselected one is added, so two
        // calls restore the first state.
        if (mlist.contains(mDatas.get(position))) {
            mlist.remove(mDatas.get(position));
        } else {
            mlist.add(mDatas.get(position));
        }
        notifyDataSetChanged();
    }

    public List<ContactNewRespModel> getDatas() {
        return mDatas;
    }

    public List<ContactNewRespModel> getList() {
        // Returns the live selection list itself, so changes made by the caller show up on the
        // next bind.
        return mlist;
    }

    /**
     * Swaps the shown list without calling notifyDataSetChanged and without touching mlist, so the
     * caller must refresh, and stale selections remain.
     */
    public SchoolNoticeContactAdapter setDatas(List<ContactNewRespModel> datas) {
        mDatas = datas;
        return this;
    }
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag must be an Integer; onBindViewHolder sets it, and clicks on an unbound view
            // would fail the cast.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_school_notice_contact, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // A single listener instance, the adapter, serves every row, and the row is identified
        // through its tag.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContactNewRespModel contacts = mDatas.get(position);
        holder.nick.setText(contacts.getUserNick());
        holder.dec.setText(contacts.getDuties());
        // The tag is reset on every bind, so a recycled view reports the position it now shows.
        holder.itemView.setTag(position);
        GlideUtils.showCircleImageViewToAvatar(contacts.getAvatar(), holder.avatar);

        // The duty line is hidden when empty and shown again otherwise, since a reused view may
        // carry the previous state.
        if(StringUtils.isEmpty(contacts.getDuties())){
            holder.dec.setVisibility(View.GONE);
        }else{
            holder.dec.setVisibility(View.VISIBLE);
        }

        // The icon reflects membership in mlist, which is why every selection change calls
        // notifyDataSetChanged.
        if(mlist.contains(mDatas.get(position))){
            holder.chooseimg.setBackgroundResource(R.drawable.checked_choose_class);
        }else{
            holder.chooseimg.setBackgroundResource(R.drawable.check_choose_class);
        }
    }

    @Override
    public int getItemCount() {
        // A null mDatas gives an empty list instead of a crash.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Looks up the four child views once per inflated row, so binding only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar,chooseimg;
        TextView nick,dec;

        public ViewHolder(View itemView) {
            super(itemView);
            nick = (TextView) itemView.findViewById(R.id.tv_item_shcoolnotice_contact_name);
            avatar = (ImageView) itemView.findViewById(R.id.img_item_shcoolnotice_contact_face);
            dec = (TextView) itemView.findViewById(R.id.tv_item_shcoolnotice_contact_duty);
            chooseimg = (ImageView) itemView.findViewById(R.id.img_item_shcoolnotice_contact_choose);
        }
    }

}
