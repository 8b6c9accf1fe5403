/*
 * A smaller request envelope: a header with only a device id, and a body with page, page size and
 * status. Here status is a list, where RequestBean's status is a single string.
 */
package com.cynomex.xylx.model.home.bean;

import java.util.List;

public class RequestBeanTwoBean {

    private HeaderBean header;
    private ReqBodyBean reqBody;

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public void setReqBody(ReqBodyBean reqBody) {
        this.reqBody = reqBody;
    }

    public static class HeaderBean {

        private String deviceId;

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    public static class ReqBodyBean {

        /**
         * Boxed so that unset paging stays null, and Gson then leaves it out.
         */
        private Integer page;
        private Integer pageSize;
        private List<Object> status;

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setStatus(List<Object> status) {
            this.status = status;
        }
    }
}
