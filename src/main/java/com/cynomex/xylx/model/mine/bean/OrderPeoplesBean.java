package com.cynomex.xylx.model.mine.bean;

import java.util.List;

public class OrderPeoplesBean {

    private String retCode;
    private List<RspBodyBean> rspBody;

    public String getRetCode() {
        return retCode;
    }

    public List<RspBodyBean> getRspBody() {
        return rspBody;
    }

    public static class RspBodyBean {

        private String id;
        private String name;
        private String phone;
        private String ticketType;
        private String cardType;
        private String card;
        private String oneself;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getTicketType() {
            return ticketType;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCard() {
            return card;
        }

        public String getOneself() {
            return oneself;
        }
    }
}
