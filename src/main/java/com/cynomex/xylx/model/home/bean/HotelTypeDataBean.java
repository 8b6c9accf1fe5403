/*
 * Reads a list of hotel types, each an id and a name, behind a return code; rspBody is a JSON
 * array here, so it maps to a list of entries rather than one object.
 */
package com.cynomex.xylx.model.home.bean;

import java.util.List;

public class HotelTypeDataBean {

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

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
