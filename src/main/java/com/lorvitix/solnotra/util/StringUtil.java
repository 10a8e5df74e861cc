/*
 * Static helpers that parse numbers with fallback defaults, format weights, distances and seconds
 * for display, measure the widest string, check mobile numbers and trim a city prefix from
 * addresses.
 */
package com.lorvitix.solnotra.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;

import com.lorvitix.solnotra.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * Returns defValue when parsing throws, including null or non-numeric input, so "12a" yields
	 * defValue and "12" yields 12.
	 */
	public static int String2Int(String str, int defValue) {
		try {
			defValue = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return defValue;
	}

	public static long String2Long(String str, long defValue) {
		try {
			defValue = Long.parseLong(str);
		} catch (Exception e) {
		}
		return defValue;
	}

	public static double String2Double(String str, double defValue) {
		try {
			defValue = Double.parseDouble(str);
		} catch (Exception e) {
		}
		return defValue;
	}

	public static String double2decimal(double val) {
		// Keeps at most two decimals and drops trailing zeros, so 1.5 gives "1.5", 2.0 gives "2"
		// and 1.234 gives "1.23".
		DecimalFormat df = new DecimalFormat("#.##");
		return df.format(val);
	}

	public static int computeMaxStringWidth(List<String> strings, TextPaint p) {
		float maxWidthF = 0.0f;
		int len = strings.size();
		for (int i = 0; i < len; i++) {
			float width = p.measureText(strings.get(i));
			maxWidthF = Math.max(width, maxWidthF);
		}
		// Rounds the widest measurement to the nearest int, so 12.4 gives 12 and 12.6 gives 13; an
		// empty list gives 0.
		return (int) (maxWidthF + 0.5);
	}

	public static boolean isMobile(final String str) {
		// Eleven digits starting with 1, then 3, 4, 5, 7 or 8.
		Pattern p = Pattern.compile("^1[34578][0-9]\\d{8}$");
		// A null str throws NullPointerException from matcher().
		Matcher m = p.matcher(str);
		return m.matches();
	}
	
	//格式化载重
	public static String getFormatedWeight(int weight, Context context) {
        String s;
        // Values under 100 stay in kilograms, and all others are converted to tons: 99 gives "99"
        // plus the kilogram string, and 1500 gives "1.5" plus the ton string.
        if (weight < 100) {
            s = String.valueOf(weight) + context.getString(R.string.kilogram);
        } else {
            double ton = weight / 1000d;
            s = StringUtil.double2decimal(ton) + context.getString(R.string.ton);
        }
        return s;
    }

	//格式化距离
    public static String getFormatedDistance(int distance) {
        String s;
        // 99 gives "99m", 100 gives "0.1km" and 1234 gives "1.23km".
        if (distance < 100) {
            s = String.valueOf(distance) + "m";
        } else {
            double km = distance / 1000d;
            s = StringUtil.double2decimal(km) + "km";
        }
        return s;
    }

    //格式化距离
    public static String getFormatedDistance2(String distanceStr) {
        // Unparsable input becomes 0 and is shown as "0米".
        int distance = String2Int(distanceStr, 0);
        String s;
        if (distance < 100) {
            s = String.valueOf(distance) + "米";
        } else {
            double km = distance / 1000d;
            s = StringUtil.double2decimal(km) + "公里";
        }
        return s;
    }

    //格式化剩余时间
    public static String getRemainTime(int second) {
        // 125 seconds gives minute 2 and second 5, formatted as "2:05".
        int minute = second / 60;
        second = second % 60;
        return String.format("%d:%02d", minute, second);
    }

    public static String getAddressSimplify(String address, String city) {
        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(city)) {
            // Drops everything up to the end of the first occurrence of city; with city
            // "Springfield", "Springfield Main St" becomes " Main St". The address is returned
            // unchanged when either argument is empty or the city does not occur.
            int index = address.indexOf(city);
            if (index >= 0) {
                index += city.length();
                address = address.substring(index);
            }
        }
        return address;
    }
}
