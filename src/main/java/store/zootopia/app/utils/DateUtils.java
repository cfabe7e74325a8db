/*
 * Static helpers format the current time or given epoch millis with SimpleDateFormat patterns,
 * parse and re-format date strings, and compute ages, weekdays and birthdays relative to today.
 * Others measure differences against the current clock. Each method builds its own formatter or
 * Calendar, so no state is shared between calls. Failures are mostly caught and turned into null,
 * an empty string, 0 or -1, depending on the method. A few instance methods test or adjust a
 * timestamp's day and hour in the default time zone.
 */
package store.zootopia.app.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Description 日期工具类
 */
public class DateUtils {

	/**
	 * The numeral matches the output length only for these two constants: yyyy-MM yields seven
	 * characters and yyyyMMdd yields eight.
	 */
	public static final String FORMAT_7_DAY = "yyyy-MM";
	public static final String FORMAT_8_DAY = "yyyyMMdd";
	public static final String FORMAT_COMMON = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMAT_COMMON_DAY = "yyyy-MM-dd";
	public static final String FORMAT_COMMON_TIME = "HH:mm:ss";
	public static final String FORMAT_MMDDHHMM = "MM-dd HH:mm";
	public static final String FORMAT_NO_SECOND_TIME = "HH:mm";
	public static final String FORMAT_YEAR = "yyyy";
	public static final String FORMAT_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";

	/**
	 * 依照format格式格式化日期，返回为String
	 */
	public static String formatDate(Date date, String format) {
		if (date==null || format==null){
			return null;
		}
		// A fresh formatter is built on each call, so concurrent callers never share one;
		// SimpleDateFormat instances are not thread-safe. It uses the default locale and time
		// zone.
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(date);
	}

	/**
	 * 依照format格式格式化日期，返回为Date对象
	 */
	public static Date parseString(String date, String format) {
		if (date==null || format==null){
			return null;
		}
		// d keeps its initial null when parsing fails, because the exception is swallowed; callers
		// therefore get null both for null input and for unparseable text.
		Date d = null;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			d = formatter.parse(date);
		} catch (ParseException e) {

		}

		return d;
	}

	/**
	 * 设置日期
	 * 
	 * @param day
	 * @param hour
	 * @param min
	 * @param sec
	 * @return -1当出错时
	 */
	public static long setTime(String year, String month, String day, String hour, String min, String sec) {
		try {
			Calendar cal = Calendar.getInstance();// 设置日期/时间
			cal.set(Calendar.YEAR, Integer.parseInt(year));
			// Input months are one-based and shifted to Calendar's zero-based field; a non-numeric
			// part throws NumberFormatException and ends in -1.
			cal.set(Calendar.MONTH, Integer.parseInt(month) - 1);

			// Calendar is lenient by default, so out-of-range parts such as day 32 roll into the
			// next month instead of failing.
			cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
			cal.set(Calendar.MINUTE, Integer.parseInt(min));
			cal.set(Calendar.SECOND, Integer.parseInt(sec));
			cal.set(Calendar.MILLISECOND, 0);

			long mils = cal.getTimeInMillis();
			// Times whose seconds value is not below Integer.MAX_VALUE also return -1; for example
			// 4102444800000 ms is 4102444800 s, which is above 2147483647.
			if(mils/1000< Integer.MAX_VALUE ){
				return mils;
			}

		} catch (Exception e) {

		}
		return -1;
	}

	/**
	 * 当前日期减去subDay天，按format格式返回
	 */
	public static String getFormatedAddDateTime(String format, int subDay) {

		SimpleDateFormat simp = new SimpleDateFormat(format);

		Date date = new Date();

		Calendar cal = Calendar.getInstance();// 设置日期/时间
		cal.setTime(date);
		int day =cal.get(Calendar.DATE);
		// This relies on lenient rollover: day 3 with subDay 5 sets day -2, which normalizes to
		// the third-to-last day of the previous month. The time of day is kept, and a negative
		// subDay moves forward.
		cal.set(Calendar.DATE, day-subDay);
		date = cal.getTime();
		return simp.format(date);
	}

	/**
	 * 格式：yyyyMMdd
	 */
	public static String getToday8() {
		Date date = new Date();
		// These today getters format new Date() in the device's default time zone; every pattern
		// is numeric, so Locale.CHINA changes no text.
		SimpleDateFormat sdf1 = new SimpleDateFormat(FORMAT_8_DAY, Locale.CHINA);
		return sdf1.format(date);
	}

	public static String getToday7() {
		Date date = new Date();
		SimpleDateFormat sdf1 = new SimpleDateFormat(FORMAT_7_DAY, Locale.CHINA);
		return sdf1.format(date);
	}

	/**
	 * 格式：yyyy-MM-dd
	 */
	public static String getToday10() {
		Date date = new Date();
		SimpleDateFormat sdf1 = new SimpleDateFormat(FORMAT_COMMON_DAY, Locale.CHINA);
		return sdf1.format(date);
	}

	/**
	 * 格式：yyyy
	 */
	public static String getYear() {
		Date date = new Date();
		SimpleDateFormat sdf1 = new SimpleDateFormat(FORMAT_YEAR, Locale.CHINA);
		return sdf1.format(date);
	}

	public static String getTodayTiemNoSecond() {
		Date date = new Date();
		SimpleDateFormat sdf1 = new SimpleDateFormat(FORMAT_NO_SECOND_TIME, Locale.CHINA);
		return sdf1.format(date);
	}
	public static String getTodayTiemYesSecond() {
		Date date = new Date();
		SimpleDateFormat sdf1 = new SimpleDateFormat(FORMAT_COMMON_TIME, Locale.CHINA);
		return sdf1.format(date);
	}
	public static String getTodayCommon() {
		Date date = new Date();
		SimpleDateFormat sdf1 = new SimpleDateFormat(FORMAT_COMMON, Locale.CHINA);
		return sdf1.format(date);
	}

	public static String getTodayCommonFORMAT_YYYYMMDDHHMMSS() {
		Date date = new Date();
		SimpleDateFormat sdf1 = new SimpleDateFormat(FORMAT_YYYYMMDDHHMMSS, Locale.CHINA);
		return sdf1.format(date);
	}

	public static String getTodayOrderShow() {
		Date date = new Date();
		SimpleDateFormat sdf1 = new SimpleDateFormat(FORMAT_MMDDHHMM, Locale.CHINA);
		return sdf1.format(date);
	}

	public static String formatString(String source) {
		//注意format的格式要与日期String的格式相匹配
		SimpleDateFormat sdf_input = new SimpleDateFormat(FORMAT_COMMON);
		SimpleDateFormat sdf_output = new SimpleDateFormat(FORMAT_COMMON_DAY);
		String result = "";
		try {
			// Parses a full FORMAT_COMMON timestamp and re-emits only the date part; unparseable
			// input prints a trace and leaves the result as an empty string.
			result = sdf_output.format(sdf_input.parse(source));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String formatMMddHHmm(String source) {
		//注意format的格式要与日期String的格式相匹配
		SimpleDateFormat sdf_input = new SimpleDateFormat(FORMAT_COMMON);
		// Same parse step as formatString, but the output keeps month, day, hour and minute and
		// drops the year and seconds.
		SimpleDateFormat sdf_output = new SimpleDateFormat(FORMAT_MMDDHHMM);
		String result = "";
		try {
			result = sdf_output.format(sdf_input.parse(source));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getWeekDay(String date){
		// Only the three relative-day labels are recognized; anything else, including null, falls
		// to the final branch and returns an empty string.
		if("今天".equals(date)){
			final String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
			Calendar cal = Calendar.getInstance();
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
			// weekDays from 0; Wednesday is 4 and maps to index 3.
			int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
			return weekDays[w];
		}else if("明天".equals(date)){
			final String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			// add carries over month and year boundaries, so starting from the last day of a month
			// still gives the correct weekday.
			cal.add(Calendar.DAY_OF_MONTH, +1);
			int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
			return weekDays[w];
		}else if("后天".equals(date)){
			final String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			cal.add(Calendar.DAY_OF_MONTH, +2);
			int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
			return weekDays[w];
		}else {
			return "";
		}
	}

	public  static String getBirthday(int y){
		Calendar c = Calendar.getInstance();

		int currentYear = c.get(Calendar.YEAR);
		// Month and day are ignored: with y = 3 and current year Y, the result is (Y-3)-01-01.
		return (currentYear-y)+"-01-01";
	}

	/**
	 * 根据岁、月或天来进行转换
	 * @param num
	 * @param type
	 * @return
	 */
	public  static String getBirthday(int num,String type){
		Calendar c = Calendar.getInstance();
		int currentYear = c.get(Calendar.YEAR);
		// Years round down to January 1 of the target year; months and days step back from the
		// current moment with lenient rollover. An unknown type falls back to the year form.
		if("岁".equals(type)){
			return (currentYear-num)+"-01-01";
		}else if("月".equals(type)){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MONTH, -num);
			return sdf.format(cal.getTime());
		}else if("天".equals(type)){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, -num);
			return sdf.format(cal.getTime());
		}
		return (currentYear-num)+"-01-01";
	}

	public static String getAge(String birthday) {
		//获取当前系统时间
		String curDate = getToday10();
		//定义时间格式
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Today is formatted and parsed again, so both dates sit at local midnight.
			Date cal = simpleDateFormat.parse(curDate);
			// The age counts whole years by the calendar, so leap days do not add up: born on
			// 2000-03-01 gives 19 on 2020-02-29 and 20 on 2020-03-01. A birthday after today gives
			// 0 or a negative value, and unparseable text ends in the empty string.
			Date born = simpleDateFormat.parse(birthday);
			//毫秒数相减
			long bet = cal.getTime() - born.getTime();
			//获取相差天数
			int cha = (int) (bet / (24 * 60 * 60 * 1000));
			//计算年龄
			//返回年龄
			return (Integer.parseInt(formatDate(cal, FORMAT_8_DAY)) - Integer.parseInt(formatDate(born, FORMAT_8_DAY))) / 10000 +"";
		} catch (Exception e) {
			System.out.println("日期型字符串格式错误");
		}
		return "";
	}

	public static String getAge(String birthday,String type) {
		//获取当前系统时间
		String curDate = getToday10();
		//定义时间格式
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date cal = simpleDateFormat.parse(curDate);
			Date born = simpleDateFormat.parse(birthday);
			//毫秒数相减
			long bet = cal.getTime() - born.getTime();
			//获取相差天数
			int cha = (int) (bet / (24 * 60 * 60 * 1000));
			//计算年龄

			if("岁".endsWith(type)){
				// Years count by the calendar as in getAge(String) and months use 30 days,
				// truncated; for example 95 days gives 3 months and 0 years.
				return (Integer.parseInt(formatDate(cal, FORMAT_8_DAY)) - Integer.parseInt(formatDate(born, FORMAT_8_DAY))) / 10000 +"";
			}else if("月".endsWith(type)){
				return cha / 30 +"";
			}else if("天".endsWith(type)){
				return cha / 1 +"";
			}

		} catch (Exception e) {
			System.out.println("日期型字符串格式错误");
		}
		// A type matching none of the three labels also reaches this empty result.
		return "";
	}

	public long getFirstDayTime(long time){
		Calendar c = Calendar.getInstance();
		// Only the year and month of time are kept; the result is 00:00:00 on day 1 of that month,
		// so any moment on the 17th maps back to the 1st.
		c.setTime(new Date(time));
		int y = c.get(Calendar.YEAR);
		int m = c.get(Calendar.MONTH);

		Calendar curr = Calendar.getInstance();
		curr.set(Calendar.YEAR, y);
		curr.set(Calendar.MONTH, m);
		curr.set(Calendar.DAY_OF_MONTH, 1);
		curr.set(Calendar.HOUR_OF_DAY, 0);
		curr.set(Calendar.MINUTE, 0);
		curr.set(Calendar.SECOND, 0);
		curr.set(Calendar.MILLISECOND, 0);

		return curr.getTimeInMillis();
	}

    /**
     * 是否为每月1号
     * @param time
     * @return
     */
	public boolean isFistDay(long time){
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(time));
		int d = c.get(Calendar.DAY_OF_MONTH);
		if(d == 1){
			return true;
		}
		return false;
	}

	public boolean isFistDayAfter12(long time){
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(time));
		// Tests only the hour in the default time zone, returning true from 12:00 through 23:59.
		int h = c.get(Calendar.HOUR_OF_DAY);
		if(h>=12){
			return true;
		}
		return false;
	}

	public static String getThisMonth(long time){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);

        int m = c.get(Calendar.MONTH);

		// Calendar months are zero-based, so adding one gives the usual 1 to 12 number as text.
		return (m+1)+"";
	}

    public static String getLastMonth(long time){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);

        int m = c.get(Calendar.MONTH);

        // The zero-based month index is the previous month's number, so a time in March yields
        // "2"; January yields "12".
        return (m == 0 ? 12 : m)+"";
    }

    /**
     * This and the millisecond formatters below read their input as epoch milliseconds and render
     * it in the device's default time zone.
     */
    public static String formatDate(long timeInMillis){
        Date d = new Date(timeInMillis);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
        return fmt.format(d);
    }

    public static String formatDate18(long timeInMillis){
        Date d = new Date(timeInMillis);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return fmt.format(d);
    }

    public static String formatDate11(long timeInMillis){
        Date d = new Date(timeInMillis);
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm");
        return fmt.format(d);
    }

    public static String formatDate10(long timeInMillis){
        Date d = new Date(timeInMillis);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        return fmt.format(d);
    }

    public static String formatYear(long timeInMillis){
        Date d = new Date(timeInMillis);
        SimpleDateFormat fmt = new SimpleDateFormat(FORMAT_YEAR);
        return fmt.format(d);
    }

    public static String formatDate5(long timeInMillis){
        Date d = new Date(timeInMillis);
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd");
        return fmt.format(d);
    }

    public static long getToday2315Millis(){
		SimpleDateFormat sdf1 = new SimpleDateFormat(FORMAT_COMMON);
		Date date = null;
		try {
			// Today's date string is joined with a fixed clock time and parsed back, giving epoch
			// millis for that moment today in the default time zone.
			date = sdf1.parse(getToday10()+" 23:15:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}

	public static long getToday2345Millis(){
		SimpleDateFormat sdf1 = new SimpleDateFormat(FORMAT_COMMON);
		Date date = null;
		try {
			date = sdf1.parse(getToday10()+" 23:45:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}

	public static int getNowHour() {//15分钟后的小时数四舍五入
		Date d = new Date(System.currentTimeMillis()+1000*15*60);
		// The current time is shifted by 15 minutes and then rounded: at 10:20 the shifted time is
		// 10:35, so 11 is returned; at 10:10 it is 10:25, so 10 is returned.
		if(d.getMinutes()>=30){
			return d.getHours()+1;
		}
		return d.getHours();
	}

	public static int getNowMin() {//15分钟后分钟数不小于30时返回0，否则返回3
		Date d = new Date(System.currentTimeMillis()+1000*15*60);

		// Paired with getNowHour: at 10:20 the shifted minute is 35, giving 0, and at 10:10 it is
		// 25, giving 3.
		if(d.getMinutes()>=30){
			return 0;
		}
		return 3;
	}

	/**
	 * 获取某天的日期
	 */
	public static String getNextDay(int after) {
		Date date = new Date();
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		// after may be negative to go back; adding to DATE carries across month and year ends.
		cal.add(Calendar.DATE, after);
		Date newDate = cal.getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(newDate);
	}

	/* 返回当前时间与秒级时间戳timestr之差（秒），出错时返回0 */
	public static long getTimeDiff(String timestr){
		if (TextUtils.isEmpty(timestr)){
			return 0;
		}
		long timelong=0;
		try {
			timelong = System.currentTimeMillis()/1000;
			long orderlong = Long.parseLong(timestr);
			// For example, with the clock at 1000000 s and timestr "999940", the result is 60; a
			// non-numeric string throws NumberFormatException and is caught.
			return timelong - orderlong;
		}catch (Exception e){
			return 0;
		}
	}

	public static boolean isBeforDate(String endDate){

		Date date;
		SimpleDateFormat sdf= new SimpleDateFormat(FORMAT_COMMON);
		boolean flag ;
		try
		{
			date = new Date(System.currentTimeMillis());
			Date dateEnd= sdf.parse(endDate);
			// True only when endDate parses as FORMAT_COMMON and lies strictly before now;
			// unparseable input counts as not before.
			flag = dateEnd.before(date);

		}
		catch (ParseException e)
		{
			e.printStackTrace();
			return false;
		}
		if (flag) {
		return true;
		}
		return false;
	}


	public static long dateDiff(String endDate)
	{
		SimpleDateFormat sdf=new SimpleDateFormat(FORMAT_COMMON);
		long start;
		long end;
		long day = 0;
		try
		{
			end=sdf.parse(endDate).getTime();
			start = System.currentTimeMillis();
			long diff;
			diff = end - start;//时间差的毫秒数

			// 计算差多少天
			day = diff / (24 * 60 * 60 * 1000);
			// 计算差多少小时
			long hour = diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
			// 计算差多少分钟
			long min = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
			// 计算差多少秒//输出结果
			long sec = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) / 1000;
			System.out.println("时间相差：" + day + "天" + hour + "小时" + min
					+ "分钟" + sec + "秒。");
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			return 0;
		}
		// Only whole days are returned, and the hour, minute and second parts serve just the
		// printed message. Division truncates toward zero, so 36 hours ahead gives 1 and 23 hours
		// gives 0. A past endDate gives zero or a negative count, which this check turns into 0.
		if (day >= 1) {
			return day;
		}
		return 0;
	}
}
