/*
 * Response wrapper for a single line's details. The inherited code, status and msg sit beside an
 * object holding a LineDetailsInfom. That inner bean exposes each detail as a String through plain
 * getter and setter pairs, plus a list of ReviewData comments.
 */
package com.cynomex.xylx.net.modle;

import com.cynomex.xylx.net.response.base.BaseResponse;
import com.cynomex.xylx.model.home.bean.ReviewData;

import java.util.ArrayList;

//线路详情Modle
public class LineDetailsModle extends BaseResponse{
    /**
     * Stays null until setObject or deserialization fills it, so callers should check getObject
     * before reading any detail.
     */
    private LineDetailsInfom  object;

    public LineDetailsInfom getObject() {
        return object;
    }

    public void setObject(LineDetailsInfom object) {
        this.object = object;
    }

    /**
     * This is a non-static inner class, so every LineDetailsInfom is tied to an enclosing
     * LineDetailsModle. Building one by hand needs an outer instance, as in modle.new
     * LineDetailsInfom().
     */
    public class  LineDetailsInfom{
        /**
         * id and lineId are separate fields, and nothing here links or checks one against the
         * other.
         */
        private String id;
        private String lineId;
        private String lineName;
        private String lineType;
        private String lineProvince;
        private String lineCity;
        private String lineArea;
        private String lineAddress;
        private String lineTrip;
        private String lineRemark;
        private String lineImage;
        /**
         * The price is kept as text, so arithmetic needs parsing first, and parsing can fail on
         * empty or non-numeric values.
         */
        private String lineOriginalPrice;
        /**
         * The status is a raw string, and no set of allowed values is enforced here.
         */
        private String lineStatus;
        private String createTime;
        /**
         * Typed as ArrayList rather than List, so the setter only accepts ArrayList instances. The
         * field stays null when no comments were set.
         */
        private ArrayList<ReviewData> commentList;

        public String getId() {
            return id;
        }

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

        public String getLineOriginalPrice() {
            return lineOriginalPrice;
        }

        public void setLineOriginalPrice(String lineOriginalPrice) {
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

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the stored list itself, so changes the caller makes to it are seen through this
         * object.
         */
        public ArrayList<ReviewData> getCommentList() {
            return commentList;
        }

        /**
         * Keeps the caller's list reference as given, so later changes to that list show up here.
         */
        public void setCommentList(ArrayList<ReviewData> commentList) {
            this.commentList = commentList;
        }
    }
}
