/*
 * Declares the callback a comment list uses to report a praise on a comment.
 */
package com.pelmemex.app.inteface;

import com.pelmemex.app.util.GsonBeanUtils;

public interface ClickPraiseListener {
	public void doPraise(GsonBeanUtils.CommentContentBean commentBean);
}
