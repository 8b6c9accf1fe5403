/*
 * Holds one review on top of BaseData, tied to a line through lineId and lineName, with its text,
 * author details, images, vote counts, status and reply. Every field is private behind a plain
 * getter and setter with no logic. The like and hate flags are separate from thumbNum and
 * despiseNum, so setting a flag leaves the counts as they are.
 */
package com.cynomex.xylx.model.home.bean;

import com.cynomex.xylx.base.BaseData;

public class ReviewData extends BaseData {


    /**
     * content : string
     * commentId : string
     * userType : 0
     * lineId : string
     * headImage : string
     * reviewStatus : 0
     * thumbNum : 0
     * despiseNum : 0
     * lineName : string
     * replyContent : 平台回复
     * id : 1
     */

    private String createTime;
    private String createUser;
    /**
     * comId, imageId, comImage
     */

    private CommentImages[] comImageList;
    private String content;
    private String commentId;
    /**
     * userType and reviewStatus are ints whose values are not checked here.
     */
    private int userType;
    private String viewName;
    private String lineId;
    private String headImage;
    private int reviewStatus;
    /**
     * Counts are stored as given; nothing here raises or lowers them.
     */
    private int thumbNum;
    private int despiseNum;
    private String lineName;
    private String replyContent;
    /**
     * The sample above shows id as a number, but the field is a String.
     */
    private String id;
    /**
     * like and hate are independent; nothing here stops both from being true at once.
     */
    private boolean like;
    private boolean hate;

    /**
     * Named isLike and setLike, the bean form for a boolean field.
     */
    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isHate() {
        return hate;
    }

    public void setHate(boolean hate) {
        this.hate = hate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show through
     * getComImageList.
     */
    public void setComImageList(CommentImages[] comImageList) {
        this.comImageList = comImageList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setThumbNum(int thumbNum) {
        this.thumbNum = thumbNum;
    }

    public void setDespiseNum(int despiseNum) {
        this.despiseNum = despiseNum;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this review's
     * images.
     */
    public CommentImages[] getComImageList() {
        return comImageList;
    }

    public String getContent() {
        return content;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getUserType() {
        return userType;
    }

    public String getViewName() {
        return viewName;
    }

    public String getLineId() {
        return lineId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public int getThumbNum() {
        return thumbNum;
    }

    public int getDespiseNum() {
        return despiseNum;
    }

    public String getLineName() {
        return lineName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getId() {
        return id;
    }

    /**
     * Static and serializable, so the images can be put into an Intent. Its fields match the
     * comment on comImageList.
     */
    public static class CommentImages implements java.io.Serializable {
        public String comId;
        public String imageId;
        public String comImage;
    }
}
