/*
 * Wraps the Umeng social SDK behind a lazily created singleton. init stores the context and
 * registers the WeChat, QQ and Sina Weibo credentials read from string resources. Sharing,
 * authorization and profile calls then build ShareAction or UMShareAPI requests using that stored
 * context. Public overloads turn an image URL or drawable id into a UMImage and delegate to
 * protected overloads. The share board lists only platforms that are switched on in the stored
 * InitActModel and also have non-empty credentials. init must run before the other methods,
 * because mContext feeds the toasts, the image creation and UMShareAPI.get.
 */
package com.raltedex.hybrid.umeng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.model.InitActModel;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.evdario.www.R;

/**
 * 友盟分享
 */
public class UMShare {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    protected static UMShare sUMShare;

    /**
     * Set only by init; it stays null until then.
     */
    protected Context mContext;
    /**
     * Used whenever a caller passes a null share listener. It reports success, failure or cancel
     * with a short toast on mContext.
     */
    protected UMShareListener mDefaultShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    protected UMShare() {
    }

    /**
     * 单例模式
     */
    public static UMShare getInstance() {
        // The first call creates the instance; the protected constructor keeps other classes
        // outside the package or subclasses from making more.
        if (sUMShare == null) {
            sUMShare = new UMShare();
        }
        return sUMShare;
    }

    /**
     * 初始化
     *
     * @param context
     * @param isDebug
     */
    public void init(Context context, boolean isDebug) {
        // Stored for later use by toasts, UMImage creation and every UMShareAPI.get call.
        this.mContext = context;
        setDebug(isDebug);

        // 注册应用id_secret
        String appId = context.getResources().getString(R.string.wx_app_id);
        String appSecret = context.getResources().getString(R.string.wx_app_secret);
        // A platform is registered only when both of its resource values are non-empty, so
        // blanking either one leaves that platform unconfigured.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
            PlatformConfig.setWeixin(appId, appSecret);
        }
        // The same two variables are reused for each platform in turn.
        appId = context.getResources().getString(R.string.qq_app_id);
        appSecret = context.getResources().getString(R.string.qq_app_key);
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
            PlatformConfig.setQQZone(appId, appSecret);
        }
        appId = context.getResources().getString(R.string.sina_app_key);
        appSecret = context.getResources().getString(R.string.sina_app_secret);
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
            PlatformConfig.setSinaWeibo(appId, appSecret);
        }
    }

    /**
     * 设置平台ID
     *
     * @param platform  SHARE_MEDIA
     * @param appId     app id
     * @param appSecret app secret
     */
    public void setPlatId(SHARE_MEDIA platform, String appId, String appSecret) {
        // WEIXIN and WEIXIN_CIRCLE share one credential pair, as do QQ and QZONE; any other
        // platform value is ignored.
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            PlatformConfig.setWeixin(appId, appSecret);
        } else if (platform == SHARE_MEDIA.SINA) {
            PlatformConfig.setSinaWeibo(appId, appSecret);
        } else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
            PlatformConfig.setQQZone(appId, appSecret);
        }
    }

    /**
     * 设置loading dialog
     *
     * @param dialog
     */
    protected void setLoadingDialog(Dialog dialog) {
        // Config.dialog is a static SDK field, so the dialog applies to every later share, not
        // just this instance's.
        Config.dialog = dialog;
    }

    /**
     * 设置log开关
     *
     * @param isDebug true开启log输出
     */
    public void setDebug(boolean isDebug) {
        // Log.LOG is a static switch in the SDK, so it affects SDK logging globally.
        Log.LOG = isDebug;
    }

    /**
     * 设置是否显示toast信息
     *
     * @param isShowTip
     */
    public void setShowTip(boolean isShowTip) {
        // Writes the static Config.IsToastTip flag, so the setting applies to the SDK as a whole.
        Config.IsToastTip = isShowTip;
    }

    /**
     * 打开分享面板
     *
     * @param pActivity      Activity
     * @param pText          分享文字内容
     * @param pTitle         分享标题
     * @param pTargetUrl     点击分享内容跳转的目标页面
     * @param pImageUrl      图片分享链接
     * @param pUmShareListen 分享监听
     */
    public void shareBoard(Activity pActivity, String pText, String pTitle, String pTargetUrl, String pImageUrl, UMShareListener pUmShareListen) {
        // The image is built with the stored context, not pActivity.
        UMImage image = new UMImage(mContext, pImageUrl);
        shareBoard(pActivity, pText, pTitle, pTargetUrl, image, pUmShareListen);
    }

    /**
     * 打开分享面板
     *
     * @param pActivity      Activity
     * @param pText          分享文字内容
     * @param pTitle         分享标题
     * @param pTargetUrl     点击分享内容跳转的目标页面
     * @param pImageResId    图片分享资源id
     * @param pUmShareListen 分享监听
     */
    public void shareBoard(Activity pActivity, String pText, String pTitle, String pTargetUrl, @DrawableRes int pImageResId, UMShareListener pUmShareListen) {
        // The drawable is decoded into a bitmap right away, before the board opens.
        UMImage image = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), pImageResId));
        shareBoard(pActivity, pText, pTitle, pTargetUrl, image, pUmShareListen);
    }

    /**
     * 获取已开启并配置了app_id的分享平台
     *
     * @param pContext
     */
    protected List<SHARE_MEDIA> getShareConfig(Context pContext) {
        // The enabled list depends on the saved model. For example, wx_app_api 1, qq_app_api 0,
        // sina_app_api 1, with the WeChat resources set but the Sina key empty, yields [WEIXIN,
        // WEIXIN_CIRCLE]. If no model is stored, the list is empty.
        InitActModel model = InitActModelDao.queryModel();
        List<SHARE_MEDIA> listMedia = new ArrayList<>();
        if (model != null) {
            //判断是否开启微信分享及是否配置相关数据
            int wx_Api = model.getWx_app_api();
            if (wx_Api == 1) {
                String appId = pContext.getResources().getString(R.string.wx_app_id);
                String appSecret = pContext.getResources().getString(R.string.wx_app_secret);
                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
                    listMedia.add(SHARE_MEDIA.WEIXIN);
                    listMedia.add(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
            //判断是否开启qq分享及是否配置相关数据
            int qq_Api = model.getQq_app_api();
            if (qq_Api == 1) {
                String appId = pContext.getResources().getString(R.string.qq_app_id);
                String appSecret = pContext.getResources().getString(R.string.qq_app_key);
                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
                    listMedia.add(SHARE_MEDIA.QQ);
                    listMedia.add(SHARE_MEDIA.QZONE);
                }
            }
            //判断是否开启新浪微博分享及是否配置相关数据
            int sina_Api = model.getSina_app_api();
            if (sina_Api == 1) {
                String appId = pContext.getResources().getString(R.string.sina_app_key);
                String appSecret = pContext.getResources().getString(R.string.sina_app_secret);
                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
                    listMedia.add(SHARE_MEDIA.SINA);
                }
            }
        }
        return listMedia;
    }

    /**
     * 打开分享面板
     *
     * @param pActivity      Activity
     * @param pText          分享文字内容
     * @param pTitle         分享标题
     * @param pTargetUrl     点击分享内容跳转的目标页面
     * @param pImage         图片分享资源 UMImage
     * @param pUmShareListen 分享监听
     */
    protected void shareBoard(Activity pActivity, String pText, String pTitle, String pTargetUrl, UMImage pImage, UMShareListener pUmShareListen) {
        List<SHARE_MEDIA> listMedia = getShareConfig(pActivity);
        // With an empty platform list no board opens and no listener is called, so the caller gets
        // no feedback.
        if (listMedia.size() > 0) {
            SHARE_MEDIA[] displaylist = listMedia.toArray(new SHARE_MEDIA[listMedia.size()]);
            if (displaylist.length > 0) {
                // A null listener falls back to the default toast listener.
                new ShareAction(pActivity)
                        .setDisplayList(displaylist)
                        .withText(pText)
                        .withTitle(pTitle)
                        .withTargetUrl(pTargetUrl)
                        .withMedia(pImage).setListenerList(pUmShareListen == null ? mDefaultShareListener : pUmShareListen)
                        .open();
            }
        }
    }

    /**
     * 分享到指定平台
     *
     * @param pActivity      Activity
     * @param pPlatform      指定的平台SHARE_MEDIA
     * @param pText          分享文字内容
     * @param pTitle         分享标题
     * @param pTargetUrl     点击分享内容跳转的目标页面
     * @param pImageUrl      图片分享连接
     * @param pUmShareListen 分享监听
     */
    public void shareToPlat(Activity pActivity, SHARE_MEDIA pPlatform, String pText, String pTitle, String pTargetUrl, String pImageUrl, UMShareListener pUmShareListen) {
        UMImage image = new UMImage(mContext, pImageUrl);
        shareToPlat(pActivity, pPlatform, pText, pTitle, pTargetUrl, image, pUmShareListen);
    }

    /**
     * 分享到指定平台
     *
     * @param pActivity      Activity
     * @param pPlatform      指定的平台SHARE_MEDIA
     * @param pText          分享文字内容
     * @param pTitle         分享标题
     * @param pTargetUrl     点击分享内容跳转的目标页面
     * @param pImageResId    图片分享资源id
     * @param pUmShareListen 分享监听
     */
    public void shareToPlat(Activity pActivity, SHARE_MEDIA pPlatform, String pText, String pTitle, String pTargetUrl, @DrawableRes int pImageResId, UMShareListener pUmShareListen) {
        UMImage image = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), pImageResId));
        shareToPlat(pActivity, pPlatform, pText, pTitle, pTargetUrl, image, pUmShareListen);
    }

    /**
     * 分享到指定平台
     *
     * @param pActivity      Activity
     * @param pPlatform      指定的平台SHARE_MEDIA
     * @param pText          分享文字内容
     * @param pTitle         分享标题
     * @param pTargetUrl     点击分享内容跳转的目标页面
     * @param pImage         图片分享资源 UMImage
     * @param pUmShareListen 分享监听
     */
    protected void shareToPlat(Activity pActivity, SHARE_MEDIA pPlatform, String pText, String pTitle, String pTargetUrl, UMImage pImage, UMShareListener pUmShareListen) {
        // Unlike shareBoard, this skips the InitActModel and credential checks and shares straight
        // to the given platform.
        new ShareAction(pActivity)
                .setPlatform(pPlatform)
                .setCallback(pUmShareListen == null ? mDefaultShareListener : pUmShareListen)
                .withText(pText)
                .withTitle(pTitle)
                .withTargetUrl(pTargetUrl)
                .withMedia(pImage)
                .share();
    }

    /**
     * 调用授权
     *
     * @param pActivity      Activity
     * @param pPlatform      授权平台SHARE_MEDIA
     * @param pUmAuthListener 授权监听
     */
    public void authFromPlat(Activity pActivity, SHARE_MEDIA pPlatform, UMAuthListener pUmAuthListener) {
        // The SDK reports the authorization result through pUmAuthListener.
        UMShareAPI.get(mContext).doOauthVerify(pActivity, pPlatform, pUmAuthListener);
    }

    /**
     * 调用获取资料
     *
     * @param pActivity      Activity
     * @param pPlatform      授权平台SHARE_MEDIA
     * @param pUmAuthListener 授权监听
     */
    public void profileFromPlat(final Activity pActivity, final SHARE_MEDIA pPlatform, final UMAuthListener pUmAuthListener) {
        // If the platform is already authorized, the profile is fetched directly; otherwise
        // authorization runs first, and the wrapper listener continues to the profile fetch on
        // success.
        if (isAuthorize(pActivity, pPlatform)) {
            UMShareAPI.get(mContext).getPlatformInfo(pActivity, pPlatform, pUmAuthListener);
        } else {
            authFromPlat(pActivity, pPlatform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // Only action code 0 leads to the profile fetch; for any other code this
                    // callback does nothing.
                    if (i == 0) {
                        if (map != null) {
                            // If "errcode" is present and is not "0" (for example "1"), the caller
                            // gets onComplete with action 2 and the raw map, and no profile is
                            // requested.
                            if (map.containsKey("errcode")) {
                                if (!"0".equals(map.get("errcode"))) {
                                    pUmAuthListener.onComplete(share_media, 2, map);
                                    return;
                                }
                            }
                        }
                        // The caller's listener receives the profile result from this second SDK
                        // call.
                        UMShareAPI.get(mContext).getPlatformInfo(pActivity, pPlatform, pUmAuthListener);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    if (pUmAuthListener != null) {
                        // Errors and cancels from the authorization step reach the caller with
                        // action code 2 instead of the SDK's own code.
                        pUmAuthListener.onError(share_media, 2, throwable);
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    if (pUmAuthListener != null) {
                        pUmAuthListener.onCancel(share_media, 2);
                    }
                }
            });
        }
    }

    /**
     * 删除授权
     *
     * @param pActivity      Activity
     * @param pPlatform      授权平台SHARE_MEDIA
     * @param pUmAuthListener 授权监听
     */
    public void deleteOauth(Activity pActivity, SHARE_MEDIA pPlatform, UMAuthListener pUmAuthListener) {
        // Clears the stored authorization for the platform, so a later profileFromPlat call
        // authorizes again.
        UMShareAPI.get(mContext).deleteOauth(pActivity, pPlatform, pUmAuthListener);
    }

    /**
     * 判断是否安装了此平台应用
     *
     * @param pActivity Activity
     * @param pPlatform 要查询的授权平台SHARE_MEDIA
     */
    public boolean isInstall(Activity pActivity, SHARE_MEDIA pPlatform) {
        // Reports whether the platform's client app is installed on the device.
        return UMShareAPI.get(mContext).isInstall(pActivity, pPlatform);
    }

    /**
     * 判断是否授权
     *
     * @param pActivity Activity
     * @param pPlatform 要查询的授权平台SHARE_MEDIA
     */
    public boolean isAuthorize(Activity pActivity, SHARE_MEDIA pPlatform) {
        // profileFromPlat uses this check to choose between fetching the profile directly and
        // authorizing first.
        return UMShareAPI.get(mContext).isAuthorize(pActivity, pPlatform);
    }

    /**
     * 授权回调
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        Intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The hosting activity must forward its results here; otherwise the SDK never receives the
        // outcome of authorization and share screens, and their listeners are not called.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }
}
