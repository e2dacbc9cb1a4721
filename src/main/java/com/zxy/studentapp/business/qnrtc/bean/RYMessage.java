/*
 * Message content for the imported instant-messaging library that carries two strings, a name and
 * a text, turning them into UTF-8 JSON bytes for sending and into a Parcel for passing between
 * Android components. encode and the byte-array constructor use the same two keys, and
 * writeToParcel and the Parcel constructor use the same order.
 */
package com.zxy.studentapp.business.qnrtc.bean;

import android.os.Parcel;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "s:person", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RYMessage extends MessageContent {
	private String name;
	private String contentText;

	public RYMessage(String name,String contentText){
		this.name=name;
		this.contentText=contentText;
	}


	public String getName() {
		return name;
	}

	public String getContentText() {
		return contentText;
	}

	/**
	 * A key missing from the JSON leaves its field null; a JSONException is logged, and the fields
	 * keep whatever was set before it was thrown.
	 */
	public RYMessage(byte[] data) {
		String jsonStr = null;

		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("name"))
				name = jsonObj.optString("name");
			if (jsonObj.has("contentText"))
				contentText = jsonObj.optString("contentText");
		} catch (JSONException e) {
			RLog.e("JSONException", e.getMessage());
		}
	}

	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();

		try {
			// Android's JSONObject drops a key whose value is null, so a null name is left out and
			// decodes back to null.
			jsonObj.put("name", name);
			jsonObj.put("contentText", contentText);
		} catch (JSONException e) {
			RLog.e("JSONException", e.getMessage());
		}

		try {
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Reached only if UTF-8 were unsupported, which the Java platform rules out.
		return null;
	}

	public static final Creator<RYMessage> CREATOR = new Creator<RYMessage>() {
		@Override
		public RYMessage createFromParcel(Parcel parcel) {
			return new RYMessage(parcel);
		}

		@Override
		public RYMessage[] newArray(int i) {
			return new RYMessage[i];
		}
	};


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(name);
		parcel.writeString(contentText);

	}

	//从Parcel中恢复消息
	protected RYMessage(Parcel in) {
		name = in.readString();
		contentText=in.readString();

	}

}
