/*
 * Forwards role events from the game to the SDK. The extInfo JSON, which carries a logId, is
 * parsed on the UI thread, and for logId 2, 3 or 4 a RoleInfo is filled and uploaded with
 * SDKUploadRole. handle returns an empty string before the posted work runs, so the caller never
 * sees parse or upload results, which reach only the log.
 */
package org.cocos2dx.lua;

import android.text.TextUtils;
import android.util.Log;

import com.meldelio.sdk.common.listener.SDKInterfaceRoleListener;
import com.meldelio.sdk.external.AimiplayInterface;
import com.meldelio.sdk.external.vo.RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

class HandleSdkLog implements IHandler {

    @Override
    public String handle(final AppInterface app, final String cmd, final String extInfo, String userId) throws Exception {
        // Parsing and the SDK call run later inside this Runnable on the activity's UI thread;
        // extInfo is final so the anonymous class can capture it.
        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("HandleSdkLogin", "SdkLog");
                // A null or empty extInfo skips all work without logging anything beyond the line
                // above.
                if (!TextUtils.isEmpty(extInfo)) {
                    try {
                        JSONObject jsonObject = new JSONObject(extInfo);
                        int logId = jsonObject.getInt("logId");

                        // All keys below are read before the upload decision, so for any logId
                        // from 2 to 5 a missing key or wrong type throws JSONException, which is
                        // caught below, and nothing is uploaded.
                        if (logId >= 2 && logId <= 5) {
                            String roleId = jsonObject.getString("roleid");
                            String rolename = jsonObject.getString("rolename");
                            String rolelevel = jsonObject.getString("rolelevel");
                            int serverid = jsonObject.getInt("serverid");
                            String servername = jsonObject.getString("servername");
                            int yB = jsonObject.getInt("YB");
                            String vipLevel = jsonObject.getString("viplevel");
                            //渠道id
                            String channelId = jsonObject.getString("channel_id");


                            RoleInfo roleInfo = new RoleInfo();

                            // Maps logId to the RoleInfo type: 2 gives 1, 3 gives 2, and any other
                            // value reaching here (4 or 5) gives 3.
                            if(logId == 2){
                                roleInfo.setType(1);
                            }else if(logId == 3){
                                roleInfo.setType(2);
                            }else{
                                roleInfo.setType(3);
                            }

                            // Only logId 2 to 4 reach the upload; a logId of 5 passes the outer
                            // range check and is typed 3 but goes no further.
                            if (logId >= 2 && logId <= 4) {
                                roleInfo.setAppId("100028");
                                roleInfo.setChannelId(channelId);
                                // serverid is read as an int and sent as its decimal string, so 12
                                // becomes "12"; YB is sent the same way as the balance.
                                roleInfo.setServerId(String.valueOf(serverid));
                                roleInfo.setServerName(servername);
                                roleInfo.setRoleId(roleId);
                                roleInfo.setRoleName(rolename);
                                roleInfo.setRoleLevel(rolelevel);
                                roleInfo.setRoleCombat("1");
                                // The creation time is the current epoch milliseconds at upload
                                // time, not a value taken from extInfo.
                                roleInfo.setRoleCreateTime(String.valueOf(System.currentTimeMillis()));
                                roleInfo.setZs("0");
                                roleInfo.setVip("0");
                                roleInfo.setPower("0");
                                roleInfo.setJob("男");
                                roleInfo.setJob("无");
                                roleInfo.setBalance(String.valueOf(yB));
                                roleInfo.setParty_name("无");

                                // Upload results are only logged; neither callback reports back to
                                // the caller.
                                AimiplayInterface.getInstance().SDKUploadRole(app._activity, roleInfo, new SDKInterfaceRoleListener() {
                                    @Override
                                    public void roleSuccess(int requestCode, String info) {

                                        Log.i("SDKinfo", "roleSuccess =" + info);
                                    }

                                    @Override
                                    public void roleFail(int requestCode, String msg) {
                                        Log.i("SDKinfo", "roleFail=" + msg);
                                    }
                                });
                            }

                        }


                    } catch (JSONException e) {
                        // Parse failures are printed and swallowed, and the UI-thread task simply
                        // ends.
                        e.printStackTrace();
                    }
                }
            }
        });

        return "";
    }

}
