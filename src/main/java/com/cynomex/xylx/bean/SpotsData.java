/*
 * Plain holder for one scenic spot record with prices as floats; unlike LineData it does not
 * extend BaseData. Every field sits behind a getter and setter with no checks.
 */
package com.cynomex.xylx.bean;

public class SpotsData {
    private String createTime;
    /**
     * float keeps fractions but rounds, e.g. 0.1f is not exactly 0.1, so compare prices with a
     * tolerance and format them before display.
     */
    private float discountsPrice;
    private String id;
    private String scenicAddress;
    private String scenicArea;
    private String scenicCity;
    /**
     * Image reference kept as a string; null until setScenicImage runs.
     */
    private String scenicImage;
    private String scenicName;
    private float scenicOriginalPrice;
    private String scenicProvince;
    private String scenicRemark;
    /**
     * Status is an int here, while LineData keeps its status as a String.
     */
    private int scenicStatus;
    /**
     * Declared last and kept apart from id; the two are not linked here.
     */
    private String attractionsId;

    public String getAttractionsId() {
        return attractionsId;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public float getDiscountsPrice() {
        return this.discountsPrice;
    }

    public String getId() {
        return this.id;
    }

    public String getScenicAddress() {
        return this.scenicAddress;
    }

    public String getScenicArea() {
        return this.scenicArea;
    }

    public String getScenicCity() {
        return this.scenicCity;
    }

    public String getScenicImage() {
        return this.scenicImage;
    }

    public String getScenicName() {
        return this.scenicName;
    }

    public float getScenicOriginalPrice() {
        return this.scenicOriginalPrice;
    }

    public String getScenicProvince() {
        return this.scenicProvince;
    }

    public String getScenicRemark() {
        return this.scenicRemark;
    }

    public int getScenicStatus() {
        return this.scenicStatus;
    }

    public void setAttractionsId(String attractionsId) {
        this.attractionsId = attractionsId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Accepts any float, including negatives, NaN or infinity; no check is made.
     */
    public void setDiscountsPrice(float discountsPrice) {
        this.discountsPrice = discountsPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setScenicAddress(String scenicAddress) {
        this.scenicAddress = scenicAddress;
    }

    public void setScenicArea(String scenicArea) {
        this.scenicArea = scenicArea;
    }

    public void setScenicCity(String scenicCity) {
        this.scenicCity = scenicCity;
    }

    public void setScenicImage(String scenicImage) {
        this.scenicImage = scenicImage;
    }

    public void setScenicName(String scenicName) {
        this.scenicName = scenicName;
    }

    /**
     * Nothing keeps discountsPrice below scenicOriginalPrice, so compare the two before showing a
     * saving.
     */
    public void setScenicOriginalPrice(float scenicOriginalPrice) {
        this.scenicOriginalPrice = scenicOriginalPrice;
    }

    public void setScenicProvince(String scenicProvince) {
        this.scenicProvince = scenicProvince;
    }

    public void setScenicRemark(String scenicRemark) {
        this.scenicRemark = scenicRemark;
    }

    public void setScenicStatus(int scenicStatus) {
        this.scenicStatus = scenicStatus;
    }

}
