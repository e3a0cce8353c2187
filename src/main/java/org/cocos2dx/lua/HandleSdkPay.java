/*
 * Starts an SDK payment. The extInfo JSON describing the product, role, server and order is parsed
 * on the UI thread, copied into a UserInfo, and passed to SDKPay, which opens the SDK's payment
 * page. handle returns an empty string before any of this runs, so a caller learns nothing about
 * the order from the return value.
 */
package org.cocos2dx.lua;

import android.text.TextUtils;
import android.util.Log;

import com.meldelio.sdk.common.listener.SDKInterfacePayListener;
import com.meldelio.sdk.external.AimiplayInterface;
import com.meldelio.sdk.external.vo.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class HandleSdkPay implements IHandler {

    protected static final String FUN_EVENT_SDK_PAY = "event_sdk_pay";

    @Override
    public String handle(final AppInterface app, final String cmd, final String extInfo, String userId) throws Exception {


        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.d("HandleSdkLogin", "SdkPay");
                // A null or empty extInfo means no payment is started and nothing is reported.
                if (!TextUtils.isEmpty(extInfo)) {
                    try {
                        // Every key read below must be present with the right type, including keys
                        // that are never copied into UserInfo; otherwise JSONException aborts
                        // before SDKPay is called.
                        JSONObject jsonObject = new JSONObject(extInfo);
                        //充值金额
                        int amount = jsonObject.getInt("amount");
                        //商品名称
                        String productname = jsonObject.getString("productname");
                        //商品Id
                        String productId = jsonObject.getString("productId");
                        //商品描述
                        String productDesc = jsonObject.getString("productdesc");
                        //角色Id
                        String roleId = jsonObject.getString("roleid");
                        //角色名称
                        String rolename = jsonObject.getString("rolename");
                        //角色等级
                        int rolelevel = jsonObject.getInt("rolelevel");
                        //此订单的订单号
                        String orderId = jsonObject.getString("orderid");
                        //服务器id
                        int serverid = jsonObject.getInt("sp_serverid");
                        //服务器名称
                        String servername = jsonObject.getString("servername");
                        //扩展信息
                        String ext = jsonObject.getString("ext");
                        //查询是否充值元宝
                        int hasYB = jsonObject.getInt("hasYB");
                        //vip等级
                        String viplevel = jsonObject.getString("viplevel");
                        //渠道id
                        String channelId = jsonObject.getString("channel_id");
                        //用户名
                        String username = jsonObject.getString("username");
                        //token签名，用于验证支付的真实性
                        String token_sign = jsonObject.getString("token_sign");

                        // Integer division by ten truncates: an amount of 65 gives amo 6, and any
                        // amount under 10 gives 0. Only amo, as a string, goes to the SDK, while
                        // the log line shows the original amount.
                        int amo = amount / 10;
                        Log.d("SDK：", "Payamount:" + amount + "productName:" + productname + "productId:"+ productId + "productdesc:" + productDesc + "roleid:" + roleId + "rolename:" + rolename + "rolelevel:" + rolelevel + "orderid:" + orderId + "sp_serverid:" + serverid + "servername:" + servername + "ext:" + ext + "SdkManager.EXT:" + SdkManagers.EXT);

                        UserInfo info = new UserInfo();
                        // The app id 100028 is the same one sent by the login and role-upload
                        // handlers.
                        info.setAppId("100028");
                        info.setUsername(username);
                        info.setChannel(channelId);
                        info.setAmount(String.valueOf(amo));

                        info.setProductId(productId);
                        info.setProductname(productname);
                        info.setProductdesc(productDesc);
                        // Each order is for a single unit with a fixed currency name, whatever the
                        // product is.
                        info.setCurrency_name("元宝");
                        info.setProductcount("1");

                        info.setRoleId(roleId);
                        info.setRoleName(rolename);
                        // The role creation time is the current epoch milliseconds, not a value
                        // read from extInfo.
                        info.setRole_create_time(String.valueOf(System.currentTimeMillis()));
                        info.setRoleLevel(String.valueOf(rolelevel));

                        info.setServerID(String.valueOf(serverid));
                        info.setServerName(servername);

                        // ext travels as the remark, and token_sign is sent as the sign field.
                        info.setRemark(ext);
                        info.setParty_name("无");
                        info.setSign(token_sign);



                        //调起SDK支付页面，并带上我们的订单信息
                        AimiplayInterface.getInstance().SDKPay(app._activity, info, new SDKInterfacePayListener() {
                            // Both callbacks only log; no event is sent back to the script side on
                            // success or failure.
                            @Override
                            public void paySuccess(int requestCode, String info) {
                                //付款成功返回次函数
                                Log.i("SDKinfo","paySuccess="+ info);

                            }

                            @Override
                            public void payFail(int requestCode, String info) {

                                Log.i("SDKinfo","payFail="+info);

                            }
                        });


                    } catch (JSONException e) {
                        // Parse errors are printed and swallowed, so a malformed request produces
                        // no payment page.
                        e.printStackTrace();
                    }
                }


            }
        });


        return "";
    }

}
