/*
 * Builds and sends WeChat share requests through the WeChat SDK: a web page with a given or
 * default thumbnail, and an app-extend message to a chat. The constructor creates the IWXAPI and
 * registers the app id. Each share method first checks that WeChat is installed and supports the
 * API; if not, it logs and shows a toast. Thumbnails are scaled to 150x150 and converted to bytes.
 * The two web-page methods choose the scene and the title layout from isTimelineSupported.
 */
package com.evtanix.android.communication.middle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.evtanix.android.bank.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

/**
 * 分享的utility
 */
public final class WeixinShareHelper {
	
	private IWXAPI api = null;
	
	private Context context = null;
	
	private boolean debugMode = true;
	
	/**
	 * 是否在构建对象的时候在微信注册此appId
	 */
	private boolean registerOnCreate = true;
	
	public WeixinShareHelper(Context context) {
		this.api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", this.debugMode);
		this.context = context;
		
		// registerOnCreate is initialised to true and never changed here, so every construction
		// registers the app id.
		if (registerOnCreate) {
			this.api.registerApp("YOUR_WECHAT_APP_ID");
		}
	}

	/**
	 * 判断当前手机是否支持分享到朋友圈
	 */
	private boolean isTimelineSupported() {
		boolean isSupport = false;
		if (this.api.isWXAppInstalled() && this.api.isWXAppSupportAPI()) {
			// The installed WeChat's reported API level must reach this threshold for the timeline
			// scene. A lower level falls back to a plain title and description.
			if (this.api.getWXAppSupportAPI() >= 0x21020001) {
				Log.d("WeiXinShare", "WX timeline is supported");
				isSupport = true;
			} else {
				Log.d("WeiXinShare", "WX timeline is not supported");
			}
		} else {
			Log.d("WeiXinShare", "WX is not installed or WX do not support");
		}
		return isSupport;
	}
	
	/**
	 * 微信分享
	 * 
	 * @param title 文本标题
	 * @param description 说明
	 * @param thumbp 截图
	 * @param url 网页地址
	 */
	public final void shareWebpage(String title, String description, Bitmap thumbp, String url) {
		
		if (this.api.isWXAppInstalled() && this.api.isWXAppSupportAPI()) {
			
			WXWebpageObject webpage = new WXWebpageObject();
			// A null url falls back to the fixed download page, so the message always carries a
			// link.
			webpage.webpageUrl = (url == null) ? "http://app.example/mobilesyb/download.html" : url;
			
			WXMediaMessage msg = new WXMediaMessage(webpage);
			Bitmap source = null;
			// A bitmap supplied by the caller is scaled and left for the caller to manage. The
			// icon decoded as a fallback is recycled once the scaled copy exists.
			if (thumbp != null && !thumbp.isRecycled()) {
				source = Bitmap.createScaledBitmap(thumbp, 150, 150, true);
			} else {
				Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
				source = Bitmap.createScaledBitmap(thumb, 150, 150, true);
				if (thumb != null && !thumb.isRecycled()) {
					thumb.recycle();
				}
			}
			msg.thumbData = Util.bmpToByteArray(source);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the transaction tag.
			req.transaction = String.valueOf(System.currentTimeMillis());

			if (this.isTimelineSupported()) {
				// Timeline mode folds the description into the title. For example, "Gift" and
				// "Open now" give "Gift Open now", and a null title or description appears as
				// "null".
				msg.title = new StringBuilder(String.valueOf(title)).append(" ").append(description).toString();
				req.scene = 1;// 分享到朋友圈
			} else {
				// Otherwise the scene keeps its default, and the title and description stay in
				// separate fields.
				msg.title = title;
				msg.description = description;
			}
			req.message = msg;
			
			this.api.sendReq(req);
		} else {
			Log.d("WeiXinShare", "WX is not installed or WX do not support");
			Toast.makeText(this.context, "您没有安装微信或者您当前版本不支持分享功能", Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	/**
	 * 使用默认缩略图的微信网页分享
	 * 
	 * @param title 文本标题
	 * @param description 说明
	 * @param url
	 * @param clientid 请求的transaction标识
	 */
	public final void shareWebpageWithDefaultThumb(String title, String description, String url, String clientid) {
		
		if (this.api.isWXAppInstalled() && this.api.isWXAppSupportAPI()) {
			
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = (url == null) ? "http://app.example/mobilesyb/download.html" : url;
			
			WXMediaMessage msg = new WXMediaMessage(webpage);
			Bitmap source = null;
			// This method takes no thumbnail, so the app icon is always decoded, scaled and then
			// recycled.
			Bitmap thumb = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon);
			source = Bitmap.createScaledBitmap(thumb, 150, 150, true);
			if (thumb != null && !thumb.isRecycled()) {
				thumb.recycle();
			}
			msg.thumbData = Util.bmpToByteArray(source);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// clientid becomes the transaction tag, so JavaScripInterface passes the fixed
			// "hongbao_share" instead of a timestamp.
			req.transaction = clientid;

			if (this.isTimelineSupported()) {
				msg.title = new StringBuilder(String.valueOf(title)).append(" ").append(description).toString();
				req.scene = 1;// 分享到朋友圈
			} else {
				msg.title = title;
				msg.description = description;
			}
			req.message = msg;
			
			this.api.sendReq(req);
		} else {
			Log.d("WeiXinShare", "WX is not installed or WX do not support");
			Toast.makeText(this.context, "您没有安装微信或者您当前版本不支持分享功能", Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	/**
	 * 分享App扩展消息到微信会话
	 * 
	 * @param title 文本标题
	 * @param description 说明
	 * @param thumbp 截图
	 * @param world 扩展信息
	 */
	public final void shareAppExtend(String title, String description, Bitmap thumbp, String world) {
		
		if (this.api.isWXAppInstalled() && this.api.isWXAppSupportAPI()) {
			
			// The extend message carries only extInfo and always goes to a chat, with no timeline
			// check.
			WXAppExtendObject webpage2 = new WXAppExtendObject();
			webpage2.extInfo = world;
			
			// The message is built empty and receives its media object after the thumbnail, title
			// and description are set.
			WXMediaMessage msg = new WXMediaMessage();
			Bitmap source = null;
			if (thumbp != null && !thumbp.isRecycled()) {
				source = Bitmap.createScaledBitmap(thumbp, 150, 150, true);
			} else {
				Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
				source = Bitmap.createScaledBitmap(thumb, 150, 150, true);
				if (thumb != null && !thumb.isRecycled()) {
					thumb.recycle();
				}
			}
			msg.thumbData = Util.bmpToByteArray(source);
			
			msg.title = title;
			msg.description = description;
			msg.mediaObject = webpage2;
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.scene = 0;// 分享到好友会话
			req.message = msg;
			
			this.api.sendReq(req);
		} else {
			Log.d("WeiXinShare", "WX is not installed or WX do not support");
			Toast.makeText(this.context, "您没有安装微信或者您当前版本不支持分享功能", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
