/*
 * Checks both Review variants against known hashes of two fake certificates, which are installed
 * for the app's package before each test. Each check is called once with the correct value,
 * expecting a success toast and nothing logged. It is then called with a wrong value, expecting a
 * failure toast and the correct value logged under the check's tag. Two more tests pass a foreign
 * package name.
 */
package com.pelvonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    // md5sum and sha1sum of "cert-onecert-two"; base64 of the SHA1 of "cert-one" alone
    private static final String MD5 = "312b59fda81012ab8037b5bdbb9cb919";
    private static final String SHA1 = "514085f23fac9a9f4a4eddd00b8cf23a8ff07e3a";
    private static final String KEY_HASH = "jaO5UN0DffT3Cd4BbBrgqhLQIIc=";
    /**
     * This is the exact toast text every check must show on a match.
     */
    private static final String SUCCESS = "签名正确,检查社交平台key正确否后清除—社交软件（微信等）—app缓存然后在重新签名打包测试！";

    /**
     * Matches the parameter list of the static Review methods, so each one can be passed as a
     * method reference.
     */
    interface Check {
        void run(Context context, String packageName, String signature);
    }

    private Context app;
    private String pkg;

    @Before
    public void installCertificates() {
        app = RuntimeEnvironment.getApplication();
        pkg = app.getPackageName();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).signatures = new Signature[] {
                new Signature("cert-one".getBytes()), new Signature("cert-two".getBytes())};
    }

    /**
     * The correct value must run first, because the empty-log assertion and get(0) both rely on
     * the wrong call being the only one that logs. Toast counts of 1 then 2 assume no toasts were
     * shown before. For tag MD5 the failure text is MD5 followed by the fixed suffix.
     */
    private void assertChecks(Check check, String tag, String right) {
        check.run(app, pkg, right);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(SUCCESS, ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag(tag).isEmpty());

        check.run(app, pkg, "wrong");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(tag + "签名不正确查看Logcat正确的签名", ShadowToast.getTextOfLatestToast());
        assertEquals(right, ShadowLog.getLogsForTag(tag).get(0).msg);
    }

    @Test
    public void signatureMd5() {
        assertChecks(com.pelvonix.signature.Review::MD5Review, "MD5", MD5);
    }

    @Test
    public void signatureSha1() {
        assertChecks(com.pelvonix.signature.Review::SHA1Review, "SHA1", SHA1);
    }

    @Test
    public void signatureKeyHash() {
        assertChecks(com.pelvonix.signature.Review::KeyHashReview, "KeyHash", KEY_HASH);
    }

    @Test
    public void signaturesMd5() {
        assertChecks(com.pelvonix.signatures.Review::MD5Review, "MD5", MD5);
    }

    @Test
    public void signaturesSha1() {
        assertChecks(com.pelvonix.signatures.Review::SHA1Review, "SHA1", SHA1);
    }

    @Test
    public void signaturesKeyHash() {
        assertChecks(com.pelvonix.signatures.Review::KeyHashReview, "KeyHash", KEY_HASH);
    }

    @Test
    public void signatureWrongPackage() {
        // Only the signature variant is checked for logging the real package name under the
        // Package tag.
        com.pelvonix.signature.Review.MD5Review(app, "com.example.other", MD5);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("包名不正确,查看Logcat正确的签名", ShadowToast.getTextOfLatestToast());
        assertEquals(pkg, ShadowLog.getLogsForTag("Package").get(0).msg);
    }

    @Test
    public void signaturesWrongPackage() {
        com.pelvonix.signatures.Review.MD5Review(app, "com.example.other", MD5);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("包名不正确", ShadowToast.getTextOfLatestToast());
    }
}
