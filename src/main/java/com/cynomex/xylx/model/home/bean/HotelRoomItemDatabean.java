/*
 * Carries a hotel's room types from a response: a return code and a body whose only content is a
 * list of room type entries. Each entry has a picture, name, area, floor, bed type and two prices.
 * All values are strings with getters only, so nothing here parses or checks them.
 */
package com.cynomex.xylx.model.home.bean;

import java.util.List;

public class HotelRoomItemDatabean {

    private String retCode;
    private RspBodyBean rspBody;

    public String getRetCode() {
        return retCode;
    }

    public RspBodyBean getRspBody() {
        return rspBody;
    }

    public static class RspBodyBean {

        private List<RoomTypeListBean> roomTypeList;

        public List<RoomTypeListBean> getRoomTypeList() {
            return roomTypeList;
        }

        public static class RoomTypeListBean {

            private String img;
            private String name;
            private String area;
            private String floor;
            private String bedType;
            /**
             * Both prices are kept as text, so a caller doing arithmetic must parse them itself
             * and handle null or non-numeric values.
             */
            private String price;
            private String discountPrice;

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getArea() {
                return area;
            }

            public String getFloor() {
                return floor;
            }

            public String getBedType() {
                return bedType;
            }

            public String getPrice() {
                return price;
            }

            public String getDiscountPrice() {
                return discountPrice;
            }
        }
    }
}
