/*
 * Lets the user write a comment on an album, optionally as a reply to an earlier comment, and
 * posts it to the "comment/save" endpoint. The reply target (name and id) comes from direct intent
 * extras when the caller sets isMyReciveComentActivityCome, and otherwise from a serialized
 * CommentContentBean. onSaveInstanceState and getIntentSaveData store and restore the same keys,
 * so a recreated activity keeps its target. Tapping the right title view sends the text. On
 * success the activity finishes with RESULT_OK, attaching the new comment bean only on the bean
 * path, and onDestroy cancels a pending request.
 */
package com.pelmemex.app.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class CommentActivity extends BaseActivity {

    /**
     * Album the comment belongs to, sent as the album_id request parameter.
     */
    private String album_id;
    private TextView tilte_back_tv;
    private TextView tilte_right_tv;
    /**
     * Handle of the save request, kept so onDestroy can cancel it; null until the first send.
     */
    private RequestHandle async_commentHandle;
    private EditText et_commentContent;
    private TextView activity_comment_commentToWhich_tv;
    /**
     * Comment being replied to when opened from the comment list; null when no bean extra was
     * given.
     */
    private GsonBeanUtils.CommentContentBean commentBean;
    /**
     * Resolved reply target; both fields stay null when neither the direct extras nor a bean
     * supply one.
     */
    private String mComment_name;
    private String mComment_id;
    /**
     * True when the caller passed comment_name/comment_id directly; it also makes a successful
     * post return RESULT_OK without any data.
     */
    private boolean isMyReciveComentActivityCome;

    @Override
    protected void parseIntentData() {
        Intent intent = getIntent();
        album_id = intent.getStringExtra("album_id");
        commentBean = (GsonBeanUtils.CommentContentBean) intent.getSerializableExtra("commentBean");
        isMyReciveComentActivityCome = intent.getBooleanExtra("isMyReciveComentActivityCome", false);
        // The flag takes precedence, so a bean is ignored for the target whenever the flag is set.
        if (isMyReciveComentActivityCome) {
            mComment_name = intent.getStringExtra("comment_name");
            mComment_id = intent.getStringExtra("comment_id");
        } else if (commentBean != null) {
            mComment_name = commentBean.comment_name;
            mComment_id = commentBean.comment_id;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_comment);
    }

    @Override
    protected void findViewById() {
        tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
        tilte_right_tv = (TextView) findViewById(R.id.tilte_right_tv);
        // Restyles the shared title bar's right view as an outlined send button, with 8dp
        // horizontal and 4dp vertical padding converted to pixels for the screen density.
        tilte_right_tv.setBackgroundResource(R.drawable.bg_greenline_whiteback);
        tilte_right_tv.setTextColor(getResources().getColor(R.color.text_blueColor_2aa8aa));
        int dip2px = StaticMethodUtil.dip2px(mContext, 8);
        int dip2px2 = StaticMethodUtil.dip2px(mContext, 4);
        tilte_right_tv.setPadding(dip2px, dip2px2, dip2px, dip2px2);
        tilte_right_tv.setText("发表");
        tilte_back_tv.setBackgroundResource(R.drawable.back_iocn);
        et_commentContent = (EditText) findViewById(R.id.et_commentContent);
        activity_comment_commentToWhich_tv = (TextView) findViewById(R.id.activity_comment_commentToWhich_tv);
        // Shows "@name:" above the editor only when there is a reply target; otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(mComment_name)) {
            activity_comment_commentToWhich_tv.setText("@" + mComment_name + ":");
        }

        // Places the cursor after any existing text, which is position 0 for a fresh editor.
        Editable etext = et_commentContent.getText();
        int position = etext.length();
        et_commentContent.setSelection(position);

        tilte_right_tv.setOnClickListener(this);
        tilte_back_tv.setOnClickListener(this);
        // Opens the soft keyboard at once so typing can start without tapping the field.
        StaticMethodUtil.showKeyboard(et_commentContent);

    }

    @Override
    protected void processLogic() {
       
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that parseIntentData reads, so getIntentSaveData can rebuild the
        // state after the activity is recreated.
        if (outState != null) {
            outState.putSerializable("commentBean", commentBean);
            outState.putString("album_id", album_id);
            outState.putString("comment_name", mComment_name);
            outState.putString("comment_id", mComment_id);
            outState.putBoolean("isMyReciveComentActivityCome", isMyReciveComentActivityCome);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tilte_back_tv:
                finish();
                break;
            case R.id.tilte_right_tv:
                doSendCommentTask();
                break;
            default:
                break;
        }
    }

    /**
     * 发表评论
     */
    private void doSendCommentTask() {
        String comment_content = et_commentContent.getText().toString();
        // Empty text is rejected with a toast and no request is made; text of only spaces is not
        // empty and is sent.
        if (TextUtils.isEmpty(comment_content)) {
            CustomToast.showToast(mContext, "请先输入您想说的话吧~", 2000);

        } else {
            // The progress dialog is dismissed in the handler's onFinish below.
            showNetQueryDialog("发表评论中~");
            RequestParams params = new RequestParams();
            // The ticket from the current login identifies the user; the comment adapter opens
            // this screen only after confirming a login exists.
            params.put("ticket", GsonBeanUtils.getLoging().ticket);
            params.put("album_id", album_id);
            params.put("comment_content", comment_content);
            params.put("comment_id",mComment_id);
            
            
           // The handle is kept so that onDestroy can cancel the request if the screen closes
           // before the reply arrives.
           async_commentHandle= HomeChartHttpClient.post2(mContext, "comment/save", params,
                    new HomeAsyncHttpResponseHandler(mContext) {

                        @Override
                        public void dofail(int statusCode, Header[] headers, byte[] responseBody,
                                Throwable error) {

                        }

                        @Override
                        public void doSuccess(int statusCode, Header[] headers, String resultString) {
                            Gson gson = new Gson();
                            GsonBeanUtils.CommentToMsg commentToMsg = gson.fromJson(resultString,
                                    GsonBeanUtils.CommentToMsg.class);
                            // Callers that passed the target directly only learn that a comment
                            // was posted, so only RESULT_OK is set.
                            if (isMyReciveComentActivityCome) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // Overwrites avatar and name with the logged-in user's, and sets
                                // comment_status to "no" so the adapter draws the not-liked icon.
                                // If the response has no data, the activity stays open and sets no
                                // result.
                                if (commentToMsg != null && commentToMsg.data != null) {
                                    GsonBeanUtils.CommentContentBean commentContentBean = commentToMsg.data;
                                    commentContentBean.comment_avatar = GsonBeanUtils.getLoging().avatar;
                                    commentContentBean.comment_name = GsonBeanUtils.getLoging().nickname;
                                    commentContentBean.comment_status = "no";
                                    Intent intent = new Intent();
                                    intent.putExtra("commentContentBean", commentContentBean);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissNetQueryDialog();
                        }

                        @Override
                        public void failPageJian(int onResumeStatus) {

                        }

                    });

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Aborts the save request, interrupting it if it is still running, when the screen is
        // destroyed.
        if(async_commentHandle !=null){
            async_commentHandle.cancel(true);
        }
    }

    @Override
    public void getIntentSaveData(Bundle savedInstanceState) {
        // Mirrors parseIntentData but reads from the saved bundle; with the flag set, the saved
        // name and id override the bean.
        commentBean = (GsonBeanUtils.CommentContentBean) savedInstanceState.getSerializable("commentBean");

        album_id = savedInstanceState.getString("album_id");
        isMyReciveComentActivityCome = savedInstanceState.getBoolean("isMyReciveComentActivityCome");
        if (isMyReciveComentActivityCome) {
            mComment_name = savedInstanceState.getString("comment_name");
            mComment_id = savedInstanceState.getString("comment_id");
        } else if (commentBean != null) {
            mComment_name = commentBean.comment_name;
            mComment_id = commentBean.comment_id;
        }

    }

}
