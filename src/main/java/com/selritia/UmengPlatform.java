/*
 * Wraps the Umeng social SDK for WeChat and QQ sharing and login. init writes the platform keys
 * into the SDK's global config. share, shareCustom and sharePhoto each build a ShareAction whose
 * results go both to a built-in toast listener and to the caller's listener. loginSSO runs
 * authorization and then a profile fetch. It maps the profile into a ThirdUserInfo and reports
 * through SSOCallback with code 1 for success, 0 for error and -1 for cancel.
 */
package com.selritia;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMusic;

import java.util.Map;

public class UmengPlatform {
	public static boolean isWeChatShare = false;

	/**
	 * The WeChat keys are set on every call, even when empty. The QQ keys are set only when both
	 * pass isEmpty.
	 */
	public static void init(String WXAppId, String WXAppSecret, String QQAppId,
			String QQAppKey) {

		PlatformConfig.setWeixin(WXAppId, WXAppSecret);
		Config.DEBUG = false;
		// For example, a QQAppId of "null" or "  " skips QQ setup, and WeChat stays configured.
		if (!isEmpty(QQAppId) && !isEmpty(QQAppKey)) {
			PlatformConfig.setQQZone(QQAppId, QQAppKey);
		}
	}

	/**
	 * Counts as empty: null, an all-whitespace string, or the literal text "null" in any case
	 * after trimming. For example, " NULL " gives true and "abc" gives false.
	 */
	public static boolean isEmpty(String s) {
		return s == null || "".equalsIgnoreCase(s.trim())
				|| "null".equalsIgnoreCase(s.trim());
	}

	/**
	 * Shows a share board rather than sending to a preset platform. The type argument must be
	 * non-null, because a switch on a null enum throws NullPointerException.
	 */
	public static void share(final Activity activity, String title,
			String text, String url, String imageUrl, String audioUrl,
			MediaType type, UMShareListener listener) {

		// The order of this array is the order the targets appear on the board.
		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE };
		// setListenerList takes two listeners. Each outcome shows a toast and is also passed on to
		// the caller's listener.
		ShareAction shareAction = new ShareAction(activity)
				.setDisplayList(displaylist).withText(text).withTitle(title)
				.withTargetUrl(url)
				.setListenerList(new UMShareListener() {
					@Override
					public void onResult(SHARE_MEDIA platform) {
						Toast.makeText(activity, platform + " 分享成功啦",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
						Toast.makeText(activity, platform + " 分享失败啦",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						Toast.makeText(activity, platform + " 分享取消了",
								Toast.LENGTH_SHORT).show();
					}
				}, listener);// 回调监听器

		// URL and PHOTO both attach an image built from imageUrl. AUDIO attaches a music object
		// with imageUrl as its thumbnail. Any other type sends only text, title and target URL.
		switch (type) {
		case URL:
		case PHOTO:
			UMImage umimage = new UMImage(activity, imageUrl);
			
			shareAction.withMedia(umimage);
			break;
		case AUDIO:
			UMusic music = new UMusic(audioUrl);
			// The audio title is fixed. shareCustom uses the different text "#匿名说#".
			music.setTitle("匿名说");
			music.setThumb(new UMImage(activity, imageUrl));
			shareAction.withMedia(music);
			break;

		default:
			break;
		}
		// open() displays the board, and the user picks the platform there.
		shareAction.open();

	}

	/**
	 * Follows the same media rules as share, but is bound to one platform. It calls share()
	 * directly, so no board is shown.
	 */
	public static void shareCustom(SHARE_MEDIA platform, final Activity activity,
			String title, String text, String url, String imageUrl,
			String audioUrl, MediaType type, UMShareListener listener) {

		ShareAction shareAction = new ShareAction(activity).setPlatform(platform) // 传入平台
				.withText(text).withTitle(title)
				.withTargetUrl(url)
				.setListenerList(new UMShareListener() {
					@Override
					public void onResult(SHARE_MEDIA platform) {
						Toast.makeText(activity, platform + " 分享成功啦",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
						Toast.makeText(activity, platform + " 分享失败啦",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						Toast.makeText(activity, platform + " 分享取消了",
								Toast.LENGTH_SHORT).show();
					}
				}, listener);// 回调监听器

		switch (type) {
		case URL:
		case PHOTO:
			UMImage umimage = new UMImage(activity, imageUrl);
			shareAction.withMedia(umimage);
			break;
		case AUDIO:

			UMusic music = new UMusic(audioUrl);
			music.setTitle("#匿名说#");
			music.setThumb(new UMImage(activity, imageUrl));
			shareAction.withMedia(music);
			break;
		default:
			break;
		}
		shareAction.share();
	}

	/**
	 * Shares only an image loaded from a resource id, with no text, title or URL, straight to the
	 * given platform.
	 */
	public static void sharePhoto(SHARE_MEDIA platform, final Activity activity,
			int res, UMShareListener listener) {

		new ShareAction(activity).setPlatform(platform) // 传入平台
				.withMedia(new UMImage(activity, res)).setListenerList(
						new UMShareListener() {
							@Override
							public void onResult(SHARE_MEDIA platform) {
								Toast.makeText(activity, platform + " 分享成功啦",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onError(SHARE_MEDIA platform,
									Throwable t) {
								Toast.makeText(activity, platform + " 分享失败啦",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onCancel(SHARE_MEDIA platform) {
								Toast.makeText(activity, platform + " 分享取消了",
										Toast.LENGTH_SHORT).show();
							}
						}, listener)// 回调监听器
				.share();

	}

	public static BaseMediaObject getMedia(MediaType type) {
		return null;
	}

	public void getMedia() {
	}

	/**
	 * Two chained steps: doOauthVerify first, then getPlatformInfo, which runs only inside the
	 * first step's onComplete. Returns the same UMShareAPI instance that both steps use.
	 */
	public static UMShareAPI loginSSO(final Activity activity, 
			SHARE_MEDIA platform, 
			final SSOCallback callback) {   //SHARE_MEDIA.WEIXIN   SHARE_MEDIA.QQ
	
		final UMShareAPI shareAPI = UMShareAPI.get(activity);
		shareAPI.doOauthVerify(activity, 
				platform, //SHARE_MEDIA.WEIXIN   SHARE_MEDIA.QQ
				new UMAuthListener() {
					@Override
					public void onError(SHARE_MEDIA platform, int action,
							Throwable t) {
						Log.e("loginSSO", "Authorize fail" + " action="
								+ action + " t " + t);
						// Code 0 with null user info marks a failure at either step.
						callback.onSSOCallback(0, null);
					}
					@Override
					public void onComplete(SHARE_MEDIA platform, int action,
							Map<String, String> data) {
						Log.e("loginSSO", "Authorize onComplete" + " action="+ action);
						// The inner listener's platform parameter shadows the outer one, and the
						// switch below reads the inner value.
						shareAPI.getPlatformInfo(activity, 
								platform, //SHARE_MEDIA.WEIXIN   SHARE_MEDIA.QQ
								new UMAuthListener() {
									@Override
									public void onError(SHARE_MEDIA platform,
											int action, Throwable t) {
										Log.e("loginSSO", "getPlatformInfo onError"
												+ " action=" + action + " t "
												+ t);
										callback.onSSOCallback(0, null);
									}

									@Override
									public void onComplete(
											SHARE_MEDIA platform, int action,
											Map<String, String> data) {
										Log.e("loginSSO", "getPlatformInfo  " +" action="+ action);
										
										ThirdUserInfo userInfo = new ThirdUserInfo();
										// Only QQ and WEIXIN fill the user info and call back with
										// 1. Any other platform reaches default, and the callback
										// is not invoked.
										switch (platform) {
										case QQ:
											userInfo.setCity(data
													.get("city"));
											userInfo.setProvince(data
													.get("province"));
											userInfo.setPortrait(data
													.get("iconurl"));
											userInfo.setNickname(data
													.get("name"));
											userInfo.setUid(data
													.get("openid"));
											// Gender is true only when the "gender" value equals
											// "男" exactly. A missing or different value gives
											// false.
											userInfo.setGender("男".equals(data
													.get("gender")));
											userInfo.setPlatform("qq");
											callback.onSSOCallback(1, userInfo);
											break;
                                        // Reads the same map keys as the QQ branch and differs
                                        // only in the platform tag "weixin".
                                        case WEIXIN:
                                            userInfo.setCity(data.get("city"));
                                            userInfo.setProvince(data.get("province"));
                                            userInfo.setPortrait(data.get("iconurl"));
                                            userInfo.setNickname(data.get("name"));
                                            userInfo.setUid(data.get("openid"));
                                            userInfo.setGender("男".equals(data.get("gender")));
                                            userInfo.setPlatform("weixin");
                                            callback.onSSOCallback(1, userInfo);
                                            break;
										default:
											break;
										}
									}

									@Override
									public void onCancel(SHARE_MEDIA platform,
											int action) {
										Log.e("loginSSO", "getPlatformInfo onCancel"
												+ " action=" + action);
										callback.onSSOCallback(-1, null);
									}
								});
					}// end complete

					@Override
					public void onCancel(SHARE_MEDIA platform, int action) {
						Log.e("loginSSO", "Authorize cancel" + " action="
								+ action);
						callback.onSSOCallback(-1, null);
					}
				});
		return shareAPI;
	}

}
