/*
 * Offers three staff roles, and each opens registration with a different "type" value.
 * Registration runs as a plain started activity, and its result comes back as an EventBus event
 * tagged "register_status". The screen registers with EventBus in onCreate and unregisters in
 * onDestroy, so it receives the event only while it exists. A true status closes this screen as
 * well.
 */
package com.melviza.communitystaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melviza.communitystaff.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ChooseIdentityActivity extends BaseActivity implements View.OnClickListener {

    private ImageView titleBack;
    private TextView titleName;
    LinearLayout chooseAyi;
    LinearLayout choosePaotui;
    LinearLayout chooseWeixiu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_identity);

        //注册EventBus,接收注册结果
        EventBus.getDefault().register(this);

        // Runs after EventBus registration, so the subscriber is in place before any role row can
        // be tapped.
        initView();
    }

    private void initView() {
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(R.string.选择身份);
        titleBack.setOnClickListener(this);

        chooseAyi = (LinearLayout) findViewById(R.id.choose_ayi);
        choosePaotui = (LinearLayout) findViewById(R.id.choose_paotui);
        chooseWeixiu = (LinearLayout) findViewById(R.id.choose_weixiu);
        chooseAyi.setOnClickListener(this);
        choosePaotui.setOnClickListener(this);
        chooseWeixiu.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.choose_ayi:
                // The row tapped decides the int "type" extra: 1, 2 or 3 for the first, second and
                // third row.
                Intent i = new Intent(this, RegisterActivity.class);
                i.putExtra("type", 1);
                // Started without a result request; the outcome comes back only through the
                // "register_status" event.
                startActivity(i);
                break;

            case R.id.choose_paotui:
                Intent paotuiIntent = new Intent(this, RegisterActivity.class);
                paotuiIntent.putExtra("type", 2);
                startActivity(paotuiIntent);
                break;

            case R.id.choose_weixiu:
                Intent weixiuIntent = new Intent(this, RegisterActivity.class);
                weixiuIntent.putExtra("type", 3);
                startActivity(weixiuIntent);
                break;
        }
    }

    @Override
    protected void onDestroy() {

        //需记得取消注册
        EventBus.getDefault().unregister(ChooseIdentityActivity.this);

        super.onDestroy();
    }

    //订阅
    @Subscriber(tag = "register_status")
    private void registerStatus(boolean status) {
        //成功了则销毁当前页面
        if (status){
            finish();
        }
    }
}
