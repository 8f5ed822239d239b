/*
 * Exercises UMShare against the share SDK classes under stubs: the share board, sharing to one
 * platform, sign-in through activity results, profile fetches and id registration. Every listener
 * callback is logged into heard as text, so one string comparison checks both order and arguments.
 * Installed apps are faked through the shadow package manager. The SDK object keeps authorizations
 * in a singleton that outlives a test, so setUp deletes them all first.
 */
package com.raltedex.hybrid.umeng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.raltedex.hybrid.MainActivity;
import com.raltedex.hybrid.MainActivityTest;
import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.model.InitActModel;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.evdario.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UMShareTest {

    /**
     * UMShare is a singleton, so whatever one test leaves in it carries over to the next.
     */
    private final UMShare share = UMShare.getInstance();
    /**
     * Callbacks in call order, e.g. "complete WEIXIN 0 {uid=u1}".
     */
    private final List<String> heard = new ArrayList<>();
    private MainActivity activity;

    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            heard.add("result " + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            heard.add("error " + platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            heard.add("cancel " + platform);
        }
    };

    private final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            heard.add("complete " + platform + " " + action + " " + data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            heard.add("error " + platform + " " + action);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            heard.add("cancel " + platform + " " + action);
        }
    };

    @Before
    public void setUp() throws Exception {
        // A running MainActivity is needed both as the share context and because its
        // onActivityResult forwards sign-in answers; starting it also runs UMShare.init.
        activity = MainActivityTest.start(new Intent());
        // Flags 1, 1, 0: WeChat and QQ are enabled and Sina is not, which the board test's
        // expected list depends on.
        InitActModelDao.insertOrUpdate(new InitActModel(1, 1, 0));
        for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
            // deleteOauth also fires onComplete with action 1, which is why heard is cleared
            // afterwards.
            share.deleteOauth(activity, platform, authListener);
        }
        heard.clear();
    }

    /**
     * After this, getPackageInfo finds the package, so isInstall reports true for every platform
     * that uses it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void shareBoardListsEnabledPlatforms() {
        // Enabled WeChat yields WEIXIN and WEIXIN_CIRCLE and enabled QQ yields QQ and QZONE, in
        // that order; Sina, with flag 0, is left out.
        Object[] expected = {"WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE"};
        share.shareBoard(activity, "text", "title", "http://t/", "http://t/a.png", shareListener);
        assertArrayEquals(expected, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        ShadowAlertDialog.reset();
        // An image given as a drawable resource gives the same list as one given as a URL.
        share.shareBoard(activity, "text", "title", "http://t/", R.drawable.ic_launcher, shareListener);
        assertArrayEquals(expected, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());

        install("com.tencent.mm");
        // Item 1 is WEIXIN_CIRCLE; with WeChat now installed, the share succeeds and reports only
        // that platform.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("[result WEIXIN_CIRCLE]", heard.toString());

        ShadowAlertDialog.reset();
        // Flags 0, 2, 0 enable nothing, since only 1 counts, and a null model enables nothing
        // either; neither call shows a dialog, so the latest stays null after the reset.
        InitActModelDao.insertOrUpdate(new InitActModel(0, 2, 0));
        share.shareBoard(activity, "text", "title", "http://t/", "http://t/a.png", shareListener);
        InitActModelDao.insertOrUpdate(null);
        share.shareBoard(activity, "text", "title", "http://t/", "http://t/a.png", shareListener);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void shareToPlatHandsOnToTheInstalledApp() {
        install("com.tencent.mobileqq");
        // QZONE goes to the QQ app, and ShareAction joins the text and target URL with a newline
        // into EXTRA_TEXT.
        share.shareToPlat(activity, SHARE_MEDIA.QZONE, "text", "title", "http://t/", "http://t/a.png", shareListener);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals("text\nhttp://t/", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("title", sent.getStringExtra(Intent.EXTRA_SUBJECT));

        share.shareToPlat(activity, SHARE_MEDIA.WEIXIN, "text", "title", "http://t/", R.drawable.ic_launcher, shareListener);
        // WeChat is not installed in this test, so its share errors; the QZONE result was logged
        // before it.
        assertEquals("[result QZONE, error WEIXIN]", heard.toString());

        // With a null listener, a failed share is reported by a toast instead.
        share.shareToPlat(activity, SHARE_MEDIA.SINA, "text", "title", "http://t/", "http://t/a.png", null);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    private void answerAuth(int resultCode, Intent data) {
        // Answers the last started activity, which is the sign-in request, with the given result;
        // Robolectric delivers it to MainActivity.onActivityResult, which passes it on to UMShare.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), resultCode, data);
    }

    @Test
    public void signInThroughActivityResult() {
        assertFalse(share.isInstall(activity, SHARE_MEDIA.WEIXIN));
        install("com.tencent.mm");
        // One install covers both WeChat targets because they share an app package.
        assertTrue(share.isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE));

        share.authFromPlat(activity, SHARE_MEDIA.WEIXIN, authListener);
        // The result's extras become the authorization data, reported with action 0, and the
        // platform then counts as authorized.
        answerAuth(Activity.RESULT_OK, new Intent().putExtra("uid", "u1"));
        assertEquals("[complete WEIXIN 0 {uid=u1}]", heard.toString());
        assertTrue(share.isAuthorize(activity, SHARE_MEDIA.WEIXIN));

        share.deleteOauth(activity, SHARE_MEDIA.WEIXIN, authListener);
        assertFalse(share.isAuthorize(activity, SHARE_MEDIA.WEIXIN));
    }

    @Test
    public void profileAuthorizesFirstWhenNeeded() {
        install("com.tencent.mm");
        // Not yet authorized, so this call signs in first and reports the profile with action 2
        // once the answer arrives; the second call is already authorized and reports at once,
        // hence two identical entries.
        share.profileFromPlat(activity, SHARE_MEDIA.WEIXIN, authListener);
        answerAuth(Activity.RESULT_OK, new Intent().putExtra("uid", "u1"));
        share.profileFromPlat(activity, SHARE_MEDIA.WEIXIN, authListener);
        assertEquals("[complete WEIXIN 2 {uid=u1}, complete WEIXIN 2 {uid=u1}]", heard.toString());

        heard.clear();
        share.profileFromPlat(activity, SHARE_MEDIA.WEIXIN_CIRCLE, authListener);
        // A non-zero errcode still completes, but no authorization is kept, so the next profile
        // call signs in again and its cancel is also reported with action 2.
        answerAuth(Activity.RESULT_OK, new Intent().putExtra("errcode", "40029"));
        share.profileFromPlat(activity, SHARE_MEDIA.WEIXIN_CIRCLE, authListener);
        answerAuth(Activity.RESULT_CANCELED, null);
        // QQ is not installed, so the sign-in cannot start and the profile call reports an error.
        share.profileFromPlat(activity, SHARE_MEDIA.QQ, authListener);
        assertEquals("[complete WEIXIN_CIRCLE 2 {errcode=40029}, cancel WEIXIN_CIRCLE 2, error QQ 2]", heard.toString());
        assertFalse(share.isAuthorize(activity, SHARE_MEDIA.WEIXIN_CIRCLE));
    }

    @Test
    public void initAndSetPlatIdRegisterIds() {
        // These ids were registered by UMShare.init when setUp started the activity.
        assertEquals("wx_app_id", PlatformConfig.configs.get(SHARE_MEDIA.WEIXIN_CIRCLE)[0]);
        assertEquals("sina_app_key", PlatformConfig.configs.get(SHARE_MEDIA.SINA)[0]);
        // Setting one target registers the pair for its sibling too, because PlatformConfig stores
        // WeChat and QQ ids in pairs.
        share.setPlatId(SHARE_MEDIA.WEIXIN_CIRCLE, "wx2", "s2");
        share.setPlatId(SHARE_MEDIA.QZONE, "qq2", "k2");
        assertArrayEquals(new String[]{"wx2", "s2"}, PlatformConfig.configs.get(SHARE_MEDIA.WEIXIN));
        assertArrayEquals(new String[]{"qq2", "k2"}, PlatformConfig.configs.get(SHARE_MEDIA.QQ));
    }
}
