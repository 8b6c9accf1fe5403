/*
 * Holds areas, each with a name and a list of scenes given as id and name pairs. The
 * response-level fields have getters only.
 */
package com.cynomex.xylx.model.home.bean;

import java.util.List;

public class AreaDataBean {

    private String retCode;
    private List<RspBodyBean> rspBody;

    public String getRetCode() {
        return retCode;
    }

    public List<RspBodyBean> getRspBody() {
        return rspBody;
    }

    public static class RspBodyBean {

        private String name;
        private List<SceneListBean> sceneList;

        public String getName() {
            return name;
        }

        public List<SceneListBean> getSceneList() {
            return sceneList;
        }

        /**
         * Unlike the outer classes, scenes have setters, so code can build or edit entries as well
         * as read them.
         */
        public static class SceneListBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
