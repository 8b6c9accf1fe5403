/*
 * Builds the JSON request sent to the server: a header with a device id and token, and a body with
 * a field for every parameter any request may need. Callers create it, fill only the body fields
 * their call uses, and hand it to Gson, as CommentActivity does. Gson leaves out null fields by
 * default, so each request's JSON carries only the keys that were set. The class has no getters,
 * so only reflection reads the fields.
 */
package com.cynomex.xylx.model.home.bean;

import java.util.List;

public class RequestBean {

    /**
     * Both parts may stay null; Gson then omits the key, so a request built without setHeader
     * sends no header object at all.
     */
    private HeaderBean header;
    private ReqBodyBean reqBody;

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public void setReqBody(ReqBodyBean reqBody) {
        this.reqBody = reqBody;
    }

    /**
     * Written as the JSON object "header". CommentActivity puts a fixed device id and the stored
     * login token here, and also sends the same token as an HTTP header.
     */
    public static class HeaderBean {

        private String deviceId;
        /**
         * CommentActivity passes an empty string when no user is stored; unlike null, that value
         * is still written into the JSON.
         */
        private String token;

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * One flat body is shared by all calls: each call sets only the fields it needs, and the rest
     * are left out of the JSON. A new parameter needs a field named exactly as its JSON key, plus
     * a setter.
     */
    public static class ReqBodyBean {

        private String autNumber;
        private String birthday;
        private String busType;
        private String card;
        private String cardType;
        /**
         * cdKey and cdkey differ only in case and serialize as two separate keys, so setting one
         * does not fill the other.
         */
        private String cdKey;
        private String cdkey;
        private String code;
        private String comId;
        private String contactWay;
        private String deleteCus;
        private String departureDate;
        private String depositType;
        private String details;
        private String feedbackContent;
        private String gender;
        private String headImage;
        private String higthVagConsume;
        private String hotelId;
        private String hotelName;
        private String id;
        private String keyWord;
        private String kidNumber;
        private String labelId;
        private String linkmanName;
        private String linkmanPhone;
        private String lowVagConsume;
        private String name;
        private String nickName;
        private String oneself;
        private String orderBytype;
        private String orderId;
        private String outTradeNo;
        /**
         * Integer rather than int: an unset page stays null and is left out, while once set even 0
         * is written, e.g. setPage(0) sends "page":0.
         */
        private Integer page;
        private Integer pageSize;
        private String password;
        private String phone;
        private String pid;
        private String portrait;
        private String priSceneId;
        private String refundReasons;
        private String routeId;
        private String routeName;
        private String sceneId;
        private String sendCode;
        private String status;
        private String strategyId;
        private String thirdId;
        private String ticketType;
        /**
         * Declared as List<Object>, so any element type is accepted. Gson writes each element by
         * its runtime class, and a null list is omitted.
         */
        private List<Object> travellers;
        private String type;
        private String typeId;
        private String wxType;

        /**
         * Each setter below only stores its argument. None trims, validates or converts it, so the
         * server sees exactly the value given, and null drops the key.
         */
        public void setAutNumber(String autNumber) {
            this.autNumber = autNumber;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setBusType(String busType) {
            this.busType = busType;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCdKey(String cdKey) {
            this.cdKey = cdKey;
        }

        public void setCdkey(String cdkey) {
            this.cdkey = cdkey;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setComId(String comId) {
            this.comId = comId;
        }

        public void setContactWay(String contactWay) {
            this.contactWay = contactWay;
        }

        public void setDeleteCus(String deleteCus) {
            this.deleteCus = deleteCus;
        }

        public void setDepartureDate(String departureDate) {
            this.departureDate = departureDate;
        }

        public void setDepositType(String depositType) {
            this.depositType = depositType;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setFeedbackContent(String feedbackContent) {
            this.feedbackContent = feedbackContent;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public void setHigthVagConsume(String higthVagConsume) {
            this.higthVagConsume = higthVagConsume;
        }

        public void setHotelId(String hotelId) {
            this.hotelId = hotelId;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public void setKidNumber(String kidNumber) {
            this.kidNumber = kidNumber;
        }

        public void setLabelId(String labelId) {
            this.labelId = labelId;
        }

        public void setLinkmanName(String linkmanName) {
            this.linkmanName = linkmanName;
        }

        public void setLinkmanPhone(String linkmanPhone) {
            this.linkmanPhone = linkmanPhone;
        }

        public void setLowVagConsume(String lowVagConsume) {
            this.lowVagConsume = lowVagConsume;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOneself(String oneself) {
            this.oneself = oneself;
        }

        public void setOrderBytype(String orderBytype) {
            this.orderBytype = orderBytype;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        /**
         * Takes an int and autoboxes it into the Integer field, so once page is set a caller
         * cannot pass null to clear it.
         */
        public void setPage(int page) {
            this.page = page;
        }

        /**
         * Works like setPage. page and pageSize are independent, so setting one leaves the other
         * absent from the JSON.
         */
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setPriSceneId(String priSceneId) {
            this.priSceneId = priSceneId;
        }

        public void setRefundReasons(String refundReasons) {
            this.refundReasons = refundReasons;
        }

        public void setRouteId(String routeId) {
            this.routeId = routeId;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public void setSendCode(String sendCode) {
            this.sendCode = sendCode;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStrategyId(String strategyId) {
            this.strategyId = strategyId;
        }

        public void setThirdId(String thirdId) {
            this.thirdId = thirdId;
        }

        public void setTicketType(String ticketType) {
            this.ticketType = ticketType;
        }

        /**
         * Stores the caller's list itself, so changes made to that list before serialization still
         * appear in the JSON.
         */
        public void setTravellers(List<Object> travellers) {
            this.travellers = travellers;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public void setWxType(String wxType) {
            this.wxType = wxType;
        }
    }
}
