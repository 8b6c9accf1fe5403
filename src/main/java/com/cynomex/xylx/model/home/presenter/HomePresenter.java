/*
 * Fetches one page of route listings for the home view. getLineList builds a RequestBean from the
 * current page, a page size of 10, the sub-dict id in the application's login data and an optional
 * name filter. It sends the bean as JSON and hands the raw reply or error to HomeView. Callers
 * change pages by calling setpages before getLineList, because the page number is read from a
 * field when the request is built.
 */
package com.cynomex.xylx.model.home.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.base.mvp.BasePresenter;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.view.HomeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class HomePresenter extends BasePresenter<HomeView> {
    //开始页面
    private int pages = 1;
    //页面数据条目
    private int pageSize = 10;
    /*获取当前的城市ID*/
    String subDictId;

    /* 设置开始页面*/
    public void setpages(int pages) {
        // There is no bounds check, so whatever value is set, including 0 or a negative number, is
        // sent as the page on the next getLineList call.
        this.pages = pages;
    }

    /*
     * 获取线路列表数据    请求网络
     */
    public void getLineList(String s) {

        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        reqBodyBean.setPage(pages);
        reqBodyBean.setPageSize(pageSize);
       //主界面选择地点
        subDictId = LtAppliction.getInstance().getLoginData().getSubDictId();
        if(subDictId!=null){

            reqBodyBean.setSceneId(subDictId);
            Log.w("getLineList: ",subDictId);
        }

        if (s != null) {
            reqBodyBean.setRouteName(s);
        }

        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        OkHttpUtils
                .postString()
                .url("https://api.travel.example/lv-line/route/getRouteList")
                .content(new Gson().toJson(requestBean))
               .mediaType(MediaType.parse("application/json; charset=utf-8"))//解决服务器不识别json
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


}
