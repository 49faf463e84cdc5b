/*
 * Displays an album's comments, binding each CommentContentBean to an item_comment row with
 * avatar, name, text and like count. The adapter itself listens for clicks on every row's like and
 * reply views, and each view's tag holds its position so onClick can find the bean. Likes are
 * passed to the ClickPraiseListener set through SetClickPraise. Replies open CommentActivity for a
 * result in the host activity. Both actions first require a logged-in user and otherwise show a
 * login dialog.
 */
package com.pelmemex.app.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.inteface.ClickPraiseListener;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class CommentAdapter extends BaseArrayListAdapter<GsonBeanUtils.CommentContentBean> implements View.OnClickListener {

    /**
     * Receives like requests; it must be set through SetClickPraise before a like is tapped on a
     * comment that is not yet liked.
     */
    private ClickPraiseListener clickPraiseListener;
    private String album_id;
    /**
     * Must be an Activity, because onClick casts it to start CommentActivity for a result.
     */
    private Context mContext;
    private DisplayImageOptions options;

    /**
     * Keeps the given list itself as the data and redraws, so later changes to that list show on
     * the next refresh.
     */
    public void setNewData(ArrayList<GsonBeanUtils.CommentContentBean> mCommentContentBean) {
        this.data = mCommentContentBean;
        notifyDataSetChanged();
    }

    public CommentAdapter(Context mContext, ArrayList<GsonBeanUtils.CommentContentBean> mCommentContentBean, String album_id) {
        this.data = mCommentContentBean;
        this.mContext = mContext;
        this.album_id = album_id;
        // Bounds are set once here because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws nothing without them.
        weizan_drawable = mContext.getResources().getDrawable(R.drawable.shoudao_weizan);
        weizan_drawable.setBounds(0, 0, weizan_drawable.getMinimumWidth(), weizan_drawable.getMinimumHeight());
        yizan_drawable = mContext.getResources().getDrawable(R.drawable.shoudao_yizan);
        yizan_drawable.setBounds(0, 0, yizan_drawable.getMinimumWidth(), yizan_drawable.getMinimumHeight());

        // Avatars show the default avatar while loading, on failure and for an empty URL, are
        // cached in memory and on disk, and fade in over 300 ms.
        options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.morentouxiang_touxiang).showImageOnLoading(R.drawable.morentouxiang_touxiang)
                .showImageForEmptyUri(R.drawable.morentouxiang_touxiang).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
    }

    private Drawable weizan_drawable;
    private Drawable yizan_drawable;

    @Override
    public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, R.layout.item_comment);

        CircleImageView iv_pic_logo = (CircleImageView) holder.findViewById(R.id.iv_pic_logo);
        TextView tv_commenterName = (TextView) holder.findViewById(R.id.tv_commenterName);
        TextView tv_comentContent = (TextView) holder.findViewById(R.id.tv_comentContent);
        TextView tv_followNum = (TextView) holder.findViewById(R.id.tv_followNum);
        TextView tv_commentNum = (TextView) holder.findViewById(R.id.tv_commentNum);
        View view88 = holder.findViewById(R.id.view88);

        Log.i("12345679", "position =" + position);
        final TextView tv_tv = (TextView) holder.findViewById(R.id.tv_tv);
        View view1 = holder.findViewById(R.id.view1);
        // Header views appear only above row 0 and are hidden again on recycled rows so they do
        // not repeat further down.
        if (position == 0) {
            tv_tv.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            view88.setVisibility(View.VISIBLE);
        } else {
            tv_tv.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view88.setVisibility(View.GONE);
        }

        GsonBeanUtils.CommentContentBean commentContentBean = data.get(position);
        tv_commenterName.setText(commentContentBean.comment_name);
        tv_comentContent.setText(commentContentBean.content);
        tv_followNum.setText(commentContentBean.like_num);
        // A case-insensitive "yes" means the current user already liked the comment; any other
        // value, including null, gets the not-liked icon.
        if ("yes".equalsIgnoreCase(commentContentBean.comment_status)) {
            tv_followNum.setCompoundDrawables(yizan_drawable, null, null, null);
        } else {
            tv_followNum.setCompoundDrawables(weizan_drawable, null, null, null);
        }
        ImageLoader.getInstance().displayImage(commentContentBean.comment_avatar, iv_pic_logo, options);
        // Tags are reset on every bind, because a recycled row would otherwise report the position
        // of the item it showed before.
        tv_commentNum.setTag(position);
        tv_commentNum.setOnClickListener(this);
        tv_followNum.setTag(position);
        tv_followNum.setOnClickListener(this);
        return holder;
    }

    private void showlogingDialog() {

    }

    @Override
    public void onClick(View v) {
        // Both clickable views carry the Integer position tag set in getViewHolder.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.tv_followNum:
                // 点赞哟
                if (GsonBeanUtils.getLoging() != null) {
                    GsonBeanUtils.CommentContentBean commentContentBean = data.get(position);
                    // An already-liked comment is refused locally, so the listener only receives
                    // comments that are not yet liked.
                    if (!TextUtils.isEmpty(commentContentBean.comment_status) && commentContentBean.comment_status.equalsIgnoreCase("yes")) {
                        CustomToast.showToast(mContext, "你已经对该评论点过赞~", 2000);
                    } else {
                        clickPraiseListener.doPraise(commentContentBean);
                    }
                } else {
                    StaticMethodUtil.showLogingDialog(mContext);
                }


                break;
            case R.id.tv_commentNum:
                //评论哟
                if (GsonBeanUtils.getLoging() != null) {
                    // The result returns to the host activity with request code 272 and, on the
                    // bean path, a commentContentBean extra.
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    intent.putExtra("album_id", album_id);
                    // The tapped comment becomes the reply target, which CommentActivity reads
                    // when its flag extra is absent.
                    intent.putExtra("commentBean", data.get(position));
                    ((Activity) mContext).startActivityForResult(intent, 272);
                } else {
                    StaticMethodUtil.showLogingDialog(mContext);
                }
                break;
            default:
                break;
        }
    }


    public void SetClickPraise(ClickPraiseListener clickPraiseListener) {
        this.clickPraiseListener = clickPraiseListener;

    }
}
