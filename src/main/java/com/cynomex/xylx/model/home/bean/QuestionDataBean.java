/*
 * Wraps a question list item nested two levels deep, and the outer classes hold no fields. Only
 * ItemsBean carries data: id, title, text, creation time, view, answer and praise counts, and the
 * asker's nickname, image and portrait.
 */
package com.cynomex.xylx.model.home.bean;

import java.io.Serializable;

public class QuestionDataBean {

    public static class RspBodyBean {

        /**
         * Being Serializable lets an item travel in an Intent extra or Bundle. Every field is a
         * String, so the whole item serializes with the default mechanism.
         */
        public static class ItemsBean implements Serializable {

            private String id;
            private String title;
            private String content;
            private String created_at;
            private String page_view;
            private String answer_num;
            private String praise;
            private String nick_name;
            private String img;
            private String portrait;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getPage_view() {
                return page_view;
            }

            public String getAnswer_num() {
                return answer_num;
            }

            public String getPraise() {
                return praise;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getImg() {
                return img;
            }

            public String getPortrait() {
                return portrait;
            }
        }
    }
}
