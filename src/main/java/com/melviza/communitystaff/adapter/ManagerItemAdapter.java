/*
 * Feeds a RecyclerView side menu from two parallel lists, titles and drawable resource ids, where
 * index i of each describes row i. Row taps go to a single listener set by the owner, with the
 * holder's current adapter position.
 */
package com.melviza.communitystaff.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melviza.communitystaff.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单:图标和标题
 */
public class ManagerItemAdapter extends RecyclerView.Adapter<ManagerItemAdapter.ViewHolder> {
    private Context context;
    private List<String> titles = new ArrayList<>();
    /**
     * The row count comes from titles alone, so this list needs at least as many entries.
     */
    private List<Integer> icons = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ManagerItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> titles, List<Integer> icons) {
        this.titles = titles;
        // Both lists are replaced together and kept by reference before the redraw.
        this.icons = icons;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.title.setText(titles.get(position));
        // The icon for a row is the resource id at the same position as its title.
        holder.icon.setImageResource(icons.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses getAdapterPosition at tap time rather than the bound position, so the index
                // stays right if rows move after binding; the listener is called directly, so it
                // must be set before a row is tapped.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the titles list only.
        return titles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.manager_icon);
            title = (TextView) itemView.findViewById(R.id.manager_title);
        }
    }
}
