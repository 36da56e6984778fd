/*
 * Checks a caller-supplied expected signing-certificate hash and package name against the running
 * app, showing a Toast for each mismatch and logging the actual values so the correct ones can be
 * copied. The three static entry points all delegate to one shared SignatureChecker and pass a
 * type constant that selects MD5 hex, SHA-1 hex or a Base64 SHA-1 key hash. For each check, the
 * checker creates a fresh SignatureHasher, runs the matching compute method on the app's own
 * package, then reads the result through getSignatureHash.
 */
package com.pelvonix.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名检查
 *
 */
public class Review {

	/**
	 * The checker keeps no fields of its own, so calls that share this instance share no state.
	 */
	private static SignatureChecker checker = new SignatureChecker();
	
	/**
	 * 对MD5进行检测
	 * @param context 上下文
	 * @param packageName 包名
	 * @param signature 签名
	 */
	public static void MD5Review(Context context,String packageName,String signature){
		checker.check(context, packageName,signature,SignatureHasher.MD5_TYPE);
	}
	
	/**
	 * 对SHA1进行检测
	 * @param context 上下文
	 * @param packageName 包名
	 * @param signature 签名
	 */
	public static void SHA1Review(Context context,String packageName,String signature){
		checker.check(context, packageName,signature,SignatureHasher.SHA1_TYPE);
	}
	
	/**
	 * 对签名KeyHash进行检测
	 * @param context 上下文
	 * @param packageName 包名
	 * @param signature 签名
	 */
	public static void KeyHashReview(Context context,String packageName,String signature){
		checker.check(context, packageName,signature,SignatureHasher.KEY_HASH_TYPE);
	}
	
	
	/**
	 * 签名检查
	 * 检查签名是否是当前签名
	 */
	private static class SignatureChecker {

		/**
		 * The signature and packageName arguments must be non-null because equals is called on
		 * them. The hash is always computed for the application context's package, so packageName
		 * affects only the package comparison.
		 */
		public void check(Context context,String packageName,String signature,int type){
			
			boolean signatureEquals = false;
			boolean packageEquals = false;
			
			String msgStr = "";
			
			// Any other type leaves signatureEquals false and msgStr empty, so the failure toast shows
			// no prefix.
			switch (type) {
				case SignatureHasher.MD5_TYPE:
					
					SignatureHasher md5Hasher = new SignatureHasher();
					md5Hasher.computeMd5(context, context.getApplicationContext().getPackageName());
				
					// The comparison is case-sensitive: the expected value must be 32 lowercase
					// hex characters with no separators.
					if(signature.equals(md5Hasher.getSignatureHash()))signatureEquals = true;
					//不相等
					else {
						msgStr = "MD5签名不正确";
						System.out.println("MD5 ------------------> "+md5Hasher.getSignatureHash());
						
						Log.e("MD5", md5Hasher.getSignatureHash());
					}
					break;

				case SignatureHasher.SHA1_TYPE:
					
					SignatureHasher sha1Hasher = new SignatureHasher();
					sha1Hasher.computeSha1(context, context.getApplicationContext().getPackageName());
				
					// The expected value must be 40 lowercase hex characters with no colons.
					if(signature.equals(sha1Hasher.getSignatureHash()))signatureEquals = true;
					//不相等
					else {
						msgStr = "SHA1签名不正确";
						System.out.println("SHA1 ------------------> "+sha1Hasher.getSignatureHash());
						
						Log.e("SHA1", sha1Hasher.getSignatureHash());
					}
					
					break;

				case SignatureHasher.KEY_HASH_TYPE:
					
					SignatureHasher keyHashHasher = new SignatureHasher();
					keyHashHasher.computeKeyHash(context, context.getApplicationContext().getPackageName());
				
					// A SHA-1 digest has 20 bytes, which Base64 encodes to 28 characters ending in
					// a single '='.
					if(signature.equals(keyHashHasher.getSignatureHash()))signatureEquals = true;
					//不相等
					else {
						msgStr = "KeyHash签名不正确";
						System.out.println("KeyHash ------------------> "+keyHashHasher.getSignatureHash());
						
						Log.e("KeyHash", keyHashHasher.getSignatureHash());
					}
					
					break;
			}
			
			// This check runs whatever the signature result, so both failure toasts can appear in
			// one call.
			if(packageName.equals(context.getApplicationContext().getPackageName()))packageEquals = true;
			
			if(!signatureEquals){
				Toast.makeText(context, msgStr+"查看Logcat正确的签名", Toast.LENGTH_LONG).show();
			}
			if(!packageEquals){
				Toast.makeText(context, "包名不正确,查看Logcat正确的签名", Toast.LENGTH_LONG).show();
				System.out.println("包名 ------------------> "+context.getApplicationContext().getPackageName());
				
				Log.e("Package", context.getApplicationContext().getPackageName());
			}
			
			if(signatureEquals && packageEquals){
				Toast.makeText(context, "签名正确,检查社交平台key正确否后清除—社交软件（微信等）—app缓存然后在重新签名打包测试！", Toast.LENGTH_LONG).show();
			}
			
			 
			
		}
		
	}
	
	/**
	 * 签名生成算法
	 *
	 */
	public static class SignatureHasher {
		
		/**
		 * Any other int passed to check falls through the switch and matches no case.
		 */
		public static final int MD5_TYPE 		= 0xAB;
		public static final int SHA1_TYPE		= 0xAC;	
		public static final int KEY_HASH_TYPE 	= 0xAD;

		/**
		 * 十六进制字符表
		 */
		private final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
			
		/**
		 * The result goes into hexString rather than being returned, so callers read that field
		 * right after this call. Masking first stops sign extension. For example, the byte 0xFF
		 * (-1) gives (0xF0)>>>4 = 15, then 0x0F = 15, which produces "ff".
		 */
		public void toHex(byte[] messageDigest) {

			StringBuilder sb = new StringBuilder(messageDigest.length * 2);
			for (int i = 0; i < messageDigest.length; ++i) {
				sb.append(HEX_DIGITS[(messageDigest[i] & 0xf0) >>> 4]);
				sb.append(HEX_DIGITS[messageDigest[i] & 0x0f]);
			}
			this.hexString = sb.toString();
		}
			
		public SignatureHasher() {}
		
		private String hexString;
		
		private String signatureHash;
		
		/**
		 * 计算MD5签名
		 * @param context
		 * @param packageName
		 */
		public void computeMd5(Context context,String packageName) {

			try {
				
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

				Signature[] sigs = packageInfo.signatures;
				
				MessageDigest messageDigest = MessageDigest.getInstance("MD5");

				// Every signer's bytes are fed into one digest in array order, so several signers
				// give one combined hash. A null array gives the hash of empty input.
				if (sigs != null) {
					for (Signature sig : sigs) {
						messageDigest.update(sig.toByteArray());
					}
				}

				toHex(messageDigest.digest());

				this.signatureHash = this.hexString;
			} catch (Exception e) {
				// Any failure, such as an unknown package, leaves an empty string, and that fails
				// against any non-empty expected value.
				signatureHash = "";
			}
		}
		
		/**
		 * 计算SHA1签名
		 * @param context
		 * @param packageName
		 */
		public void computeSha1(Context context,String packageName) {

			try {
				
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

				Signature[] sigs = packageInfo.signatures;
				
				// The standard JCA name "SHA" resolves to SHA-1.
				MessageDigest messageDigest = MessageDigest.getInstance("SHA");

				if (sigs != null) {
					for (Signature sig : sigs) {
						messageDigest.update(sig.toByteArray());
					}
				}

				toHex(messageDigest.digest());

				this.signatureHash = this.hexString;
			} catch (Exception e) {
				signatureHash = "";
			}
		}
		
		/**
		 * @return the signatureHash
		 */
		public String getSignatureHash() {
			return signatureHash;
		}

		/**
		 * These fields persist between calls on the same instance. The checker uses a new instance
		 * for each check.
		 */
		private PackageInfo packageInfo;
		private Signature[] signatures = null;
		private MessageDigest digest;
		private String encoded;
		/**
		 * 计算KeyHash签名（仅使用第一个签名）
		 * @param context
		 * @param packageName
		 */
		public void computeKeyHash(Context context,String packageName) {
			
			try {
				packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			
			// The length stays 0 when no package info was obtained, and the hash is then set to
			// empty.
			int length = 0;
			
			if (packageInfo != null) {  
                signatures = packageInfo.signatures;  
                length = signatures.length; 
			}
			
			if (length == 0) {
				this.signatureHash = "";
			} else {
				try {  
	                digest = MessageDigest.getInstance("SHA");  
	            } catch (NoSuchAlgorithmException e) {  
	                e.printStackTrace();  
	            }  
	            // Only the first signature is hashed here, unlike computeSha1, which folds in all
	            // of them. For a single signer both methods take the same SHA-1 digest, and only
	            // the encoding differs.
	            digest.update(signatures[0].toByteArray()); 
	            encoded = Base64.encodeToString(digest.digest(), Base64.DEFAULT);
	            // Base64.DEFAULT appends a line break, and trim removes it so the value compares
	            // equal to a plain 28-character string.
	            this.signatureHash = encoded.trim();
			}
		}
	}
	
}
