/*
 * Switches the content frame between an OrderCountFragment and an IncomeCountFragment when either
 * header view is tapped, and marks the chosen header by swapping backgrounds and text colours.
 * onCreate only looks up fragments the FragmentManager already holds under the tags "order" and
 * "income". onClick creates a fragment on its first tap and adds it with its tag; on later taps it
 * hides the other fragment and shows this one. Each fragment is thus made once per manager and is
 * hidden rather than removed.
 */
package com.melviza.communitystaff.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.fragment.IncomeCountFragment;
import com.melviza.communitystaff.fragment.OrderCountFragment;

public class TongJiActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.order_count)
    TextView orderCount;
    @BindView(R.id.income_count)
    TextView incomeCount;
    @BindView(R.id.content)
    FrameLayout content;
    /**
     * Each of these two is null until its header is first tapped, unless onCreate finds it by tag.
     */
    Fragment incomeFragment;
    Fragment orderFragment;
    FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_count);
        ButterKnife.bind(this);
        titleName.setText(R.string.统计报表);
        // The container starts empty until a tab is tapped; after a rotation the manager has put
        // back the fragments shown before, found here by their tags.
        manager = getSupportFragmentManager();
        orderFragment = manager.findFragmentByTag("order");
        incomeFragment = manager.findFragmentByTag("income");
    }

    @OnClick({R.id.title_back, R.id.income_count, R.id.order_count})
    public void onClick(View view) {
        // A transaction is begun for every click and committed at the end; for the back click it
        // stays empty.
        FragmentTransaction transaction = manager.beginTransaction();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.order_count:
                // Hides the other fragment only when it is attached, so one fragment is visible at
                // a time.
                if (incomeFragment != null && incomeFragment.isAdded()) {
                    transaction.hide(incomeFragment);
                }
                // The tag given here is what findFragmentByTag in onCreate looks for after
                // recreation.
                if (orderFragment == null) {
                    orderFragment = new OrderCountFragment();
                    transaction.add(R.id.content, orderFragment, "order");
                } else {
                    transaction.show(orderFragment);
                }
                // The selected header gets the blue background and white text; the other gets the
                // white background and black text.
                incomeCount.setBackgroundResource(R.drawable.count_right_white_bg);
                orderCount.setBackgroundResource(R.drawable.count_left_blue_bg);
                incomeCount.setTextColor(getResources().getColor(R.color.black));
                orderCount.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.income_count:
                if (orderFragment != null && orderFragment.isAdded()) {
                    transaction.hide(orderFragment);
                }
                if (incomeFragment == null) {
                    incomeFragment = new IncomeCountFragment();
                    transaction.add(R.id.content, incomeFragment, "income");
                } else {
                    transaction.show(incomeFragment);
                }
                incomeCount.setBackgroundResource(R.drawable.count_right_blue_bg);
                orderCount.setBackgroundResource(R.drawable.count_left_white_bg);
                orderCount.setTextColor(getResources().getColor(R.color.black));
                incomeCount.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        // commit schedules the change, which is applied on the main thread after onClick returns.
        transaction.commit();
    }
}
