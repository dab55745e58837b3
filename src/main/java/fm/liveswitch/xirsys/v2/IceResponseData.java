/*
 * Represents the "d" object of a reply, whose only recognised key is "iceServers". fromJson fills
 * it through IceServer.fromJsonMultiple, and toJson writes it back through
 * IceServer.toJsonMultiple.
 */
package fm.liveswitch.xirsys.v2;

import fm.liveswitch.Global;
import fm.liveswitch.HashMapExtensions;
import fm.liveswitch.IAction2;
import fm.liveswitch.IAction3;
import fm.liveswitch.IFunction0;
import fm.liveswitch.JsonSerializer;

import java.util.HashMap;

class IceResponseData {

	public static IceResponseData fromJson(String iceResponseDataJson) {
		return JsonSerializer.deserializeObject(iceResponseDataJson, new IFunction0<IceResponseData>() {
			public IceResponseData invoke() {
				return new IceResponseData();
			}
		}, new IAction3<IceResponseData, String, String>() {
			public void invoke(IceResponseData iceResponseData, String name, String valueJson) {
				// Any other key is ignored, so the server array stays null when "iceServers" is
				// absent.
				if (name != null) {
					if (Global.equals(name, "iceServers")) {
						iceResponseData.setIceServers(IceServer.fromJsonMultiple(valueJson));
					}
				}
			}
		});
	}

	private IceServer[] _iceServers;

	public IceServer[] getIceServers() {
		return _iceServers;
	}

	public IceResponseData() {
	}

	public void setIceServers(IceServer[] value) {
		_iceServers = value;
	}

	public static String toJson(final IceResponseData iceResponseData) {
		return JsonSerializer.serializeObject(iceResponseData, new IAction2<IceResponseData, HashMap<String, String>>() {
			public void invoke(IceResponseData value, HashMap<String, String> jsonObject) {
				// Skipped when the array is null, so a data object without servers serialises with
				// no "iceServers" key.
				if (iceResponseData.getIceServers() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(jsonObject), "iceServers", IceServer.toJsonMultiple(iceResponseData.getIceServers()));
				}
			}
		});
	}

	public String toJson() {
		return toJson(this);
	}
}
