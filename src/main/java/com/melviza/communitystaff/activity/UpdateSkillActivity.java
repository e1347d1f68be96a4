/*
 * Lets staff review and change their skill categories for the current role held in Api.FROM. On
 * start it fetches the category list, pre-selects entries whose is_selected is "1", and shows them
 * in a grid; tapping a cell toggles it, with at most eight selected. Selections live in two
 * parallel lists of ids and titles that the save request zips into an "options" array of cate_id
 * and cate_title objects. A successful save closes the screen with RESULT_OK.
 */
package com.melviza.communitystaff.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.adapter.SkillItemAdapter;
import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.model.Items;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.CustomLoadingIndicatorDialog;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改技能:本身份的技能(is_selected为"1"的是自己的),最多八个,保存后返回RESULT_OK
 */
public class UpdateSkillActivity extends BaseActivity implements View.OnClickListener {
    TextView confirmUpdate;
    SkillItemAdapter skillAdapter;
    /**
     * Replaced by the server's item list on load; grid positions index into it.
     */
    List<Items> skillData = new ArrayList<>();
    // 两个列表下标一一对应,和注册界面一样
    List<String> selectedSkill = new ArrayList<>();
    /**
     * Both lists are cleared and refilled from each category response, so selections made before a
     * reload are discarded.
     */
    List<String> selectedSkillTitle = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_skill);
        ImageView titleBack = (ImageView) findViewById(R.id.title_back);
        TextView titleName = (TextView) findViewById(R.id.title_name);
        GridView skillGv = (GridView) findViewById(R.id.skill_grid);
        confirmUpdate = (TextView) findViewById(R.id.confirm_update);
        titleBack.setOnClickListener(this);
        confirmUpdate.setOnClickListener(this);
        // The role decides the title: "weixiu" shows the repair-skill title, any other value the
        // housekeeping-skill title.
        titleName.setText(Api.FROM.equals("weixiu") ? R.string.维修技能 : R.string.家政技能);

        skillAdapter = new SkillItemAdapter(this);
        skillGv.setAdapter(skillAdapter);
        skillGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes skillData, which matches the grid because the adapter is given
                // the same list.
                String cateId = skillData.get(position).cate_id;
                String skillTitle = skillData.get(position).title;
                // 已选的再点取消;新增时最多八个
                if (selectedSkill.contains(cateId)) {
                    selectedSkill.remove(cateId);
                    selectedSkillTitle.remove(skillTitle);
                } else {
                    // The cap is checked only when adding: with eight selected, tapping a selected
                    // cell still deselects it, while tapping an unselected one shows a notice and
                    // returns without changing anything.
                    if (selectedSkill.size() == 8) {
                        SnackUtils.show(confirmUpdate, getString(R.string.最多只能选择八个技能), null);
                        return;
                    }
                    selectedSkill.add(cateId);
                    selectedSkillTitle.add(skillTitle);
                }
                // Passes the tapped position to the adapter; not reached when the cap blocks an
                // addition.
                skillAdapter.setPosition(position);
            }
        });
        // Api.FROM decides both the title above and which role's categories are requested.
        requestSkill(Api.FROM);
    }

    private void requestSkill(String from) {
        JSONObject body = new JSONObject();
        try {
            body.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData("staff/staff/cate", body.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        // The response's item list becomes the backing list for both the click
                        // handler and the adapter.
                        skillData = sr.data.items;
                        // Cleared before rebuilding so a repeated load does not add the same ids
                        // twice.
                        selectedSkill.clear();
                        selectedSkillTitle.clear();
                        //自己已有的技能先选上
                        for (Items item : skillData) {
                            // Comparing from the literal side treats a null is_selected as not
                            // selected.
                            if ("1".equals(item.is_selected)) {
                                selectedSkill.add(item.cate_id);
                                selectedSkillTitle.add(item.title);
                            }
                        }
                        skillAdapter.setData(skillData);
                    } else {
                        SnackUtils.show(confirmUpdate, sr.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(confirmUpdate, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    private void requestUpdateSkill() {
        JSONObject object = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // Pairs the lists by index, e.g. ids "3","7" with titles "A","B" give two objects,
            // cate_id "3" with cate_title "A" and cate_id "7" with cate_title "B"; an empty
            // selection sends an empty array.
            for (int i = 0; i < selectedSkill.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("cate_id", selectedSkill.get(i));
                item.put("cate_title", selectedSkillTitle.get(i));
                array.put(item);
            }
            object.put("options", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading dialog covers only the save request, not the initial category load.
        CustomLoadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.requestData("staff/account/update_skill", object.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                CustomLoadingIndicatorDialog.dismiss();
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        // No data is returned; the caller learns only that the save succeeded.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SnackUtils.show(confirmUpdate, sr.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                CustomLoadingIndicatorDialog.dismiss();
                SnackUtils.show(confirmUpdate, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.confirm_update:
                requestUpdateSkill();
                break;
        }
    }
}
