/*
 * resetData clears the shared data list and loads page 1 from staff/comment/items. The scroll
 * view's bottom listener loads the next page, and each successful response appends its items and
 * passes the list to CommentItemAdapter. The bottom listener and the response callbacks share
 * notLoading and page: notLoading keeps next-page requests from stacking, and page is stepped back
 * when a page comes back empty. The summary score and count are refreshed from every successful
 * response, and a RESULT_OK return from ReplyActivity reloads from page 1.
 */
package com.melviza.communitystaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.melviza.communitystaff.R;
import com.melviza.communitystaff.adapter.ListItemAdapter;
import com.melviza.communitystaff.adapter.OrderDetailPicAdapter;
import com.melviza.communitystaff.model.Items;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;
import com.melviza.communitystaff.widget.GlideCircleTransform;
import com.melviza.communitystaff.widget.GridViewForScrollView;
import com.melviza.communitystaff.widget.ListViewForScrollView;
import com.melviza.communitystaff.widget.ListenerScrollView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评价管理:分页的客户评价,有回复的显示回复,没有的显示立即回复按钮(打开ReplyActivity)
 */
public class CommentManagerActivity extends BaseActivity {
    ListViewForScrollView commentList;
    SwipeRefreshLayout refreshLayout;
    LinearLayout noComment;
    TextView commentScore, commentCount;
    CommentItemAdapter adapter;
    // 没有请求在途时为true,防止重复加载下一页
    boolean notLoading = true;
    /**
     * Number of the last page requested; it is raised before the request is sent and lowered again
     * if that page turns out empty.
     */
    int page = 1;
    /**
     * Collects every loaded page in order and is passed to the adapter after each change;
     * resetData empties it.
     */
    List<Items> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_manager);
        ImageView titleBack = (ImageView) findViewById(R.id.title_back);
        TextView titleName = (TextView) findViewById(R.id.title_name);
        commentList = (ListViewForScrollView) findViewById(R.id.comment_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        ListenerScrollView scrollView = (ListenerScrollView) findViewById(R.id.scroll_view);
        noComment = (LinearLayout) findViewById(R.id.no_comment);
        commentScore = (TextView) findViewById(R.id.comment_score);
        commentCount = (TextView) findViewById(R.id.comment_count);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleName.setText(R.string.评价管理);
        adapter = new CommentItemAdapter();
        commentList.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetData();
            }
        });
        scrollView.setOnBottomListener(new ListenerScrollView.ScrollBottomListener() {
            @Override
            public void onBottom() {
                // The page is raised before the request so the call uses the new number (after
                // page 2, the next bottom event asks for page 3), and the flag blocks further
                // bottom events until a callback clears it.
                if (notLoading) {
                    page += 1;
                    requestComment("staff/comment/items", page);
                    notLoading = false;
                }
            }
        });
        resetData();
    }

    /**
     * Clearing data before the page 1 request means the first response rebuilds the list from
     * scratch rather than appending to old rows.
     */
    private void resetData() {
        data.clear();
        page = 1;
        requestComment("staff/comment/items", 1);
    }

    /**
     * The parameter page shadows the field, so the callback reads the field through
     * CommentManagerActivity.this.page to tell the first page from later ones.
     */
    private void requestComment(String api, int page) {
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        HttpUtils.requestData(api, o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // Cleared before parsing, so an exception on a bad body cannot leave next-page
                    // loading blocked.
                    notLoading = true;
                    refreshLayout.setRefreshing(false);
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        //综合评分和评价条数
                        commentScore.setText(sr.data.score);
                        commentCount.setText(sr.data.comments);
                        // Three cases: an empty page 1 shows the empty view; an empty later page
                        // means no more data, so page steps back (3 to 2) and the next bottom
                        // event asks for page 3 again; otherwise the items are appended.
                        if (CommentManagerActivity.this.page == 1 && sr.data.items.size() == 0) {
                            noComment.setVisibility(View.VISIBLE);
                            // Passes the just-cleared list so the adapter shows no rows.
                            adapter.setData(data);
                        } else if (sr.data.items.size() == 0) {
                            //没有更多,页码退回
                            CommentManagerActivity.this.page -= 1;
                        } else {
                            noComment.setVisibility(View.GONE);
                            data.addAll(sr.data.items);
                            adapter.setData(data);
                        }
                    } else {
                        SnackUtils.show(commentList, sr.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // On a network failure the guard is released and the spinner stopped, so the user
                // can retry by scrolling to the bottom or pulling down.
                notLoading = true;
                refreshLayout.setRefreshing(false);
                SnackUtils.show(commentList, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * 回复成功返回后重新加载,并显示返回的type
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            resetData();
            SnackUtils.show(commentList, intent.getStringExtra("type"), null);
        }
    }

    /**
     * 评价一行:头像、姓名、时间、星级、内容、图片,以及回复或立即回复按钮
     */
    class CommentItemAdapter extends ListItemAdapter<Items> {
        /**
         * A non-static inner class, so rows can call startActivityForResult on the enclosing
         * activity.
         */
        CommentItemAdapter() {
            super(CommentManagerActivity.this, R.layout.item_comment);
        }

        @Override
        protected void bindRow(View row, int position) {
            // Here data is the adapter's field inherited from ListItemAdapter, which shadows the
            // activity's field of the same name.
            final Items item = data.get(position);
            ImageView head = (ImageView) row.findViewById(R.id.comment_head);
            // Prefixing "" turns a null face URL into the text "null" before it reaches Glide.
            Glide.with(CommentManagerActivity.this).load("" + item.member_face)
                    .transform(new GlideCircleTransform(CommentManagerActivity.this)).into(head);
            ((TextView) row.findViewById(R.id.comment_name)).setText(item.member_name);
            ((TextView) row.findViewById(R.id.comment_time)).setText("(" + Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm") + ")");
            ((RatingBar) row.findViewById(R.id.comment_star)).setProgress(Integer.parseInt(item.score));
            ((TextView) row.findViewById(R.id.comment_content)).setText(item.content);

            // A new picture adapter is built on each bind, so the grid always shows the photos of
            // the item bound to this row.
            GridViewForScrollView pics = (GridViewForScrollView) row.findViewById(R.id.comment_pics);
            OrderDetailPicAdapter picAdapter = new OrderDetailPicAdapter(CommentManagerActivity.this);
            picAdapter.setData(item.photos);
            pics.setAdapter(picAdapter);
            // item.photos must be non-null; an empty list hides the grid.
            pics.setVisibility(item.photos.size() == 0 ? View.GONE : View.VISIBLE);
            pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(CommentManagerActivity.this, LookImageActivity.class);
                    Bundle bundle = new Bundle();
                    // Same "pics" and "page" keys as BaseOrderDetailActivity.lookImage, with the
                    // list packed through a Bundle.
                    bundle.putStringArrayList("pics", item.photos);
                    intent.putExtras(bundle);
                    intent.putExtra("page", position);
                    startActivity(intent);
                }
            });

            TextView replyBtn = (TextView) row.findViewById(R.id.comment_reply_btn);
            View replyLayout = row.findViewById(R.id.comment_reply_layout);
            // Each branch sets the visibility of both views, so a row's reply state depends only
            // on the item bound to it.
            if (TextUtils.isEmpty(item.reply)) {
                replyLayout.setVisibility(View.GONE);
                replyBtn.setVisibility(View.VISIBLE);
                replyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent commentI = new Intent(CommentManagerActivity.this, ReplyActivity.class);
                        commentI.putExtra("comment_id", item.comment_id);
                        // The result comes back to this activity's onActivityResult with request
                        // code 1, which reloads from page 1.
                        startActivityForResult(commentI, 1);
                    }
                });
            } else {
                replyBtn.setVisibility(View.GONE);
                replyLayout.setVisibility(View.VISIBLE);
                ((TextView) row.findViewById(R.id.comment_reply_content)).setText(item.reply);
                ((TextView) row.findViewById(R.id.comment_reply_time)).setText(Utils.convertDate(item.reply_time, "yyyy-MM-dd HH:mm"));
            }
        }
    }
}
