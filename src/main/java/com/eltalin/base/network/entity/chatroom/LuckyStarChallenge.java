/*
 * Holds a label and a jump URL in public fields, without accessors.
 */
package com.eltalin.base.network.entity.chatroom;

import androidx.annotation.Keep;

@Keep
public class LuckyStarChallenge {
	public String label;
	public String jumpUrl;
}
