/*
 * Models a response made of a return code, a description and a body describing one travel note.
 * Every value is reached through plain getters and setters that perform no checks. The body is a
 * static nested class, so it can be created without an outer instance. Several body fields are
 * typed Object, so their values reach callers untyped, while count-like values such as readers,
 * peopleNumber and dayNumber are Strings.
 */
package com.cynomex.xylx.model.home.bean;

/**
 * 游记
 */
public class TravelDetailDataBean {

    /**
     * Nothing in this class interprets retCode or retDesc, so deciding whether a response
     * succeeded is left entirely to callers.
     */
    private String retCode;
    private String retDesc;
    private RspBodyBean rspBody;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetDesc() {
        return retDesc;
    }

    public void setRetDesc(String retDesc) {
        this.retDesc = retDesc;
    }

    public RspBodyBean getRspBody() {
        return rspBody;
    }

    public void setRspBody(RspBodyBean rspBody) {
        this.rspBody = rspBody;
    }

    /**
     * A static nested class, unlike the inner classes in AreaData, so an instance needs no
     * enclosing TravelDetailDataBean.
     */
    public static class RspBodyBean {

        private String id;
        private String title;
        /**
         * As an Object, whatever runtime type is stored comes back unchanged from getSceneId, so
         * callers must check the type before casting.
         */
        private Object sceneId;
        private String author;
        private Object authorLevel;
        /**
         * The reader count is a String, so numeric sorting or arithmetic requires parsing first.
         */
        private String readers;
        private String img;
        private String createAt;
        private String updateAt;
        private String content;
        /**
         * commentNum and collectionNum are Objects, while peopleNumber and dayNumber are Strings,
         * so the two groups need different handling before display or comparison.
         */
        private Object commentNum;
        private Object collectionNum;
        private String peopleNumber;
        private String dayNumber;
        private String vagConsum;
        private String headPortrait;
        private String routeType;
        private String publicDay;
        /**
         * The only int field in the body; it defaults to 0 when never set.
         */
        private int collectType;
        /**
         * Also an Object, returned by getSubHead exactly as it was set.
         */
        private Object subHead;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Object getSceneId() {
            return sceneId;
        }

        public void setSceneId(Object sceneId) {
            this.sceneId = sceneId;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public Object getAuthorLevel() {
            return authorLevel;
        }

        public void setAuthorLevel(Object authorLevel) {
            this.authorLevel = authorLevel;
        }

        public String getReaders() {
            return readers;
        }

        public void setReaders(String readers) {
            this.readers = readers;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Object getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(Object commentNum) {
            this.commentNum = commentNum;
        }

        public Object getCollectionNum() {
            return collectionNum;
        }

        public void setCollectionNum(Object collectionNum) {
            this.collectionNum = collectionNum;
        }

        public String getPeopleNumber() {
            return peopleNumber;
        }

        public void setPeopleNumber(String peopleNumber) {
            this.peopleNumber = peopleNumber;
        }

        public String getDayNumber() {
            return dayNumber;
        }

        public void setDayNumber(String dayNumber) {
            this.dayNumber = dayNumber;
        }

        public String getVagConsum() {
            return vagConsum;
        }

        public void setVagConsum(String vagConsum) {
            this.vagConsum = vagConsum;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getRouteType() {
            return routeType;
        }

        public void setRouteType(String routeType) {
            this.routeType = routeType;
        }

        public String getPublicDay() {
            return publicDay;
        }

        public void setPublicDay(String publicDay) {
            this.publicDay = publicDay;
        }

        public int getCollectType() {
            return collectType;
        }

        public void setCollectType(int collectType) {
            this.collectType = collectType;
        }

        /**
         * Returns the stored reference as is, so a null subHead reaches the caller as null.
         */
        public Object getSubHead() {
            return subHead;
        }

        public void setSubHead(Object subHead) {
            this.subHead = subHead;
        }
    }
}
