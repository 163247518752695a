package com.belnenex.api.utils;

/**
 * The PIN code of a receiver: its IPv4 address as 12 digits, each byte as three decimal digits.
 * 192.168.1.5 gives 192168001005.
 */
public final class PinCode {
    private PinCode() {
    }

    /**
     * Returns the IPv4 address, or null when pin is not 12 digits of four bytes.
     */
    public static String decode(String pin) {
        // Surrounding spaces are allowed; null or anything but exactly 12 digits fails.
        if (pin == null || !pin.trim().matches("\\d{12}")) {
            return null;
        }
        String digits = pin.trim();
        StringBuilder ip = new StringBuilder();
        for (int i = 0; i < 12; i += 3) {
            int b = Integer.parseInt(digits.substring(i, i + 3));
            // Three digits reach 999, so a group above 255 is rejected: 192168001256 fails.
            if (b > 255) {
                return null;
            }
            // parseInt drops leading zeros, so "001" appends as 1.
            ip.append(i == 0 ? "" : ".").append(b);
        }
        return ip.toString();
    }
}
