/*
 * Holds one parent dictionary entry and a list of child entries as public fields with no logic.
 * Parent and child share most fields, but the parent's id is an int while each child's id is a
 * String, so ids from the two levels cannot be compared directly.
 */
package com.cynomex.xylx.model.home.bean;

import com.cynomex.xylx.base.BaseData;

import java.util.List;

public class AreaData extends BaseData {

    public Dict parentDict;
    public List<SubDict> subDictList;

    /**
     * A non-static inner class, so code outside AreaData needs an enclosing AreaData instance to
     * create one.
     */
    public class Dict {
        public String name;
        public String dictTypeName;
        public String creatorName;
        public String creatorId;
        public int parentId;
        public String code;
        public String weight;
        public int dictTypeId;
        public String note;
        public int id;
        public String createTime;

    }

    /**
     * Also non-static, so the same enclosing-instance rule applies when building child entries.
     */
    public class SubDict {

        public String name;
        public String dictTypeName;
        public String creatorName;
        public String lastModifyTime;
        public String creatorId;
        public int parentId;
        public String code;
        public String weight;
        public int dictTypeId;
        public String parentName;
        public String lastModifierName;
        public String lastModifierId;
        public String note;
        public String id;
        public String createTime;

    }
}
