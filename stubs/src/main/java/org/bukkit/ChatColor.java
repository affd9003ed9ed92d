// Stand-in for Bukkit's ChatColor (Minecraft server API): the colours the plug-ins use.
package org.bukkit;

public enum ChatColor {
    BLACK('0'), DARK_GREEN('2'), DARK_RED('4'), GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'),
    GREEN('a'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }

    /** Drops every colour code, as a plain text console shows it. */
    public static String stripColor(String text) {
        // A null text throws here, unlike Bukkit, which gives null back.
        return text.replaceAll("\u00A7.", "");
    }
}
