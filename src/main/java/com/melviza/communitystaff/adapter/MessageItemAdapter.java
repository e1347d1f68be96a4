package com.melviza.communitystaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Items;
import com.melviza.communitystaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表:标题、内容、时间,未读消息显示红点
 */
public class MessageItemAdapter extends BaseAdapter {
    private Context context;
    private List<Items> data = new ArrayList<>();

    public MessageItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Items> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.message_title);
        TextView content = (TextView) convertView.findViewById(R.id.message_content);
        TextView time = (TextView) convertView.findViewById(R.id.message_time);
        View unread = convertView.findViewById(R.id.message_unread);
        Items item = data.get(position);
        title.setText(item.title);
        content.setText(item.content);
        time.setText(Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        unread.setVisibility("0".equals(item.is_read) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
