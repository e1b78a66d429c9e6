/*
 * Central table of the server endpoint paths and connection settings used by the request classes
 * in this package. Each request class names one path constant in its HttpInlet annotation, as
 * EwmAsyPost does with URL_GETQRCODE. Merchant paths come first, then the hotel paths, then the
 * base addresses, response codes and encryption settings. Interface fields are implicitly public
 * static final, so every value here is a compile-time constant that annotations can reference.
 */
package com.lc.ltoursj.conn;

public interface Conn {

    /*接口名称*/
    String URL_LOGIN = "auth/login";//登录
    /**
     * One path serves both registration and profile modification, as its own note says.
     */
    String URL_REG = "users/reg";//注册/修改
    String URL_SMS = "auth/forgetSMS";//发送找回密码短信
    String URL_SETNEWPWD = "auth/setNewPassword";//设置新的密码并登录
    String URL_CHECKPAYPASSWORD = "my/checkPayPassword";//检查是否设置了支付密码
    /**
     * Unlike the controller/action pairs around it, this path names a PHP script directly.
     */
    String URL_UPIC = "3g/uploader_lau.php";//上传图片
    String URL_INDEX = "index/index";//首页数据
    String URL_MONEYEARN = "index/moneyEarn";//营销收益
    String URL_STAGELIST = "auth/stageList";//商家入驻
    String URL_MERCHANTAPPLY = "auth/merchantApply";//商家入驻申请
    String URL_UPDATEPASSWORD = "my/updatePassword";//修改商家登陆密码
    String URL_PAYPASSWORDSMS = "my/payPasswordSMS";//设置提款密码短信
    String URL_SETPAYPASSWORD = "my/setPayPassword";//设置提款密码
    String URL_GETQRCODE = "my/getQrcode";//商家二维码
    String URL_MERCHANTACCOUNT = "my/merchantAccount";//账户总金额
    String URL_RMBWITHDRAW = "my/rmbWithdraw";//现金提现
    String URL_GETWITHDRAWMESSAGE = "my/getWithdrawMessage";//提现说明
    String URL_MERCHANTWITHDRAWLOG = "my/merchantWithdrawLog";//现金提现明细
    String URL_MERCHANTRMBLOG = "my/merchantRmbLog";//现金消费明细
    String URL_JINMIWITHDRAW = "my/jinmiWithdraw";//金米提现
    String URL_JINMIWITHDRAWLOG = "my/jinmiWithdrawLog";//金米提现明细
    String URL_MERCHANTJINMILOG = "my/merchantJinmiLog";//金米消费明细
    String URL_JINMITORMB = "my/jinmiToRmb";//金米转现金
    String URL_SUPPORTING_BANK = "my/supporting_bank";//支持银行列表
    String URL_BANKCARDINFO = "my/bankCardInfo";//获取银行卡详情
    String URL_ADDBANKCARD = "my/addBankCard";//添加银行卡
    String URL_UPDATEBANKCARD = "my/updateBankCard";//更新银行卡
    String URL_VERSIONS = "index/checkVersion";//版本检测
    String URL_DAYEARN="index/dayEarn";//营销收益详情
    String URL_ALLEARN="index/allEarn";//营销日收益详情
    String URL_DAYEARNSTATISTICS="my/dayEarnStatistics";//日收益统计
    String URL_WEEKEARNSTATISTICS="my/weekEarnStatistics";//周收益统计
    String URL_MAKE_AN = "index/make_an";//提现数据
    String URL_SHOPINFO = "my/info";//商家信息
    String URL_CLUELIST = "Client/clientcluelist";
    String URL_UPDATELOGIN = "my/updateLogin";//修改登陆信息（手机号或者用户名）
    String URL_UPDATELOGINSMS = "my/updateLoginSMS";//修改登陆信息短信
    String URL_UPDATEMERCHANT = "my/updateMerchant";//修改商家信息

    /**
     * Absolute address rather than a relative path: it repeats the HOST value followed by the
     * merchant_api segment, so it must be edited by hand whenever HOST or SERVICE change.
     */
    String URL_RZWEB = "http://www.merchant-portal.example/merchant_api/auth/res_web";//web注册
    /**
     * Also absolute, built from the same host plus the index.php/interfaces segment that SERVICE2
     * uses, so a change to HOST has to be mirrored here.
     */
    String URL_RZWEB2 = "http://www.merchant-portal.example/index.php/interfaces/hotel_login/hotel_web";//酒店web注册

    /*酒店*/
    String URL_HOTEL_LOGIN = "hotel_login/index";//登录
    /**
     * Hotel paths use the same hotel_login, hotel_user and hotel segments that follow the
     * interfaces part in URL_RZWEB2.
     */
    String URL_HOTEL_SMS = "hotel_login/sms";//验证码
    String URL_HOTEL_FINDPWD = "hotel_login/retrieve_password";//找回密码
    String URL_HOTEL_ATO = "hotel_login/hotel_ato";//自动登录验证
    String URL_HOTEL_STAR = "hotel_login/hotel_star";//星级
    String URL_HOTEL_BANKLIST = "hotel_login/supporting_bank";//银行卡列表
    String URL_HOTEL_HINFO = "hotel_user/hotel_info";//酒店信息
    String URL_HOTEL_BANKINFO = "hotel_user/hotel_bank_info";//银行卡信息
    String URL_HOTEL_CASH = "hotel_user/hotel_cash";//提现
    String URL_HOTEL_TXMXLIST = "hotel_user/hotel_cash_log";//提现明细
    String URL_HOTEL_ZJMXLIST = "hotel_user/hotel_money_log";//资金列表
    String URL_HOTEL_HOME = "hotel/index";//首页列表
    String URL_HOTEL_QD = "hotel/grab_sheet";//确定
    /**
     * HotelQdialogAsyPost posts here and parses a single order object from the response's data
     * field.
     */
    String URL_HOTEL_QDG = "hotel/grab_sheet_get";//已抢单
    String URL_HOTEL_COUNTS = "hotel_user/counts_day";//资金统计
    String URL_HOTEL_CWEEK = "hotel_user/counts_week";//资金统计按周
    String URL_HOTEL_BANKADDCH = "hotel_user/hotel_bank_card";//录入银行卡
    String URL_HOTEL_PPWD = "hotel_user/paypassword";//设置交易密码
    String URL_HOTEL_UPWD = "hotel_user/update_password";//登陆密码修改
    String URL_HOTEL_NOTICE = "hotel/hotel_notice";//消息
    String URL_HOTEL_ORDERLIST = "hotel/hotel_order";//订单列表
    String URL_HOTEL_HINFOADD = "hotel_user/hotel_info_add";//接单设置
    String URL_HOTEL_RECEIPT_IS = "hotel/receipt_is";//接单开关状态
    String URL_HOTEL_UPRECEIPT_IS = "hotel/update_receipt_is";//接单开关修改
    String URL_HOTEL_CHECKIN = "hotel/check_in";//订单核销
    String URL_HOTEL_YE = "hotel_user/index";//获取余额
    String URL_HOTEL_PPWDIS = "hotel_user/is_paypassword";//检查是否设置过交易密码


    /*其它参数*/
    String IMGURL = "http://www.merchant-portal.example/";
    String HTTPSECRET = "param";//字符串数据加密的字段
    int CODE_SUCCESS = 200;//服务器返回成功码
    /**
     * HotelCashAsyPost does not use this constant; its failParser checks the literal code 400
     * instead.
     */
    int CODE_ERR = 422; //可控异常
    /**
     * Flag set to false, kept with HTTPSECRET, KEY and IV, which the existing note ties to
     * encrypting string data.
     */
    boolean ENCRYPTABLE = false;
    /**
     * Ends with a slash because SERVICE and SERVICE2 append their segments directly after it.
     * IMGURL holds the same text as a separate literal, so changing HOST does not change IMGURL.
     */
    String HOST = "http://www.merchant-portal.example/";
    /**
     * Ends with a slash so that a relative path can be joined directly; for example, SERVICE +
     * URL_LOGIN would give the host followed by merchant_api/auth/login.
     */
    String SERVICE = HOST + "merchant_api/";
    String SERVICE2 = HOST + "index.php/interfaces/";
    String KEY = "123456781234567812345678";
    String IV = "12345678";
}
