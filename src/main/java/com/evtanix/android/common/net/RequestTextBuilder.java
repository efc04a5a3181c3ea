/*
 * Builds the JSON bodies for push requests: authentication, binding one client or every client,
 * unbinding, adding or removing a tag, and delivery feedback. Each builder puts fixed upper-case
 * keys into a new JSONObject. Binding one client and binding all use the same per-client object,
 * one alone or many in an array.
 */
package com.evtanix.android.common.net;

import com.evtanix.android.pushservice.Client;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON texts of the push requests. Each returns null when the text cannot be built.
 */
public final class RequestTextBuilder {

	public static String buildAuthRequestText(String appId, String token, String uid, String tags) {
		try {
			// With org.json a null value leaves that key out, so e.g. a null token gives text with
			// no TOKEN key.
			return new JSONObject().put("APPID", appId).put("TOKEN", token).put("UID", uid)
					.put("TAGS", tags).toString();
		} catch (JSONException e) {
			return null;
		}
	}

	public static String buildBindRequestText(Client client) {
		JSONObject bind = bindObject(client);
		return bind == null ? null : bind.toString();
	}

	/** All clients, as an array of bind objects. */
	public static String buildBindAllRequestText(ClientManager clientManager) {
		JSONArray binds = new JSONArray();
		for (Client client : clientManager.getClients()) {
			// One client that cannot be converted makes the whole result null, so a partial list
			// is never returned.
			JSONObject bind = bindObject(client);
			if (bind == null) {
				return null;
			}
			binds.put(bind);
		}
		return binds.toString();
	}

	public static String buildUNBindRequestText(String appId) {
		try {
			return new JSONObject().put("APPID", appId).toString();
		} catch (JSONException e) {
			return null;
		}
	}

	public static String buildAddTagRequestText(String appId, String tag) {
		// Adding and removing a tag produce the same text; they differ only in the request they
		// are sent with.
		return tagText(appId, tag);
	}

	public static String buildDelTagRequestText(String appId, String tag) {
		return tagText(appId, tag);
	}

	/** One delivery record: the app, the push id, the user and what happened (received, clicked). */
	public static String buildFeedBackRequestText(String appId, String pushId, String uid,
			String action) {
		try {
			return new JSONObject().put("APPID", appId).put("ID", pushId).put("UID", uid)
					.put("ACT", action).toString();
		} catch (JSONException e) {
			return null;
		}
	}

	private static JSONObject bindObject(Client client) {
		try {
			return new JSONObject().put("APPID", client.getAppId()).put("UID", client.getUid())
					.put("TAGS", client.getTags());
		} catch (JSONException e) {
			return null;
		}
	}

	private static String tagText(String appId, String tag) {
		try {
			return new JSONObject().put("APPID", appId).put("TAGS", tag).toString();
		} catch (JSONException e) {
			return null;
		}
	}
}
