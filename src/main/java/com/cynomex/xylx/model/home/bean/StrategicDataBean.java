/*
 * Holds one page of list items under a return code, plus a page count. Each item has an id, title,
 * subHead, author, reader, collection and comment counts, an image and a head portrait. Fields are
 * private and getter-only, so they are filled by reflection.
 */
package com.cynomex.xylx.model.home.bean;

import java.util.List;

public class StrategicDataBean {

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
             * An int, so a response without it reads as 0 pages rather than null.
             */
            private int pages;

            public int getPages() {
                return pages;
            }
        }

        /**
         * Every getter returns the stored value unchanged, including null.
         */
        public static class ItemsBean {

            private String id;
            private String title;
            private String subHead;
            private String author;
            /**
             * The three counts are Strings, so to sort or add them a caller must parse them and
             * handle null.
             */
            private String readers;
            private String collectionNum;
            private String commentNum;
            private String img;
            private String headPortrait;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSubHead() {
                return subHead;
            }

            public String getAuthor() {
                return author;
            }

            public String getReaders() {
                return readers;
            }

            public String getCollectionNum() {
                return collectionNum;
            }

            public String getCommentNum() {
                return commentNum;
            }

            public String getImg() {
                return img;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }
        }
    }
}
