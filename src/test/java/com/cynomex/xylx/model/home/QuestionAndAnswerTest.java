/*
 * Checks the question and answer screens. The first is a web page in a WebView, whose JavaScript
 * interface "android" handles likes, which need a login, and the back button. The second is the
 * native details screen with its answers, which leads to the add-answer screen and its image
 * picker.
 */
package com.cynomex.xylx.model.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cynomex.xylx.R;
import com.cynomex.xylx.model.home.activity.QuestionAndAnswerActivity;
import com.cynomex.xylx.model.home.activity.QuestionAndAnswerDetailsActivity;
import com.cynomex.xylx.model.home.bean.QuestionDataBean;
import com.cynomex.xylx.model.main.activity.LoginActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionAndAnswerTest extends HomeScreens {

    @Test
    public void thePageLoadsAndItsScriptAsksForALoginOrLikesAndGoesBack() throws Exception {
        Activity qa = open(R.id.ll_question_answer);
        // The WebView is the first child of the webview container.
        WebView page = (WebView) ((ViewGroup) qa.findViewById(R.id.webview)).getChildAt(0);
        // No one is logged in yet, and the URL ends in two (null) segments.
        assertEquals("https://www.travel-app.example/webview-question/(null)/(null)", shadowOf(page).getLastLoadedUrl());
        // The interface object is the activity itself, so calling its methods here does what the
        // page's script would do.
        QuestionAndAnswerActivity android = (QuestionAndAnswerActivity) shadowOf(page).getJavascriptInterface("android");

        android.handleLike("1");
        // A like without a login opens a dialog, and its second button leads to the login screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还未登录，请先登录", text(dialog.getWindow().getDecorView(), R.id.text_message));
        dialog.findViewById(R.id.btn_two).performClick();
        assertNext(qa, LoginActivity.class);

        login();
        android.handleLike("1");
        // Once logged in, the same like is handled and shown as a toast.
        assertEquals("点击了评论点赞", ShadowToast.getTextOfLatestToast());
        android.handleBackClick("");
        assertTrue(qa.isFinishing());
    }

    @Test
    public void detailsShowTheQuestionAndItsAnswersAndAddAnswerOpensThePicker() throws Exception {
        // The question is built from the stored JSON with Gson and passed whole as the
        // questionData extra.
        QuestionDataBean.RspBodyBean.ItemsBean question = new Gson().fromJson(server.store.questions.get("1"),
                QuestionDataBean.RspBodyBean.ItemsBean.class);
        Activity details = start(QuestionAndAnswerDetailsActivity.class, new Intent().putExtra("questionData", question));
        assertEquals("带老人去三亚需要注意什么？", text(details, R.id.tv_detail_title));
        // The answers are listed by author, in the order shown.
        waitFor(() -> rows(details, R.id.listView, R.id.detail_item_userName).equals(Arrays.asList("旅行的猫", "小游")));

        click(details, R.id.ll_add_answer);
        Activity add = next(details);
        // The add-answer screen carries the same question title.
        assertEquals("带老人去三亚需要注意什么？", text(add, R.id.question_title));
        click(add, R.id.tv_add_pic);
        Intent pick = shadowOf(add).getNextStartedActivity();
        // Adding a picture asks the system for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    }
}
