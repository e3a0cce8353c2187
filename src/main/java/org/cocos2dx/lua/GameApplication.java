package org.cocos2dx.lua;

import android.app.Application;

import com.meldelio.sdk.external.AimiplayInterface;

import org.xutils.x;

/**
 * The game's Application: loads the MP3 encoder library, sets up xUtils and the SDK's app-wide data.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        System.loadLibrary("mp3formater"); // Mp3Formater's native encoder, src/main/cpp
        x.Ext.init(this);
        AimiplayInterface.getInstance().initApplication(this);
    }
}
