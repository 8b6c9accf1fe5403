/*
 * Loads one page of the signed-in user's collected items of business type "3" and reports it to a
 * CollectionQuestionAndView. getCollectionQuestionAndAnswerList reads the saved user data, builds
 * the RequestBean header and body, and posts it as JSON to the shared collection-list endpoint
 * with a "token" header. The callback hands the response body string to
 * getCollectionQuestionAndAnswerListOnSuccess, or the exception to
 * getCollectionQuestionAndAnswerListError, provided the view is still attached when the reply
 * arrives. Each call builds a fresh request, and only the token field is reused between calls.
 */
package com.cynomex.xylx.model.mine.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.cynomex.xylx.base.mvp.BasePresenter;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.mine.view.CollectionQuestionAndView;
import com.cynomex.xylx.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class CollectionQuestionAndAnswerPresenter extends BasePresenter<CollectionQuestionAndView> {
    private UserRegisterBean.RspBodyBean userData;
    private   String token;
    private int pages=1;
    /**
     * With pages fixed at 1 in this class, every call returns the first 10 items.
     */
    private int pageSize=10;

    public void  getCollectionQuestionAndAnswerList(){


  userData= (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(),"userData");
        RequestBean requestBean=new RequestBean();
        RequestBean.HeaderBean headerBean=new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean=new RequestBean.ReqBodyBean();
        //0攻略1路线2热点3问答
        reqBodyBean.setBusType("3");
        reqBodyBean.setPage(pages);
        reqBodyBean.setPageSize(pageSize);
        // The token is taken from the stored record, or set to an empty string when none is saved.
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
                        // The attachment check keeps a late reply from reaching a view that has
                        // already detached.
                        if (isAttachView()){
                            getBaseView().getCollectionQuestionAndAnswerListError(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isAttachView()){
                            getBaseView().getCollectionQuestionAndAnswerListOnSuccess(response);

                        }
                    }
                });




    }


}
