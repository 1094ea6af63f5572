/*
 * Lists the lecturer team in a ListView, building one Introducer per entry from two parallel
 * arrays: HTML-formatted description strings and mipmap image ids. initEvent finds the list view,
 * creates the adapter once through the overridable getAdapter, clears it, refills it from the
 * arrays and attaches it. The content and image arrays are paired by index, so entry i's text and
 * picture must sit at the same position in both.
 */
package com.talranix.investnurse.fragments.live;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenratra.library.fragment.BaseFragment;
import com.talranix.investnurse.R;
import com.talranix.investnurse.adapters.LectureOfIntroduceAdapter;
import com.talranix.investnurse.moden.Introducer;

/**
 * @file:LecturerOfIntroduceFragment
 * @desc:讲师团队介绍
 */
public class LecturerOfIntroduceFragment extends BaseFragment {

    public ListView list;

    protected ArrayAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.pullable_listview;
    }

    @Override
    protected void init() {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initEvent(Bundle savedInstanceState) {
        list = (ListView) getView().findViewById(android.R.id.list);
        // The adapter is kept across calls, so a later initEvent reuses it rather than creating a
        // new one.
        if (adapter == null) {
            adapter = getAdapter();
        }

        int i = 0;
        final int arrayLength = mAnalystsContent.length;
        // Clearing before adding keeps a repeated initEvent from appending the five entries a
        // second time.
        adapter.clear();
        // The loop is bounded by the content array alone, so the image array must be at least as
        // long; both currently have five entries.
        while (i < arrayLength) {
            final Introducer introducer = new Introducer();
            introducer.setContent(mAnalystsContent[i]);
            introducer.setLogoImg(mAnalystsImage[i]);
            adapter.add(introducer);
            i++;
        }
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Subclasses can override this to supply a different ArrayAdapter for the same Introducer
     * items.
     */
    protected ArrayAdapter getAdapter() {
        return new LectureOfIntroduceAdapter(getContext());
    }

    /**
     * Each string starts with a bold name followed by a line break, and is passed as-is to
     * Introducer.setContent.
     */
    private String[] mAnalystsContent =
            new String[]{"<b>林晓雯</b><br>在股市摸爬滚打已接近10年，09年4月到11年1月，凭借青岛海尔获利300%。而后在 2014年第一届“股林大赛”中，以接近188%的非凡战绩荣登冠军宝座，从此脱颖而出，成为股民“女神”。", "<b>周文</b><br>多年金融市场经验，热衷追涨杀跌，潜心研究研究总结了一系列适用战法:《周氏K线战法》，《布林轨锁钱法》、《以主力手法反主力》、《涨停是一种态度》等，趋势为先，热点为王，短线只做超级无敌强势股！", "<b>王子杰</b><br>暨南大学双学士毕业，8年证券从业经验，曾在国内知名券商担任投资顾问，先后多次给知名保险、银行等机构作证券市场分析座谈报告会，对经济政策消息面有独到见解，独创主力资金看盘选股法，能精准把握主力资金动向。", "<b>陈立</b><br>进入股市多年，积累丰富的股票投资经验；本科就读“投资学”专业，有全面的投资专业知识。",
                    "<b>赵远</b><br>多年外汇、股票实战交易经验，博采众长独创一格，以博弈论和行为心理学为切入点，结合《孙子兵法》以及日本武士道精髓，自创一套独特的交易理念与操作模式，尤其注重资金管理以及交易心理学，曾多次将资金翻倍。",};
    /**
     * Image ids in the same order as the descriptions above, one per lecturer.
     */
    private int[] mAnalystsImage = new int[]{R.mipmap.aifei, R.mipmap.longhui, R.mipmap.zhongqisan, R.mipmap.yaozhong, R.mipmap.haiming};
}
