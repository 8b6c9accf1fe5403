/*
 * Holds one page of ticket list entries under a return code, plus the total page count. Each entry
 * has an id, name, address, image, adult price and discount price. Fields are private with getters
 * only.
 */
package com.cynomex.xylx.model.home.bean;

import java.util.List;

public class TicketDataBean {

    private String retCode;
    private RspBodyBean rspBody;

    public String getRetCode() {
        return retCode;
    }

    public RspBodyBean getRspBody() {
        return rspBody;
    }

    public static class RspBodyBean {

        private List<ItemsBean> items;
        private PageInfoBean pageInfo;

        public List<ItemsBean> getItems() {
            return items;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public static class PageInfoBean {

            /**
             * Primitive, so a missing count reads as 0 instead of null.
             */
            private int pages;

            public int getPages() {
                return pages;
            }
        }

        public static class ItemsBean {

            private String id;
            private String name;
            private String address;
            private String img;
            /**
             * Both prices are text as received, and comparing them as strings puts "100" before
             * "20", so parse them before any comparison.
             */
            private String adultPrice;
            private String discountPrice;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getImg() {
                return img;
            }

            public String getAdultPrice() {
                return adultPrice;
            }

            public String getDiscountPrice() {
                return discountPrice;
            }
        }
    }
}
