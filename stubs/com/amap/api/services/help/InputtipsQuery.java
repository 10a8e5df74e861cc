/*
 * Stand-in for the AMap search SDK's InputtipsQuery: the typed keyword and the city to look in.
 */
package com.amap.api.services.help;

public class InputtipsQuery {

    final String mKeyword;
    final String mCity;

    public InputtipsQuery(String keyword, String city) {
        mKeyword = keyword;
        mCity = city;
    }
}
