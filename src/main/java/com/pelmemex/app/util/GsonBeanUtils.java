package com.pelmemex.app.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the logged-in user and the response bean classes. Most *Msg classes wrap status, info and
 * data. HomeAsyncHttpResponseHandler checks status before passing the text on to doSuccess.
 */
public class GsonBeanUtils {
	
	/**
	 * This is login state for the whole process, and null means no one is logged in. A static
	 * field lasts only as long as the process, so after a restart it is null until setLoging runs
	 * again.
	 */
	private static UserBean mUserBean = null;
	
	/**
	 * This returns null when no one is logged in, so callers must check it before reading any user
	 * field.
	 */
	public static UserBean getLoging() {
		return mUserBean;
	}

	/**
	 * Logging out only drops this reference. Anything else that copied user fields or the ticket
	 * keeps its own copy.
	 */
	public static void exitLoging() {
		GsonBeanUtils.mUserBean = null;
	}

	/**
	 * This replaces any previous user. Passing null has the same effect as exitLoging.
	 */
	public static void setLoging(UserBean loging) {
		GsonBeanUtils.mUserBean = loging;
	}

	/*
	注册
	 */
	public static class UserData {
		/**
		 * This ticket is separate from user_info.ticket, and nothing in this class keeps the two
		 * equal.
		 */
		public String ticket; // in success
	    public UserBean user_info;
	}

	/**
	 * This has the same six fields as Register_user_info, but the types are not interchangeable.
	 * setLoging accepts only UserBean, so register data must be copied field by field before it is
	 * stored.
	 */
	public static class UserBean {
		public String user_id; // in success
		public String nickname; // in success
		public String mobile; // in success
		public String avatar; // in success
		public String ticket; // in success
		public String email; // in success
	}
	
	/**
	 * status is an int here but a String in RegisterMsg, AcountMsg and others. The handler reads
	 * it with optInt, which accepts a number or a numeric string such as "1", so both kinds pass
	 * the same check.
	 */
	public static class UserMsg {
		public int status; // in success
		public String info; // in success
		public UserData data; // in success
	}

	public static class User_collection {
		public ArrayList<Collection_userBean> user; // in success
		/**
		 * next and total are ints here, while PicItemData.total and DesignersData.total are
		 * Strings. Check which one you have before comparing or adding.
		 */
		public int next; // in success
		public int total; // in success
	}

	public static class Collection_userBean {
		public String avatar; // in success
		public String user_id; // in success
		public String nickname; // in success
		public String album_id; // in success
		public String album_name; // in success
		public String description; // in success
	}

	public static class PhotoDetailMsg {
		public int status; // in success
		public String info; // in success
		public PhotoDetailData data; // in success
	}

	public static class PhotoDetailData {
		public Album album; // in success
		public HostUser user; // in success
		public String description; // in success
		public String image_url; // in success
		public User_collection user_collection; // in success
	}

	/**
	 * Unlike its siblings, this class is not static. Each HostUser instance is tied to an
	 * enclosing GsonBeanUtils instance, so creating one directly needs an outer object.
	 */
	public class HostUser {
		public String user_id; // in success
		public String nickname; // in success
		public String profession; // in success
		public String company; // in success
		public String avatar; // in success
	}

	public static class Album {
		public String album_id; // in success
		public String album_name; // in success
		public String type; // in success
		/**
		 * Album carries both itemList and items with the same element type, and neither has the in
		 * success mark. Either may be null.
		 */
		public ArrayList<LeanOthersDetailItemsBean> itemList;
		public LeanOthersDetailItemsBean items;

		/**
		 * Counts such as item_num are Strings in most beans, so "12" must be parsed before doing
		 * arithmetic, and a missing value stays null rather than 0.
		 */
		public String item_num; // in success
	}

	public static class CommodityDetailMsg {
		public int status; // in success
		public String info; // in success
		public CommodityDetailBean data; // in success
	}

	public static class CommodityDetailBean {
		public String description; // in success
		public String image_url; // in success
		public String space_name; // in success
		public String style_name; // in success
		public String nickname; // in success
		public String price; // in success
		public String jump_url; // in success
	}

	public static class MypageMsg {
		public int status; // in success
		public String info; // in success
		public MypageDataBean data; // in success
	}

	public static class MypageDataBean {
		public MypageUserBean user; // in success
		/**
		 * idea_list is a list, while the user in the field above is a single bean that can also be
		 * sent through a Parcel.
		 */
		public ArrayList<IdeaListBean> idea_list; // in success
		public int next; // in success
	}

	public static class MypageUserBean  implements Parcelable {
		/**
		 * Android finds this creator by the name CREATOR when it rebuilds the object from a
		 * Parcel, so the name and the public static final modifiers must stay.
		 */
		public static final Parcelable.Creator<MypageUserBean> CREATOR = new Parcelable.Creator<MypageUserBean>() {  
	         
			public MypageUserBean createFromParcel(Parcel source) {  
				// A Parcel stores values by position, not by name. Each read here must take the
				// same slot that writeToParcel wrote, or every later field shifts by one.
				MypageUserBean info = new MypageUserBean();  
	            // The ten strings are read in the order they are written. A null string written by
	            // writeString comes back as null.
	            info.user_id=source.readString();
	            info.nickname=source.readString();
	            info.profession=source.readString();
	            info.item_num=source.readString();
	            info.follow_num=source.readString();
	            info.fans_num=source.readString();
	            info.like_num=source.readString();
	            info.avatar=source.readString();
	            info.follow_status=source.readString();
	            info.image_url=source.readString();
	            return info;  
	        }  
	          
			// Parcel calls this to allocate typed arrays. It returns an array of nulls for
			// createFromParcel to fill.
			public MypageUserBean[] newArray(int size) {  
				return new MypageUserBean[size];  
	        }
		};

		public String user_id; // in success
		public String nickname; // in success
		public String profession; // in success
		public String item_num; // in success
		public String follow_num; // in success
		public String fans_num; // in success
		public String like_num; // in success
		public String avatar; // in success
		public String follow_status; // in success
		public String image_url; // in success
		
		
		@Override
		public int describeContents() {
			// 返回当前对象的内容描述
			// 如果含有文件描述符，返回1，否则返回0，几乎所有情况都返回0
			return 0;
		}
		/**
		 * The flags argument is ignored, since every field is a plain string. Adding a field means
		 * adding it at the same position here and in createFromParcel.
		 */
		@Override
		public void writeToParcel(Parcel dest, int arg1) {
			// 把序列化的包裹装入parcel里
			dest.writeString(user_id);
			dest.writeString(nickname);
			dest.writeString(profession);
			dest.writeString(item_num);
			dest.writeString(follow_num);
			dest.writeString(fans_num);
			dest.writeString(like_num);
			dest.writeString(avatar);
			dest.writeString(follow_status);
			dest.writeString(image_url);
		}
	}

	public static class IdeaListBean {
		public String album_id; // in success
		public String album_name; // in success
		public String image_url; // in success
		public String description; // in success
		public String item_num; // in success
		public String follow_num; // in success
		public String comment_num; // in success
	}

	public static class CreateAlumMsg {
		/**
		 * There is no in success mark here, but status is an int, matching what optInt reads in
		 * the handler.
		 */
		public int status;
		public String info;
		public IdeaListBean data;
	}

	public static class PicItemData {
		public List<PicItemsBean> items; // in success
		public int next; // in success
		/**
		 * total is a String here but an int in User_collection.
		 */
		public String total; // in success
	}

	/**
	 * Parcel layout is six strings followed by two ints. createFromParcel reads the same slots in
	 * the same order.
	 */
	public static class PicItemsBean  implements Parcelable {
		public static final Parcelable.Creator<PicItemsBean> CREATOR = new Parcelable.Creator<PicItemsBean>() {  
	         
			public PicItemsBean createFromParcel(Parcel source) {  
				PicItemsBean info = new PicItemsBean();  
	            info.item_id=source.readString();
	            info.album_name=source.readString();
	            info.type=source.readString();
	            info.title=source.readString();
	            info.image_url=source.readString();
	            info.big_image_url=source.readString();
	            // The ints come after all the strings. Moving either read above big_image_url
	            // would hand string bytes to readInt.
	            info.big_image_width=source.readInt();
	            info.big_image_height=source.readInt();
	            return info;  
	        }  
	          
			public PicItemsBean[] newArray(int size) {  
				return new PicItemsBean[size];  
	        }
		};

		public String item_id; // in success
		public String album_name; // in success
		public String type; // in success
		public String title; // in success
		public String image_url; // in success
		public String big_image_url; // in success
		public int big_image_width; // in success
		public int big_image_height; // in success
		
		/**
		 * This returns 0 because every field is a string or an int, so no file descriptor is
		 * written.
		 */
		@Override
		public int describeContents() {
			// 返回当前对象的内容描述
			// 如果含有文件描述符，返回1，否则返回0，几乎所有情况都返回0
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int arg1) {
			// 把序列化的包裹装入parcel里
			dest.writeString(item_id);
			dest.writeString(album_name);
			dest.writeString(type);
			dest.writeString(title);
			dest.writeString(image_url);
			dest.writeString(big_image_url);
			// The sizes are written after big_image_url to match the two readInt calls in CREATOR.
			dest.writeInt(big_image_width);
			dest.writeInt(big_image_height);
		}
	}

	
	public static class RegisterMsg {
		/**
		 * status is a String in this wrapper, unlike UserMsg. The handler's optInt check treats
		 * "1" and 1 the same.
		 */
		public String status; // in success
		public String info; // in success
		public RegisterData data; // in success

	}

	public static class RegisterData {
		/**
		 * This has the same shape as UserData. It is kept as a separate type, so a change to one
		 * is not picked up by the other.
		 */
		public String ticket; // in success
		public Register_user_info user_info; // in success

	}

	public static class Register_user_info {
		public String user_id; // in success
		public String nickname; // in success
		public String mobile; // in success
		public String email; // in success
		public String avatar; // in success
		public String ticket; // in success
	}

	public static class AcountMsg {
		public String status; // in success
		public String info; // in success
		public AcountBean data; // in success
	}

	public static class AcountBean {
		public String project_num; // in success
		public String productalbum_num; // in success
		public String follow_num; // in success
		public String fans_num; // in success
		/**
		 * comment_num is an int here, while the other counts in this bean are Strings. A missing
		 * comment_num reads as 0, but a missing follow_num reads as null.
		 */
		public int comment_num; // in success
	}

	public static class LearnOthersMsg {
		public int status; // in success
		public String info; // in success
		public LearnOthersData data; // in success
	}

	public static class LearnOthersData {
		public List<LearnOthersBean> albums; // in success
	}

	public static class LearnOthersBean {
		public String album_id; // in success
		public String album_name; // in success
		public String item_num; // in success
		public String image_url; // in success
		public String user_id; // in success
		public String nickname; // in success
		public String avatar; // in success
		public String follow_num; // in success
	}

	public static class LearnOthersFitlerMsg {
		public String status;
		public String info;
		public LearnOthersFitlerData data;
	}

	public static class LearnOthersFitlerData {
		public LearnOthersOrderFitlerData orderby;
		/**
		 * The filter reuses LookpicStyleBean, so the choose flag on each style is shared in
		 * meaning with the look-pic screen.
		 */
		public ArrayList<LookpicStyleBean> style;
	}

	public static class LearnOthersOrderFitlerData {
		public String comment;
		public String dayHot;
		/**
		 * This has no in success mark and starts at 0. It is set on the client, not taken from the
		 * response.
		 */
		public int chooseWhich = 0;
	}

	public static class DesignersMsg {
		public int status; // in success
		public String info; // in success
		public DesignersData data; // in success
	}

	public static class DesignersData {
		public List<DesignersBean> profession; // in success
		public int next; // in success
		public String total; // in success
	}

	public static class DesignersBean {
		public String user_id; // in success
		public String nickname; // in success
		public String name; // in success
		public String image_url; // in success
		public String provinceCity; // in success
		public String description; // in success
		public String avatar; // in success
		public String project_num; // in success
		public String ideabook_num; // in success
		public String item_num; // in success
	}

	public static class DesignersFitlerMsg {
		public String status;
		public String info;
		public DesignersFitlerData data;
	}

	public static class DesignersFitlerData {
		public ArrayList<DesignersFitlerProfessionBean> profession_filter;
		public ArrayList<DesignersFitlerProvinceBean> province_filter;
	}

	public static class DesignersFitlerProfessionBean {
		public String name;
		public int profession_id;
		/**
		 * This starts false and has no in success mark. It is selection state kept on the client
		 * alongside the name and profession_id.
		 */
		public boolean choose = false;
	}

	public static class DesignersFitlerProvinceBean {
		public String name;
		public int province_id;
		/**
		 * This is the same client-side flag as in the profession filter. It starts false.
		 */
		public boolean choose = false;
	}

	public static class DesignersDetailMsg {
		public int status; // in success
		public String info; // in success
		public DesignersDetailBean data; // in success
	}

	public static class DesignersDetailBean {
		public String user_id; // in success
		public String nickname; // in success
		public String fans_num; // in success
		public String follow_num; // in success
		public String is_company; // in success
		public String avatar; // in success
		public String image_url; // in success
		public String description; // in success
		public String profession; // in success
		public String price; // in success
		public String address; // in success
		public String mobile; // in success
		public String email; // in success
		public String telephone; // in success
		public String homepage; // in success
		public String gender; // in success
		/**
		 * follow_status is an int here but a String in MypageUserBean, FindIdeaDetailData and
		 * DesigerFansBean.
		 */
		public int follow_status; // in success
		public String item_num; // in success
		public String like_num; // in success
		public String ideabook_num; // in success
		public String project_num; // in success
		public String productalbum_num; // in success

		/**
		 * projects is a String, while project_list below holds the list of entries.
		 */
		public String projects; // in success
		public String interest; // in success
		public String area; // in success
		public int next; // in success
		/**
		 * project_list and idea_list share the FindIdeaBean element type, so one adapter can
		 * display either.
		 */
		public List<FindIdeaBean> project_list; // in success
		public List<FindIdeaBean> idea_list; // in success
	}


	/**************************************************************************
	 * 图片分享后的评论 
	 ****************************************************************************/
	/*
	添加评论
	 */
	public static class CommentToMsg {
		public int status; // in success
		public String info; // in success
		public CommentContentBean data; // in success
	}

	/**
	 * The serialVersionUID is fixed at 1L, so data serialized before a field was added still reads
	 * back, with the new field left null. Changing the UID makes old streams fail with
	 * InvalidClassException.
	 */
	public static class CommentContentBean  implements Serializable{
		private static final long serialVersionUID = 1L;
		public String comment_id; // in success
		public String user_id; // in success
		public String item_id; // in success
		public String parent_id; // in success
		public String reply_id; // in success
		public String content; // in success
		/**
		 * add_time and the counts are Strings, so no date or number format is enforced here.
		 */
		public String add_time; // in success
		public String zan_num; // in success
		public String comment_status; // in success
		public String like_num; // in success
		public String state_id; // in success
		public String is_ignore; // in success
		public String album_id; // in success
		public String reply_user_id; // in success
		public String comment_name; // in success
		public String comment_avatar; // in success
		public String ip; // in success
	}


	/**************************************************************************
	 *                       搜索 
	 ****************************************************************************/
	public static class SearchBean {
		/**
		 * Both fields start as "" rather than null, so string calls on a fresh SearchBean do not
		 * throw.
		 */
		public String itemName = "";
		public String goWhich = "";
	}


	/*******************************************************************************
	 * 点击后的图片展示页刷新
	 ****************************************************************************/
	public static class PicMsg {
		public int status; // in success
		public String info; // in success
		public PicItemData data; // in success
	}

	/*******************************************************************************
	 * 发现器材
	 ****************************************************************************/
/*	发现器材页网络请求*/
    public static class ShoppingData {
    /**
     * product and items share the ShoppingBean element type. Either may be null if the response
     * omits it.
     */
    public List<ShoppingBean> product ; // in success
    public List<ShoppingBean> items ; // in success
    public int next ; // in success
}

    public static class ShoppingBean {
        public String item_id ; // in success
        public String title ; // in success
        public String price; // in success

        public String image_url ; // in success
        public String big_image_url ; // in success
        /**
         * The sizes are ints, so a missing size reads as 0. Check for 0 before dividing by a
         * height.
         */
        public int big_image_width ; // in success
        public int big_image_height ; // in success

    }

    public static class ShoppingMsg {
        public int status ; // in success
        public String info ; // in success
        public ShoppingData data ; // in success
    }
    /*
    *发现器材页筛选
    * */
    public static class ShoppingFitlerMsg {
        public String status; // in success
        public String info; // in success
        public ShoppingFitlerData data; // in success
    }

    public static class ShoppingFitlerData {
        public ArrayList<ShoppingFitler_product> product_filter; // in success
    }


    public static class ShoppingFitler_product {
        public String name; // in success
        public String cate_id; // in success
        public ArrayList<ShoppingFitler_product_sub> sub_name; // in success
        /**
         * chooseName has no in success mark and starts as "". It is set on the client to record
         * the selected sub-category.
         */
        public String  chooseName="";
    }

    public static class ShoppingFitler_product_sub {
        public String cate_id; // in success
        public String parent_id; // in success
        public String name; // in success
        public String sort_id; // in success
        public String state_id; // in success
        public String new_cate_id; // in success
    }
	
	/*********************************************************************************************************************************
	 * 找灵感
	 **********************************************************************************************************************************/

    public static class FindIdeaData {
        public List<FindIdeaBean> albums; // in success
    }

    public static class FindIdeaBean {
        public String album_id; // in success
        public String album_name; // in success
        public String item_num; // in success
        public String image_url; // in success
        /**
         * image_url1 and image_url2 sit beside image_url as extra cover images, and each can be
         * null independently.
         */
        public String image_url1; // in success
        public String image_url2; // in success
        public String user_id; // in success
        public String nickname; // in success
        public String avatar; // in success
        public String description; // in success
        public String follow_num; // in success
        public String comment_num; // in success
    }

    public static class FindIdeaMsg {
        public int status; // in success
        public String info; // in success
        public FindIdeaData data; // in success
    }
    /*
发灵感详情点击后的
 */
		public static class FindIdeaDetailMsg {
			public int status; // in success
			public String info; // in success
			public FindIdeaDetailData data; // in success
		}

			/**
			 * This has every field of LeanOthersDetailData plus cates_name. The two classes are
			 * separate, so a field added to one must be added to the other by hand.
			 */
			public static class FindIdeaDetailData {
				public leanOthersDetailUserBean user; // in success
				public String id; // in success
				public String name; // in success
				public String description; // in success
				public String follow_num; // in success
				public String follow_status; // in success
				public String comment_num; // in success
				public leanOthersDetailComment comment; // in success
				public TableData property; // in success
				public ArrayList<LeanOthersDetailItemsBean> items; // in success
				public ArrayList<CommentContentBean> comment_content; // in success
				/**
				 * cates_name exists only in this detail type, not in LeanOthersDetailData.
				 */
				public ArrayList<CatesnameBean> cates_name; // in success
			}

					public static class leanOthersDetailUserBean {
						public String user_id; // in success
						public String nickname; // in success
						public String avatar; // in success
						public String name; // in success
						public String description; // in success
					}

					public static class TableData {
						public String price; // in success
						public String houses_name; // in success
						public String style; // in success
						public String area; // in success
						public String color; // in success
						public String house_type; // in success
						public String project_type; // in success
						public String location; // in success
					}

					public static class leanOthersDetailComment {
						public int next; // in success
					}

					/**
					 * The Parcel layout is item_id, title, description, image_url, big_image_url,
					 * then the two ints. description comes before image_url, which differs from
					 * the declaration order below.
					 */
					public static class LeanOthersDetailItemsBean  implements Parcelable {
						public static final Parcelable.Creator<LeanOthersDetailItemsBean> CREATOR = new Parcelable.Creator<LeanOthersDetailItemsBean>() {  
					         
							public LeanOthersDetailItemsBean createFromParcel(Parcel source) {  
								LeanOthersDetailItemsBean info = new LeanOthersDetailItemsBean();  
					            info.item_id=source.readString();
					            info.title=source.readString();
					            // description is read before image_url because writeToParcel
					            // writes it in that order. Following the field declarations
					            // instead would swap the two values.
					            info.description=source.readString();
					            info.image_url=source.readString();
					            info.big_image_url=source.readString();
					            info.big_image_width=source.readInt();
					            info.big_image_height=source.readInt();
					            return info;  
					        }  
					          
							public LeanOthersDetailItemsBean[] newArray(int size) {  
								return new LeanOthersDetailItemsBean[size];  
					        }
						};

						public String item_id; // in success
						public String title; // in success
						public String image_url; // in success
						public String description; // in success
						public String big_image_url; // in success
						public int big_image_width; // in success
						public int big_image_height; // in success
						
						@Override
						public int describeContents() {
							// 返回当前对象的内容描述
							// 如果含有文件描述符，返回1，否则返回0，几乎所有情况都返回0
							return 0;
						}
						@Override
						public void writeToParcel(Parcel dest, int arg1) {
							// 把序列化的包裹装入parcel里
							dest.writeString(item_id);
							dest.writeString(title);
							// This write order must match the reads in CREATOR, not the order the
							// fields are declared.
							dest.writeString(description);
							dest.writeString(image_url);
							dest.writeString(big_image_url);
							dest.writeInt(big_image_width);
							dest.writeInt(big_image_height);
						}
					}

					public static class CatesnameBean {
						public String cate_id; // in success
						public String cate_name; // in success
					}

					/*
			发灵感   分类点击后的
	*/
			public static class LeanOthersDetailMsg {
				public int status; // in success
				public String info; // in success
				public LeanOthersDetailData data; // in success
			}

				public static class LeanOthersDetailData {

					public leanOthersDetailUserBean user; // in success
					public String id; // in success
					public String name; // in success
					public String description; // in success
					public String follow_num; // in success
					public String follow_status; // in success
					public String comment_num; // in success
					/**
					 * comment holds only a next value. The comments themselves arrive in
					 * comment_content.
					 */
					public leanOthersDetailComment comment; // in success
					public TableData property; // in success
					public ArrayList<LeanOthersDetailItemsBean> items; // in success
					public ArrayList<CommentContentBean> comment_content; // in success
				}

			/*
							    发灵感筛选
			*/
			public static class FindIdeaFitlerMsg {
				public String status; // in success
				public String info; // in success
				public FindIdeaFitlerData data; // in success
			}

					public static class FindIdeaFitlerData {
						public ArrayList<FindIdeaFitler_ideaBean> idea_filter; // in success
					}

							public static class FindIdeaFitler_ideaBean {
								public String cate_id; // in success
								public String name; // in success
								public ArrayList<FindIdeaFitler_subNameBean> sub_name; // in success
								/**
								 * This starts as "" and is set on the client. It has no in success
								 * mark.
								 */
								public  String chooseName="";
							}

								public static class FindIdeaFitler_subNameBean {
									public String cate_id; // in success
									public String parent_id; // in success
									public String name; // in success
									public String path; // in success
									public String state_id; // in success
									public String sort_id; // in success
									public String grade; // in success
									public String is_leaf; // in success
									public String children_cate_ids; // in success
									public String leaf_children_cate_ids; // in success
									/**
									 * This starts false and records the client's selection. It is
									 * not taken from the response.
									 */
									public boolean isChoosed=false;

								}

	/**********************************************
	 * 看设计师
	 **************************************************/

	public static class DesigerShopMsg {
		public String status; // in success
		public String info; // in success
		public DesigerShopDataBean data; // in success
	}

	public static class DesigerShopDataBean {
		public ArrayList<DesigerShopBean> albums; // in success
		public int next; // in success
	}

	public static class DesigerShopBean {
		public String album_id; // in success
		public String album_name; // in success
		public String description; // in success
		public String image_url; // in success
		public String image_url1; // in success
		public String image_url2; // in success
		public String item_num; // in success
	}

	/*
	关注的粉丝
	 */

	public static class DesigerFansMsg {
		public String status; // in success
		public String info; // in success
		public DesigerFansDataBean data; // in success
	}

	public static class DesigerFansDataBean {
		/**
		 * follows and fans share DesigerFansBean, so one row layout can show either list.
		 */
		public ArrayList<DesigerFansBean> follows; // in success
		public ArrayList<DesigerFansBean> fans; // in success
		public int next; // in success
	}

	public static class DesigerFansBean {
		public String user_id; // in success
		public String nickname; // in success
		public String avatar; // in success
		public String name; // in success
		public String follow_status; // in success
		public String province_city; // in success
	}

	/**************************************************************************
	 * 看看大家
	 ************************************************************************************/

	/*
	用户筛选
	 */

	public static class UserFitlerMsg {
		public String status; // in success
		public String info; // in success
		public UserFitlerData data; // in success
	}

	public static class UserFitlerData {
		public ArrayList<UserFitlerBean> user; // in success
		public int next; // in success
	}

	public static class UserFitlerBean {
		public String user_id; // in success
		public String q; // in success
		public String nickname; // in success
		public String avatar; // in success
	}

	public static class LookPicMsg {
		public String status; // in success
		public String info; // in success
		public LookPicData data; // in success
	}

	public static class LookPicData {
		public ArrayList<LookpicStyleBean> style; // in success
		public ArrayList<LookpicSpaceBean> space; // in success
		public LookpicsOrderbyBean orderby; // in success

	}

	public static class LookpicsOrderbyBean {
		public String neW; // in success
		public String hot; // in success
		public String dayHot; // in success
		/**
		 * This starts at 0 and has no in success mark, so the response is not expected to set it.
		 */
		public int whichIschoose=0; // in success
	}

	public static class LookpicSpaceBean {
		public String space_id; // in success
		public String name; // in success
		/**
		 * This starts false for each space, marking no space as chosen until the client sets it.
		 */
		public boolean choose = false; // in success
	}

	public static class LookpicStyleBean {
		public String style_id; // in success
		public String name; // in success
		/**
		 * This starts false for each style. LearnOthersFitlerData reuses this class.
		 */
		public boolean choose = false; // in success
	}
	
	/**
	 * 我收到的评论
	 */
	  public static class MyReciveCommentMsg{
		  public String status; // in success
		  public String info; // in success
		  public MyReciveCommentDataBean data; // in success
	  }
	  
	  public static class MyReciveCommentDataBean{
		  public ArrayList<MyReciveCommentBean> comments; // in success
		  public int next; // in success
	  }
	  
	  public static class MyReciveCommentBean{
		  	public String comment_id; // in success
		  	public String comment_content; // in success
		  	public String user_id; // in success
		  	public String type; // in success
		  	public String album_id; // in success
		  	public String album_name; // in success
		  	public String content; // in success
		  	public String add_time; // in success
		  	public String comment_status; // in success
		  	public String like_num; // in success
		  	public String nickname; // in success
		  	public String avatar; // in success
		  	public String description; // in success
		  	public String image_url; // in success
	  }
	  
	  
	  
	   /**
	    * 外部专辑
	    */
	    public static class OutalbumshowMsg {
			public String status ; // in success
			public String info ; // in success
			public OutalbumshowDataBean data; // in success
	    }
		    public static class OutalbumshowDataBean {
					public ArrayList<OutalbumshowBean> albums ; // in success
					public int next ; // in success
		    }
			    public static class OutalbumshowBean {
					public String  album_id ; // in success
					public String  album_name ; // in success
					public String  image_url ; // in success
					public String  item_num ; // in success
					public String  comment_num ; // in success
					public String  follow_num ; // in success
					public String  description ; // in success
					/**
					 * noPic has no in success mark and no initializer, so it is false until the
					 * client sets it.
					 */
					public  boolean noPic;
			    }
			    
		     public static class LingganMsg {
		    	public String status ; // in success
		    	public String info ; // in success
		    	public LingganDataBean data; // in success
		     }
		    
		     public static class LingganDataBean {
		    	public ArrayList<LingganBean> albums ; // in success

		    	public int next ; // in success
		    }
		    public static class LingganBean {
		    	public String album_id ; // in success
		    	public String album_name ; // in success
		    	public String image_url ; // in success
		    	public String item_num ; // in success
		    	public String image_url1 ; // in success
		    	public String image_url2 ; // in success
		    	public String description ; // in success
		    	public String follow_num ; // in success
		    	public String comment_num ; // in success
		    }
		    
		    public static class LingganshowMsg{
		    	public String status ; // in success
		    	public String info ; // in success
		    	public LingganshowData data ; // in success
		     }

		     public static class LingganshowData {
		    	public ArrayList<LingganshowBean> items ; // in success

		    	public int next ; // in success
		    }
		    
		    /**
		     * The Parcel layout is six strings, then seven ints in the order isAddOrDeleted,
		     * sizes, isCheck, actual sizes, isAdd. This differs from the declaration order.
		     */
		    public static class LingganshowBean implements Parcelable {
		    	public static final Parcelable.Creator<LingganshowBean> CREATOR = new Parcelable.Creator<LingganshowBean>() {  
			         
					public LingganshowBean createFromParcel(Parcel source) {  
						LingganshowBean info = new LingganshowBean();  
			            info.item_id=source.readString();
						info.album_id=source.readString();
						info.description=source.readString();
						info.image_url=source.readString();
			            info.big_image_url=source.readString();
			            // bendiURI is read right after big_image_url, and isAddOrDeleted is read
			            // before the sizes, matching writeToParcel.
			            info.bendiURI=source.readString();
			            info.isAddOrDeleted=source.readInt();
			            info.big_image_width=source.readInt();
			            info.big_image_height=source.readInt();
			            info.isCheck=source.readInt();
			            info.actual_image_width=source.readInt();
			            info.actual_image_height=source.readInt();
			            info.isAdd=source.readInt();
			            return info;  
			        }  
			          
					public LingganshowBean[] newArray(int size) {  
						return new LingganshowBean[size];  
			        }
				};

		    	public String item_id; // in success
				public String album_id ; // in success
				public String description ; // in success
				public String image_url ; // in success
				public String big_image_url ; // in success
				public int big_image_width ; // in success
				public int big_image_height ; // in success
				/**
				 * The actual sizes start at 0 and are set on the client. They travel through the
				 * Parcel with the other ints.
				 */
				public int actual_image_width=0 ; // in success
				public int actual_image_height=0 ; // in success
				/**
				 * bendiURI starts as "" rather than null, and "" survives the Parcel round trip
				 * unchanged.
				 */
				public String bendiURI="";//本地图片的
				/**
				 * isCheck and isAdd start at 0 and are carried through the Parcel, so their values
				 * survive passing between screens.
				 */
				public int isCheck=0;
				public int isAddOrDeleted=0;//表示是添加，还是删除 0  标示 添加，1标示删除
				public int isAdd=0;
				
				@Override
				public int describeContents() {
					// 返回当前对象的内容描述
					// 如果含有文件描述符，返回1，否则返回0，几乎所有情况都返回0
					return 0;
				}
				@Override
				public void writeToParcel(Parcel dest, int arg1) {
					// 把序列化的包裹装入parcel里
					dest.writeString(item_id);
					dest.writeString(album_id);
					dest.writeString(description);
					dest.writeString(image_url);
					dest.writeString(big_image_url);
					dest.writeString(bendiURI);
					// The write order here defines the slots. Any new int must be added at the
					// matching position in createFromParcel.
					dest.writeInt(isAddOrDeleted);
					dest.writeInt(big_image_width);
					dest.writeInt(big_image_height);
					dest.writeInt(isCheck);
					dest.writeInt(actual_image_width);
					dest.writeInt(actual_image_height);
					dest.writeInt(isAdd);
				}
		     }

			    public static class AlbumsMsg{
					public int status ; // in success
					public String info ; // in success
					public AlbumsData data; // in success
			     }

			     public static class AlbumsData {
					/**
					 * AlbumsData has no next field, unlike most list wrappers here.
					 */
					public List<AlbumsBean> albums ; // in success

			    }

				    public static class AlbumsBean {
						public String album_id; // in success
						public String title ; // in success
						public String image_url ; // in success
						public String type ; // in success
						public String description ; // in success
						public String add_time ; // in success
						public String avatar ; // in success
						public String nickname ; // in success
						public String follow_num ; // in success
					}

}
