/*
 * Thin entry points that each forward the expected package name and signature to Utils.Review with
 * a fixed hash type, so callers choose the check by method instead of passing a type constant.
 */
package com.pelvonix.signatures;

import android.content.Context;

public class Review {
    public static void MD5Review(Context context, String packages, String signature){
        Utils.Review(context, packages, signature, Utils.SIGNATURE_MD5);
    }

    public static void SHA1Review(Context context, String packages, String signature){
        Utils.Review(context, packages, signature, Utils.SIGNATURE_SHA1);
    }

    public static void KeyHashReview(Context context, String packages, String signature){
        Utils.Review(context, packages, signature, Utils.SIGNATURE_KEYHASH);
    }
}
