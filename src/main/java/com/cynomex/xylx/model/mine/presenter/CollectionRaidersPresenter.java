/*
 * Requests one page of the signed-in user's collected items of business type "0" and passes the
 * reply to a CollectionRaidersView. getCollectionRaidersList loads the user record from SPUtils,
 * builds a RequestBean with header and body, and posts it as JSON with the user's token in a
 * "token" header. On completion the callback sends either the response body string or the
 * exception to the view, and skips both when the view is detached. The request differs from the
 * other collection presenters only in its type value.
 */
package com.cynomex.xylx.model.mine.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.cynomex.xylx.base.mvp.BasePresenter;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.mine.view.CollectionRaidersView;
import com.cynomex.xylx.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class CollectionRaidersPresenter extends BasePresenter<CollectionRaidersView> {
    private UserRegisterBean.RspBodyBean userData;
    private   String token;
    private int pages=1;
    /**
     * pages is not changed anywhere in this class, so each request is for page 1 of 10 items.
     */
    private int pageSize=10;

    public void  getCollectionRaidersList(){


  userData= (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(),"userData");
        RequestBean requestBean=new RequestBean();
        RequestBean.HeaderBean headerBean=new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean=new RequestBean.ReqBodyBean();
        //0攻略1路线2热点3问答
        reqBodyBean.setBusType("0");
        reqBodyBean.setPage(pages);
        reqBodyBean.setPageSize(pageSize);
        // If no user record is stored, the token falls back to an empty string so the header call
        // still gets a value.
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
                        // A reply that arrives after the view detaches is ignored here and in
                        // onResponse.
                        if (isAttachView()){
                            getBaseView().getCollectionRaidersListOnError(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isAttachView()){
                            getBaseView().getCollectionRaidersListOnSuccess(response);

                        }
                    }
                });




    }


}
