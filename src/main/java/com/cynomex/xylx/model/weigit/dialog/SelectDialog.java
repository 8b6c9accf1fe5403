/*
 * Wraps an Android Dialog as a centered confirm box with a message, an optional title and title
 * image, and two buttons whose taps go to a DialogClick callback. The text constructors store
 * their arguments and then call twoBtnViewDialog, which builds and shows the dialog at once, so
 * the fields must be set before it runs. A third constructor shows a caller-supplied view instead.
 * The other methods act on the same Dialog reference and do nothing once recycleDialog has cleared
 * it.
 */
package com.cynomex.xylx.model.weigit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynomex.xylx.R;

public class SelectDialog {

    private Dialog clearBuilder;
    private String title;
    private String contentStr;
    private String leftStr;
    private String rightStr;
    private DialogClick click;
    /**
     * Drawable resource for the title image; 0, the default when the first constructor is used,
     * hides the image.
     */
    private int titleImg;

    public interface DialogClick{
        void leftBtn();
        void rightBtn();
    }
    public SelectDialog(Context context, String title,String contentStr, String leftStr, String rightStr, DialogClick click){
        this.title=title;
        this.contentStr=contentStr;
        this.leftStr=leftStr;
        this.rightStr=rightStr;
        this.click=click;
        twoBtnViewDialog(context);
    }
    public SelectDialog(Context context, String title,String contentStr,int titleImg, String leftStr, String rightStr, DialogClick click){
        this.title=title;
        this.contentStr=contentStr;
        this.titleImg=titleImg;
        this.leftStr=leftStr;
        this.rightStr=rightStr;
        this.click=click;
        twoBtnViewDialog(context);
    }

    public  void twoBtnViewDialog(Context context) {
        clearBuilder = new Dialog(context, R.style.Dialog_image);
        clearBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        clearBuilder.setContentView(R.layout.dialog_select);
        WindowManager.LayoutParams params = clearBuilder.getWindow().getAttributes();
        TextView textView = (TextView) clearBuilder.findViewById(R.id.text_message);
        TextView tv_title = (TextView) clearBuilder.findViewById(R.id.tv_title);
        ImageView iv_title = (ImageView) clearBuilder.findViewById(R.id.iv_title);
        Button left = (Button) clearBuilder.findViewById(R.id.btn_one);
        Button right = (Button) clearBuilder.findViewById(R.id.btn_two);
        // An empty or null title hides the title view rather than showing blank text.
        if (TextUtils.isEmpty(title)){
            tv_title.setVisibility(View.GONE);
        }else {
            tv_title.setText(title);
        }
        if (titleImg!=0){
            iv_title.setVisibility(View.VISIBLE);
            iv_title.setImageResource(titleImg);
        }else {
            iv_title.setVisibility(View.GONE);
        }
        textView.setText(contentStr);
        left.setText(leftStr);
        right.setText(rightStr);
        clearBuilder.getWindow().setGravity(Gravity.CENTER);
        clearBuilder.show();
        // Reapplies the attributes read before show without changing them.
        clearBuilder.getWindow().setAttributes(params);
        // This is set after show, so the back key does not close the dialog unless setCancel
        // changes it.
        clearBuilder.setCancelable(false);


        View.OnClickListener clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps only forward to the callback and neither button dismisses, so the caller
                // closes the dialog with closeDialog or recycleDialog.
                switch (v.getId()){
                    case R.id.btn_one:
                        click.leftBtn();
                        break;
                    case R.id.btn_two:
                        click.rightBtn();
                        break;
                }
            }
        };
        left.setOnClickListener(clickListener);
        right.setOnClickListener(clickListener);
    }


    /**
     * 关闭弹出框
     */
    public void closeDialog()
    {
        if(clearBuilder!=null)
        {
            clearBuilder.dismiss();
        }
    }

    /**
     * 创建自定义的对话框
     *
     */
    public SelectDialog(Context context, View customView)
    {
        // This constructor leaves the text fields and click callback unset and shows the custom
        // view immediately.
        clearBuilder = new Dialog(context,R.style.Dialog_image);
        clearBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        clearBuilder.setContentView(customView);
        @SuppressWarnings("unused")
        WindowManager.LayoutParams params = clearBuilder.getWindow().getAttributes();
        clearBuilder.getWindow().setGravity(Gravity.CENTER);
        clearBuilder.show();
    }
    public void showDialog()
    {

        // Re-shows a dialog that was closed but not recycled; a dialog that is already showing is
        // left alone.
        if (clearBuilder!=null&&!clearBuilder.isShowing()) {

            clearBuilder.show();
        }
    }
    /**
     * 设置窗口的类型，使其能够在activion的window中显示
     *
     */
    public void setAllWindowDialog(){
        // The type is changed only while the dialog is not showing, so calling this on a visible
        // dialog has no effect.
        if (clearBuilder!=null&&!clearBuilder.isShowing())
        clearBuilder.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    /***
     * 回收窗口
     */
    public void recycleDialog() {
        if (clearBuilder!=null) {
            if (clearBuilder.isShowing()) clearBuilder.dismiss();
            // After this, every other method finds a null reference and does nothing, so the
            // instance cannot be shown again.
            clearBuilder=null;
        }
    }

    /**
     * 是否可按返回键取消
     * @param flag
     */
    public void setCancel(boolean flag ){
        if (clearBuilder!=null) {
            clearBuilder.setCancelable(flag);
        }
    }
}
