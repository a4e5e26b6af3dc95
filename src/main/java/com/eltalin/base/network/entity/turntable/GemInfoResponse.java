/*
 * Wraps a single Exchange object that holds an exchange offer's text, amounts, counts, prize and
 * gift values. The outer class only gets and sets that one reference. Inside Exchange, the diamond
 * and gem getters strip the text ".00" before returning, and every other accessor passes its value
 * through unchanged.
 */
package com.eltalin.base.network.entity.turntable;

import com.eltalin.base.network.base.BaseBean;

public class GemInfoResponse extends BaseBean{
	private Exchange exchange;

	
	public Exchange getExchange() {
		return exchange;
	}

	public void setExchange(Exchange exchange) {
		this.exchange = exchange;
	}

	public static class Exchange {
		private String content;
		private String diamond;
		/**
		 * num and max_num are ints, so they read as 0 when never set, while the string fields read
		 * as null.
		 */
		private int num;
		private int max_num;
		private String gem;
		private String prize_label;
		private String prize_id;
		private String giftIcon;
		private int giftWorth;
		
		public String getContent() {
			return content;
		}
		public String getDiamond() {
			// Removes every ".00" from the stored string and writes the result back into the
			// field, so later calls see the stripped value. For example, "120.00" becomes "120"
			// and "12.50" stays as it is. A null value passes through.
			if (diamond!=null) {
				diamond = diamond.replace(".00","");
			}
			return diamond;
		}
		public String getGem() {
			// Follows the same rule as getDiamond: "30.00" is stored and returned as "30".
			if (gem!=null) {
				gem = gem.replace(".00","");
			}
			return gem;
		}
		public String getGiftIcon() {
			return giftIcon;
		}
		public int getGiftWorth() {
			return giftWorth;
		}
		public int getMax_num() {
			return max_num;
		}
		public int getNum() {
			return num;
		}
		public String getPrize_id() {
			return prize_id;
		}
		public String getPrize_label() {
			return prize_label;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public void setDiamond(String diamond) {
			this.diamond = diamond;
		}
		public void setGem(String gem) {
			this.gem = gem;
		}
		public void setGiftIcon(String giftIcon) {
			this.giftIcon = giftIcon;
		}
		public void setGiftWorth(int giftWorth) {
			this.giftWorth = giftWorth;
		}
		public void setMax_num(int max_num) {
			this.max_num = max_num;
		}
		public void setNum(int num) {
			this.num = num;
		}
		public void setPrize_id(String prize_id) {
			this.prize_id = prize_id;
		}
		public void setPrize_label(String prize_label) {
			this.prize_label = prize_label;
		}
		
		
		
	}
	
	
}
