/*
 * Holds one page of route listings: rspBody gives the items plus pageInfo with a page count and
 * total. Each item has an id, name, type name, amountCust, price, days, intro and an imgList of
 * URLs, all readable only through getters.
 */
package com.cynomex.xylx.model.home.bean;

import java.util.List;

public class HomeRourtBean {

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

        /**
         * May be null when the body has no page info, so check it before reading pages or total.
         */
        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public static class PageInfoBean {

            /**
             * Primitive ints stay 0 when absent, so a missing count reads as zero pages, not null.
             */
            private int pages;
            private int total;

            public int getPages() {
                return pages;
            }

            public int getTotal() {
                return total;
            }
        }

        public static class ItemsBean {

            private String routeId;
            private String routeName;
            private String routeTypeName;
            private String amountCust;
            private String routePrice;
            /**
             * days and the other numbers are Strings, so sorting or summing them needs parsing
             * first; as text, "10" sorts before "9".
             */
            private String days;
            private String intro;
            private List<ImgListBean> imgList;

            public String getRouteId() {
                return routeId;
            }

            public String getRouteName() {
                return routeName;
            }

            public String getRouteTypeName() {
                return routeTypeName;
            }

            public String getAmountCust() {
                return amountCust;
            }

            public String getRoutePrice() {
                return routePrice;
            }

            public String getDays() {
                return days;
            }

            public String getIntro() {
                return intro;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public static class ImgListBean {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
