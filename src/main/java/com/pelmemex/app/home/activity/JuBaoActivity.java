/*
 * Shows a list of report reasons and sends the chosen one. BaseActivity.onCreate calls
 * initExtraBundle, then initView, then initListener, so the extras and views are ready before any
 * click can arrive. A tap on the submit text takes the label of the checked radio button and
 * passes it to jubao. jubao sends item_id, is_shop and that label through MyHttpManager. The
 * callback closes the screen only on success, so after any failure the user can submit again.
 */
package com.pelmemex.app.home.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pelmemex.app.R;
import com.pelmemex.app.home.base.BaseActivity;
import com.pelmemex.app.utils.ToastUtils;
import com.pelmemex.app.utils.volley.MyHttpManager;
import com.pelmemex.app.utils.volley.OkStringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报: reports the picture or product "item_id" ("is_shop" "1" for a product) with the reason
 * picked from the list; closes once the server has taken it.
 */
public class JuBaoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both values come from the starting intent and stay null when it lacks them; they are sent to
     * the server unchanged.
     */
    private String item_id;
    private String is_shop;
    private ImageButton nav_left_imageButton;
    private TextView tv_content_right;
    private RadioGroup rg_jubao_reason;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_jubao;
    }

    @Override
    protected void initExtraBundle() {
        item_id = getIntent().getStringExtra("item_id");
        is_shop = getIntent().getStringExtra("is_shop");
    }

    @Override
    protected void initView() {
        nav_left_imageButton = (ImageButton) findViewById(R.id.nav_left_imageButton);
        tv_content_right = (TextView) findViewById(R.id.tv_content_right);
        rg_jubao_reason = (RadioGroup) findViewById(R.id.rg_jubao_reason);
        ((TextView) findViewById(R.id.tv_tital_comment)).setText(R.string.jubao_title);
        tv_content_right.setText(R.string.jubao_submit);
        tv_content_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        nav_left_imageButton.setOnClickListener(this);
        tv_content_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_imageButton:
                finish();
                break;
            case R.id.tv_content_right:
                // With nothing checked the group returns -1, which finds no view, so the null
                // check below catches a submit without a reason.
                View checked = findViewById(rg_jubao_reason.getCheckedRadioButtonId());
                if (checked == null) {
                    ToastUtils.showCenter(this, getString(R.string.jubao_no_reason));
                    return;
                }
                // The reason sent is the button's shown text, not its id, so changing a label's
                // text changes what the server receives.
                jubao(((RadioButton) checked).getText().toString());
                break;
            default:
                break;
        }
    }

    private void jubao(String reason) {
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showCenter(JuBaoActivity.this, getString(R.string.jubao_fail));
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A reply without error_code, or one that is not JSON at all, throws
                    // JSONException and ends in the generic failure toast below. Any non-zero code
                    // shows the server's error_msg instead, and a missing error_msg also ends in
                    // that toast.
                    if (jsonObject.getInt("error_code") == 0) {
                        ToastUtils.showCenter(JuBaoActivity.this, getString(R.string.jubao_done));
                        finish();
                    } else {
                        ToastUtils.showCenter(JuBaoActivity.this, jsonObject.getString("error_msg"));
                    }
                } catch (JSONException e) {
                    ToastUtils.showCenter(JuBaoActivity.this, getString(R.string.jubao_fail));
                }
            }
        };
        MyHttpManager.getInstance().jubao(item_id, is_shop, reason, callBack);
    }
}
