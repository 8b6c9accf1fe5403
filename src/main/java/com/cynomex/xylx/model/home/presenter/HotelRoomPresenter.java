/*
 * Issues three JSON POST requests for a hotel screen: a paged room list, saving a collection entry
 * and a paged comment list. Each method builds a fresh RequestBean with the same header device id,
 * serializes it with Gson and forwards the raw response string or exception to the matching
 * HotelRoomView callback, but only while isAttachView() is true. The first two methods read the
 * stored user through SPUtils to send a token header; the comment request sends none. Paging uses
 * the fields pages and pageSize, which nothing in this class changes, so both list requests ask
 * for page 1 with 10 items.
 */
package com.cynomex.xylx.model.home.presenter;

import com.google.gson.Gson;
import com.cynomex.xylx.base.mvp.BasePresenter;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.home.view.HotelRoomView;
import com.cynomex.xylx.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class HotelRoomPresenter  extends BasePresenter<HotelRoomView> {
    //开始数据
    private int pages=1;
    //页面数据大小
    private int pageSize=10;
    /**
     * Each getHotelRoomList call overwrites this with the object stored under "userData".
     * addReview uses its own local instead, so this field reflects only the last room-list
     * request.
     */
    UserRegisterBean.RspBodyBean userData;
    /**
     * Set by getHotelRoomList to an empty string when no user is stored, so the token header is
     * always added but carries no value for a logged-out user.
     */
    private String token;
    /*
       *获取列表数据
    * */
    public void getHotelRoomList(String total){
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        reqBodyBean.setPage(pages);
        reqBodyBean.setPageSize(pageSize);
        // A null total leaves hotelId unset, and because Gson skips null fields by default it is
        // dropped from the body rather than sent as null.
        if(total!=null){
        reqBodyBean.setHotelId(total);
        }
        // The cast assumes the object stored under this key is a UserRegisterBean.RspBodyBean; any
        // other stored type would throw ClassCastException here.
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        //判断是否登录
        if (userData!= null) {
            token = userData.getToken();
        }else{
            //未登录
            token="";
         }
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);
        OkHttpUtils.postString()
                .url("https://api.travel.example/lv-hotel/hotel/getRoomHotelList")
                .content(new Gson().toJson(requestBean))
                .addHeader("token",token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//解决服务器不识别json
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(isAttachView()){
                            getBaseView().getHotelRoomListOnFial(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(isAttachView()){
                            getBaseView().getHotelRoomListOnSussess(response);
                        }
                    }
                });
    }
    /**
     * Sends a save request for the item id given as total, with busType "2" and the stored user's
     * token. The view hears the outcome through addReviewOnSussess or addReviewOnFial.
     */
    public void addReview(String total) {

        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        if (total != null) {
            reqBodyBean.setComId(total);
        }
        reqBodyBean.setBusType("2");
        UserRegisterBean.RspBodyBean userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getContext(), "userData");
        //未登录时使用空token
        String token = userData != null ? userData.getToken() : "";

        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);

        OkHttpUtils
                .postString()
                .url("https://api.travel.example/lv-basic/collection/save")
                .content(new com.google.gson.Gson().toJson(requestBean))
                .addHeader("token",token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//解决服务器不识别json
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isAttachView()) {
                            getBaseView().addReviewOnFial(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        if (isAttachView()) {
                            getBaseView().addReviewOnSussess(response);
                        }
                    }
                });

    }
    /**
     * Requests page pages of comments for the strategy id in total, with type "2". Unlike the
     * other two methods, it reads no user and adds no token header.
     */
    public void getCommentData(String total) {
       //获取评论区数据
        RequestBean requestBean = new RequestBean();
        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        reqBodyBean.setPage(pages);
        reqBodyBean.setPageSize(pageSize);
        if (total != null) {
            reqBodyBean.setStrategyId(total);
        }


        reqBodyBean.setType("2");
        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);

        OkHttpUtils
                .postString()
                .url("https://api.travel.example/lv-comment/comment/getCommentList")
                .content(new Gson().toJson(requestBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//解决服务器不识别json
               .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isAttachView()) {
                            getBaseView().getCommentDataOnError(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        if (isAttachView()) {
                            getBaseView().getCommentDataOnSuccess(response);
                        }
                    }
                });

    }

}
