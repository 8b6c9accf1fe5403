/*
 * Asks the server for area data with a POST that carries no body, and passes the raw response text
 * or the failure to the attached AreaSelectView. Nothing is parsed here; the view receives the
 * string exactly as returned.
 */
package com.cynomex.xylx.model.home.presenter;

import com.cynomex.xylx.base.mvp.BasePresenter;
import com.cynomex.xylx.model.home.view.AreaSelectView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AreaSelectPresenter  extends BasePresenter<AreaSelectView> {

    /*
     * 获取地区数据
     */
    public void getArea() {
        // The call is asynchronous: getArea returns at once, and one of the two callbacks below
        // runs later.
        OkHttpUtils.post()
                .url("https://api.travel.example/lv-basic/primaryscene/getArea")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isAttachView()) {
                            getBaseView().AreaSelectOnError(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isAttachView()) {
                            getBaseView().AreaSelectOnSuccess(response);
                        }
                    }
                });
    }
}
