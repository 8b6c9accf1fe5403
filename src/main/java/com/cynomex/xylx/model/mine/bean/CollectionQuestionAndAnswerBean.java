/*
 * Declares nested RspBodyBean and PageInfoBean types that hold no fields.
 */
package com.cynomex.xylx.model.mine.bean;

public class CollectionQuestionAndAnswerBean {

    public static class RspBodyBean {

        public static class PageInfoBean {
        }
    }
}
