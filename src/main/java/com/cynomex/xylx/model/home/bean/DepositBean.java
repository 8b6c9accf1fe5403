/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.cynomex.xylx.model.home.bean;

public class DepositBean {
}
