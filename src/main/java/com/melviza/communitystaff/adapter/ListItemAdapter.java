/*
 * Shared base for ListView and GridView adapters: it holds a list and one row layout, inflates a
 * row only when no recycled view is offered, and hands every row to the subclass's bindRow to
 * fill.
 */
package com.melviza.communitystaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView、GridView适配器的公共部分：一组数据，每行用同一个布局，由子类填写
 */
public abstract class ListItemAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Starts as an empty list so getCount returns 0 before any data is set.
     */
    protected List<T> data = new ArrayList<>();
    private final int layout;

    protected ListItemAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    public void setData(List<T> data) {
        // Keeps the caller's list by reference, then notifies attached views to redraw.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        // Runs for new and recycled rows alike, so bindRow must set every view state it uses
        // rather than rely on the inflated defaults.
        bindRow(convertView, position);
        return convertView;
    }

    /**
     * 用第position项填写这一行
     */
    protected abstract void bindRow(View row, int position);
}
