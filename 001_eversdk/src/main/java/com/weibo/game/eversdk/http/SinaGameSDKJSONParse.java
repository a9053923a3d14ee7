/*
 * Decodes the body as UTF-8 JSON and hands the object to the subclass's opreateJSON, which builds
 * T. A body that is not JSON fails with a message-less HttpParseException. A server refusal fails
 * with the server's text instead.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.network.exception.HttpParseException;
import com.weibo.game.network.request.annotation.BaseHttpParameter;
import com.weibo.game.network.request.annotation.HttpParameterApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Reads the game server's JSON answer. With checkError, an answer that carries error_code is the
 * server's refusal, and its error text becomes the failure's message.
 */
public abstract class SinaGameSDKJSONParse<P extends BaseHttpParameter, T> extends HttpParameterApi<P, T> {

	private final boolean checkError;

	public SinaGameSDKJSONParse(P parameter, boolean checkError) {
		super(parameter);
		this.checkError = checkError;
	}

	public abstract T opreateJSON(JSONObject job);

	@Override
	public T parseOut(P parameter, byte[] data) throws HttpParseException {
		JSONObject job;
		try {
			job = new JSONObject(new String(data, StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new HttpParseException();
		}
		// Without checkError, an answer that carries error_code still goes on to opreateJSON.
		// optString gives an empty string when error is absent.
		if (checkError && job.has("error_code")) {
			throw new HttpParseException(job.optString("error"));
		}
		return opreateJSON(job);
	}
}
