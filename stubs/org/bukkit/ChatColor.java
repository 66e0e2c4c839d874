// Stand-in for Bukkit's ChatColor: colour and format codes after a section sign.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
  public static String translateAlternateColorCodes(char kod, String metin) {
    return metin.replaceAll("(?i)" + Pattern.quote(String.valueOf(kod)) + "([0-9a-fk-or])", "§$1");
  }

  public static String stripColor(String metin) {
    return metin.replaceAll("(?i)§[0-9a-fk-or]", "");
  }
}
