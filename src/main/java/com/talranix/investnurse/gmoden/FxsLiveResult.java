package com.talranix.investnurse.gmoden;

/**
 * 分析师直播内容 (zbsinfo type=getzbdetails). The reply has the same shape as the scrip list of
 * FxsLiveHDResult: status, msg and obj[] of entries that pair a post with its reply, so the
 * fields, FxsLiveResult.ObjBean included, are inherited from it.
 */
public class FxsLiveResult extends FxsLiveHDResult {
}
