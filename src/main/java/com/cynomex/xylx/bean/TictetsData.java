/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.cynomex.xylx.bean;

public class TictetsData {

}
