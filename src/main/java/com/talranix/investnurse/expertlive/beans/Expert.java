/*
 * Holds one ExpertInfo reference; the getter returns whatever was last set, or null before any
 * set.
 */
package com.talranix.investnurse.expertlive.beans;

public class Expert {
	private ExpertInfo expertInfo;

	public ExpertInfo getExpertInfo() {
		return expertInfo;
	}

	public void setExpertInfo(ExpertInfo expertInfo) {
		this.expertInfo = expertInfo;
	}
}
