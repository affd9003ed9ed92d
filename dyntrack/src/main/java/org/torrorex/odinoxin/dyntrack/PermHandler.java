package org.torrorex.odinoxin.dyntrack;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Vault's answer decides when a Vault permission provider is registered; without one, only
 * operators pass.
 */
class PermHandler {
	/**
	 * Static so that hasPerms() needs no instance; set by the newest PermHandler.
	 */
	private static boolean useVault;
	private static Permission permission;
	
	PermHandler(Plugin dynTrack) {
		// Reset on every construction, so the newest handler alone decides whether Vault is used.
		useVault = false;
		if(dynTrack.getServer().getPluginManager().isPluginEnabled("Vault")) {
			RegisteredServiceProvider<Permission> provider = dynTrack.getServer().getServicesManager().getRegistration(Permission.class);
			if(provider != null) {
				permission = provider.getProvider();
				// A registered provider may still hand back null, so Vault is used only with a
				// real Permission object.
				useVault = permission != null;
			}
		}
		
		if(!useVault) {
			Language.consoleWarn("Vault was not found. Only Operators have access to DynTrack's commands.");
		}
	}
	
	static boolean hasPerms(Player p, String perm) {
		if(useVault) {
			// Nodes are prefixed, so a perm of "stop" is checked as "dyntrack.stop".
			return permission.has(p, "dyntrack." + perm);
		}
		return p.isOp();
	}
}
