/*
 * Maps the service's JSON reply onto fields for path, status, error and nested data, using the
 * single-letter keys "p", "s", "e" and "d", and writes it back to JSON. fromJson hands
 * JsonSerializer a factory and a per-key callback; toJson emits only the fields that are set.
 */
package fm.liveswitch.xirsys.v2;

import fm.liveswitch.Global;
import fm.liveswitch.HashMapExtensions;
import fm.liveswitch.IAction2;
import fm.liveswitch.IAction3;
import fm.liveswitch.IFunction0;
import fm.liveswitch.JsonSerializer;
import fm.liveswitch.NullableInteger;

import java.util.HashMap;

class IceResponse {

	public static IceResponse fromJson(String iceResponseJson) {
		return JsonSerializer.deserializeObject(iceResponseJson, new IFunction0<IceResponse>() {
			public IceResponse invoke() {
				return new IceResponse();
			}
		}, new IAction3<IceResponse, String, String>() {
			public void invoke(IceResponse iceResponse, String name, String valueJson) {
				// Null names and unrecognised keys leave the object unchanged, so extra fields in
				// a reply are simply dropped.
				if (name != null) {
					if (Global.equals(name, "p")) {
						iceResponse.setPath(JsonSerializer.deserializeString(valueJson));
					} else if (Global.equals(name, "s")) {
						iceResponse.setStatus(JsonSerializer.deserializeInteger(valueJson));
					} else if (Global.equals(name, "e")) {
						iceResponse.setError(JsonSerializer.deserializeString(valueJson));
					} else if (Global.equals(name, "d")) {
						// The "d" value is parsed by IceResponseData, which handles its own keys.
						iceResponse.setData(IceResponseData.fromJson(valueJson));
					}
				}
			}
		});
	}

	private IceResponseData _data;

	public IceResponseData getData() {
		return _data;
	}

	private String _error;

	public String getError() {
		return _error;
	}

	private String _path;

	public String getPath() {
		return _path;
	}

	/**
	 * Starts as an object rather than null, so a reply with no "s" key still gives Client
	 * something whose getHasValue it can test.
	 */
	private NullableInteger _status = new NullableInteger();

	public NullableInteger getStatus() {
		return _status;
	}

	public IceResponse() {
	}

	public void setData(IceResponseData value) {
		_data = value;
	}

	public void setError(String value) {
		_error = value;
	}

	public void setPath(String value) {
		_path = value;
	}

	public void setStatus(NullableInteger value) {
		_status = value;
	}

	public static String toJson(final IceResponse iceResponse) {
		return JsonSerializer.serializeObject(iceResponse, new IAction2<IceResponse, HashMap<String, String>>() {
			public void invoke(IceResponse value, HashMap<String, String> jsonObject) {
				if (iceResponse.getPath() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(jsonObject), "p", JsonSerializer.serializeString(iceResponse.getPath()));
				}
				// Status is written only when it has a value, so a reply parsed without "s" also
				// serialises without it.
				if (iceResponse.getStatus().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(jsonObject), "s", JsonSerializer.serializeInteger(iceResponse.getStatus()));
				}
				if (iceResponse.getError() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(jsonObject), "e", JsonSerializer.serializeString(iceResponse.getError()));
				}
				if (iceResponse.getData() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(jsonObject), "d", IceResponseData.toJson(iceResponse.getData()));
				}
			}
		});
	}

	public String toJson() {
		return toJson(this);
	}
}
