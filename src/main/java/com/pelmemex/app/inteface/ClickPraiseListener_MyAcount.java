/*
 * Declares the praise callback for comments received on the user's account screen.
 */
package com.pelmemex.app.inteface;

import com.pelmemex.app.util.GsonBeanUtils;

public interface ClickPraiseListener_MyAcount {
		public void doPraise(GsonBeanUtils.MyReciveCommentBean commentBean);
}
