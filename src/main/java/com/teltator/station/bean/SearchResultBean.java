/*
 * Holds two word lists: earlier searches and popular searches.
 */
package com.teltator.station.bean;

import java.util.List;

public class SearchResultBean {
    public List<String> historySearchWordList;
    public List<String> hotSearchWordList;
}
