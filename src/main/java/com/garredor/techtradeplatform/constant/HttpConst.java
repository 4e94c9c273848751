/*
 * Holds the site's host name and the absolute URLs the app loads. Each URL is built by appending a
 * path under app/ or ajax/app/ to APP_URL.
 */
package com.garredor.techtradeplatform.constant;

public class HttpConst {

    public static final String DOMAIN = "www.techtrade.example";

    public static final String APP_URL = "http://www.techtrade.example/";

    public static final String Main = APP_URL + "app/index.html";
    public static final String Release =APP_URL + "app/user/Release.html";
    public static final String WordList =APP_URL + "app/WordList.html";
    public static final String Company =APP_URL + "app/CompanyUrl.html";
    public static final String LogoUrl =APP_URL + "app/images/SITEC.jpg";

    //SpecialKey要跟上面Company的Url中去掉APP_URL + "app/"后的路由一致
    public static final String SpecialKey="CompanyUrl.html";
    /**
     * Image used in place of LogoUrl when a page URL contains SpecialKey, as chosen by
     * Kit.getImageUrl.
     */
    public static final String SpecialUrl =APP_URL + "app/images/toupiao.jpg";



    public static final String ScanQRCode=APP_URL + "ajax/app/CompanyUrl.ashx";

}
