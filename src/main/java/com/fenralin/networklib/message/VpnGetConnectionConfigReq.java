/*
 * Requests the connection rules under method 103 with only the base request fields; the reply is
 * read by VpnGetConnectionConfigResp.
 */
package com.fenralin.networklib.message;

import app.net.ApiRequest;

public class VpnGetConnectionConfigReq extends ApiRequest {
    @Override // app.net.ApiRequest
    public int getMethod() {
        return 103;
    }

    @Override // app.net.ApiRequest
    public Class<VpnGetConnectionConfigResp> getResponseClass() {
        return VpnGetConnectionConfigResp.class;
    }
}
