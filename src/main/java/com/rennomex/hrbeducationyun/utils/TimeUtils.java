/*
 * Converts between epoch milliseconds, Date objects and text in several fixed patterns, and builds
 * relative-age labels such as minutes or hours ago. The formatting helpers share SimpleDateFormat
 * constants, while the parsing helpers create a fresh formatter on each call. The parsing methods
 * handle failure differently: StringToDate and StringToDatesss return null, stringToLong returns
 * 0, StringToDateInfo returns an empty string, and StringToLong and StringToLongs need a non-null
 * parse result. All formatters and the Calendar here use the default time zone and locale.
 */
package com.rennomex.hrbeducationyun.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
	
	/**
	 * Fallback pattern for getFormatDate: year and month with Chinese unit characters and no day.
	 */
	private static final String DATE_FORMAT_CN = "yyyy年MM月";

	public static final String MONTH_FORMAT = "yyyyMM";

	public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat DATE_FORMAT_MIN = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat(
			"yyyy-MM-dd");
	public static final SimpleDateFormat DATE_FORMAT_DATE_WEEK = new SimpleDateFormat(
			"EEEE");
	public static final SimpleDateFormat DATE_FORMAT_TIME = new SimpleDateFormat("HH:mm:ss");

	

	public static final SimpleDateFormat DATE_FORMAT_YEAR = new SimpleDateFormat(
			"yyyyMMdd");
	
	public static final SimpleDateFormat DATE_FORMAT_WEEK = new SimpleDateFormat(
			"yyyy-MM-dd EEEE");

	public static final SimpleDateFormat DATE_FORMAT_MONTH = new SimpleDateFormat(
			"yyyyMM");

	public static final SimpleDateFormat DATE_FORMAT_YEAR_TIME = new SimpleDateFormat(
			"yyyyMMddHHmm");

	public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
		// The given formatter is used as is, so its pattern and time zone alone decide the text
		// for the instant.
		return dateFormat.format(new Date(timeInMillis));
	}

	public static String getTime(long timeInMillis) {
		// Uses the yyyy-MM-dd pattern, so the time of day is dropped.
		return getTime(timeInMillis, DATE_FORMAT_DATE);
	}



    /**
     * 返回当前时间long型值
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * 返回当前时间String型值，格式为yyyy-MM-dd
     *
     * @return String
     */
    public static String getCurrentTimeInString4Format() {
        return getTime(getCurrentTimeInLong());
    }

    /**
     * 返回当前时间String型值，格式为毫秒形式
     *
     * @return String
     */
    public static String getCurrentTimeInString() {
        // Produces the decimal digits of epoch milliseconds, not a formatted date.
        return Long.toString(getCurrentTimeInLong());
    }

    /**
     * 返回当前时间String型值
     *
     * @param dateFormat 日期格式
     * @return String
     */
    public static String getCurrentTimeInString(SimpleDateFormat dateFormat) {
        return getTime(getCurrentTimeInLong(), dateFormat);
    }

	/**
	 * 字符串转换成日期
	 * 
	 * @param param
	 * @return date
	 */
	public static Date StringToDate(String param) {
		Date date = null;
		if (!StringUtils.isEmpty(param)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date1;
			try {
				// parse reads from the start and may stop before the end, so trailing text such as
				// a time part is ignored. The formatter is lenient by default, so out-of-range
				// fields roll over instead of failing. An unparseable string prints the stack
				// trace and leaves date null.
				date1 = sdf.parse(param);
				date = new Date(date1.getTime());
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
		}
		return date;
	}

	/**
	 * 字符串转换日期
	 * 
	 * @param param
	 * @return date
	 */
	public static Date StringToDatesss(String param) {
		Date date = null;
		if (!StringUtils.isEmpty(param)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date1;
			try {
				// Needs date, hours, minutes and seconds, so a string holding only yyyy-MM-dd
				// fails here and yields null.
				date1 = sdf.parse(param);
				date = new Date(date1.getTime());
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
		}
		return date;
	}

	/**
	 * 字符串转换时间戳long型 Date
	 * 
	 * @param time
	 */
	public static long StringToLong(String time) {
		// Precondition: time must parse as yyyy-MM-dd. Otherwise StringToDate returns null and
		// getTime throws NullPointerException.
		return StringToDate(time).getTime();
	}

    /**
     * 字符串转换时间戳long型 Date
     *
     * @param time
     */
    public static long StringToLongs(String time) {
        // Precondition: time must parse as yyyy-MM-dd HH:mm:ss, for the same reason as in
        // StringToLong.
        return StringToDatesss(time).getTime();
    }

	/**
	 * 比较两个时间的前后 默认第一个时间靠前
	 */
	public static int compare_time(String tempTime, String standardTime) {

		String tempTime1 = tempTime.replace(":", "");
		// Colons are removed and the rest is read as an integer, so "08:30" becomes 830 and
		// "14:05" becomes 1405, giving -1. Both inputs must use the same fields for numeric order
		// to match time order. Any non-digit left over throws NumberFormatException.
		int temp = Integer.parseInt(tempTime1.toString());

		String standardTime1 = standardTime.replace(":", "");

		int standard = Integer.parseInt(standardTime1.toString());

		// Equal times also return -1, so the result is never 0.
		if (temp <= standard) {
			return -1;
		} else {
			return 1;
		}
	}

	/**
	 * 将时间戳转换成要求时间格式 传入long毫秒，转刚刚格式
	 * 
	 * @param timeStr
	 */
	public static String getStandardDate(String timeStr) {
		StringBuffer sb = new StringBuffer();
		long t = Long.parseLong(timeStr);
		// 传入的时间戳是秒格式的，需乘以1000转为毫秒格式
		long time = System.currentTimeMillis() - t * 1000;
		// time / 1000 is integer division, so mill is the count of whole seconds and the ceil has
		// nothing to round.
		long mill = (long) Math.ceil(time / 1000);// 秒前

		// time / 60 is integer division before the float division, and the result is rounded up to
		// whole minutes. The hour and day counts are built the same way.
		long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前

		long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时

		long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前

		// Example: 90 s ago gives time 90000, mill 90, minute ceil(1.5)=2, and hour and day both
		// 1, so the minute branch yields "2分钟前". At 30 s ago, minute is 1 and mill is 30, so the
		// result is "30秒前". A timestamp under two seconds old, or one in the future, keeps every
		// count at most 1 and yields "刚刚".
		if (day - 1 > 0) {
			// Once more than one day has passed, the absolute time in yyyy-MM-dd HH:mm is used.
			// The check below still appends "前" to it.
			sb.append(getTime(t * 1000, DATE_FORMAT_MIN));
		} else if (hour - 1 > 0) {
			if (hour >= 24) {
				sb.append("1天");
			} else {
				sb.append(hour + "小时");
			}
		} else if (minute - 1 > 0) {
			if (minute == 60) {
				sb.append("1小时");
			} else {
				sb.append(minute + "分钟");
			}
		} else if (mill - 1 > 0) {
			if (mill == 60) {
				sb.append("1分钟");
			} else {
				sb.append(mill + "秒");
			}
		} else {
			sb.append("刚刚");
		}
		// Every label except "刚刚" gets the "前" suffix, including the absolute time from the first
		// branch.
		if (!sb.toString().equals("刚刚") || day - 1 > 0) {
			sb.append("前");
		}
		return sb.toString();
	}
	
    /**
     * 按默认格式（yyyy年MM月）格式化日期
     */
    public static String getFormatDate(Date currDate)
    {
        return getFormatDate(currDate, TimeUtils.DATE_FORMAT_CN);
    }
    
    /**
     * 按指定格式格式化日期，格式无效时使用默认格式
     */
    public static String getFormatDate(Date currDate, String format)
    {
        String s = "";
        try
        {
            SimpleDateFormat dtFormatdB;

            // An invalid pattern throws IllegalArgumentException here, and the catch retries with
            // yyyy年MM月. If that also fails, the empty initial value of s is returned.
            dtFormatdB = new SimpleDateFormat(format);

            s = dtFormatdB.format(currDate);

        }
        catch (Exception e)
        {
            SimpleDateFormat dtFormatdB;

            dtFormatdB = new SimpleDateFormat(DATE_FORMAT_CN);

            try
            {
                s = dtFormatdB.format(currDate);
            }
            catch (Exception ex)
            {
            }
        }

        return s;
    }
    
    /**
     * 获取日期是一周的哪天
     * 
     * @param dt
     */
    public static String getWeekOfDate(Date dt) {
        String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays
        // directly: Sunday is 0 and Saturday is 6.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

        if (w < 0)
            w = 0;

        return weekDays[w];
    }
    
    /**
     * 把日期数字，转成对应格式
     * @param param
     */
    public static String StringToDateInfo(String param)
    {
        String datetime = "";
        if(StringUtils.isEmpty(param)){
            datetime = "";
        }else{
            SimpleDateFormat sdf = null;
            // The pattern is chosen by separator: "-" selects yyyy-MM-dd, "." selects yyyy.MM.dd,
            // and anything else is read as yyyyMMdd.
            try{
                //先确定是否有分隔符
                if(param.contains("-"))
                {
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                }
                else
                {
                    if(param.contains("."))
                    {
                        sdf = new SimpleDateFormat("yyyy.MM.dd");
                    }
                    else
                    {
                        sdf = new SimpleDateFormat("yyyyMMdd"); 
                    }
                
                }
                if(sdf != null)
                {
                   Date date = sdf.parse(param);
                   
                   // substring(1) drops the leading 周 from getWeekOfDate, so a Wednesday ends in "
                   // 星期三". The date part is always yyyy-MM-dd, whatever the input separator was.
                   datetime = getFormatDate(date, "yyyy-MM-dd") + " 星期" + getWeekOfDate(date).substring(1);
                }
            }catch(ParseException e){
                e.printStackTrace();
                // A parse failure gives the same empty string as empty input.
                datetime = "";
            }
        }
        return datetime;
    }
    
    /**
     * 日期转换为Long类型
     * 
     * @param dateStr
     * @param formatType
     *            如 yyyyMMdd
     */
    public static long stringToLong(String dateStr, String formatType) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A failed parse returns 0, the epoch start, instead of throwing.
        return date == null ? 0 : date.getTime();
    }

    /**
     * 日期转换为String类型
     * 
     * @param currentTime
     * @param formatType
     *            如 yyyyMMddHHmmss
     * @throws ParseException 
     */
    public static String longToString(long currentTime, String formatType) throws ParseException {
        Date date = null;
        DateFormat format = new SimpleDateFormat(formatType);
        date = new Date( currentTime );
        // Formats in the default time zone. An invalid formatType throws IllegalArgumentException
        // from the SimpleDateFormat constructor.
        return format.format( date );

    }
	
}
