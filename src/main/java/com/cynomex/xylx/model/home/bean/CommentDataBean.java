/*
 * Holds a page of reviews: rspBody wraps items, and each item has an author portrait and nickName,
 * updatedAt, details text, level, a quality flag, reply, img, praise state and nested
 * subsetRouteList replies. isPraise is the one field with a setter, so it is the only one that can
 * change on a loaded item.
 */
package com.cynomex.xylx.model.home.bean;

import java.util.List;

public class CommentDataBean {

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

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String id;
            private String portrait;
            private String nickName;
            private String updatedAt;
            private String details;
            private String level;
            /**
             * Being a primitive, this reads false when it was never set, while the String fields
             * read null.
             */
            private boolean quality;
            private String reply;
            private String img;
            /**
             * Stored as a String and settable, so the praise state of an item already in a list
             * can be changed in place without loading it again.
             */
            private String isPraise;
            private List<SubsetRouteListBean> subsetRouteList;

            public String getId() {
                return id;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getNickName() {
                return nickName;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public String getDetails() {
                return details;
            }

            public String getLevel() {
                return level;
            }

            public boolean isQuality() {
                return quality;
            }

            public String getReply() {
                return reply;
            }

            public String getImg() {
                return img;
            }

            public String getIsPraise() {
                return isPraise;
            }

            public void setIsPraise(String isPraise) {
                this.isPraise = isPraise;
            }

            public List<SubsetRouteListBean> getSubsetRouteList() {
                return subsetRouteList;
            }

            /**
             * Each nested reply is just a nickname and a text, with no id or time of its own.
             */
            public static class SubsetRouteListBean {

                private String nickName;
                private String details;

                public String getNickName() {
                    return nickName;
                }

                public String getDetails() {
                    return details;
                }
            }
        }
    }
}
