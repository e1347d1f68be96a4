/*
 * Checks the comment list of the account 13800000001 and a reply to its first comment. The list is
 * expected to hold two comments, with the score and count shown above them. The reply button's
 * intent carries the comment id to ReplyActivity, which first refuses an empty reply with a
 * snackbar and then sends the typed one. After finish hands the result back, the list reloads with
 * the reply in row 0 and that row's reply button hidden.
 */
package com.melviza.communitystaff;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melviza.communitystaff.activity.CommentManagerActivity;
import com.melviza.communitystaff.activity.ReplyActivity;

import org.junit.Test;

import static com.melviza.communitystaff.MoneyTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The customers' comments (CommentManagerActivity) and a reply to one (ReplyActivity). */
public class CommentTest extends AppTest {
    @Test
    public void aReplyIsKeptAndShownInTheList() throws Exception {
        loginAs("13800000001");
        CommentManagerActivity comments = start(CommentManagerActivity.class);
        ListView list = (ListView) comments.findViewById(R.id.comment_list);
        waitFor(() -> list.getCount() == 2);
        // Score and count are joined so that one assertion covers both header views.
        assertEquals("4.5 2", text(comments, R.id.comment_score) + " " + text(comments, R.id.comment_count));
        assertEquals("冯女士 打扫得很干净，准时到达。", row(list, 0, R.id.comment_name, R.id.comment_content));
        assertEquals("谢谢您的建议，下次会更仔细。", row(list, 1, R.id.comment_reply_content));

        // Row 0's view is built from the adapter and its reply button clicked there, which makes
        // the screen start the reply screen for a result.
        list.getAdapter().getView(0, null, list).findViewById(R.id.comment_reply_btn).performClick();
        Intent i = shadowOf(comments).getNextStartedActivityForResult().intent;
        assertEquals("1", i.getStringExtra("comment_id"));
        ReplyActivity reply = start(ReplyActivity.class, i);
        click(reply, R.id.send_reply);
        waitForSnackbar(reply, "回复内容不能为空");
        type(reply, R.id.reply_edit, "谢谢您的好评！");
        click(reply, R.id.send_reply);
        finish(comments, reply);
        // The list reloads after the result arrives, so its count and row 0's reply text are
        // polled together.
        waitFor(() -> list.getAdapter().getCount() == 2 && row(list, 0, R.id.comment_reply_content).equals("谢谢您的好评！"));
        View replied = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, replied.findViewById(R.id.comment_reply_btn).getVisibility());
        waitForSnackbar(comments, "回复成功");
    }
}
