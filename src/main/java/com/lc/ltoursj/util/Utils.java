package com.lc.ltoursj.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lc.ltoursj.dialog.ClearDialog;
import com.lc.ltoursj.model.CityMod;
import com.lc.ltoursj.model.CityThreeLevelMod;
import com.fenrilio.helper.util.UtilFile;
import com.fenrilio.helper.util.UtilKeyBoard;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the screens: phone checks, assets, date texts, the region, week and
 * date pickers, the confirm dialog and the soft keyboard.
 */
public class Utils {

    /**
     * Strict mainland mobile number: 11 digits, 1 then 3 to 9. Used before a form is submitted.
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Looser check run before a verification code is requested: 11 digits starting with 1. It
     * shows nothing; callers simply send no request when it fails.
     */
    public static boolean checkPhonenumber(String phonenumber) {
        return phonenumber != null && phonenumber.matches("1\\d{10}");
    }

    /**
     * Reads an asset as UTF-8 text. A missing or unreadable file gives "", which the JSON parsers
     * turn into an empty result.
     */
    public static String getStringFromAssets(Context context, String fileName) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            UtilFile.copy(context.getAssets().open(fileName), out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds, but does not show, the province / city / district picker filled from
     * assets/region.json. The caller keeps it and shows it on demand.
     */
    public static OptionsPickerView<CityMod> getCityThreelevelPicker(Activity activity, OnCityThreeLevelPickerSelectListener listener) {
        return threeLevelPicker(activity, JsonParseUtils.parseCityThreeLevelFromAsstes(activity), listener);
    }

    /**
     * A picker of three linked columns, each level indexed by the picks above it; the confirm
     * button hands one CityMod per column to the listener.
     */
    private static OptionsPickerView<CityMod> threeLevelPicker(Activity activity, final CityThreeLevelMod levels, final OnCityThreeLevelPickerSelectListener listener) {
        OptionsPickerView<CityMod> picker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                listener.onCitySelect(levels.firstLevel.get(options1),
                        levels.secondLevel.get(options1).get(options2),
                        levels.thirdLevel.get(options1).get(options2).get(options3));
            }
        }).build();
        // The nested ArrayLists are not List<List<...>> to the compiler, hence the raw casts.
        picker.setPicker(levels.firstLevel, (List) levels.secondLevel, (List) levels.thirdLevel);
        return picker;
    }

    /**
     * Shows a year / month / week picker for the weekly report and hands the pick over as three
     * CityMods: "2018年", "9月" and "第2周9.3~9.9", the last with firstChar "9.3~9.9". Weeks run
     * Monday to Sunday, cut at the ends of the month, so a range never leaves its month or year.
     * The last three years are offered, up to the current month.
     */
    public static void getWeekbaoPicker(Activity activity, OnCityThreeLevelPickerSelectListener listener) {
        CityThreeLevelMod weeks = new CityThreeLevelMod();
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        for (int year = thisYear - 2; year <= thisYear; year++) {
            weeks.firstLevel.add(pickerItem(year + "年", null));
            ArrayList<CityMod> yearMonths = new ArrayList<>();
            ArrayList<ArrayList<CityMod>> yearWeeks = new ArrayList<>();
            int lastMonth = year == thisYear ? now.get(Calendar.MONTH) + 1 : 12;
            for (int month = 1; month <= lastMonth; month++) {
                yearMonths.add(pickerItem(month + "月", null));
                yearWeeks.add(weeksOfMonth(year, month));
            }
            weeks.secondLevel.add(yearMonths);
            weeks.thirdLevel.add(yearWeeks);
        }
        threeLevelPicker(activity, weeks, listener).show();
    }

    private static ArrayList<CityMod> weeksOfMonth(int year, int month) {
        ArrayList<CityMod> list = new ArrayList<>();
        int days = getMonthDays(year, month);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int begin = 1;
        int index = 1;
        while (begin <= days) {
            calendar.set(Calendar.DAY_OF_MONTH, begin);
            // Days left until Sunday: Monday gives 6, Sunday gives 0.
            int toSunday = (Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7;
            int end = Math.min(begin + toSunday, days);
            String range = month + "." + begin + "~" + month + "." + end;
            list.add(pickerItem("第" + index + "周" + range, range));
            begin = end + 1;
            index++;
        }
        return list;
    }

    private static CityMod pickerItem(String name, String range) {
        CityMod cityMod = new CityMod();
        cityMod.cityname = name;
        cityMod.firstChar = range;
        return cityMod;
    }

    /**
     * Shows a year / month / day picker. Type 0 hands the date over as "2018年9月5日", type 1 as
     * "2018-9-5".
     */
    public static void showDataPicker(Activity activity, int type, final OnDataPickerSelectListener listener) {
        final SimpleDateFormat format = new SimpleDateFormat(type == 0 ? "yyyy年M月d日" : "yyyy-M-d", Locale.CHINA);
        new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                listener.onDateSelect(format.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .build()
                .show();
    }

    /**
     * The current week, Monday to Sunday, as "M.d~M.d" without zero padding, e.g. "9.24~9.30" or
     * "10.29~11.4".
     */
    public static String getWeekstr() {
        SimpleDateFormat format = new SimpleDateFormat("M.d", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // Days since Monday: Monday gives 0, Sunday gives 6.
        int sinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -sinceMonday);
        String begin = format.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return begin + "~" + format.format(calendar.getTime());
    }

    /**
     * The number the week picker gives the current week in its month: weeks run Monday to Sunday
     * and the first one holds the 1st.
     */
    public static int getWeekOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(1);
        return calendar.get(Calendar.WEEK_OF_MONTH);
    }

    /**
     * Number of days in the month; month runs 1 to 12.
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * "yyyy-MM-dd" to epoch milliseconds at local midnight; an unreadable date gives 0.
     */
    public static long str2longTime2(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        UtilKeyBoard.closeKeybord(view != null ? view : activity.getWindow().getDecorView());
    }

    /**
     * Shows the OK / cancel dialog with the given question; only OK reaches the listener.
     */
    public static void showDialog(Context context, int titleRes, ClearDialog.OnItemClick onItemClick) {
        ClearDialog clearDialog = new ClearDialog(context);
        clearDialog.setTitlename(titleRes);
        clearDialog.setOnItemClick(onItemClick);
        clearDialog.show();
    }

    /**
     * before + value + after, with only value drawn in the given colour resource. A null value
     * shows as nothing.
     */
    public static CharSequence getHtmlTextview(Context context, int colorRes, String before, String value, String after) {
        String color = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, colorRes));
        return Html.fromHtml(htmlEncode(before) + "<font color=\"" + color + "\">" + htmlEncode(value) + "</font>" + htmlEncode(after));
    }

    private static String htmlEncode(String s) {
        return s == null ? "" : TextUtils.htmlEncode(s);
    }

    /**
     * Countdown text "HH:mm:ss" for a duration in milliseconds; hours may pass 24, and a negative
     * duration shows as 00:00:00.
     */
    public static String ms2HourMinSecs(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDateTime2() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
