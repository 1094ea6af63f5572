/*
 * Declares two checks, canPullDown and canPullUp, for an implementer to answer.
 */
package com.zenratra.library.widget;

public interface Pullable {
	public boolean canPullDown();

	public boolean canPullUp();
}
