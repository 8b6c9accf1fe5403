/*
 * Describes a scenic spot on top of LineData, inheriting every route field and accessor. It
 * redeclares private id and createTime and overrides their getters and setters, so on a SpotsData
 * object those accessors read and write the subclass fields while LineData's same-named fields
 * stay untouched. Both prices are floats, and numeric fields default to 0 when never set.
 */
package com.cynomex.xylx.model.home.bean;

public class SpotsData extends LineData {

    private String id;//data唯一标识
    private String attractionsId;//景点id
    private String scenicName;//景点名称
    private String scenicProvince;//景点所在省
    private String scenicCity;//景点所在城市
    private String scenicArea;//景点所在区县
    private String scenicAddress;//景点具体地址
    private String scenicRemark;//图文介绍
    private String scenicImage;//封面图
    /**
     * Nothing here ties this to discountsPrice, so no ordering between the original and discounted
     * price is enforced.
     */
    private float scenicOriginalPrice;//原价
    /**
     * An int here, whereas LineData's lineStatus is a String, so the two statuses need different
     * comparisons.
     */
    private int scenicStatus;//景点状态
    private String createTime;//创建时间
    private float discountsPrice;//优惠价

    /**
     * Because this overrides LineData's method, it runs even when the object is held through a
     * LineData reference.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getAttractionsId() {
        return attractionsId;
    }

    public void setAttractionsId(String attractionsId) {
        this.attractionsId = attractionsId;
    }

    public String getScenicName() {
        return scenicName;
    }

    public void setScenicName(String scenicName) {
        this.scenicName = scenicName;
    }

    public String getScenicProvince() {
        return scenicProvince;
    }

    public void setScenicProvince(String scenicProvince) {
        this.scenicProvince = scenicProvince;
    }

    public String getScenicCity() {
        return scenicCity;
    }

    public void setScenicCity(String scenicCity) {
        this.scenicCity = scenicCity;
    }

    public String getScenicArea() {
        return scenicArea;
    }

    public void setScenicArea(String scenicArea) {
        this.scenicArea = scenicArea;
    }

    public String getScenicAddress() {
        return scenicAddress;
    }

    public void setScenicAddress(String scenicAddress) {
        this.scenicAddress = scenicAddress;
    }

    public String getScenicRemark() {
        return scenicRemark;
    }

    public void setScenicRemark(String scenicRemark) {
        this.scenicRemark = scenicRemark;
    }

    public String getScenicImage() {
        return scenicImage;
    }

    public void setScenicImage(String scenicImage) {
        this.scenicImage = scenicImage;
    }

    public float getScenicOriginalPrice() {
        return scenicOriginalPrice;
    }

    public void setScenicOriginalPrice(float scenicOriginalPrice) {
        this.scenicOriginalPrice = scenicOriginalPrice;
    }

    public int getScenicStatus() {
        return scenicStatus;
    }

    public void setScenicStatus(int scenicStatus) {
        this.scenicStatus = scenicStatus;
    }

    /**
     * Overridden for the same reason as getId, so the creation time seen through a LineData
     * reference is this subclass field.
     */
    @Override
    public String getCreateTime() {
        return createTime;
    }

    @Override
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public float getDiscountsPrice() {
        return discountsPrice;
    }

    public void setDiscountsPrice(float discountsPrice) {
        this.discountsPrice = discountsPrice;
    }

}
