/*
 * Parses and writes single ICE server entries with the keys "username", "url" and "credential",
 * and arrays of such entries for IceResponseData. The single-entry methods use the serializer's
 * fast object routines. The array methods wrap those in id-named delegates passed to the
 * serializer's array routines. Every field is optional, and Client checks username and credential
 * to decide whether to attach credentials.
 */
package fm.liveswitch.xirsys.v2;

import fm.liveswitch.Dynamic;
import fm.liveswitch.Global;
import fm.liveswitch.HashMapExtensions;
import fm.liveswitch.IAction2;
import fm.liveswitch.IAction3;
import fm.liveswitch.IFunction0;
import fm.liveswitch.IFunctionDelegate1;
import fm.liveswitch.JsonSerializer;

import java.util.ArrayList;
import java.util.HashMap;

class IceServer extends Dynamic {

	public static IceServer fromJson(String iceServerJson) {
		return JsonSerializer.deserializeObjectFast(iceServerJson, new IFunction0<IceServer>() {
			public IceServer invoke() {
				return new IceServer();
			}
		}, new IAction3<IceServer, String, String>() {
			public void invoke(IceServer iceServer, String name, String valueJson) {
				// Null names and keys other than the three recognised ones leave the entry
				// unchanged, so any missing field stays null.
				if (name != null) {
					if (Global.equals(name, "username")) {
						iceServer.setUsername(JsonSerializer.deserializeString(valueJson));
					} else if (Global.equals(name, "url")) {
						iceServer.setUrl(JsonSerializer.deserializeString(valueJson));
					} else if (Global.equals(name, "credential")) {
						iceServer.setCredential(JsonSerializer.deserializeString(valueJson));
					}
				}
			}
		});
	}

	public static IceServer[] fromJsonMultiple(String iceServersJson) {
		ArrayList<IceServer> iceServers = JsonSerializer.deserializeObjectArray(iceServersJson, new IFunctionDelegate1<String, IceServer>() {
			// The id names the element function that this delegate's invoke calls, and the
			// serializer receives it along with the delegate.
			public String getId() {
				return "fm.liveswitch.xirsys.v2.IceServer.fromJson";
			}

			public IceServer invoke(String iceServerJson) {
				return IceServer.fromJson(iceServerJson);
			}
		});
		// A null result from the array routine is passed on as null rather than an empty array,
		// which leaves IceResponseData with a null server list.
		if (iceServers == null) {
			return null;
		}
		return iceServers.toArray(new IceServer[0]);
	}

	private String _credential;

	public String getCredential() {
		return _credential;
	}

	private String _url;

	public String getUrl() {
		return _url;
	}

	private String _username;

	public String getUsername() {
		return _username;
	}

	public IceServer() {
	}

	public void setCredential(String value) {
		_credential = value;
	}

	public void setUrl(String value) {
		_url = value;
	}

	public void setUsername(String value) {
		_username = value;
	}

	public static String toJson(final IceServer iceServer) {
		return JsonSerializer.serializeObjectFast(iceServer, new IAction2<IceServer, HashMap<String, String>>() {
			public void invoke(IceServer value, HashMap<String, String> jsonObject) {
				// Only non-null fields are written, so a URL-only server serialises with no
				// username or credential keys.
				if (iceServer.getUsername() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(jsonObject), "username", JsonSerializer.serializeString(iceServer.getUsername()));
				}
				if (iceServer.getUrl() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(jsonObject), "url", JsonSerializer.serializeString(iceServer.getUrl()));
				}
				if (iceServer.getCredential() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(jsonObject), "credential", JsonSerializer.serializeString(iceServer.getCredential()));
				}
			}
		});
	}

	public String toJson() {
		return toJson(this);
	}

	public static String toJsonMultiple(IceServer[] iceServers) {
		return JsonSerializer.serializeObjectArray(iceServers, new IFunctionDelegate1<IceServer, String>() {
			public String getId() {
				return "fm.liveswitch.xirsys.v2.IceServer.toJson";
			}

			public String invoke(IceServer iceServer) {
				return IceServer.toJson(iceServer);
			}
		});
	}
}
