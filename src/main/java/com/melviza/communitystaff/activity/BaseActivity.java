/*
 * Every subclass that overrides onCreate or onDestroy must call super, or the instance is never
 * added to or removed from ActivityCollector, since the add runs only after super.onCreate and the
 * remove only after super.onDestroy.
 */
package com.melviza.communitystaff.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melviza.communitystaff.model.ActivityCollector;

/**
 * 所有界面的基类：创建时加入ActivityCollector，销毁时移除
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
