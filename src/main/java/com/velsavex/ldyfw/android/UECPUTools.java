package com.velsavex.ldyfw.android;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The first CPU's frequencies in kHz, from the kernel's cpufreq files, and the CPU's name from
 * /proc/cpuinfo. A file or line that is missing gives 0 or "".
 */
public class UECPUTools {
    private static final String CPUFREQ = "/sys/devices/system/cpu/cpu0/cpufreq/";

    public static int GetMaxCpuFreq() {
        return readFreq(CPUFREQ + "cpuinfo_max_freq");
    }

    public static int GetMinCpuFreq() {
        return readFreq(CPUFREQ + "cpuinfo_min_freq");
    }

    public static int GetCurCpuFreq() {
        return readFreq(CPUFREQ + "scaling_cur_freq");
    }

    /**
     * The value of the first "Hardware" or "model name" line.
     */
    public static String GetCpuName() {
        try (BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = br.readLine()) != null) {
                String[] pair = line.split(":", 2);
                String key = pair[0].trim();
                if (pair.length == 2 && (key.equals("Hardware") || key.equals("model name"))) {
                    return pair[1].trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static int readFreq(String path) {
        try (BufferedReader br = new BufferedReader(new FileReader(path))) {
            return Integer.parseInt(br.readLine().trim());
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
