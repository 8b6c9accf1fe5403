/*
 * Plain holder for one hotel room record: private fields behind getters and setters with no
 * checks, so setters accept null strings and any price.
 */
package com.cynomex.xylx.bean;

public class HotelRoomData {
    private String createTime;
    /**
     * Whole-number prices, unlike the float prices in SpotsData, so fractional amounts cannot be
     * stored; nothing here keeps discountsPrice at or below roomOriginalPrice.
     */
    private int discountsPrice;
    private String hotelId;
    /**
     * id, hotelId and roomId are three separate strings; no link between them is kept here.
     */
    private String id;
    private String roomId;
    /**
     * Stored as a plain string that stays null until setRoomImage runs.
     */
    private String roomImage;
    private String roomName;
    private int roomOriginalPrice;
    private String roomRemark;

    public String getCreateTime() {
        return this.createTime;
    }

    public int getDiscountsPrice() {
        return this.discountsPrice;
    }

    public String getHotelId() {
        return this.hotelId;
    }

    public String getId() {
        return this.id;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getRoomImage() {
        return this.roomImage;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public int getRoomOriginalPrice() {
        return this.roomOriginalPrice;
    }

    public String getRoomRemark() {
        return this.roomRemark;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Accepts zero or negative values without complaint.
     */
    public void setDiscountsPrice(int discountsPrice) {
        this.discountsPrice = discountsPrice;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomImage(String roomImage) {
        this.roomImage = roomImage;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomOriginalPrice(int roomOriginalPrice) {
        this.roomOriginalPrice = roomOriginalPrice;
    }

    public void setRoomRemark(String roomRemark) {
        this.roomRemark = roomRemark;
    }

}
