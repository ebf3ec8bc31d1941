/*
 * Maps an experience score to one of 30 level bands and reports, for that band, the level number,
 * a status label, or the score at which the next band starts. Each public getter calls the private
 * lookup with a different kind code (1, 2 or 3) and converts or defaults its answer. No state is
 * kept between calls. Bands are half-open ranges checked in ascending order, so each int score
 * falls into exactly one band, and negative scores land in the first.
 */
package jp.gr.teammoko.game.girlfriend.yandere;

public class CommonUtil {
	
	
	/**
	 * Parses the kind-1 string into an int; for example, ex = 250 falls in [200, 300) and yields
	 * 4. The fallback of 1 applies only to a null lookup, which cannot happen for kind 1 because
	 * every band sets it.
	 */
	public static int getLevel(final int ex) {
		String lv = getLevelMessage(ex, 1);
		return lv != null ? Integer.parseInt(lv) : 1; 
	}

	/**
	 * Several consecutive levels share one label (levels 1–2, 3–5, 6–8 and so on in threes, with
	 * level 30 alone). The empty-string default only guards a null lookup result.
	 */
	public static String getStatus(final int ex) {
		String lv = getLevelMessage(ex, 2);
		return lv == null ?  "" : lv; 
	}
	/**
	 * Returns, as text, the exclusive upper bound of the current band, which is where the next
	 * level begins. For example, ex = 1299 gives "1300", while ex = 1300 gives "2000". At level 30
	 * the value is a dash placeholder rather than a number, so callers must not parse it.
	 */
	public static String getNextExp(final int ex) {
		String exp = getLevelMessage(ex, 3);
		return exp == null ?  "" : exp; 
	}
	
	/**
	 * kind selects the field: 1 is the level number, 2 the status label, 3 the next threshold. Any
	 * other kind matches no case, leaves returnValue null, and the public getters turn that into
	 * their defaults.
	 */
	private static String getLevelMessage(final int ex, final int kind) {
        String returnValue = null;
		// Any score below 50, including negative ones, reports level 1.
		if (ex < 50) {
            switch (kind) {
                case 1: returnValue = "1";break;
                case 2: returnValue = "亲密兄妹！";break;
                case 3: returnValue = "50";break;
            }
		} else if (ex >= 50 && ex < 100) {
            switch (kind) {
                case 1: returnValue = "2";break;
                case 2: returnValue = "亲密兄妹！";break;
                case 3: returnValue = "100";break;
            }
		} else if (ex >= 100 && ex < 200) {
            switch (kind) {
                case 1: returnValue = "3";break;
                case 2: returnValue = "稍微有些兄控";break;
                case 3: returnValue = "200";break;
            }
		} else if (ex >= 200 && ex < 300) {
            switch (kind) {
                case 1: returnValue = "4";break;
                case 2: returnValue = "稍微有些兄控";break;
                case 3: returnValue = "300";break;
            }
		} else if (ex >= 300 && ex < 500) {
            switch (kind) {
                case 1: returnValue = "5";break;
                case 2: returnValue = "稍微有些兄控";break;
                case 3: returnValue = "500";break;
            }
		} else if (ex >= 500 && ex < 800) {
            switch (kind) {
                case 1: returnValue = "6";break;
                case 2: returnValue = "最喜欢哥哥了！";break;
                case 3: returnValue = "800";break;
            }
		} else if (ex >= 800 && ex < 1300) {
            switch (kind) {
                case 1: returnValue = "7";break;
                case 2: returnValue = "最喜欢哥哥了！";break;
                case 3: returnValue = "1300";break;
            }
		} else if (ex >= 1300 && ex < 2000) {
            switch (kind) {
                case 1: returnValue = "8";break;
                case 2: returnValue = "最喜欢哥哥了！";break;
                case 3: returnValue = "2000";break;
            }
		} else if (ex >= 2000 && ex < 3000) {
            switch (kind) {
                case 1: returnValue = "9";break;
                case 2: returnValue = "永远在一起";break;
                case 3: returnValue = "3000";break;
            }
		} else if (ex >= 3000 && ex < 5000) {
            switch (kind) {
                case 1: returnValue = "10";break;
                case 2: returnValue = "永远在一起";break;
                case 3: returnValue = "5000";break;
            }
		} else if (ex >= 5000 && ex < 7000) {
            switch (kind) {
                case 1: returnValue = "11";break;
                case 2: returnValue = "永远在一起";break;
                case 3: returnValue = "7000";break;
            }
		} else if (ex >= 7000 && ex < 9000) {
            switch (kind) {
                case 1: returnValue = "12";break;
                case 2: returnValue = "在意的事情增加了……";break;
                case 3: returnValue = "9000";break;
            }
		} else if (ex >= 9000 && ex < 11000) {
            switch (kind) {
                case 1: returnValue = "13";break;
                case 2: returnValue = "在意的事情增加了……";break;
                case 3: returnValue = "11000";break;
            }
		} else if (ex >= 11000 && ex < 15000) {
            switch (kind) {
                case 1: returnValue = "14";break;
                case 2: returnValue = "在意的事情增加了……";break;
                case 3: returnValue = "15000";break;
            }
		} else if (ex >= 15000 && ex < 20000) {
            switch (kind) {
                case 1: returnValue = "15";break;
                case 2: returnValue = "讨厌的心情";break;
                case 3: returnValue = "20000";break;
            }
		} else if (ex >= 20000 && ex < 25000) {
            switch (kind) {
                case 1: returnValue = "16";break;
                case 2: returnValue = "讨厌的心情";break;
                case 3: returnValue = "25000";break;
            }
		} else if (ex >= 25000 && ex < 30000) {
            switch (kind) {
                case 1: returnValue = "17";break;
                case 2: returnValue = "讨厌的心情";break;
                case 3: returnValue = "30000";break;
            }
		} else if (ex >= 30000 && ex < 35000) {
            switch (kind) {
                case 1: returnValue = "18";break;
                case 2: returnValue = "不要破坏我的世界";break;
                case 3: returnValue = "35000";break;
            }
		} else if (ex >= 35000 && ex < 40000) {
            switch (kind) {
                case 1: returnValue = "19";break;
                case 2: returnValue = "不要破坏我的世界";break;
                case 3: returnValue = "40000";break;
            }
		} else if (ex >= 40000 && ex < 45000) {
            switch (kind) {
                case 1: returnValue = "20";break;
                case 2: returnValue = "不要破坏我的世界";break;
                case 3: returnValue = "45000";break;
            }
		} else if (ex >= 45000 && ex < 50000) {
            switch (kind) {
                case 1: returnValue = "21";break;
                case 2: returnValue = "不要不要不要";break;
                case 3: returnValue = "50000";break;
            }
		} else if (ex >= 50000 && ex < 55000) {
            switch (kind) {
                case 1: returnValue = "22";break;
                case 2: returnValue = "不要不要不要";break;
                case 3: returnValue = "55000";break;
            }
		} else if (ex >= 55000 && ex < 60000) {
            switch (kind) {
                case 1: returnValue = "23";break;
                case 2: returnValue = "不要不要不要";break;
                case 3: returnValue = "60000";break;
            }
		} else if (ex >= 60000 && ex < 65000) {
            switch (kind) {
                case 1: returnValue = "24";break;
                case 2: returnValue = "哥哥是我的恋人";break;
                case 3: returnValue = "65000";break;
            }
		} else if (ex >= 65000 && ex < 70000) {
            switch (kind) {
                case 1: returnValue = "25";break;
                case 2: returnValue = "哥哥是我的恋人";break;
                case 3: returnValue = "70000";break;
            }
		} else if (ex >= 70000 && ex < 75000) {
            switch (kind) {
                case 1: returnValue = "26";break;
                case 2: returnValue = "哥哥是我的恋人";break;
                case 3: returnValue = "75000";break;
            }
		} else if (ex >= 75000 && ex < 80000) {
            switch (kind) {
                case 1: returnValue = "27";break;
                case 2: returnValue = "哥哥，我爱你";break;
                case 3: returnValue = "80000";break;
            }
		} else if (ex >= 80000 && ex < 85000) {
            switch (kind) {
                case 1: returnValue = "28";break;
                case 2: returnValue = "哥哥，我爱你";break;
                case 3: returnValue = "85000";break;
            }
		} else if (ex >= 85000 && ex < 90000) {
            switch (kind) {
                case 1: returnValue = "29";break;
                case 2: returnValue = "哥哥，我爱你";break;
                case 3: returnValue = "90000";break;
            }
		} else if (ex >= 90000) {
            switch (kind) {
                case 1: returnValue = "30";break;
                case 2: returnValue = "我们的世界";break;
                case 3: returnValue = " --- ";break;
            }
		}
        // The chain above covers every int value, so returnValue is null here only for an unknown
        // kind.
        return returnValue;
	}
}
