package com.cynomex.xylx.base;

import java.io.Serializable;

/**
 * BaseDate是实现系列化接口, implement serializable
 */
public class BaseData implements Serializable {
}
