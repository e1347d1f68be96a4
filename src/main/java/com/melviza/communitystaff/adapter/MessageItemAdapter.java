/*
 * Fills message list rows with title, content and a formatted time, and shows an unread marker
 * when is_read is "0".
 */
package com.melviza.communitystaff.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Items;
import com.melviza.communitystaff.utils.Utils;

/**
 * 消息列表:标题、内容、时间,未读消息显示红点
 */
public class MessageItemAdapter extends ListItemAdapter<Items> {
    public MessageItemAdapter(Context context) {
        super(context, R.layout.item_message);
    }

    @Override
    protected void bindRow(View row, int position) {
        TextView title = (TextView) row.findViewById(R.id.message_title);
        TextView content = (TextView) row.findViewById(R.id.message_content);
        TextView time = (TextView) row.findViewById(R.id.message_time);
        View unread = row.findViewById(R.id.message_unread);
        Items item = data.get(position);
        title.setText(item.title);
        content.setText(item.content);
        // dateline goes through the shared date helper with a full year-month-day and 24-hour time
        // pattern.
        time.setText(Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        // Only the exact value "0" counts as unread; INVISIBLE rather than GONE keeps the marker's
        // space, so rows line up whether read or not.
        unread.setVisibility("0".equals(item.is_read) ? View.VISIBLE : View.INVISIBLE);
    }
}
