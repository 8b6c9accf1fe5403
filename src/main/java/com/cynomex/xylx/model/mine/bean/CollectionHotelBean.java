/*
 * Mirrors a list answer: rspBody wraps a list of items, each carrying an id, name, address, price,
 * type and label names and an image value, all as strings. Rows are reached through
 * getRspBody().getItems(), and any unset level stays null.
 */
package com.cynomex.xylx.model.mine.bean;

import java.util.List;

public class CollectionHotelBean {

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
            private String name;
            private String address;
            /**
             * The price is held as a string, so numeric sorting or summing needs a parse first.
             */
            private String price;
            private String typeName;
            private String img;
            private String labelName;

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

            public String getTypeName() {
                return typeName;
            }

            public String getImg() {
                return img;
            }

            public String getLabelName() {
                return labelName;
            }
        }
    }
}
