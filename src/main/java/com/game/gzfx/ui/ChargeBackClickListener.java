/*
 * Handles taps on the back and title views of the charge screen by popping one page. When the tap
 * came from the bottom page, that pop finishes the activity, and unless ChargePayView.paying is
 * set it also reports a "payment returned" error with code 2 and money 0.
 */
package com.game.gzfx.ui;

import android.view.View;

import com.game.gzfx.domain.PaymentErrorMsg;
import com.game.sdk.util.MResource;
import com.game.gzfx.view.ChargePayView;

class ChargeBackClickListener implements View.OnClickListener {

    final ChargeActivity activity;

    ChargeBackClickListener(ChargeActivity chargeActivity) {
        activity = chargeActivity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == MResource.getIdByName(activity, "id", "tv_back")
                || view.getId() == MResource.getIdByName(activity, "id", "tv_charge_title")) {
            if(!activity.isTop()){
                activity.popViewFromStack();

            }else{
                // Only one view is left here, so this pop finishes the activity.
                activity.popViewFromStack();
                if(!ChargePayView.paying){
                    //支付返回
                    PaymentErrorMsg msg=new PaymentErrorMsg();
                    // Code 2 marks the user backing out, apart from the -2 used for request
                    // failures.
                    msg.code=2;
                    msg.msg="支付返回";
                    msg.money=0;
                    ChargeActivity.paymentListener.paymentError(msg);
                }
            }

        }
    }

}
