// Stand-in for Bukkit's ChatColor: colour and format codes after a section sign.
package org.bukkit;

public final class ChatColor {
  public static String translateAlternateColorCodes(char kod, String metin) {
    return metin.replaceAll("(?i)" + kod + "([0-9a-fk-or])", "§$1");
  }

  public static String stripColor(String metin) {
    return metin.replaceAll("(?i)§[0-9a-fk-or]", "");
  }
}
