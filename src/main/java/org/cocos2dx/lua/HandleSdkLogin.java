/*
 * Starts the SDK login flow on the UI thread. When the SDK reports success, the handler repackages
 * the user JSON and sends it to the script side as the event_sdk_login_succ callback. The login
 * flag on the SDK manager is set before SDKLogin is called, so it is already true while login is
 * pending and stays true if login fails. handle returns an empty string immediately, and the
 * result arrives only through the callback.
 */
package org.cocos2dx.lua;

import com.meldelio.sdk.common.listener.SDKInterfaceLoginListener;
import com.meldelio.sdk.external.AimiplayInterface;

import org.json.JSONException;
import org.json.JSONObject;

class HandleSdkLogin implements IHandler {

    /**
     * Event name passed to AppInterface.jsonCallbackRunGL after a successful login.
     */
    public static final String FUN_EVENT_SDK_LOGIN_SUCC = "event_sdk_login_succ";
    public static final String FUN_EVENT_SDK_LOGIN_FAIL = "event_sdk_login_fail";
    public static final String FUN_EVENT_SDK_LOGOUT_RESULT = "event_sdk_logout_result";


    @Override
    public String handle(final AppInterface app, final String cmd, final String extInfo, String userId) throws Exception {

        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                app._activity.GetSdkmanager().SetIsLogin(true);
                AimiplayInterface.getInstance().SDKLogin(app._activity, new SDKInterfaceLoginListener() {

                    // Runs when the SDK reports success. info must be JSON containing uid,
                    // username, channel_id, channel_name and token; any missing key throws
                    // JSONException, which is printed, and no event is sent.
                    @Override
                    public void loginSuccess(int requestCode, String info) {

                        // These locals shadow handle's userId parameter, so the value sent on is
                        // the SDK's uid, not the one passed in.
                        String userId;
                        String userName;
                        String channelId;
                        String userChannelName;
                        String token;

                        try{
                            JSONObject jsonObject = new JSONObject(info);

                            userId = jsonObject.getString("uid");
                            userName = jsonObject.getString("username");
                            channelId = jsonObject.getString("channel_id");
                            userChannelName = jsonObject.getString("channel_name");
                            token = jsonObject.getString("token");


                            try {

                                // Keys are renamed for the script side: uid becomes userId and
                                // username becomes pla_username. pla_appid is a fixed 100028
                                // stored as a number, not a string.
                                JSONObject data = new JSONObject();
                                data.put("userId", userId);
                                data.put("pla_username",userName);
                                data.put("channel_id",channelId);
                                data.put("channel_name",userChannelName);
                                data.put("token",token);
                                data.put("pla_appid", 100028);

                                // The second argument is always empty; the whole payload travels
                                // as the JSON string in the third.
                                AppInterface.jsonCallbackRunGL(FUN_EVENT_SDK_LOGIN_SUCC, "", data.toString());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void loginFail(int requestCode, String info) {
                        //登陆失败返回次函数
                    }
                });


            }
        });

        return "";
    }

}
