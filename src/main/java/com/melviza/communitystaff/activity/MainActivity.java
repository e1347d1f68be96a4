/*
 * Runs the staff main screen: a drawer with an account header and a menu list, plus a ViewPager of
 * three order fragments switched by header tabs. onCreate binds views, registers with EventBus,
 * builds the drawer, menu and pager, prepares a download progress popup and starts a version
 * check. Every onResume, the account_changed and network_connected events, and a successful
 * identity upload all re-request the account. The response is kept in data, cached with Hawk and
 * copied into Global and Api, and then initAccount redraws the header. Other event tags start or
 * stop RequestOrderService and update the pending badge.
 */
package com.melviza.communitystaff.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.melviza.communitystaff.R;
import com.melviza.communitystaff.adapter.ManagerItemAdapter;
import com.melviza.communitystaff.fragment.OrderCompleteFragment;
import com.melviza.communitystaff.fragment.WaitPendingFragment;
import com.melviza.communitystaff.fragment.WaitReceivingFragment;
import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.model.Data;
import com.melviza.communitystaff.model.Global;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.service.RequestOrderService;
import com.melviza.communitystaff.utils.AppdownUtils;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.UpdateDialog;
import com.melviza.communitystaff.utils.Utils;
import com.melviza.communitystaff.widget.GlideCircleTransform;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends CheckPermissionsActivity implements View.OnClickListener {

    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.main_toolbar)
    Toolbar mainToolbar;
    @BindView(R.id.bottom_line1)
    View bottomLine1;
    @BindView(R.id.wait_receiving)
    LinearLayout waitReceiving;
    @BindView(R.id.bottom_line2)
    View bottomLine2;
    @BindView(R.id.pending_layout)
    RelativeLayout pendingLayout;
    @BindView(R.id.bottom_line3)
    View bottomLine3;
    @BindView(R.id.complete_layout)
    LinearLayout completeLayout;
    @BindView(R.id.main_viewpager)
    ViewPager mainViewpager;
    @BindView(R.id.main_drawerlayout)
    DrawerLayout mainDrawerlayout;
    @BindView(R.id.receiving_text)
    TextView receivingText;
    @BindView(R.id.pending_text)
    TextView pendingText;
    @BindView(R.id.complete_text)
    TextView completeText;
    @BindView(R.id.manager_list)
    RecyclerView managerList;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_layout)
    RelativeLayout userLayout;
    @BindView(R.id.pending_count)
    TextView pendingCount;
    @BindView(R.id.no_net)
    LinearLayout noNet;
    @BindView(R.id.is_verify)
    TextView goVerify;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.mtvJujue)
    TextView mtvJuejue;
    @BindView(R.id.jujuelayout)
    LinearLayout jujuelayout;

    /**
     * Pages in tab order: index 0 is WaitReceivingFragment, 1 is WaitPendingFragment and 2 is
     * OrderCompleteFragment. showView casts by these indexes, so the order they are added in must
     * match.
     */
    List<Fragment> fragments = new ArrayList<>();
    FragmentManager fragmentManager;
    FragmentPagerAdapter pagerAdapter;
    Intent requestOrderServiceI;
    LinearLayoutManager layoutManager;
    ManagerItemAdapter managerAdapter;
    /**
     * Parallel lists: managerTitle.get(i) and managerIcon.get(i) describe drawer row i, and
     * onItemClick maps the same position to a screen.
     */
    List<String> managerTitle = new ArrayList<>();
    List<Integer> managerIcon = new ArrayList<>();
    Fragment waitReceivingFragment, waitPendingFragment, orderCompleteFragment;
    /**
     * Latest account from the server. It is null until the first successful requestAccount
     * response, and initAccount does nothing while it is null.
     */
    Data data;
    ActionBarDrawerToggle mToggle;
    double lat, lng;

    /**
     * Views of the download progress popup, created in inintPopwindow and handed to
     * AppdownUtils.downloadApk when an update is accepted.
     */
    private ProgressBar mProgressBar;
    private TextView mTvProgress;
    private PopupWindow mpopuwindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and bind before initView, because
        // initView uses the bound fields.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the @Subscriber methods receive events
        // for the activity's whole lifetime, even while it is stopped.
        EventBus.getDefault().register(this);
        initView();
        inintPopwindow(this);
        // The update check runs once per activity creation, not on every resume.
        requestCheckUpdate();
    }

    private void initView() {
        // One Intent instance is kept so startAndStopRequestOrder can stop the same service
        // started here.
        requestOrderServiceI = new Intent(this, RequestOrderService.class);
        // requestAccount first runs in onResume, after this point, so Global.remind here still
        // holds whatever an earlier response in this process left.
        if (Global.remind) {
            startService(requestOrderServiceI);
        }

        mainToolbar.setTitle("");
        setting.setOnClickListener(this);
        goVerify.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        // getSupportActionBar in the next lines refers to this toolbar only after this call.
        setSupportActionBar(mainToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //DrawerLayout的一个监听器,这里判断DrawerLayout的状态
        mToggle = new ActionBarDrawerToggle(this, mainDrawerlayout, mainToolbar, R.string.打开, R.string.关闭) {
            //当抽屉打开是调用
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            //当抽屉关闭是调用
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        // 同步状态
        mToggle.syncState();
        // Registering the toggle as a drawer listener keeps the toolbar's home icon in step while
        // the drawer slides. syncState above sets its starting state.
        mainDrawerlayout.addDrawerListener(mToggle);
        fragmentManager = getSupportFragmentManager();
        waitReceiving.setOnClickListener(this);
        pendingLayout.setOnClickListener(this);
        completeLayout.setOnClickListener(this);
        // A limit of 4 exceeds the three pages, so once a fragment is created the pager keeps it
        // alive and swiping does not destroy its views.
        mainViewpager.setOffscreenPageLimit(4);
        managerTitle.add(getString(R.string.评价管理));
        managerTitle.add(getString(R.string.账单管理));
        managerTitle.add(getString(R.string.消息管理));
        managerTitle.add(getString(R.string.统计报表));
        managerTitle.add(getString(R.string.设置中心));
        waitReceivingFragment = new WaitReceivingFragment();
        waitPendingFragment = new WaitPendingFragment();
        orderCompleteFragment = new OrderCompleteFragment();
        // This runs before the fragments are added, so the size guard in case 0 finds an empty
        // list. Only the tab styling is applied and resetData is not called.
        showView(0);
        fragments.add(waitReceivingFragment);
        fragments.add(waitPendingFragment);
        fragments.add(orderCompleteFragment);
        managerIcon.add(R.mipmap.icon_evalueation);
        managerIcon.add(R.mipmap.icon_money);
        managerIcon.add(R.mipmap.icon_message);
        managerIcon.add(R.mipmap.icon_tongji);
        managerIcon.add(R.mipmap.nav);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        managerAdapter = new ManagerItemAdapter(this);
        // Both lists hold five entries by this point, in matching order.
        managerAdapter.setData(managerTitle, managerIcon);
        managerList.setLayoutManager(layoutManager);
        managerList.setAdapter(managerAdapter);
        managerAdapter.notifyDataSetChanged();
        managerAdapter.setOnItemClickListener(new ManagerItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent();
                // Positions follow managerTitle order: 0 opens CommentManagerActivity, 1 opens
                // WebActivity with a fixed url extra, 2 MessageActivity, 3 TongJiActivity and 4
                // SettingActivity. Any other position starts nothing but still closes the drawer.
                switch (position) {
                    case 0:
                        i.setClass(MainActivity.this, CommentManagerActivity.class);
                        startActivity(i);
                        break;
                    case 1:
                        Intent intent = new Intent(MainActivity.this, WebActivity.class);
                        intent.putExtra("url", "http://staff-portal.example/staff/index/index.html");
                        startActivity(intent);
                        break;
                    case 2:
                        i.setClass(MainActivity.this, MessageActivity.class);
                        startActivity(i);
                        break;
                    case 3:
                        i.setClass(MainActivity.this, TongJiActivity.class);
                        startActivity(i);
                        break;
                    case 4:
                        i.setClass(MainActivity.this, SettingActivity.class);
                        startActivity(i);
                        break;
                }
                mainDrawerlayout.closeDrawers();

            }
        });
        // getItem is asked only for pages the FragmentManager does not already hold. Returning the
        // prebuilt instance keeps the pager and the fragments list pointing at the same objects,
        // which showView relies on.
        pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        // Tab clicks call setCurrentItem, which also fires onPageSelected, so clicks and swipes
        // share one styling path.
        mainViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // hideView resets all three tabs first, so only the selected one ends up
                // highlighted.
                hideView();
                showView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mainViewpager.setAdapter(pagerAdapter);
    }

    /**
     * Verify code 0 shows the banner with an in-review message and mtvJuejue. Code 2 shows it with
     * a reapply message and hides mtvJuejue. Code 3 shows it but leaves goVerify's text as before.
     * Code 1 hides the banner. Any other code changes nothing.
     */
    private void initAccount() {

        if (data != null) {
            if (data.verify.verify.equals("0")) {
                jujuelayout.setVisibility(View.VISIBLE);
                goVerify.setVisibility(View.VISIBLE);
                goVerify.setText(R.string.正在进行身份审核);
                mtvJuejue.setVisibility(View.VISIBLE);
            } else if (data.verify.verify.equals("2")) {
                jujuelayout.setVisibility(View.VISIBLE);
                goVerify.setVisibility(View.VISIBLE);
                goVerify.setText(R.string.请重新申请哦);
                mtvJuejue.setVisibility(View.GONE);
            } else if (data.verify.verify.equals("3")) {
                jujuelayout.setVisibility(View.VISIBLE);
                goVerify.setVisibility(View.VISIBLE);
                mtvJuejue.setVisibility(View.GONE);
            } else if (data.verify.verify.equals("1")) {
                mtvJuejue.setVisibility(View.GONE);
                jujuelayout.setVisibility(View.GONE);
            }
            // A face value that is empty or a single space counts as no avatar, so the bundled
            // default picture is rounded and shown instead.
            if(!TextUtils.isEmpty(data.face)&&!TextUtils.equals(data.face," ")){

                Glide.with(this).load(""+data.face).transform(new GlideCircleTransform(this)).into(head);

            }else{
                head.setImageBitmap(Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic)));
            }
            userPhone.setText(data.mobile);
            userName.setText(data.name);
            // A from value other than these three leaves tv_type's previous text in place.
            if("house".equals(data.from)){
                tv_type.setText(R.string.家政);
            } else if ( "paotui".equals(data.from)){
                tv_type.setText(R.string.跑腿);
            } else if ("weixiu".equals(data.from)){
                tv_type.setText(R.string.维修);
            }
            // The raw from value is copied even when unrecognised, so other code reading
            // Global.from or Api.FROM sees whatever the server sent.
            Global.from=data.from;
            Api.FROM = data.from;

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up account changes made in screens started from here,
        // such as UserManagerActivity.
        requestAccount();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The three tab views map to pager pages 0, 1 and 2. The page change then restyles the
        // tabs through onPageSelected.
        switch (v.getId()) {

            case R.id.wait_receiving:
                mainViewpager.setCurrentItem(0);
                break;
            case R.id.pending_layout:
                mainViewpager.setCurrentItem(1);
                break;
            case R.id.complete_layout:
                mainViewpager.setCurrentItem(2);
                break;
            case R.id.setting:
                Intent intent = new Intent(this,SelectByConditionActivity.class);
                startActivity(intent);
                break;
            case R.id.user_layout:
                Intent userManagerI = new Intent(MainActivity.this, UserManagerActivity.class);
                startActivity(userManagerI);
                mainDrawerlayout.closeDrawers();
                break;
            case R.id.is_verify:
                Intent goVerifyI = new Intent(MainActivity.this, SetIdentityActivity.class);
                // Passes the current verify object to SetIdentityActivity. Request code 1 is the
                // one onActivityResult checks for.
                goVerifyI.putExtra("verify",data.verify);
                startActivityForResult(goVerifyI, 1);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1 counts as a successful upload. It shows a snackbar anchored
        // on pendingLayout and reloads the account so the verify banner reflects the new state.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            SnackUtils.show(pendingLayout, getString(R.string.上传成功), null);
            requestAccount();
        }
    }

    /**
     * Highlights tab position and clears that page's data through its fragment. It is called after
     * hideView, so the other tabs are already reset.
     */
    private void showView(int position) {
        switch (position) {
            case 0:
                receivingText.setTextColor(getResources().getColor(R.color.colorTheme));
                bottomLine1.setVisibility(View.VISIBLE);
                if (fragments.size() >= 1) {
                    WaitReceivingFragment waitReceivingFragment = (WaitReceivingFragment) fragments.get(0);
                    waitReceivingFragment.resetData();
                }
                break;
            case 1:
                pendingText.setTextColor(getResources().getColor(R.color.colorTheme));
                bottomLine2.setVisibility(View.VISIBLE);
                if (fragments.size() >= 2) {
                    WaitPendingFragment waitPendingFragment = (WaitPendingFragment) fragments.get(1);
                    waitPendingFragment.resetData();
                }
                break;
            case 2:
                completeText.setTextColor(getResources().getColor(R.color.colorTheme));
                bottomLine3.setVisibility(View.VISIBLE);
                if (fragments.size() >= 2) {
                    OrderCompleteFragment orderCompleteFragment = (OrderCompleteFragment) fragments.get(2);
                    orderCompleteFragment.resetData();
                }
                break;

        }

    }

    /**
     * Returns every tab to black text with its underline hidden. INVISIBLE keeps each line's
     * space, so the tab row does not shift.
     */
    private void hideView() {
        bottomLine1.setVisibility(View.INVISIBLE);
        bottomLine2.setVisibility(View.INVISIBLE);
        bottomLine3.setVisibility(View.INVISIBLE);
        receivingText.setTextColor(getResources().getColor(R.color.black));
        pendingText.setTextColor(getResources().getColor(R.color.black));
        completeText.setTextColor(getResources().getColor(R.color.black));
    }

    @Subscriber(tag = "account_changed")
    private void accountUpdate(boolean isChanged) {
        if (isChanged) {
            requestAccount();
        }
    }

    private void requestAccount() {
        // Fetches the account asynchronously. The callback writes views and shared state, so a
        // newer response simply overwrites an older one.
        HttpUtils.requestData("staff/account/index", "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // A null body or a missing field throws inside this block. The catch shows a toast
                // and saves the exception to a file, leaving data unchanged.
                try {
                    StaffResponse sr = response.body();
                    // Only error "0" counts as success. Any other code leaves data, the cache and
                    // the header untouched.
                    if (sr.error.equals("0")) {
                        data = sr.data;
                        Global.intro = data.intro;
                        // Status "1" turns Global.remind on. initView reads that flag on the next
                        // creation to decide whether to start RequestOrderService.
                        if (sr.data.status.equals("1")) {
                            Global.remind = true;
                        } else {
                            Global.remind = false;
                        }
                        // The account is cached under the key "user" before the header is redrawn.
                        Hawk.put("user", data);
                        initAccount();
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }

            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {

            }
        });
    }


    @Subscriber(tag = "request_new_order")
    private void startAndStopRequestOrder(boolean isRequest) {
        if (isRequest) {
            startService(requestOrderServiceI);
        } else {
            stopService(requestOrderServiceI);
        }
    }

    @Subscriber(tag = "pending_count")
    private void waitPendingCount(String count) {
        if (!count.equals("0")) {
            pendingCount.setVisibility(View.VISIBLE);
            pendingCount.setText(count);
        } else {
            pendingCount.setVisibility(View.GONE);
        }
    }

    @Subscriber(tag = "network_connected")
    private void netWorkConnected(boolean connected) {
        if (connected) {
            requestAccount();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String value = intent.getStringExtra("action");
        if (value != null && value.equals("gologin")) {
        }

    }


    //判断是否需要更新
    private void requestCheckUpdate() {
        // Asks the server for the latest staff app version, its download URL, its intro text and a
        // force-update flag.
        HttpUtils.requestData("client/v2/data/appver", "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    // This value is empty if the package lookup failed, and it still goes into the
                    // comparison below.
                    String olderviersion = getVersion();
                    String newviersion = sr.data.apk_staff_version;
                    String isqiangzhi = sr.data.apk_staff_force_update;
                    final String url = sr.data.apk_staff_download;
                    String info = sr.data.apk_staff_intro;
                    if (!TextUtils.isEmpty(newviersion)) {
                        // An update is offered only when compareVersion returns below zero for
                        // (installed, server) and the force flag is present. A flag of "1" makes
                        // the update forced; any other value makes it optional.
                        if (SettingActivity.compareVersion(olderviersion, newviersion) < 0 && isqiangzhi != null) {
                            if (isqiangzhi.equals("1")) {
                                showUpdate(info, url, true);
                            } else {
                                showUpdate(info, url, false);
                            }
                        }
                    }

                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }

            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                ToastUtil.show(MainActivity.this, "网络出现问题！");
            }
        });
    }


    public void showUpdate(String content, final String url, boolean isQiangZhi) {
        // Only the optional case sets the cancel option and its dismiss listener. In the forced
        // case this code configures only the positive action.
        final UpdateDialog updateDialog = new UpdateDialog(this);
        updateDialog.setContent(content);
        if (!isQiangZhi) {
            updateDialog.setIsShow(!isQiangZhi);
            updateDialog.setOnCancleListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateDialog.dismiss();
                }
            });
        }
        updateDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                // Uses the popup and progress views built by inintPopwindow, which onCreate runs
                // before the update check can finish.
                AppdownUtils.downloadApk(url, MainActivity.this, mainDrawerlayout, mpopuwindow, mProgressBar, mTvProgress);
            }
        });
        updateDialog.show();
    }


    /**
     * 初始化progressbarpopuwindow
     **/
    public void inintPopwindow(final Context context) {
        // Only builds the popup; showing it is left to the download code. Its size is 300 by 30
        // dp, converted to pixels for this device.
        mpopuwindow = new PopupWindow(context);
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_progress_dialog, null);
        mTvProgress = (TextView) popupView.findViewById(R.id.tvProgress);
        mProgressBar = (ProgressBar) popupView.findViewById(R.id.progressBar);
        mpopuwindow.setWidth(Utils.dip2px(context, 300));
        mpopuwindow.setHeight(Utils.dip2px(context, 30));
        mpopuwindow.setContentView(popupView);
    }


    /**
     * 返回当前程序版本名
     */
    public String getVersion() {
        // Returns the empty string if the package lookup throws, and requestCheckUpdate compares
        // that value as is.
        String versionName = "";
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
