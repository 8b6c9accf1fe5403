/*
 * Fetches one page of the signed-in user's collected items of business type "1" for a
 * CollectionLineView. getCollectionLineList rebuilds its request on each call from the saved user
 * record, then posts the RequestBean as JSON with the token in a "token" header. The callback
 * forwards the response body string to getCollectionLineListOnSuccess, or the exception to
 * getCollectionLineListOnFial, and only while the view is attached. This is the same request as
 * the other collection presenters apart from the type and page size.
 */
package com.cynomex.xylx.model.mine.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.cynomex.xylx.base.mvp.BasePresenter;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.mine.view.CollectionLineView;
import com.cynomex.xylx.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class CollectionLinePresenter extends BasePresenter<CollectionLineView> {
    private UserRegisterBean.RspBodyBean userData;
    private   String token;
    private int pages=1;
    /**
     * Unlike the other collection presenters, this one requests 15 items per page; pages stays 1
     * because nothing here changes it.
     */
    private int pageSize=15;

    public void  getCollectionLineList(){


  userData= (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(),"userData");
        RequestBean requestBean=new RequestBean();
        RequestBean.HeaderBean headerBean=new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean=new RequestBean.ReqBodyBean();
        //0攻略1路线2热点3问答
        reqBodyBean.setBusType("1");
        reqBodyBean.setPage(pages);
        reqBodyBean.setPageSize(pageSize);
        // A missing user record leaves an empty token, and the request is still sent.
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
                        // Both callbacks check attachment first, because the request may finish
                        // after the view has gone.
                        if (isAttachView()){
                            getBaseView().getCollectionLineListOnFial(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isAttachView()){
                            getBaseView().getCollectionLineListOnSuccess(response);

                        }
                    }
                });




    }


}
