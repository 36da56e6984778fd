/*
 * Checks at run time whether the running app matches an expected signing hash and package name,
 * and reports the outcome through toasts. The type constants select which GetSignature hash Review
 * computes for the app's own package. On a mismatch, that computed value is written to standard
 * output and the error log so it can be copied in as the expected value. The package check runs
 * independently of the signature check, so both failure toasts can appear together.
 */
package com.pelvonix.signatures;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Utils {
    /**
     * Type codes passed to Review; any other value matches no case, which leaves the signature
     * check failed and its message prefix empty.
     */
    public final static int SIGNATURE_MD5 = 1;
    public final static int SIGNATURE_SHA1 = 2;
    public final static int SIGNATURE_KEYHASH = 3;

    /**
     * Compares the app's signature and package name with the expected values
     * and shows the result as toasts; on a signature mismatch the actual one is logged.
     */
    public static void Review(Context context, String packages, String signature, int type){
        boolean signflag = false, packflag = false;
        String signType = "";
        switch (type){
            case SIGNATURE_MD5:
                // The hash is always computed for the application's own package name, not for the
                // packages argument; a null signature throws NullPointerException here.
                if(signature.equals(GetSignature.signatureMD5(context, context.getApplicationContext().getPackageName()))){
                    signflag = true;
                }else {
                    signType = "MD5签名不正确";
                    // The actual hash is recomputed for each output; printing and logging it shows
                    // the value the caller should expect.
                    System.out.println("MD5 ------------------> " + GetSignature.signatureMD5(context, context.getApplicationContext().getPackageName()));
                    Log.e("MD5", GetSignature.signatureMD5(context, context.getApplicationContext().getPackageName()));
                }
                break;
            case SIGNATURE_SHA1:
                if(signature.equals(GetSignature.signatureSHA1(context, context.getApplicationContext().getPackageName()))){
                    signflag = true;
                }else {
                    signType = "SHA1签名不正确";
                    System.out.println("SHA1 ------------------> " + GetSignature.signatureSHA1(context, context.getApplicationContext().getPackageName()));
                    Log.e("SHA1", GetSignature.signatureSHA1(context, context.getApplicationContext().getPackageName()));
                }
                break;
            case SIGNATURE_KEYHASH:
                if(signature.equals(GetSignature.signatureKeyHash(context, context.getApplicationContext().getPackageName()))){
                    signflag = true;
                }else {
                    signType = "KeyHash签名不正确";
                    System.out.println("KeyHash ------------------> " + GetSignature.signatureKeyHash(context, context.getApplicationContext().getPackageName()));
                    Log.e("KeyHash", GetSignature.signatureKeyHash(context, context.getApplicationContext().getPackageName()));

                }
                break;
        }
        // Exact, case-sensitive comparison; a null packages argument throws NullPointerException.
        if(packages.equals(context.getApplicationContext().getPackageName())){
            packflag = true;
        }
        if(!signflag){
            Toast.makeText(context, signType + "查看Logcat正确的签名", Toast.LENGTH_LONG).show();
        }
        if(!packflag){
            Toast.makeText(context, "包名不正确", Toast.LENGTH_LONG).show();
        }
        // The success toast appears only when both checks pass; otherwise one or two failure
        // toasts are shown instead.
        if(signflag && packflag){
            Toast.makeText(context, "签名正确,检查社交平台key正确否后清除—社交软件（微信等）—app缓存然后在重新签名打包测试！", Toast.LENGTH_LONG).show();
        }
    }
}
