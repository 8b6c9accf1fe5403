package com.cynomex.xylx.model.mine.bean;

/**
 * The answer of getCommonTrList as AddaPedestrianActivity reads it; the same shape as AddaPedestrianBean.
 */
public class OrderPeoplesBean extends AddaPedestrianBean {
}
