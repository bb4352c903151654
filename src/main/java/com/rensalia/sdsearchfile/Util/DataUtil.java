/*
 * Keeps the app's settings and flags as typed key/value pairs in private SharedPreferences. Most
 * go in the file DataUtil_1 and MAC names go in the file wifiManager; the class also wraps
 * clipboard access and opening the app's system settings page. Each accessor opens the preferences
 * by name on every call, so the class caches no preference values; its only in-memory state is two
 * static fields that are not saved. Setters commit synchronously, and getters return a fixed
 * default when a key was never written. Some accessors append a caller-supplied suffix to a fixed
 * prefix, giving one entry per item.
 */
package com.rensalia.sdsearchfile.Util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.rensalia.sdsearchfile.Bean.SQL.FileBean;
import com.rensalia.sdsearchfile.wxapi.PhoneUtil;
import com.youyi.yyhttplibrary.Bean.AppInfoBean;

import java.util.List;

/**
 * Has only static members and is used without an instance; the file names DataUtil_1 and
 * wifiManager are repeated as literals in each method, so renaming a file means changing every
 * occurrence.
 */
public class DataUtil {

    /**
     * Persists the flag under key setFisrtData; commit() writes to disk on the calling thread
     * before returning, so the value survives a process restart right after this call. A null
     * context throws NullPointerException here, unlike the setters further down that check for
     * null.
     */
    public static void setFisrtData(Context context, boolean isFisrt) {
        // MODE_PRIVATE keeps the file readable only by this app; the platform hands back one
        // cached instance per file name within the process, so all accessors here see each other's
        // writes.
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setFisrtData", isFisrt).commit();
    }

    /**
     * Returns true until a value has been stored, so a fresh install reads true; once false is
     * written it stays false until set again.
     */
    public static boolean getFisrtData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setFisrtData", true);
    }

    /**
     * The parameter name is shared by most setters here and says nothing about what the stored
     * value means.
     */
    public static void setColorTip(Context context, boolean isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setColorTip", isFisrt).commit();
    }

    /**
     * Defaults to false when never written, the opposite default from getFisrtData.
     */
    public static boolean getColorTip(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setColorTip", false);
    }

    /**
     * Stores the text as given, with no format check; passing null removes the key under
     * SharedPreferences rules, so the getter falls back to its default.
     */
    public static void setMaColor(Context context, String isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("setMaColor", isFisrt).commit();

    }

    /**
     * Returns the stored string or FF0000 when absent; the value stays text, so callers that need
     * a color must parse it themselves.
     */
    public static String getMaColor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("setMaColor", "FF0000");

    }

    /**
     * Passing null clears the key, after which getWaterText returns its default again.
     */
    public static void setWaterText(Context context, String isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("setWaterText", isFisrt).commit();

    }

    /**
     * The default is a fixed non-empty literal, so the result is never null and is empty only if
     * an empty string was explicitly stored.
     */
    public static String getWaterText(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("setWaterText", "水印文字样式");

    }


    /**
     * Stores the int as passed; no alpha or range check is made.
     */
    public static void setWaterColor(Context context, int isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putInt("setWaterColor", isFisrt).commit();

    }

    /**
     * Falls back to the platform's Color.GRAY packed ARGB value when unset.
     */
    public static int getWaterColor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt("setWaterColor", Color.GRAY);

    }

    /**
     * Any int is stored, including zero or negative values.
     */
    public static void setWaterFontSize(Context context, int isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putInt("setWaterFontSize", isFisrt).commit();

    }

    /**
     * Returns 13 when never written.
     */
    public static int getWaterFontSize(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt("setWaterFontSize", 13);
    }

    /**
     * Any int is accepted, including values beyond 360 or below -360; no normalization happens
     * here.
     */
    public static void setWaterDegree(Context context, int isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putInt("setWaterDegree", isFisrt).commit();

    }

    /**
     * Returns -45 when never written.
     */
    public static int getWaterDegree(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt("setWaterDegree", -45);
    }

    /**
     * No clamping: callers must keep the value within whatever range they expect.
     */
    public static void setWaterAlpha(Context context, int isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putInt("setWaterAlpha", isFisrt).commit();

    }

    /**
     * Returns 100 when never written.
     */
    public static int getWaterAlpha(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt("setWaterAlpha", 100);
    }


    /**
     * Stores the number without checking that it lies within 0 to 65535.
     */
    public static void setHttpPort(Context context, int isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putInt("setHttpPort", isFisrt).commit();

    }

    /**
     * Returns 54321 when never written, so a caller that never calls setHttpPort gets this value
     * every time.
     */
    public static int getHttpPort(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt("setHttpPort", 54321);
    }

    /**
     * Written with putLong, so the full long range is kept; reading this key with getInt instead
     * of getLong would throw ClassCastException.
     */
    public static void setFisrtTime(Context context, long isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putLong("setFisrtTime", isFisrt).commit();

    }

    /**
     * Returns 0 when never written, which callers can use to tell that no time has been recorded
     * yet.
     */
    public static long getFisrtTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getLong("setFisrtTime", 0);

    }

    /**
     * Key setFirstUseTwo differs from the setFisrtUseTwo key used by setFisrtUseTwo below, so the
     * two flags are stored and read independently.
     */
    public static void setFirstUseTwo(Context context, boolean isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setFirstUseTwo", isFisrt).commit();

    }

    /**
     * Returns true when never written.
     */
    public static boolean getFirstUseTwo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setFirstUseTwo", true);

    }

    /**
     * Each of the three notice flags here has its own key and reads false when unset.
     */
    public static void setNoticLib(Context context, boolean isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setNoticLib", isFisrt).commit();

    }

    public static boolean getNoticLib(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setNoticLib", false);
    }

    public static void setNoticReply(Context context, boolean isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setNoticReply", isFisrt).commit();

    }

    public static boolean getNoticReply(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setNoticReply", false);
    }

    public static void setNoticQuestion(Context context, boolean isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setNoticQuestion", isFisrt).commit();

    }

    public static boolean getNoticQuestion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setNoticQuestion", false);
    }

    /**
     * Stored under setListOne; reads true until false is written.
     */
    public static void setListOne(Context context, boolean isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setListOne", isFisrt).commit();

    }

    public static boolean getListOne(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setListOne", true);
    }

    /**
     * Reads true until explicitly set to false.
     */
    public static void setAutoReadFinish(Context context, boolean isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setAutoReadFinish", isFisrt).commit();

    }

    public static boolean getAutoReadFinish(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setAutoReadFinish", true);
    }

    /**
     * Reads true until explicitly set to false.
     */
    public static void setAutoReadProgress(Context context, boolean isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setAutoReadProgress", isFisrt).commit();

    }

    public static boolean getAutoReadProgress(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setAutoReadProgress", true);
    }

    /**
     * Reads false until explicitly set to true.
     */
    public static void setDoubleHome(Context context, boolean isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setDoubleHome", isFisrt).commit();

    }

    public static boolean getDoubleHome(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setDoubleHome", false);
    }

    /**
     * Independent of setFirstUseTwo above despite the similar name; each pair reads and writes
     * only its own key.
     */
    public static void setFisrtUseTwo(Context context, boolean isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setFisrtUseTwo", isFisrt).commit();

    }

    /**
     * Returns true when never written.
     */
    public static boolean getFisrtUseTwo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setFisrtUseTwo", true);
    }

    /**
     * The three ShowSearch flags each use their own key and read false when unset.
     */
    public static void setShowSearchReply(Context context, boolean isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setShowSearchReply", isFisrt).commit();

    }

    public static boolean getShowSearchReply(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setShowSearchReply", false);
    }

    public static void setShowSearchLib(Context context, boolean isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setShowSearchLib", isFisrt).commit();

    }

    public static boolean getShowSearchLib(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setShowSearchLib", false);
    }

    public static void setShowSearchQuestion(Context context, boolean isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setShowSearchQuestion", isFisrt).commit();

    }

    public static boolean getShowSearchQuestion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setShowSearchQuestion", false);
    }

    /**
     * Reads true until explicitly set to false, unlike most flags here.
     */
    public static void setHideGroup(Context context, boolean isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setHideGroup", isFisrt).commit();

    }

    public static boolean getHideGroup(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setHideGroup", true);
    }

    /**
     * Reads false until explicitly set.
     */
    public static void setCheckSPlashActivity(Context context, boolean isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setCheckSPlashActivity", isFisrt).commit();

    }

    public static boolean getCheckSPlashActivity(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setCheckSPlashActivity", false);
    }

    /**
     * Reads false until explicitly set.
     */
    public static void setKnowRecord(Context context, boolean isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setKnowRecord", isFisrt).commit();

    }

    public static boolean getKnowRecord(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setKnowRecord", false);
    }

    /**
     * Held only in memory: it starts null, is shared by every caller in the process, is not
     * synchronized, and is lost when the process ends, unlike the preference-backed values.
     */
    public static AppInfoBean nowNoicBean = null;


    /**
     * Reads key getSign; when unset it returns the lowercased form of the literal, computed again
     * on each call.
     */
    public static String getSign(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("getSign", "YOUR_SIGN_KEY".toLowerCase());
    }

    /**
     * Reads false until explicitly set.
     */
    public static void setUserRetist(Context context, boolean isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setUserRetist", isFisrt).commit();

    }

    public static boolean getUserRetist(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setUserRetist", false);
    }

    /**
     * A null context makes this return silently with nothing stored; the same guard appears in the
     * four setters that follow.
     */
    public static void setGDT(Context context, boolean isFisrt) {
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setGDT", isFisrt).commit();

    }

    /**
     * Returns false both for a null context and for an unset key, so callers cannot tell the two
     * apart.
     */
    public static boolean getGDT(Context context) {
        if (context == null) return false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setGDT", false);
    }

    /**
     * Null context is ignored without storing anything.
     */
    public static void setLocalPay(Context context, boolean isFisrt) {
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setLocalPay", isFisrt).commit();

    }

    /**
     * False for a null context or when unset.
     */
    public static boolean getLocalPay(Context context) {
        if (context == null) return false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setLocalPay", false);
    }

    /**
     * Null context is ignored without storing anything.
     */
    public static void setLocked(Context context, boolean isFisrt) {
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setLocked", isFisrt).commit();

    }

    /**
     * False for a null context or when unset.
     */
    public static boolean getLocked(Context context) {
        if (context == null) return false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setLocked", false);
    }

    /**
     * Null context is ignored without storing anything.
     */
    public static void setLockOCR(Context context, boolean isFisrt) {
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setLockOCR", isFisrt).commit();

    }

    /**
     * False for a null context or when unset.
     */
    public static boolean getLockOCR(Context context) {
        if (context == null) return false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setLockOCR", false);
    }


    /**
     * Null context is ignored without storing anything.
     */
    public static void setSupportHuaWerOCR(Context context, boolean isFisrt) {
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setSupportHuaWerOCR", isFisrt).commit();

    }

    /**
     * False for a null context or when unset.
     */
    public static boolean getSupportHuaWerOCR(Context context) {
        if (context == null) return false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setSupportHuaWerOCR", false);
    }

    /**
     * Stored under key AutoFloat rather than a key matching the method name, so any code reading
     * the file directly must use AutoFloat.
     */
    public static void setFloat(Context context, boolean isFisrt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("AutoFloat", isFisrt).commit();

    }

    /**
     * Returns true when never written.
     */
    public static boolean getFloat(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("AutoFloat", true);
    }

    /**
     * Has no null-context check, unlike getNickName, so a null context throws here.
     */
    public static void setNickName(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("setNickName", str).commit();


    }

    /**
     * A null context yields an empty string; otherwise the default is PhoneUtil.getBrand(), which
     * Java evaluates on every call even when a nickname is already stored.
     */
    public static String getNickName(Context context) {
        if (context == null) return "";
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("setNickName", PhoneUtil.getBrand());
    }

    public static void setRecentBackFile(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("setRecentBackFile", str).commit();

    }

    /**
     * Returns an empty string, not null, when nothing is stored.
     */
    public static String getRecentBackFile(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("setRecentBackFile", "");
    }

    public static void setAPPID(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("setAPPID", str).commit();

    }

    /**
     * Returns the stored id, or the fixed literal default when never written.
     */
    public static String getAPPID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("setAPPID", "YOUR_APP_ID");
    }

    public static void setSpsID(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("setSpsID", str).commit();

    }

    /**
     * Returns the stored id, or the fixed literal default when never written.
     */
    public static String getSpsID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("setSpsID", "YOUR_SPLASH_POS_ID");
    }

    public static void setCallNum(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("setCallNum", str).commit();

    }

    /**
     * Returns an empty string when nothing is stored.
     */
    public static String getCallNum(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("setCallNum", "");
    }

    /**
     * The value is stored as text under voice_speed, so callers parse it before using it as a
     * number.
     */
    public static void setSpeed(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("voice_speed", str).commit();

    }

    /**
     * Returns the string 50 when never written.
     */
    public static String getSpeed(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("voice_speed", "50");
    }

    /**
     * Stored as text under voice_voice.
     */
    public static void setVoice(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("voice_voice", str).commit();

    }

    /**
     * Returns the string 50 when never written.
     */
    public static String getVoice(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("voice_voice", "50");
    }

    public static void setLanguage(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("voice_language", str).commit();

    }

    /**
     * Returns mandarin when never written.
     */
    public static String getLanguage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("voice_language", "mandarin");
    }

    /**
     * Stored as text, so a non-numeric value is accepted here and only fails where a caller parses
     * it.
     */
    public static void setQuietTime(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("voice_quiet_time", str).commit();

    }


    /**
     * Returns the string 3000 when never written.
     */
    public static String getQuietTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("voice_quiet_time", "3000");
    }

    public static void setStopTime(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("voice_stop_time", str).commit();

    }


    /**
     * Returns the string 3000 when never written.
     */
    public static String getStopTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("voice_stop_time", "3000");
    }

    /**
     * The key is setDirectData followed by key; for example key abc gives setDirectDataabc, and a
     * null key becomes setDirectDatanull through string concatenation. Different suffixes that
     * produce the same joined text share one entry.
     */
    public static void setDirectData(Context context, String key, String result) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("setDirectData" + key, result).commit();

    }

    /**
     * Returns null, not an empty string, when nothing is stored under the joined key.
     */
    public static String getDirectData(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("setDirectData" + key, null);
    }

    /**
     * Keys are FloatData followed by key, so key x is stored as FloatDatax.
     */
    public static void setFloatData(Context context, String key, String result) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("FloatData" + key, result).commit();

    }

    /**
     * Returns null when no value exists under the joined key.
     */
    public static String getFloatData(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("FloatData" + key, null);
    }


    public static void setPhoneNum(Context context, String phoneNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("setPhoneNum", phoneNum).commit();

    }

    /**
     * Returns null when no number has been stored.
     */
    public static String getPhoneNum(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("setPhoneNum", null);
    }

    public static void setPermission(Context context, boolean allow) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setPermission", allow).commit();

    }

    /**
     * Reads false until explicitly set.
     */
    public static boolean getPermission(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setPermission", false);
    }

    public static void setFisrtTip(Context context, boolean allow) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setFisrtTip", allow).commit();

    }

    /**
     * Reads true until explicitly set to false.
     */
    public static boolean getFisrtTip(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setFisrtTip", true);
    }

    /**
     * Written under key getUserID, the same key getUserID reads, so the pair stays consistent
     * despite the name.
     */
    public static void setUserID(Context context, String ID) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("getUserID", ID).commit();

    }

    /**
     * Returns null when no id has been stored.
     */
    public static String getUserID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("getUserID", null);
    }

    public static void setShakePower(Context context, boolean allow) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setShakePower", allow).commit();

    }

    /**
     * Reads false until explicitly set.
     */
    public static boolean getShakePower(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setShakePower", false);
    }

    public static void setShakeShowNotic(Context context, boolean allow) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setShakeShowNotic", allow).commit();

    }

    /**
     * Reads false until explicitly set.
     */
    public static boolean getShakeShowNotic(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setShakeShowNotic", false);
    }

    /**
     * Any int is stored, including zero or negative values.
     */
    public static void setShakeNum(Context context, int num) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putInt("setShakeNum", num).commit();

    }

    /**
     * Returns 18 when never written.
     */
    public static int getShakeNum(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt("setShakeNum", 18);
    }

    public static void setShakeVoice(Context context, boolean allow) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setShakeVoice", allow).commit();

    }

    /**
     * Reads true until explicitly set to false.
     */
    public static boolean getShakeVoice(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setShakeVoice", true);
    }

    /**
     * One boolean per notice, keyed setHasReadNoticID plus the id; for example id 42 becomes
     * setHasReadNoticID42. No method in this class removes these entries.
     */
    public static void setHasReadNoticID(Context context, String noticID, boolean hasRead) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setHasReadNoticID" + noticID, hasRead).commit();
    }

    /**
     * An id that was never marked reads as false.
     */
    public static boolean getHasReadNoticID(Context context, String noticID) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setHasReadNoticID" + noticID, false);
    }


    /**
     * Held only in memory: null until assigned, shared by all callers in the process, not
     * synchronized, and not saved to preferences.
     */
    public static List<FileBean> mFileBeanList = null;


    /**
     * Stores the int as given, with no check against a known set of values.
     */
    public static void setADType(Context context, int ADtype) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putInt("setADType", ADtype).commit();
    }

    /**
     * Returns 1 when never written.
     */
    public static int getADType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt("setADType", 1);
    }

    public static void setReadColor(Context context, int ADtype) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putInt("setReadColor", ADtype).commit();
    }

    /**
     * Returns 0 when never written.
     */
    public static int getReadColor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt("setReadColor", 0);
    }

    /**
     * One counter per tag, keyed setADDayNum plus the tag, so each tag counts separately.
     */
    public static void setADDayNum(Context context, String adTag, int num) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putInt("setADDayNum" + adTag, num).commit();

    }

    /**
     * An unseen tag reads as 1, not 0.
     */
    public static int getADDayNum(Context context, String adTag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt("setADDayNum" + adTag, 1);
    }

    /**
     * One flag per tag under setFirstVersionData plus the tag.
     */
    public static void setFirstVersionData(Context context, String adTag, boolean data) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean("setFirstVersionData" + adTag, data).commit();
    }

    /**
     * An unseen tag reads as true.
     */
    public static boolean getFirstVersionData(Context context, String adTag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setFirstVersionData" + adTag, true);
    }

    /**
     * Writes to the separate wifiManager file under saveMacName plus the MAC. A null or empty name
     * skips the write entirely, so this method cannot clear a stored name; the mac argument is not
     * checked.
     */
    public static void setMacName(Context context, String mac, String name) {
        if (!TextUtils.isEmpty(name)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("wifiManager", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
            editor.putString("saveMacName" + mac, name);
            editor.commit();//提交修改
        }
    }

    /**
     * A null or empty mac returns an empty string without opening preferences; an unknown mac also
     * yields an empty string.
     */
    public static String getMacName(Context context, String mac) {
        if (TextUtils.isEmpty(mac)) {
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("wifiManager", Context.MODE_PRIVATE);
        return sharedPreferences.getString("saveMacName" + mac, "");
    }


    /**
     * Kept in wifiManager, so this key does not clash with any entry in DataUtil_1.
     */
    public static void setFirstMac(Context context, boolean first) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wifiManager", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putBoolean("setFirstMac", first);
        editor.commit();//提交修改
    }

    public static boolean getFirstMac(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wifiManager", Context.MODE_PRIVATE);
        // Returns true when never written.
        return sharedPreferences.getBoolean("setFirstMac", true);
    }

    /**
     * ClipboardManager.setText replaces the whole primary clip with plain text.
     */
    public static void setCopyText(Context context, String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
    }

    public static String getPastText(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cmb.getPrimaryClip();
        // Returns an empty string when there is no primary clip or its first item carries no text,
        // as with a URI-only clip; toString() drops any styling.
        return clip == null || clip.getItemAt(0).getText() == null ? "" : clip.getItemAt(0).getText().toString();
    }

    /**
     * Opens this app's details page in system settings; any exception is printed and swallowed, so
     * the caller gets no sign that the screen did not open.
     */
    public static void gotoSelfSetting(Context context) {
        try {
            Intent intent = new Intent();
            // Needed because the context may be a non-Activity context such as the Application,
            // and starting an activity from one requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Builds the URI package:<packageName>, which tells the details screen which app
                // to show.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            // Throws ActivityNotFoundException if nothing handles the intent; the catch below
            // absorbs it.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
