/*
 * Plain data holder for one selectable entry: a display name, country name and code, a phone
 * value, and the sort letters used for grouping and ordering; the adapter shows coutryName as each
 * row's title. Every field is set and read only through its getter and setter, with no checks.
 */
package com.cynomex.xylx.sortlistview;

public class SortModel {

    private String name;   //显示的数据
    private String coutryName;
    private String sortLetters;  //显示数据拼音的首字母
    private String coutryCode;
    private String tel;

    public String getCoutryCode() {
        return coutryCode;
    }

    public String getCoutryName() {
        return coutryName;
    }

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public String getTel() {
        return tel;
    }

    public void setCoutryCode(String coutryCode) {
        this.coutryCode = coutryCode;
    }

    public void setCoutryName(String coutryName) {
        this.coutryName = coutryName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
