/*
 * Screen for answering a question. It shows the title passed in the launching Intent under the
 * "title" extra and lets the user open the image gallery through PictureSelector. There is no
 * presenter and loadData does nothing. Picked images come back through onActivityResult under
 * PictureConfig.CHOOSE_REQUEST.
 */
package com.cynomex.xylx.model.home.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * 向游侠回答问题
 */

public class AddAnswerActivity extends BaseActivity {

    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.question_title)
    TextView questionTitle;
    @BindView(R.id.et_question_content)
    LinearLayout etQuestionContent;
    @BindView(R.id.tv_add_pic)
    TextView tvAddPic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_answer;
    }

    @Override
    protected void loadData() {
        
    }

    @Override
    protected void initView() {
        // Looks the views up by id directly, so these fields hold the current layout's views
        // whatever the annotations did.
        questionTitle = (TextView) findViewById(R.id.question_title);
        etQuestionContent = (LinearLayout) findViewById(R.id.et_question_content);
        tvAddPic = (TextView) findViewById(R.id.tv_add_pic);
        // A missing "title" extra yields null, which a TextView shows as empty text.
        String title =getIntent().getStringExtra("title");
        questionTitle.setText(title);
    }



    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        // Returning null means this screen runs without an MVP presenter.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns a code other than RESULT_OK and is skipped.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST:
                    PictureSelector.obtainMultipleResult(data);
                    break;
            }
        }
    }

    /**
     * One handler serves the three clickable ids. Only tv_add_pic starts an action.
     */
    @OnClick({R.id.iv_back, R.id.tv_add_pic, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                break;
            case R.id.tv_add_pic://添加图片
                // 进入相册
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                break;
            case R.id.tv_next://下一步
                break;
        }
    }
}
