/*
 * View callbacks for three requests: room list, comment data and adding a review. Each has a
 * raw-string success method and an exception failure method.
 */
package com.cynomex.xylx.model.home.view;

import com.cynomex.xylx.base.mvp.BaseView;

public interface HotelRoomView extends BaseView{

    void getHotelRoomListOnSussess(String s);

    void getHotelRoomListOnFial(Exception e);

    void getCommentDataOnSuccess(String s);

    void getCommentDataOnError(Exception e);

    void addReviewOnSussess(String s);

    void addReviewOnFial(Exception e);

}
