// Stand-in for the channel SDK's (com.mchsdk.open) exit observer.
package com.mchsdk.open;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
