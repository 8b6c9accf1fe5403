/*
 * Holds one page of a hotel list response: a return code, plus a body with the hotel items and
 * paging info. Every field is private and has only a getter, so values can only be filled by
 * reflection. With a name-based mapper such as Gson, each field name is the exact key it is read
 * from.
 */
package com.cynomex.xylx.model.home.bean;

import java.util.List;

public class HotelItemDataBean {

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

        /**
         * Only the total page count is kept, so a caller paging through hotels compares its own
         * page number against getPages().
         */
        public static class PageInfoBean {

            private int pages;

            public int getPages() {
                return pages;
            }
        }

        public static class ItemsBean {

            private String id;
            private String name;
            private String address;
            private String price;
            private String labelName;
            /**
             * Primitive int: if the key is absent it stays 0, while the String fields stay null.
             */
            private int collectType;
            private List<ImgListBean> imgList;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getPrice() {
                return price;
            }

            public String getLabelName() {
                return labelName;
            }

            public int getCollectType() {
                return collectType;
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
