/*
 * Lists country and region dialling codes, each row showing a name and a "+"-prefixed code, with a
 * letter header on the first row of each run sharing a pinyin initial. A row gets the header when
 * the first row in the whole list with its initial is the row itself, so rows with the same
 * initial show one header only when they are adjacent.
 */
package com.melviza.communitystaff.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.AreaCode;

import java.util.ArrayList;

/**
 * 国家和地区代码列表,按拼音首字母分组,每组第一行显示字母
 */
public class AreaCodeAdapter extends ListItemAdapter<AreaCode> {
    public AreaCodeAdapter(Context context, ArrayList<AreaCode> data) {
        super(context, R.layout.item_area_code);
        // Replaces the base class's empty list with the caller's list, kept by reference.
        this.data = data;
    }

    @Override
    protected void bindRow(View row, int position) {
        TextView letter = (TextView) row.findViewById(R.id.area_letter);
        TextView name = (TextView) row.findViewById(R.id.area_name);
        TextView code = (TextView) row.findViewById(R.id.area_code);
        AreaCode item = data.get(position);
        // Sections are character codes, e.g. pinyin "zhongguo" gives 'Z', code 90.
        int section = getSectionForPosition(position);
        // 该组的第一行才显示字母
        if (section != -1 && getPositionForSection(section) == position) {
            letter.setVisibility(View.VISIBLE);
            // Casts the code back to a char for display, so section 90 shows "Z".
            letter.setText(String.valueOf((char) section));
        } else {
            letter.setVisibility(View.GONE);
        }
        name.setText(item.getCode_name());
        code.setText("+" + item.getCode_code());
    }

    /**
     * 拼音首字母(大写),没有拼音时为-1
     */
    private int getSectionForPosition(int position) {
        String pinyin = data.get(position).getPinyin();
        if (pinyin == null || pinyin.length() == 0) {
            return -1;
        }
        // Only the first character is used and upper-cased, so "a" and "A" fall in the same
        // section.
        return Character.toUpperCase(pinyin.charAt(0));
    }

    /**
     * 首字母为section的第一行的位置,没有则返回-1
     */
    public int getPositionForSection(int section) {
        // Scans from the top and returns the first match, e.g. for rows with initials B, C, C
        // section 'C' gives 1.
        for (int i = 0; i < data.size(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }
}
