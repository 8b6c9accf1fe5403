/*
 * Holds one page of answers to a question. Each item has the replier's nickname, level, reply
 * time, text and portrait, and the page info gives the total. Fields are private with getters
 * only.
 */
package com.cynomex.xylx.model.home.bean;

import java.util.List;

public class QuestionAndAnswerDetailDataBean {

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
             * Unlike the other page infos in these beans, this one keeps total rather than pages;
             * it is 0 when the key is missing.
             */
            private int total;

            public int getTotal() {
                return total;
            }
        }

        public static class ItemsBean {

            /**
             * Snake_case names such as nick_name and reply_time must match the keys exactly under
             * a name-based mapper, and the getters keep the underscores.
             */
            private String nick_name;
            private String alevel;
            private String reply_time;
            private String content;
            private String portrait;

            public String getNick_name() {
                return nick_name;
            }

            public String getAlevel() {
                return alevel;
            }

            public String getReply_time() {
                return reply_time;
            }

            public String getContent() {
                return content;
            }

            public String getPortrait() {
                return portrait;
            }
        }
    }
}
