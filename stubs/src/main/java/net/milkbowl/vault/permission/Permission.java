// Stand-in for Vault's Permission (a permission bridge plug-in): answers from the nodes the
// server's "perm NAME NODE" line grants.
package net.milkbowl.vault.permission;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class Permission {
    private final Set<String> granted = new HashSet<String>();

    public void grant(String player, String node) {
        granted.add(player + " " + node);
    }

    public boolean has(Player player, String node) {
        // Only an exact granted node counts here, whatever the player's op status, unlike Vault,
        // which asks the player's own permissions.
        return granted.contains(player.getName() + " " + node);
    }
}
