/*
 * Holds one line record as plain mutable fields, filled and read only through matching getter and
 * setter pairs, with no constructor beyond the implicit no-argument one. No method validates,
 * converts or links values, so String fields read null and int fields read 0 until their setter
 * runs.
 */
package com.cynomex.xylx.model.home.bean;

/**
 * Does not extend BaseData. lineStatus and lineType are int here, while LineData keeps them as
 * String, so values cannot be copied between the two classes without conversion.
 */
public class BannerData {
    /**
     * Kept as the raw String it was set with and never parsed, so any ordering by time must parse
     * it first.
     */
    private String createTime;
    /**
     * id and lineId are separate Strings, and nothing in this class keeps them equal or derives
     * one from the other.
     */
    private String id;
    private String lineAddress;
    private String lineArea;
    private String lineCity;
    /**
     * A whole-number int, unlike the float prices in SpotsData. It reads 0 when never set, so 0
     * cannot be told apart from a missing price.
     */
    private int lineOriginalPrice;
    private String lineProvince;
    private String lineRemark;
    /**
     * Reads 0 until set, and no values are defined or checked here, so any int is accepted.
     */
    private int lineStatus;
    private String lineTrip;
    /**
     * Like lineStatus, an unchecked int that reads 0 when never set.
     */
    private int lineType;
    private String lineId;
    private String lineImage;
    private String lineName;
    /**
     * Defaults to 0 when never set.
     */
    private int commentNum;

    public int getCommentNum() {
        return commentNum;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getId() {
        return this.id;
    }

    public String getLineAddress() {
        return this.lineAddress;
    }

    public String getLineArea() {
        return this.lineArea;
    }

    public String getLineCity() {
        return this.lineCity;
    }

    public int getLineOriginalPrice() {
        return this.lineOriginalPrice;
    }

    public String getLineProvince() {
        return this.lineProvince;
    }

    public String getLineRemark() {
        return this.lineRemark;
    }

    public int getLineStatus() {
        return this.lineStatus;
    }

    public String getLineTrip() {
        return this.lineTrip;
    }

    public int getLineType() {
        return this.lineType;
    }

    public String getLineId() {
        return this.lineId;
    }

    public String getLineImage() {
        return this.lineImage;
    }

    public String getLineName() {
        return this.lineName;
    }

    /**
     * Any int is stored, so a negative count is not rejected.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLineAddress(String lineAddress) {
        this.lineAddress = lineAddress;
    }

    public void setLineArea(String lineArea) {
        this.lineArea = lineArea;
    }

    public void setLineCity(String lineCity) {
        this.lineCity = lineCity;
    }

    /**
     * Takes any int, including negative values, without a range check.
     */
    public void setLineOriginalPrice(int lineOriginalPrice) {
        this.lineOriginalPrice = lineOriginalPrice;
    }

    public void setLineProvince(String lineProvince) {
        this.lineProvince = lineProvince;
    }

    public void setLineRemark(String lineRemark) {
        this.lineRemark = lineRemark;
    }

    public void setLineStatus(int lineStatus) {
        this.lineStatus = lineStatus;
    }

    public void setLineTrip(String lineTrip) {
        this.lineTrip = lineTrip;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLineImage(String lineImage) {
        this.lineImage = lineImage;
    }

    /**
     * Accepts null, and getLineName then returns null.
     */
    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

}
