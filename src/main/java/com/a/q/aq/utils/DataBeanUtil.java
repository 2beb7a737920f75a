/*
 * Converts between the SDK's public data classes and the internal model classes, with one static
 * method per pair. Payment info is filled from the caller's parameters plus the role last stored
 * in AppUser, so role data should be reported before paying. Role data is converted with tolerant
 * number parsing, and the list of bound third-party accounts is folded into an int bit mask.
 */
package com.a.q.aq.utils;

import com.a.q.aq.domain.AQPayParams;
import com.a.q.aq.domain.AQPayResult;
import com.a.q.aq.domain.AQShareParams;
import com.a.q.aq.domain.ReloInfoData;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.PayResult;
import com.aq.sdk.model.ShareInfo;
import com.aq.sdk.model.ThirdAccount;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.plug.AppUser;

import java.util.List;

//此类作用为，sdk对外数据类型与内部数据类型转换
public class DataBeanUtil {

    public static PayInfo getPayInfo(AQPayParams aqPayParams) {
        PayInfo payInfo = new PayInfo();
        payInfo.setCpProductId(aqPayParams.getProductId());
        payInfo.setCpPrice(aqPayParams.getPrice());
        payInfo.setCurrency(aqPayParams.getCurrency());
        payInfo.setCpProductName(aqPayParams.getProductName());
        payInfo.setCpExtension(aqPayParams.getExtension());
        payInfo.setCpCallbackUrl(aqPayParams.getPayNotifyUrl());

        // Role fields stay unset when AppUser holds no role yet, for example when payment starts
        // before any role data has been reported.
        UserRoleInfo userRoleInfo = AppUser.getInstance().getExtraData();

        if (userRoleInfo != null) {
            payInfo.setCpRoleId(userRoleInfo.getRoleId());
            payInfo.setCpRoleName(userRoleInfo.getRoleName());
            // Zone and server IDs are ints in UserRoleInfo, and concatenating an empty string
            // turns them into text, so zone 3 becomes "3".
            payInfo.setCpZoneId(userRoleInfo.getZoneId()+"");
            payInfo.setCpServerId(userRoleInfo.getServerId()+"");
        }

        return payInfo;
    }

    public static AQPayResult getPayResult(PayResult payResult) {
        AQPayResult aqPayResult = new AQPayResult();
        // Only these four fields are carried over, and anything else in PayResult is dropped.
        aqPayResult.setProductID(payResult.getProductId());
        aqPayResult.setPrice(payResult.getPrice());
        aqPayResult.setPaySdkType(payResult.getPayType());
        aqPayResult.setProductName(payResult.getProductName());

        return aqPayResult;
    }

    public static UserRoleInfo getUserRoleInfo(ReloInfoData reloInfoData) {
        UserRoleInfo userRoleInfo = new UserRoleInfo();
        userRoleInfo.setRoleId(reloInfoData.getRoleID());
        userRoleInfo.setRoleName(reloInfoData.getRoleName());
        userRoleInfo.setRoleLevel(reloInfoData.getRoleLevel());
        // Zone and server IDs arrive as strings. If one is null or not a whole number, such as
        // "s1", parseInt throws and the exception is swallowed. That ID then keeps whatever
        // UserRoleInfo starts with, while the other fields are still copied.
        try {
            userRoleInfo.setZoneId(Integer.parseInt(reloInfoData.getZoneId()));
        }catch (Exception e) {
        }
        try {
            userRoleInfo.setServerId(Integer.parseInt(reloInfoData.getServerID()));

        }catch (Exception e) {
        }
        userRoleInfo.setZoneName(reloInfoData.getZoneName());
        userRoleInfo.setServerName(reloInfoData.getServerName());
        userRoleInfo.setRoleCreateTime(reloInfoData.getRoleCTime());

        userRoleInfo.setRemainingSum(reloInfoData.getRemainingSum());
        userRoleInfo.setProfessionId(reloInfoData.getProfessionid());
        userRoleInfo.setProfessionName(reloInfoData.getProfession());
        userRoleInfo.setGender(reloInfoData.getGender());
        userRoleInfo.setPower(reloInfoData.getPower());
        userRoleInfo.setVip(reloInfoData.getVip());
        userRoleInfo.setPartyId(reloInfoData.getPartyid());
        userRoleInfo.setPartyName(reloInfoData.getPartyname());
        userRoleInfo.setFriendCount(reloInfoData.getFriendCount());
        userRoleInfo.setOriginalZoneId(reloInfoData.getOriginalZoneId());
        userRoleInfo.setOriginalServerId(reloInfoData.getOriginalServerId());
        return userRoleInfo;
    }

    public static ShareInfo getShareInfo(AQShareParams shareParams) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(shareParams.getTitle());
        shareInfo.setContent(shareParams.getContent());
        shareInfo.setImageByte(shareParams.getImageByte());
        shareInfo.setImgLocalFullPath(shareParams.getImgLocalFullPath());
        
        return shareInfo;
    }
    
    public static int convertToBindState(List<ThirdAccount> thirdAccountList){

        int bindState = 0;
        boolean isAccount = false;
        boolean facebook = false;
        boolean twitter = false;
        boolean google = false;
        boolean travellet = false;
        boolean line = false;
        // Starts true and is cleared only by a type that is neither in the known list nor guest,
        // which marks an unrecognised real account.
        boolean isGuest = true;
        if(thirdAccountList != null && thirdAccountList.size() > 0){
            for(ThirdAccount thirdAccount:thirdAccountList){
                switch (thirdAccount.getType()){
                    case "account":
                        isAccount = true;
                        break;
                    case "facebook":
                        facebook = true;
                        break;

                    case "twitter":
                        twitter = true;
                        break;

                    case "google":
                        google = true;
                        break;

                    case "travellet":
                        travellet = true;
                        break;

                    case "line":
                        line = true;
                        break;
                    default:
                        //如果不是游客类则记录
                        if(!"guest".equals(thirdAccount.getType())){
                            isGuest =  false;
                        }
                    break;

                }
            }
            // Each flag is a separate bit, so the sum equals a bitwise OR and repeated entries of
            // one type count once; for example, facebook plus google gives 0x0002 + 0x0008 =
            // 0x000A.
            bindState = (isAccount ? 0x0001:0) + (facebook? 0x0002:0) + (twitter? 0x0004:0) + (google? 0x0008:0) + (travellet? 0x0010:0) + (line ? 0x0100:0);

            //没有已知绑定且含非游客账号时返回固定值
            if (bindState <= 0 && !isGuest){
                bindState = 0x0064;
            }
        }
        return bindState;
    }
}
