package com.talranix.kedelllibrary.stock;

/**
 * One entry of bonus shares, rights issue, rights price and dividend at m_time.
 */
public class POWER_DATA {

    /** 时间  */
    public int	m_time;// 时间

    /** 送股  */
    public float	m_fGive; // 送股;

    /** 配股  */
    public float	m_fPei; // 配股;

    /** 配股价  */
    public float	m_fPeiPrice; // 配股价;

    /** 分红  */
    public float	m_fProfit; // 分红;


}
