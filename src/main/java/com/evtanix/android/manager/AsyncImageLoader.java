/*
 * Looks up an image for a URL in three tiers: the soft-referenced imageCache keyed by local file
 * path, then the strong bitmapCache keyed by the encoded URL, and otherwise a new ImageLoadThread
 * that is given the local path, the URL and an ImageCallback2Handler wrapping the callback.
 * loadImageFromLocal, loadImageFromUrl and downLoadIcon are stream helpers that return null
 * instead of throwing when file or network I/O fails.
 */
package com.evtanix.android.manager;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.tools.UrlKeyEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步图片加载：先查内存，再查缓存目录 "homepage" 下的文件，再从网络下载，都没有时用默认资源。
 * 缓存文件名和位图缓存的键都是 UrlKeyEncoder.encode(url)，与 HomepageIconCacheThread 预存的图标一致。
 */
public class AsyncImageLoader {

	/**
	 * Connect and read timeout for image downloads, in milliseconds.
	 */
	private static final int TIMEOUT = 15000;

	/** 本地路径 → 已加载的图片 */
	public static final Map<String, SoftReference<Drawable>> imageCache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

	/** 图片键 → 预先下载的位图 */
	public static final Map<String, Bitmap> bitmapCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable);
	}

	public interface ImageCallback2 {
		void imageLoaded(Drawable imageDrawable, String imagePath);
	}

	/**
	 * 加载 imageUrl 的图片，在调用线程上交给 callback。内存中已有时立即交付；否则在后台线程从本地文件或网络加载
	 * （saveToDisk 时把网络图片存入本地文件），都失败时交付资源 defResId。
	 */
	public static void loadDrawable(String imageUrl, ImageCallback2 callback, Resources res,
			int defResId, boolean saveToDisk) {
		// Stays null for a null or empty URL, which skips both caches and goes straight to the
		// thread.
		String localPath = null;
		if (imageUrl != null && imageUrl.length() > 0) {
			// The same key names the cache file under homepage and indexes bitmapCache, so an icon
			// stored earlier is found by either lookup.
			String key = UrlKeyEncoder.encode(imageUrl);
			localPath = new File(BankFinancingApplication.instance.getCacheDir(), "homepage"
					+ File.separator + key).getPath();
			SoftReference<Drawable> ref = imageCache.get(localPath);
			// The garbage collector may have cleared the soft reference; ref.get() then returns
			// null and the lookup falls through.
			Drawable cached = ref == null ? null : ref.get();
			Bitmap bitmap = bitmapCache.get(key);
			// Only used when imageCache misses; a new BitmapDrawable is made on each call and is
			// not stored in imageCache.
			if (cached == null && bitmap != null) {
				cached = new BitmapDrawable(res, bitmap);
			}
			if (cached != null) {
				// A cache hit calls back synchronously on the caller's thread, before loadDrawable
				// returns.
				callback.imageLoaded(cached, localPath);
				return;
			}
		}
		new ImageLoadThread("AsyncImageLoader", localPath, imageUrl,
				new ImageCallback2Handler(callback, localPath), saveToDisk, res, defResId).start();
	}

	/**
	 * 打开本地图片文件；路径为空或文件不存在时返回 null
	 */
	public static InputStream loadImageFromLocal(String path) {
		// Checks that the file exists before opening it; the catch still covers a file that is
		// removed in between.
		if (path == null || !new File(path).exists()) {
			return null;
		}
		try {
			return new FileInputStream(path);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	/**
	 * GET 图片地址，返回应答内容的输入流；地址为空、请求失败或应答不是 200 时返回 null
	 */
	public static InputStream loadImageFromUrl(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// A reply other than 200 is disconnected at once and treated like a network failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			// The connection stays open while the caller reads, and the caller must close the
			// stream, as downLoadIcon does.
			return conn.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 把资源图片作为消息 0 发给 handler
	 */
	@SuppressWarnings("deprecation")
	public static void loadResDrawable(Resources res, int resId, Handler handler) {
		// The drawable is loaded on the calling thread; only its delivery goes through the
		// handler, with what = 0 and the drawable as obj.
		Drawable drawable = res.getDrawable(resId);
		handler.sendMessage(handler.obtainMessage(0, drawable));
	}

	/**
	 * 下载并解码图标；失败时返回 null
	 */
	public static Bitmap downLoadIcon(String url) {
		InputStream in = loadImageFromUrl(url);
		if (in == null) {
			return null;
		}
		try {
			// decodeStream returns null when the data cannot be decoded as an image, so callers
			// get null in that case too.
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
