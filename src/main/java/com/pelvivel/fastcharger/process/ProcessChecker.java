package com.pelvivel.fastcharger.process;

import android.text.TextUtils;

import com.nuo.baselib.AppInfoHolder;
import com.nuo.baselib.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Tells the charging process apart from the main one by name. checkProcess must run before the
 * getters are read, or both return false.
 */
public class ProcessChecker {

    public static String chargingSuffix = ":charging";

    private static boolean chargingProcess = false;
    private static boolean mainProcess = false;

    /**
     * Any name containing ":charging" marks the charging process. Every other name, including the
     * app-info fallback, counts as the main process.
     */
    public static void checkProcess() {
        final String procName = getProcessName();
        LogUtil.d( "ProcessChecker", "procName: " + procName );
        if (procName.contains(chargingSuffix)) {
            chargingProcess = true;
        } else {
            mainProcess = true;
        }
    }

    public static boolean isMainProcess() {
        return mainProcess;
    }

    public static boolean isChargingProcess() {
        return chargingProcess;
    }

    /**
     * Reads the first line of /proc/self/cmdline. Falls back to the application's processName when
     * the file is missing, empty or unreadable.
     */
    public static String getProcessName() {
        File cmdlineFile = new File("/proc/self/cmdline");
        if (!cmdlineFile.exists() || cmdlineFile.isDirectory()) {
            return AppInfoHolder.getAppInfo().processName;
        }

        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream(cmdlineFile)));
            String procName = cmdlineReader.readLine();

            if (TextUtils.isEmpty(procName)) {
                procName = AppInfoHolder.getAppInfo().processName;
            } else {
                // trim also strips the trailing NUL characters that cmdline entries end with.
                procName = procName.trim();
            }

            return procName;
        } catch (Exception ex) {
            ex.printStackTrace();
            return AppInfoHolder.getAppInfo().processName;
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
