/*
 * Wires the fragment's views. It stores the user-name label, the exit label and the banner in the
 * fragment's fields, and attaches one debounced listener to each clickable view; every listener
 * forwards to MineFragment.onClick. Each clickable view is also kept in a field of this binding,
 * so unbind can detach its listener. unbind clears those fields and listeners and may run only
 * once. A missing view or a wrong type makes the constructor throw with the quoted description.
 */
package com.syrinor.starcard.business.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syrinor.starcard.R;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * These clickable views are held only so unbind can remove their listeners; the banner has no
     * listener and is not kept here.
     */
    private View tvUserNameView;
    private View tvExitView;
    private View rlInviteView;
    private View rlEarlySignView;
    private View rlWalletView;
    private View llOrderView;
    private View llAboutUsView;
    private View llFeedbackView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // view is reused for each lookup; each of the two labels is both cast into its fragment
        // field and given a listener.
        View view;
        // findRequiredView throws if the id is absent; the description names the field and the
        // method that need the view.
        view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onClick'");
        target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        tvUserNameView = view;
        view.setOnClickListener(new UserNameClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onClick'");
        target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
        tvExitView = view;
        view.setOnClickListener(new ExitClickListener(this, target));
        // The banner is only stored and never clicked, so a single typed lookup is enough.
        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
        // The rows have no fragment field, so the view is kept only in this binding for unbind.
        view = Utils.findRequiredView(source, R.id.rl_invite, "method 'onClick'");
        rlInviteView = view;
        view.setOnClickListener(new InviteClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_early_sign, "method 'onClick'");
        rlEarlySignView = view;
        view.setOnClickListener(new EarlySignClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_wallet, "method 'onClick'");
        rlWalletView = view;
        view.setOnClickListener(new WalletClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ll_order, "method 'onClick'");
        llOrderView = view;
        view.setOnClickListener(new OrderClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onClick'");
        llAboutUsView = view;
        view.setOnClickListener(new AboutUsClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
        llFeedbackView = view;
        view.setOnClickListener(new FeedbackClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second call finds target already nulled by the first and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUserName = null;
        target.tvExit = null;
        target.convenientBanner = null;

        // Each listener is set to null, so the views stop calling into a fragment whose view
        // fields have been cleared.
        tvUserNameView.setOnClickListener(null);
        tvUserNameView = null;
        tvExitView.setOnClickListener(null);
        tvExitView = null;
        rlInviteView.setOnClickListener(null);
        rlInviteView = null;
        rlEarlySignView.setOnClickListener(null);
        rlEarlySignView = null;
        rlWalletView.setOnClickListener(null);
        rlWalletView = null;
        llOrderView.setOnClickListener(null);
        llOrderView = null;
        llAboutUsView.setOnClickListener(null);
        llAboutUsView = null;
        llFeedbackView.setOnClickListener(null);
        llFeedbackView = null;
    }
}
