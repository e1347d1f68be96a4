/*
 * Lets the user pick a country or area dialling code and returns it to the caller. The codes are
 * fetched once from the server as lists grouped under string keys. They are flattened into one
 * list in sorted key order and shown through AreaCodeAdapter. A side bar jumps the list to the
 * section of a touched letter. Tapping a row finishes with RESULT_OK and the chosen code in the
 * "area_code" extra.
 */
package com.melviza.communitystaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.adapter.AreaCodeAdapter;
import com.melviza.communitystaff.model.AreaCode;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseAreaCodeActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitleName;
    private ImageView mTitleBack;
    private TextView mDialog;
    private AreaCodeAdapter mAdapter;
    private ListView mSortListView;
    private SideBar mSideBar;
    /**
     * The same list instance is given to the adapter, so a list position indexes both the shown
     * rows and this data.
     */
    private ArrayList<AreaCode> mData = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                // Passing 0 for both animations closes the screen without a transition.
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area_code);
        initView();
    }

    protected void initView() {

        mTitleName = (TextView) findViewById(R.id.title_name);
        mTitleName.setText("选择国家和地区代码");
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(this);
        mSortListView = (ListView) findViewById(R.id.lv_countries);
        mSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Valid only because the adapter shows mData in the same order it is stored.
                String code = mData.get(position).getCode_code();
                intent.putExtra("area_code", code);
                Log.e("choose", code);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mDialog = (TextView) findViewById(R.id.dialog);
        mSideBar = (SideBar) findViewById(R.id.slide_bar);
        // The side bar shows the touched letter in this TextView while it is pressed.
        mSideBar.setTextView(mDialog);

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used. A position of -1 means
                // no entry for that section, or no list yet, so the list does not move.
                int position = mAdapter == null ? -1 : mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mSortListView.setSelection(position);
                }
            }
        });
        // Sent after the listeners are set; until a good reply arrives, mAdapter stays null and
        // the side bar does nothing.
        requestAreaCode();
    }

    private void requestAreaCode() {
        // The server returns codes grouped in a map keyed by string. A non-"0" error or a reply
        // without a body leaves the list empty, and a failure shows a snackbar.
        Call<StaffResponse> call = HttpUtils.requestData("magic/get_code", "");
        call.enqueue(new retrofit2.Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse body = response.body();
                if (body != null && body.error.equals("0")) {
                    HashMap<String, ArrayList<AreaCode>> arr = body.data.arr;
                    Set<String> keys = arr.keySet();
                    Iterator<String> iterator = keys.iterator();
                    // The keys are copied into a list because a HashMap gives no defined order.
                    ArrayList<String> sortedKeys = new ArrayList<>();
                    while (iterator.hasNext()) {
                        sortedKeys.add(iterator.next());
                    }
                    // Natural String order: keys "C", "A", "B" become "A", "B", "C", so all of A's
                    // codes come first.
                    Collections.sort(sortedKeys);
                    for (int i = 0; i < sortedKeys.size(); i++) {
                        String key = sortedKeys.get(i);
                        // Lists are appended whole in key order; entries repeated under different
                        // keys stay repeated.
                        mData.addAll(arr.get(key));
                    }
                    Log.e("dataSize", "" + mData.size());
                    // The adapter is built only after mData is complete, so the list first appears
                    // fully sorted.
                    mAdapter = new AreaCodeAdapter(ChooseAreaCodeActivity.this, mData);
                    mSortListView.setAdapter(mAdapter);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                Log.e("----------", "onFailure");
                // Only a transport failure reaches here; a server error reply shows nothing.
                SnackUtils.show(mSortListView, getString(R.string.网络出了点小问题), null);
            }
        });
    }
}
