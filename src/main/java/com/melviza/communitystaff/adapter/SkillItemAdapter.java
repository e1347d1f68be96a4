/*
 * Grid of skill cells whose look follows is_selected. "1" draws the theme background with white
 * text, and any other value draws the normal colors.
 */
package com.melviza.communitystaff.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Items;

/**
 * 技能格子,is_selected为"1"时显示为选中
 */
public class SkillItemAdapter extends ListItemAdapter<Items> {
    public SkillItemAdapter(Context context) {
        super(context, R.layout.item_skill);
    }

    /**
     * 切换该格子的选中状态,个数由调用者控制
     */
    public void setPosition(int position) {
        Items item = data.get(position);
        // "1" becomes "0", and any other value, null included, becomes "1".
        item.is_selected = "1".equals(item.is_selected) ? "0" : "1";
        notifyDataSetChanged();
    }

    @Override
    protected void bindRow(View row, int position) {
        TextView title = (TextView) row.findViewById(R.id.skill_title);
        Items item = data.get(position);
        title.setText(item.title);
        boolean selected = "1".equals(item.is_selected);
        title.setBackgroundColor(context.getResources().getColor(selected ? R.color.colorTheme : R.color.skill_normal));
        title.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.text_color));
    }
}
