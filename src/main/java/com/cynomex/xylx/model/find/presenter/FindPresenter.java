/*
 * Builds paged JSON requests for popular routes and for a filtered route list, posts them with
 * OkHttpUtils, and forwards each raw response string or exception to the attached FindView. Both
 * calls wrap a HeaderBean and a ReqBodyBean in a RequestBean that Gson serializes. The route-list
 * request also carries the logged-in user's scene id and an optional name keyword. The route-list
 * page counter is shared state: setpages resets or moves it, and each delivered success advances
 * it by one, so repeated getLineList calls fetch consecutive pages. Every callback checks
 * isAttachView, so a detached view receives nothing.
 */
package com.cynomex.xylx.model.find.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.base.mvp.BasePresenter;
import com.cynomex.xylx.model.find.view.FindView;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class FindPresenter extends BasePresenter<FindView> {
    /**
     * Page numbers start at 1. getHotList sends hotpages and getLineList sends pages, each asking
     * for pageSize items.
     */
    private int hotpages=1;
    private int pages =1;
    private int pageSize=10;
    public void getHotList(){
        RequestBean requestBean=new RequestBean();
        RequestBean.HeaderBean headerBean=new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean=new RequestBean.ReqBodyBean();
        reqBodyBean.setPage(hotpages);
        reqBodyBean.setPageSize(pageSize);
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        OkHttpUtils.postString().url("https://www.travel-app.example/lv-line/route/getPopularRouteList").content(new Gson().toJson(requestBean)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isAttachView()){
                    getBaseView().getHotListOnError(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isAttachView()){
                    getBaseView().getHotListOnSuccess(response);
                }
            }
        });
    }

    /**
     * Call with 1 before a fresh search so the next getLineList starts at the first page. For
     * example, setpages(1) followed by two delivered loads leaves pages at 3.
     */
    public void setpages(int page){
        pages=page;
    }
    public void getLineList(String keyword){
        RequestBean requestBean=new RequestBean();
        RequestBean.HeaderBean headerBean=new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean=new RequestBean.ReqBodyBean();
        reqBodyBean.setPage(pages);
        reqBodyBean.setPageSize(pageSize);
        String sceneId= LtAppliction.getInstance().getLoginData().getSubDictId();
        // A null id leaves sceneId unset, so the request is not narrowed by scene.
        if (sceneId!=null){
            reqBodyBean.setSceneId(sceneId);
            Log.w("getLineList: ",sceneId );
        }
        // A null keyword leaves routeName unset, so the request is not filtered by name.
        if (keyword!=null){
            reqBodyBean.setRouteName(keyword);
        }

        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        OkHttpUtils.postString().url("https://www.travel-app.example/lv-line/route/getRouteList").content(new Gson().toJson(requestBean)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isAttachView()){
                    getBaseView().getLineListOnError(e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isAttachView()){
                    getBaseView().getLineListOnSussess(response);
                    // The counter moves only after the attached view has received the page. An
                    // error, or a response dropped because no view is attached, leaves pages
                    // unchanged, so the next call asks for the same page again.
                    pages++;
                }
            }
        });
    }
}
