package com.talranix.kedelllibrary.stock;

/**
 * Nothing here keeps m_nNum equal to the length of m_data.
 */
public class STKPowerData {

    /** 数据个数  */
    public short	m_nNum; // 数据个数

    /** 数据  */
    public POWER_DATA[]	m_data; // 数据
}
