package com.melviza.communitystaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Items;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能格子,is_selected为"1"时显示为选中
 */
public class SkillItemAdapter extends BaseAdapter {
    private Context context;
    private List<Items> data = new ArrayList<>();

    public SkillItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Items> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 切换该格子的选中状态,个数由调用者控制
     */
    public void setPosition(int position) {
        Items item = data.get(position);
        item.is_selected = "1".equals(item.is_selected) ? "0" : "1";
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_skill, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.skill_title);
        Items item = data.get(position);
        title.setText(item.title);
        boolean selected = "1".equals(item.is_selected);
        title.setBackgroundColor(context.getResources().getColor(selected ? R.color.colorTheme : R.color.skill_normal));
        title.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.text_color));
        return convertView;
    }
}
