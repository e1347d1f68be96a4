package com.melviza.communitystaff;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melviza.communitystaff.activity.HouseOrderDetailActivity;
import com.melviza.communitystaff.activity.MaiOrderDetailActivity;
import com.melviza.communitystaff.activity.ReplyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static com.melviza.communitystaff.OrderDetailTest.detail;
import static com.melviza.communitystaff.ProfileTest.text;

public class ScratchT6bTest extends AppTest {
    @Test
    public void scratch() throws Exception {
        loginAs("13800000001");
        Activity house = detail(HouseOrderDetailActivity.class, "1003");
        System.out.println("VOICE visible " + house.findViewById(R.id.voice_layout).getVisibility() + " " + text(house, R.id.voice_time));
        String url = server.baseUrl() + "files/voice_1003.wav";
        for (String u : new String[]{url}) System.out.println("URL " + u);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(house, R.id.player_voice);
        waitFor(() -> true);
        System.out.println("PLAY img " + org.robolectric.Shadows.shadowOf(((android.widget.ImageView) house.findViewById(R.id.voice_img)).getDrawable()).getCreatedFromResId() + " vs " + R.mipmap.order_voice_signal01);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        System.out.println("DONE img " + org.robolectric.Shadows.shadowOf(((android.widget.ImageView) house.findViewById(R.id.voice_img)).getDrawable()).getCreatedFromResId() + " vs " + R.mipmap.order_voice_signal03);
        click(house, R.id.call_phone_bottom);
        System.out.println("CALL " + nextStarted(house));
        Activity done = detail(HouseOrderDetailActivity.class, "1007");
        System.out.println("EVAL vis " + done.findViewById(R.id.evaluation_layout).getVisibility() + " reply " + done.findViewById(R.id.reply).getVisibility());
        click(done, R.id.reply);
        Intent r = nextStarted(done);
        System.out.println("REPLY " + r + " " + r.getExtras());
        Activity reply = start(ReplyActivity.class, r);
        type(reply, R.id.reply_edit, "谢谢");
        click(reply, R.id.send_reply);
        ProfileTest.finish(done, reply);
        waitFor(() -> done.findViewById(R.id.reply_layout).getVisibility() == 0);
        System.out.println("REPLIED " + text(done, R.id.reply_content) + " snack " + ProfileTest.snack(done));
        loginAs("13800000003");
        Activity buy = detail(MaiOrderDetailActivity.class, "3001");
        System.out.println("MAI VOICE " + buy.findViewById(R.id.voice_layout).getVisibility() + " " + text(buy, R.id.voice_time));
        click(buy, R.id.player_voice);
        waitFor(() -> true);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        click(buy, R.id.call_phone_bottom);
        waitFor(() -> true);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("MAI CALL dialog " + d + " " + ((android.widget.TextView) d.findViewById(R.id.dialog_title)).getText());
        OrderDetailTest.press(d, R.id.dialog_confirm);
        System.out.println("MAI CALLED " + nextStarted(buy));
        Activity mdone = detail(MaiOrderDetailActivity.class, "3009");
        System.out.println("MAI done button " + text(mdone, R.id.receiving));
    }
}
