/*
 * Binds one answer in a question-and-answer detail list. Each call to Convert looks up the row's
 * views and fills in the poster's nickname, level and reply time. It renders the answer's HTML
 * body in a WebView and loads the avatar through Glide. Before the HTML reaches the WebView,
 * getNewContent rewrites every img tag so that pictures scale to the view's width.
 */
package com.cynomex.xylx.model.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseAdapter;
import com.cynomex.xylx.model.home.activity.QuestionAndAnswerDetailsActivity;
import com.cynomex.xylx.model.home.bean.QuestionAndAnswerDetailDataBean;
import com.cynomex.xylx.model.weigit.view.RoundedImageView;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 问答详情
 */
public class QuestionAnswerDetailAdapter extends BaseAdapter<QuestionAndAnswerDetailDataBean.RspBodyBean.ItemsBean> {
    public QuestionAnswerDetailAdapter(QuestionAndAnswerDetailsActivity questionAndAnswerDetailsActivity, ArrayList<QuestionAndAnswerDetailDataBean.RspBodyBean.ItemsBean> mDataList, int item_question_answer) {
        super(questionAndAnswerDetailsActivity,mDataList,item_question_answer);
    }

    /**
     * Fills the row at position from mDataList, and the WebView's page is replaced on every bind.
     */
    @Override
    public void Convert(int position, View convertView) {
        TextView questionItemUserName=(TextView)Get(convertView,R.id.detail_item_userName);
        TextView questionGrade=(TextView)Get(convertView,R.id.question_item_user_grade);
        TextView questionTime=(TextView)Get(convertView,R.id.question_item_time);
        WebView webView=(WebView)Get(convertView,R.id.web_question_detail);
        RoundedImageView ivQuestionPortiait=(RoundedImageView)Get(convertView,R.id.question_detail_logo);

        questionItemUserName.setText(mDataList.get(position).getNick_name()); //用户昵称
        questionGrade.setText("LV."+mDataList.get(position).getAlevel());//等级
        questionTime.setText(mDataList.get(position).getReply_time());//时间
        // With a null base URL the markup is loaded as a local document, and getNewContent runs
        // first so that images fit.
        webView.loadDataWithBaseURL(null,getNewContent(mDataList.get(position).getContent()),"text/html","UTF-8",null);
        // Both dimensions are set to WRAP_CONTENT, so the WebView takes the size of the page it
        // renders.
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Glide shows find_bg while loading, when the portrait URL is null and when the load
        // fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.find_bg)
                .fallback(R.mipmap.find_bg)
                .error(R.mipmap.find_bg);
        Glide.with(mContext).load(mDataList.get(position).getPortrait()).apply(options).into(ivQuestionPortiait);
    }

    //调整图片的大小适应手机屏幕的宽度
    private String getNewContent(String htmltext){
        // 创建文档对象
        Document doc = Jsoup.parse(htmltext);
        // Matching by tag covers every img anywhere in the body. Width 100% with height auto makes
        // an 800-pixel-wide picture shrink to the WebView's width and keep its aspect ratio.
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        // Returns the whole parsed document, so a bare fragment comes back wrapped in html, head
        // and body tags.
        return doc.toString();
    }

}
