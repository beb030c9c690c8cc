/*
 * Turns an incoming SMS broadcast into an in-app signal. It rebuilds each message from its PDUs
 * and cuts a six-character code out of the collected text. For each PDU it sends a
 * LocalBroadcastManager broadcast with action "otp" and extra "message", so only receivers
 * registered inside this app get it.
 */
package com.lantanix.jmd.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

public class SmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String otpCode="";
            final Object[] pdusObj = (Object[]) bundle.get("pdus");
            SmsMessage[] msgs = new SmsMessage[pdusObj.length];
            for (int i = 0; i < msgs.length; i++) {
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                // otpCode keeps growing with every PDU, and its first colon is always the one
                // after the first "Message", so every broadcast carries the first PDU's code.
                otpCode +="\r\nMessage: ";
                otpCode +=msgs[i].getMessageBody().toString();
                otpCode +="\r\n";
                msgs[i].getOriginatingAddress();

                Intent itoPass = new Intent("otp");
                itoPass.putExtra("message", getVerificationCode(otpCode));

                LocalBroadcastManager.getInstance(context).sendBroadcast(itoPass);
            }
        }
    }

    private String getVerificationCode(String message) {
        String code = null;
        int index = message.indexOf(":");
        if (index != -1) {
            // For the body "123456 is your OTP", the text is "\r\nMessage: 123456 is your
            // OTP\r\n", the colon is at 9, start is 11 and the code is "123456". Math.min keeps a
            // short body in range, so "12" yields "12\r\n". With no colon the result is null.
            int start = index + 2;
            int length = 6;//6-digit otp code
            code = message.substring(start, Math.min(start + length, message.length()));
            return code;
        }
        return code;
    }
}
