/*
 * Binds views from the login activity's layout into that activity's fields and releases them
 * again. A constructor looks up each view by resource id under a root view, casts it to the
 * field's type and assigns it to the activity. unbind() later sets the same fields to null and
 * clears the stored activity, so the binding can be undone only once. Construction must come after
 * the layout is inflated, or the lookups fail.
 */
package com.quanotec.toptvvbox.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanotec.toptvvbox.R;

public class LoginActivityStalker_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null once unbind() has run, which is how a repeated unbind
   * is detected.
   */
  private LoginActivityStalker target;

  public LoginActivityStalker_ViewBinding(LoginActivityStalker target) {
    // Uses the window's decor view as the search root, so every view in the activity's window can
    // be found; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivityStalker_ViewBinding(LoginActivityStalker target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under the root or the view is not of the given class;
    // the quoted text names the field in that error.
    target.yourLogioTV = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'yourLogioTV'", ImageView.class);
    target.loginTV = Utils.findRequiredViewAsType(source, R.id.tv_enter_credentials, "field 'loginTV'", TextView.class);
    target.activityLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", LinearLayout.class);
    target.btn_free_trail = Utils.findRequiredViewAsType(source, R.id.btn_free_trail, "field 'btn_free_trail'", Button.class);
    target.link_transform = Utils.findRequiredViewAsType(source, R.id.link_transform, "field 'link_transform'", TextView.class);
    target.rl_name = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
    target.rl_server_url = Utils.findRequiredViewAsType(source, R.id.rl_server_url, "field 'rl_server_url'", RelativeLayout.class);
    target.rl_bt_submit = Utils.findRequiredViewAsType(source, R.id.rl_bt_submit, "field 'rl_bt_submit'", RelativeLayout.class);
    target.rl_bt_refresh = Utils.findRequiredViewAsType(source, R.id.rl_bt_refresh, "field 'rl_bt_refresh'", Button.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearLayout'", LinearLayout.class);
    target.rl_list_users = Utils.findRequiredViewAsType(source, R.id.rl_list_users, "field 'rl_list_users'", RelativeLayout.class);
    target.iv_connect_vpn = Utils.findRequiredViewAsType(source, R.id.iv_connect_vpn, "field 'iv_connect_vpn'", ImageView.class);
    target.tv_vpn_con = Utils.findRequiredViewAsType(source, R.id.tv_vpn_con, "field 'tv_vpn_con'", TextView.class);
    target.tv_add_user = Utils.findRequiredViewAsType(source, R.id.tv_add_user, "field 'tv_add_user'", TextView.class);
    target.iv_list_users = Utils.findRequiredViewAsType(source, R.id.iv_list_users, "field 'iv_list_users'", ImageView.class);
    target.tv_list_users = Utils.findRequiredViewAsType(source, R.id.tv_list_users, "field 'tv_list_users'", TextView.class);
    target.rl_connect_vpn = Utils.findRequiredViewAsType(source, R.id.rl_connect_vpn, "field 'rl_connect_vpn'", RelativeLayout.class);
    target.rl_mac_address = Utils.findRequiredViewAsType(source, R.id.rl_mac_addess, "field 'rl_mac_address'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivityStalker target = this.target;
    // A second call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind() call hits the check above.
    this.target = null;

    // Dropping these references stops the activity from holding onto views after its layout is
    // gone.
    target.yourLogioTV = null;
    target.loginTV = null;
    target.activityLogin = null;
    target.btn_free_trail = null;
    target.link_transform = null;
    target.rl_name = null;
    target.rl_server_url = null;
    target.rl_bt_submit = null;
    target.rl_bt_refresh = null;
    target.linearLayout = null;
    target.rl_list_users = null;
    target.iv_connect_vpn = null;
    target.tv_vpn_con = null;
    target.tv_add_user = null;
    target.iv_list_users = null;
    target.tv_list_users = null;
    target.rl_connect_vpn = null;
    target.rl_mac_address = null;
  }
}
