/*
 * Serializable pair of a country id and name, both held as strings.
 */
package com.cynomex.xylx.bean;

import java.io.Serializable;

public class CoutryAreaModel implements Serializable{

    /**
     * id : 18
     * countryName : 台湾
     */

    public String id;
    public String countryName;
}
