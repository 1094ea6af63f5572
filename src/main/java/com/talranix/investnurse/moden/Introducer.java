/*
 * Pairs a piece of introduction text with an int logo image value; both are stored and returned
 * unchanged.
 */
package com.talranix.investnurse.moden;

/**
 * 介绍
 */
public class Introducer {
    private String content;
    private int logoImg;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(int logoImg) {
        this.logoImg = logoImg;
    }
}
