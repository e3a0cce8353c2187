// Stand-in for the channel SDK's (com.mchsdk.open) exit result: code 1 means the user confirmed exit.
package com.mchsdk.open;

public class GPExitResult {
    public int mResultCode;
}
