/*
 * Each method builds a fresh SignatureHasher, runs one compute method for the given package, then
 * reads the result back with getSignatureHash, so the compute call must come before the read.
 */
package com.pelvonix.signatures;

import android.content.Context;

import com.pelvonix.signature.Review.SignatureHasher;

/**
 * The app's signature for a package, computed by SignatureHasher.
 */
public class GetSignature {
    public static String signatureMD5(Context context, String packageName) {
        SignatureHasher hasher = new SignatureHasher();
        hasher.computeMd5(context, packageName);
        return hasher.getSignatureHash();
    }

    public static String signatureSHA1(Context context, String packageName) {
        SignatureHasher hasher = new SignatureHasher();
        hasher.computeSha1(context, packageName);
        return hasher.getSignatureHash();
    }

    /**
     * This method follows the same pattern with computeKeyHash; the three methods differ only in
     * which compute call they make.
     */
    public static String signatureKeyHash(Context context, String packageName) {
        SignatureHasher hasher = new SignatureHasher();
        hasher.computeKeyHash(context, packageName);
        return hasher.getSignatureHash();
    }
}
