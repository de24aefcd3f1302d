/*
 * Resolves host names through the platform resolver for OkHttp and reorders the result so IPv4
 * addresses come before IPv6 ones.
 */
package com.dortelix.chaseflower.network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class FlowerDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) throw new UnknownHostException("hostname == null");
        try {
            List<InetAddress> addresses = new ArrayList<>();
            for (InetAddress inetAddress : InetAddress.getAllByName(hostname)) {
                if (inetAddress instanceof Inet4Address) {
                    // Each IPv4 address is inserted at the front, which reverses their order:
                    // [v6a, v4a, v4b] becomes [v4b, v4a, v6a].
                    addresses.add(0, inetAddress);
                } else {
                    addresses.add(inetAddress);
                }
            }
            return addresses;
        } catch (NullPointerException e) {
            // A NullPointerException from the resolver is rethrown as UnknownHostException, with
            // the original kept as cause, which is the failure type the Dns interface declares.
            UnknownHostException unknownHostException =
                    new UnknownHostException("Broken system behaviour");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
