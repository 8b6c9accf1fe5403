/*
 * Plain holder for one line record on top of BaseData: private fields behind getters and setters,
 * with no validation or derived values.
 */
package com.cynomex.xylx.bean;

import com.cynomex.xylx.base.BaseData;

public class LineData extends BaseData{
    private String createTime;
    /**
     * id and lineId are separate strings and nothing here keeps them in step; ReviewData also
     * refers to a line by a String lineId.
     */
    private String id;
    /**
     * Address, area, city and province are separate strings, each null until its setter runs.
     */
    private String lineAddress;
    private String lineArea;
    private String lineCity;
    /**
     * The only numeric field; status, trip, type and tourist count are strings, so callers must
     * parse them before comparing or counting.
     */
    private int lineOriginalPrice;
    private String lineProvince;
    private String lineRemark;
    /**
     * Held as text, unlike the int scenicStatus in SpotsData, so status checks here compare
     * strings.
     */
    private String lineStatus;
    private String lineTrip;
    private String lineType;
    private String lineId;
    private String lineImage;
    private String lineName;
    /**
     * A count held as a String, e.g. "30", so doing arithmetic on it needs Integer.parseInt, which
     * throws on null or non-numeric text.
     */
    private String lineTouristNum;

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

    public String getLineStatus() {
        return this.lineStatus;
    }

    public String getLineTrip() {
        return this.lineTrip;
    }

    public String getLineType() {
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

    public String getLineTouristNum() {
        return this.lineTouristNum;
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
     * Takes any int, including zero or negatives; no range check is made.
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

    public void setLineStatus(String lineStatus) {
        this.lineStatus = lineStatus;
    }

    public void setLineTrip(String lineTrip) {
        this.lineTrip = lineTrip;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLineImage(String lineImage) {
        this.lineImage = lineImage;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLineTouristNum(String lineTouristNum) {
        this.lineTouristNum = lineTouristNum;
    }

}
