package com.talranix.investnurse.moden;

import java.io.Serializable;

/**
 * One banner of the home screens, filled by hand from the ad list.
 */
public class HomeAds implements Serializable {
    private String ImageUrl;
    private String Title;
    private String Url;
    /**
     * "1" when the page needs a signed-in user.
     */
    private String IsLogin;

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getIsLogin() {
        return IsLogin;
    }

    public void setIsLogin(String isLogin) {
        IsLogin = isLogin;
    }
}
