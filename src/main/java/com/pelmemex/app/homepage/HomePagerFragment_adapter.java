/*
 * Binds each album in the list shared with the home fragment to an item_pic_list row. A row shows
 * title, nickname, description and follow count as text, a cover picture sized from the screen
 * width, and an avatar loaded with a placeholder image.
 */
package com.pelmemex.app.homepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.StaticMethodUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

/**
 * 首页面 adapter
 */
public class HomePagerFragment_adapter extends BaseArrayListAdapter<GsonBeanUtils.AlbumsBean> {

    private Context mContext;
    private DisplayImageOptions options;
    private int screenWidth;

    public HomePagerFragment_adapter(Context mContext,
                                     ArrayList<GsonBeanUtils.AlbumsBean> data) {
        this.mContext = mContext;
        // Keeps the caller's list reference, so later changes the fragment makes to that list
        // appear after notifyDataSetChanged.
        this.data = data;
        // Read once here, so every row's cover size depends on the screen width at construction
        // time.
        screenWidth = StaticMethodUtil.getScreenWidth(mContext);
        // The same placeholder is used while the avatar loads, when it fails and when the URL is
        // empty. Bitmaps are cached in memory and on disk and fade in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.morentouxiang_touxiang).showImageOnLoading(R.drawable.morentouxiang_touxiang).showImageForEmptyUri(R.drawable.morentouxiang_touxiang)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();// 构建完成
    }

    public void setNewdata(ArrayList<GsonBeanUtils.AlbumsBean> albumsMsgList) {
        // Swaps the backing list reference and asks the list to redraw its rows.
        data = albumsMsgList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder getViewHolder(View convertView, ViewGroup parent,
                                    int position) {

        ViewHolder mViewHolder = ViewHolder.get(mContext, convertView, parent,
                R.layout.item_pic_list);
        TextView tv_name_title = (TextView) mViewHolder.findViewById(R.id.tv_name_title);
        TextView tv_name = (TextView) mViewHolder.findViewById(R.id.tv_name);
        TextView tv_description = (TextView) mViewHolder.findViewById(R.id.tv_description);
        TextView tv_follow_num = (TextView) mViewHolder.findViewById(R.id.tv_follow_num);
        View view1 = mViewHolder.findViewById(R.id.view1);
        
        // The first row hides its divider, and every other row shows it again, because recycled
        // rows may carry either state.
        if(position == 0){//标题横线
        	view1.setVisibility(View.GONE);
        }else{
        	view1.setVisibility(View.VISIBLE);
        }
        
        GsonBeanUtils.AlbumsBean albumsBean = data.get(position);

        tv_name_title.setText(albumsBean.title);
        tv_name.setText(albumsBean.nickname);
        tv_description.setText(albumsBean.description);
        tv_follow_num.setText(albumsBean.follow_num);

        SimpleDraweeView iv_pic = (SimpleDraweeView) mViewHolder.findViewById(R.id.iv_pic);
        ImageView iv_pic_logo = (ImageView) mViewHolder.findViewById(R.id.iv_pic_logo);

        // The cover is sized from the screen width and half of it, for example 1080 and 540 on a
        // 1080-pixel-wide screen.
        StaticMethodUtil.setPicHeighAndWidth_yuan(iv_pic, screenWidth,screenWidth / 2);
        StaticMethodUtil.setFresceImage(albumsBean.image_url, iv_pic);
        // The cover goes through the Fresco helper, while the round avatar goes through Universal
        // Image Loader with the options built in the constructor.
        ImageLoader.getInstance()
                .displayImage(albumsBean.avatar, iv_pic_logo, options);


        return mViewHolder;
    }


}
