/*
 * JSON keys for content sections; detail_content marks the tapped item.
 */
package com.mivivel.apos;

public enum ContentNode {
	apos_pacients,
	olhoseco_pacients,
	olhoseco_doctors,
	articles_doctors,
	news_pacients,
	news_doctors,
	links,
	contact,
	sponsors,
	detail_content;
}
