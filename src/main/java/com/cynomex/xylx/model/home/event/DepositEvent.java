/*
 * Carries a list of order items. The list is stored by reference exactly as passed to the
 * constructor or setItems, with no copy or null check, so later changes to the list are visible
 * through getItems.
 */
package com.cynomex.xylx.model.home.event;

import com.cynomex.xylx.model.mine.bean.AllOrdersBean;

import java.util.List;

//定金支付成功
public class DepositEvent {

    private List<AllOrdersBean.RspBodyBean.ItemsBean> items;
  public DepositEvent (List<AllOrdersBean.RspBodyBean.ItemsBean> items){
        this.items=items;
    }

    public List<AllOrdersBean.RspBodyBean.ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<AllOrdersBean.RspBodyBean.ItemsBean> items) {
        this.items = items;
    }
}
