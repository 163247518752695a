package com.belnenex.api.utils;

/**
 * The PIN code of a receiver: its IPv4 address as 12 digits, each byte as three decimal digits.
 * 192.168.1.5 gives 192168001005.
 */
public final class PinCode {
    private PinCode() {
    }

    /**
     * Returns null when ip is not a dotted IPv4 address.
     */
    public static String encode(String ip) {
        String[] parts = ip == null ? new String[0] : ip.trim().split("\\.", -1);
        if (parts.length != 4) {
            return null;
        }
        StringBuilder pin = new StringBuilder();
        for (String part : parts) {
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
                return null;
            }
            pin.append(String.format("%03d", Integer.parseInt(part)));
        }
        return pin.toString();
    }

    /**
     * Returns the IPv4 address, or null when pin is not 12 digits of four bytes.
     */
    public static String decode(String pin) {
        if (pin == null || !pin.trim().matches("\\d{12}")) {
            return null;
        }
        String digits = pin.trim();
        StringBuilder ip = new StringBuilder();
        for (int i = 0; i < 12; i += 3) {
            int b = Integer.parseInt(digits.substring(i, i + 3));
            if (b > 255) {
                return null;
            }
            ip.append(i == 0 ? "" : ".").append(b);
        }
        return ip.toString();
    }
}
