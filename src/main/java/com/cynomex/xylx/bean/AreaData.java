/*
 * Holds one parent dictionary entry and the list of its child entries, on top of what BaseData
 * provides.
 */
package com.cynomex.xylx.bean;

import com.cynomex.xylx.base.BaseData;

import java.util.List;

public class AreaData extends BaseData {
    public Dict parentDict;
    public List<SubDict> subDictList;


    /**
     * The inner classes are not static, so building a Dict or SubDict needs an enclosing AreaData
     * instance.
     */
    public class Dict {
        public String createTime;
        public String creatorId;
        public String creatorName;
        public int id;
        public String name;
        public int parentId;
        public int dictTypeId;
        public String dictTypeName;
        public String weight;
        public String note;
        public String code;
    }


    public class SubDict {
        public String createTime;
        public String creatorId;
        public String creatorName;
        /**
         * Unlike Dict.id this id is a String while parentId stays an int, so matching a child to
         * its parent means converting one side first.
         */
        public String id;
        public String name;
        public int parentId;
        public int dictTypeId;
        public String dictTypeName;
        public String weight;
        public String note;
        public String lastModifierId;
        public String lastModifierName;
        public String lastModifyTime;
        public String code;
        public String parentName;
    }
}
