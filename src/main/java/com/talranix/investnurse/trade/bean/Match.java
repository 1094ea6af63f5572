package com.talranix.investnurse.trade.bean;

/**
 *  mulate_match
 *   tacc_id		int	交易账户ID（'2000127'）   int	表示量口交易账户 tacc_id
 mtitle		str/10	名称（'启航'）  2-10 个字
 acc_owner_type		str	交易账户类型（'P'）   N表示法人， P表示个人， Q表示竞赛机构
 acc_status		int	状态编号（'0'）
 */

public class Match {
    private int tacc_id;
    private String mtitle;
    private String acc_owner_type;
    private int acc_status;

    public int getTacc_id() {
        return tacc_id;
    }

    public void setTacc_id(int tacc_id) {
        this.tacc_id = tacc_id;
    }

    public String getMtitle() {
        return mtitle;
    }

    public void setMtitle(String mtitle) {
        this.mtitle = mtitle;
    }

    public String getAcc_owner_type() {
        return acc_owner_type;
    }

    public void setAcc_owner_type(String acc_owner_type) {
        this.acc_owner_type = acc_owner_type;
    }

    public int getAcc_status() {
        return acc_status;
    }

    public void setAcc_status(int acc_status) {
        this.acc_status = acc_status;
    }
}
