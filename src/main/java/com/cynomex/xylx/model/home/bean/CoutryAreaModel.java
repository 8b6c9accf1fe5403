/*
 * Serializable holder that pairs an id with a country name.
 */
package com.cynomex.xylx.model.home.bean;

import java.io.Serializable;

// 	国家地区实体类
public class CoutryAreaModel implements Serializable {
    public String id;
    public String countryName;
}
