/*
 * Integer type codes for analytics events, passed to AnalyticsDataApi.submitEvent and stored as
 * EventRequestData.type. Codes are grouped loosely by range: single digits for init and update,
 * 1xx for guest login, role creation and third-party authorization, 2xx for login, 3xx for zones,
 * 4xx for payment, 5xx for sharing, binding and ads, 6xx for account and guest prompts, and
 * four-digit codes for share results and later game and terms events. Many flows use a request,
 * success and failure triple.
 */
package com.aq.sdk.base.analytics.constants;

/**
 * 功能说明：事件type表
 */
public class EventType {

    public static final int TYPE_INIT_BEFORE = 0;
    public static final int TYPE_INIT = 1;
    public static final int TYPE_SHOW_UPDATE = 6;
    public static final int TYPE_CLICK_OTHER_UPDATE = 8;

    /**
     * Guest flow: 111 request, 113 success, 115 failure, with registration at 116.
     */
    public static final int TYPE_REQUEST_GUEST_LOGIN = 111;
    public static final int TYPE_GUEST_LOGIN_SUC = 113;
    public static final int TYPE_GUEST_LOGIN_FAIL = 115;
    public static final int TYPE_REQUEST_GUEST_REGISTER = 116;

    /**
     * Role creation breaks the numeric order: the request is 150 and failure 154, but success is
     * 101.
     */
    public static final int TYPE_CREATE_ROLE_SUC = 101;
    public static final int TYPE_CREATE_ROLE_FAIL = 154;
    public static final int TYPE_CREATE_ROLE = 150;


    /**
     * Authorization codes pair with the login codes below by adding 100: Facebook 130/132/134
     * become 230/232/234, and Google 131/133/135 become 231/233/235.
     */
    public final static int TYPE_FACEBOOK_AUTHORIZE = 130;
    public final static int TYPE_FACEBOOK_AUTHORIZE_SUC = 132;
    public final static int TYPE_FACEBOOK_AUTHORIZE_FAIL = 134;
    public final static int TYPE_GOOGLE_AUTHORIZE = 131;
    public final static int TYPE_GOOGLE_AUTHORIZE_SUC = 133;
    public final static int TYPE_GOOGLE_AUTHORIZE_FAIL = 135;
    public final static int TYPE_TWITTER_AUTHORIZE = 136;
    public final static int TYPE_TWITTER_AUTHORIZE_SUC = 137;
    public final static int TYPE_TWITTER_AUTHORIZE_FAIL = 138;
    public final static int TYPE_LINE_AUTHORIZE = 143;
    public final static int TYPE_LINE_AUTHORIZE_SUC = 144;
    public final static int TYPE_LINE_AUTHORIZE_FAIL = 145;

    /**
     * Same last digits as the authorization codes above, one hundred higher; Line keeps this with
     * 143–145 and 243–245.
     */
    public final static int TYPE_FACEBOOK_LOGIN = 230;
    public final static int TYPE_FACEBOOK_LOGIN_SUC = 232;
    public final static int TYPE_FACEBOOK_LOGIN_FAIL = 234;
    public final static int TYPE_GOOGLE_LOGIN = 231;
    public final static int TYPE_GOOGLE_LOGIN_SUC = 233;
    public final static int TYPE_GOOGLE_LOGIN_FAIL = 235;
    public static final int TYPE_TWITTER_LOGIN = 236;
    public static final int TYPE_TWITTER_LOGIN_SUC = 237;
    public static final int TYPE_TWITTER_LOGIN_FAIL = 238;
    public final static int TYPE_LINE_LOGIN = 243;
    public final static int TYPE_LINE_LOGIN_SUC = 244;
    public final static int TYPE_LINE_LOGIN_FAIL = 245;

    /**
     * Password login: 209 the click, 210 the confirm, then 212 success or 214 failure.
     */
    public static final int TYPE_CHANNEL_LOGIN_CANCEL = 208;
    public static final int TYPE_CLICK_PASSWORD_LOGIN = 209;
    public static final int TYPE_CLICK_PASSWORD_LOGIN_CONFIRM = 210;
    public static final int TYPE_PASSWORD_LOGIN_SUC = 212;
    public static final int TYPE_PASSWORD_LOGIN_FAIL = 214;

    public static final int TYPE_CP_REQUEST_LOGIN = 205;
    public static final int TYPE_SHOW_LOGIN_PAGE = 206;

    /**
     * Role login follows the role creation pattern: request 250, failure 254, success 201.
     */
    public static final int TYPE_TOKEN_LOGIN_SUC = 220;
    public static final int TYPE_TOKEN_LOGIN_FAIL = 221;
    public static final int TYPE_LOGIN_ROLE_SUC = 201;
    public static final int TYPE_SDK_LOGIN_SUC = 248;
    public static final int TYPE_LOGIN_ROLE_FAIL = 254;
    public static final int TYPE_LOGIN_ROLE = 250;

    public static final int TYPE_CLICK_TTH_LOGIN = 265;
    public static final int TYPE_CLICK_TTH_LOGIN_FORGET = 266;
    public static final int TYPE_CLICK_LOGIN_SERVICE = 270;

    /**
     * TTH login: 275 confirm, 276 success, 277 failure, after the clicks at 265 and 266.
     */
    public static final int TYPE_TTH_LOGIN_CONFIRM = 275;
    public static final int TYPE_TTH_LOGIN_SUC = 276;
    public static final int TYPE_TTH_LOGIN_FAIL = 277;

    /**
     * For most bind flows the failure code is one below the success code, for example Facebook 533
     * failure and 534 success, while the bind requests sit in the 560s.
     */
    public static final int TYPE_CLICK_BIND_GAME_ACCOUNT = 530;
    public static final int TYPE_BIND_GAME_ACCOUNT_SUC = 532;
    public static final int TYPE_BIND_GAME_ACCOUNT_FAIL = 531;
    public static final int TYPE_BIND_FACEBOOK = 560;
    public static final int TYPE_BIND_FACEBOOK_SUC = 534;
    public static final int TYPE_BIND_FACEBOOK_FAIL = 533;
    public static final int TYPE_BIND_GOOGLE = 561;
    public static final int TYPE_BIND_GOOGLE_SUC = 536;
    public static final int TYPE_BIND_GOOGLE_FAIL = 535;

    /**
     * Line binding reverses that order: 546 success, 547 failure.
     */
    public static final int TYPE_BIND_LINE = 564;
    public static final int TYPE_BIND_LINE_SUC = 546;
    public static final int TYPE_BIND_LINE_FAIL = 547;

    public static final int TYPE_BIND_TWITTER = 562;

    public static final int TYPE_BIND_TWITTER_SUC = 538;
    public static final int TYPE_BIND_TWITTER_FAIL = 537;

    /**
     * PGS binding is a plain ascending triple, 647 to 649.
     */
    public static final int TYPE_BIND_PGS = 647;
    public static final int TYPE_BIND_PGS_SUC = 648;
    public static final int TYPE_BIND_PGS_FAIL = 649;

    /**
     * Password reset runs 255 forget click, 256 confirm, 257 success.
     */
    public static final int TYPE_RESET_PASSWORD_SUC = 257;
    public static final int TYPE_SHOW_LOGOFF_TIPS = 619;
    public static final int TYPE_CLICK_LOGOFF = 618;
    public static final int TYPE_LOGOFF_TIPS_CANCEL = 620;
    public static final int TYPE_LOGOFF_TIPS_CONFIRM = 621;
    public static final int TYPE_RESET_PASSWORD_CONFIRM = 256;
    public static final int TYPE_PASSWORD_REGISTER_SUC = 253;
    public static final int TYPE_PASSWORD_REGISTER_FAIL = 254;
    public static final int TYPE_SDK_REGISTER_SUC = 247;

    public static final int TYPE_CLICK_PASSWORD_REGISTER = 251;
    public static final int TYPE_CLICK_PASSWORD_REGISTER_CONFIRM = 252;

    public static final int TYPE_CLICK_PASSWORD_FORGET = 255;

    /**
     * Zone list and zone entry each use request, success and failure in steps of two: 300/302/304
     * and 310/312/314.
     */
    public static final int TYPE_GET_ZONE_SUC = 302;
    public static final int TYPE_GET_ZONE = 300;
    public static final int TYPE_GET_ZONE_FAIL = 304;

    public static final int TYPE_ENTER_ZONE = 310;
    public static final int TYPE_ENTER_ZONE_SUC = 312;
    public static final int TYPE_ENTER_ZONE_FAIL = 314;
    public static final int TYPE_ENTER_GAME = 315;

    /**
     * Payment runs 400 to 404 one step each, with cancel at 403 between success at 402 and failure
     * at 404.
     */
    public static final int TYPE_PAY_OL = 400;
    public static final int TYPE_PAY_OL_START_PAY = 401;
    public static final int TYPE_PAY_OL_SUC = 402;
    public static final int TYPE_PAY_OL_CANCEL = 403;
    public static final int TYPE_PAY_OL_FAIL = 404;

    /**
     * Guest prompts: switch tips 602 show, 603 cancel, 604 confirm; logout tips 606, 607, 608;
     * logout success 609.
     */
    public static final int TYPE_SHOW_GUEST_SWITCH_TIPS = 602;
    public static final int TYPE_GUEST_SWITCH_TIPS_CANCEL = 603;
    public static final int TYPE_GUEST_SWITCH_TIPS_CONFIRM = 604;
    public static final int TYPE_CLICK_LOGOUT_SWITCH = 605;
    public static final int TYPE_SHOW_GUEST_LOGOUT_TIPS = 606;
    public static final int TYPE_SHOW_GUEST_LOGOUT_TIPS_CANCEL = 607;
    public static final int TYPE_SHOW_GUEST_LOGOUT_TIPS_CONFIRM = 608;
    public static final int TYPE_LOGOUT_SUC = 609;
    public static final int TYPE_CLICK_SECURITY = 610;
    public static final int TYPE_CLICK_CHANGE_PASSWORD = 611;
    public static final int TYPE_CLICK_CHANGE_PASSWORD_CONFIRM = 612;
    public static final int TYPE_CHANGE_PASSWORD_SUC = 613;

    public static final int TYPE_CLICK_BIND_EMAIL = 614;
    public static final int TYPE_CLICK_BIND_EMAIL_CONFIRM = 615;
    public static final int TYPE_BIND_EMAIL_SUC = 616;
    public static final int TYPE_CLICK_NETWORK_DETECT = 617;
    public static final int TYPE_CLICK_CENTER_SERVICE = 622;
    public static final int TYPE_CLICK_MORE_FUNCTION = 623;

    /**
     * Creator code: 624 show, 625 confirm bind, 626 bind success, 627 confirm unbind, 628 unbind
     * success.
     */
    public static final int TYPE_CLICK_BIND_CREATOR_CODE_CONFIRM = 625;
    public static final int TYPE_BIND_CREATOR_CODE_SUC = 626;
    public static final int TYPE_SHOW_CREATOR_CODE = 624;
    public static final int TYPE_UNBIND_CREATOR_CODE_CONFIRM = 627;
    public static final int TYPE_UNBIND_CREATOR_CODE_SUC = 628;
    public static final int TYPE_COPY_ACCOUNT_SUC = 629;

    public static final int TYPE_CANCEL_SHARE = 501;

    public static final int TYPE_SHOW_SHARE_PAGE = 502;
    public static final int TYPE_CLOSE_GOOGLEPLAY_SCORE = 505;
    public static final int TYPE_TO_GOOGLEPLAY_SCORE = 504;

    public static final int TYPE_SHARE_TWITTER = 525;

    public static final int TYPE_SHARE_KAKAOTALK = 527;

    public static final int TYPE_NATIVE_SHARE = 528;
    public static final int TYPE_SHARE_FB_SUC = 522;
    public static final int TYPE_SHARE_FB_FAIL = 523;
    public static final int TYPE_SHARE_FB = 521;

    public static final int TYPE_SHARE_LINE = 524;

    public static final int TYPE_SHARE_TWITTER_SUC = 5252;
    public static final int TYPE_SHARE_TWITTER_FAIL = 5253;
    public static final int TYPE_SHARE_LINE_SUC = 5242;
    public static final int TYPE_SHARE_INS_SUC = 5262;
    public static final int TYPE_SHARE_LINE_FAIL = 5243;
    public static final int TYPE_SHARE_INS = 526;
    public static final int TYPE_SHARE_INS_FAIL = 5263;

    public static final int TYPE_SHARE_KAKAOTALK_SUC = 5272;
    public static final int TYPE_SHARE_KAKAOTALK_FAIL = 5273;

    public static final int TYPE_PLAY_AD = 540;

    /**
     * PGS codes are not mirrored the way other providers are: login is 644–646 and authorization
     * 650–652.
     */
    public static final int TYPE_PGS_AUTHORIZE = 650;
    public static final int TYPE_PGS_AUTHORIZE_FAIL = 652;
    public static final int TYPE_PGS_LOGIN = 644;
    public static final int TYPE_PGS_LOGIN_FAIL = 646;
    public static final int TYPE_PGS_AUTHORIZE_SUC = 651;
    public static final int TYPE_PGS_LOGIN_SUC = 645;

    /**
     * Bind choices offered from the guest prompts: 642 in the switch tips, 643 in the logout tips.
     */
    public static final int TYPE_SHOW_GUEST_LOGOUT_TIPS_BIND = 643;
    public static final int TYPE_GUEST_SWITCH_TIPS_BIND = 642;

    public static final int TYPE_AD_REWARD = 543;

    public static final int TYPE_AD_LOAD_FAIL = 541;

    /**
     * Device adjust uses 571 for success and 572 for failure.
     */
    public static final int TYPE_DEVICE_ADJUST_FAIL = 572;
    public static final int TYPE_DEVICE_ADJUST_SUC = 571;
    public static final int TYPE_CUSTOM_DETECT = 640;
    public static final int TYPE_DEFAULT_DETECT = 641;

    /**
     * Terms dialog shown is 1120, agreed is 1121.
     */
    public static final int TYPE_SHOW_TERMS_DIALOG = 1120;
    public static final int TYPE_SHOW_TERMS_AGREE = 1121;

    public static final int TYPE_ROLE_UPGRADE = 1101;

    public static final int TYPE_FINISH_GREENHAND = 1001;
}
