/*
 * Holds one route record as private fields reached only through plain getters and setters, with no
 * checks, defaults or derived values. SpotsData extends this class and overrides getId/setId and
 * getCreateTime/setCreateTime with its own private fields. On a SpotsData object those four
 * accessors therefore never touch the id and createTime declared here. Every other field and
 * accessor is inherited unchanged.
 */
package com.cynomex.xylx.model.home.bean;

import com.cynomex.xylx.base.BaseData;

public class LineData extends BaseData {

    private String id;//data唯一标识
    private String lineId;//线路id
    private String lineName;//线路名称
    private String lineType;//线路类型
    private String lineProvince;//线路所在省
    private String lineCity;//线路所在城市
    private String lineArea;//线路所在区县
    private String lineAddress;//具体地址
    private String lineTrip;//推荐行程
    private String lineRemark;//备注信息
    private String lineImage;//封面图
    /**
     * Stored as an int, unlike the float prices in SpotsData, so fractional amounts cannot be held
     * here; it defaults to 0 until set.
     */
    private int lineOriginalPrice;//原价
    private String lineStatus;//线路状态
    private String createTime;//创建时间
    /**
     * The buyer count is kept as a String, so callers must parse it before doing any arithmetic or
     * numeric comparison.
     */
    private String lineTouristNum;//本线路购买人数

    public String getId() {
        return id;
    }

    /**
     * SpotsData overrides this, so on a SpotsData object the call writes the subclass's own id and
     * leaves this field unchanged.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getLineProvince() {
        return lineProvince;
    }

    public void setLineProvince(String lineProvince) {
        this.lineProvince = lineProvince;
    }

    public String getLineCity() {
        return lineCity;
    }

    public void setLineCity(String lineCity) {
        this.lineCity = lineCity;
    }

    public String getLineArea() {
        return lineArea;
    }

    public void setLineArea(String lineArea) {
        this.lineArea = lineArea;
    }

    public String getLineAddress() {
        return lineAddress;
    }

    public void setLineAddress(String lineAddress) {
        this.lineAddress = lineAddress;
    }

    public String getLineTrip() {
        return lineTrip;
    }

    public void setLineTrip(String lineTrip) {
        this.lineTrip = lineTrip;
    }

    public String getLineRemark() {
        return lineRemark;
    }

    public void setLineRemark(String lineRemark) {
        this.lineRemark = lineRemark;
    }

    public String getLineImage() {
        return lineImage;
    }

    public void setLineImage(String lineImage) {
        this.lineImage = lineImage;
    }

    public int getLineOriginalPrice() {
        return lineOriginalPrice;
    }

    public void setLineOriginalPrice(int lineOriginalPrice) {
        this.lineOriginalPrice = lineOriginalPrice;
    }

    public String getLineStatus() {
        return lineStatus;
    }

    public void setLineStatus(String lineStatus) {
        this.lineStatus = lineStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Overridden in SpotsData in the same way as setId, so this field is only written for plain
     * LineData objects.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLineTouristNum() {
        return lineTouristNum;
    }

    public void setLineTouristNum(String lineTouristNum) {
        this.lineTouristNum = lineTouristNum;
    }
}
