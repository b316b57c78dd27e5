/*
 * Handles the OK button of the dialog PayUrlClient shows when an external pay link cannot be
 * opened: it closes the dialog, reports a payment error to the payment listener and finishes the
 * pay activity.
 */
package com.game.gzfx.view;

import android.content.DialogInterface;

import com.game.gzfx.domain.PaymentErrorMsg;
import com.game.gzfx.ui.ChargeActivity;

class PayErrorDialogListener implements DialogInterface.OnClickListener {

    final PayUrlClient pageClient;

    PayErrorDialogListener(PayUrlClient pageClient){
        this.pageClient = pageClient;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PaymentErrorMsg msg = new PaymentErrorMsg();
        // Code 2, unlike the -2 used by the other payment error paths.
        msg.code = 2;
        msg.msg = "支付返回";
        msg.money = 0;
        ChargeActivity.paymentListener.paymentError(msg);
        pageClient.payView.activity.finish();
    }

}
