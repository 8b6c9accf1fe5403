/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.cynomex.xylx.model.home.bean;

public class TictetsData {
}
