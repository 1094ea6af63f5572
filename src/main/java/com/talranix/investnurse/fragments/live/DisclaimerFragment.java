/*
 * Shows a disclaimer text in a single TextView, using the text passed in through the fragment
 * arguments or a built-in Chinese disclaimer when none is given. newInstance stores the text under
 * the "text" key; init copies it into the text field; initEvent then fills the bound TextView and
 * hides the layout's title bar. initEvent relies on text already being read, so init has to run
 * before it.
 */
package com.talranix.investnurse.fragments.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.fragment.BaseFragment;
import com.zenratra.library.util.ViewUtil;
import com.talranix.investnurse.R;

/**
 * @file:DisclaimerFragment
 * @desc:免责声明
 */
public class DisclaimerFragment extends BaseFragment {
    @Bind(R.id.disclaimers)
    TextView disclaimer;

    /**
     * Holds the caller's text from the arguments; it may be null when the "text" key was never
     * set.
     */
    private String text;

    /**
     * The key "text" must match the one read in init, otherwise the fragment always falls back to
     * the built-in disclaimer.
     */
    public static Fragment newInstance(String text) {
        final Bundle activityArgs = new Bundle();
        activityArgs.putString("text", text);


        final Fragment fragment = new DisclaimerFragment();
        fragment.setArguments(activityArgs);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_disclaimer;
    }

    @Override
    protected void init() {
        text = getArguments().getString("text");
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // TextUtils.isEmpty is true for both null and "", so a missing argument or an empty string
        // passed to newInstance both show the built-in text.
        disclaimer.setText(!TextUtils.isEmpty(text) ? text : "请客户详细阅读以下免责声明：\n\n" +
                "1．技术分析风险提示：\n" +
                "由于投资技术分析本身固有的局限性，在线服务提示的数据、资料 等会随时间和产品价格变动而动态更新。系统提示的任何结果，不 构成任何投资和产品买卖的建议或依据，用户据此操作，风险自担。\n" +
                "\n" +
                "2．大势风险提示：\n" +
                "众所周知，操作交易首先应看清大势。从控制风险的角度考虑，无 论系统出现任何提示，用户的交易决策都应十分谨慎，并自主做出 决定；当行情处于单边强势区，用户也同样应从控制风险的角度出 发，结合基本面综合考虑投资风险，并自主做出决定。由于用户忽 略风险控制而造成的任何损失，分析师、房间或其他主体不承担任 何经济和法律责任。\n" +
                "\n" +
                "3．个别产品风险预警提示：\n" +
                "当个别产品在系统的个股预警中出现风险预警提示时，用户务必注 意该持仓的反向风险，并及时控制相应操作风险。由于用户自身忽 略个别产品风险预警提示而造成的任何损失，分析师、房间或其他 主体不承担任何经济和法律责任；且由于个别产品价格产生变化是 各方面因素综合影响的结果，用户对其操作应自行综合考虑，审慎 判断。如个别产品风险预警错误，用户基于风险预警所作出的相应 操作，应自行承担相应风险，分析师、房间或其他主体不承担任何 经济和法律责任。\n" +
                "\n" +
                "4．数据、资料的风险提示：\n" +
                "房间的所有文章、数据，不构成任何的投资建议，用户查看或依据 这些内容所进行的任何行为都属于用户个人完全自主的行为，对造 成的风险和结果都应自行负责，与分析师、房间或其他主体无关。\n" +
                "\n" +
                "5.用户个人对服务的使用承担风险：\n" +
                "房间用户使用的服务不作任何类型的担保。分析师、房间或其他主 体不担保服务一定能满足用户的要求，也不担保服务不会受中断， 对服务的及时性、安全性、以及不出错亦不作担保。分析师、房间 或其他主体对用户因使用和接受在线服务而得到的任何信息服务或 交易进程均不作担保。\n" +
                "在线服务中出现的各类分析、数据、信息、新闻、投资报告、 预测等内容，可能存在没有单列出风险提示的情况，房间再次提醒 ：凡以此作为投资行为依据而导致的利益损失，用户应承担全部责 任。");

        // The layout contains a view with id titleBar, which is hidden here so that only the
        // disclaimer text is shown.
        ViewUtil.setGone(getView().findViewById(R.id.titleBar), true);
    }
}
