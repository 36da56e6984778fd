/*
 * Prints a walkthrough of every Review check under Robolectric, with two fake certificates
 * installed for the app's package. Each check first gets a placeholder, logs the correct value
 * under its tag, and is then rerun with that logged value; both resulting toasts are printed.
 */
package com.pelvonix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Example: Robolectric plays the signed app; each check is called first with a placeholder,
 * then with the real value that Logcat printed. Run: mvn -B -q test -Dtest=ReviewExample
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewExample {
    private Context app;
    private String pkg;

    private void review(String name, String tag, ReviewTest.Check check) {
        System.out.println("== " + name);
        check.run(app, pkg, "placeholder");
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        // All six reviews run in one test and pairs of them share a tag, so only the newest entry
        // belongs to this review; if the list is empty, get throws.
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag(tag);
        check.run(app, pkg, logged.get(logged.size() - 1).msg);
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void run() {
        app = RuntimeEnvironment.getApplication();
        pkg = app.getPackageName();
        // The checks hash these two byte arrays, so the logged values follow from them.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).signatures = new Signature[] {
                new Signature("cert-one".getBytes()), new Signature("cert-two".getBytes())};
        // Echoes log calls to standard output so the signatures show in the printed run.
        ShadowLog.stream = System.out;

        review("signature.Review.MD5Review", "MD5", com.pelvonix.signature.Review::MD5Review);
        review("signature.Review.SHA1Review", "SHA1", com.pelvonix.signature.Review::SHA1Review);
        review("signature.Review.KeyHashReview", "KeyHash", com.pelvonix.signature.Review::KeyHashReview);
        review("signatures.Review.MD5Review", "MD5", com.pelvonix.signatures.Review::MD5Review);
        review("signatures.Review.SHA1Review", "SHA1", com.pelvonix.signatures.Review::SHA1Review);
        review("signatures.Review.KeyHashReview", "KeyHash", com.pelvonix.signatures.Review::KeyHashReview);
    }
}
