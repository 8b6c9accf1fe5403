/*
 * Holds one hotel record on top of BaseData as plain mutable fields, each set and read through its
 * own getter and setter pair with no checks. Nothing here converts or relates values, so String
 * fields read null and int fields read 0 until set.
 */
package com.cynomex.xylx.model.home.bean;

import com.cynomex.xylx.base.BaseData;

/**
 * Carries two String ids, id and hotelId, and nothing here relates the two. hotelStatus is an int
 * while hotelType is a String.
 */
public class HotelData extends BaseData {
    /**
     * Kept as the raw String it was set with and never parsed.
     */
    private String createTime;
    private String hotelAddress;
    private String hotelArea;
    private String hotelCity;
    private String hotelProvince;
    private String hotelRemark;
    /**
     * Reads 0 until set, and no status values are defined or checked in this class.
     */
    private int hotelStatus;
    /**
     * Being a String, it reads null rather than 0 when never set, so callers comparing it must
     * handle null.
     */
    private String hotelType;
    private String hotelId;
    private String hotelImage;
    private String id;
    private String hotelName;

    /**
     * Declared above the field it reads, which Java allows, and returns 0 when setMinPrice was
     * never called.
     */
    public int getMinPrice() {
        return minPrice;
    }

    /**
     * Defaults to 0 when never set, so a 0 minimum price cannot be told apart from a missing one.
     */
    private int minPrice;

    public String getCreateTime() {
        return this.createTime;
    }

    public String getHotelAddress() {
        return this.hotelAddress;
    }

    public String getHotelArea() {
        return this.hotelArea;
    }

    public String getHotelCity() {
        return this.hotelCity;
    }

    public String getHotelProvince() {
        return this.hotelProvince;
    }

    public String getHotelRemark() {
        return this.hotelRemark;
    }

    public int getHotelStatus() {
        return this.hotelStatus;
    }

    public String getHotelType() {
        return this.hotelType;
    }

    public String getHotelId() {
        return this.hotelId;
    }

    public String getHotelImage() {
        return this.hotelImage;
    }

    public String getId() {
        return this.id;
    }

    public String getHotelName() {
        return this.hotelName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }

    public void setHotelArea(String hotelArea) {
        this.hotelArea = hotelArea;
    }

    public void setHotelCity(String hotelCity) {
        this.hotelCity = hotelCity;
    }

    public void setHotelProvince(String hotelProvince) {
        this.hotelProvince = hotelProvince;
    }

    public void setHotelRemark(String hotelRemark) {
        this.hotelRemark = hotelRemark;
    }

    /**
     * Accepts any int without a range check.
     */
    public void setHotelStatus(int hotelStatus) {
        this.hotelStatus = hotelStatus;
    }

    public void setHotelType(String hotelType) {
        this.hotelType = hotelType;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setHotelImage(String hotelImage) {
        this.hotelImage = hotelImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    /**
     * Any int is stored, including negative values, with no check against other fields.
     */
    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

}
