// Stand-in for a Bukkit player on an offline-mode server; messages go to standard output.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
  private final String ad;

  public Player(String ad) {
    this.ad = ad;
  }

  public String getName() {
    return ad;
  }

  public UUID getUniqueId() {
    return UUID.nameUUIDFromBytes(("OfflinePlayer:" + ad).getBytes());
  }

  public boolean isOnline() {
    return Bukkit.getOnlinePlayers().contains(this);
  }

  public void sendMessage(String mesaj) {
    System.out.println("[" + ad + "] " + mesaj);
  }
}
