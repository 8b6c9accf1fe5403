/*
 * Connects a ModifyPasswordActivity to its layout using ButterKnife. The constructor finds the
 * phone, auth-code and new-password inputs and two buttons, and stores them in the activity's
 * fields. It also routes clicks on both buttons through debounced listeners to the activity's
 * onViewClicked. unbind() reverses all of this and may run only once per binding, because the
 * first call clears target and a second call throws.
 */
package com.cynomex.xylx.model.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynomex.xylx.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  /**
   * Kept so that unbind() can still detach the get-auth button's listener after the activity's own
   * field has been nulled.
   */
  private View forgetGetAuthView;

  private View modifyOkView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Binds against the window's decor view, so every id lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etForgetPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_phone, "field 'etForgetPhone'", EditText.class);
    target.etForgetAuth = Utils.findRequiredViewAsType(source, R.id.et_forget_auth, "field 'etForgetAuth'", EditText.class);
    // Fetched as a plain View first because it serves both as the typed field and as the
    // click-listener host. findRequiredView throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.but_forget_get_auth, "field 'butForgetGetAuth' and method 'onViewClicked'");
    target.butForgetGetAuth = Utils.castView(view, R.id.but_forget_get_auth, "field 'butForgetGetAuth'", Button.class);
    forgetGetAuthView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etForgetNewPwd = Utils.findRequiredViewAsType(source, R.id.et_forget_new_pwd, "field 'etForgetNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_modify_ok, "field 'buttonModifyOk' and method 'onViewClicked'");
    target.buttonModifyOk = Utils.castView(view, R.id.button_modify_ok, "field 'buttonModifyOk'", Button.class);
    modifyOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind fail fast instead of
    // touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etForgetPhone = null;
    target.etForgetAuth = null;
    target.butForgetGetAuth = null;
    target.etForgetNewPwd = null;
    target.buttonModifyOk = null;

    forgetGetAuthView.setOnClickListener(null);
    forgetGetAuthView = null;
    modifyOkView.setOnClickListener(null);
    modifyOkView = null;
  }
}
