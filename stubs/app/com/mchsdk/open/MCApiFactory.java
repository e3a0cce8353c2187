// Stand-in for the channel SDK's (com.mchsdk.open) factory of its API object.
package com.mchsdk.open;

public class MCApiFactory {

    private static final MCApi api = new MCApi();

    public static MCApi getMCApi() {
        return api;
    }
}
