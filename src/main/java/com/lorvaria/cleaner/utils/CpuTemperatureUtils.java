package com.lorvaria.cleaner.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The CPU temperature from the kernel's thermal zones.
 */
public class CpuTemperatureUtils {

    private static final String THERMAL_DIR = "/sys/class/thermal";

    /**
     * The highest thermal-zone reading in degrees Celsius, or 0 when none can be read. Zones report
     * millidegrees (e.g. 41000) or degrees (e.g. 41).
     */
    public static double getCPUTemperature() {
        double max = 0;
        File[] zones = new File(THERMAL_DIR).listFiles();
        if (zones == null) {
            return 0;
        }
        for (File zone : zones) {
            if (!zone.getName().startsWith("thermal_zone")) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(new File(zone, "temp")))) {
                String line = reader.readLine();
                if (line == null) {
                    continue;
                }
                double value = Double.parseDouble(line.trim());
                if (value > 1000) {
                    value = value / 1000;
                }
                if (value > max && value < 150) {
                    max = value;
                }
            } catch (IOException | NumberFormatException e) {
                // unreadable zone, try the next
            }
        }
        return max;
    }
}
