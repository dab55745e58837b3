/*
 * Picks the v2 or v3 XirSys client from the first argument, requests ICE servers, blocks for the
 * result and prints each server's URL, username and credential, or the failure's message.
 */
package example;

import fm.liveswitch.Future;
import fm.liveswitch.IceServer;
import fm.liveswitch.StringExtensions;

/**
 * Asks XirSys for ICE servers and prints them.
 * Arguments: v2|v3, endpoint, ident, secret, then the domain (v2) or the channel (v3).
 */
public class Example {
    public static void main(String[] args) {
        Future<IceServer[]> iceServers;
        // Any value other than exactly v2 selects v3; fewer than five arguments throws before the
        // try, so that error is not caught.
        if (args[0].equals("v2")) {
            fm.liveswitch.xirsys.v2.Client client = new fm.liveswitch.xirsys.v2.Client(args[2], args[3], args[4]);
            client.setEndpoint(args[1]);
            iceServers = client.getIceServers();
        } else {
            fm.liveswitch.xirsys.v3.Client client = new fm.liveswitch.xirsys.v3.Client(args[2], args[3], args[4]);
            client.setEndpoint(args[1]);
            iceServers = client.getIceServers();
        }
        try {
            for (IceServer iceServer : iceServers.waitForResult()) {
                System.out.println(StringExtensions.format("{0} {1} {2}", iceServer.getUrl(), iceServer.getUsername(), iceServer.getCredential()));
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
