/*
 * Static help screen about the voice announcement setting: it shows a fixed layout, sets a fixed
 * title and closes when the back icon is tapped.
 */
package com.melviza.communitystaff.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melviza.communitystaff.R;

/**
 * 说明语音播报设置的作用
 */
public class WhatSpeechActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_speech);
        ((TextView) findViewById(R.id.title_name)).setText("什么是语音播报");
        ImageView titleBack = (ImageView) findViewById(R.id.title_back);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
