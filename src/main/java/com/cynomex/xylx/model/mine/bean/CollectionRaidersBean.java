/*
 * Mirrors a list answer: rspBody wraps items, each with id, title, subHead, author, readers, img
 * and headPortrait strings. Callers go through getRspBody().getItems(), and any unset level stays
 * null.
 */
package com.cynomex.xylx.model.mine.bean;

import java.util.List;

public class CollectionRaidersBean {

    private RspBodyBean rspBody;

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
            private String title;
            private String subHead;
            private String author;
            /**
             * The reader count is a string, so sorting or adding by it needs parsing. When unset
             * it is null rather than zero.
             */
            private String readers;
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

            public String getImg() {
                return img;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }
        }
    }
}
