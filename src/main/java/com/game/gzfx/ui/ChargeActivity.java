/*
 * Starts a charge screen: reads the amount from the starting intent's money extra, defaulting to
 * 0, builds a ChargeBackClickListener on this activity and starts a ChargeLoadTask. The payment
 * listener and charge parameters are static, so every instance shares them and they outlive each
 * activity.
 */
package com.game.gzfx.ui;

import android.content.Context;
import android.os.Bundle;

import com.game.gzfx.domain.DataModel;
import com.game.gzfx.domain.OnPaymentListener;
import com.game.gzfx.view.ChargeLoadingView;
import com.game.gzfx.view.ChargePayView;

/** 充值页面 */
public class ChargeActivity extends BaseActivity {

    public static OnPaymentListener paymentListener;

    public static DataModel chargeParams;

    Context context;

    /** 充值金额 */
    int money;

    /** 充值方式，1 为网页支付 */
    int chargeMode;

    ChargePayView payView;

    ChargeLoadingView loadingView;

    ChargeBackClickListener clickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        money = getIntent().getIntExtra("money", 0);
        clickListener = new ChargeBackClickListener(this);
        new ChargeLoadTask(this).execute();
    }

}
