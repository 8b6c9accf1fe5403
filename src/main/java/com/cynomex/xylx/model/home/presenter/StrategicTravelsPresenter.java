/*
 * Loads a filtered, sorted page of strategy travel entries and a list of labels for the
 * StrategicTravelsView. getLineList takes its page number from the view at call time, and its sort
 * order and price range from public fields that callers set beforehand. Only non-null values are
 * put in the request body. Both requests are sent as Gson-serialized JSON, and the raw reply or
 * exception goes to the view only while isAttachView() is true.
 */
package com.cynomex.xylx.model.home.presenter;

import com.google.gson.Gson;
import com.cynomex.xylx.base.mvp.BasePresenter;
import com.cynomex.xylx.model.home.adapter.StrategicAdapter;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.view.StrategicTravelsView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class StrategicTravelsPresenter extends BasePresenter<StrategicTravelsView> {
    private int pageSize = 10;//页面数据大小
    private boolean isLoad = true;
    private StrategicAdapter strategicAdapter;
    /**
     * Callers set this before getLineList; null means no sort field is sent. The value stays in
     * place across calls until it is reassigned.
     */
    public String OrderBytype;
    /**
     * Sent as lowVagConsume exactly as given; like highPrice, it is neither parsed nor compared
     * with the other bound.
     */
    public String lowPrice;
    public String highPrice;

   // 获取列表数据

    public void getLineList(String s) {

        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        // The page comes from getBaseView().getPages(), so the view owns the paging state. The
        // view is read directly here, before any isAttachView() check, unlike in the callbacks.
        reqBodyBean.setPage(getBaseView().getPages());
        reqBodyBean.setPageSize(pageSize);
        //降序升序

        if(OrderBytype!=null){
            reqBodyBean.setOrderBytype(OrderBytype);
        }
        // A null s leaves keyWord unset, but an empty string is still sent as the keyword.
        if(s!=null){
            //关键字
            reqBodyBean.setKeyWord(s);
        }
        //最低最高价格
        if(lowPrice!=null){

            reqBodyBean.setLowVagConsume(lowPrice);
        }
        if(highPrice!=null){
            reqBodyBean.setHigthVagConsume(highPrice);

        }


        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
       OkHttpUtils
                .postString()
                .url("https://api.travel.example/lv-strategy/strategy/getStrategyTravelsList")
                .content( new Gson().toJson(requestBean))
               .mediaType( MediaType.parse("application/json; charset=utf-8"))//解决服务器不识别json
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isAttachView()) {
                            getBaseView().getLineListOnError(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        if (isAttachView()) {
                            getBaseView().getLineListOnSuccess(response);
                        }
                    }
                });
    }
    /**
     * Requests the labels for busType "4" with no paging fields, and delivers them through
     * getSlidContentOnSuccess or getSlidContentOnError.
     */
    public void getSlidContent() {//获取滚动条
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        reqBodyBean.setBusType("4");
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        OkHttpUtils
                .postString()
                .url("https://api.travel.example/lv-basic/label/getLabelListByBusType")
                .content(new Gson().toJson(requestBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//解决服务器不识别json
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isAttachView()) {
                            getBaseView().getSlidContentOnError(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        if (isAttachView()) {
                            getBaseView().getSlidContentOnSuccess(response);
                        }
                    }
                });
    }


}
