package com.fenralin.networklib.message;

import app.net.ApiResponse;

public class VpnReportServerStatusResp extends ApiResponse {
    // The reply carries nothing the caller reads
    @Override // app.net.ApiResponse
    public boolean parse(String res) {
        return true;
    }
}
