/*
 * Base for list adapters whose rows all come from one layout resource. getView inflates the layout
 * only when no recycled row is given, then hands the row and its position to onInitView.
 * Subclasses find child views through the static get, which caches lookups per row.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView / GridView 通用适配器：子类给出行布局 getContentView()，在 onInitView 中填充一行
 */
public abstract class MyAdapter<T> extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<T> list;

    public MyAdapter(Context context, List<T> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * 在一行的布局中查找控件，找到的控件缓存在该行根视图的 tag 中
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> V get(View view, int id) {
        // The cache takes over the row's root tag, so any other tag object on that view makes this
        // cast throw.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (V) child;
    }

    /**
     * 行布局的资源 id
     */
    public abstract int getContentView();

    /**
     * 用第 position 条数据填充一行
     */
    public abstract void onInitView(View view, int position);

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false gives the row the parent's layout params but leaves
            // attaching it to the list.
            convertView = inflater.inflate(getContentView(), parent, false);
        }
        // Also called for recycled rows, so onInitView must set every view it touches or old
        // values stay.
        onInitView(convertView, position);
        return convertView;
    }
}
