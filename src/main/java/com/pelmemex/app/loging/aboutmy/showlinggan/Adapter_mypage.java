/*
 * Binds a user's album list into square grid tiles and drives the edit menu for each album. Row 0
 * is an "add album" tip tile that never reads its data item. Every other row shows the album's
 * cover, counts and name, plus an edit icon. Tapping the icon opens an action sheet with three
 * choices: its name and description items start EditAlumNameActivity or
 * EditAlumDescriptionActivity through mFragment with request codes 0x115 and 0x116, and its delete
 * item opens a confirm dialog that hands the album_id to mFragment.doDeletedAlumTask. EditDialog
 * offers the same three actions as a dialog anchored to the bottom of the screen.
 */
package com.pelmemex.app.loging.aboutmy.showlinggan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils.IdeaListBean;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.iosdialog.ActionSheetDialog;
import com.pelmemex.app.view.iosdialog.AlertDialog;

import java.util.ArrayList;

//我的专辑适配器
public class Adapter_mypage extends BaseArrayListAdapter<IdeaListBean>
{
	private Context mContext;
	/**
	 * Usable width in pixels: the screen width minus dip2px(mContext, 1), and each tile edge is
	 * half of it. For example, a 1080 px screen with dip2px returning 3 gives 1077, so tiles are
	 * 538 px after integer division.
	 */
	private int screenWidth;
	/**
	 * Receives the results of the edit activities and performs deletion, so it must be non-null
	 * before any menu item is tapped.
	 */
	private AboutMy_showlingan_Fragment mFragment;

	/**
	 * Swaps in the given list reference without copying and redraws all rows; index 0 of the new
	 * list still stands for the add tile.
	 */
	public void setNewData(ArrayList<IdeaListBean> mideaListBean)
	{
		this.data = mideaListBean;
		notifyDataSetChanged();
	}

	public Adapter_mypage(Context context,
			ArrayList<IdeaListBean> mideaListBean,
			AboutMy_showlingan_Fragment fragment)
	{
		this.mContext = context;
		this.mFragment = fragment;
		this.data = mideaListBean;
		this.screenWidth = StaticMethodUtil.getScreenWidth(mContext)
				- StaticMethodUtil.dip2px(mContext, 1);
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent,
			final int position)
	{
		// Rows are recycled through convertView, so both branches below set the visibility of
		// every child. Skipping one would leave a recycled row showing the other branch's views.
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,
				R.layout.adapter_mypage);

		SimpleDraweeView iv_pic = (SimpleDraweeView) viewHolder.findViewById(R.id.iv_pic);
		TextView adapter_mapage_picNum_tv = (TextView) viewHolder
				.findViewById(R.id.adapter_mapage_picNum_tv);
		TextView adapter_mapage_followNum_tv = (TextView) viewHolder
				.findViewById(R.id.adapter_mapage_followNum_tv);
		TextView adapter_mapage_commentNum_tv = (TextView) viewHolder
				.findViewById(R.id.adapter_mapage_commentNum_tv);
		ImageView adapter_mapage_bianji_iv = (ImageView) viewHolder
				.findViewById(R.id.adapter_mapage_bianji_iv);
		TextView adapter_mypage_alumName_tv = (TextView) viewHolder
				.findViewById(R.id.adapter_mypage_alumName_tv);
		RelativeLayout rlrl = (RelativeLayout) viewHolder.findViewById(R.id.rlrl);
		TextView tv_first_tips = (TextView) viewHolder.findViewById(R.id.tv_first_tips);

		// The add tile's box is sized to a screenWidth / 2 square, and data.get(0) is never read
		// for this row.
		if (position == 0)
		{
			// 第一个显示添加专辑
			ViewGroup.LayoutParams layoutParams = rlrl.getLayoutParams();
			layoutParams.width = this.screenWidth / 2;
			layoutParams.height = this.screenWidth / 2;
			rlrl.setLayoutParams(layoutParams);
			rlrl.setVisibility(View.VISIBLE);
			tv_first_tips.setVisibility(View.VISIBLE);

			iv_pic.setVisibility(View.GONE);
			adapter_mapage_picNum_tv.setVisibility(View.GONE);
			adapter_mapage_followNum_tv.setVisibility(View.GONE);
			adapter_mapage_commentNum_tv.setVisibility(View.GONE);
			adapter_mapage_bianji_iv.setVisibility(View.GONE);
			adapter_mypage_alumName_tv.setVisibility(View.GONE);
		} else
		{
			rlrl.setVisibility(View.GONE);
			tv_first_tips.setVisibility(View.GONE);

			iv_pic.setVisibility(View.VISIBLE);
			adapter_mapage_picNum_tv.setVisibility(View.VISIBLE);
			adapter_mapage_followNum_tv.setVisibility(View.VISIBLE);
			adapter_mapage_commentNum_tv.setVisibility(View.VISIBLE);
			adapter_mapage_bianji_iv.setVisibility(View.VISIBLE);
			adapter_mypage_alumName_tv.setVisibility(View.VISIBLE);

			IdeaListBean ideaListBean = data.get(position);
			// The cover uses the same half-width square as the add tile.
			StaticMethodUtil.setPicHeighAndWidth_yuan(iv_pic,
					this.screenWidth / 2, this.screenWidth / 2);
			StaticMethodUtil.setFresceImage(ideaListBean.image_url, iv_pic);
			adapter_mapage_picNum_tv.setText(ideaListBean.item_num);
			adapter_mapage_followNum_tv.setText(ideaListBean.follow_num);
			adapter_mapage_commentNum_tv.setText(ideaListBean.comment_num);
			adapter_mypage_alumName_tv.setText(ideaListBean.album_name);

			// The position travels on the icon's tag and is read back at click time, so the menu
			// opens for the row the icon was last bound to.
			adapter_mapage_bianji_iv.setTag(position);
			adapter_mapage_bianji_iv.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					int position = (Integer) v.getTag();
					showIosDialog(data.get(position));
				}

			});
		}

		return viewHolder;
	}

	/**
	 * Confirms deletion of album_id. The positive button, labelled cancel, does nothing. Only the
	 * negative button, labelled delete, calls mFragment.doDeletedAlumTask.
	 */
	private void showAlertDialog(final String album_id)
	{
		new AlertDialog(mContext).builder()
				.setMsg("将删除专辑和专辑内的全部内容\n确定要删除吗？")
				.setPositiveButton("取消", new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
					}
				})
				.setNegativeButton("删除", new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{

						mFragment.doDeletedAlumTask(album_id);
					}
				}).show();
	}

	/**
	 * Shows a three-item sheet for one album that neither a back press nor an outside tap can
	 * dismiss. The name item passes album_name and album_id, and the description item adds
	 * description; their results return to mFragment under 0x115 and 0x116. The delete item does
	 * not delete directly but goes through showAlertDialog.
	 */
	private void showIosDialog(final IdeaListBean ideaListBean)
	{
		new ActionSheetDialog(mContext)
				.builder()
				.setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.addSheetItem("编辑专辑名称", ActionSheetDialog.SheetItemColor.Green,
						new ActionSheetDialog.OnSheetItemClickListener()
						{
							@Override
							public void onClick(int which)
							{
								Intent intent = new Intent(mContext,
										EditAlumNameActivity.class);
								intent.putExtra("alumName",
										ideaListBean.album_name);
								intent.putExtra("album_id",
										ideaListBean.album_id);
								mFragment.startActivityForResult(intent, 0x115);
							}
						})
				.addSheetItem("编辑专辑描述", ActionSheetDialog.SheetItemColor.Green,
						new ActionSheetDialog.OnSheetItemClickListener()
						{
							@Override
							public void onClick(int which)
							{
								Intent intent = new Intent(mContext,
										EditAlumDescriptionActivity.class);
								intent.putExtra("alumName",
										ideaListBean.album_name);
								intent.putExtra("album_id",
										ideaListBean.album_id);
								intent.putExtra("description",
										ideaListBean.description);
								mFragment.startActivityForResult(intent, 0x116);
							}
						})
				.addSheetItem("删除所选专辑", ActionSheetDialog.SheetItemColor.QianHei,
						new ActionSheetDialog.OnSheetItemClickListener()
						{
							@Override
							public void onClick(int which)
							{
								showAlertDialog(ideaListBean.album_id);
							}
						}).show();
	}

	public interface PicOnclickListener
	{
		public void picOnclickListener(int position);
	}

	/**
	 * Callback taking the album_id to delete; it has the same signature as
	 * mFragment.doDeletedAlumTask.
	 */
	public interface DoDeletedAlumTaskListioner
	{
		public void doDeletedAlumTask(String album_id);
	}

	/**
	 * Dialog anchored to the bottom of the screen, offering rename, describe, delete and cancel
	 * for one album. As an inner class it uses the adapter's mContext, mFragment and
	 * showAlertDialog rather than its own editDialog_context.
	 */
	public class EditDialog extends Dialog implements View.OnClickListener
	{
		private TextView editDialog_EditAlumName_tv;
		private TextView editDialog_EditAlumDescription_tv;
		private TextView editDialog_DeletedAlum_tv;
		private TextView editDialog_cancle_tv;
		private Context editDialog_context;
		private IdeaListBean editDialog_ideaListBean;

		public EditDialog(Context context, IdeaListBean ideaListBean)
		{
			super(context);
			editDialog_ideaListBean = ideaListBean;
			editDialog_context = context;
			// The window animation and bottom gravity are set in the constructor, before show()
			// builds the content.
			final Window window = this.getWindow();
			window.setWindowAnimations(R.style.detailDialogstyle);
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.BOTTOM;
			window.setAttributes(params);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// requestWindowFeature must run before setContentView; Android throws if a feature is
			// requested after content has been added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.editdialog);
			editDialog_EditAlumName_tv = (TextView) findViewById(R.id.editDialog_EditAlumName_tv);
			editDialog_EditAlumDescription_tv = (TextView) findViewById(R.id.editDialog_EditAlumDescription_tv);
			editDialog_DeletedAlum_tv = (TextView) findViewById(R.id.editDialog_DeletedAlum_tv);
			editDialog_cancle_tv = (TextView) findViewById(R.id.editDialog_cancle_tv);
			editDialog_EditAlumName_tv.setOnClickListener(this);
			editDialog_EditAlumDescription_tv.setOnClickListener(this);
			editDialog_DeletedAlum_tv.setOnClickListener(this);
			editDialog_cancle_tv.setOnClickListener(this);
		}

		@Override
		protected void onStop()
		{
			super.onStop();
		}

		@Override
		public void onClick(View v)
		{
			// The extras and request codes match showIosDialog, so mFragment handles results from
			// either menu the same way.
			switch (v.getId())
			{
				case R.id.editDialog_EditAlumName_tv:
					// 编辑专辑名称
					Intent intent = new Intent(mContext,
							EditAlumNameActivity.class);
					intent.putExtra("alumName",
							editDialog_ideaListBean.album_name);
					intent.putExtra("album_id",
							editDialog_ideaListBean.album_id);
					mFragment.startActivityForResult(intent, 0x115);
					break;
				case R.id.editDialog_EditAlumDescription_tv:
					// 编辑专辑描述
					Intent intent2 = new Intent(mContext,
							EditAlumDescriptionActivity.class);
					intent2.putExtra("alumName",
							editDialog_ideaListBean.album_name);
					intent2.putExtra("album_id",
							editDialog_ideaListBean.album_id);
					intent2.putExtra("description",
							editDialog_ideaListBean.description);
					mFragment.startActivityForResult(intent2, 0x116);
					break;
				case R.id.editDialog_DeletedAlum_tv:
					showAlertDialog(editDialog_ideaListBean.album_id);
					break;

				default:
					break;
			}
			// Reached after every button, cancel included. For delete, the confirm dialog is
			// already showing before this dialog closes.
			this.dismiss();
		}

	}
}
