/*
 * Fetches one page of the signed-in user's collected items of business type "2" and hands the
 * reply to a CollectionHotleView. getCollectionHotleList reads the saved user record, wraps the
 * paging and type fields in a RequestBean, and posts it as JSON with the user's token in a "token"
 * header. The asynchronous callback passes either the response body string or the exception to the
 * view, but only while the view is still attached.
 */
package com.cynomex.xylx.model.mine.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.cynomex.xylx.base.mvp.BasePresenter;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.mine.view.CollectionHotleView;
import com.cynomex.xylx.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class CollectionHotlePresenter extends BasePresenter<CollectionHotleView> {
    /**
     * Reloaded from SPUtils on every call, so a login or logout between calls is picked up by the
     * next request.
     */
    private UserRegisterBean.RspBodyBean userData;
    private   String token;
    /**
     * Nothing in this class changes pages, so each call asks for page 1 with 10 items.
     */
    private int pages=1;
    private int pageSize=10;

    public void  getCollectionHotleList(){


  userData= (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(),"userData");
        RequestBean requestBean=new RequestBean();
        RequestBean.HeaderBean headerBean=new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean=new RequestBean.ReqBodyBean();
        //0攻略1路线2热点3问答
        reqBodyBean.setBusType("2");
        reqBodyBean.setPage(pages);
        reqBodyBean.setPageSize(pageSize);
        // Without a stored user record the token becomes an empty string, so the header still
        // receives a string rather than null.
        if(userData!=null){
             token=userData.getToken();
        }else{
            token="";
        }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        Log.e("requestBean","requestBean"+reqBodyBean);
        OkHttpUtils.postString()
                .url("https://api.travel.example/lv-basic/collection/getCollectionList")
                .content(new Gson().toJson(requestBean))
                .addHeader("token",token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The reply can arrive after the screen has detached, so results are
                        // dropped instead of reaching a stale view.
                        if (isAttachView()){
                            getBaseView().getCollectionHotleListOnError(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isAttachView()){
                            getBaseView().getCollectionHotleListOnSuccess(response);

                        }
                    }
                });




    }


}
